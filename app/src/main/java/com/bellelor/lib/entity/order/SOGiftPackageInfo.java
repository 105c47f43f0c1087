/*
 * Holds the gift-package part of an order as Gson reads it: a flag saying whether the service
 * applies and a video link. The fields carry the same names as their JSON keys.
 */
package com.bellelor.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SOGiftPackageInfo implements Serializable {

	private static final long serialVersionUID = 4052197186453683397L;
	
	/**
	 * <code>true</code> has this service else<code>false</code>.
	 */
	@SerializedName("HasGiftPackageService")
	private boolean HasGiftPackageService;
	/**
	 * Gift wishes video hyper link
	 */
	@SerializedName("WishesVideoUrl")
	private String WishesVideoUrl;
	/**
	 * Returns false when the response leaves out HasGiftPackageService, because a boolean field
	 * starts false and nothing sets it.
	 */
	public boolean isHasGiftPackageService() {
		return HasGiftPackageService;
	}
	public void setHasGiftPackageService(boolean hasGiftPackageService) {
		HasGiftPackageService = hasGiftPackageService;
	}
	public String getWishesVideoUrl() {
		return WishesVideoUrl;
	}
	public void setWishesVideoUrl(String wishesVideoUrl) {
		WishesVideoUrl = wishesVideoUrl;
	}
	

}
