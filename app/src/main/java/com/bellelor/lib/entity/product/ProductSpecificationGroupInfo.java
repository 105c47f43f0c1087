/*
 * Describes one named group of product specifications as Gson reads it: a group name from
 * GroupName and a list of ProductSpecificationPairInfo entries from SpecificationPairList.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

import java.util.List;

public class ProductSpecificationGroupInfo extends BaseEntity {

	private static final long serialVersionUID = 1831403533233464153L;

	@SerializedName(value = "GroupName")
	private String groupName ;
	
	public void setGroupName(String groupName) {
	    this.groupName = groupName;
	}
	
	public String getGroupName() {
	    return groupName;
	}
	
				
	/**
	 * The field name differs from its JSON key. Renaming the field leaves parsing intact, but
	 * changing the annotation stops the list from being filled from existing replies.
	 */
	@SerializedName(value = "SpecificationPairList")
	private List<ProductSpecificationPairInfo> productSpecificationPairInfoList ;
	
	public void setProductSpecificationPairInfoList(List<ProductSpecificationPairInfo> productSpecificationPairInfoList) {
	    this.productSpecificationPairInfoList = productSpecificationPairInfoList;
	}
	
	public List<ProductSpecificationPairInfo> getProductSpecificationPairInfoList() {
	    return productSpecificationPairInfoList;
	}
	
				
}
