/*
 * Describes one coupon in a sale draw: its index, id, full and brief names, description, status
 * code and image URL. The status holds one of the one-letter state constants: W just created, A
 * created, E after playback ended, D no coupon won. Nothing here checks the status against them.
 * getCouponBriefName reformats the brief name for display and writes the result back into the
 * field.
 */
package com.bellelor.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UISaleCouponInfo implements Serializable {

    /**
     * 刚刚生成之后的状态
     */
    public static final String COUPON_CODE_STATE_COMMING = "W";

    /**
     * 生成之后的状态
     */
    public static final String COUPON_CODE_STATE_NORMAL = "A";

    /**
     * 播放结束之后的状态
     */
    public static final String COUPON_CODE_STATE_ENDED = "E";

    /**
     * 播放结束时用户无抽到券
     */
    public static final String COUPON_CODE_STATE_SALE_OUT = "D";

    private static final long serialVersionUID = -7975541750010761904L;

    @SerializedName("ItemIndex")
    private int mItemIndex;

    @SerializedName("CouponID")
    private int mCouponID;

    @SerializedName("CouponName")
    private String mCouponName;

    @SerializedName("CouponBriefName")
    private String mCouponBriefName;

    @SerializedName("CouponDesc")
    private String mCouponDesc;

    /**
     * Holds one of the COUPON_CODE_STATE letters as sent by the server, compared by string value.
     */
    @SerializedName("CouponStatus")
    private String mCouponStatus;

    @SerializedName("CouponImgUrl")
    private String mCouponImgUrl;



    public int getItemIndex() {
        return mItemIndex;
    }

    public void setItemIndex(int mItemIndex) {
        this.mItemIndex = mItemIndex;
    }

    public int getCouponID() {
        return mCouponID;
    }

    public void setCouponID(int mCouponID) {
        this.mCouponID = mCouponID;
    }

    public String getCouponName() {
        return mCouponName;
    }

    public void setCouponName(String mCouponName) {
        this.mCouponName = mCouponName;
    }

    public String getCouponBriefName() {
        // Puts a line break before every 减 character, so "A减B减C" becomes "A\n减B\n减C". The result
        // is saved into the field, and the \n减 check makes later calls return it unchanged instead
        // of adding more breaks. If the name already has one \n减, no further breaks are added
        // anywhere. The name must be set before this is called.
        if (mCouponBriefName.contains("减") && !mCouponBriefName.contains("\n减")) {
            mCouponBriefName = mCouponBriefName.replace("减", "\n减");
        }

        return mCouponBriefName;
    }

    public void setCouponBriefName(String mCouponBriefName) {
        this.mCouponBriefName = mCouponBriefName;
    }

    public String getCouponDesc() {
        return mCouponDesc;
    }

    public void setCouponDesc(String mCouponDesc) {
        this.mCouponDesc = mCouponDesc;
    }

    public String getCouponStatus() {
        return mCouponStatus;
    }

    public void setCouponStatus(String mCouponStatus) {
        this.mCouponStatus = mCouponStatus;
    }

    public String getCouponImgUrl() {
        return mCouponImgUrl;
    }

    public void setCouponImgUrl(String mCouponImgUrl) {
        this.mCouponImgUrl = mCouponImgUrl;
    }
}
