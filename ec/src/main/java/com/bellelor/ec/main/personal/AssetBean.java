/*
 * Data model for one push-info response. An envelope with a status code, a description and paging
 * counters wraps one DataBean, which holds a date string and a list of push entries. Each entry
 * can carry a ProductInfoBean with price, vendor and property sub-objects. AssetFragment builds
 * the whole tree by passing the response text and AssetBean.class to JsonParser.parseObject, then
 * hands it to its adapter. These classes hold no logic: each field has only a getter and a setter,
 * nothing checks or links values across levels, and a field the parser never sets keeps Java's
 * default of 0, false or null.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class AssetBean {

    /**
     * Status code of the response as a whole. AssetFragment passes the bean on without reading it,
     * so no value here decides whether the adapter receives the data.
     */
    private int Code;
    /**
     * Typed as Object, so its run-time type is whatever object the parser produces for that key,
     * or null. Callers must check or cast it before use.
     */
    private Object Description;
    /**
     * TotalCount, PageSize and PageNumber are stored as given. Nothing in these classes compares
     * TotalCount with the size of PushInfoList or derives a page count from them.
     */
    private int TotalCount;
    private int PageSize;
    private int PageNumber;
    /**
     * A single DataBean, not a list, so one PushDate covers every entry in PushInfoList.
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
     * Static, with only the implicit no-argument constructor, so it can be created without an
     * enclosing AssetBean instance. A parser that builds each level separately relies on this, and
     * the same holds for every nested bean below.
     */
    @Keep
    public static class DataBean {

        /**
         * Kept as the raw string from the response; no date parsing or format check happens here.
         */
        private String PushDate;
        private List<PushInfoListBean> PushInfoList;

        public String getPushDate() {
            return PushDate;
        }

        public void setPushDate(String PushDate) {
            this.PushDate = PushDate;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that sorts or removes entries
         * also changes this bean's data. It is null if never set.
         */
        public List<PushInfoListBean> getPushInfoList() {
            return PushInfoList;
        }

        public void setPushInfoList(List<PushInfoListBean> PushInfoList) {
            this.PushInfoList = PushInfoList;
        }

        /**
         * One entry of the push list. ProductInfo and ExtendMessages stay null unless set, so
         * readers should check them before going deeper.
         */
        @Keep
        public static class PushInfoListBean {

            /**
             * Plain int stored as is. AssetFragment asks the endpoint for a comma-separated type
             * list, but nothing here checks that each entry's value is one of the requested types.
             */
            private int PushInfoType;
            private String CustomerID;
            /**
             * A snapshot value copied from the response; as a plain int field it does not change
             * over time unless a setter is called.
             */
            private int SurplusSeconds;
            private String Message;
            /**
             * Object-typed like the other loosely typed keys, so its run-time type comes from the
             * parser.
             */
            private Object SOID;
            private String OrderDate;
            private int ProductCount;
            /**
             * Nested product record for this entry; null if never set.
             */
            private ProductInfoBean ProductInfo;
            /**
             * Extra message strings kept as a List; the getter hands back this same instance.
             */
            private List<String> ExtendMessages;

            public int getPushInfoType() {
                return PushInfoType;
            }

            public void setPushInfoType(int PushInfoType) {
                this.PushInfoType = PushInfoType;
            }

            public String getCustomerID() {
                return CustomerID;
            }

            public void setCustomerID(String CustomerID) {
                this.CustomerID = CustomerID;
            }

            public int getSurplusSeconds() {
                return SurplusSeconds;
            }

            public void setSurplusSeconds(int SurplusSeconds) {
                this.SurplusSeconds = SurplusSeconds;
            }

            public String getMessage() {
                return Message;
            }

            public void setMessage(String Message) {
                this.Message = Message;
            }

            public Object getSOID() {
                return SOID;
            }

            public void setSOID(Object SOID) {
                this.SOID = SOID;
            }

            public String getOrderDate() {
                return OrderDate;
            }

            public void setOrderDate(String OrderDate) {
                this.OrderDate = OrderDate;
            }

            public int getProductCount() {
                return ProductCount;
            }

            public void setProductCount(int ProductCount) {
                this.ProductCount = ProductCount;
            }

            public ProductInfoBean getProductInfo() {
                return ProductInfo;
            }

            public void setProductInfo(ProductInfoBean ProductInfo) {
                this.ProductInfo = ProductInfo;
            }

            public List<String> getExtendMessages() {
                return ExtendMessages;
            }

            public void setExtendMessages(List<String> ExtendMessages) {
                this.ExtendMessages = ExtendMessages;
            }

            /**
             * Product record with price, vendor and grouped-property sub-objects plus many scalar
             * counters and flags. Because the int and boolean fields default to 0 and false, a
             * missing value cannot be told apart from a real 0 or false.
             */
            @Keep
            public static class ProductInfoBean {

                private int ID;
                /**
                 * Declared Object here, while AssetBean.Code is an int, so code that reads both
                 * must not assume they have the same type.
                 */
                private Object Code;
                private String Title;
                private int C3Sysno;
                private String PromotionTitle;
                private int LeftSecond;
                private String ImageUrl;
                /**
                 * Price figures live in PriceBean as ints; no conversion or formatting happens in
                 * these classes.
                 */
                private PriceBean Price;
                private int ProductType;
                private int ProductStatus;
                private int PresentPoint;
                private Object PromotionIcon;
                /**
                 * VendorInfo and GroupPropertyInfo are separate nested beans, and either stays
                 * null when not set.
                 */
                private VendorInfoBean VendorInfo;
                private GroupPropertyInfoBean GroupPropertyInfo;
                private int ProductQuantity;
                private Object ManufacturerInfo;
                private Object ProductDescLong;
                private int OnLineQty;
                private Object NotifyMsg;
                private int MessageType;
                private Object Rate;
                private Object HighPraiseRate;
                private Object HotSort;
                private int PScore;
                /**
                 * These three flags use is-prefixed getters on fields already named Is..., which
                 * gives names such as isIsOverSea. They default to false.
                 */
                private boolean IsOverSea;
                private boolean IsAirCondition;
                private boolean IsPreSell;
                /**
                 * Wildcard element type: the parser decides what the elements are. Through List<?>
                 * a caller can read elements only as Object and can add nothing but null.
                 */
                private List<?> DiscountsMsgs;

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public Object getCode() {
                    return Code;
                }

                public void setCode(Object Code) {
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

                public Object getPromotionIcon() {
                    return PromotionIcon;
                }

                public void setPromotionIcon(Object PromotionIcon) {
                    this.PromotionIcon = PromotionIcon;
                }

                public VendorInfoBean getVendorInfo() {
                    return VendorInfo;
                }

                public void setVendorInfo(VendorInfoBean VendorInfo) {
                    this.VendorInfo = VendorInfo;
                }

                public GroupPropertyInfoBean getGroupPropertyInfo() {
                    return GroupPropertyInfo;
                }

                public void setGroupPropertyInfo(GroupPropertyInfoBean GroupPropertyInfo) {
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

                public List<?> getDiscountsMsgs() {
                    return DiscountsMsgs;
                }

                public void setDiscountsMsgs(List<?> DiscountsMsgs) {
                    this.DiscountsMsgs = DiscountsMsgs;
                }

                /**
                 * Four independent int fields with no behaviour. Nothing here derives CurrentPrice
                 * from BasicPrice or CashRebate.
                 */
                @Keep
                public static class PriceBean {

                    private int BasicPrice;
                    private int CurrentPrice;
                    private int CashRebate;
                    private int PointType;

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

                /**
                 * VendorSysno is an int that defaults to 0, while VendorBriefName is an Object
                 * whose type the parser decides.
                 */
                @Keep
                public static class VendorInfoBean {

                    private Object VendorBriefName;
                    private int VendorSysno;

                    public Object getVendorBriefName() {
                        return VendorBriefName;
                    }

                    public void setVendorBriefName(Object VendorBriefName) {
                        this.VendorBriefName = VendorBriefName;
                    }

                    public int getVendorSysno() {
                        return VendorSysno;
                    }

                    public void setVendorSysno(int VendorSysno) {
                        this.VendorSysno = VendorSysno;
                    }
                }

                /**
                 * Two property/value pairs numbered 1 and 2, all typed Object. Each
                 * PropertyDescription matches the ValueDescription with the same number only by
                 * naming; nothing enforces the pairing.
                 */
                @Keep
                public static class GroupPropertyInfoBean {

                    private Object PropertyDescription1;
                    private Object ValueDescription1;
                    private Object PropertyDescription2;
                    private Object ValueDescription2;

                    public Object getPropertyDescription1() {
                        return PropertyDescription1;
                    }

                    public void setPropertyDescription1(Object PropertyDescription1) {
                        this.PropertyDescription1 = PropertyDescription1;
                    }

                    public Object getValueDescription1() {
                        return ValueDescription1;
                    }

                    public void setValueDescription1(Object ValueDescription1) {
                        this.ValueDescription1 = ValueDescription1;
                    }

                    public Object getPropertyDescription2() {
                        return PropertyDescription2;
                    }

                    public void setPropertyDescription2(Object PropertyDescription2) {
                        this.PropertyDescription2 = PropertyDescription2;
                    }

                    public Object getValueDescription2() {
                        return ValueDescription2;
                    }

                    public void setValueDescription2(Object ValueDescription2) {
                        this.ValueDescription2 = ValueDescription2;
                    }
                }
            }
        }
    }
}
