/*
 * Adds three boolean flags to LoginResultInfo, so a single Gson parse fills both the inherited
 * customer, status and error message and the "HasShippingAddress", "HasBillingAddress" and
 * "HasCreditCard" flags. MyAccountInfo uses the same flag keys, but this class carries no address
 * or card objects. Absent flags read false.
 */
package com.bellelor.app.entity.myaccount;

import com.google.gson.annotations.SerializedName;

public class ShoppingLoginResultInfo extends LoginResultInfo {
	private static final long serialVersionUID = 8125360936391640913L;
	@SerializedName("HasShippingAddress")
    private boolean hasShippingAddress;
    @SerializedName("HasBillingAddress")
    private boolean hasBillingAddress;
    @SerializedName("HasCreditCard")
    private boolean hasCreditCard;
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
