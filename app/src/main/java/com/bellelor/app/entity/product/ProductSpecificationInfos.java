/*
 * Holds one product-specification response as Gson fills it from JSON: each field is bound to the
 * key named in its @SerializedName annotation, and the getters and setters only read and write
 * those fields. The nested list points to SpecificationInfos, which in turn groups entries under a
 * group name.
 */
package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

import java.util.List;

public class ProductSpecificationInfos extends BaseEntity {

	private static final long serialVersionUID = 1L;

	@SerializedName("SpecificationContent")
	private String specificationContent;

	/**
	 * A missing "Type" key leaves this at 0, the int default, so a 0 here cannot be told apart
	 * from an absent value.
	 */
	@SerializedName("Type")
	private int type;

	@SerializedName("ProductBasicInfo")
	private ProductBasicInfos productBasicInfo;

	@SerializedName("SpecificationInfo")
	private List<SpecificationInfos> specificationInfo;
	
	/**
	 * Weight is kept as the raw string from the JSON; nothing here parses it into a number.
	 */
	@SerializedName("Weight")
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

	public ProductBasicInfos getProductBasicInfo() {
		return productBasicInfo;
	}

	public void setProductBasicInfo(ProductBasicInfos productBasicInfo) {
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
