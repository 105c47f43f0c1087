/*
 * Brand data for a product: the logo URL, a flag telling whether a logo exists, and the brand id.
 * Gson fills all three from the annotated keys.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ManufacturerInfo implements Serializable {
    private static final long serialVersionUID = 6690868297432551704L;

    /**
     * 品牌logo地址
     */
    @SerializedName("BrandImageUrl")
    private String mBrandImageUrl;

    /**
     * 品牌是否有logo
     */
    @SerializedName("HasLogo")
    private boolean mHasLogo;

    @SerializedName("BrandId")
    private int mBrandId;

    public String getBrandImageUrl() {
        return mBrandImageUrl;
    }

    public void setBrandImageUrl(String brandImageUrl) {
        this.mBrandImageUrl = brandImageUrl;
    }

    /**
     * Reads false when "HasLogo" is absent. Nothing here ties the flag to whether the logo URL is
     * set.
     */
    public boolean hasLogo() {
        return mHasLogo;
    }

    public void setHasLogo(boolean hasLogo) {
        this.mHasLogo = hasLogo;
    }

    public int getBrandId() {
        return mBrandId;
    }

    public void setBrandId(int brandId) {
        this.mBrandId = brandId;
    }
}
