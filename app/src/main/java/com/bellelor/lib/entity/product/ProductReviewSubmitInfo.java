/*
 * Gson-mapped review payload. It mixes public score, title, Prons, cons and service fields, which
 * callers set directly, with private type, content, tags, score and image fields that go through
 * accessors.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 提交的商品评论。
 */
public class ProductReviewSubmitInfo implements Serializable {

	private static final long serialVersionUID = -4029196689830392391L;

	/**
	 * Scores 1 to 4 are strings while mScore is an int. Nothing here checks their range or keeps
	 * them consistent with each other.
	 */
	@SerializedName("Score1")
	public String score1;

	@SerializedName("Score2")
	public String score2;

	@SerializedName("Score3")
	public String score3;

	@SerializedName("Score4")
	public String score4;

	@SerializedName("Title")
	public String title;

	@SerializedName("Prons")
	public String prons;

	@SerializedName("Cons")
	public String cons;

	@SerializedName("Service")
	public String service;

	@SerializedName("Type")
	private String mType;

	@SerializedName("Content")
	private String mContent;

	@SerializedName("Tags")
	private String mTags;

	/**
	 * The int score defaults to 0 when never set, and Gson writes primitives, so it is sent as 0
	 * rather than left out.
	 */
	@SerializedName("Score")
	private int mScore;

	/**
	 * The image is held as a String in whatever format the caller sets.
	 */
	@SerializedName("Image")
	private String mImage;

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		this.mType = type;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	public String getTags() {
		return mTags;
	}

	public void setTags(String tags) {
		this.mTags = tags;
	}

	public int getScore() {
		return mScore;
	}

	public void setScore(int score) {
		this.mScore = score;
	}

	public String getImage() {
		return mImage;
	}

	public void setImage(String image) {
		this.mImage = image;
	}
}
