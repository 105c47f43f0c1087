/*
 * Extends ProductBasicInfo with a countdown start time and a status flag, read from the BeginTime
 * and Status JSON keys.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

public class CountDownInfo extends ProductBasicInfo {

	/* **************************************************
	 * COUNTDOWN_STATUS_PRE 0
	 * COUNTDOWN_STATUS_ACTIVATED 1
	****************************************************/
	public static final int COUNTDOWN_STATUS_PRE = 0;
	public static final int COUNTDOWN_STATUS_ACTIVATED = 1;
	
	private static final long serialVersionUID = -581095190758196656L;
	
	/**
	 * BeginTime is kept as the raw server string; no parsing happens here.
	 */
	@SerializedName("BeginTime")
	private String mBeginTime;
	
	/**
	 * Status defaults to 0, which equals COUNTDOWN_STATUS_PRE, when the JSON has no Status key.
	 * Nothing limits it to the two constants.
	 */
	@SerializedName("Status")
	private int status;

	public void setBeginTime(String mBeginTime) {
		this.mBeginTime = mBeginTime;
	}
	
	public String getBeginTime() {
		return mBeginTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
