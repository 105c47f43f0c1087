/*
 * Detail view of a product that Gson builds from a detail reply, adding image, review, gift,
 * shipping, promotion, package, property, price and attachment data to ProductBasicInfo. Each
 * field maps to one JSON key through @SerializedName, so renaming a Java field is harmless but
 * changing a key string breaks parsing. Absent keys leave lists and strings null, numbers 0 and
 * flags false. Accessors only store and return values. The overridden ones for online quantity,
 * present points and price read and write this subclass's own fields.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductDetailInfos extends ProductBasicInfo {
	private static final long serialVersionUID = -5095112079310350620L;

	/**
	 * Pairs with CountDownLeftSecond: the flag says whether a countdown applies, and the next
	 * field holds the remaining seconds, which is 0 when that key is missing.
	 */
	@SerializedName("IsCountDown")
	private boolean mIsCountDown;
	@SerializedName("CountDownLeftSecond")
	private int mCountDownLeftSecond;
	
	@SerializedName("ProductImageList")
	private List<GrallyImage> productImageList;
	@SerializedName("ProductUrl")
	private String productUrl;
	/**
	 * Parsed as a float, so a reply value such as 4.5 keeps its fraction.
	 */
	@SerializedName("ReviewScore")
	private float reviewScore;
	@SerializedName("ReviewCount")
	private int reviewCount;
	@SerializedName("ReviewEggCount")
	private int reviewEggCount;
	@SerializedName("GiftInfo")
	private List<GiftInfos> giftInfos;
	@SerializedName("BriefName")
	private String briefName;
	@SerializedName("FreeShipping")
	private boolean freeShipping;
	/**
	 * Backs the overridden getOnLineQty and setOnLineQty below rather than any state kept in
	 * ProductBasicInfo.
	 */
	@SerializedName("OnLineQty")
	private int onLineQty;
	@SerializedName("IsMiaoSha")
	private boolean isMiaoSha;
	@SerializedName("IsHaveGift")
	private boolean isHaveGift;
	@SerializedName("HasCashRebate")
	private boolean hasCashRebate;
	@SerializedName("PresentPoint")
	private int presentPoint;
	@SerializedName("UIPackageContentInfoList")
	private List<PackageContentInfo> packageContentInfo;
	/**
	 * Starts with a capital letter, unlike the other fields. Gson still binds it by the
	 * UIProductPropertyInfoList key, so the Java name has no effect on parsing.
	 */
	@SerializedName("UIProductPropertyInfoList")
	private List<ProductPropertyInfoList> ProductPropertyInfoLists;
	
	/**
	 * Backs the overridden getPriceInfo and stays null when the reply has no Price key.
	 */
	@SerializedName("Price")
	private PriceInfo priceInfo;
	@SerializedName("AttachmentInfo")
	private List<AttachmentInfos> mAttachmentInfo;
	
	

	/**
	 * Returns the list Gson built, not a copy, so changes a caller makes to it show in this
	 * object. The other list getters here behave the same way.
	 */
	public List<GrallyImage> getProductImageList() {
		return productImageList;
	}

	public void setProductImageList(List<GrallyImage> productImageList) {
		this.productImageList = productImageList;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public float getReviewScore() {
		return reviewScore;
	}

	public void setReviewScore(float reviewScore) {
		this.reviewScore = reviewScore;
	}



	public int getReviewCount() {
		return reviewCount;
	}



	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}



	public int getReviewEggCount() {
		return reviewEggCount;
	}



	public void setReviewEggCount(int reviewEggCount) {
		this.reviewEggCount = reviewEggCount;
	}



	public List<GiftInfos> getGiftInfos() {
		return giftInfos;
	}

	public void setGiftInfos(List<GiftInfos> giftInfos) {
		this.giftInfos = giftInfos;
	}

	public String getBriefName() {
		return briefName;
	}

	public void setBriefName(String briefName) {
		this.briefName = briefName;
	}

	public boolean isFreeShipping() {
		return freeShipping;
	}

	public void setFreeShipping(boolean freeShipping) {
		this.freeShipping = freeShipping;
	}

	/**
	 * Overrides the ProductBasicInfo accessor to return this class's onLineQty, which Gson fills
	 * from OnLineQty.
	 */
	@Override
	public int getOnLineQty() {
		return onLineQty;
	}

	@Override
	public void setOnLineQty(int onLineQty) {
		this.onLineQty = onLineQty;
	}

	public boolean isMiaoSha() {
		return isMiaoSha;
	}

	public void setMiaoSha(boolean isMiaoSha) {
		this.isMiaoSha = isMiaoSha;
	}

	public boolean isHaveGift() {
		return isHaveGift;
	}

	public void setHaveGift(boolean isHaveGift) {
		this.isHaveGift = isHaveGift;
	}

	public boolean isHasCashRebate() {
		return hasCashRebate;
	}

	public void setHasCashRebate(boolean hasCashRebate) {
		this.hasCashRebate = hasCashRebate;
	}

	/**
	 * Returns presentPoint, filled from PresentPoint, in place of the ProductBasicInfo version.
	 */
	@Override
	public int getPresentPoint() {
		return presentPoint;
	}

	@Override
	public void setPresentPoint(int presentPoint) {
		this.presentPoint = presentPoint;
	}

	public List<PackageContentInfo> getPackageContentInfo() {
		return packageContentInfo;
	}

	public void setPackageContentInfo(List<PackageContentInfo> packageContentInfo) {
		this.packageContentInfo = packageContentInfo;
	}

	public List<ProductPropertyInfoList> getProductPropertyInfoLists() {
		return ProductPropertyInfoLists;
	}

	/**
	 * Assigns the capitalized field without this, because the parameter name differs only in its
	 * first letter's case.
	 */
	public void setProductPropertyInfoLists(
			List<ProductPropertyInfoList> productPropertyInfoLists) {
		ProductPropertyInfoLists = productPropertyInfoLists;
	}

	/**
	 * Hands back the PriceInfo parsed into this subclass, overriding the base accessor.
	 */
	@Override
	public PriceInfo getPriceInfo() {
		return priceInfo;
	}

	@Override
	public void setPriceInfo(PriceInfo priceInfo) {
		this.priceInfo = priceInfo;
	}
	
	public void setIsCountDown(boolean isCountDown) {
		this.mIsCountDown = isCountDown;
	}

	/**
	 * The doubled Is mirrors the IsCountDown key. It returns false when the reply omits that key.
	 */
	public boolean isIsCountDown() {
		return mIsCountDown;
	}

	public void setCountDownLeftSecond(int countDownLeftSecond) {
		this.mCountDownLeftSecond = countDownLeftSecond;
	}

	public int getCountDownLeftSecond() {
		return mCountDownLeftSecond;
	}
	
	public void setAttachmentInfo(List<AttachmentInfos> attachmentInfo) {
		mAttachmentInfo = attachmentInfo;
	}

	public List<AttachmentInfos> getAttachmentInfo() {
		return mAttachmentInfo;
	}
	
}
