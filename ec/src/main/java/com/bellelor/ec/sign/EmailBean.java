/*
 * Carries a login reply made of a customer record, a LoginStatus number and an ErrorMsg value.
 * CustomerBean has nearly the same fields as BindingBean.DataBean, but several types differ.
 * ValidPrepay is a double here and an int there. NextRankExp is a String here and an Object there.
 * NickName is an Object here and a String there. There is also no Gender field. Code that copies
 * data between the two records must convert these fields rather than assume they match.
 */
package com.bellelor.ec.sign;

import android.support.annotation.Keep;

/**
 * 邮箱登录返回数据实体类
 */
@Keep
public class EmailBean {

    /**
     * Null when the reply carries no customer; read LoginStatus and ErrorMsg before dereferencing
     * it.
     */
    private CustomerBean Customer;
    private int LoginStatus;
    /**
     * Object-typed so a null, string or structured JSON error value fits; check its runtime type
     * before showing it.
     */
    private Object ErrorMsg;

    public CustomerBean getCustomer() {
        return Customer;
    }

    public void setCustomer(CustomerBean Customer) {
        this.Customer = Customer;
    }

    public int getLoginStatus() {
        return LoginStatus;
    }

    public void setLoginStatus(int LoginStatus) {
        this.LoginStatus = LoginStatus;
    }

    public Object getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(Object ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    @Keep
    public static class CustomerBean {

        private String ID;
        private String Name;
        private String Email;
        private int IsEmailValidated;
        private String PhoneNumber;
        private int IsPhoneValidated;
        private int Type;
        private int ValidScore;
        /**
         * A double, so fractional amounts survive parsing; BindingBean.DataBean declares the
         * same-named field as an int.
         */
        private double ValidPrepay;
        private String Rank;
        private Object CustomerImageUrl;
        private int Exp;
        private String NextRankExp;
        /**
         * Unlike BindingBean.DataBean, this is an Object rather than a String, so convert it
         * explicitly before using it as text.
         */
        private Object NickName;
        private Object RegionName;
        private int TotalAssetPoint;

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

        /**
         * Returns the raw double, so format it before display: 12.5 prints as "12.5", but 12
         * prints as "12.0".
         */
        public double getValidPrepay() {
            return ValidPrepay;
        }

        public void setValidPrepay(double ValidPrepay) {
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

        public String getNextRankExp() {
            return NextRankExp;
        }

        public void setNextRankExp(String NextRankExp) {
            this.NextRankExp = NextRankExp;
        }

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
    }
}
