/*
 * Serializable input for a WeiXin payment, holding a pay number, pay type id, amount and client
 * IP. Values go in and out through plain getters and setters, with no validation.
 */
package com.bellelor.lib.entity.checkout;

import java.io.Serializable;

public class WeiXinPayInputEntity implements Serializable {
    /**
     * Kept fixed so serialized instances stay readable while the field set is unchanged.
     */
    private static final long serialVersionUID = -1186324062156668267L;
    @com.google.gson.annotations.SerializedName("PayNumber")
    private String payNumber;
    @com.google.gson.annotations.SerializedName("PayTypeID")
    private int payTypeID;
    /**
     * Amount is a double, so fractional values carry binary floating-point rounding.
     */
    @com.google.gson.annotations.SerializedName("PayAmount")
    private double payAmount;
    @com.google.gson.annotations.SerializedName("ClientIP")
    private String clientIP;

    public String getPayNumber() {
        return payNumber;
    }

    public void setPayNumber(String payNumber) {
        this.payNumber = payNumber;
    }

    public int getPayTypeID() {
        return payTypeID;
    }

    public void setPayTypeID(int payTypeID) {
        this.payTypeID = payTypeID;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getClientIP() {
        return clientIP;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }
}
