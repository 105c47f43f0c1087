/*
 * Carries the four values of a payment request, each with its JSON key fixed by @SerializedName:
 * amount, pay type id, order id and shopping cart id.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The model of payment information.
 */
public class PaymentInfoParams implements Serializable
{
    private static final long serialVersionUID = 2087543058746962415L;

    /**
     * pay amount
     */
    @SerializedName("PayAmount")
    private double mPayAmount;

    /**
     * pay type id
     */
    @SerializedName("PayTypeID")
    private int mPayTypeID;

    /**
     * SO number.
     */
    @SerializedName("SOID")
    private int mSOID;

    /**
     * Shopping cart id
     */
    @SerializedName("ShoppingCartID")
    private int mShoppingCartID;

    /**
     * The amount is a double, so it is binary floating point, and values such as 0.1 are not held
     * exactly.
     */
    public double getPayAmount() {
        return mPayAmount;
    }

    public void setPayAmount(double payAmount) {
        this.mPayAmount = payAmount;
    }

    /**
     * The JSON key is PayTypeID, while PayTypeInfo uses PayTypeId; Gson matches keys
     * case-sensitively, so these are two different keys.
     */
    public int getPayTypeID() {
        return mPayTypeID;
    }

    public void setPayTypeID(int payTypeID) {
        this.mPayTypeID = payTypeID;
    }

    public int getSOID() {
        return mSOID;
    }

    public void setSOID(int sOID) {
        this.mSOID = sOID;
    }

    public int getShoppingCartID() {
        return mShoppingCartID;
    }

    public void setShoppingCartID(int shoppingCartID) {
        this.mShoppingCartID = shoppingCartID;
    }

}
