/*
 * A mutable set of public fields describing a product listing query, with no Gson annotations and
 * no checks. A new instance starts with the default sort and a page size of 20.
 */
package com.bellelor.lib.entity.product;

public class ProductBrowseCriteria
{
	public static final int SORT_DEFAULT = 10;
	public static final int SORT_PRICE_LOW_TO_HIGH = 30;
	public static final int SORT_PRICE_HIGH_TO_LOW = 40;
	public static final int SORT_COMMENDCOUNT_MORE_TO_LESS = 20;
	public static final int SORT_DATE_NEW_TO_OLD = 50;
	public static final int SORT_SALE_HIGH_TO_LOW = 60;

	public static final int SORT_REVIEWSCORE_HIGH_TO_LOW = 130;

	public String N;
	public String barcode;
	public String keyword;
	public int sort = SORT_DEFAULT;
	public int pageSize = 20;
	public int pageNumber;
	public String filter;
	public int EP;
	public int categoryID;

	/**
	 * Each filter is a distinct single bit, so several can be combined with bitwise OR; for
	 * example, 0x01 | 0x20 gives 0x21.
	 */
	public static final int FILTER_HAS_CASH_REBATE = 0x01;
	public static final int FILTER_PRESENT_POINT = 0x02;
	public static final int FILTER_IS_FREE_SHIPPING = 0x04;
	public static final int FILTER_HAS_GIFT = 0x08;
	public static final int FILTER_IS_COUNT_DOWN_PRODUCT = 0x10;
	public static final int FILTER_HAS_STOCK = 0x20;

}
