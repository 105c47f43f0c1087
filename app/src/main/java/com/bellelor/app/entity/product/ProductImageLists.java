/*
 * Holds the medium and small image URLs of one product picture, mapped from the MediumImageSrc and
 * SmallImageSrc keys. It reads the same keys as GrallyImage but is not Parcelable, so it cannot be
 * written to a Parcel the same way.
 */
package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

public class ProductImageLists extends BaseEntity {

    private static final long serialVersionUID = 1L;

    // 大图url
    @SerializedName("MediumImageSrc")
    private String            mediumImageSrc;

    // 小图url
    @SerializedName("SmallImageSrc")
    private String            smallImageSrc;

    public String getSmallImageSrc() {
        return smallImageSrc;
    }

    public void setSmallImageSrc(String smallImageSrc) {
        this.smallImageSrc = smallImageSrc;
    }

    public String getMediumImageSrc() {
        return mediumImageSrc;
    }

    public void setMediumImageSrc(String mediumImageSrc) {
        this.mediumImageSrc = mediumImageSrc;
    }

}
