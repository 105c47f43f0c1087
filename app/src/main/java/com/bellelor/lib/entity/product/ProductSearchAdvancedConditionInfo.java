/*
 * Builds a product search condition and turns it into JSON with Gson. A new instance starts on
 * page 1 with 20 items per page. A public build method then sets a keyword or a barcode, resets
 * paging to page 1 of 20 and marks ListType as SearchResultList, and toJson produces the request
 * body.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.Gson;
import com.bellelor.lib.util.EnumUtil;

public class ProductSearchAdvancedConditionInfo extends
		ProductSearchConditionInfo {
	private static final long serialVersionUID = 3067156199998805036L;

	// 列表类型
	public EnumUtil.ProductListType ListType;

	public ProductSearchAdvancedConditionInfo() {
		super("", 1, 20);
	}

	public static ProductSearchAdvancedConditionInfo instance() {
		return new ProductSearchAdvancedConditionInfo();
	}

	/**
	 * 构造请求新蛋网服务的请求的条件 关键字搜索
	 */
	public void buildSearchConditionWithKeyword(String keyword) {
		buildSearchConditionWithKeyword(keyword, 1, 20);
	}

	/**
	 * 构造请求新蛋网服务的请求的条件 条码搜索
	 */
	public void buildSearchConditionWithBarcode(String barcode) {
		buildSearchConditionWithBarcode(barcode, 1, 20);
	}

	/**
	 * Neither builder clears the field the other one sets, so reusing one instance for a keyword
	 * search and then a barcode search sends both Keyword and Barcode.
	 */
	private void buildSearchConditionWithBarcode(String barcode, int pageNumber,
			int pageSize) {
		// Barcode 字段用于条码搜索
		Barcode = barcode;
		// 设置请求的页号
		this.PageNumber = pageNumber;
		// 设置每页的商品数量
		this.PageSize = pageSize;
		ListType = EnumUtil.ProductListType.SearchResultList;
	}
	
	private void buildSearchConditionWithKeyword(String keyword, int pageNumber,
			int pageSize) {
		// keyword 字段用于关键字搜索
		this.Keyword = keyword;
		// 设置请求的页号
		this.PageNumber = pageNumber;
		// 设置每页的商品数量
		this.PageSize = pageSize;
		ListType = EnumUtil.ProductListType.SearchResultList;
	}
	

	@Override
	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
