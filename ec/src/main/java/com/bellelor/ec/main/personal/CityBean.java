/*
 * Plain data holder for a paged server reply that carries a list of cities and towns. The outer
 * class holds the status and paging numbers, and Data wraps the province and city entries. Each
 * layer has only a no-argument constructor and getter/setter pairs, so whatever fills it sets each
 * field through a setter or by field name.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class CityBean {

    /**
     * Status number of the reply; stays 0 if nothing sets it.
     */
    private int Code;
    /**
     * Typed as Object, so it holds whatever value it is given, and null when absent.
     */
    private Object Description;
    private int TotalCount;
    private int PageSize;
    private int PageNumber;
    /**
     * Null until set; callers must check it before reading the city list.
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
         * Kept as a raw Object because no structure is declared for it here.
         */
        private Object AddressProvinceInfoList;
        /**
         * May be null or empty; each element pairs one city with one town.
         */
        private List<AddressCityInfoListBean> AddressCityInfoList;

        public Object getAddressProvinceInfoList() {
            return AddressProvinceInfoList;
        }

        public void setAddressProvinceInfoList(Object AddressProvinceInfoList) {
            this.AddressProvinceInfoList = AddressProvinceInfoList;
        }

        public List<AddressCityInfoListBean> getAddressCityInfoList() {
            return AddressCityInfoList;
        }

        public void setAddressCityInfoList(List<AddressCityInfoListBean> AddressCityInfoList) {
            this.AddressCityInfoList = AddressCityInfoList;
        }

        @Keep
        public static class AddressCityInfoListBean {

            /**
             * Ids are ints and default to 0 when missing, so 0 cannot be told apart from an absent
             * id.
             */
            private int CityId;
            private String CityName;
            private int TownId;
            private String TownName;

            public int getCityId() {
                return CityId;
            }

            public void setCityId(int CityId) {
                this.CityId = CityId;
            }

            public String getCityName() {
                return CityName;
            }

            public void setCityName(String CityName) {
                this.CityName = CityName;
            }

            public int getTownId() {
                return TownId;
            }

            public void setTownId(int TownId) {
                this.TownId = TownId;
            }

            public String getTownName() {
                return TownName;
            }

            public void setTownName(String TownName) {
                this.TownName = TownName;
            }
        }
    }
}
