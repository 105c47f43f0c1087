/*
 * Plain data holder for the coupon screen's server reply: the same envelope as CustomersInfoBean
 * (status code, a description of unfixed type, paging numbers) wrapped around a DataBean with two
 * lists. GetCouponFragment fills it through JsonParser.parseObject and reads only
 * uiCouponCategoryInfo. Each category's Title becomes a tab label, and its CategoryID becomes the
 * argument for that tab's page. Coupon entries in uiCouponItemInfo carry a CategoryID field of the
 * same name. Every type is marked @Keep and every nested type is static.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class GetCouponBean {

    private int Code;
    private Object Description;
    private int TotalCount;
    private int PageSize;
    private int PageNumber;
    /**
     * Stays null until setData runs; GetCouponFragment calls getData() on the parsed bean and
     * chains directly from the result.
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
         * Both lists are null if never set. GetCouponFragment checks the category list for null
         * and for size greater than 0 before it builds any tabs.
         */
        private List<UiCouponItemInfoBean> uiCouponItemInfo;
        private List<UiCouponCategoryInfoBean> uiCouponCategoryInfo;

        public List<UiCouponItemInfoBean> getUiCouponItemInfo() {
            return uiCouponItemInfo;
        }

        public void setUiCouponItemInfo(List<UiCouponItemInfoBean> uiCouponItemInfo) {
            this.uiCouponItemInfo = uiCouponItemInfo;
        }

        public List<UiCouponCategoryInfoBean> getUiCouponCategoryInfo() {
            return uiCouponCategoryInfo;
        }

        public void setUiCouponCategoryInfo(List<UiCouponCategoryInfoBean> uiCouponCategoryInfo) {
            this.uiCouponCategoryInfo = uiCouponCategoryInfo;
        }

        /**
         * One coupon category: an int id and a display title.
         */
        @Keep
        public static class UiCouponCategoryInfoBean {

            /**
             * The fragment turns this int into a String by appending an empty string, so 12
             * becomes "12" before it is passed to CouponItemFragment.newInstance.
             */
            private int CategoryID;
            /**
             * GetCouponFragment uses this Title as the tab label, in the same position as the
             * category in the list.
             */
            private String Title;

            public int getCategoryID() {
                return CategoryID;
            }

            public void setCategoryID(int CategoryID) {
                this.CategoryID = CategoryID;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }
        }
        /**
         * One coupon entry. Its CategoryID field has the same name and type as the id in the
         * category entries.
         */
        @Keep
        public static class UiCouponItemInfoBean {

            /**
             * Couponid and LotterySysno are ints that default to 0 if never set.
             */
            private int Couponid;
            private String CouponName;
            private String CouponDesc;
            private int LotterySysno;
            private String Title;
            private int CategoryID;
            /**
             * BeginDate and EndDate are kept as raw text; nothing in this class parses, compares
             * or validates them.
             */
            private String BeginDate;
            private String EndDate;
            private String ImageUrl;
            /**
             * RulesType and Type are Strings rather than numeric codes, and both are stored
             * exactly as given.
             */
            private String RulesType;
            /**
             * Amount and Value are doubles, so they carry floating-point error: 0.1 plus 0.2 gives
             * 0.30000000000000004, and the values should be rounded before display.
             */
            private double Amount;
            private double Value;
            private String Type;

            public int getCouponid() {
                return Couponid;
            }

            public void setCouponid(int Couponid) {
                this.Couponid = Couponid;
            }

            public String getCouponName() {
                return CouponName;
            }

            public void setCouponName(String CouponName) {
                this.CouponName = CouponName;
            }

            public String getCouponDesc() {
                return CouponDesc;
            }

            public void setCouponDesc(String CouponDesc) {
                this.CouponDesc = CouponDesc;
            }

            public int getLotterySysno() {
                return LotterySysno;
            }

            public void setLotterySysno(int LotterySysno) {
                this.LotterySysno = LotterySysno;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public int getCategoryID() {
                return CategoryID;
            }

            public void setCategoryID(int CategoryID) {
                this.CategoryID = CategoryID;
            }

            public String getBeginDate() {
                return BeginDate;
            }

            public void setBeginDate(String BeginDate) {
                this.BeginDate = BeginDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String EndDate) {
                this.EndDate = EndDate;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String ImageUrl) {
                this.ImageUrl = ImageUrl;
            }

            public String getRulesType() {
                return RulesType;
            }

            public void setRulesType(String RulesType) {
                this.RulesType = RulesType;
            }

            public double getAmount() {
                return Amount;
            }

            public void setAmount(double Amount) {
                this.Amount = Amount;
            }

            public double getValue() {
                return Value;
            }

            public void setValue(double Value) {
                this.Value = Value;
            }

            public String getType() {
                return Type;
            }

            public void setType(String Type) {
                this.Type = Type;
            }
        }
    }
}
