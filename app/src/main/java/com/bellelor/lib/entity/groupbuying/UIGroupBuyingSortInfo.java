package com.bellelor.lib.entity.groupbuying;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIGroupBuyingSortInfo implements Serializable {

	private static final long serialVersionUID = -5928163947575638285L;

	@SerializedName("TypePriority")
	private int mTypePriority;

	@SerializedName("SortId")
	private int mSortId;

	@SerializedName("SortName")
	private String mSortName;

	@SerializedName("SortType")
	private boolean mSortType;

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
	 * Intro: get mSortId
	 * @return the mSortId
	 */
	public int getSortId() {
		return mSortId;
	}

	/**
	 * Intro: set mSortId
	 * @param mSortId the mSortId to set
	 */
	public void setSortId(int mSortId) {
		this.mSortId = mSortId;
	}

	/**
	 * Intro: get mSortName
	 * @return the mSortName
	 */
	public String getSortName() {
		return mSortName;
	}

	/**
	 * Intro: set mSortName
	 * @param mSortName the mSortName to set
	 */
	public void setSortName(String mSortName) {
		this.mSortName = mSortName;
	}

	/**
	 * Intro: get mSortType
	 * @return the mSortType
	 */
	public boolean getSortType() {
		return mSortType;
	}

	/**
	 * Intro: set mSortType
	 * @param mSortType the mSortType to set
	 */
	public void setSortType(boolean mSortType) {
		this.mSortType = mSortType;
	}
}
