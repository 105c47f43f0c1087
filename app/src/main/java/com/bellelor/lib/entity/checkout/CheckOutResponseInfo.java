/*
 * Holds the server's checkout answer as Gson parses it: shipping and payment types, invoice, order
 * amounts, error message, address, customer, promotion list, seller types and shopping items. Most
 * members are getter/setter pairs. The coupon flag, the point flag and the shopping items have
 * getters only, so only deserialization fills them. The two flags are stored as ints and exposed
 * as booleans.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.ShoppingItemInfo;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.myaccount.NeweggTicketInfo;
import com.bellelor.lib.entity.myaccount.ShippingAddressInfo;

import java.io.Serializable;
import java.util.List;

public class CheckOutResponseInfo implements Serializable {

	private static final long serialVersionUID = 2427441455397883269L;

	@SerializedName("ShipTypeInfo")
	private ShippingTypeInfo shipTypeInfo;

	@SerializedName("PayTypeInfo")
	private PayTypeInfo payTypeInfo;

	@SerializedName("InvoiceInfo")
	private InvoiceInfo invoiceInfo;

	@SerializedName("SOAmountInfo")
	private SOAmountInfo sOAmountInfo;

	@SerializedName("ErrorMsg")
	private ErrorMsg errorMsg;

	@SerializedName("ShippingAddressInfo")
	private ShippingAddressInfo shippingAddressInfo;

	/**
	 * Split type and order type are bare ints whose values this class does not interpret.
	 */
	@SerializedName("SplitType")
	private int splitType;

	@SerializedName("SOType")
	private int soType;

	@SerializedName("CustomerInfo")
	private CustomerInfo customer;

	/**
	 * The JSON key PromotionList, the field name and the accessors at 479 and 483 all use
	 * different names. Gson matches only the annotated key.
	 */
	@SerializedName("PromotionList")
	private List<NeweggTicketInfo> voucherInfoList;

	/**
	 * A missing key leaves 0. The boolean getter turns this into true only for exactly 1.
	 */
	@SerializedName("IsShowCoupon")
	private int mIsShowCoupon;

	@SerializedName("IsShowPoint")
	private int mIsShowPoint;

	@SerializedName("SellerTypeInfoList")
	private List<UISellerTypeInfo> mSellerTypeInfoList;

	public ShippingAddressInfo getShippingAddressInfo() {
		return shippingAddressInfo;
	}

	public void setShippingAddressInfo(ShippingAddressInfo shippingAddressInfo) {
		this.shippingAddressInfo = shippingAddressInfo;
	}

	public ShippingTypeInfo getShipTypeInfo() {
		return shipTypeInfo;
	}

	public void setShipTypeInfo(ShippingTypeInfo shipTypeInfo) {
		this.shipTypeInfo = shipTypeInfo;
	}

	public PayTypeInfo getPayTypeInfo() {
		return payTypeInfo;
	}

	public void setPayTypeInfo(PayTypeInfo payTypeInfo) {
		this.payTypeInfo = payTypeInfo;
	}

	public InvoiceInfo getInvoiceInfo() {
		return invoiceInfo;
	}

	public void setInvoiceInfo(InvoiceInfo invoiceInfo) {
		this.invoiceInfo = invoiceInfo;
	}

	public SOAmountInfo getSOAmountInfo() {
		return sOAmountInfo;
	}

	public void setSOAmountInfo(SOAmountInfo amountInfo) {
		this.sOAmountInfo = amountInfo;
	}

	public CustomerInfo getCustomer() {
		return customer;
	}

	public void setCustomer(CustomerInfo customer) {
		this.customer = customer;
	}

	public int getSplitType() {
		return splitType;
	}

	public void setSplitType(int splitType) {
		this.splitType = splitType;
	}

	public int getSoType() {
		return soType;
	}

	public void setSoType(int soType) {
		this.soType = soType;
	}

	public List<NeweggTicketInfo> getNeweggTicketList() {
		return voucherInfoList;
	}

	public void setNeweggTicketList(List<NeweggTicketInfo> voucherList) {
		this.voucherInfoList = voucherList;
	}

	public ErrorMsg getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(ErrorMsg errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Strict comparison: 1 gives true, while 0, 2, -1 or an absent key all give false. There is no
	 * setter.
	 */
	public boolean isIsShowCoupon() {
		return mIsShowCoupon == 1;
	}

	public boolean isIsShowPoint() {
		return mIsShowPoint == 1;
	}

	public List<UISellerTypeInfo> getSellerTypeInfoList() {
		return mSellerTypeInfoList;
	}

	public void setSellerTypeInfoList(List<UISellerTypeInfo> mSellerTypeInfoList) {
		this.mSellerTypeInfoList = mSellerTypeInfoList;
	}

	/**
	 * Declared after the methods. Placement does not matter to Gson, and the field stays null when
	 * ShoppingItem is absent.
	 */
	@SerializedName("ShoppingItem")
	private List<ShoppingItemInfo> mShoppingItem;

	public List<ShoppingItemInfo> getShoppingItem() {
		return mShoppingItem;
	}
}
