/*
 * Carries account defaults parsed by Gson: the default shipping and billing addresses, the default
 * credit card, and three boolean flags. Each flag and its matching object come from separate keys,
 * and nothing here keeps them consistent. A flag may be true while its object is null, or the
 * reverse, depending only on the JSON. A missing flag key leaves false.
 */
package com.bellelor.app.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

public class MyAccountInfo extends BaseEntity{
	private static final long serialVersionUID = 2787098834829669754L;
	@SerializedName("DefaultShippingAddress")
    private AddressInfo defaultShippingAddress;
    /**
     * The shipping and billing addresses share the AddressInfo type and differ only by key.
     */
    @SerializedName("DefaultBillingAddress")
    private AddressInfo defaultBillingAddress;
    @SerializedName("DefaultCreditCard")
    private CreditCardPaymentInfo defaultCreditCard;
	/**
	 * The getters use an isHas prefix taken from the field names. Gson reads the fields directly,
	 * so renaming a getter does not affect parsing.
	 */
	@SerializedName("HasShippingAddress")
    private boolean hasShippingAddress;
    @SerializedName("HasBillingAddress")
    private boolean hasBillingAddress;
    @SerializedName("HasCreditCard")
    private boolean hasCreditCard;
    
	public AddressInfo getDefaultShippingAddress() {
		return defaultShippingAddress;
	}
	public AddressInfo getDefaultBillingAddress() {
		return defaultBillingAddress;
	}
	public CreditCardPaymentInfo getDefaultCreditCard() {
		return defaultCreditCard;
	}
	public void setDefaultShippingAddress(AddressInfo defaultShippingAddress) {
		this.defaultShippingAddress = defaultShippingAddress;
	}
	public void setDefaultBillingAddress(AddressInfo defaultBillingAddress) {
		this.defaultBillingAddress = defaultBillingAddress;
	}
	public void setDefaultCreditCard(CreditCardPaymentInfo defaultCreditCard) {
		this.defaultCreditCard = defaultCreditCard;
	}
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
