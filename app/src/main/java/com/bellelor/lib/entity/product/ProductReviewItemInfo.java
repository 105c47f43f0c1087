/*
 * Models one user review within a review page. Gson maps it from JSON keys such as Title, Score,
 * Prons, Cons and ReviewEggCount, plus a nested basic product summary. Most accessors pass their
 * fields through unchanged; only getTitle transforms its field, turning the raw title into styled
 * text for display.
 */
package com.bellelor.lib.entity.product;

import android.text.Html;
import android.text.Spanned;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.util.StringUtil;

public class ProductReviewItemInfo {

	/**
	 * 回复标题
	 */
	@SerializedName(value = "Title")
	private String mTitle;

	/**
	 * 评分
	 */
	@SerializedName(value = "Score")
	private float mScore;

	/**
	 * 买家Newegg昵称
	 */
	@SerializedName(value = "CustomerName")
	private String mCustomerName;

	/**
	 * 时间
	 */
	@SerializedName(value = "CreateTime")
	private String mCreateTime;

	/**
	 * 买家地区名称
	 */
	@SerializedName(value = "RegionName")
	private String mRegionName;

	/**
	 * 正面评论
	 */
	@SerializedName(value = "Prons")
	private String mProns;

	/**
	 * 负面评论
	 */
	@SerializedName(value = "Cons")
	private String mCons;

	/**
	 * 服务
	 */
	@SerializedName(value = "Service")
	private String mService;

	/**
	 * 买家等级
	 */
	@SerializedName(value = "CustomerRank")
	private String mCustomerRank;
	
	
	/**
	 * 买家Avtar图片
	 */
	@SerializedName(value = "AvtarImage")
	private String mAvtarImage;
	
	/**
	 * 评论蛋数量
	 */
	@SerializedName(value = "ReviewEggCount")
	private int mReviewEggCount;
	
	
	/**
	 * 商品评论商品信息
	 */
	@SerializedName(value = "ProductBaseInfo")
	private ProductBasicInfo mProductBaseInfo;

	public String getAvtarImage() {
		return mAvtarImage;
	}

	public void setAvtarImage(String avtarImage) {
		this.mAvtarImage = avtarImage;
	}
	
	public int getReviewEggCount() {
		return mReviewEggCount;
	}

	public void setReviewEggCount(int reviewEggCount) {
		this.mReviewEggCount = reviewEggCount;
	}
	
	/**
	 * Has a side effect: it rewrites mTitle before parsing, so later calls see the cleaned or
	 * defaulted text, and only setTitle brings back raw input.
	 */
	public Spanned getTitle() {
    	// When StringUtil.isEmpty reports the title empty, a fixed label replaces it, so the view
    	// gets text instead of a blank heading.
    	if (StringUtil.isEmpty(this.mTitle)) {
    		this.mTitle = "用户评论";
    	} else {
    		// Removes newlines and the exact lowercase text <br> so the title renders on one line.
    		// Words on either side join with no space: Good<br>value\n becomes Goodvalue. Forms
    		// such as <BR> or <br/> are left for Html.fromHtml to handle.
    		this.mTitle = this.mTitle.replaceAll("\n", "").replaceAll("<br>", "");
    	}
		return Html.fromHtml(this.mTitle);
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public float getScore() {
		return mScore;
	}

	public void setScore(float socre) {
		this.mScore = socre;
	}

	public String getCustomerName() {
		return mCustomerName;
	}

	public void setCustomerName(String customerName) {
		this.mCustomerName = customerName;
	}

	public String getCreateTime() {
		return mCreateTime;
	}

	public void setCreateTime(String createTime) {
		this.mCreateTime = createTime;
	}

	public String getRegionName() {
		return mRegionName;
	}

	public void setRegionName(String regionName) {
		this.mRegionName = regionName;
	}

	public String getProns() {
		return mProns;
	}

	public void setProns(String prons) {
		this.mProns = prons;
	}

	public String getCons() {
		return mCons;
	}

	public void setCons(String cons) {
		this.mCons = cons;
	}

	public String getService() {
		return mService;
	}

	public void setService(String service) {
		this.mService = service;
	}

	public String getCustomerRank() {
		return mCustomerRank;
	}

	public void setCustomerRank(String customerRank) {
		this.mCustomerRank = customerRank;
	}
	
	public ProductBasicInfo getProductBaseInfo() {
		return mProductBaseInfo;
	}

	public void setProductBaseInfo(ProductBasicInfo productBaseInfo) {
		this.mProductBaseInfo = productBaseInfo;
	}
}
