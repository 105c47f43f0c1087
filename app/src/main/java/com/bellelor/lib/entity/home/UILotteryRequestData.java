/*
 * Request payload for a lottery draw: a lottery label, an item id, a customer id and an item
 * index, each bound to the JSON key in its SerializedName annotation. Both int fields default to 0
 * until set.
 */
package com.bellelor.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UILotteryRequestData implements Serializable {

    private static final long serialVersionUID = -1836057502923479860L;

    @SerializedName("LotteryLabel")
    private String            mLotteryLabel;

    @SerializedName("ItemID")
    private int               mItemID;

    @SerializedName("CustomerID")
    private String            mCustomerID;

    /**
     * Sent under ItemIndex, alongside ItemID; the two are stored separately and neither is
     * checked.
     */
    @SerializedName("ItemIndex")
    private int               mItemIndex;

    public String getLotteryLabel() {
        return mLotteryLabel;
    }

    public void setLotteryLabel(String mLotteryLabel) {
        this.mLotteryLabel = mLotteryLabel;
    }

    public int getItemID() {
        return mItemID;
    }

    /**
     * The parameter name differs from the field, but the value is stored in mItemID and sent under
     * ItemID.
     */
    public void setItemID(int mCouponCodeID) {
        this.mItemID = mCouponCodeID;
    }

    public String getCustomerID() {
        return mCustomerID;
    }

    public void setCustomerID(String mCustomerID) {
        this.mCustomerID = mCustomerID;
    }

    public int getItemIndex() {
        return mItemIndex;
    }

    public void setItemIndex(int mItemIndex) {
        this.mItemIndex = mItemIndex;
    }

}
