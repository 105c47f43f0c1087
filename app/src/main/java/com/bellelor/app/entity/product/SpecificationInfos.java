/*
 * One named group of specification entries as Gson maps it, with "GroupName" and
 * "SpecificationList" filling the two fields; ProductSpecificationInfos holds a list of these
 * groups.
 */
package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

import java.util.List;

public class SpecificationInfos extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("GroupName")
	private String groupName;
	
	/**
	 * This stays null, not empty, when the JSON lacks the key, so callers that iterate it should
	 * check first.
	 */
	@SerializedName("SpecificationList")
	private List<SpecificationLists> specificationList;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<SpecificationLists> getSpecificationList() {
		return specificationList;
	}

	public void setSpecificationList(List<SpecificationLists> specificationList) {
		this.specificationList = specificationList;
	}
	
	
	
	
}
