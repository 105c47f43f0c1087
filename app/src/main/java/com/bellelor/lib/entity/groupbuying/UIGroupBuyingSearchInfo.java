/*
 * Holds the filter choices that come with a group-buying search response: lists of types, areas
 * and sort orders, each filled by Gson from its own JSON key. The getters and setters pass the
 * list references through as they are, so a change made to a returned list shows in this object.
 */
package com.bellelor.lib.entity.groupbuying;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UIGroupBuyingSearchInfo implements Serializable {

	private static final long serialVersionUID = 6553946881619370982L;

	@SerializedName("UIGroupBuyingTypeInfo")
	private List<UIGroupBuyingTypeInfo> mUIGroupBuyingTypeList;

	/**
	 * Gson binds this field by the exact key spelled here, so the name must match the server's
	 * JSON; if it differs, the area list stays null.
	 */
	@SerializedName("UIGroupBuyingAraeaInfo")
	private List<UIGroupBuyingAreaInfo> mUIGroupBuyingAreaList;
	
	@SerializedName("UIGroupBuyingSortInfo")
	private List<UIGroupBuyingSortInfo> mUIGroupBuyingSortList;
	
	/**
	 * @return the mUIGroupBuyingAreaList
	 */
	public List<UIGroupBuyingAreaInfo> getUIGroupBuyingAreaList() {
		return mUIGroupBuyingAreaList;
	}

	/**
	 * @param tUIGroupBuyingAreaList the tUIGroupBuyingAreaList to set
	 */
	public void setUIGroupBuyingAreaList(
			List<UIGroupBuyingAreaInfo> tUIGroupBuyingAreaList) {
		this.mUIGroupBuyingAreaList = tUIGroupBuyingAreaList;
	}

	/**
	 * @return the mUIGroupBuyingTypeList
	 */
	public List<UIGroupBuyingTypeInfo> getUIGroupBuyingTypeList() {
		return mUIGroupBuyingTypeList;
	}
	
	/**
	 * @param tUIGroupBuyingTypeList the tUIGroupBuyingTypeList to set
	 */
	public void setUIGroupBuyingTypeList(
			List<UIGroupBuyingTypeInfo> tUIGroupBuyingTypeList) {
		this.mUIGroupBuyingTypeList = tUIGroupBuyingTypeList;
	}
	
	/**
	 * @return the mUIGroupBuyingSortList
	 */
	public List<UIGroupBuyingSortInfo> getUIGroupBuyingSortList() {
		return mUIGroupBuyingSortList;
	}

	/**
	 * @param tUIGroupBuyingSortList the tUIGroupBuyingSortList to set
	 */
	public void setUIGroupBuyingSortList(
			List<UIGroupBuyingSortInfo> tUIGroupBuyingSortList) {
		this.mUIGroupBuyingSortList = tUIGroupBuyingSortList;
	}
	
}
