/*
 * Extends the login result with three flags that say whether the customer already has a shipping
 * address, a billing address and a credit card, each read by Gson from its annotated key.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

/**
 * 支付流程登陆信息
 */
public class ShoppingLoginResultInfo extends LoginResultInfo {

    /**
     * Gives this subclass its own fixed serialization identity.
     */
    private static final long serialVersionUID = 8125360936391640913L;
    /**
     * 是否有收货地址
     */
    @SerializedName("HasShippingAddress")
    private boolean hasShippingAddress;

    /**
     * 是否有计费地址
     */
    @SerializedName("HasBillingAddress")
    private boolean hasBillingAddress;

    /**
     * 是否有信用卡
     */
    @SerializedName("HasCreditCard")
    private boolean hasCreditCard;

    /**
     * An absent key leaves false, so a missing flag reads as "no address". Gson binds by field, so
     * the isHas prefix has no effect on the JSON key.
     */
    public boolean isHasShippingAddress() {
        return hasShippingAddress;
    }

    public void setHasShippingAddress(boolean hasShippingAddress) {
        this.hasShippingAddress = hasShippingAddress;
    }

    public boolean isHasBillingAddress() {
        return hasBillingAddress;
    }

    public void setHasBillingAddress(boolean hasBillingAddress) {
        this.hasBillingAddress = hasBillingAddress;
    }

    public boolean isHasCreditCard() {
        return hasCreditCard;
    }

    public void setHasCreditCard(boolean hasCreditCard) {
        this.hasCreditCard = hasCreditCard;
    }

}
