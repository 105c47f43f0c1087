/*
 * Holds one banner entry as Gson maps it from JSON, plus the five one-letter codes that its
 * BannerType value is matched against. Every field is a plain getter/setter pair with no checks,
 * so the banner's type, size and links are whatever the server sent. Code that renders banners
 * chooses how to draw each one by comparing getBannerType() with the BANNER_TYPE_* constants.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerInfo implements Serializable{
    
    public static final String BANNER_TYPE_TEXT = "T";
    
    public static final String BANNER_TYPE_IMAGE = "I";
    
    public static final String BANNER_TYPE_FLASH = "F";
    
    public static final String BANNER_TYPE_VIDEO = "V";
    
    public static final String BANNER_TYPE_HTML = "H";
    
    private static final long serialVersionUID = -1593444904908103359L;
    
    @SerializedName("SysNo")
    private int mSysNo;
    
    @SerializedName("BannerLink")
    private String mBannerLink;
    
    @SerializedName("BannerResourceUrl")
    private String mBannerResourceUrl;
    
    @SerializedName("BannerText")
    private String mBannerText;
    
    @SerializedName("BannerTitle")
    private String mBannerTitle;
    
    @SerializedName("BannerType")
    private String mBannerType;
    
    /**
     * Height and width are plain ints that stay 0 when the JSON leaves them out, so code that
     * sizes a view from them must handle a zero size.
     */
    @SerializedName("BannerHeight")
    private int mBannerHeight;
    
    @SerializedName("BannerWidth")
    private int mBannerWidth;
    
    /**
     * The JSON key is PromotionSysno with a lower-case n, unlike SysNo above. The annotation
     * string has to match the server key exactly.
     */
    @SerializedName("PromotionSysno")
    private int mPromotionSysno;

    public int getSysNo() {
        return mSysNo;
    }

    public void setSysNo(int sysNo) {
        this.mSysNo = sysNo;
    }

    public String getBannerLink() {
        return mBannerLink;
    }

    public void setBannerLink(String bannerLink) {
        this.mBannerLink = bannerLink;
    }

    public String getBannerResourceUrl() {
        return mBannerResourceUrl;
    }

    public void setBannerResourceUrl(String bannerResourceUrl) {
        this.mBannerResourceUrl = bannerResourceUrl;
    }

    public String getBannerText() {
        return mBannerText;
    }

    public void setBannerText(String bannerText) {
        this.mBannerText = bannerText;
    }

    public String getBannerTitle() {
        return mBannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.mBannerTitle = bannerTitle;
    }

    public String getBannerType() {
        return mBannerType;
    }

    public void setBannerType(String bannerType) {
        this.mBannerType = bannerType;
    }

    public int getBannerHeight() {
        return mBannerHeight;
    }

    public void setBannerHeight(int bannerHeight) {
        this.mBannerHeight = bannerHeight;
    }

    public int getBannerWidth() {
        return mBannerWidth;
    }

    public void setBannerWidth(int bannerWidth) {
        this.mBannerWidth = bannerWidth;
    }

    public int getPromotionSysno() {
        return mPromotionSysno;
    }

    public void setPromotionSysno(int promotionSysno) {
        this.mPromotionSysno = promotionSysno;
    }
    
}
