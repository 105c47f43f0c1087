/*
 * Carries the reply to a shipping-address request: a text description, the address id and a
 * numeric status, each read from its JSON key.
 */
package com.bellelor.lib.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class ShippingAddressResultInfos extends BaseEntity{

	private static final long serialVersionUID = 1L;

	@SerializedName("Description")
	private String description;
	@SerializedName("ShippingAddressId")
	private int shippingAddressId;
	/**
	 * The status is a bare int with no named codes here; it stays 0 when the key is absent.
	 */
	@SerializedName("Status")
	private int status;
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getShippingAddressId() {
		return shippingAddressId;
	}
	public void setShippingAddressId(int shippingAddressId) {
		this.shippingAddressId = shippingAddressId;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

}
