/*
 * Wraps the single transaction number returned for a mobile charge, read from the JSON key tn.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * UP pay charge result.
 */
public class UPPayMobileChargeResult implements Serializable {

    private static final long serialVersionUID = -4672822288964578531L;

    // transaction number
    @SerializedName("tn")
    private String mTransactionNumber;


    /**
     * Returns null when the tn key is missing from the response.
     */
    public String getTransactionNumber() {
        return mTransactionNumber;
    }

    public void setTransactionNumber(String mTransactionNumber) {
        this.mTransactionNumber = mTransactionNumber;
    }

}
