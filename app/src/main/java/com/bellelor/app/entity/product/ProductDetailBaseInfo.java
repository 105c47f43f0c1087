/*
 * Serializable holder for a product's title, price strings, image links, item number and review
 * summary, kept as plain private fields.
 */
package com.bellelor.app.entity.product;

import java.io.Serializable;

public class ProductDetailBaseInfo implements Serializable{

	private static final long serialVersionUID = 9055948569835038169L;
	
	private String mTitle;
	private String mOriginalPrice;
	private String mDiscount;
	private String mFilnal;
	private String mImageUrl;
	private String mImageURL;
	private String mItemNumber;
	
	private ProductReviewSummaryInfo mReviewSummaryInfo;
	
	

}
