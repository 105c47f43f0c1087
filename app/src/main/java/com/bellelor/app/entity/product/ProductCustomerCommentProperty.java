/*
 * Wraps the list of product score entries sent under the ProductScoreInfo JSON key; the list is
 * null when that key is absent.
 */
package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

import java.util.List;

public class ProductCustomerCommentProperty extends BaseEntity{

	@SerializedName("ProductScoreInfo")
	private List<ProductScoreInfos> productScoreInfo;

	public List<ProductScoreInfos> getProductScoreInfo() {
		return productScoreInfo;
	}

	public void setProductScoreInfo(List<ProductScoreInfos> productScoreInfo) {
		this.productScoreInfo = productScoreInfo;
	}

}
