/*
 * Holds the outcome of a shipping-address operation: a numeric Status code, the ShippingAddressId
 * it concerns and a Description text. Gson reads each one from the key of the same name.
 */
package com.bellelor.app.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

public class ShippingAddressResultInfos extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Gson reads Status as an int, so a missing key yields 0. This class gives no meaning to the
	 * individual codes.
	 */
	@SerializedName("Status")
	private int status;
	@SerializedName("ShippingAddressId")
	private int shippingAddressId;
	@SerializedName("Description")
	private String description ;

	/**
	 * 获取描述信息。
	 * 
	 * @return 描述信息。
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 设置描述信息。
	 * 
	 * @param description
	 *            描述信息。
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 获取收货地址ID。
	 * 
	 * @return 收货地址ID。
	 */
	public int getShippingAddressId() {
		return shippingAddressId;
	}

	/**
	 * 设置收货地址ID。
	 * 
	 * @param shippingAddressId
	 *            收货地址ID。
	 */
	public void setShippingAddressId(int shippingAddressId) {
		this.shippingAddressId = shippingAddressId;
	}

	/**
	 * 获取收货地址处理结果。
	 * 
	 * @return 收货地址处理结果。
	 */
	public int getStatus() {
		return this.status;
	}

	/**
	 * 设置收货地址处理结果。
	 * 
	 * @param value
	 *            收货地址处理结果。
	 */
	public void setStatus(int value) {
		this.status = value;
	}
}
