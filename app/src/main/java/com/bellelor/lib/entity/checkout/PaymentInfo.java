/*
 * Gson-mapped payment data for an order. It holds the pay amount as a string, a pay type id, order
 * and cart ids, a charge action type and an event message. Unlike the other checkout entities, it
 * does not implement Serializable.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

public class PaymentInfo
{
    /**
     * These are the expected values of ChargeActionType, but the field is a plain int, so other
     * values pass through unchanged. A missing key reads as 0, which equals ACTION_TYPE_BEFORE.
     */
    public static final int ACTION_TYPE_BEFORE  = 0;
    public static final int ACTION_TYPE_AFTER = 1;

    /**
     * pay amount
     */
    @SerializedName("PayAmount")
    private String mPayAmount;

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
     * charge action type.
     */
    @SerializedName("ChargeActionType")
    private int mChangeActionType;

    /**
     * Event message.
     */
    @SerializedName("EventMessage")
    private String mEventMessage;

    public String getPayAmount() {
        return mPayAmount;
    }

    public void setPayAmount(String payAmount) {
        this.mPayAmount = payAmount;
    }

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

    /**
     * The accessor names say Change while the JSON key says Charge. The mapping follows the
     * SerializedName annotation, not the field or method names.
     */
    public int getChangeActionType() {
        return mChangeActionType;
    }

    public void setChangeActionType(int changeActionType) {
        this.mChangeActionType = changeActionType;
    }

    public String getEventMessage() {
        return mEventMessage;
    }

    public void setEventMessage(String eventMessage) {
        this.mEventMessage = eventMessage;
    }
}
