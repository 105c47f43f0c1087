/*
 * Builds a search request. The no-arg constructor starts at page 1 with 20 items and an empty
 * keyword, the public build methods fill in a keyword or a barcode and mark the list as a search
 * result, and toJson serializes the fields, including the inherited public ones, with Gson.
 */
package com.bellelor.app.entity.product;

import com.google.gson.Gson;
import com.bellelor.app.util.EnumUtil;

public class ProductSearchAdvancedConditionInfo extends
		ProductSearchConditionInfo {

	private static final long serialVersionUID = 3067156199998805036L;

	public EnumUtil.ProductListType ListType;
	
	public ProductSearchAdvancedConditionInfo() {
		super("", 1, 20);
	}
	
	public static ProductSearchAdvancedConditionInfo instance()
	{
		return new ProductSearchAdvancedConditionInfo();
	}

	/**
	 * Always resets to page 1 and size 20, and does not clear Barcode, so a condition already
	 * built from a barcode still carries it.
	 */
	public void buildSearchConditionWithKeyword(String keyword) {
		this.buildSearchConditionWithKeyword(keyword, 1, 20);
	}
	public void buildSearchConditionWithBarcode(String barcode)
	{
		this.buildSearchConditionWithBarcode(barcode, 1, 20);
	}
	
	private void buildSearchConditionWithBarcode(String barcode, int pageNumber, int pageSize)
	{
		this.Barcode = barcode;
		this.PageNumber = pageNumber;
		this.PageSize = pageSize;
		this.ListType = EnumUtil.ProductListType.SearchResultList;
	}

	private void buildSearchConditionWithKeyword(String keyword, int pageNumber,
			int pageSize) {
		this.Keyword = keyword;
		this.PageNumber = pageNumber;
		this.PageSize = pageSize;
		this.ListType = EnumUtil.ProductListType.SearchResultList;
	}

	@Override
	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
