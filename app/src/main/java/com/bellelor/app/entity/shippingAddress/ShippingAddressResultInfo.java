/*
 * Carries a result made of an id, a status code and a description, each read by Gson from its own
 * JSON key.
 */
package com.bellelor.app.entity.shippingAddress;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

public class ShippingAddressResultInfo extends BaseEntity {

	private static final long serialVersionUID = -714312424810245255L;

	/**
	 * Both int fields fall back to 0 when their keys are missing from the JSON, so a 0 does not
	 * prove that the server sent 0.
	 */
	@SerializedName("ShippingAddressId")
	private int shippingAddressId;
	
	@SerializedName("Status")
	private int status;
	
	@SerializedName("Description")
	private String description;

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
