/*
 * Gson-mapped pair read from the Key and Value JSON fields.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 规格参数的一项：名称与取值。
 */
public class ProductSpecificationItemInfo implements Serializable {

	private static final long serialVersionUID = 3444909049549968361L;

	/**
	 * Both values are null when their keys are missing, so callers should check before showing
	 * them.
	 */
	@SerializedName("Key")
	private String mKey;

	@SerializedName("Value")
	private String mValue;

	public String getKey() {
		return mKey;
	}

	public void setKey(String key) {
		this.mKey = key;
	}

	public String getValue() {
		return mValue;
	}

	public void setValue(String value) {
		this.mValue = value;
	}
}
