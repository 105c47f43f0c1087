/*
 * Holds an account's default shipping address, default billing address and default credit card as
 * parsed by Gson. Each comes with a boolean saying whether one exists. The flags and the objects
 * come from separate JSON keys and nothing here links them, so callers should null-check an object
 * even when its flag is true. The accessors only store and return values.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

/**
 * 我的帐/收货地址信息
 */
public class MyAccountInfo extends BaseEntity{

	private static final long serialVersionUID = 2787098834829669754L;

	/**
	 * Read from HasShippingAddress; false when the key is absent.
	 */
	@SerializedName("HasShippingAddress")
	private boolean hasShippingAddress;
	/**
	 * Left null when the response has no DefaultShippingAddress key.
	 */
	@SerializedName("DefaultShippingAddress")
	private AddressInfo defaultShippingAddress;
	
	@SerializedName("HasBillingAddress")
	private boolean hasBillingAddress;
	@SerializedName("DefaultBillingAddress")
	private AddressInfo defaultBillingAddress;
	
	/**
	 * Read from HasCreditCard. The card object below comes from a separate key, DefaultCreditCard.
	 */
	@SerializedName("HasCreditCard")
	private boolean hasCreditCard;
	@SerializedName("DefaultCreditCard")
	private CreditCardPaymentInfo defaultCreditCard;
	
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

	/**
	 * The boolean getters put the is prefix before Has, which gives names like
	 * isHasShippingAddress.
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
