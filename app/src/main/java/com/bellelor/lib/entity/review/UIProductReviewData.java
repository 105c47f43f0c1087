/*
 * Holds one page of product review results as Gson deserializes it: score stats, tag usage stats,
 * the review list, paging data, an egg count and the average score. It implements HasPageInfo and
 * HasCollection so that generic paging code can read the page info and the items through
 * getPageInfo and getList without knowing this type. getList and getProductReviewList return the
 * same field, so a list set through setProductReviewList is what both of them see.
 */
package com.bellelor.lib.entity.review;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.HasPageInfo;
import com.bellelor.lib.entity.PageInfo;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class UIProductReviewData implements Serializable, HasPageInfo, HasCollection<UIProductReviewEntity> {
    private static final long serialVersionUID = 8698382955181228359L;

	/**
	 * 评论统计信息
	 */
	@SerializedName("EvaluateStats")
	private UIEvaluateStats evaluateStats;

	/**
	 * 标签统计信息
	 */
	@SerializedName("TagsStats")
	private List<UIReviewTagUseStats> tagsStats;

	/**
	 * 产品评论信息列表
	 */
	@SerializedName("ProductReviewList")
	private List<UIProductReviewEntity> productReviewList;

	/**
	 * 分页信息
	 */
	@SerializedName("PageInfo")
	private PageInfo pageInfo;
	
	/**
	 * 评论蛋数量
	 */
	@SerializedName("ReviewEggCount")
	private int reviewEggCount;
	
	/**
	 * 商品平均分
	 */
	@SerializedName("ProductAvgScore")
	private float productAvgScore;

	public UIEvaluateStats getEvaluateStats() {
		return evaluateStats;
	}

	public void setEvaluateStats(UIEvaluateStats evaluateStats) {
		this.evaluateStats = evaluateStats;
	}

	public List<UIReviewTagUseStats> getTagsStats() {
		return tagsStats;
	}

	public void setTagsStats(List<UIReviewTagUseStats> tagsStats) {
		this.tagsStats = tagsStats;
	}

	public List<UIProductReviewEntity> getProductReviewList() {
		return productReviewList;
	}

	public void setProductReviewList(List<UIProductReviewEntity> productReviewList) {
		this.productReviewList = productReviewList;
	}

	/**
	 * Returns null when the response had no PageInfo key, so paging code reading this through
	 * HasPageInfo must handle that case.
	 */
	@Override
	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	/**
	 * Returns the productReviewList reference itself, typed as a Collection. Changes made through
	 * it show up in getProductReviewList, and it is null when the JSON lacked ProductReviewList.
	 */
	@Override
	public Collection<UIProductReviewEntity> getList() {
		return productReviewList;
	}

	/**
	 * This count belongs to the whole page and is held apart from the per-review ReviewEggCount
	 * field in UIProductReviewEntity.
	 */
	public int getReviewEggCount() {
		return reviewEggCount;
	}

	public void setReviewEggCount(int reviewEggCount) {
		this.reviewEggCount = reviewEggCount;
	}

	public float getProductAvgScore() {
		return productAvgScore;
	}

	public void setProductAvgScore(float productAvgScore) {
		this.productAvgScore = productAvgScore;
	}
	
}
