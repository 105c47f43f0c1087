/*
 * A product record extended with review data. Gson fills its fields from the JSON keys
 * ReviewScore, ReviewCount and ReviewEggCount through @SerializedName, and plain getters and
 * setters expose them.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

public class RecommendInfo extends ProductInfo {


    /**
     * A fixed serialization identifier. Changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 2958505516887988918L;

    /**
     * When Gson finds no matching key, the field keeps its Java default of 0.
     */
    @SerializedName("ReviewScore")
    private float mReviewScore;

    @SerializedName("ReviewCount")
    private int mReviewCount;

    @SerializedName("ReviewEggCount")
    private int mReviewEggCount;

    /**
     * @return the mReviewScore
     */
    public float getReviewScore() {
        return mReviewScore;
    }

    /**
     * @param pReviewScore the mReviewScore to set
     */
    public void setReviewScore(final float pReviewScore) {
        this.mReviewScore = pReviewScore;
    }

    /**
     * @return the mReviewCount
     */
    public int getReviewCount() {
        return mReviewCount;
    }

    /**
     * @param pReviewCount the mReviewCount to set
     */
    public void setReviewCount(final int pReviewCount) {
        this.mReviewCount = pReviewCount;
    }

    /**
     * @return the mReviewEggCount
     */
    public int getReviewEggCount() {
        return mReviewEggCount;
    }

    /**
     * @param pReviewEggCount the mReviewEggCount to set
     */
    public void setReviewEggCount(final int pReviewEggCount) {
        this.mReviewEggCount = pReviewEggCount;
    }

}
