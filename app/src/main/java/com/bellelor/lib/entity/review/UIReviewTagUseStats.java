/*
 * Gson-mapped pair of a review tag name (JSON key Name) and its use count (JSON key Count),
 * serializable so it can be passed between components.
 */
package com.bellelor.lib.entity.review;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 评论标签及其使用次数。
 */
public class UIReviewTagUseStats implements Serializable {

	private static final long serialVersionUID = 363807301251819565L;

	@SerializedName("Name")
	private String mName;

	@SerializedName("Count")
	private int mCount;

	/**
	 * No-argument constructor leaves the name null and the count 0 until a setter or Gson fills
	 * them.
	 */
	public UIReviewTagUseStats() {
	}

	public UIReviewTagUseStats(String name, int count) {
		this.mName = name;
		this.mCount = count;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}
}
