/*
 * Gson-mapped province holding an id and a name, and its text form is just the name.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 省份。
 */
public class AddressProvinceInfo implements Serializable {

	private static final long serialVersionUID = -943112837488127619L;

	/**
	 * A primitive id, so it defaults to 0 when the JSON omits ProvinceId.
	 */
	@SerializedName("ProvinceId")
	private int mProvinceId;

	@SerializedName("ProvinceName")
	private String mProvinceName;

	public int getProvinceId() {
		return mProvinceId;
	}

	public void setProvinceId(int provinceId) {
		this.mProvinceId = provinceId;
	}

	public String getProvinceName() {
		return mProvinceName;
	}

	public void setProvinceName(String provinceName) {
		this.mProvinceName = provinceName;
	}

	/**
	 * Returns only the name, so anything that shows this object through toString shows the
	 * province name; it returns null when no name was set.
	 */
	@Override
	public String toString() {
		return mProvinceName;
	}
}
