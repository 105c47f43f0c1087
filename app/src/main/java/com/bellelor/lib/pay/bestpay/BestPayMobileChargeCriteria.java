/*
 * Carries the WAP-channel charge query: order date, order number, cart number and amount, held in
 * their own types and serialized by Gson under the names shown. Unlike the app variant, the amount
 * stays in yuan as given, with no conversion to fen or rounding.
 */
package com.bellelor.lib.pay.bestpay;

import com.google.gson.annotations.SerializedName;

/**
 * 中国电信（wap支付使用）
 */
public class BestPayMobileChargeCriteria {
	
	/** 订单日期 */
	@SerializedName("SODate")
	private String SODate;
	
	/** 订单号码 */
	@SerializedName("SOID")
	private int mSOID;
	
	/** 购物车号 */
	@SerializedName("ShoppingCartID")
	private int mShoppingCartID;
	
	/** 订单的金额，单位为元 */
	@SerializedName("NeweggAmount")
	private double mNeweggAmount;
	
	public String getSODate() {
		return SODate;
	}

	public void setSODate(String sODate) {
		SODate = sODate;
	}

	public int getSOID() {
		return mSOID;
	}

	public void setSOID(int sOID) {
		mSOID = sOID;
	}

	public int getShoppingCartID() {
		return mShoppingCartID;
	}

	public void setShoppingCartID(int shoppingCartID) {
		mShoppingCartID = shoppingCartID;
	}

	public double getNeweggAmount() {
		return mNeweggAmount;
	}

	public void setNeweggAmount(double neweggAmount) {
		mNeweggAmount = neweggAmount;
	}

}
