/*
 * Gson-mapped model of a banner promotion page holding a name, a top and a bottom banner, and a
 * list of product groups. Each value is read and written through plain accessors, and the class is
 * Serializable so whole instances can go through Java serialization.
 */
package com.bellelor.lib.entity.home;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.product.BannerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 横幅促销页：名称、上下广告与分组商品。
 */
public class UIBannerPromotionInfo implements Serializable {

	/**
	 * Fixed version id; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 4185691598380934281L;

	@SerializedName("Name")
	private String mName;

	@SerializedName("TopBanner")
	private BannerInfo mTopBanner;

	@SerializedName("BottomBanner")
	private BannerInfo mBottomBanner;

	/**
	 * The JSON key is ProductList, but each element is a product group rather than a single
	 * product; the field is null when the key is absent.
	 */
	@SerializedName("ProductList")
	private List<UIPromotionProductGroupInfo> mProductList;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public BannerInfo getTopBanner() {
		return mTopBanner;
	}

	public void setTopBanner(BannerInfo topBanner) {
		this.mTopBanner = topBanner;
	}

	public BannerInfo getBottomBanner() {
		return mBottomBanner;
	}

	public void setBottomBanner(BannerInfo bottomBanner) {
		this.mBottomBanner = bottomBanner;
	}

	/**
	 * Returns the stored list itself, so any change the caller makes also changes this object.
	 */
	public List<UIPromotionProductGroupInfo> getProductList() {
		return mProductList;
	}

	public void setProductList(List<UIPromotionProductGroupInfo> productList) {
		this.mProductList = productList;
	}
}
