/*
 * Holds the login reply as EmailLoginFragment maps it: an envelope of Code, Description and paging
 * counts around Data. Data holds a single Customer with account details, order and asset counts,
 * and a VipChoice list of product entries, each with price, vendor and group-property sub-objects.
 * Every class is @Keep so shrinking tools leave field and accessor names intact for the JSON
 * mapper, which matches them to the capitalised keys of the reply. The login flow reads only
 * Data.Customer, and it serialises CustomerBean back to JSON for storage, so CustomerBean's
 * getters define that stored form.
 */
package com.bellelor.ec.sign;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 登录返回信息的javaBean
 */

@Keep
public class LoginBean {

    /**
     * The login success handler in EmailLoginFragment reads Data without checking this value.
     */
    private int Code;
    /**
     * Typed Object, so a string, null or nested object can all be held here.
     */
    private Object Description;
    /**
     * TotalCount, PageSize and PageNumber are plain ints, so a missing key leaves 0.
     */
    private int TotalCount;
    private int PageSize;
    private int PageNumber;
    /**
     * Must be present for the login handler, which calls getData().getCustomer() without a null
     * check; a reply without Data fails there with NullPointerException.
     */
    private DataBean Data;

    /**
     * Returns the raw status; this class interprets no values.
     */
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
     * Read by the login success handler right after mapping; a null result there stops the flow
     * with an exception before anything is saved.
     */
    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }
    /**
     * Wrapper whose only content is the customer record.
     */
    @Keep
    public static class DataBean {

        /**
         * Null when the reply lacks a Customer key, which the login handler does not guard
         * against.
         */
        private CustomerBean Customer;

        /**
         * The login handler calls this several times per login, and each call returns the same
         * stored instance.
         */
        public CustomerBean getCustomer() {
            return Customer;
        }

        public void setCustomer(CustomerBean Customer) {
            this.Customer = Customer;
        }
        /**
         * Account record of the signed-in customer. The login handler reads IsPhoneValidated, ID
         * and NickName directly and passes the whole object to JSON.toJSONString before
         * AccountManager stores it. Adding, renaming or removing a getter here therefore changes
         * the stored JSON.
         */
        @Keep
        public static class CustomerBean {

            /**
             * Kept as a String and written unchanged to preferences under CustomerID.
             */
            private String ID;
            private String Name;
            /**
             * Email, CustomerImageUrl, NextRankExp, NickName and RegionName are typed Object, so
             * each keeps whatever JSON type the reply uses.
             */
            private Object Email;
            /**
             * An int flag like IsPhoneValidated, but the login flow never branches on it.
             */
            private int IsEmailValidated;
            private String PhoneNumber;
            /**
             * The login handler compares this only with 0. A value of 0 sends the user to phone
             * binding, and any other number, such as 1 or 2, counts as validated. Because the
             * field is primitive, an absent key also gives 0 and so leads to binding.
             */
            private int IsPhoneValidated;
            private int Type;
            private int ValidScore;
            private int ValidPrepay;
            /**
             * Rank is a String, so this class offers no ordering between ranks.
             */
            private String Rank;
            private Object CustomerImageUrl;
            /**
             * Exp is an int while NextRankExp is Object, so NextRankExp must be converted before
             * the two can be compared.
             */
            private int Exp;
            private Object NextRankExp;
            /**
             * Typed Object, so the login handler converts it to text with + "" before saving it as
             * LoginName; a JSON number here would be saved as its digits.
             */
            private Object NickName;
            private Object RegionName;
            /**
             * The fields from TotalAssetPoint down to ValidGiftCardValidTotalMoney are int
             * counters; an absent key reads as 0, which cannot be told apart from a real zero.
             */
            private int TotalAssetPoint;
            private int CollectionCount;
            private int FollowCount;
            private int AllOrderCount;
            private int ToBeAuditedCount;
            private int BeOutOfStorageCount;
            private int AlreadyOutOfStoreCount;
            private int BeenCancelledCount;
            private int ValidCouponCount;
            private int ValidGiftCardCount;
            private int ValidGiftCardValidTotalMoney;
            /**
             * Null, not empty, when the reply omits VipChoice, so callers iterating it must check
             * first.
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

            public Object getEmail() {
                return Email;
            }

            public void setEmail(Object Email) {
                this.Email = Email;
            }

            public int getIsEmailValidated() {
                return IsEmailValidated;
            }

            public void setIsEmailValidated(int IsEmailValidated) {
                this.IsEmailValidated = IsEmailValidated;
            }

            /**
             * The login handler does not read this, but it is still part of the stored JSON
             * because it has a public getter.
             */
            public String getPhoneNumber() {
                return PhoneNumber;
            }

            public void setPhoneNumber(String PhoneNumber) {
                this.PhoneNumber = PhoneNumber;
            }

            /**
             * Read once per successful login; the result decides between phone binding and saving
             * the account.
             */
            public int getIsPhoneValidated() {
                return IsPhoneValidated;
            }

            public void setIsPhoneValidated(int IsPhoneValidated) {
                this.IsPhoneValidated = IsPhoneValidated;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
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

            public Object getCustomerImageUrl() {
                return CustomerImageUrl;
            }

            public void setCustomerImageUrl(Object CustomerImageUrl) {
                this.CustomerImageUrl = CustomerImageUrl;
            }

            public int getExp() {
                return Exp;
            }

            public void setExp(int Exp) {
                this.Exp = Exp;
            }

            public Object getNextRankExp() {
                return NextRankExp;
            }

            public void setNextRankExp(Object NextRankExp) {
                this.NextRankExp = NextRankExp;
            }

            /**
             * Returned as Object; callers that need text must convert it themselves, as the login
             * handler does.
             */
            public Object getNickName() {
                return NickName;
            }

            public void setNickName(Object NickName) {
                this.NickName = NickName;
            }

            public Object getRegionName() {
                return RegionName;
            }

            public void setRegionName(Object RegionName) {
                this.RegionName = RegionName;
            }

            public int getTotalAssetPoint() {
                return TotalAssetPoint;
            }

            public void setTotalAssetPoint(int TotalAssetPoint) {
                this.TotalAssetPoint = TotalAssetPoint;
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

            public int getValidGiftCardValidTotalMoney() {
                return ValidGiftCardValidTotalMoney;
            }

            public void setValidGiftCardValidTotalMoney(int ValidGiftCardValidTotalMoney) {
                this.ValidGiftCardValidTotalMoney = ValidGiftCardValidTotalMoney;
            }

            /**
             * Returns the held list itself, not a copy, so changes made through it affect this
             * object.
             */
            public List<VipChoiceBean> getVipChoice() {
                return VipChoice;
            }

            /**
             * Stores the given list reference without copying it.
             */
            public void setVipChoice(List<VipChoiceBean> VipChoice) {
                this.VipChoice = VipChoice;
            }
            /**
             * One product entry inside VipChoice, with nested price, vendor and group-property
             * objects; the login flow reads none of its fields.
             */
            @Keep
            public static class VipChoiceBean {

                /**
                 * Here ID is an int, while the customer's ID is a String.
                 */
                private int ID;
                private String Code;
                /**
                 * Title, PromotionTitle, PromotionIcon and ImageUrl are strings kept exactly as
                 * received.
                 */
                private String Title;
                private int C3Sysno;
                private String PromotionTitle;
                /**
                 * Stored as received; nothing here converts it or updates it over time.
                 */
                private int LeftSecond;
                private String ImageUrl;
                /**
                 * Null when the entry has no Price object, so callers must check getPrice() before
                 * reading amounts.
                 */
                private PriceBean Price;
                private int ProductType;
                private int ProductStatus;
                private int PresentPoint;
                private String PromotionIcon;
                /**
                 * VendorInfo and GroupPropertyInfo are nested objects and, like Price, stay null
                 * when absent.
                 */
                private VendorInfoBean VendorInfo;
                private GroupPropertyInfoBean GroupPropertyInfo;
                /**
                 * ProductQuantity and OnLineQty are separate int fields, and nothing here ties one
                 * to the other.
                 */
                private int ProductQuantity;
                /**
                 * ManufacturerInfo, ProductDescLong, NotifyMsg, Rate, HighPraiseRate and HotSort
                 * are typed Object and keep whatever JSON type arrives.
                 */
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
                 * A primitive boolean, false when the key is absent; its getter takes the
                 * is-prefix form.
                 */
                private boolean IsOverSea;
                /**
                 * A list of plain strings, null if the key is missing.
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
                 * The doubled Is comes from applying the is-prefix rule to a field already named
                 * IsOverSea; renaming it can change the property name that a getter-based mapper
                 * sees.
                 */
                public boolean isIsOverSea() {
                    return IsOverSea;
                }

                public void setIsOverSea(boolean IsOverSea) {
                    this.IsOverSea = IsOverSea;
                }

                /**
                 * Returns the held list itself, not a copy.
                 */
                public List<String> getDiscountsMsgs() {
                    return DiscountsMsgs;
                }

                public void setDiscountsMsgs(List<String> DiscountsMsgs) {
                    this.DiscountsMsgs = DiscountsMsgs;
                }

                /**
                 * Amounts are doubles, so a price such as 19.9 is held in binary floating point
                 * and may not be exact; PointType is an int alongside them.
                 */
                @Keep
                public static class PriceBean {

                    private double BasicPrice;
                    private double CurrentPrice;
                    private double CashRebate;
                    private int PointType;

                    public double getBasicPrice() {
                        return BasicPrice;
                    }

                    public void setBasicPrice(double BasicPrice) {
                        this.BasicPrice = BasicPrice;
                    }

                    /**
                     * Returned as stored, with no rounding applied.
                     */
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
                /**
                 * Vendor details for the entry: a name typed Object and an int VendorSysno.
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
                 * Two property/value pairs numbered 1 and 2, each typed Object; a pair is null
                 * when the reply leaves it out.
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
