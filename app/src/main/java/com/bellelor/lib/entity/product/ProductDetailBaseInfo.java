/*
 * Serializable holder for a product's title, original price, discount, final price, image address,
 * model number and review summary, none of them tied to a Gson key name.
 */
package com.bellelor.lib.entity.product;

import java.io.Serializable;

/**
 * 产品基本信息
 */
public class ProductDetailBaseInfo implements Serializable
{	
	private static final long serialVersionUID = 9055948569835038169L;

	private String mTitle; // 标题
	private String mOriginalPrice; // 原价
	private String mDiscount; // 折扣
	private String mFilnal; // 最终价格
	
	private String mImageUrl;
	private String mImageURL; // 图片地址
	private String mItemNumber; // 产品型号
	
	private ProductReviewSummaryInfo mReviewSummaryInfo;	
}
