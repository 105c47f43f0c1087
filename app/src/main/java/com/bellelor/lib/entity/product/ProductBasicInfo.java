/*
 * Gson-mapped product summary. It holds the id, code, title, image, price, promotion text and
 * icon, remaining seconds, online quantity, points, status and type codes, group properties,
 * C3SysNo, manufacturer, vendor, long description and message type. All members are plain field
 * accessors. The price and C3SysNo each have two getters that return the same value, and the id
 * setter is named setId while its getter is getID.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商品的基本信息，各类商品实体的父类。
 */
public class ProductBasicInfo implements Serializable {

	private static final long serialVersionUID = -1414371986771624470L;

	/**
	 * Primitive numeric fields default to 0, and mBrowsePro to false, when the JSON omits their
	 * keys.
	 */
	@SerializedName("ID")
	private int mID;

	@SerializedName("Code")
	private String mCode;

	@SerializedName("Title")
	private String mTitle;

	@SerializedName("ImageUrl")
	private String mImageUrl;

	/**
	 * The price object from the Price key is null when that key is absent, so callers of getPrice
	 * and getPriceInfo must check it.
	 */
	@SerializedName("Price")
	private PriceInfo mPrice;

	@SerializedName("PromotionTitle")
	private String mPromotionTitle;

	@SerializedName("PromotionIcon")
	private String mPromotionIcon;

	/**
	 * Seconds remaining, held as a long. The class does not count it down, so the value is only as
	 * current as the response it came from.
	 */
	@SerializedName("LeftSecond")
	private long mLeftSecond;

	/**
	 * Set to 0 both when the key is missing and when the server sends 0, so those two cases cannot
	 * be told apart here.
	 */
	@SerializedName("OnLineQty")
	private int mOnLineQty;

	@SerializedName("PresentPoint")
	private int mPresentPoint;

	/**
	 * Status and type are raw int codes; this class defines no constants or meanings for them.
	 */
	@SerializedName("ProductStatus")
	private int mProductStatus;

	@SerializedName("ProductType")
	private int mProductType;

	@SerializedName("GroupPropertyInfo")
	private ProductGroupPropertyInfo mGroupPropertyInfo;

	@SerializedName("NotifyMsg")
	private String mNotifyMsg;

	@SerializedName("C3SysNo")
	private int mC3SysNo;

	@SerializedName("ManufacturerInfo")
	private ManufacturerInfo mManufacturerInfo;

	@SerializedName("VendorInfo")
	private VendorInfo mVendorInfo;

	@SerializedName("BrowsePro")
	private boolean mBrowsePro;

	@SerializedName("ProductDescLong")
	private String mProductDescLong;

	/**
	 * Raw int code from MessageType; no constants for it are defined here.
	 */
	@SerializedName("MessageType")
	private int mMessageType;

	public int getID() {
		return mID;
	}

	/**
	 * Sets the value that getID returns.
	 */
	public void setId(int id) {
		this.mID = id;
	}

	public String getCode() {
		return mCode;
	}

	public void setCode(String code) {
		this.mCode = code;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.mImageUrl = imageUrl;
	}

	/**
	 * getPriceInfo and getPrice return the same object, and setPriceInfo is the only setter for
	 * it.
	 */
	public PriceInfo getPriceInfo() {
		return mPrice;
	}

	public PriceInfo getPrice() {
		return mPrice;
	}

	public void setPriceInfo(PriceInfo price) {
		this.mPrice = price;
	}

	public String getPromotionTitle() {
		return mPromotionTitle;
	}

	public void setPromotionTitle(String promotionTitle) {
		this.mPromotionTitle = promotionTitle;
	}

	public String getPromotionIcon() {
		return mPromotionIcon;
	}

	public void setPromotionIcon(String promotionIcon) {
		this.mPromotionIcon = promotionIcon;
	}

	public long getLeftSecond() {
		return mLeftSecond;
	}

	public void setLeftSecond(long leftSecond) {
		this.mLeftSecond = leftSecond;
	}

	public int getOnLineQty() {
		return mOnLineQty;
	}

	public void setOnLineQty(int onLineQty) {
		this.mOnLineQty = onLineQty;
	}

	public int getPresentPoint() {
		return mPresentPoint;
	}

	public void setPresentPoint(int presentPoint) {
		this.mPresentPoint = presentPoint;
	}

	public int getProductStatus() {
		return mProductStatus;
	}

	public void setProductStatus(int productStatus) {
		this.mProductStatus = productStatus;
	}

	public int getProductType() {
		return mProductType;
	}

	public void setProductType(int productType) {
		this.mProductType = productType;
	}

	public ProductGroupPropertyInfo getGroupPropertyInfo() {
		return mGroupPropertyInfo;
	}

	public void setGroupPropertyInfo(ProductGroupPropertyInfo groupPropertyInfo) {
		this.mGroupPropertyInfo = groupPropertyInfo;
	}

	public String getNotifyMsg() {
		return mNotifyMsg;
	}

	public void setNotifyMsg(String notifyMsg) {
		this.mNotifyMsg = notifyMsg;
	}

	public int getC3SysNo() {
		return mC3SysNo;
	}

	/**
	 * A second getter, with different capitalization, for the same mC3SysNo value.
	 */
	public int getC3Sysno() {
		return mC3SysNo;
	}

	public void setC3SysNo(int c3SysNo) {
		this.mC3SysNo = c3SysNo;
	}

	public ManufacturerInfo getManufacturerInfo() {
		return mManufacturerInfo;
	}

	public void setManufacturerInfo(ManufacturerInfo manufacturerInfo) {
		this.mManufacturerInfo = manufacturerInfo;
	}

	public VendorInfo getVendorInfo() {
		return mVendorInfo;
	}

	public void setVendorInfo(VendorInfo vendorInfo) {
		this.mVendorInfo = vendorInfo;
	}

	/**
	 * Flag read from BrowsePro; false when the key is absent.
	 */
	public boolean isBrowsePro() {
		return mBrowsePro;
	}

	public void setBrowsePro(boolean browsePro) {
		this.mBrowsePro = browsePro;
	}

	public String getProductDescLong() {
		return mProductDescLong;
	}

	public void setProductDescLong(String productDescLong) {
		this.mProductDescLong = productDescLong;
	}

	public int getMessageType() {
		return mMessageType;
	}

	public void setMessageType(int messageType) {
		this.mMessageType = messageType;
	}
}
