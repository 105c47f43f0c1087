/*
 * Pairs a Token string with a LoginType string, each mapped by Gson from the key of that name.
 * Unlike the classes around it, it does not implement Serializable.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

 public class UIThridPartyInfo {
    @SerializedName("Token")
    private String mToken;
    @SerializedName("LoginType")
    private String mLoginType;
    
    public String getToken() {
        return mToken;
    }
    public void setToken(String token) {
        this.mToken = token;
    }
    public String getLoginType() {
        return mLoginType;
    }
    public void setLoginType(String loginType) {
        mLoginType = loginType;
    }
    
 }
