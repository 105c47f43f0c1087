/*
 * Wraps one page of a product list response, which may arrive under any of three list keys and two
 * paging keys; the getters pick whichever was sent, so callers see a single list and a single page
 * info.
 */
package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;
import com.bellelor.app.entity.common.CoremetricsInfo;

import java.util.List;

public class ProductListInfo extends BaseEntity {
	private static final long serialVersionUID = -7221350282765150303L;

	@SerializedName("ProductListItems")
	private List<ProductListItemInfo> productListItems;

	@SerializedName("PageInfo")
	private PageInfo pageInfo;

	@SerializedName("CoremetricsInfo")
	private CoremetricsInfo coremetricsInfo;

	@SerializedName("PageNumberList")
	public List<Integer> pageNumberList;
	

	@SerializedName("DailyDealsList")
	private List<ProductListItemInfo> productListDailyDeals;
	
	@SerializedName("ProductItemList")
	private List<ProductListItemInfo> productItemList;

	/**
	 * Checks the lists in a fixed order (daily deals, then ProductListItems, then ProductItemList)
	 * and returns the first non-null one, even if it is empty; null means none of the three keys
	 * was present.
	 */
	public List<ProductListItemInfo> getProductList() {
		if (this.productListDailyDeals != null) {
			return this.productListDailyDeals;
		}

		if (this.productListItems != null) {
			return this.productListItems;
		}
		
		if (this.productItemList!=null) {
			return this.productItemList;
		}

		return null;
	}

	/**
	 * Prefers PaginationInfo over PageInfo when both are sent, and returns null if neither is.
	 */
	public PageInfo getPageInfo() {
		if (this.paginationInfo != null) {
			return this.paginationInfo;
		}

		if (this.pageInfo != null) {
			return this.pageInfo;
		}

		return null;
	}

	public CoremetricsInfo getCoremetricsInfo() {
		return coremetricsInfo;
	}

	public void setCoremetricsInfo(CoremetricsInfo coremetricsInfo) {
		this.coremetricsInfo = coremetricsInfo;
	}

	public List<Integer> getPageNumberList() {
		return pageNumberList;
	}

	public void setPageNumberList(List<Integer> pageNumberList) {
		this.pageNumberList = pageNumberList;
	}
	
	@SerializedName("PaginationInfo")
	private PageInfo paginationInfo;


}
