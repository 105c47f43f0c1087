/*
 * Data holder for a voucher list response, parsed from JSON by the voucher list fragment and also
 * read by the voucher page adapter. The envelope carries a code, description, paging numbers and a
 * DataBean; the DataBean holds record and expired counts plus the list of voucher entries, each a
 * UIVoucherInfoListBean. Every class is a plain getter and setter holder with no logic.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.Keep;

import java.util.List;

/**
 * Keep lets these classes survive code shrinking with their names intact.
 */
@Keep
public class VoucherDataBean {

    private int Code;
    private Object Description;
    /**
     * The fragment copies TotalCount from the first successful response and compares it with
     * pageSize times pageNumber to decide whether more can be loaded.
     */
    private int TotalCount;
    private int PageSize;
    private int PageNumber;
    /**
     * The page adapter calls getData().getRecordCount() directly, so a bean handed to it needs
     * Data set.
     */
    private DataBean Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public Object getDescription() {
        return Description;
    }

    public void setDescription(Object description) {
        Description = description;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(int pageNumber) {
        PageNumber = pageNumber;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    @Keep
    public static class DataBean {

        /**
         * A RecordCount of 0 makes the page adapter show a no-usage-record toast when the third
         * page is created.
         */
        private int RecordCount;
        private int ExpiredCount;
        /**
         * Null if never set; callers must check it before iterating.
         */
        private List<UIVoucherInfoListBean> UIVoucherInfoList;

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int recordCount) {
            RecordCount = recordCount;
        }

        public int getExpiredCount() {
            return ExpiredCount;
        }

        public void setExpiredCount(int expiredCount) {
            ExpiredCount = expiredCount;
        }

        public List<UIVoucherInfoListBean> getUIVoucherInfoList() {
            return UIVoucherInfoList;
        }

        public void setUIVoucherInfoList(List<UIVoucherInfoListBean> UIVoucherInfoList) {
            this.UIVoucherInfoList = UIVoucherInfoList;
        }

        @Keep
        public static class UIVoucherInfoListBean {

            private String RulesType;
            /**
             * A double, so formatting it for display is up to the reader; 5 prints as 5.0 through
             * String.valueOf.
             */
            private double MoneyValue;
            private Object Status;
            private String CouponDesc;
            private String PromotionCode;
            /**
             * ExpiringTo and ExpiringFrom are kept as strings, so any date comparison needs
             * parsing by the caller.
             */
            private String ExpiringTo;
            /**
             * Per-voucher TotalCount and UseCount are independent ints; nothing here checks that
             * UseCount stays at or below TotalCount.
             */
            private int TotalCount;
            private int UseCount;

            private String ExpiringFrom;
            private String Name;

            public String getExpiringTo() {
                return ExpiringTo;
            }

            public void setExpiringTo(String expiringTo) {
                ExpiringTo = expiringTo;
            }

            public String getExpiringFrom() {
                return ExpiringFrom;
            }

            public void setExpiringFrom(String expiringFrom) {
                ExpiringFrom = expiringFrom;
            }

            public String getPromotionCode() {
                return PromotionCode;
            }

            public void setPromotionCode(String promotionCode) {
                PromotionCode = promotionCode;
            }

            public Object getStatus() {
                return Status;
            }

            public void setStatus(Object status) {
                Status = status;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getCouponDesc() {
                return CouponDesc;
            }

            public void setCouponDesc(String couponDesc) {
                CouponDesc = couponDesc;
            }

            public String getRulesType() {
                return RulesType;
            }

            public void setRulesType(String rulesType) {
                RulesType = rulesType;
            }

            public double getMoneyValue() {
                return MoneyValue;
            }

            public void setMoneyValue(double moneyValue) {
                MoneyValue = moneyValue;
            }

            public int getTotalCount() {
                return TotalCount;
            }

            public void setTotalCount(int totalCount) {
                TotalCount = totalCount;
            }

            public int getUseCount() {
                return UseCount;
            }

            public void setUseCount(int useCount) {
                UseCount = useCount;
            }
        }
    }
}
