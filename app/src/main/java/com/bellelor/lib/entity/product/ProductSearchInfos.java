/*
 * Holds one page of product search results as Gson reads them: a list of filters, a list of
 * product detail entries from the ProductListItems key, and paging data.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.PageInfo;

import java.util.List;

public class ProductSearchInfos {
	private static final long serialVersionUID = 1L;
	
	private List<Filter> Filters;
	/**
	 * 商品详细信息
	 */
	@SerializedName(value = "ProductListItems")
	private List<ProductDetailInfos> productDetailInfo;

	/**
	 * 分页信息
	 */
	@SerializedName(value = "PageInfo")
	private PageInfo pageInfo;

	
	
	public List<Filter> getFilters() {
		return Filters;
	}

	public void setFilters(List<Filter> filters) {
		Filters = filters;
	}

	public List<ProductDetailInfos> getProductDetailInfo() {
		return productDetailInfo;
	}

	public void setProductDetailInfo(List<ProductDetailInfos> productDetailInfo) {
		this.productDetailInfo = productDetailInfo;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
}
