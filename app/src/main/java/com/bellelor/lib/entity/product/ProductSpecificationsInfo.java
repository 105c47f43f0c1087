/*
 * Maps the same five JSON keys as ProductSpecificationInfos, but types its group list as
 * ProductSpecificationInfo and does not extend BaseEntity. Gson fills the fields directly, and the
 * accessors pass values through without checks. A missing key leaves its object or list null and
 * Type at zero.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductSpecificationsInfo {
	@SerializedName(value = "SpecificationContent")
	private String mSpecificationContent;
	
	/**
	 * Type is read as an int; nothing here gives its values a meaning or rejects unexpected ones.
	 */
	@SerializedName(value = "Type")
	private int mType;
	
	@SerializedName(value = "ProductBasicInfo")
	private ProductBasicInfo mProductBasicInfo;
	
	@SerializedName(value = "SpecificationInfo")
	private List<ProductSpecificationInfo> mSpecificationInfo;
	
	@SerializedName(value = "Weight")
	private String mWeight;

	public String getSpecificationContent() {
		return mSpecificationContent;
	}

	public void setSpecificationContent(String specificationContent) {
		this.mSpecificationContent = specificationContent;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}

	public ProductBasicInfo getProductBasicInfo() {
		return mProductBasicInfo;
	}

	public void setProductBasicInfo(ProductBasicInfo productBasicInfo) {
		this.mProductBasicInfo = productBasicInfo;
	}

	public List<ProductSpecificationInfo> getSpecificationInfo() {
		return mSpecificationInfo;
	}

	public void setSpecificationInfo(List<ProductSpecificationInfo> specificationInfo) {
		this.mSpecificationInfo = specificationInfo;
	}

	public String getWeight() {
		return mWeight;
	}

	public void setWeight(String weight) {
		this.mWeight = weight;
	}
}
