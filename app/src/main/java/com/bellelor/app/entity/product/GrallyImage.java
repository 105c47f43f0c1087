/*
 * Holds the small and medium image URLs of one gallery picture. Gson fills it from JSON, and it
 * can also be passed between Android components as a Parcelable rebuilt through CREATOR.
 */
package com.bellelor.app.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

public class GrallyImage extends BaseEntity implements Parcelable{

	private static final long serialVersionUID = 4530470245234998411L;
	
	@SerializedName("SmallImageSrc")
	private String smallImageUrl;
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
	 * Returns 0 because the object carries only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * The order of the writeString calls here must match the order of the readString calls in
	 * createFromParcel, because a Parcel is read back strictly by position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(smallImageUrl);
		dest.writeString(mediumImageUrl);
		dest.writeString(smallImageUrl);
	}
	
	/**
	 * Android looks up this static field by name to rebuild instances, so it must stay public,
	 * static and named CREATOR.
	 */
	public static final Parcelable.Creator<GrallyImage> CREATOR = new Parcelable.Creator<GrallyImage>() {
		public GrallyImage[] newArray(int size) {
			return new GrallyImage[size];
		}
		public GrallyImage createFromParcel(Parcel source) {
			
			GrallyImage grallyImage = new GrallyImage();
			grallyImage.smallImageUrl = source.readString();
			grallyImage.mediumImageUrl = source.readString();
			grallyImage.smallImageUrl = source.readString();
			
			return grallyImage;
		}
	};
}
