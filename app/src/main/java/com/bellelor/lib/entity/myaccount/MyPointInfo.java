/*
 * Holds point history parsed by Gson: a list of earned-point entries, a list of spent-point
 * entries and paging info. Unlike the separate obtain and use classes, it carries both lists
 * together and implements neither paging interface.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;
import com.bellelor.lib.entity.PageInfo;

import java.util.List;

/**
 * 我的积分
 */
public class MyPointInfo extends BaseEntity {

	private static final long serialVersionUID = -4439180439018981077L;

	/**
	 * These keys carry a UI prefix, as do the same keys in the single-list classes.
	 */
	@SerializedName("UIObtainPointInfoList")
	private List<ObtainPointInfo> obtainPointInfoList;
	
	@SerializedName("UIConsumePointInfoList")
	private List<ConsumePointInfo> consumePointInfoList;
	
	/**
	 * One PageInfo is stored for the object; there is none per list.
	 */
	@SerializedName("PageInfo")
	private PageInfo pageInfo;
	
	
	public List<ObtainPointInfo> getObtainPointInfoList() {
		return obtainPointInfoList;
	}

	public void setObtainPointInfoList(List<ObtainPointInfo> obtainPointInfoList) {
		this.obtainPointInfoList = obtainPointInfoList;
	}

	public List<ConsumePointInfo> getConsumePointInfoList() {
		return consumePointInfoList;
	}

	public void setConsumePointInfoList(
			List<ConsumePointInfo> consumePointInfoList) {
		this.consumePointInfoList = consumePointInfoList;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
	
	
	
}
