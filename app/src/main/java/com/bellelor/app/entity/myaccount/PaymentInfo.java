/*
 * Holds one payment term as four strings parsed by Gson: the country code, the payterms code, the
 * payterms text and the payterms type. Nothing is checked or converted here. Each getter returns
 * whatever the JSON held, or null when the key was absent.
 */
package com.bellelor.app.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

public class PaymentInfo extends BaseEntity {
	private static final long serialVersionUID = -6084634875307253951L;
	@SerializedName("CountryCode")
	private String countryCode;
	/**
	 * "PaytermsCode" and "Payterms" are separate keys that differ only by the suffix, so keep them
	 * apart when editing.
	 */
	@SerializedName("PaytermsCode")
	private String paytermsCode;
	@SerializedName("Payterms")
	private String payterms;
	@SerializedName("PaytermsType")
	private String paytermsType;
	
	public String getCountryCode() {
		return countryCode;
	}
	public String getPaytermsCode() {
		return paytermsCode;
	}
	public String getPayterms() {
		return payterms;
	}
	public String getPaytermsType() {
		return paytermsType;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public void setPaytermsCode(String paytermsCode) {
		this.paytermsCode = paytermsCode;
	}
	public void setPayterms(String payterms) {
		this.payterms = payterms;
	}
	public void setPaytermsType(String paytermsType) {
		this.paytermsType = paytermsType;
	}
}
