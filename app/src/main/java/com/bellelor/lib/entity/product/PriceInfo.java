/*
 * Holds a product's price data from JSON and turns it into display values. The point type picks
 * the path: a point-only price is shown as a points figure from getPointExchange, and any other
 * price is shown as money from getFinalPrice through StringUtil.priceToString. The basic price is
 * offered struck through only when isShowBasicPrice holds.
 */
package com.bellelor.lib.entity.product;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.util.StringUtil;

import java.io.Serializable;

public class PriceInfo implements Serializable
{

	private static final long	serialVersionUID	= -8147824312326952600L;

	public static final int		POINT_TO_MONEY_RATE	= 10;

	@SerializedName("BasicPrice")
	private double				mBasicPrice;

	@SerializedName("CurrentPrice")
	private double				mCurrentPrice;

	@SerializedName("CashRebate")
	private double				mCashRebate;

	@SerializedName("PointType")
	private int					mPointType;

	/**
	 * These are the values expected in mPointType. Any other number is handled like the money
	 * cases, because the methods below only test for POINT_TYPE_POINT_PAY_ONLY.
	 */
	public static final int POINT_TYPE_MONEY_PAY_ONLY = 0;
	public static final int POINT_TYPE_MONEY_BOTH_SUPPORTED = 1;
	public static final int POINT_TYPE_POINT_PAY_ONLY = 2;

	public double getBasicPrice()
	{
		return mBasicPrice;
	}

	public void setBasicPrice(double mBasicPrice)
	{
		this.mBasicPrice = mBasicPrice;
	}

	public double getCurrentPrice()
	{
		return mCurrentPrice;
	}

	public void setCurrentPrice(double mCurrentPrice)
	{
		this.mCurrentPrice = mCurrentPrice;
	}

	public double getCashRebate()
	{
		return mCashRebate;
	}

	public void setCashRebate(double mCashRebate)
	{
		this.mCashRebate = mCashRebate;
	}

	public int getPointType()
	{
		return mPointType;
	}

	public void setPointType(int mPointType)
	{
		this.mPointType = mPointType;
	}

	public boolean isPointOnly()
	{
		return mPointType == POINT_TYPE_POINT_PAY_ONLY;
	}

	/**
	 * A rebate of 0.0 or less counts as none. A point-only price never reports a rebate, even when
	 * mCashRebate is positive.
	 */
	public boolean hasCashRebate()
	{
		return (mPointType != POINT_TYPE_POINT_PAY_ONLY) && (mCashRebate > 0.0);
	}

	public double getFinalPrice()
	{
		return mCurrentPrice + mCashRebate;
	}

	public int getPointExchange()
	{
		// The int cast truncates toward zero, so 12.5 times 10.0 gives 125 and 0.99 times 1.0
		// gives 0.
		return (int) (mCurrentPrice * mCashRebate);
	}
	
	public String getFinalPriceExtension()
	{
		String tmFinal = "";
		
		if (mPointType == POINT_TYPE_POINT_PAY_ONLY)
		{
			tmFinal = "积分兑换:" + getPointExchange() + "分";
		}
		else
		{
			tmFinal = StringUtil.priceToString(getFinalPrice());
		}
		
		return tmFinal;
	}
	
	public boolean isShowBasicPrice()
	{
		// With basic 100.0, current 80.0 and rebate 5.0, the final price is 85.0, which is below
		// basic, so the basic price is shown unless the type is point-only.
		return (getFinalPrice() < getBasicPrice()) && !isPointOnly();
	}
	
	public SpannableString getOriginPriceExtension()
	{
		String tmBasicPrice = StringUtil.priceToString(mBasicPrice);
		SpannableString tmBasicPriceSS_ = new SpannableString(tmBasicPrice);
		// The strikethrough covers the whole formatted string, from index 0 to its length.
		tmBasicPriceSS_.setSpan(new StrikethroughSpan(), 0, tmBasicPrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		
		return tmBasicPriceSS_;
	}
}
