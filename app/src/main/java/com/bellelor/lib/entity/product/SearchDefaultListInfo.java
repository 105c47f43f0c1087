/*
 * Carries a keyword string and an int item count, read from the Keyword and ProductItemCount JSON
 * keys; the field is named keyWords but maps to the singular key.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class SearchDefaultListInfo extends BaseEntity {

	private static final long serialVersionUID = 4774288488973128242L;
	
	@SerializedName("Keyword")
	private String keyWords;
	
	public void setKeyWords(String keyWords){
		this.keyWords = keyWords;
	}
	
	public String getKeyWords(){
		return keyWords;
	}
	
	@SerializedName("ProductItemCount")
	private int productItemCount;
	
	public void setProductItemCount(int productItemCount){
		this.productItemCount = productItemCount;
	}
	
	public int getProductItemCount(){
		return productItemCount;
	}
}
