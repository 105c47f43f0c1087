package com.bellelor.lib.entity.groupbuying;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIGroupBuyingAreaInfo implements Serializable {

	private static final long serialVersionUID = -5928163947575638285L;

	@SerializedName("AreaPriority")
	private int mAreaPriority;

	@SerializedName("GroupBuyingAreaSysNo")
	private int mGroupByingAreaSysNo;

	@SerializedName("ProductGroupBuyingAreaName")
	private String mProductGroupBuyingAreaName;

	/**
	 * Intro: get mAreaPriority
	 * @return the mAreaPriority
	 */
	public int getAreaPriority() {
		return mAreaPriority;
	}

	/**
	 * Intro: set mAreaPriority
	 * @param mAreaPriority the mAreaPriority to set
	 */
	public void setAreaPriority(int mAreaPriority) {
		this.mAreaPriority = mAreaPriority;
	}

	/**
	 * Intro: get mGroupByingAreaSysNo
	 * @return the mGroupByingAreaSysNo
	 */
	public int getGroupBuyingAreaSysNo() {
		return mGroupByingAreaSysNo;
	}

	/**
	 * Intro: set mGroupByingAreaSysNo
	 * @param mGroupByingAreaSysNo the mGroupByingAreaSysNo to set
	 */
	public void setGroupByingAreaSysNo(int mGroupByingAreaSysNo) {
		this.mGroupByingAreaSysNo = mGroupByingAreaSysNo;
	}

	/**
	 * Intro: get mProductGroupBuyingAreaName
	 * @return the mProductGroupBuyingAreaName
	 */
	public String getProductGroupBuyingAreaName() {
		return mProductGroupBuyingAreaName;
	}

	/**
	 * Intro: set mProductGroupBuyingAreaName
	 * @param mProductGroupBuyingAreaName the mProductGroupBuyingAreaName to set
	 */
	public void setProductGroupBuyingAreaName(String mProductGroupBuyingAreaName) {
		this.mProductGroupBuyingAreaName = mProductGroupBuyingAreaName;
	}
}
