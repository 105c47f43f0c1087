/*
 * Describes one product cell inside a promotion group: its group number and name, an introduction,
 * a recommend type and the detailed product data, each read from the JSON key in its
 * SerializedName annotation.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

public class PromotionProductCellInfo{
	
	@SerializedName("GroupNo")
	private int mGroupNo;
	@SerializedName("GroupName")
	private String mGroupName;
	@SerializedName("Introduction")
	private String mIntroduction;
	@SerializedName("RecommendType")
	private String mRecommendType;
	/**
	 * Bound to the lower-case key uiProductDetailInfo, unlike the capitalised keys above, so the
	 * JSON must use that exact spelling for this field to be filled.
	 */
	@SerializedName("uiProductDetailInfo")
	private ProductDetailsInfo mUIProductDetailInfo;
	
	public void setGroupNo(int groupNo){
		mGroupNo = groupNo;
	}
	
	public int getGroupNo(){
		return mGroupNo;
	}
	
	public void setGroupName(String groupName){
		mGroupName = groupName;
	}
	
	public String getGroupName(){
		return mGroupName;
	}
	
	public void setIntroduction(String introduction){
		mIntroduction = introduction;
	}
	
	public String getIntroduction(){
		return mIntroduction;
	}
	
	public void setRecommendType(String recommandType){
		mRecommendType = recommandType;
	}
	
	public String getRecommendType(){
		return mRecommendType;
	}
	
	public void setUiProductDetailInfo(ProductDetailsInfo uiProductDetailInfo){
		mUIProductDetailInfo = uiProductDetailInfo;
	}
	
	public ProductDetailsInfo getUiProductDetailInfo(){
		return mUIProductDetailInfo;
	}
}
