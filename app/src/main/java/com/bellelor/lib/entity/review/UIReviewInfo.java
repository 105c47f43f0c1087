/*
 * Holds one review as Gson reads it: ids, reference type, two content strings, time, score,
 * images, source, like and reply counts, the author's profile and tags. The class has no logic.
 * The SOURCE_TYPE constants give 0 and 1 as the two named values of source. hasLiked is the one
 * field without @SerializedName, and it is meant as state kept on the device for the current user.
 */
package com.bellelor.lib.entity.review;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Dec 评论详细信息
 */
public class UIReviewInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps Java serialization of this class stable when fields are added
	 * or reordered.
	 */
	private static final long serialVersionUID = -3603960255591195385L;

	/**
	 * 评论数据来源 中国站
	 */
	public static int SOURCE_TYPE_CHINA_NEWEGG = 0;

	/**
	 * 评论数据来源 美国站
	 */
	public static int SOURCE_TYPE_USA_NEWEGG = 1;

	/**
	 * 评论系统编号
	 */
	@SerializedName("SysNo")
	private int sysNo;

	/**
	 * 评论引用系统编号
	 */
	@SerializedName("ReferenceSysNo")
	private int referenceSysNo;

	/**
	 * 评论引用类型
	 */
	@SerializedName("ReferenceType")
	private int referenceType;

	/**
	 * 评论内容
	 */
	@SerializedName("Content")
	private String content;

	/**
	 * 评论内容1
	 */
	@SerializedName("Content1")
	private String content1;

	/**
	 * 评论时间
	 */
	@SerializedName("InDate")
	private String inDate;

	/**
	 * 评论分数
	 */
	@SerializedName("Score")
	private float score;

	/**
	 * 评论图片
	 */
	@SerializedName("Images")
	private List<String> images;

	/**
	 * 评论来源
	 */
	@SerializedName("Source")
	private int source;

	/**
	 * 评论顶个数
	 */
	@SerializedName("UsefulCount")
	private int usefulCount;

	/**
	 * 评论回复个数
	 */
	@SerializedName("ReplyCount")
	private int replyCount;

	/**
	 * 评论来源用户的名字
	 */
	@SerializedName("SourceCustomerName")
	private String sourceCustomerName;

	/**
	 * 客户信息
	 */
	@SerializedName("CustomerInfo")
	private UICustomerBaseInfo customerInfo;

	/**
	 * 评价标签
	 */
	@SerializedName("Tags")
	private List<String> tags;

	/**
	 * 是否已经点亮过
	 */
	private boolean hasLiked;

	public int getReferenceSysNo() {
		return referenceSysNo;
	}

	public void setReferenceSysNo(int referenceSysNo) {
		this.referenceSysNo = referenceSysNo;
	}

	public int getSysNo() {
		return sysNo;
	}

	public void setSysNo(int sysNo) {
		this.sysNo = sysNo;
	}

	/**
	 * A plain int with no check, so values other than SOURCE_TYPE_CHINA_NEWEGG (0) and
	 * SOURCE_TYPE_USA_NEWEGG (1) pass through unchanged. It is 0 when the JSON has no Source key.
	 */
	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getSourceCustomerName() {
		return sourceCustomerName;
	}

	public void setSourceCustomerName(String sourceCustomerName) {
		this.sourceCustomerName = sourceCustomerName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent1() {
		return content1;
	}

	public void setContent1(String content1) {
		this.content1 = content1;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	/**
	 * A float stored as received, with no range check done here.
	 */
	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	/**
	 * Null, not an empty list, when the JSON has no Images key, so callers must check before
	 * iterating. The same holds for getTags.
	 */
	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public int getUsefulCount() {
		return usefulCount;
	}

	/**
	 * Nothing here ties usefulCount to hasLiked: setting one leaves the other unchanged, so a
	 * caller that records a like must update both.
	 */
	public void setUsefulCount(int usefulCount) {
		this.usefulCount = usefulCount;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	/**
	 * Kept as the raw string from the JSON. This class does not parse it into a date.
	 */
	public String getInDate() {
		return inDate;
	}

	public void setInDate(String inDate) {
		this.inDate = inDate;
	}

	public UICustomerBaseInfo getCustomerInfo() {
		return customerInfo;
	}

	public void setCustomerInfo(UICustomerBaseInfo customerInfo) {
		this.customerInfo = customerInfo;
	}

	public int getReferenceType() {
		return referenceType;
	}

	public void setReferenceType(int referenceType) {
		this.referenceType = referenceType;
	}

	public boolean isHasLiked() {
		return hasLiked;
	}

	public void setHasLiked(boolean hasLiked) {
		this.hasLiked = hasLiked;
	}
}
