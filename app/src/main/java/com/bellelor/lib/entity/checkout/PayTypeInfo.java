/*
 * Describes one payment option as read from JSON: its id, display name and a numeric pay type,
 * each bound to a JSON key by @SerializedName.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The model of pay type information.
 */
public class PayTypeInfo implements Serializable
{
    private static final long serialVersionUID = -3772703721371024065L;

    /**
     * Codes 0 to 2 name broad ways of paying and 10 to 13 name specific app payment channels. No
     * constant uses 3 to 9, and the setter accepts any int.
     */
    public static final int PAY_TYPE_ARRIVAL_PAY = 0;
    public static final int PAY_TYPE_ONLINE_PAY = 1;
    public static final int PAY_TYPE_APP_PAY = 2;
    public static final int PAY_TYPE_APP_ALIPAY = 10;
    public static final int PAY_TYPE_APP_UNIONPAY = 11;
    public static final int PAY_TYPE_APP_BESTPAY = 12;
    public static final int PAY_TYPE_APP_CCBPAY = 13;

    /**
     * paytypeId
     */
    @SerializedName("PayTypeId")
    private int mPayTypeId;

    /**
     * payment name
     */
    @SerializedName("PayMentName")
    private String mPaymentName;

    /**
     * payment Type
     */
    @SerializedName("PayType")
    private int mPayType;

    public int getPayTypeId() {
        return mPayTypeId;
    }

    public void setPayTypeId(int payTypeId) {
        this.mPayTypeId = payTypeId;
    }

    /**
     * The JSON key is spelled PayMentName, and Gson matches keys case-sensitively.
     */
    public String getPayMentName() {
        return mPaymentName;
    }

    public void setPayMentName(String payMentName) {
        this.mPaymentName = payMentName;
    }

    public int getPayType() {
        return mPayType;
    }

    public void setPayType(int payType) {
        this.mPayType = payType;
    }

}
