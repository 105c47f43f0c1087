/*
 * One selectable delivery slot as Gson reads it: a numeric key, a date string and a range label.
 * All three are plain getter/setter pairs with no checks.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliveryTimeRangeInfo implements Serializable {
	
	private static final long serialVersionUID = -1476859973554303293L;
	
	@SerializedName("TimeRangeKey")
	private int mTimeRangeKey;
	
	@SerializedName("DeliveryDate")
	private String mDeliveryDate;
	
	/**
	 * The field name lacks "Type", but Gson maps it from DeliveryTimeRangeType. Renaming the field
	 * is harmless as long as the annotation stays.
	 */
	@SerializedName("DeliveryTimeRangeType")
	private String mDeliveryTimeRange;

	public void setTimeRangeKey(int mTimeRangeKey) {
		this.mTimeRangeKey = mTimeRangeKey;
	}

	public int getTimeRangeKey() {
		return mTimeRangeKey;
	}

	public void setDeliveryDate(String mDeliveryDate) {
		this.mDeliveryDate = mDeliveryDate;
	}

	public String getDeliveryDate() {
		return mDeliveryDate;
	}

	public void setDeliveryTimeRange(String mDeliveryTimeRange) {
		this.mDeliveryTimeRange = mDeliveryTimeRange;
	}

	public String getDeliveryTimeRange() {
		return mDeliveryTimeRange;
	}
}
