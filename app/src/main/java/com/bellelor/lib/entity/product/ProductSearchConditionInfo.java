/*
 * Carries the basic product search request fields. They are public and have no annotations, so
 * Gson writes them under their own names: Keyword, Barcode, PageNumber and PageSize.
 */
package com.bellelor.lib.entity.product;

import com.bellelor.lib.entity.BaseEntity;

public class ProductSearchConditionInfo extends BaseEntity {

	private static final long serialVersionUID = 2248575946578557030L;

	/**
	 * Leaves both strings null and both paging values at zero.
	 */
	public ProductSearchConditionInfo() {

	}

	/**
	 * Sets the keyword and paging only; Barcode stays null.
	 */
	public ProductSearchConditionInfo(String keyWord, int pageNumber,
			int pageSize) {
		Keyword = keyWord;
		PageNumber = pageNumber;
		PageSize = pageSize;
	}

	/**
	 * 检索关键字
	 */
	public String Keyword;

	/**
	 * 条码
	 */
	public String Barcode;

	/**
	 * 页号
	 */
	public int PageNumber;

	/**
	 * 每页显示的商品数量
	 */
	public int PageSize;

}
