/*
 * Holds one page of product reviews as Gson parses it: the product's basic info, per-aspect score
 * entries, the individual reviews, paging info, counts for each score from 0 to 5, and an overall
 * score with review and egg counts. It is a plain carrier: each getter returns the stored value,
 * and nothing is derived or cross-checked here.
 */
package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

import java.util.List;

public class ProductReviewInfos extends BaseEntity {
	private static final long serialVersionUID = 1L;
	@SerializedName("ProductInfo")
	private ProductBasicInfos productBasicInfo;
	
	/**
	 * A list of score entries, each with its own name, score and egg count, rather than a single
	 * score; null when the key is absent.
	 */
	@SerializedName("ProductScoreInfo")
	private List<ProductScoreInfos> productScoreInfo;
	
	@SerializedName("SingleReviewInfo")
	private List<SingleReviewInfos> singleReviewInfo;
	
	@SerializedName("PageInfo")
	private PageInfos pageInfo;
	/**
	 * 0~5 count
	 */
	@SerializedName("TotalCount0") 
	private int TotalCount0;
	
	/**
	 * These fields start with a capital letter, so the setters below assign them without this. The
	 * parameter differs only in case (totalCount1 versus TotalCount1), so renaming either one to
	 * match the other would make the setter assign the parameter to itself.
	 */
	@SerializedName("TotalCount1")
	private int TotalCount1;
	
	@SerializedName("TotalCount2")
	private int TotalCount2;
	
	@SerializedName("TotalCount3")
	private int TotalCount3;
	
	@SerializedName("TotalCount4")
	private int TotalCount4;
	
	@SerializedName("TotalCount5")
	private int TotalCount5;
	
	/**
	 * A float, so a score such as 4.5 keeps its fraction, unlike the int counts; it is not
	 * computed from TotalCount0 to TotalCount5.
	 */
	@SerializedName("ReviewScore")
	private float reviewScore;

	@SerializedName("ReviewCount")
	private int reviewCount;
	
	@SerializedName("ReviewEggCount")
	private int reviewEggCount;
	
	public ProductBasicInfos getProductBasicInfo() {
		return productBasicInfo;
	}

	public void setProductBasicInfo(ProductBasicInfos productBasicInfo) {
		this.productBasicInfo = productBasicInfo;
	}

	public List<ProductScoreInfos> getProductScoreInfo() {
		return productScoreInfo;
	}

	public void setProductScoreInfo(List<ProductScoreInfos> productScoreInfo) {
		this.productScoreInfo = productScoreInfo;
	}

	public List<SingleReviewInfos> getSingleReviewInfo() {
		return singleReviewInfo;
	}

	public void setSingleReviewInfo(List<SingleReviewInfos> singleReviewInfo) {
		this.singleReviewInfo = singleReviewInfo;
	}

	public PageInfos getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfos pageInfo) {
		this.pageInfo = pageInfo;
	}
	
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

	public void setTotalCount0(int totalCount0) {
		TotalCount0 = totalCount0;
	}

	public int getTotalCount0() {
		return TotalCount0;
	}

	public void setTotalCount1(int totalCount1) {
		TotalCount1 = totalCount1;
	}

	public int getTotalCount1() {
		return TotalCount1;
	}

	public void setTotalCount2(int totalCount2) {
		TotalCount2 = totalCount2;
	}

	public int getTotalCount2() {
		return TotalCount2;
	}

	public void setTotalCount3(int totalCount3) {
		TotalCount3 = totalCount3;
	}

	public int getTotalCount3() {
		return TotalCount3;
	}

	public void setTotalCount4(int totalCount4) {
		TotalCount4 = totalCount4;
	}

	public int getTotalCount4() {
		return TotalCount4;
	}

	public void setTotalCount5(int totalCount5) {
		TotalCount5 = totalCount5;
	}

	public int getTotalCount5() {
		return TotalCount5;
	}
	
	
}
