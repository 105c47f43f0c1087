/*
 * Holds the small and medium URLs of one image. Gson fills it from JSON, and Android passes it
 * between components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * same number of strings in the same order, since a Parcel stores values by position only.
 */
package com.bellelor.lib.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

/**
 * 图片信息
 */
public class GrallyImage extends BaseEntity implements Parcelable {
    private static final long serialVersionUID = 4530470245234998411L;

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel.
     * newArray serves array unmarshalling.
     */
    public static final Creator<GrallyImage> CREATOR = new Creator<GrallyImage>() {

        @Override
        public GrallyImage[] newArray(int size) {
            return new GrallyImage[size];
        }

        @Override
        public GrallyImage createFromParcel(Parcel source) {
            GrallyImage info = new GrallyImage();
            info.setSmallImageUrl(source.readString());
            info.setMediumImageUrl(source.readString());
            info.setSmallImageUrl(source.readString());

            return info;
        }
    };

    /**
     * 小图
     */
    @SerializedName("SmallImageSrc")
    private String smallImageUrl;

    /**
     * 大图
     */
    @SerializedName("MediumImageSrc")
    private String mediumImageUrl;

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getMediumImageUrl() {
        return mediumImageUrl;
    }

    public void setMediumImageUrl(String mediumImageUrl) {
        this.mediumImageUrl = mediumImageUrl;
    }

    /**
     * Returns zero because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Three strings are written here; keep them in step with the three reads in createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(smallImageUrl);
        dest.writeString(mediumImageUrl);
        dest.writeString(smallImageUrl);
    }
}
