/*
 * Holds one page of earned-point entries with its paging info. It exposes them through HasPageInfo
 * and HasCollection, so code written against those interfaces can treat it like other paged lists.
 * getList returns the same list as getObtainPointInfoList, not a copy.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.HasPageInfo;
import com.bellelor.lib.entity.PageInfo;

import java.util.Collection;
import java.util.List;

/**
 * 我的积分获取信息
 * 
 */
public class MyPointObtainInfo implements HasPageInfo,HasCollection<ObtainPointInfo>{
	
	/**
	 * Tag string "obtain" for the earned-points kind; TYPE_CONSUME in the use class is its
	 * counterpart.
	 */
	public static final String TYPE_OBTAIN = "obtain";
	
	@SerializedName("UIObtainPointInfoList")
	private List<ObtainPointInfo> mObtainPointInfoList;
	@SerializedName("PageInfo")
	private PageInfo mPageInfo;
	
	public List<ObtainPointInfo> getObtainPointInfoList() {
		return mObtainPointInfoList;
	}

	public void setObtainPointInfoList(
			List<ObtainPointInfo> obtainPointInfoList) {
		this.mObtainPointInfoList = obtainPointInfoList;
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
	public Collection<ObtainPointInfo> getList() {
		return mObtainPointInfoList;
	}
	
}
