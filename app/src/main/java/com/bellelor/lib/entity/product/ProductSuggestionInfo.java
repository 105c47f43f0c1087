/*
 * Holds one search suggestion, a keyword and the number of matching products, as Gson reads them
 * from the Keyword and ProductItemCount keys.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductSuggestionInfo implements Serializable {

	private static final long serialVersionUID = -1842506403405390304L;

	/**
	 * 商品搜索联想词
	 */
	@SerializedName(value = "Keyword")
	private String mKeyWord;

	/**
	 * 商品数量
	 */
	@SerializedName(value = "ProductItemCount")
	private int mProductItemCount;

	/**
	 * Accessor names differ from the fields and JSON keys: setKeywords and getKeyWords cover the
	 * Keyword key, and setCount and getCount cover ProductItemCount.
	 */
	public void setKeywords(String keyWord) {
		this.mKeyWord = keyWord;
	}

	public String getKeyWords() {
		return mKeyWord;
	}

	public void setCount(int count) {
		this.mProductItemCount = count;
	}

	public int getCount() {
		return mProductItemCount;
	}
}
