/*
 * Carries one count that Gson reads from the JSON key ValidQtyNotifyCount into the field Count.
 * The count is 0 when the key is missing.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

public class AvailableProductNotifyCount {

	@SerializedName("ValidQtyNotifyCount")
	private int Count;
	
	public void setCount(int count) {
		Count = count;
	}

	public int getCount() {
		return Count;
	}


}
