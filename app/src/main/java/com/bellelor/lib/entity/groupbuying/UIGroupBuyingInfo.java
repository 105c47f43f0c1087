package com.bellelor.lib.entity.groupbuying;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.product.ProductBasicInfo;

public class UIGroupBuyingInfo extends ProductBasicInfo {

	private static final long serialVersionUID = 3715769365083678195L;

	@SerializedName("GroupBuyingSysNo")
	private int mGroupBuyingSysNo;

	@SerializedName("GroupBuyingTitle")
	private String mGroupBuyingTitle;

	@SerializedName("EndDate")
	private String mEndDate;

	@SerializedName("IsByGroup")
	private boolean mIsByGroup;

	@SerializedName("GroupBuyingTypeSysNo")
	private int mGroupBuyingTypeSysNo;

	@SerializedName("GroupBuyingTypeName")
	private String mGroupBuyingTypeName;

	@SerializedName("Discount")
	private double mDiscount;

	@SerializedName("AreaSysNo")
	private int mAreaSysNo;

	@SerializedName("BuyNumber")
	private int mBuyNumber;

	@SerializedName("AreaName")
	private String mAreaName;

	@SerializedName("Priority")
	private int mPriority;

	private long mlastModified;

	public String getAreaName() {
		return mAreaName;
	}

	public void setAreaName(String mAreaName) {
		this.mAreaName = mAreaName;
	}

	/**
	 * Intro: get mPriority
	 * @return the mPriority
	 */
	public int getPriority() {
		return mPriority;
	}

	/**
	 * Intro: set mPriority
	 * @param mPriority the mPriority to set
	 */
	public void setPriority(int mPriority) {
		this.mPriority = mPriority;
	}

	/**
	 * Intro: get mAreaSysNo
	 * @return the mAreaSysNo
	 */
	public int getAreaSysNo() {
		return mAreaSysNo;
	}

	/**
	 * Intro: set mAreaSysNo
	 * @param mAreaSysNo the mAreaSysNo to set
	 */
	public void setAreaSysNo(int mAreaSysNo) {
		this.mAreaSysNo = mAreaSysNo;
	}

	/**
	 * Intro: get mBuyNumber
	 * @return the mBuyNumber
	 */
	public int getBuyNumber() {
		return mBuyNumber;
	}

	/**
	 * Intro: set mBuyNumber
	 * @param mBuyNumber the mBuyNumber to set
	 */
	public void setBuyNumber(int mBuyNumber) {
		this.mBuyNumber = mBuyNumber;
	}


	/**
	 * Intro: get mEndDate
	 * @return the mEndDate
	 */
	public String getEndDate() {
		return mEndDate;
	}

	/**
	 * Intro: set mEndDate
	 * @param mEndDate the mEndDate to set
	 */
	public void setEndDate(String mEndDate) {
		this.mEndDate = mEndDate;
	}

	/**
	 * Intro: get mGroupBuyingSysNo
	 * @return the mGroupBuyingSysNo
	 */
	public int getGroupBuyingSysNo() {
		return mGroupBuyingSysNo;
	}

	/**
	 * Intro: set mGroupBuyingSysNo
	 * @param mGroupBuyingSysNo the mGroupBuyingSysNo to set
	 */
	public void setGroupBuyingSysNo(int mGroupBuyingSysNo) {
		this.mGroupBuyingSysNo = mGroupBuyingSysNo;
	}

	/**
	 * Intro: get mGroupBuyingTitle
	 * @return the mGroupBuyingTitle
	 */
	public String getGroupBuyingTitle() {
		return mGroupBuyingTitle;
	}

	/**
	 * Intro: set mGroupBuyingTitle
	 * @param mGroupBuyingTitle the mGroupBuyingTitle to set
	 */
	public void setGroupBuyingTitle(String mGroupBuyingTitle) {
		this.mGroupBuyingTitle = mGroupBuyingTitle;
	}

	/**
	 * Intro: get mGroupBuyingTypeSysNo
	 * @return the mGroupBuyingTypeSysNo
	 */
	public int getGroupBuyingTypeSysNo() {
		return mGroupBuyingTypeSysNo;
	}

	/**
	 * Intro: set mGroupBuyingTypeSysNo
	 * @param mGroupBuyingTypeSysNo the mGroupBuyingTypeSysNo to set
	 */
	public void setGroupBuyingTypeSysNo(int mGroupBuyingTypeSysNo) {
		this.mGroupBuyingTypeSysNo = mGroupBuyingTypeSysNo;
	}

	/**
	 * Intro: get mGroupBuyingTypeName
	 * @return the mGroupBuyingTypeName
	 */
	public String getGroupBuyingTypeName() {
		return mGroupBuyingTypeName;
	}

	/**
	 * Intro: set mGroupBuyingTypeName
	 * @param mGroupBuyingTypeName the mGroupBuyingTypeName to set
	 */
	public void setGroupBuyingTypeName(String mGroupBuyingTypeName) {
		this.mGroupBuyingTypeName = mGroupBuyingTypeName;
	}

	/**
	 * Intro: get mIsByGroup
	 * @return the mIsByGroup
	 */
	public boolean isIsByGroup() {
		return mIsByGroup;
	}

	/**
	 * Intro: set mIsByGroup
	 * @param mIsByGroup the mIsByGroup to set
	 */
	public void setIsByGroup(boolean mIsByGroup) {
		this.mIsByGroup = mIsByGroup;
	}

	/**
	 * Intro: get mDiscount
	 * @return the mDiscount
	 */
	public double getDiscount() {
		return mDiscount;
	}

	/**
	 * Intro: set mDiscount
	 * @param mDiscount the mDiscount to set
	 */
	public void setDiscount(double mDiscount) {
		this.mDiscount = mDiscount;
	}

	/**
	 * Intro: get mlastModified
	 * @return the mlastModified
	 */
	public long getlastModified() {
		return mlastModified;
	}

	/**
	 * Intro: set mlastModified
	 * @param mlastModified the mlastModified to set
	 */
	public void setlastModified(long mlastModified) {
		this.mlastModified = mlastModified;
	}
}
