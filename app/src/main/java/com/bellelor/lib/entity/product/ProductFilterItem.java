/*
 * One choice inside a ProductFilter's item list, parsed by Gson from the EnId, Name and
 * ProductCount keys. ProductCount is left at 0 when its key is missing.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductFilterItem implements Serializable
{
	private static final long serialVersionUID = -5075643989825811794L;

	@SerializedName("EnId")
	private String mEnId;
	@SerializedName("Name")
	private String mName;
	@SerializedName("ProductCount")
	private int mProductCount;
	
	public String getEnId() {
		return mEnId;
	}
	public void setEnId(String enId) {
		this.mEnId = enId;
	}
	public String getName() {
		return mName;
	}
	public void setName(String name) {
		this.mName = name;
	}
	public int getProductCount() {
		return mProductCount;
	}
	public void setProductCount(int productCount) {
		this.mProductCount = productCount;
	}
	
	
}
