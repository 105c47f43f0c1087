/*
 * Holds the app-channel charge query, with every field kept as a string in the Gson form under the
 * names shown. The accessors convert to and from int and double, and the amount is stored in fen
 * as a whole number.
 */
package com.bellelor.lib.pay.bestpay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 中国电信app支付查询条件
 */
public class BestPayAppMobileChargeCriteria implements Serializable {

	private static final long serialVersionUID = -1918713957919361433L;

	@SerializedName("OrderDate")
	private String SODate;

	@SerializedName("SOID")
	private String mSOID;

	@SerializedName("CellPhone")
	private String cellPhone;

	@SerializedName("ShoppingCartID")
	private String mShoppingCartID;

	/** 订单的金额，单位为分 */
	@SerializedName("Amount")
	private String mNeweggAmount;

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getSODate() {
		return SODate;
	}

	public void setSODate(String sODate) {
		SODate = sODate;
	}

	/**
	 * Integer.parseInt throws NumberFormatException if the field was never set, so call setSOID
	 * first.
	 */
	public int getSOID() {
		return Integer.parseInt(mSOID);
	}

	public void setSOID(int SOID) {
		mSOID = String.valueOf(SOID);
	}

	public int getShoppingCartID() {
		return Integer.parseInt(mShoppingCartID);
	}

	public void setShoppingCartID(int shoppingCartID) {
		mShoppingCartID = String.valueOf(shoppingCartID);
	}

	public double getNeweggAmount() {
		return Double.parseDouble(mNeweggAmount);
	}

	/**
	 * Rounding absorbs floating error: 19.99 yuan times 100 is 1998.9999999999998, which is stored
	 * as "1999".
	 */
	public void setNeweggAmount(double neweggAmount) {
		mNeweggAmount = String.valueOf((int)Math.round(neweggAmount));
	}

}
