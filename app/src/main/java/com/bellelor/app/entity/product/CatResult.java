/*
 * Holds one page of category browsing results: the product entries, the paging state and the
 * filters offered for them. Each getter returns the stored reference, so a part that was never set
 * reads as null.
 */
package com.bellelor.app.entity.product;

import java.io.Serializable;
import java.util.List;

public class CatResult implements Serializable {
	private List<ProductDetailInfos> ProductListItems;

	private PageInfo PageInfo;

	private List<Filter> Filters;

	public List<ProductDetailInfos> getProductListItems() {
		return ProductListItems;
	}

	public void setProductListItems(List<ProductDetailInfos> productListItems) {
		ProductListItems = productListItems;
	}

	public PageInfo getPageInfo() {
		return PageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		PageInfo = pageInfo;
	}

	public List<Filter> getFilters() {
		return Filters;
	}

	public void setFilters(List<Filter> filter) {
		Filters = filter;
	}

}
