/*
 * Holds the request values for a mobile charge, each bound to a JSON key: an amount, an order id
 * and a shopping cart id.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

/**
 * UP pay mobile charge criteria.
 */
public class UPPayMobileChargeCriteria {
    //Newegg pay amount.
    @SerializedName("NeweggAmount")
    private double mNeweggAmount;
    //SO Id
    @SerializedName("SOID")
    private int mSOID;
    //shopping cart id.
    @SerializedName("ShoppingCartID")
    private int mShoppingCartID;

    /**
     * Unlike its sibling models, this class does not implement Serializable, so it cannot be
     * passed where java.io.Serializable is required.
     */
    public int getSOID() {
        return mSOID;
    }

    public void setSOID(int mSOID) {
        this.mSOID = mSOID;
    }

    public int getShoppingCartID() {
        return mShoppingCartID;
    }

    public void setShoppingCartID(int mShoppingCartID) {
        this.mShoppingCartID = mShoppingCartID;
    }

    public double getNeweggAmount() {
        return mNeweggAmount;
    }

    public void setNeweggAmount(double mNeweggAmount) {
        this.mNeweggAmount = mNeweggAmount;
    }
}
