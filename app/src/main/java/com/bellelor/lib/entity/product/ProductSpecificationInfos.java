/*
 * Holds the specification reply for one product as Gson reads it: a content string, an integer
 * type, a basic product summary, a list of SpecificationInfos groups and a weight. It uses the
 * same JSON keys as ProductSpecificationsInfo, but it extends BaseEntity and types its group list
 * as SpecificationInfos. This lets one reply be parsed into either class.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

import java.util.List;

public class ProductSpecificationInfos extends BaseEntity{
	private static final long serialVersionUID = 1L;

	@SerializedName(value = "SpecificationContent")
	private String specificationContent;
	
	@SerializedName(value = "Type")
	private int type;
	
	@SerializedName(value = "ProductBasicInfo")
	private ProductBasicInfo productBasicInfo;
	
	@SerializedName(value = "SpecificationInfo")
	private List<SpecificationInfos> specificationInfo;
	
	/**
	 * Weight is kept as text rather than a number, so any unit or formatting in the reply passes
	 * through unparsed.
	 */
	@SerializedName(value = "Weight")
	private String weight;

	public String getSpecificationContent() {
		return specificationContent;
	}

	public void setSpecificationContent(String specificationContent) {
		this.specificationContent = specificationContent;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ProductBasicInfo getProductBasicInfo() {
		return productBasicInfo;
	}

	public void setProductBasicInfo(ProductBasicInfo productBasicInfo) {
		this.productBasicInfo = productBasicInfo;
	}

	public List<SpecificationInfos> getSpecificationInfo() {
		return specificationInfo;
	}

	public void setSpecificationInfo(List<SpecificationInfos> specificationInfo) {
		this.specificationInfo = specificationInfo;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
