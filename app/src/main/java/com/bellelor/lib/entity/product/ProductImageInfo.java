/*
 * Small, medium and big image addresses of a product, filled by Gson from the SmallImageSrc,
 * MediumImageSrc and BigImageSrc keys. It can be passed between Android components either as a
 * Parcelable or as a Serializable.
 */
package com.bellelor.lib.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Product image information
 */
public class ProductImageInfo implements Parcelable, Serializable
{
	private static final long serialVersionUID = 2108686397721990706L;

	@SerializedName("SmallImageSrc")
	private String mSmallImageUrl;
	@SerializedName("MediumImageSrc")
	private String mMediumImageUrl;
	@SerializedName("BigImageSrc")
	private String mBigImageUrl;
	
	public String getSmallImageUrl()
	{
		return mSmallImageUrl;
	}
	
	public void setSmallImageUrl(String smallImageURL)
	{
		this.mSmallImageUrl = smallImageURL;
	}
	
	public String getMediumImageUrl()
	{
		return mMediumImageUrl;
	}
	
	public void setMediumImageUrl(String mediumImageURL)
	{
		this.mMediumImageUrl = mediumImageURL;
	}
	
	public String getBigImageUrl()
	{
		return mBigImageUrl;
	}
	
	public void setBigImageUrl(String bigImageURL)
	{
		this.mBigImageUrl = bigImageURL;
	}

	/**
	 * Returns 0 because the parcel holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes small, medium and big in that order. createFromParcel reads in the same order, so
		// any added field must be written and read at the same position.
		dest.writeString(mSmallImageUrl);
		dest.writeString(mMediumImageUrl);
		dest.writeString(mBigImageUrl);
	}
	
  public static final Parcelable.Creator<ProductImageInfo> CREATOR = new Parcelable.Creator<ProductImageInfo>()
  {  
	   public ProductImageInfo[] newArray(int size)
       {
          return new ProductImageInfo[size];
       }
      
       // Builds through the implicit no-arg constructor and sets the private fields directly,
       // which the nested class is allowed to do. A null written by writeString reads back as
       // null.
       public ProductImageInfo createFromParcel(Parcel source)
       {         
    	    ProductImageInfo productImageInfo = new ProductImageInfo();
    	    productImageInfo.mSmallImageUrl = source.readString();
    	    productImageInfo.mMediumImageUrl = source.readString();
    	    productImageInfo.mBigImageUrl = source.readString();
            return productImageInfo;
       }
  };

}
