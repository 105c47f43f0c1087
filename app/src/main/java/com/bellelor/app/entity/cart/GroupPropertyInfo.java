/*
 * Holds up to two property and value description pairs for a cart line. Gson fills them from the
 * JSON keys named in each @SerializedName, and the getters and setters read or replace the stored
 * strings with no checks or conversion.
 */
package com.bellelor.app.entity.cart;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class GroupPropertyInfo extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * The four strings are independent fields. A key missing from the response leaves its field
	 * null, so callers must handle any of them being absent.
	 */
	@SerializedName("PropertyDescription1")
	private String propertyDescription1;
	@SerializedName("ValueDescription1")
	private String valueDescription1;
	@SerializedName("PropertyDescription2")
	private String propertyDescription2;
	@SerializedName("ValueDescription2")
	private String valueDescription2;

	public String getPropertyDescription1() {
		return propertyDescription1;
	}

	public void setPropertyDescription1(String propertyDescription1) {
		this.propertyDescription1 = propertyDescription1;
	}

	public String getValueDescription1() {
		return valueDescription1;
	}

	public void setValueDescription1(String valueDescription1) {
		this.valueDescription1 = valueDescription1;
	}

	public String getPropertyDescription2() {
		return propertyDescription2;
	}

	public void setPropertyDescription2(String propertyDescription2) {
		this.propertyDescription2 = propertyDescription2;
	}

	public String getValueDescription2() {
		return valueDescription2;
	}

	public void setValueDescription2(String valueDescription2) {
		this.valueDescription2 = valueDescription2;
	}

}
