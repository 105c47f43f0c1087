/*
 * Pairs one review's detail with basic information on the reviewed product and an egg count. It is
 * one element of the list held by UIProductReviewData. Gson fills all three fields, and
 * reviewEggCount has no accessor here.
 */
package com.bellelor.lib.entity.review;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.product.ProductBasicInfo;

import java.io.Serializable;

/**
 * 
 * @Dec 点评产品基本信息
 */
public class UIProductReviewEntity implements Serializable {
	private static final long serialVersionUID = -5047542447300835092L;

	/**
	 * 商品评论信息
	 */
	@SerializedName("ReviewDetail")
	private UIReviewInfo reviewDetail;

	/**
	 * 商品信息
	 */
	@SerializedName("ProductInfo")
	private ProductBasicInfo productInfo;

	/**
	 * 评论蛋数量
	 */
	@SerializedName("ReviewEggCount")
	private int reviewEggCount;

	/**
	 * Returns null if the JSON lacked ReviewDetail. Callers reach the author through this object's
	 * getCustomerInfo.
	 */
	public UIReviewInfo getReviewDetail() {
		return reviewDetail;
	}

	public void setReviewDetail(UIReviewInfo reviewDetail) {
		this.reviewDetail = reviewDetail;
	}

	public ProductBasicInfo getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(ProductBasicInfo productInfo) {
		this.productInfo = productInfo;
	}

}
