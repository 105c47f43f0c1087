/*
 * Holds a package offer as Gson reads it from JSON: three prices, a sale rule's type, name and ID,
 * and the items in the package. Each accessor reads or writes only its own field, and no price is
 * worked out from another price or from the items.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PackageContentInfo implements Serializable
{

	private static final long	serialVersionUID	= 1311824487950630339L;


	@SerializedName("OriginalPrice")
	private double mOriginalPrice;

	@SerializedName("DiscountPrice")
	private double mDiscountPrice;

	/**
	 * TotalPrice is its own JSON field; nothing here keeps it in line with OriginalPrice,
	 * DiscountPrice or the item prices.
	 */
	@SerializedName("TotalPrice")
	private double mTotalPrice;

	@SerializedName("RuleType")
	private int mRuleType;
	
	@SerializedName("SaleRuleName")
	private String mSaleRuleName;

	@SerializedName("SaleRuleID")
	private int mSaleRuleID;

	/**
	 * Gson fills this from the UIPackageItemInfoList key and leaves it null when that key is
	 * missing; the getter returns this same list, so changes made through it show in the object.
	 */
	@SerializedName("UIPackageItemInfoList")
	private List<PackageItemInfo> mPackageItemInfos;

	public double getOriginalPrice()
	{
		return mOriginalPrice;
	}

	public void setOriginalPrice(double originalPrice)
	{
		this.mOriginalPrice = originalPrice;
	}

	public double getDiscountPrice()
	{
		return mDiscountPrice;
	}

	public void setDiscountPrice(double discountPrice)
	{
		this.mDiscountPrice = discountPrice;
	}

	public double getTotalPrice()
	{
		return mTotalPrice;
	}

	public void setTotalPrice(double totalPrice)
	{
		this.mTotalPrice = totalPrice;
	}

	public int getRuleType()
	{
		return mRuleType;
	}

	public void setRuleType(int ruleType)
	{
		this.mRuleType = ruleType;
	}

	public List<PackageItemInfo> getPackageItemInfos()
	{
		return mPackageItemInfos;
	}

	public void setPackageItemInfos(List<PackageItemInfo> packageItemInfos)
	{
		this.mPackageItemInfos = packageItemInfos;
	}

	public void setSaleRuleName(String mSaleRuleName)
	{
		this.mSaleRuleName = mSaleRuleName;
	}

	public String getSaleRuleName()
	{
		return mSaleRuleName;
	}



	public int getSaleRuleID()
	{
		return mSaleRuleID;
	}

	public void setSaleRuleID(int mSaleRuleID)
	{
		this.mSaleRuleID = mSaleRuleID;
	}

}
