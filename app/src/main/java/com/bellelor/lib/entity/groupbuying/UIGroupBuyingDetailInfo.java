package com.bellelor.lib.entity.groupbuying;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIGroupBuyingDetailInfo extends UIGroupBuyingInfo implements Serializable {

	private static final long serialVersionUID = -7910892168550113368L;

	/**
	 * 立省现金 
	 */
	@SerializedName("SaveMoney")
	private double mSaveMoney;

	/**
	 * 评论数
	 */
	@SerializedName("ReviewCount")
	private int mReviewCount;

	/**
	 * 蛋分
	 */
	@SerializedName("ReviewEggCount")
	private int mReviewEggCount;

	/**
	 * 最小起订量
	 */
	@SerializedName("MinSellCount")
	private int mMinSellCount;

	/**
	 * 成团时间
	 */
	@SerializedName("SuccessDate")
	private String mSuccessDate;

	/**
	 * 团购产品后台描述
	 */
	@SerializedName("GroupBuyingDesc")
	private String mGroupBuyingDesc;

	/**
	 * 产品链接
	 */
	@SerializedName("ProductUrl")
	private String mProductUrl;

	//如果是团购，表示这个团购是否成功，成功 true，否则为false
	@SerializedName("IsGroupBuySuccess")
	private boolean mIsGroupBuySuccess;

	/**
	 * Intro: get mSaveMoney
	 * @return the mSaveMoney
	 */
	public double getSaveMoney() {
		return mSaveMoney;
	}

	/**
	 * Intro: set mSaveMoney
	 * @param mSaveMoney the mSaveMoney to set
	 */
	public void setSaveMoney(double mSaveMoney) {
		this.mSaveMoney = mSaveMoney;
	}

	/**
	 * Intro: get mReviewCount
	 * @return the mReviewCount
	 */
	public int getReviewCount() {
		return mReviewCount;
	}

	/**
	 * Intro: set mReviewCount
	 * @param mReviewCount the mReviewCount to set
	 */
	public void setReviewCount(int mReviewCount) {
		this.mReviewCount = mReviewCount;
	}

	/**
	 * Intro: get mReviewEggCount
	 * @return the mReviewEggCount
	 */
	public int getReviewEggCount() {
		return mReviewEggCount;
	}

	/**
	 * Intro: set mReviewEggCount
	 * @param mReviewEggCount the mReviewEggCount to set
	 */
	public void setReviewEggCount(int mReviewEggCount) {
		this.mReviewEggCount = mReviewEggCount;
	}

	/**
	 * Intro: get mMinSellCount
	 * @return the mMinSellCount
	 */
	public int getMinSellCount() {
		return mMinSellCount;
	}

	/**
	 * Intro: set mMinSellCount
	 * @param mMinSellCount the mMinSellCount to set
	 */
	public void setMinSellCount(int mMinSellCount) {
		this.mMinSellCount = mMinSellCount;
	}

	/**
	 * Intro: get mSuccessDate
	 * @return the mSuccessDate
	 */
	public String getSuccessDate() {
		return mSuccessDate;
	}

	/**
	 * Intro: set mSuccessDate
	 * @param mSuccessDate the mSuccessDate to set
	 */
	public void setSuccessDate(String mSuccessDate) {
		this.mSuccessDate = mSuccessDate;
	}

	/**
	 * Intro: get mGroupBuyingDesc
	 * @return the mGroupBuyingDesc
	 */
	public String getGroupBuyingDesc() {
		return mGroupBuyingDesc;
	}

	/**
	 * Intro: set mGroupBuyingDesc
	 * @param mGroupBuyingDesc the mGroupBuyingDesc to set
	 */
	public void setGroupBuyingDesc(String mGroupBuyingDesc) {
		this.mGroupBuyingDesc = mGroupBuyingDesc;
	}

	/**
	 * Intro: get mProductUrl
	 * @return the mProductUrl
	 */
	public String getProductUrl() {
		return mProductUrl;
	}

	/**
	 * Intro: set mProductUrl
	 * @param mProductUrl the mProductUrl to set
	 */
	public void setProductUrl(String mProductUrl) {
		this.mProductUrl = mProductUrl;
	}

	/**
	 * Intro: get mIsGroupBuySuccess
	 * @return the mIsGroupBuySuccess
	 */
	public boolean isIsGroupBuySuccess() {
		return mIsGroupBuySuccess;
	}

	/**
	 * Intro: set mIsGroupBuySuccess
	 * @param mIsGroupBuySuccess the mIsGroupBuySuccess to set
	 */
	public void setIsGroupBuySuccess(boolean mIsGroupBuySuccess) {
		this.mIsGroupBuySuccess = mIsGroupBuySuccess;
	}
}
