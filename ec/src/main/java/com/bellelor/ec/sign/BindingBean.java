/*
 * Holds the parsed reply of the phone-binding request. BindingNumberFragment builds it from the
 * response text with JsonParser.parseObject and treats the reply as a success only when Code is 0
 * and Data is non-null. It then copies Data's ID and NickName into preferences and re-serializes
 * the whole DataBean to JSON for AccountManager. The outer object only carries status and paging
 * numbers around the nested DataBean, which holds the account details.
 */
package com.bellelor.ec.sign;

import android.support.annotation.Keep;

@Keep
public class BindingBean {

    /**
     * The binding screen accepts only 0 as success, both in the reply handler and in the back-key
     * check; any other number counts as a failed bind.
     */
    private int Code;
    /**
     * Typed Object so any JSON value, including null, can be held; check its runtime type before
     * using it as text.
     */
    private Object Description;
    private int TotalCount;
    private int PageSize;
    private int PageNumber;
    /**
     * When the reply carries no account this is null, and the fragment then shows the failure
     * toast and writes nothing to preferences.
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
     * Account details of the bound customer. After a successful bind, fastjson's JSON.toJSONString
     * serializes the whole object through these getters, so renaming or removing a getter changes
     * the JSON that AccountManager saves.
     */
    @Keep
    public static class DataBean {

        /**
         * After a successful bind this is stored as the CustomerID preference.
         */
        private String ID;
        private String Name;
        private String Email;
        private int IsEmailValidated;
        private String PhoneNumber;
        private int IsPhoneValidated;
        private int Type;
        private int ValidScore;
        private int ValidPrepay;
        private String Rank;
        /**
         * CustomerImageUrl, NextRankExp and RegionName are Object-typed, so their JSON values
         * arrive without a fixed type; check the runtime type before use.
         */
        private Object CustomerImageUrl;
        private int Exp;
        private Object NextRankExp;
        /**
         * Written to the LoginName preference as "" + NickName, so a null nickname is stored as
         * the text "null".
         */
        private String NickName;
        private Object RegionName;
        private int TotalAssetPoint;
        private int Gender;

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

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public int getIsEmailValidated() {
            return IsEmailValidated;
        }

        public void setIsEmailValidated(int IsEmailValidated) {
            this.IsEmailValidated = IsEmailValidated;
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

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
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

        public int getGender() {
            return Gender;
        }

        public void setGender(int Gender) {
            this.Gender = Gender;
        }
    }
}
