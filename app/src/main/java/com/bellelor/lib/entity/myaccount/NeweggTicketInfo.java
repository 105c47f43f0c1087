/*
 * Holds one coupon parsed by Gson: its name, status, promotion code and value, and the start and
 * end of its validity. The dates and the status stay as the raw JSON strings. Nothing here parses
 * or compares them, so deciding whether a coupon is current is left to callers.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 电子券信息
 */
public class NeweggTicketInfo implements Serializable {

	private static final long serialVersionUID = -3999467617264067906L;

	@SerializedName("Name")
	private String mName;
	@SerializedName("Status")
	private String mStatus;
	/**
	 * The amount is a double and defaults to 0.0 when the key is missing.
	 */
	@SerializedName("PromotionValue")
	private double mPromotionValue;
	@SerializedName("PromotionCode")
	private String mPromotionCode;
	/**
	 * ExpiringTo and ExpiringFrom are plain strings whose format this class does not fix; both are
	 * null when absent.
	 */
	@SerializedName("ExpiringTo")
	private String mExpiringTo;
	@SerializedName("ExpiringFrom")
	private String mExpiringFrom;

	public String getExpiringFrom() {
		return mExpiringFrom;
	}

	public void setExpiringFrom(String ExpiringFrom) {
		this.mExpiringFrom = ExpiringFrom;
	}

	public String getExpiringTo() {
		return mExpiringTo;
	}

	public void setExpiringTo(String ExpiringTo) {
		this.mExpiringTo = ExpiringTo;
	}

	public String getPromotionCode() {
		return mPromotionCode;
	}

	public void setPromotionCode(String PromotionCode) {
		this.mPromotionCode = PromotionCode;
	}

	public double getPromotionValue() {
		return mPromotionValue;
	}

	public void setPromotionValue(double PromotionValue) {
		this.mPromotionValue = PromotionValue;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String Status) {
		this.mStatus = Status;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

}
