/*
 * Gson-mapped pair of a banner record and a product record, read from the JSON keys BannerInfo and
 * ProductInfo. A field stays null when its key is absent.
 */
package com.bellelor.lib.entity;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.product.BannerInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;

import java.io.Serializable;

/**
 * 幻灯模块通用实体类
 */
public class CustomBannerInfo implements Serializable{
	private static final long serialVersionUID = -1155250412155791826L;
	
	@SerializedName("BannerInfo")
	private BannerInfo mBannerInfo;
	@SerializedName("ProductInfo")
	private ProductBasicInfo mProductInfo;
	
	public BannerInfo getBannerInfo() {
		return mBannerInfo;
	}
	public void setBannerInfo(BannerInfo bannerInfo) {
		this.mBannerInfo = bannerInfo;
	}
	public ProductBasicInfo getProductInfo() {
		return mProductInfo;
	}
	public void setProductInfo(ProductBasicInfo productInfo) {
		this.mProductInfo = productInfo;
	}
	
}
