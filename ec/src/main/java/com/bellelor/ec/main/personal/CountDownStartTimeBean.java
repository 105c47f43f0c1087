/*
 * Models the response for countdown products with start times: the top-level record carries a
 * status code, paging counters and a DataBean whose CountDownData list holds one CountDownDataBean
 * per product, each with an optional nested PriceBean and JumpBean. Every type here is a passive
 * holder whose accessors read or write one field, with no validation or copying. References stay
 * null and numbers or flags stay 0 or false until set, so callers should null-check Data, the list
 * and each Price or Jump before use. Many item fields are typed Object and must be inspected
 * before any cast.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.Keep;

import com.bellelor.ec.bean.JumpBean;

import java.util.List;

@Keep
public class CountDownStartTimeBean {

    /**
     * This Code is an int, while CountDownDataBean.Code is a String; the two fields only share a
     * name.
     */
    private int Code;
    private Object Description;
    private int TotalCount;
    private int PageSize;
    private int PageNumber;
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
    /**
     * Here CountDownData is the typed list and CountDownTimePlan is a bare Object, the reverse of
     * CountDownBean.DataBean, so data shaped for one cannot be read through the other's typed
     * getter.
     */
    @Keep
    public static class DataBean {

        private Object CountDownTimePlan;
        private Object CurrentTime;
        /**
         * Null when never set; getCountDownData hands back this list itself rather than a copy.
         */
        private List<CountDownDataBean> CountDownData;

        public Object getCountDownTimePlan() {
            return CountDownTimePlan;
        }

        public void setCountDownTimePlan(Object CountDownTimePlan) {
            this.CountDownTimePlan = CountDownTimePlan;
        }

        public Object getCurrentTime() {
            return CurrentTime;
        }

        public void setCurrentTime(Object CurrentTime) {
            this.CurrentTime = CurrentTime;
        }

        public List<CountDownDataBean> getCountDownData() {
            return CountDownData;
        }

        public void setCountDownData(List<CountDownDataBean> CountDownData) {
            this.CountDownData = CountDownData;
        }
        /**
         * One countdown product; each field is stored exactly as given, and the PromotionIcon
         * field is declared further down among the accessors, which Java allows with no change in
         * behaviour.
         */
        @Keep
        public static class CountDownDataBean {

            private int ID;
            private String Code;
            private String Title;
            private int C3Sysno;
            private String PromotionTitle;
            /**
             * Set from outside; nothing in this class counts it down or relates it to BeginTime or
             * CurrentTime.
             */
            private int LeftSecond;
            private String ImageUrl;
            /**
             * Null until set, so calling getPrice().getCurrentPrice() without a check can throw
             * NullPointerException.
             */
            private PriceBean Price;
            private int ProductType;
            private int ProductStatus;
            private int PresentPoint;
            /**
             * Object-typed fields here and below accept any value including null; nothing fixes
             * their shape, so check the runtime type before casting.
             */
            private Object VendorInfo;
            private Object GroupPropertyInfo;
            private int ProductQuantity;
            private Object ManufacturerInfo;
            private Object ProductDescLong;
            private Object ProductDescHead;
            private Object ProductDescFoot;
            private int OnLineQty;
            /**
             * These three display flags read false when never set, so false cannot be told apart
             * from a missing flag.
             */
            private boolean MobileIsCDAreaShow;
            private boolean IsCountDownAreaShow;
            private boolean IsHomePageShow;
            private Object NotifyMsg;
            private Object DiscountsMsgs;
            private int MessageType;
            private Object Rate;
            private Object HighPraiseRate;
            private Object HotSort;
            private int PScore;
            private boolean IsOverSea;
            private boolean IsAirCondition;
            private boolean IsPreSell;
            private boolean IsCountDown;
            /**
             * Despite its Is prefix this is an Object, not a boolean, so it can be null or any
             * type and is read through a get accessor rather than an is accessor.
             */
            private Object IsNoRSN_RMA7D;
            /**
             * Only the reference is stored; it is null until setJump is called.
             */
            private JumpBean Jump;
            /**
             * BeginTime stays a raw String, so parsing it or comparing it as a time is left to
             * callers.
             */
            private String BeginTime;
            private int Status;


            public String getBeginTime() {
                return BeginTime;
            }

            /**
             * The parameter differs from the field only in letter case, and Java names are
             * case-sensitive, so the bare assignment writes the field without needing this.
             */
            public void setBeginTime(String beginTime) {
                BeginTime = beginTime;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int status) {
                Status = status;
            }

            public boolean isMobileIsCDAreaShow() {
                return MobileIsCDAreaShow;
            }

            public void setMobileIsCDAreaShow(boolean mobileIsCDAreaShow) {
                MobileIsCDAreaShow = mobileIsCDAreaShow;
            }

            /**
             * Boolean accessors put is in front of the whole field name, giving doubled forms such
             * as isIsCountDownAreaShow; callers must use these exact names.
             */
            public boolean isIsCountDownAreaShow() {
                return IsCountDownAreaShow;
            }

            public void setIsCountDownAreaShow(boolean isCountDownAreaShow) {
                IsCountDownAreaShow = isCountDownAreaShow;
            }

            public boolean isIsHomePageShow() {
                return IsHomePageShow;
            }

            public void setIsHomePageShow(boolean isHomePageShow) {
                IsHomePageShow = isHomePageShow;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public int getC3Sysno() {
                return C3Sysno;
            }

            public void setC3Sysno(int c3Sysno) {
                C3Sysno = c3Sysno;
            }

            public String getPromotionTitle() {
                return PromotionTitle;
            }

            public void setPromotionTitle(String PromotionTitle) {
                this.PromotionTitle = PromotionTitle;
            }

            public int getLeftSecond() {
                return LeftSecond;
            }

            public void setLeftSecond(int LeftSecond) {
                this.LeftSecond = LeftSecond;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String ImageUrl) {
                this.ImageUrl = ImageUrl;
            }

            public PriceBean getPrice() {
                return Price;
            }

            public void setPrice(PriceBean Price) {
                this.Price = Price;
            }

            public int getProductType() {
                return ProductType;
            }

            public void setProductType(int ProductType) {
                this.ProductType = ProductType;
            }

            public int getProductStatus() {
                return ProductStatus;
            }

            public void setProductStatus(int ProductStatus) {
                this.ProductStatus = ProductStatus;
            }

            public int getPresentPoint() {
                return PresentPoint;
            }

            public void setPresentPoint(int PresentPoint) {
                this.PresentPoint = PresentPoint;
            }

            /**
             * These accessors come before the PromotionIcon field they use; Java resolves fields
             * regardless of declaration order, so they work like the others.
             */
            public Object getPromotionIcon() {
                return PromotionIcon;
            }

            public void setPromotionIcon(Object promotionIcon) {
                PromotionIcon = promotionIcon;
            }

            private Object PromotionIcon;

            public Object getVendorInfo() {
                return VendorInfo;
            }

            public void setVendorInfo(Object VendorInfo) {
                this.VendorInfo = VendorInfo;
            }

            public Object getGroupPropertyInfo() {
                return GroupPropertyInfo;
            }

            public void setGroupPropertyInfo(Object GroupPropertyInfo) {
                this.GroupPropertyInfo = GroupPropertyInfo;
            }

            public int getProductQuantity() {
                return ProductQuantity;
            }

            public void setProductQuantity(int ProductQuantity) {
                this.ProductQuantity = ProductQuantity;
            }

            public Object getManufacturerInfo() {
                return ManufacturerInfo;
            }

            public void setManufacturerInfo(Object ManufacturerInfo) {
                this.ManufacturerInfo = ManufacturerInfo;
            }

            public Object getProductDescLong() {
                return ProductDescLong;
            }

            public void setProductDescLong(Object ProductDescLong) {
                this.ProductDescLong = ProductDescLong;
            }

            public Object getProductDescHead() {
                return ProductDescHead;
            }

            public void setProductDescHead(Object ProductDescHead) {
                this.ProductDescHead = ProductDescHead;
            }

            public Object getProductDescFoot() {
                return ProductDescFoot;
            }

            public void setProductDescFoot(Object ProductDescFoot) {
                this.ProductDescFoot = ProductDescFoot;
            }

            public int getOnLineQty() {
                return OnLineQty;
            }

            public void setOnLineQty(int OnLineQty) {
                this.OnLineQty = OnLineQty;
            }

            public Object getNotifyMsg() {
                return NotifyMsg;
            }

            public void setNotifyMsg(Object NotifyMsg) {
                this.NotifyMsg = NotifyMsg;
            }

            public Object getDiscountsMsgs() {
                return DiscountsMsgs;
            }

            public void setDiscountsMsgs(Object DiscountsMsgs) {
                this.DiscountsMsgs = DiscountsMsgs;
            }

            public int getMessageType() {
                return MessageType;
            }

            public void setMessageType(int MessageType) {
                this.MessageType = MessageType;
            }

            public Object getRate() {
                return Rate;
            }

            public void setRate(Object Rate) {
                this.Rate = Rate;
            }

            public Object getHighPraiseRate() {
                return HighPraiseRate;
            }

            public void setHighPraiseRate(Object HighPraiseRate) {
                this.HighPraiseRate = HighPraiseRate;
            }

            public Object getHotSort() {
                return HotSort;
            }

            public void setHotSort(Object HotSort) {
                this.HotSort = HotSort;
            }

            public int getPScore() {
                return PScore;
            }

            public void setPScore(int PScore) {
                this.PScore = PScore;
            }

            public boolean isIsOverSea() {
                return IsOverSea;
            }

            public void setIsOverSea(boolean IsOverSea) {
                this.IsOverSea = IsOverSea;
            }

            public boolean isIsAirCondition() {
                return IsAirCondition;
            }

            public void setIsAirCondition(boolean IsAirCondition) {
                this.IsAirCondition = IsAirCondition;
            }

            public boolean isIsPreSell() {
                return IsPreSell;
            }

            public void setIsPreSell(boolean IsPreSell) {
                this.IsPreSell = IsPreSell;
            }

            public boolean isIsCountDown() {
                return IsCountDown;
            }

            public void setIsCountDown(boolean IsCountDown) {
                this.IsCountDown = IsCountDown;
            }

            public Object getIsNoRSN_RMA7D() {
                return IsNoRSN_RMA7D;
            }

            public void setIsNoRSN_RMA7D(Object IsNoRSN_RMA7D) {
                this.IsNoRSN_RMA7D = IsNoRSN_RMA7D;
            }

            public JumpBean getJump() {
                return Jump;
            }

            public void setJump(JumpBean Jump) {
                this.Jump = Jump;
            }
            /**
             * Price details for one product: three double amounts and an int PointType, stored as
             * given with no rounding.
             */
            @Keep
            public static class PriceBean {

                /**
                 * Amounts are binary doubles, so decimals are not held exactly, e.g. 0.1 + 0.2
                 * gives 0.30000000000000004; round or format before display and avoid == between
                 * two prices.
                 */
                private double BasicPrice;
                private double CurrentPrice;
                private double CashRebate;
                /**
                 * Not interpreted here; 0 is also what an unset field reads.
                 */
                private int PointType;

                public double getBasicPrice() {
                    return BasicPrice;
                }

                public void setBasicPrice(double BasicPrice) {
                    this.BasicPrice = BasicPrice;
                }

                public double getCurrentPrice() {
                    return CurrentPrice;
                }

                public void setCurrentPrice(double CurrentPrice) {
                    this.CurrentPrice = CurrentPrice;
                }

                public double getCashRebate() {
                    return CashRebate;
                }

                public void setCashRebate(double CashRebate) {
                    this.CashRebate = CashRebate;
                }

                public int getPointType() {
                    return PointType;
                }

                public void setPointType(int PointType) {
                    this.PointType = PointType;
                }
            }
        }

    }
}
