/*
 * Holds review counts for a product as Gson reads them, with a total and one count for each of the
 * scores 1, 2 and 3. Nothing is computed here: the total and the three buckets are separate
 * fields, and each stays 0 when its key is missing from the JSON.
 */
package com.bellelor.lib.entity.review;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 
 * @Dec 点评统计信息
 */
public class UIEvaluateStats implements Serializable {
	private static final long serialVersionUID = -8629460625357310817L;

	/**
	 * 所有评论数
	 */
	@SerializedName("AllScoreCount")
	private int allScoreCount;

	/**
	 * 1分评论数
	 */
	@SerializedName("ScoreCount1")
	private int scoreCount1;

	/**
	 * 2分评论数
	 */
	@SerializedName("ScoreCount2")
	private int scoreCount2;

	/**
	 * 3分评论数
	 */
	@SerializedName("ScoreCount3")
	private int scoreCount3;

	public int getAllScoreCount() {
		return allScoreCount;
	}

	public void setAllScoreCount(int allScoreCount) {
		this.allScoreCount = allScoreCount;
	}

	public int getScoreCount1() {
		return scoreCount1;
	}

	public void setScoreCount1(int scoreCount1) {
		this.scoreCount1 = scoreCount1;
	}

	public int getScoreCount2() {
		return scoreCount2;
	}

	public void setScoreCount2(int scoreCount2) {
		this.scoreCount2 = scoreCount2;
	}

	public int getScoreCount3() {
		return scoreCount3;
	}

	public void setScoreCount3(int scoreCount3) {
		this.scoreCount3 = scoreCount3;
	}

}
