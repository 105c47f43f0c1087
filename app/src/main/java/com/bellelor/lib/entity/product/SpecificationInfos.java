/*
 * Groups a list of SpecificationLists entries under a group name, read from the GroupName and
 * SpecificationList JSON keys; the list is stored and returned by reference.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

import java.util.List;

public class SpecificationInfos extends BaseEntity{
	private static final long serialVersionUID = 1L;
	@SerializedName("GroupName")
	private String groupName;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	 /**
	  * Left null, not empty, when the JSON has no SpecificationList key.
	  */
	 @SerializedName("SpecificationList")
	private List<SpecificationLists> specificationList;

	public List<SpecificationLists> getSpecificationList() {
		return specificationList;
	}

	public void setSpecificationList(List<SpecificationLists> specificationList) {
		this.specificationList = specificationList;
	}
	
}
