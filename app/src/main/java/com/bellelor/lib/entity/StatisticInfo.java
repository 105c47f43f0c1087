/*
 * Three String fields mapped by Gson to the JSON keys IMEICode, CMSCode and Source, with plain
 * getters and setters. There is no validation, and each field is null until it is set or parsed.
 */
package com.bellelor.lib.entity;

import com.google.gson.annotations.SerializedName;

public class StatisticInfo {
	
	@SerializedName("IMEICode")
	private String mIMEICode;
	
	@SerializedName("CMSCode")
	private String mCMSCode;
	
	@SerializedName("Source")
	private String mSource;
	
	public String getIMEICode() {
		return mIMEICode;
	}
	public void setIMEICode(String mIMEICode) {
		this.mIMEICode = mIMEICode;
	}
	public String getCMSCode() {
		return mCMSCode;
	}
	public void setCMSCode(String mCMSCode) {
		this.mCMSCode = mCMSCode;
	}
	public String getSource() {
		return mSource;
	}
	public void setSource(String mSource) {
		this.mSource = mSource;
	}
	
}
