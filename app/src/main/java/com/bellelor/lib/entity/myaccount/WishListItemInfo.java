/*
 * Extends the basic product record with the wish-list owner's CustomerID, the quantity for sale
 * and review figures, each read by Gson from its own JSON key. The product fields are inherited
 * from ProductBasicInfo, and the accessors here add no logic.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.product.ProductBasicInfo;

public class WishListItemInfo extends ProductBasicInfo {
    private static final long serialVersionUID = -7133880168123685299L;

    /**
     * This is an int, unlike the String CustomerID in UIMessageInfo, so Gson needs a numeric JSON
     * value for this key.
     */
    @SerializedName("CustomerID")
    private int mCustomerID;
    @SerializedName("QuantityForSale")
    private int mQuantityForSale;

    /**
     * This is the only fractional field in the class; an absent key leaves it at 0.0.
     */
    @SerializedName("ReviewScore")
    private float mReviewScore;
    @SerializedName("ReviewCount")
    private int mReviewCount;
    @SerializedName("ReviewEggCount")
    private int mReviewEggCount;

    public int getCustomerID() {
        return mCustomerID;
    }

    public void setCustomerID(int customerID) {
        this.mCustomerID = customerID;
    }

    public int getQuantityForSale() {
        return mQuantityForSale;
    }

    public void setQuantityForSale(int quantityForSale) {
        this.mQuantityForSale = quantityForSale;
    }

    public float getReviewScore() {
        return mReviewScore;
    }

    public void setReviewScore(float reviewScore) {
        this.mReviewScore = reviewScore;
    }

    public int getReviewCount() {
        return mReviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.mReviewCount = reviewCount;
    }

    public int getReviewEggCount() {
        return mReviewEggCount;
    }

    public void setReviewEggCount(int reviewEggCount) {
        this.mReviewEggCount = reviewEggCount;
    }

}
