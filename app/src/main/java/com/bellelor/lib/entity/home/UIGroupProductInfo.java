/*
 * Wraps one product of a promotion group: group name and number, a recommend type, an optional
 * countdown time range and the product's details. initProductStatus derives a display status from
 * the details once, caching it in mProductStatus, and getProductStatus reads that cache. The
 * details must be set before initProductStatus runs, or the status stays at the unset marker -1.
 * getGroupName turns the raw, possibly HTML, group name into single-line plain text.
 */
package com.bellelor.lib.entity.home;

import android.text.Html;
import android.text.Spanned;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.product.ProductDetailsInfo;
import com.bellelor.lib.util.StringUtil;

import java.io.Serializable;

public class UIGroupProductInfo implements Serializable {
    private static final long serialVersionUID = -1293444904908103399L;

    /**
     * 正常状态
     */
    public static final int PROMOTION_PRODUCT_STATUS_NORMAL = 0;

    /**
     * 正在倒计时
     */
    public static final int PROMOTION_PRODUCT_STATUS_COUNTDOWNING = 1;

    /**
     * 没有倒计时属性的商品
     */
    public static final int PROMOTION_PRODUCT_STATUS_NOT_COUNTDOWN = 2;

    /**
     * 已经倒计时结束
     */
    public static final int PROMOTION_PRODUCT_STATUS_COUNTDOWN_ENDED = 3;

    /**
     * 已经售完
     */
    public static final int PROMOTION_PRODUCT_STATUS_SOUD_OUT = 5;

    @SerializedName("GroupName")
    private String mGroupName;
    @SerializedName("GroupNo")
    private int mGroupNo;

    @SerializedName("RecommendType")
    private int mRecommendType;

    @SerializedName("CountDownTimeRange")
    private String mCountDownTimeRange;

    /**
     * 倒计时商品状态
     */
    private int mProductStatus = -1;


    @SerializedName("uiProductDetailInfo")
    private ProductDetailsInfo mProductDetailInfo;

    /**
     * 初始化商品状态
     */
    public void initProductStatus() {
        // -1 marks "not computed", so the status is derived only on the first call with details
        // present. Later calls do nothing unless setProductStatus(-1) resets it, so changed
        // details need a reset first.
        if (mProductDetailInfo != null && mProductStatus == -1) {
            // Stock is checked first, so a product with zero or negative online quantity is sold
            // out even if it also has a countdown.
            if (mProductDetailInfo.getOnLineQty() <= 0) {
                setProductStatus(PROMOTION_PRODUCT_STATUS_SOUD_OUT);
            } else if (!mProductDetailInfo.isIsCountDown()) {
                setProductStatus(PROMOTION_PRODUCT_STATUS_NOT_COUNTDOWN);
            } else if (mProductDetailInfo.isIsCountDown()) {
                // Both paths with leftSecond above zero yield COUNTDOWNING, so the result here
                // depends only on leftSecond. For example, 120 seconds gives COUNTDOWNING with or
                // without a time range, while 0 gives COUNTDOWN_ENDED.
                if (mProductDetailInfo.getLeftSecond() > 0 && StringUtil.isEmpty(mCountDownTimeRange)) {
                    setProductStatus(PROMOTION_PRODUCT_STATUS_COUNTDOWNING);
                } else {
                    if (mProductDetailInfo.getLeftSecond() <= 0) {
                        setProductStatus(PROMOTION_PRODUCT_STATUS_COUNTDOWN_ENDED);
                    } else {
                        setProductStatus(PROMOTION_PRODUCT_STATUS_COUNTDOWNING);
                    }
                }
            } else {
                setProductStatus(PROMOTION_PRODUCT_STATUS_NORMAL);
            }
        }

    }

    public int getProductStatus() {
        return mProductStatus;
    }

    /**
     * Also used by initProductStatus; passing -1 re-enables that method's one-time computation.
     */
    public void setProductStatus(int mProductStatus) {
        this.mProductStatus = mProductStatus;
    }


    public int getGroupNo() {
        return mGroupNo;
    }

    public void setGroupNo(int mGroupNo) {
        this.mGroupNo = mGroupNo;
    }

    /**
     * Requires mGroupName to be set, since it calls replaceAll on it directly.
     */
    public String getGroupName() {

        //清除换行和制表符
        String temp = mGroupName.replaceAll("\r\n", "");
        // CRLF pairs are removed before lone LF; the reverse order would leave a stray CR behind.
        // A lone CR is not removed.
        temp = temp.replaceAll("\n", "");
        temp = temp.replaceAll("\t", "");

        // Parses the cleaned text as HTML and keeps only its plain characters, so "<b>Top</b>" is
        // returned as "Top".
        Spanned spanned = Html.fromHtml(temp);
        return spanned.toString();
    }

    public void setGroupName(String mGroupName) {
        this.mGroupName = mGroupName;
    }

    public int getRecommendType() {
        return mRecommendType;
    }

    public void setRecommendType(int mRecommendType) {
        this.mRecommendType = mRecommendType;
    }

    public ProductDetailsInfo getProductDetailInfo() {
        return mProductDetailInfo;
    }

    public void setProductDetailInfo(ProductDetailsInfo mProductDetailInfo) {
        this.mProductDetailInfo = mProductDetailInfo;
    }


    public String getCountDownTimeRange() {
        return mCountDownTimeRange;
    }

    public void setCountDownTimeRange(String mCountDownTimeRange) {
        this.mCountDownTimeRange = mCountDownTimeRange;
    }

}
