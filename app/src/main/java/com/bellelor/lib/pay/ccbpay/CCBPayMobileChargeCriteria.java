/*
 * Request criteria for a CCB pay charge query: order date, order ID, cart ID and amount, with
 * plain getters and setters.
 */
package com.bellelor.lib.pay.ccbpay;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：建行支付查询时的参数
 */
public class CCBPayMobileChargeCriteria {

    @SerializedName("SODate")
    private String SODate;

    @SerializedName("SOID")
    private int mSOID;

    @SerializedName("ShoppingCartID")
    private int mShoppingCartID;

    @SerializedName("NeweggAmount")
    private double mNeweggAmount;

    public String getSODate() {
        return SODate;
    }

    public void setSODate(String sODate) {
        SODate = sODate;
    }

    public int getSOID() {
        return mSOID;
    }

    public void setSOID(int mSOID) {
        this.mSOID = mSOID;
    }

    public int getShoppingCartID() {
        return mShoppingCartID;
    }

    public void setShoppingCartID(int shoppingCartID) {
        this.mShoppingCartID = shoppingCartID;
    }

    public double getNeweggAmount() {
        return mNeweggAmount;
    }

    public void setNeweggAmount(double neweggAmount) {
        this.mNeweggAmount = neweggAmount;
    }

}
