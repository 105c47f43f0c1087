/*
 * Holds a product search result page with paging info, product items and filters, read by Gson
 * from PageInfo, ProductListItems and Filters; unlike its neighbours, it does not extend
 * BaseEntity.
 */
package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductSearchInfos {
	private static final long serialVersionUID = 1L;
	@SerializedName("PageInfo")
	private PageInfos pageInfo;

	@SerializedName("ProductListItems")
	private List<ProductDetailInfos> productDetailInfo;

	private List<Filter> Filters;

	public List<Filter> getFilters() {
		return Filters;
	}

	public void setFilters(List<Filter> filters) {
		Filters = filters;
	}

	public List<ProductDetailInfos> getProductDetailInfo() {
		return productDetailInfo;
	}

	public void setProductDetailInfo(
			List<ProductDetailInfos> productDetailInfo) {
		this.productDetailInfo = productDetailInfo;
	}

	public PageInfos getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfos pageInfo) {
		this.pageInfo = pageInfo;
	} 
	
}
