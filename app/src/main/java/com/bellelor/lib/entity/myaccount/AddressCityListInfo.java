/*
 * Wraps the city entries that Gson reads from the JSON key AddressCityInfoList. The getter returns
 * the stored list itself, which stays null when the response has no such key.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 地址中城市列表
 */
public class AddressCityListInfo {

	@SerializedName("AddressCityInfoList")
	private List<AddressCityInfo> mAddressCityInfoList;

	public List<AddressCityInfo> getAddressCityInfoList() {
		return mAddressCityInfoList;
	}

	public void setAddressCityInfoList(List<AddressCityInfo> addressCityInfoList) {
		this.mAddressCityInfoList = addressCityInfoList;
	}

	
}
