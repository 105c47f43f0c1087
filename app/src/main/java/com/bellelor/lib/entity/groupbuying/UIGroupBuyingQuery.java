package com.bellelor.lib.entity.groupbuying;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIGroupBuyingQuery implements Serializable {

	private static final long serialVersionUID = -5369612991027449863L;
	
	@SerializedName("PageIndex")
	private int mPageIndex;

	@SerializedName("PageSize")
	private int mPageSize;

	@SerializedName("GroupBuyingArea")
	private int mGroupBuyingArea;

	@SerializedName("GroupBuyingType")
	private int mGroupBuyingType;

	@SerializedName("GroupBuyingSort")
	private int mGroupBuyingSort;
	
	@SerializedName("GroupBuyingSortType")
	private boolean mGroupBuyingSortType;
	/**
	 * Intro: get mPageSize
	 * @return the mPageSize
	 */
	public int getPageSize() {
		return mPageSize;
	}

	/**
	 * Intro: set mPageSize
	 * @param mPageSize the mPageSize to set
	 */
	public void setPageSize(int mPageSize) {
		this.mPageSize = mPageSize;
	}

	/**
	 * Intro: get mPageIndex
	 * @return the mPageIndex
	 */
	public int getPageIndex() {
		return mPageIndex;
	}

	/**
	 * Intro: set mPageIndex
	 * @param mPageIndex the mPageIndex to set
	 */
	public void setPageIndex(int mPageIndex) {
		this.mPageIndex = mPageIndex;
	}

	/**
	 * Intro: get mGroupBuyingArea
	 * @return the mGroupBuyingArea
	 */
	public int getGroupBuyingArea() {
		return mGroupBuyingArea;
	}

	/**
	 * Intro: set mGroupBuyingArea
	 * @param mGroupBuyingArea the mGroupBuyingArea to set
	 */
	public void setGroupBuyingArea(int mGroupBuyingArea) {
		this.mGroupBuyingArea = mGroupBuyingArea;
	}

	/**
	 * @return the mGroupBuyingType
	 */
	public int getGroupBuyingType() {
		return mGroupBuyingType;
	}

	/**
	 * @param mGroupBuyingType the mGroupBuyingType to set
	 */
	public void setGroupBuyingType(int mGroupBuyingType) {
		this.mGroupBuyingType = mGroupBuyingType;
	}

	/**
	 * @return the mGroupBuyingSort
	 */
	public int getGroupBuyingSort() {
		return mGroupBuyingSort;
	}

	/**
	 * @param mGroupBuyingSort the mGroupBuyingSort to set
	 */
	public void setGroupBuyingSort(int mGroupBuyingSort) {
		this.mGroupBuyingSort = mGroupBuyingSort;
	}
	/**
	 * @return the mGroupBuyingSortType
	 */
	public boolean isGroupBuyingSortType() {
		return mGroupBuyingSortType;
	}

	/**
	 * @param mGroupBuyingSortType the mGroupBuyingSortType to set
	 */
	public void setGroupBuyingSortType(boolean mGroupBuyingSortType) {
		this.mGroupBuyingSortType = mGroupBuyingSortType;
	}
	
}
