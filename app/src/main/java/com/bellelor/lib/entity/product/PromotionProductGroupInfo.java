/*
 * Collects promotion product cells under a group number and name; PromotionInfo holds lists of
 * these groups, which gives a two-level list of groups and cells.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotionProductGroupInfo {

	@SerializedName("GroupNo")
	private int mGroupNo;
	@SerializedName("GroupName")
	private String mGroupName;
	/**
	 * Stored by reference from the setter, so changes made through the returned list are seen by
	 * every holder of it.
	 */
	@SerializedName("GroupProductList")
	private List<PromotionProductCellInfo> mGroupProductList;

	public void setGroupNo(int groupNo) {
		mGroupNo = groupNo;
	}

	public int getGroupNo() {
		return mGroupNo;
	}

	public void setGroupName(String groupName) {
		mGroupName = groupName;
	}

	public String getGroupName() {
		return mGroupName;
	}

	public void setGroupProductList(
			List<PromotionProductCellInfo> groupProductList) {
		mGroupProductList = groupProductList;
	}

	public List<PromotionProductCellInfo> getGroupProductList() {
		return mGroupProductList;
	}
}
