/*
 * Holds one page of spent-point entries with its paging info. It exposes them through HasPageInfo
 * and HasCollection, so code written against those interfaces can treat it like other paged lists.
 * getList returns the same list as getConsumePointInfoList, not a copy.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.HasPageInfo;
import com.bellelor.lib.entity.PageInfo;

import java.util.Collection;
import java.util.List;

/**
 * 我的积分使用信息
 */
public class MyPointUseInfo implements HasPageInfo,HasCollection<ConsumePointInfo>{
	
	/**
	 * Tag string "consume" for the spent-points kind; TYPE_OBTAIN in the obtain class is its
	 * counterpart.
	 */
	public static final String TYPE_CONSUME = "consume";
	
	@SerializedName("UIConsumePointInfoList")
	private List<ConsumePointInfo> mConsumePointInfoList;
	@SerializedName("PageInfo")
	private PageInfo mPageInfo;
	
	public List<ConsumePointInfo> getConsumePointInfoList() {
		return mConsumePointInfoList;
	}

	public void setConsumePointInfoList(
			List<ConsumePointInfo> consumePointInfoList) {
		this.mConsumePointInfoList = consumePointInfoList;
	}

	@Override
	public PageInfo getPageInfo() {
		return mPageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.mPageInfo = pageInfo;
	}

	/**
	 * Returns the field directly. It is null when the JSON key was absent, and changes made
	 * through it change this object.
	 */
	@Override
	public Collection<ConsumePointInfo> getList() {
		return mConsumePointInfoList;
	}
	
}
