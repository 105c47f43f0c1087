package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class PaymentInfo extends BaseEntity {
    private static final long serialVersionUID = -6084634875307253951L;
    @SerializedName("CountryCode")
    private String countryCode;
    @SerializedName("Payterms")
    private String payterms;
    @SerializedName("PaytermsCode")
    private String paytermsCode;
    @SerializedName("PaytermsType")
    private String paytermsType;
    
    /**
     * @return the countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }
    /**
     * @return the paytermsCode
     */
    public String getPaytermsCode() {
        return paytermsCode;
    }
    /**
     * @return the payterms
     */
    public String getPayterms() {
        return payterms;
    }
    /**
     * @return the paytermsType
     */
    public String getPaytermsType() {
        return paytermsType;
    }
    /**
     * @param countryCode the countryCode to set
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
    /**
     * @param paytermsCode the paytermsCode to set
     */
    public void setPaytermsCode(String paytermsCode) {
        this.paytermsCode = paytermsCode;
    }
    /**
     * @param payterms the payterms to set
     */
    public void setPayterms(String payterms) {
        this.payterms = payterms;
    }
    /**
     * @param paytermsType the paytermsType to set
     */
    public void setPaytermsType(String paytermsType) {
        this.paytermsType = paytermsType;
    }
    
    
}
