/*
 * Customer review properties of a product, holding the per-item score list that Gson reads from
 * the ProductScoreInfo key. The list stays null when the key is absent.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

import java.util.List;

/**
 * 产品客户点评属性信息
 * 
 */
public class ProductCustomerCommentProperty extends BaseEntity {
	@SerializedName("ProductScoreInfo")
	private List<ProductScoreInfos> productScoreInfo;

	public List<ProductScoreInfos> getProductScoreInfo() {
		return productScoreInfo;
	}

	public void setProductScoreInfo(List<ProductScoreInfos> productScoreInfo) {
		this.productScoreInfo = productScoreInfo;
	}

}
