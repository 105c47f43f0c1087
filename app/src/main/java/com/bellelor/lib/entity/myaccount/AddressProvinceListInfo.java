/*
 * Wraps the province entries that Gson reads from the JSON key AddressProvinceInfoList. The field
 * stays null when the response lacks that key, so callers must check it before iterating.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 地址中省份列表
 */
public class AddressProvinceListInfo {

	@SerializedName("AddressProvinceInfoList")
	private List<AddressProvinceInfo> mAddressProvinceInfolist;

	public List<AddressProvinceInfo> getAddressProvinceInfolist() {
		return mAddressProvinceInfolist;
	}

	public void setAddressProvinceInfolist(List<AddressProvinceInfo> addressProvinceInfolist) {
		this.mAddressProvinceInfolist = addressProvinceInfolist;
	}

	
}
