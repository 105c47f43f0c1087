package com.bellelor.lib.entity.shippingAddress;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

/**
 * @ClassName ShippingAddressResultInfo
 * @Description 创建新地址的反馈信息
 */
public class ShippingAddressResultInfo extends BaseEntity{
	private static final long serialVersionUID = -714312424810245255L;
	
	@SerializedName("Description")
	private String description;

	@SerializedName("ShippingAddressId")
	private int shippingAddressId;
	
	@SerializedName("Status")
	private int status;

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the shippingAddressId
	 */
	public int getShippingAddressId() {
		return shippingAddressId;
	}

	/**
	 * @param shippingAddressId the shippingAddressId to set
	 */
	public void setShippingAddressId(int shippingAddressId) {
		this.shippingAddressId = shippingAddressId;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	
	
}
