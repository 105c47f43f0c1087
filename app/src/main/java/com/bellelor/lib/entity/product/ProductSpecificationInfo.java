/*
 * Holds one specification group, a name and a list of ProductSpecificationItemInfo entries, which
 * Gson reads from the GroupName and SpecificationList keys. It is the element type of the
 * specification list in ProductSpecificationsInfo.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductSpecificationInfo {

	/**
	 * 规格分组名称
	 */
	@SerializedName(value = "GroupName")
	private String mGroupName ;
	
	public String getGroupName() {
		return mGroupName;
	}
	
	public void setGroupName(String groupName) {
		this.mGroupName = groupName;
	}

	
	@SerializedName(value = "SpecificationList")
	private List<ProductSpecificationItemInfo> mSpecificationList ;
	
	public List<ProductSpecificationItemInfo> getSpecificationList() {
		return mSpecificationList;
	}

	public void setSpecificationList(List<ProductSpecificationItemInfo> specificationList) {
		this.mSpecificationList = specificationList;
	}

}
