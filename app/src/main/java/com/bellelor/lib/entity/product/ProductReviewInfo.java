/*
 * Holds one page of product reviews as Gson reads it from a JSON reply, using the key in each
 * @SerializedName. Beside the review list it carries a basic product summary and a detail object,
 * a list of per-aspect scores, an overall score, a review count and an egg count. It also has six
 * TotalCount values: five per star level and one for all reviews. It implements the shared
 * HasPageInfo and HasCollection interfaces, so code written against them can page through reviews
 * without knowing this class. Every accessor reads or writes its field directly, with no checks.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.HasPageInfo;
import com.bellelor.lib.entity.PageInfo;

import java.util.Collection;
import java.util.List;

/**
 * Any key missing from the JSON leaves its field at the Java default: null for objects and lists,
 * zero for counts and scores.
 */
public class ProductReviewInfo implements HasPageInfo, HasCollection<ProductReviewItemInfo> {

	/**
	 * 商品基本信息(用于商品评论)
	 */
	@SerializedName(value = "ProductInfo")
	private ProductBasicInfo mProductInfo;
	
	/**
	 * 商品基本信息(用于商品相关链接)
	 */
	@SerializedName(value = "ProductDetailInfo")
	private ProductDetailsInfo mProductDetailInfo;
	
	/**
	 * 商品评分信息
	 */
	@SerializedName(value = "ProductScoreInfo")
	private List<ProductReviewScoreInfo> mProductScoreInfo;
	
	
	// 1星评论数
	@SerializedName(value = "TotalCount1")
	private int TotalCount1;
	// 2星评论数
	@SerializedName(value = "TotalCount2")
	private int TotalCount2;
	// 3星评论数
	@SerializedName(value = "TotalCount3")
	private int TotalCount3;
	// 4星评论数
	@SerializedName(value = "TotalCount4")
	private int TotalCount4;
	// 5星评论数
	@SerializedName(value = "TotalCount5")
	private int TotalCount5;
	// 所有评论数
	@SerializedName(value = "TotalCount0")
	private int TotalCount0;

	/**
	 * 用户评论信息
	 */
	@SerializedName(value = "SingleReviewInfo")
	private List<ProductReviewItemInfo> mSingleReviewInfo;

	/**
	 * 分页信息
	 */
	@SerializedName(value = "PageInfo")
	private PageInfo mPageInfo;

	/**
	 * 商品评论总分
	 */
	@SerializedName(value = "ReviewScore")
	private float mReviewScore;

	/**
	 * 商品评论总数
	 */
	@SerializedName(value = "ReviewCount")
	private int mReviewCount;

	/**
	 * 商品总蛋数
	 */
	@SerializedName(value = "ReviewEggCount")
	private int mReviewEggCount;

	

	public ProductBasicInfo getProductBasicInfo() {
		return mProductInfo;
	}

	public void setProductBasicInfo(ProductBasicInfo productInfo) {
		this.mProductInfo = productInfo;
	}
	
	public ProductDetailsInfo getProductDetailInfo() {
		return mProductDetailInfo;
	}

	public void setProductDetailInfo(ProductDetailsInfo productInfo) {
		this.mProductDetailInfo = productInfo;
	}

	public List<ProductReviewScoreInfo> getProductScoreInfo() {
		return mProductScoreInfo;
	}

	public void setProductScoreInfo(List<ProductReviewScoreInfo> productScoreInfo) {
		this.mProductScoreInfo = productScoreInfo;
	}

	

	/**
	 * Returns the same list object that getList exposes, so a change made through either path
	 * shows in both.
	 */
	public List<ProductReviewItemInfo> getSingleReviewInfo() {
		return mSingleReviewInfo;
	}

	public void setSingleReviewInfo(List<ProductReviewItemInfo> singleReviewInfo) {
		this.mSingleReviewInfo = singleReviewInfo;
	}

	public PageInfo getPageInfo() {
		return mPageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.mPageInfo = pageInfo;
	}

	/**
	 * The overall score is stored as delivered; nothing here derives it from the per-aspect
	 * entries in getProductScoreInfo.
	 */
	public float getReviewScore() {
		return mReviewScore;
	}

	public void setReviewScore(float reviewScore) {
		this.mReviewScore = reviewScore;
	}

	/**
	 * The review count and TotalCount0 come from separate keys, and this class never compares or
	 * reconciles them.
	 */
	public int getReviewCount() {
		return mReviewCount;
	}

	public void setReviewCount(int reviewCount) {
		this.mReviewCount = reviewCount;
	}

	public int getReviewEggCount() {
		return mReviewEggCount;
	}

	public void setReviewEggCount(int reviewEggCount) {
		this.mReviewEggCount = reviewEggCount;
	}

	/**
	 * Returns the review list typed as a Collection; it is null when the reply had no
	 * SingleReviewInfo key.
	 */
	public Collection<ProductReviewItemInfo> getList() {
		return mSingleReviewInfo;
	}

	/**
	 * The six star totals are independent values: nothing checks that counts 1 to 5 add up to
	 * TotalCount0, so display code should not assume they do.
	 */
	public int getTotalCount0() {
		return TotalCount0;
	}

	public void setTotalCount0(int totalCount0) {
		this.TotalCount0 = totalCount0;
	}

	public int getTotalCount1() {
		return TotalCount1;
	}

	public void setTotalCount1(int totalCount1) {
		this.TotalCount1 = totalCount1;
	}

	public int getTotalCount2() {
		return TotalCount2;
	}

	public void setTotalCount2(int totalCount2) {
		this.TotalCount2 = totalCount2;
	}

	public int getTotalCount3() {
		return TotalCount3;
	}

	public void setTotalCount3(int totalCount3) {
		this.TotalCount3 = totalCount3;
	}

	public int getTotalCount4() {
		return TotalCount4;
	}

	public void setTotalCount4(int totalCount4) {
		this.TotalCount4 = totalCount4;
	}

	public int getTotalCount5() {
		return TotalCount5;
	}

	public void setTotalCount5(int totalCount5) {
		this.TotalCount5 = totalCount5;
	}

}
