package com.bellelor.lib.entity.groupbuying;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIGroupBuyingTypeInfo implements Serializable {

	private static final long serialVersionUID = 1913418751701678871L;

	@SerializedName("TypePriority")
	private int mTypePriority;
	
	@SerializedName("GroupBuyingTypeSysNo")
	private int mGroupByingTypeSysNo;
	
	@SerializedName("ProductGroupBuyingTypeName")
	private String mProductGroupBuyingTypeName;

	/**
	 * Intro: get mTypePriority
	 * @return the mTypePriority
	 */
	public int getTypePriority() {
		return mTypePriority;
	}

	/**
	 * Intro: set mTypePriority
	 * @param mTypePriority the mTypePriority to set
	 */
	public void setTypePriority(int mTypePriority) {
		this.mTypePriority = mTypePriority;
	}
	
	/**
	 * Intro: get mGroupByingTypeSysNo
	 * @return the mGroupByingTypeSysNo
	 */
	public int getGroupBuyingTypeSysNo() {
		return mGroupByingTypeSysNo;
	}

	/**
	 * Intro: set mGroupByingTypeSysNo
	 * @param mGroupByingTypeSysNo the mGroupByingTypeSysNo to set
	 */
	public void setGroupByingTypeSysNo(int mGroupByingTypeSysNo) {
		this.mGroupByingTypeSysNo = mGroupByingTypeSysNo;
	}

	/**
	 * Intro: get mProductGroupBuyingTypeName
	 * @return the mProductGroupBuyingTypeName
	 */
	public String getProductGroupBuyingTypeName() {
		return mProductGroupBuyingTypeName;
	}

	/**
	 * Intro: set mProductGroupBuyingTypeName
	 * @param mProductGroupBuyingTypeName the mProductGroupBuyingTypeName to set
	 */
	public void setProductGroupBuyingTypeName(String mProductGroupBuyingTypeName) {
		this.mProductGroupBuyingTypeName = mProductGroupBuyingTypeName;
	}
}
