/*
 * Model for the wish-list reply that CollectContentFragment parses with JsonParser.parseObject.
 * The outer object carries Code, which the fragment checks against 0 to decide success. It also
 * carries Description, paging numbers and Data. Data holds UIWishListInfoList, whose entries are
 * the rows the fragment shows and deletes: each entry's ID is sent to the server as the product
 * id, and its Jump drives navigation on tap. The fragment removes items from that list and clears
 * it in place, so the list stays shared between this bean and the screen.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.Keep;

import com.bellelor.ec.bean.JumpBean;

import java.util.List;

@Keep
public class CollectContentBean {

    /**
     * CollectContentFragment treats 0 as success and only then builds the list adapter; any other
     * value takes the error branch.
     */
    private int Code;
    /**
     * Object-typed; in the error branch the fragment turns it into text with + "", so a null
     * becomes the text "null".
     */
    private Object Description;
    /**
     * Paging numbers echoed by the reply; the fragment asks for page 1 of size 120 and does not
     * read these back.
     */
    private int TotalCount;
    private int PageSize;
    private int PageNumber;
    /**
     * Must be non-null for the fragment's click, delete and clear paths, which all call getData()
     * without a check.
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

    /**
     * Wrapper whose only job is to hold the wish-list entries.
     */
    @Keep
    public static class DataBean {
        /**
         * Read by position in CollectContentFragment, so list order must match the order of the
         * rows on screen. The fragment calls remove(position) and clear() on this same instance,
         * so the parser must put a mutable list here.
         */
        private List<UIWishListInfoListBean> UIWishListInfoList;

        public List<UIWishListInfoListBean> getUIWishListInfoList() {
            return UIWishListInfoList;
        }

        public void setUIWishListInfoList(List<UIWishListInfoListBean> UIWishListInfoList) {
            this.UIWishListInfoList = UIWishListInfoList;
        }

        /**
         * One saved product row; most fields are copied as received, and only ID and Jump are read
         * by the fragment shown.
         */
        @Keep
        public static class UIWishListInfoListBean {

            /**
             * Product id: sent alone as "productID" for a single delete, and gathered from every
             * row into "productIDList" when the list is cleared.
             */
            private int ID;
            /**
             * Text code, separate from the numeric ID above.
             */
            private String Code;
            private String Title;
            private int C3Sysno;
            /**
             * The many Object-typed fields below keep whatever the parser gives them, often null,
             * and have no declared structure.
             */
            private Object PromotionTitle;
            /**
             * Whole-second count carried as an int; nothing here counts it down.
             */
            private int LeftSecond;
            private String ImageUrl;
            /**
             * Nested price block; null when the reply has none.
             */
            private PriceBean Price;
            private int ProductType;
            private int ProductStatus;
            private int PresentPoint;
            private Object PromotionIcon;
            private Object VendorInfo;
            private Object GroupPropertyInfo;
            /**
             * ProductQuantity, OnLineQty and QuantityForSale are separate ints, all defaulting to
             * 0 when absent.
             */
            private int ProductQuantity;
            private Object ManufacturerInfo;
            private Object ProductDescLong;
            private Object ProductDescHead;
            private Object ProductDescFoot;
            private int OnLineQty;
            private Object NotifyMsg;
            private Object DiscountsMsgs;
            private int MessageType;
            private Object Rate;
            private Object HighPraiseRate;
            private Object HotSort;
            private int PScore;
            /**
             * Boolean flags default to false when the reply leaves them out; their getters follow
             * the isIs... naming produced by the field names.
             */
            private boolean IsOverSea;
            private boolean IsAirCondition;
            private boolean IsPreSell;
            private boolean IsCountDown;
            /**
             * Despite the Is prefix this is an Object, not a boolean, so callers must not assume
             * true/false values.
             */
            private Object IsNoRSN_RMA7D;
            /**
             * Navigation target; the fragment opens it through JumpDispatcher.jumpFromList only
             * when it is non-null, so a null here makes a tap do nothing.
             */
            private JumpBean Jump;
            /**
             * The fields from here to ReviewEggCount use lower-case setter parameters and assign
             * without this., unlike the older fields above.
             */
            private int CustomerID;
            private int QuantityForSale;
            /**
             * The only floating-point field in the row; the other scores and counts are ints.
             */
            private double ReviewScore;
            private int ReviewCount;
            private int ReviewEggCount;

            /**
             * The getters and setters below are plain pass-throughs with no checks or conversion,
             * so invalid values are stored as given.
             */
            public int getCustomerID() {
                return CustomerID;
            }

            public void setCustomerID(int customerID) {
                CustomerID = customerID;
            }

            public int getQuantityForSale() {
                return QuantityForSale;
            }

            public void setQuantityForSale(int quantityForSale) {
                QuantityForSale = quantityForSale;
            }

            public double getReviewScore() {
                return ReviewScore;
            }

            public void setReviewScore(double reviewScore) {
                ReviewScore = reviewScore;
            }

            public int getReviewCount() {
                return ReviewCount;
            }

            public void setReviewCount(int reviewCount) {
                ReviewCount = reviewCount;
            }

            public int getReviewEggCount() {
                return ReviewEggCount;
            }

            public void setReviewEggCount(int reviewEggCount) {
                ReviewEggCount = reviewEggCount;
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

            public void setC3Sysno(int C3Sysno) {
                this.C3Sysno = C3Sysno;
            }

            public Object getPromotionTitle() {
                return PromotionTitle;
            }

            public void setPromotionTitle(Object PromotionTitle) {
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

            public Object getPromotionIcon() {
                return PromotionIcon;
            }

            public void setPromotionIcon(Object PromotionIcon) {
                this.PromotionIcon = PromotionIcon;
            }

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

            /**
             * The is-prefixed boolean accessors must keep their exact names if anything maps the
             * bean through its accessors.
             */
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

            /**
             * Returns the stored reference itself, so changes made through it show up in this row.
             */
            public JumpBean getJump() {
                return Jump;
            }

            public void setJump(JumpBean Jump) {
                this.Jump = Jump;
            }

            /**
             * Price values as whole ints; no currency unit or scale is applied in this class.
             */
            @Keep
            public static class PriceBean {

                /**
                 * Field order here differs from the getter order below, which does not matter when
                 * fields are set by name.
                 */
                private int BasicPrice;
                /**
                 * CashRebate and PointType are kept as received; nothing here combines them with
                 * BasicPrice or CurrentPrice.
                 */
                private int CashRebate;
                private int PointType;
                private int CurrentPrice;

                public int getBasicPrice() {
                    return BasicPrice;
                }

                public void setBasicPrice(int BasicPrice) {
                    this.BasicPrice = BasicPrice;
                }

                public int getCurrentPrice() {
                    return CurrentPrice;
                }

                public void setCurrentPrice(int CurrentPrice) {
                    this.CurrentPrice = CurrentPrice;
                }

                public int getCashRebate() {
                    return CashRebate;
                }

                public void setCashRebate(int CashRebate) {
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
