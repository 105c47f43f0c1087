/*
 * Mirrors ProductReviewScoreInfo with the same Score, EggCount and Name keys, but extends
 * BaseEntity and uses plain field names. It is the element type of the score list in
 * ProductReviewInfos, the second review-page shape.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class ProductScoreInfos extends BaseEntity{

	private static final long serialVersionUID = 1L;

	/**
	 * 商品评分分数
	 */
	@SerializedName(value = "Score")
	private float score;

	/**
	 * 评分项目蛋数量
	 */
	@SerializedName(value = "EggCount")
	private int eggCount;

	/**
	 * 商品评分名称
	 */
	@SerializedName(value = "Name")
	private String name;

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public int getEggCount() {
		return eggCount;
	}

	public void setEggCount(int eggCount) {
		this.eggCount = eggCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
