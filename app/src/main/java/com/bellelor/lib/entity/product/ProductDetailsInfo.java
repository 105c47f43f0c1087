/*
 * Product details parsed by Gson, adding images, reviews, gifts, packages, properties,
 * attachments, countdown, product mode, a Rate string and allocation info to ProductBasicInfo.
 * Gifts and attachments reuse ProductBasicInfo as their element type, so each one is parsed with
 * the base product fields. The class is Comparable on Rate, so sorting a list of these puts higher
 * numeric rates first. Every other member only stores or returns a field. Missing keys leave
 * references null, numbers 0 and flags false.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.util.StringUtil;

import java.util.List;

public class ProductDetailsInfo extends ProductBasicInfo implements Comparable<ProductDetailsInfo> {
	private static final long serialVersionUID = -5116431318476221978L;

	@SerializedName("ProductUrl")
	private String mProductUrl;
	@SerializedName("ProductImageList")
	private List<ProductImageInfo> mProductImageList;

	@SerializedName("ReviewCount")
	private int mReviewCount;
	@SerializedName("ReviewEggCount")
	private int mReviewEggCount;
	/**
	 * Each gift element is parsed as a ProductBasicInfo, not as a dedicated gift type.
	 */
	@SerializedName("GiftInfo")
	private List<ProductBasicInfo> mGiftInfos;
	@SerializedName("BriefName")
	private String mBriefName;
	@SerializedName("FreeShipping")
	private boolean mFreeShipping;
	@SerializedName("IsMiaoSha")
	private boolean mIsMiaoSha;
	@SerializedName("IsHaveGift")
	private boolean mIsHaveGift;
	@SerializedName("HasCashRebate")
	private boolean mHasCashRebate;
	@SerializedName("UIPackageContentInfoList")
	private List<PackageContentInfo> mPackageContentInfo;
	@SerializedName("UIProductPropertyInfoList")
	private List<ProductPropertiesInfo> mProductPropertyInfoLists;

	/**
	 * Attachments are parsed with the same ProductBasicInfo shape as gifts.
	 */
	@SerializedName("AttachmentInfo")
	private List<ProductBasicInfo> mAttachmentInfo;

	@SerializedName("IsCountDown")
	private boolean mIsCountDown;
	@SerializedName("CountDownLeftSecond")
	private int mCountDownLeftSecond;
	@SerializedName("ReviewScore")
	private float mReviewScore;
	/**
	 * Exposed through getProductModeString and setProductModeString, not through a getProductMode
	 * pair.
	 */
	@SerializedName("ProductMode")
	private String mProductMode;
	/**
	 * Kept as the reply's string. compareTo turns it into an int only when StringUtil.isNumber
	 * accepts it.
	 */
	@SerializedName("Rate")
	private String mRate;
	@SerializedName("ProductAllocateInfo")
	private ProductAllocateInfo mProductAllocateInfo;

	public String getRate() {
		return mRate;
	}

	public void setRate(String rate) {
		mRate = rate;
	}

	public ProductAllocateInfo getProductAllocateInfo() {
		return mProductAllocateInfo;
	}

	public void setProductAllocateInfo(ProductAllocateInfo mProductAllocateInfo) {
		this.mProductAllocateInfo = mProductAllocateInfo;
	}

	/**
	 * Returns the stored list itself, so a caller's edits change this object.
	 */
	public List<ProductImageInfo> getProductImageList() {
		return mProductImageList;
	}

	public void setProductImageList(List<ProductImageInfo> productImageList) {
		mProductImageList = productImageList;
	}

	public String getProductUrl() {
		return mProductUrl;
	}

	public void setProductUrl(String productUrl) {
		mProductUrl = productUrl;
	}

	public float getReviewScore() {
		return mReviewScore;
	}

	public void setReviewScore(float reviewScore) {
		mReviewScore = reviewScore;
	}

	public int getReviewCount() {
		return mReviewCount;
	}

	public void setReviewCount(int reviewCount) {
		mReviewCount = reviewCount;
	}

	public int getReviewEggCount() {
		return mReviewEggCount;
	}

	public void setReviewEggCount(int reviewEggCount) {
		mReviewEggCount = reviewEggCount;
	}

	public List<ProductBasicInfo> getGiftInfos() {
		return mGiftInfos;
	}

	public void setGiftInfos(List<ProductBasicInfo> giftInfos) {
		mGiftInfos = giftInfos;
	}

	public String getBriefName() {
		return mBriefName;
	}

	public void setBriefName(String briefName) {
		mBriefName = briefName;
	}

	public boolean isFreeShipping() {
		return mFreeShipping;
	}

	public void setFreeShipping(boolean freeShipping) {
		mFreeShipping = freeShipping;
	}

	public boolean isMiaoSha() {
		return mIsMiaoSha;
	}

	public void setMiaoSha(boolean isMiaoSha) {
		mIsMiaoSha = isMiaoSha;
	}

	public boolean isHaveGift() {
		return mIsHaveGift;
	}

	public void setHaveGift(boolean isHaveGift) {
		mIsHaveGift = isHaveGift;
	}

	public boolean isHasCashRebate() {
		return mHasCashRebate;
	}

	public void setHasCashRebate(boolean hasCashRebate) {
		mHasCashRebate = hasCashRebate;
	}

	public List<PackageContentInfo> getPackageContentInfo() {
		return mPackageContentInfo;
	}

	public void setPackageContentInfo(List<PackageContentInfo> packageContentInfo) {
		mPackageContentInfo = packageContentInfo;
	}

	public List<ProductPropertiesInfo> getProductPropertyInfoLists() {
		return mProductPropertyInfoLists;
	}

	public void setProductPropertyInfoLists(List<ProductPropertiesInfo> productPropertyInfoLists) {
		mProductPropertyInfoLists = productPropertyInfoLists;
	}

	public List<ProductBasicInfo> getAttachmentInfo() {
		return mAttachmentInfo;
	}

	public void setAttachmentInfo(List<ProductBasicInfo> attachmentInfo) {
		mAttachmentInfo = attachmentInfo;
	}

	public boolean isIsCountDown() {
		return mIsCountDown;
	}

	public void setIsCountDown(boolean isCountDown) {
		mIsCountDown = isCountDown;
	}

	public int getCountDownLeftSecond() {
		return mCountDownLeftSecond;
	}

	public void setCountDownLeftSecond(int countDownLeftSecond) {
		mCountDownLeftSecond = countDownLeftSecond;
	}

	/**
	 * Returns the raw ProductMode text as received, or null when the key was absent.
	 */
	public String getProductModeString() {
		return mProductMode;
	}

	public void setProductModeString(String productModeString) {
		mProductMode = productModeString;
	}

	/**
	 * Sorts higher rates first by returning the other rate minus this one. With this rate "5" and
	 * another "12", it returns 12 - 5 = 7, so this item goes after the other.
	 */
	@Override
	public int compareTo(ProductDetailsInfo another) {
		// Two empty rates compare equal at once, skipping any parsing.
		if (StringUtil.isEmpty(getRate()) && StringUtil.isEmpty(another.getRate()))
			return 0;
		else {
			// Both values start at 0, so a rate that StringUtil.isNumber rejects counts as 0. With
			// this rate "8" and another rejected, the result is 0 - 8 = -8, and this item comes
			// first.
			int result = 0, resultAnother = 0;
			if (StringUtil.isNumber(getRate())) {
				// Integer.parseInt throws NumberFormatException on any string it cannot read as a
				// base-ten int, so only strings that passed isNumber reach this call.
				result = Integer.parseInt(getRate());
			}
			if (StringUtil.isNumber(another.getRate())) {
				resultAnother = Integer.parseInt(another.getRate());
			}
			// A positive result places this item after another, a negative one before it, and zero
			// leaves the two tied.
			return resultAnother - result;
		}
	}
}
