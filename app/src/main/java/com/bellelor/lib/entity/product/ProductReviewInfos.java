/*
 * Gives a second, parallel shape for the same review reply. It reads the same JSON keys as
 * ProductReviewInfo, but types the score list as ProductScoreInfos and the review list as
 * SingleReviewInfos, and it extends BaseEntity. It has no field for the ProductDetailInfo key, so
 * Gson skips that key when it parses into this class. It does not implement the paging or
 * collection interfaces, so callers reach the reviews and paging data only through its own
 * getters.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;
import com.bellelor.lib.entity.PageInfo;

import java.util.List;

/**
 * A missing key leaves its field null or zero; each setter stores the reference it is given,
 * without validation.
 */
public class ProductReviewInfos extends BaseEntity{
	private static final long serialVersionUID = 1L;

	/**
	 * 商品基本信息
	 */
	@SerializedName(value = "ProductInfo")
	private ProductBasicInfo productBasicInfo;
	
	/**
	 * 商品评分信息
	 */
	@SerializedName(value = "ProductScoreInfo")
	private List<ProductScoreInfos> productScoreInfo;
	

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
	private List<SingleReviewInfos> singleReviewInfo;

	/**
	 * 分页信息
	 */
	@SerializedName(value = "PageInfo")
	private PageInfo pageInfo;

	/**
	 * 商品评论总分
	 */
	@SerializedName(value = "ReviewScore")
	private float reviewScore;

	/**
	 * 商品评论总数
	 */
	@SerializedName(value = "ReviewCount")
	private int reviewCount;

	/**
	 * 商品总蛋数
	 */
	@SerializedName(value = "ReviewEggCount")
	private int reviewEggCount;

	
	
	
	public ProductBasicInfo getProductBasicInfo() {
		return productBasicInfo;
	}

	public void setProductBasicInfo(ProductBasicInfo productBasicInfo) {
		this.productBasicInfo = productBasicInfo;
	}

	public List<ProductScoreInfos> getProductScoreInfo() {
		return productScoreInfo;
	}

	public void setProductScoreInfo(List<ProductScoreInfos> productScoreInfo) {
		this.productScoreInfo = productScoreInfo;
	}

	/**
	 * Elements are SingleReviewInfos rather than ProductReviewItemInfo, so lists from the two
	 * review shapes cannot be swapped without conversion.
	 */
	public List<SingleReviewInfos> getSingleReviewInfo() {
		return singleReviewInfo;
	}

	public void setSingleReviewInfo(List<SingleReviewInfos> singleReviewInfo) {
		this.singleReviewInfo = singleReviewInfo;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	/**
	 * The overall score is kept as sent; it is not computed from getProductScoreInfo.
	 */
	public float getReviewScore() {
		return reviewScore;
	}

	public void setReviewScore(float reviewScore) {
		this.reviewScore = reviewScore;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public int getReviewEggCount() {
		return reviewEggCount;
	}

	public void setReviewEggCount(int reviewEggCount) {
		this.reviewEggCount = reviewEggCount;
	}

	/**
	 * Here setters come before getters for the star totals. TotalCount0 holds the count for all
	 * reviews and 1 to 5 hold the per-star counts, with no check that they agree.
	 */
	public void setTotalCount0(int totalCount0) {
		this.TotalCount0 = totalCount0;
	}

	public int getTotalCount0() {
		return TotalCount0;
	}

	public void setTotalCount1(int totalCount1) {
		this.TotalCount1 = totalCount1;
	}

	public int getTotalCount1() {
		return TotalCount1;
	}

	public void setTotalCount2(int totalCount2) {
		this.TotalCount2 = totalCount2;
	}

	public int getTotalCount2() {
		return TotalCount2;
	}

	public void setTotalCount3(int totalCount3) {
		this.TotalCount3 = totalCount3;
	}

	public int getTotalCount3() {
		return TotalCount3;
	}

	public void setTotalCount4(int totalCount4) {
		this.TotalCount4 = totalCount4;
	}

	public int getTotalCount4() {
		return TotalCount4;
	}

	public void setTotalCount5(int totalCount5) {
		this.TotalCount5 = totalCount5;
	}

	public int getTotalCount5() {
		return TotalCount5;
	}
}
