/*
 * Carries one voucher as Gson reads it: its validity window, code, value, status and name, all
 * kept as strings exactly as received. It extends BaseEntity.
 */
package com.bellelor.lib.entity.cart;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class VoucherInfo extends BaseEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * The two expiry fields are never parsed or checked here. Code that compares dates must parse
	 * them itself and handle null when a key is absent.
	 */
	@SerializedName("ExpiringFrom")
	private String expiringFrom;
	@SerializedName("ExpiringTo")
	private String expiringTo;
	@SerializedName("PromotionCode")
	private String promotionCode;
	/**
	 * The promotion value is a String, not a number. Arithmetic needs an explicit parse, and a
	 * missing key leaves it null rather than zero.
	 */
	@SerializedName("PromotionValue")
	private String promotionValue;
	/**
	 * Status stays raw text. Nothing in this class gives meaning to its possible values.
	 */
	@SerializedName("Status")
	private String status;
	@SerializedName("Name")
	private String name;
	public String getExpiringFrom() {
		return expiringFrom;
	}
	public void setExpiringFrom(String expiringFrom) {
		this.expiringFrom = expiringFrom;
	}
	public String getExpiringTo() {
		return expiringTo;
	}
	public void setExpiringTo(String expiringTo) {
		this.expiringTo = expiringTo;
	}
	public String getPromotionCode() {
		return promotionCode;
	}
	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}
	public String getPromotionValue() {
		return promotionValue;
	}
	public void setPromotionValue(String promotionValue) {
		this.promotionValue = promotionValue;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
	

}
