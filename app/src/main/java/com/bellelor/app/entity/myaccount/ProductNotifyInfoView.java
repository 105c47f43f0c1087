/*
 * Holds one page of product notifications parsed by Gson. The "UIProductNotifyInfoList" array
 * becomes a list of ProductNotifyInfo, and "PageInfo" supplies the paging data. The list field has
 * a singular name but holds every entry, and it stays null when its key is absent.
 */
package com.bellelor.app.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;
import com.bellelor.app.entity.product.PageInfo;

import java.util.List;

public class ProductNotifyInfoView extends BaseEntity {
	private static final long serialVersionUID = -1520488213064058361L;
	@SerializedName("UIProductNotifyInfoList")
	private List<ProductNotifyInfo> productNotifyInfo;
	@SerializedName("PageInfo")
	private PageInfo pageInfo;
	
	public List<ProductNotifyInfo> getProductNotifyInfo() {
		return productNotifyInfo;
	}
	public void setProductNotifyInfo(List<ProductNotifyInfo> productNotifyInfo) {
		this.productNotifyInfo = productNotifyInfo;
	}
	public PageInfo getPageInfo() {
		return pageInfo;
	}
	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
}
