/*
 * Holds one cookie's name, value, domain and date. It is Serializable for Java serialization, and
 * its SerializedName annotations tie the fields to the JSON keys CookieName, CookieValue,
 * CookieDomain and CookieDate for Gson.
 */
package com.bellelor.lib.webservice;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.io.Serializable;

/**
 * 可序列化保存的 Cookie：名称、值、域与过期时间。
 */
public class CookieInfo implements Serializable {

	/**
	 * This value must stay fixed: changing it makes previously serialized cookies fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 2665314554048666225L;

	@SerializedName("CookieName")
	private String mCookieName;

	@SerializedName("CookieValue")
	private String mCookieValue;

	@SerializedName("CookieDomain")
	private String mCookieDomain;

	@SerializedName("CookieDate")
	private Date mCookieDate;

	public String getCookieName() {
		return mCookieName;
	}

	public void setCookieName(String cookieName) {
		this.mCookieName = cookieName;
	}

	public String getCookieValue() {
		return mCookieValue;
	}

	public void setCookieValue(String cookieValue) {
		this.mCookieValue = cookieValue;
	}

	public String getCookieDomain() {
		return mCookieDomain;
	}

	public void setCookieDomain(String cookieDomain) {
		this.mCookieDomain = cookieDomain;
	}

	public Date getCookieDate() {
		return mCookieDate;
	}

	public void setCookieDate(Date cookieDate) {
		this.mCookieDate = cookieDate;
	}
}
