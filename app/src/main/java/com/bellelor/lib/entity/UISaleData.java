/*
 * Groups one sale's data parsed by Gson: basic info, a coupon list, a list of product groups and a
 * list of related sales, each under the JSON key in its annotation. Lists are stored and returned
 * by reference, so changes made through a getter's result affect this object. Any key missing from
 * the JSON leaves its field null, not an empty list, so callers need a null check before
 * iterating.
 */
package com.bellelor.lib.entity;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.home.UIPromotionProductGroupInfo;
import com.bellelor.lib.entity.home.UIRelatedSaleInfo;
import com.bellelor.lib.entity.home.UISaleBasicInfo;
import com.bellelor.lib.entity.home.UISaleCouponInfo;

import java.io.Serializable;
import java.util.List;

public class UISaleData implements Serializable {

	/**
	 * Fixed ID for Java serialization; writing this object also needs every referenced element
	 * type to be Serializable, or NotSerializableException is thrown.
	 */
	private static final long serialVersionUID = 8255026775635831327L;

	@SerializedName("SaleBasicInfo")
	private UISaleBasicInfo mSaleBasicInfo;

	@SerializedName("SaleCouponList")
	private List<UISaleCouponInfo> mSaleCouponList;

	@SerializedName("SaleProductList")
	private List<UIPromotionProductGroupInfo> mSaleProductList;

	@SerializedName("RelatedSaleList")
	private List<UIRelatedSaleInfo> mRelatedSaleList;

	public UISaleBasicInfo getSaleBasicInfo() {
		return mSaleBasicInfo;
	}

	public void setSaleBasicInfo(UISaleBasicInfo mSaleBasicInfo) {
		this.mSaleBasicInfo = mSaleBasicInfo;
	}

	public List<UISaleCouponInfo> getSaleCouponList() {
		return mSaleCouponList;
	}

	public void setSaleCouponList(List<UISaleCouponInfo> mSaleCouponList) {
		this.mSaleCouponList = mSaleCouponList;
	}

	public List<UIPromotionProductGroupInfo> getSaleProductList() {
		return mSaleProductList;
	}

	public void setSaleProductList(
			List<UIPromotionProductGroupInfo> mSaleProductList) {
		this.mSaleProductList = mSaleProductList;
	}

	public List<UIRelatedSaleInfo> getRelatedSaleList() {
		return mRelatedSaleList;
	}

	public void setRelatedSaleList(List<UIRelatedSaleInfo> mRelatedSaleList) {
		this.mRelatedSaleList = mRelatedSaleList;
	}

}
