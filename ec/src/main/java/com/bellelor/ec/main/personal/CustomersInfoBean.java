/*
 * Plain data holder for one paged server reply that groups a customer's account values with a list
 * of product entries. It has no logic: each field is private and is reached only through its
 * matching getter and setter. The outer class holds the reply envelope, which is a status code, a
 * description of unfixed type and three paging numbers, plus one DataBean. DataBean holds the
 * customer's own fields and a VipChoice list, and each VipChoiceBean in turn nests PriceBean,
 * VendorInfoBean and GroupPropertyInfoBean. Every nested type is static and every type carries
 * @Keep.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.Keep;

import com.bellelor.ec.bean.JumpBean;

import java.util.List;

@Keep
public class CustomersInfoBean {

    /**
     * Code is a primitive int, so a bean whose setter never ran reads 0 here, and nothing in this
     * class checks the value.
     */
    private int Code;
    /**
     * Description is typed Object, so callers get back whatever object was stored and must test
     * its type before casting; it is null if never set.
     */
    private Object Description;
    /**
     * TotalCount, PageSize and PageNumber are stored exactly as given, and no method relates them
     * to each other. A page size of 0 is kept as is, so any page arithmetic, such as dividing
     * TotalCount by PageSize, has to guard against zero in the caller.
     */
    private int TotalCount;
    private int PageSize;
    private int PageNumber;
    /**
     * Data is the only link from the envelope to the payload, and it stays null until setData
     * runs, so code that chains getData() calls must allow for null.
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

    /**
     * Returns the stored DataBean object itself, so changes made through it are seen by everyone
     * holding this bean.
     */
    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }


    @Keep
    public static class DataBean {
        /**
         * ID, Name and PhoneNumber are Strings and stay null if never set. The int fields below
         * fall back to 0 instead, so a caller cannot tell an absent count from a real zero.
         */
        private String ID;
        private String Name;
        private String PhoneNumber;
        /**
         * IsPhoneValidated is an int rather than a boolean, and this class gives its values no
         * meaning; any number passed in is stored unchanged.
         */
        private int IsPhoneValidated;
        /**
         * ValidScore and ValidPrepay are ints and can hold only whole numbers, unlike
         * ValidGiftCardValidTotalMoney further down, which is a double.
         */
        private int ValidScore;
        private int ValidPrepay;
        private String Rank;
        private String CustomerImageUrl;
        private String NickName;
        /**
         * Gender is a bare int with no mapping in this class to any label.
         */
        private int Gender;
        private int CollectionCount;
        private int FollowCount;
        /**
         * The order counters from AllOrderCount through BeenCancelledCount are separate fields.
         * Nothing here requires the per-state counts to add up to AllOrderCount, so a total of 5
         * can sit beside state counts that sum to 3.
         */
        private int AllOrderCount;
        private int ToBeAuditedCount;
        private int BeOutOfStorageCount;
        private int AlreadyOutOfStoreCount;
        private int BeenCancelledCount;
        private int ValidCouponCount;
        private int ValidGiftCardCount;
        /**
         * Stored as a double, so sums carry binary floating-point error: adding 0.1 and 0.2 gives
         * 0.30000000000000004, and the value should be rounded or formatted before it is shown.
         */
        private double ValidGiftCardValidTotalMoney;
        /**
         * The list is null if never set and may also be empty, so both cases need a check before
         * indexing.
         */
        private List<VipChoiceBean> VipChoice;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPhoneNumber() {
            return PhoneNumber;
        }

        public void setPhoneNumber(String PhoneNumber) {
            this.PhoneNumber = PhoneNumber;
        }

        public int getIsPhoneValidated() {
            return IsPhoneValidated;
        }

        public void setIsPhoneValidated(int IsPhoneValidated) {
            this.IsPhoneValidated = IsPhoneValidated;
        }

        public int getValidScore() {
            return ValidScore;
        }

        public void setValidScore(int ValidScore) {
            this.ValidScore = ValidScore;
        }

        public int getValidPrepay() {
            return ValidPrepay;
        }

        public void setValidPrepay(int ValidPrepay) {
            this.ValidPrepay = ValidPrepay;
        }

        public String getRank() {
            return Rank;
        }

        public void setRank(String Rank) {
            this.Rank = Rank;
        }

        public String getCustomerImageUrl() {
            return CustomerImageUrl;
        }

        public void setCustomerImageUrl(String CustomerImageUrl) {
            this.CustomerImageUrl = CustomerImageUrl;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public int getGender() {
            return Gender;
        }

        public void setGender(int Gender) {
            this.Gender = Gender;
        }

        public int getCollectionCount() {
            return CollectionCount;
        }

        public void setCollectionCount(int CollectionCount) {
            this.CollectionCount = CollectionCount;
        }

        public int getFollowCount() {
            return FollowCount;
        }

        public void setFollowCount(int FollowCount) {
            this.FollowCount = FollowCount;
        }

        public int getAllOrderCount() {
            return AllOrderCount;
        }

        public void setAllOrderCount(int AllOrderCount) {
            this.AllOrderCount = AllOrderCount;
        }

        public int getToBeAuditedCount() {
            return ToBeAuditedCount;
        }

        public void setToBeAuditedCount(int ToBeAuditedCount) {
            this.ToBeAuditedCount = ToBeAuditedCount;
        }

        public int getBeOutOfStorageCount() {
            return BeOutOfStorageCount;
        }

        public void setBeOutOfStorageCount(int BeOutOfStorageCount) {
            this.BeOutOfStorageCount = BeOutOfStorageCount;
        }

        public int getAlreadyOutOfStoreCount() {
            return AlreadyOutOfStoreCount;
        }

        public void setAlreadyOutOfStoreCount(int AlreadyOutOfStoreCount) {
            this.AlreadyOutOfStoreCount = AlreadyOutOfStoreCount;
        }

        public int getBeenCancelledCount() {
            return BeenCancelledCount;
        }

        public void setBeenCancelledCount(int BeenCancelledCount) {
            this.BeenCancelledCount = BeenCancelledCount;
        }

        public int getValidCouponCount() {
            return ValidCouponCount;
        }

        public void setValidCouponCount(int ValidCouponCount) {
            this.ValidCouponCount = ValidCouponCount;
        }

        public int getValidGiftCardCount() {
            return ValidGiftCardCount;
        }

        public void setValidGiftCardCount(int ValidGiftCardCount) {
            this.ValidGiftCardCount = ValidGiftCardCount;
        }

        public double getValidGiftCardValidTotalMoney() {
            return ValidGiftCardValidTotalMoney;
        }

        public void setValidGiftCardValidTotalMoney(double ValidGiftCardValidTotalMoney) {
            this.ValidGiftCardValidTotalMoney = ValidGiftCardValidTotalMoney;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this bean.
         */
        public List<VipChoiceBean> getVipChoice() {
            return VipChoice;
        }

        public void setVipChoice(List<VipChoiceBean> VipChoice) {
            this.VipChoice = VipChoice;
        }

        /**
         * One entry of DataBean's VipChoice list. It mixes typed fields with several fields typed
         * Object, and three of its fields are nested beans.
         */
        @Keep
        public static class VipChoiceBean {
            /**
             * ID is an int here, while DataBean's field of the same name is a String, so the two
             * are not interchangeable.
             */
            private int ID;
            private String Code;
            private String Title;
            /**
             * C3Sysno is an int stored as given, and no method here reads or checks it.
             */
            private int C3Sysno;
            private String PromotionTitle;
            /**
             * LeftSecond is a plain int that defaults to 0, and nothing in this class updates it
             * over time.
             */
            private int LeftSecond;
            private String ImageUrl;
            /**
             * Price, VendorInfo and GroupPropertyInfo are nested beans that stay null if never
             * set. A chained call such as getPrice().getCurrentPrice() needs a non-null Price
             * first.
             */
            private PriceBean Price;
            private int ProductType;
            private int ProductStatus;
            private int PresentPoint;
            private String PromotionIcon;
            private VendorInfoBean VendorInfo;
            private GroupPropertyInfoBean GroupPropertyInfo;
            private int ProductQuantity;
            /**
             * ManufacturerInfo, the three ProductDesc fields, NotifyMsg, Rate, HighPraiseRate and
             * HotSort are all typed Object. Their concrete class depends on whatever filled the
             * bean, so cast only after an instanceof check.
             */
            private Object ManufacturerInfo;
            private Object ProductDescLong;
            private Object ProductDescHead;
            private Object ProductDescFoot;
            private int OnLineQty;
            private Object NotifyMsg;
            private int MessageType;
            private Object Rate;
            private Object HighPraiseRate;
            private Object HotSort;
            private int PScore;
            /**
             * These four flags are primitive booleans that default to false, so a flag that was
             * never set reads the same as an explicit false.
             */
            private boolean IsOverSea;
            private boolean IsAirCondition;
            private boolean IsPreSell;
            private boolean IsCountDown;
            /**
             * Unlike the four Is flags above, this field is typed Object, so it can be null or
             * hold a non-boolean value.
             */
            private Object IsNoRSN_RMA7D;
            /**
             * Holds a JumpBean from the com.bellelor.ec.bean package, and it is null if never set.
             */
            private JumpBean Jump;
            /**
             * A list of message strings that is null if never set; its getter returns the same
             * list object rather than a copy.
             */
            private List<String> DiscountsMsgs;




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

            public String getPromotionIcon() {
                return PromotionIcon;
            }

            public void setPromotionIcon(String PromotionIcon) {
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
             * The boolean getters put the is prefix in front of the field name as spelled, which
             * yields names such as isIsOverSea instead of getIsOverSea.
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

            /**
             * Returns the raw Object stored in the field, without any conversion to a boolean.
             */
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

            public List<String> getDiscountsMsgs() {
                return DiscountsMsgs;
            }

            public void setDiscountsMsgs(List<String> DiscountsMsgs) {
                this.DiscountsMsgs = DiscountsMsgs;
            }

            /**
             * BasicPrice and CashRebate are ints while CurrentPrice is a double. A basic price of
             * 99 can sit beside a current price of 89.5, but a basic price of 99.9 cannot be
             * stored at all.
             */
            @Keep
            public static class PriceBean {
                private int BasicPrice;
                private double CurrentPrice;
                private int CashRebate;
                /**
                 * PointType is an int with no mapping in this class to any meaning.
                 */
                private int PointType;

                public int getBasicPrice() {
                    return BasicPrice;
                }

                public void setBasicPrice(int BasicPrice) {
                    this.BasicPrice = BasicPrice;
                }

                public double getCurrentPrice() {
                    return CurrentPrice;
                }

                public void setCurrentPrice(double CurrentPrice) {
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
             * VendorBriefName is typed Object, so it need not be a String, while VendorSysno is a
             * plain int that defaults to 0.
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
             * Holds two numbered property and value pairs, each typed Object. Nothing ties pair 1
             * to pair 2 or requires a pair to be complete, so any of the four fields can be null
             * on its own.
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
