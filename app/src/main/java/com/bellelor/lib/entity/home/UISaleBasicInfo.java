/*
 * Basic data for a sale event: image URLs for loading and background, the sale name, promotion
 * text, description, and two countdown values for start and end. Each field maps to the JSON key
 * in its SerializedName annotation and is returned exactly as stored. No value is checked or
 * converted.
 */
package com.bellelor.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UISaleBasicInfo implements Serializable {

    private static final long serialVersionUID = 4256253991680378798L;

    /**
     * URL strings are kept as received, and null if the key is absent.
     */
    @SerializedName("SaleLoadImageURL")
    private String mSaleLoadImageURL;

    @SerializedName("SaleName")
    private String mSaleName;

    /**
     * Time until the sale begins, stored as an int. Its unit is not fixed by this class, and it
     * defaults to 0 when the key is missing.
     */
    @SerializedName("SaleBeginLeftTime")
    private int mSaleBeginLeftTime;

    /**
     * Time until the sale ends, kept separate from the begin value. Nothing here checks that it is
     * larger than the begin value.
     */
    @SerializedName("SaleEndLeftTime")
    private int mSaleEndLeftTime;

    @SerializedName("SalePromotion")
    private String mSalePromotion;

    @SerializedName("SaleDESC")
    private String mSaleDESC;

    @SerializedName("SaleBGImgUrl")
    private String mSaleBGImgUrl;


    public String getSaleLoadImageURL() {
        return mSaleLoadImageURL;
    }

    public void setSaleLoadImageURL(String mSaleLoadImageURL) {
        this.mSaleLoadImageURL = mSaleLoadImageURL;
    }

    public String getSaleName() {
        return mSaleName;
    }

    public void setSaleName(String mSaleName) {
        this.mSaleName = mSaleName;
    }

    public int getSaleBeginLeftTime() {
        return mSaleBeginLeftTime;
    }

    public void setSaleBeginLeftTime(int mSaleBeginLeftTime) {
        this.mSaleBeginLeftTime = mSaleBeginLeftTime;
    }

    public int getSaleEndLeftTime() {
        return mSaleEndLeftTime;
    }

    public void setSaleEndLeftTime(int mSaleEndLeftTime) {
        this.mSaleEndLeftTime = mSaleEndLeftTime;
    }


    public String getSalePromotion() {
        return mSalePromotion;
    }

    public void setSalePromotion(String mSalePromotion) {
        this.mSalePromotion = mSalePromotion;
    }

    public String getSaleDESC() {
        return mSaleDESC;
    }

    public void setSaleDESC(String mSaleDESC) {
        this.mSaleDESC = mSaleDESC;
    }

    public String getSaleBGImgUrl() {
        return mSaleBGImgUrl;
    }

    public void setSaleBGImgUrl(String mSaleBGImgUrl) {
        this.mSaleBGImgUrl = mSaleBGImgUrl;
    }
}
