/*
 * Holds one page of product stock-reminder entries read from JSON. Gson fills the list from the
 * "UIProductNotifyInfoList" key and the paging data from "PageInfo", and callers read both back
 * through the getters.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;
import com.bellelor.lib.entity.PageInfo;

import java.util.List;

/**
 * 爱临近缺货商品提醒信息列表
 *
 */
public class ProductNotifyInfoView extends BaseEntity {
    /**
     * Kept fixed so that copies written by Java serialization still read back after fields are
     * added.
     */
    private static final long serialVersionUID = -1520488213064058361L;
    /**
	 * 爱临近缺货商品提醒信息列表
	 */
	@SerializedName("UIProductNotifyInfoList")
	private List<ProductNotifyItemInfo> productNotifyInfo;
	@SerializedName("PageInfo")
	private PageInfo pageInfo;

	/**
	 * Returns the stored list itself, not a copy; it is null when the JSON lacked the key.
	 */
	public List<ProductNotifyItemInfo> getProductNotifyInfo() {
		return productNotifyInfo;
	}

	public void setProductNotifyInfo(List<ProductNotifyItemInfo> productNotifyInfo) {
		this.productNotifyInfo = productNotifyInfo;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

}
