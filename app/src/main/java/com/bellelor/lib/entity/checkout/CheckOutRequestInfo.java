/*
 * Collects the buyer's checkout choices into one object that Gson turns into JSON under the
 * annotated keys: customer, address, shipping and payment types, points, delivery slot, invoice
 * name, items, promotion code, memo, seller type and tracking codes. Callers fill it through the
 * setters, and nothing here validates or cross-checks the values. An int left unset goes out as 0
 * and a boolean as false. An unset String or List is null, and Gson's default settings leave it
 * out of the JSON altogether.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.cart.CartComboItemInfo;

import java.io.Serializable;
import java.util.List;

public class CheckOutRequestInfo implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it breaks reading instances that were
	 * stored earlier.
	 */
	private static final long serialVersionUID = -6769550185482223090L;

	/**
	 * Plain constants with the values 7, 4 and 8. Nothing in this class reads them, so the caller
	 * decides which field receives one.
	 */
	public final static int ORDER_SOURCE_2_X_PAD = 7;
	public final static int ORDER_SOURCE_PHONE = 4;
	public final static int ORDER_SOURCE_3_0_PAD = 8;

	@SerializedName("CustomerID")
	private String mCustomerID;

	@SerializedName("ShippingAddressID")
	private int mShippingAddressID;

	@SerializedName("ShippingTypeID")
	private int mShippingTypeID;

	@SerializedName("PayTypeID")
	private int mPayTypeID;

	@SerializedName("CustomerUsedPointAmount")
	private int mCustomerUsedPointAmount;

	/**
	 * DeliveryDate and TimeRangeKey use the same JSON keys as DeliveryTimeRangeInfo, so a chosen
	 * slot's key and date can be copied across unchanged.
	 */
	@SerializedName("DeliveryDate")
	private String mDeliveryDate;

	/**
	 * Gson reads fields, not accessors, so the key IsUsedPrePay comes from the annotation even
	 * though the accessors are named isUsedPrePay and setUsedPrePay.
	 */
	@SerializedName("IsUsedPrePay")
	private boolean mIsUsedPrePay;

	@SerializedName("TimeRangeKey")
	private int mTimeRangeKey;

	@SerializedName("InvoiceName")
	private String mInvoiceName;

	@SerializedName("IsSplit")
	private boolean mIsSplit;

	/**
	 * An int flag, unlike the boolean IsSplit and IsFastBuy. Keep the type as it is so the JSON
	 * carries a number here, not true or false.
	 */
	@SerializedName("IsPhoneOrder")
	private int mIsPhoneOrder;

	/**
	 * The setter stores the caller's list by reference, so items added to that list after the call
	 * still end up in the request.
	 */
	@SerializedName("ItemList")
	private List<CartComboItemInfo> mItemList;

	@SerializedName("PromotionCode")
	private String mPromotionCode;

	@SerializedName("OrderMemo")
	private String mOrderMemo;

	@SerializedName("ThirdPartySource")
	private int mThirdPartySource;

	/**
	 * Like the item list, this list is stored by reference. If it is left null, the
	 * ShippingInfoList key is dropped from the JSON.
	 */
	@SerializedName("ShippingInfoList")
	private List<ShippingInfo> mShippingInfoList;

	@SerializedName("SellerTypeSysNo")
	private int mSellerTypeSysNo;

	@SerializedName("CurSellerType")
	private int mCurSellerType;

	@SerializedName("IsFastBuy")
	private boolean mIsFastBuy;

	/**
	 * The two tracking fields are free-form strings, sent only if a caller sets them.
	 */
	@SerializedName("MonitorAdvertType")
	private String mMonitorAdvertType;

	@SerializedName("MonitorAdvertCode")
	private String mMonitorAdvertCode;

	public String getMonitorAdvertType() {
		return mMonitorAdvertType;
	}

	public void setMonitorAdvertType(String mMonitorAdvertType) {
		this.mMonitorAdvertType = mMonitorAdvertType;
	}

	public String getMonitorAdvertCode() {
		return mMonitorAdvertCode;
	}

	public void setMonitorAdvertCode(String mMonitorAdvertCode) {
		this.mMonitorAdvertCode = mMonitorAdvertCode;
	}

	public String getCustomerID() {
		return mCustomerID;
	}

	public void setCustomerID(String mCustomerID) {
		this.mCustomerID = mCustomerID;
	}

	public int getShippingAddressID() {
		return mShippingAddressID;
	}

	public void setShippingAddressID(int mShippingAddressID) {
		this.mShippingAddressID = mShippingAddressID;
	}

	public int getShippingTypeID() {
		return mShippingTypeID;
	}

	public void setShippingTypeID(int mShippingTypeID) {
		this.mShippingTypeID = mShippingTypeID;
	}

	public int getPayTypeID() {
		return mPayTypeID;
	}

	public void setPayTypeID(int mPayTypeID) {
		this.mPayTypeID = mPayTypeID;
	}

	public int getCustomerUsedPointAmount() {
		return mCustomerUsedPointAmount;
	}

	public void setCustomerUsedPointAmount(int mCustomerUsedPointAmount) {
		this.mCustomerUsedPointAmount = mCustomerUsedPointAmount;
	}

	public String getDeliveryDate() {
		return mDeliveryDate;
	}

	public void setDeliveryDate(String mDeliveryDate) {
		this.mDeliveryDate = mDeliveryDate;
	}

	public boolean isUsedPrePay() {
		return mIsUsedPrePay;
	}

	public void setUsedPrePay(boolean mIsUsedPrePay) {
		this.mIsUsedPrePay = mIsUsedPrePay;
	}

	public int getTimeRangeKey() {
		return mTimeRangeKey;
	}

	public void setTimeRangeKey(int mTimeRangeKey) {
		this.mTimeRangeKey = mTimeRangeKey;
	}

	public String getInvoiceName() {
		return mInvoiceName;
	}

	public void setInvoiceName(String mInvoiceName) {
		this.mInvoiceName = mInvoiceName;
	}

	public boolean isSplit() {
		return mIsSplit;
	}

	public void setSplit(boolean mIsSplit) {
		this.mIsSplit = mIsSplit;
	}

	public int getIsPhoneOrder() {
		return mIsPhoneOrder;
	}

	public void setIsPhoneOrder(int mIsPhoneOrder) {
		this.mIsPhoneOrder = mIsPhoneOrder;
	}

	public List<CartComboItemInfo> getItemList() {
		return mItemList;
	}

	public void setItemList(List<CartComboItemInfo> mItemList) {
		this.mItemList = mItemList;
	}

	public String getPromotionCode() {
		return mPromotionCode;
	}

	public void setPromotionCode(String mPromotionCode) {
		this.mPromotionCode = mPromotionCode;
	}

	public String getOrderMemo() {
		return mOrderMemo;
	}

	public void setOrderMemo(String mOrderMemo) {
		this.mOrderMemo = mOrderMemo;
	}

	public int getThirdPartySource() {
		return mThirdPartySource;
	}

	public void setThirdPartySource(int mThirdPartySource) {
		this.mThirdPartySource = mThirdPartySource;
	}

	public List<ShippingInfo> getShippingInfoList() {
		return mShippingInfoList;
	}

	public void setShippingInfoList(List<ShippingInfo> mShippingInfoList) {
		this.mShippingInfoList = mShippingInfoList;
	}

	public int getSellerTypeSysNo() {
		return mSellerTypeSysNo;
	}

	public void setSellerTypeSysNo(int mSellerTypeSysNo) {
		this.mSellerTypeSysNo = mSellerTypeSysNo;
	}

	public int getCurSellerType() {
		return mCurSellerType;
	}

	public void setCurSellerType(int mCurSellerType) {
		this.mCurSellerType = mCurSellerType;
	}

	public boolean isFastBuy() {
		return mIsFastBuy;
	}

	/**
	 * The setter is named setIsFastBuy while the getter is isFastBuy. Both touch the same field,
	 * and the JSON key stays IsFastBuy.
	 */
	public void setIsFastBuy(boolean mIsFastBuy) {
		this.mIsFastBuy = mIsFastBuy;
	}

}
