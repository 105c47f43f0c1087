package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

import java.util.List;

public class ProductSpecificationGroupInfo extends BaseEntity {

	private static final long serialVersionUID = 1831403533233464153L;

	/**
	 * <pre>
	 * GroupName
	 * </pre>
	 */
	@SerializedName("GroupName")
	private String groupName;

	/**
	 * <pre>
	 * ProductSpecificationPairInfo
	 * </pre>
	 */
	@SerializedName("SpecificationPairList")
	private List<ProductSpecificationPairInfo> productSpecificationPairInfoList;

	/**
	 * <pre>
	 * Setter for groupName
	 * </pre>
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * <pre>
	 * Getter for groupName
	 * </pre>
	 */
	public String getGroupName() {
		return groupName;
	}
	
	/**
	 * <pre>
	 * Setter for ProductSpecificationPairInfo
	 * </pre>
	 */
	public void setProductSpecificationPairInfoList(List<ProductSpecificationPairInfo> productSpecificationPairInfoList) {
		this.productSpecificationPairInfoList = productSpecificationPairInfoList;
	}

	/**
	 * <pre>
	 * Getter for ProductSpecificationPairInfo
	 * </pre>
	 */
	public List<ProductSpecificationPairInfo> getProductSpecificationPairInfoList() {
		return productSpecificationPairInfoList;
	}
	
}
