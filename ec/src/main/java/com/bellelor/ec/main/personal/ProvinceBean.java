/*
 * Holds a parsed province-list response: a result code, a description, paging counts and a Data
 * object. The provinces themselves are in Data.AddressProvinceInfoList, each with an id and a
 * name. All three levels are plain get/set holders marked @Keep, so code shrinking neither removes
 * nor renames them or their members.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 介绍: 省份数据bean解析类
 */
@Keep
public class ProvinceBean {

    /**
     * The response's result code, stored as returned with no check made here.
     */
    private int Code;
    /**
     * Typed as Object, so any JSON value shape, including null, can be held.
     */
    private Object Description;
    private int TotalCount;
    private int PageSize;
    private int PageNumber;
    /**
     * Null when the response carries no data part.
     */
    private DataBean Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public Object getDescription() {
        return Description;
    }

    public void setDescription(Object Description) {
        this.Description = Description;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(int PageNumber) {
        this.PageNumber = PageNumber;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    @Keep
    public static class DataBean {

        /**
         * Also typed as Object. City data is not given a structure in this class.
         */
        private Object AddressCityInfoList;
        /**
         * Each entry pairs a numeric ProvinceId with its display name.
         */
        private List<AddressProvinceInfoListBean> AddressProvinceInfoList;

        public Object getAddressCityInfoList() {
            return AddressCityInfoList;
        }

        public void setAddressCityInfoList(Object AddressCityInfoList) {
            this.AddressCityInfoList = AddressCityInfoList;
        }

        public List<AddressProvinceInfoListBean> getAddressProvinceInfoList() {
            return AddressProvinceInfoList;
        }

        public void setAddressProvinceInfoList(List<AddressProvinceInfoListBean> AddressProvinceInfoList) {
            this.AddressProvinceInfoList = AddressProvinceInfoList;
        }

        @Keep
        public static class AddressProvinceInfoListBean {

            private int ProvinceId;
            private String ProvinceName;

            public int getProvinceId() {
                return ProvinceId;
            }

            public void setProvinceId(int ProvinceId) {
                this.ProvinceId = ProvinceId;
            }

            public String getProvinceName() {
                return ProvinceName;
            }

            public void setProvinceName(String ProvinceName) {
                this.ProvinceName = ProvinceName;
            }
        }
    }
}
