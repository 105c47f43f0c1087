/*
 * Models a paged group-buying search response read by Gson: one page of items, the paging data and
 * the filter options. Through HasCollection and HasPageInfo, generic paging code reads the items
 * by getList and the paging state by getPageInfo.
 */
package com.bellelor.lib.entity.groupbuying;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.HasPageInfo;
import com.bellelor.lib.entity.PageInfo;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class UIGroupBuyingQueryResult implements Serializable,HasCollection<UIGroupBuyingInfo>,HasPageInfo {

	private static final long serialVersionUID = 6553946881619370982L;

	/**
	 * This class has no setter for it, so it is filled only from the "PageInfo" key during Gson
	 * parsing; it stays null if the key is missing.
	 */
	@SerializedName("PageInfo")
	private PageInfo mPageInfo;

	@SerializedName("UIGroupBuyingInfo")
	private List<UIGroupBuyingInfo> mUIGroupBuyingInfoList;
	
	@SerializedName("UIGroupBuyingSearch")
	private UIGroupBuyingSearchInfo mUIGroupBuyingSearchInfo;
	
	/**
	 * @return the mUIGroupBuyingInfoList
	 */
	public List<UIGroupBuyingInfo> getUIGroupBuyingInfoList() {
		return mUIGroupBuyingInfoList;
	}

	/**
	 * @param tUIGroupBuyingList the tUIGroupBuyingList to set
	 */
	public void setUIGroupBuyingInfoList(
			List<UIGroupBuyingInfo> tUIGroupBuyingList) {
		this.mUIGroupBuyingInfoList = tUIGroupBuyingList;
	}

	/**
	 * @return the mUIGroupBuyingSearchInfo
	 */
	public UIGroupBuyingSearchInfo getUIGroupBuyingSearchInfo() {
		return mUIGroupBuyingSearchInfo;
	}

	/**
	 * @param tUIGroupBuyingSearchInfo the tUIGroupBuyingSearchInfo to set
	 */
	public void setUIGroupBuyingSearchInfo(
			UIGroupBuyingSearchInfo tUIGroupBuyingSearchInfo) {
		this.mUIGroupBuyingSearchInfo = tUIGroupBuyingSearchInfo;
	}

	@Override
	public PageInfo getPageInfo() {
		return mPageInfo;
	}

	@Override
	public Collection<UIGroupBuyingInfo> getList() {
		// Returns the same list reference as getUIGroupBuyingInfoList, so the generic caller and
		// this object share one list; it is null when the response had no "UIGroupBuyingInfo" key.
		return getUIGroupBuyingInfoList();
	}
}
