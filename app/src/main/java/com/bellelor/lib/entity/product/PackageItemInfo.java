/*
 * Describes one item inside a package as Gson reads it: image URL, title, ID and code, quantity,
 * point type, cash rebate and price. The getters and setters pass values through with no range or
 * null checks.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PackageItemInfo implements Serializable
{

	private static final long	serialVersionUID	= 5132617698680308700L;


	@SerializedName("ImageUrl")
	private String mImageUrl;

	@SerializedName("ProductTitle")
	private String mProductTitle;

	/**
	 * The item has two separate identifiers, an int ID and a String Code, and neither setter
	 * changes the other.
	 */
	@SerializedName("ID")
	private int mID;

	@SerializedName("Code")
	private String mCode;

	@SerializedName("Quantity")
	private int mQuantity;

	@SerializedName("PointType")
	private int mPointType;

	/**
	 * Stored as a float while the price is a double, so the rebate keeps only about seven
	 * significant digits.
	 */
	@SerializedName("CashRebate")
	private float mCashRebate;

	@SerializedName("Price")
	private double mPrice;

	public float getCashRebate()
	{
		return mCashRebate;
	}

	public void setCashRebate(float cashRebate)
	{
		this.mCashRebate = cashRebate;
	}

	public int getPointType()
	{
		return mPointType;
	}

	public void setPointType(int mPointType)
	{
		this.mPointType=mPointType;
	}

	public int getID()
	{
		return mID;
	}

	public void setID(int mID)
	{
		this.mID = mID;
	}

	public String getCode()
	{
		return mCode;
	}

	public void setCode(String mCode)
	{
		this.mCode = mCode;
	}

	public String getProductTitle()
	{
		return mProductTitle;
	}

	public void setProductTitle(String mProductTitle)
	{
		this.mProductTitle = mProductTitle;
	}

	public double getPrice()
	{
		return mPrice;
	}

	public void setPrice(double mPrice)
	{
		this.mPrice = mPrice;
	}

	public int getQuantity()
	{
		return mQuantity;
	}

	public void setQuantity(int mQuantity)
	{
		this.mQuantity = mQuantity;
	}

	public String getImageUrl()
	{
		return mImageUrl;
	}

	public void setImageUrl(String mImageUrl)
	{
		this.mImageUrl = mImageUrl;
	}

}
