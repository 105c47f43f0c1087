/*
 * Holds the shared search parameters as public fields: keyword, barcode, page number and page
 * size. The three-argument constructor sets all but the barcode, which stays null.
 */
package com.bellelor.app.entity.product;

import com.bellelor.app.entity.common.BaseEntity;

public class ProductSearchConditionInfo extends BaseEntity {

	private static final long serialVersionUID = 2248575946578557030L;

	public ProductSearchConditionInfo()
	{
		
	}

	public ProductSearchConditionInfo(String keyword, int pageNumber, int pageSize)
	{
		this.Keyword = keyword;
		this.PageNumber = pageNumber;
		this.PageSize = pageSize;
	}
	
	public String Keyword;

	public int PageNumber;

	public int PageSize;

	public String Barcode;
}
