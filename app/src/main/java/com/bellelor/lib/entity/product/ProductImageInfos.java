/*
 * Image page data for a product. Gson fills the base product fields from ProductInfo and the image
 * list from ProductImageList, each element a ProductImageLists with small and medium addresses.
 * Either part stays null when its key is absent.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

import java.util.List;

public class ProductImageInfos extends BaseEntity {
	private static final long serialVersionUID = 1L;

	@SerializedName("ProductInfo")
	private ProductBasicInfo productBasicInfo;
	@SerializedName("ProductImageList")
	private List<ProductImageLists> productImageList;

	public ProductBasicInfo getProductBasicInfo() {
		return productBasicInfo;
	}

	public void setProductBasicInfo(ProductBasicInfo productBasicInfo) {
		this.productBasicInfo = productBasicInfo;
	}

	public List<ProductImageLists> getProductImageList() {
		return productImageList;
	}

	public void setProductImageList(List<ProductImageLists> productImageList) {
		this.productImageList = productImageList;
	}
}
