/*
 * Gson-mapped entry of a points-spending record. It holds the amount, consume type, memo and
 * creation date, all kept as the raw strings the server sends.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 积分使用记录。
 */
public class ConsumePointInfo implements Serializable {

	private static final long serialVersionUID = 532494919173222007L;

	/**
	 * Points are kept as text, so callers must parse them before doing any arithmetic.
	 */
	@SerializedName("Point")
	private String mPoint;

	@SerializedName("ConsumeType")
	private String mConsumeType;

	@SerializedName("Memo")
	private String mMemo;

	/**
	 * The date stays in whatever string format the server uses; nothing here parses or checks it.
	 */
	@SerializedName("CreateDate")
	private String mCreateDate;

	public String getPoint() {
		return mPoint;
	}

	public void setPoint(String point) {
		this.mPoint = point;
	}

	public String getConsumeType() {
		return mConsumeType;
	}

	public void setConsumeType(String consumeType) {
		this.mConsumeType = consumeType;
	}

	public String getMemo() {
		return mMemo;
	}

	public void setMemo(String memo) {
		this.mMemo = memo;
	}

	public String getCreateDate() {
		return mCreateDate;
	}

	public void setCreateDate(String createDate) {
		this.mCreateDate = createDate;
	}
}
