package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

import java.util.List;

public class ProductSpecificationInfo extends BaseEntity {

	private static final long serialVersionUID = -3458430722921625690L;

	/**
	 * <pre>
	 * neweggItemNumber
	 * </pre>
	 */
	@SerializedName("NeweggItemNumber")
	private String neweggItemNumber;
	
	/**
	 * <pre>
	 * title
	 * </pre>
	 */
	@SerializedName("Title")
	private String title;
	
	/**
	 * <pre>
	 * productSpecificationGroupInfo
	 * </pre>
	 */
	@SerializedName("SpecificationGroupList")
	private List<ProductSpecificationGroupInfo> productSpecificationGroupInfo;

	/**
	 * <pre>
	 * Setter for neweggItemNumber
	 * </pre>
	 */
	public void setNeweggItemNumber(String neweggItemNumber) {
		this.neweggItemNumber = neweggItemNumber;
	}

	/**
	 * <pre>
	 * Getter for neweggItemNumber
	 * </pre>
	 */
	public String getNeweggItemNumber() {
		return neweggItemNumber;
	}

	/**
	 * <pre>
	 * Setter for title
	 * </pre>
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * <pre>
	 * Getter for title
	 * </pre>
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * <pre>
	 * Setter for productSpecificationGroupInfo
	 * </pre>
	 */
	public void setProductSpecificationGroupInfo(
			List<ProductSpecificationGroupInfo> productSpecificationGroupInfo) {
		this.productSpecificationGroupInfo = productSpecificationGroupInfo;
	}

	/**
	 * <pre>
	 * Getter for productSpecificationGroupInfo
	 * </pre>
	 */
	public List<ProductSpecificationGroupInfo> getProductSpecificationGroupInfo() {
		return productSpecificationGroupInfo;
	}
	
}
