/*
 * Holds one named score entry with a float score and an int egg count, filled by Gson from the
 * Score, EggCount and Name keys and exposed through plain accessors; absent numeric keys read as
 * 0.
 */
package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

public class ProductScoreInfos extends BaseEntity {
	private static final long serialVersionUID = 1L;
	@SerializedName("Score")
	private float score;
	
	@SerializedName("EggCount")
	private int eggCount;
	
	@SerializedName("Name")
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
