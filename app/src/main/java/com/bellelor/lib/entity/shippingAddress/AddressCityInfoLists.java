/*
 * Holds the list of AddressCityInfo entries that Gson reads from the JSON key AddressCityInfoList,
 * with a plain getter and setter. The list is stored and returned as the same reference, and stays
 * null when that key is absent.
 */
package com.bellelor.lib.entity.shippingAddress;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;
import com.bellelor.lib.entity.myaccount.AddressCityInfo;

import java.util.List;

public class AddressCityInfoLists extends BaseEntity {

	private static final long serialVersionUID = 6505931620649580767L;

	@SerializedName("AddressCityInfoList")
	private List<AddressCityInfo> addressCityInfoList;

	/**
	 * @return the addressCityInfoList
	 */
	public List<AddressCityInfo> getAddressCityInfoList() {
		return addressCityInfoList;
	}

	/**
	 * @param addressCityInfoList the addressCityInfoList to set
	 */
	public void setAddressCityInfoList(List<AddressCityInfo> addressCityInfoList) {
		this.addressCityInfoList = addressCityInfoList;
	}

}
