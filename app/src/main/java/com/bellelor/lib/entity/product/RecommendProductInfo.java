/*
 * Extends ProductBasicInfo with review figures for a recommended product: a float score and two
 * int counts, read from the ReviewScore, ReviewCount and ReviewEggCount keys.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

public class RecommendProductInfo extends ProductBasicInfo {

	private static final long serialVersionUID = 2958505516887988918L;
	
	/**
	 * The score is a float, so a fractional value from the JSON such as 4.5 is kept; the counts
	 * stay 0 when their keys are absent.
	 */
	@SerializedName("ReviewScore")
    private float mReviewScore;
    @SerializedName("ReviewCount")
    private int mReviewCount;
    @SerializedName("ReviewEggCount")
    private int mReviewEggCount;
    
    public float getReviewScore(){
    	return mReviewScore;
    }
    
    public void setReviewScore(float score){
    	mReviewScore = score;
    }
    
    public int getReviewCount(){
    	return mReviewCount;
    }
    
    public void setReviewCount(int reviewCount){
    	mReviewCount = reviewCount;
    }
    
    public int getReviewEggCount(){
    	return mReviewEggCount;
    }
    
    public void setReviewEggCount(int reviewEggCount){
    	mReviewEggCount = reviewEggCount;
    }
}
