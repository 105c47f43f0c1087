/*
 * Holds one named rating aspect for a product, with its score and egg count, as Gson reads them
 * from the Score, EggCount and Name keys. It implements Serializable directly with a fixed
 * serialVersionUID, so serialized instances stay readable as long as that value is unchanged.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductReviewScoreInfo implements Serializable{

	private static final long serialVersionUID = -8758557224331113702L;

	/**
	 * 商品评分分数
	 */
	@SerializedName(value = "Score")
	private float mScore;

	/**
	 * 评分项目蛋数量
	 */
	@SerializedName(value = "EggCount")
	private int mEggCount;

	/**
	 * 商品评分名称
	 */
	@SerializedName(value = "Name")
	private String mName;

	public float getScore() {
		return mScore;
	}

	public void setScore(float score) {
		this.mScore = score;
	}

	public int getEggCount() {
		return mEggCount;
	}

	public void setEggCount(int eggCount) {
		this.mEggCount = eggCount;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}
}
