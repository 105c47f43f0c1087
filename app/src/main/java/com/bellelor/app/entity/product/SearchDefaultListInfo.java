package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

public class SearchDefaultListInfo extends BaseEntity {

	private static final long serialVersionUID = 4774288488973128242L;

	/**
	 * <pre>
	 * keyWords
	 * </pre>
	 */
	@SerializedName("Keyword")
	private String keyWords;
	
	/**
	 * <pre>
	 * number of product items
	 * </pre>
	 */
	@SerializedName("ProductItemCount")
	private int productItemCount;

	/**
	 * <pre>
	 * Setter for keyWords
	 * </pre>
	 */
	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

	/**
	 * <pre>
	 * Getter for keyWords
	 * </pre>
	 */
	public String getKeyWords() {
		return keyWords;
	}

	/**
	 * <pre>
	 * Setter for productItemCount
	 * </pre>
	 */
	public void setProductItemCount(int productItemCount) {
		this.productItemCount = productItemCount;
	}

	/**
	 * <pre>
	 * Getter for productItemCount
	 * </pre>
	 */
	public int getProductItemCount() {
		return productItemCount;
	}
}
