/*
 * Gson-mapped entry of a points-earning record. It holds the amount, how the points were obtained,
 * the creation date and the expiry date, all as raw server strings.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 积分获得记录。
 */
public class ObtainPointInfo implements Serializable {

	private static final long serialVersionUID = -3917543726211313480L;

	/**
	 * Points arrive as text, so parse them before comparing or summing.
	 */
	@SerializedName("Point")
	private String mPoint;

	@SerializedName("ObtainType")
	private String mObtainType;

	@SerializedName("CreateDate")
	private String mCreateDate;

	/**
	 * The expiry date is kept unparsed and is null when the ExpireDate key is missing.
	 */
	@SerializedName("ExpireDate")
	private String mExpireDate;

	public String getPoint() {
		return mPoint;
	}

	public void setPoint(String point) {
		this.mPoint = point;
	}

	public String getObtainType() {
		return mObtainType;
	}

	public void setObtainType(String obtainType) {
		this.mObtainType = obtainType;
	}

	public String getCreateDate() {
		return mCreateDate;
	}

	public void setCreateDate(String createDate) {
		this.mCreateDate = createDate;
	}

	public String getExpireDate() {
		return mExpireDate;
	}

	public void setExpireDate(String expireDate) {
		this.mExpireDate = expireDate;
	}
}
