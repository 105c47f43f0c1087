/*
 * Gson-mapped wish list product in which each field is bound to a JSON key by SerializedName and
 * exposed through plain getters and setters. Renaming a Java field does not affect parsing, but
 * changing a key string changes which JSON value the field receives.
 */
package com.bellelor.app.entity.wishlist;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

/**
 * [{}] 收藏夹详细列表,产品信息
 */
public class WishListProductInfo extends BaseEntity {

	private static final long serialVersionUID = -4544131457938768507L;
	
	// ItemNumber
	@SerializedName("ItemNumber")
	private String itemNumber;
	// Qty
	@SerializedName("Qty")
	private int qty;
	// ImageUrl
	@SerializedName("ImageUrl")
	private String imageUrl;
	// ItemTitle
	@SerializedName("ItemTitle")
	private String itemTitle;
	// ItemModel
	@SerializedName("ItemModel")
	private String itemModel;
	// UnitPrice
	@SerializedName("UnitPrice")
	private String unitPrice;
	// DiscountPrice
	@SerializedName("DiscountPrice")
	private String discountPrice;
	// FinalPrice
	@SerializedName("FinalPrice")
	private String finalPrice;
	// StockStatus
	@SerializedName("StockStatus")
	private String stockStatus;
	// IsOutOfStock
	@SerializedName("IsOutOfStock")
	private boolean isOutOfStock;
	// SellerInfo{}
	@SerializedName("SellerInfo")
	private SellerInfo sellerInfo;
	// PropertyValues: "Package Dimensions: 1.4 x 8.3 x 8.3 inches;Item Weight: 0.85 pounds;" +
	// "Shipping Weight: 0.1 pounds (View shipping rates and policies);Mfr Part Number: 11154010;Item model number: 11154010"
	@SerializedName("PropertyValues")
	private String propertyValues;
	
	public String getItemNumber() {
		return itemNumber;
	}
	/**
	 * Returns 0 when the JSON had no Qty key, since Gson leaves absent primitives at their
	 * default.
	 */
	public int getQty() {
		return qty;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getItemTitle() {
		return itemTitle;
	}
	public String getItemModel() {
		return itemModel;
	}
	/**
	 * Prices are kept as the strings received, with no parsing or formatting here; a missing key
	 * leaves null.
	 */
	public String getUnitPrice() {
		return unitPrice;
	}
	public String getDiscountPrice() {
		return discountPrice;
	}
	public String getFinalPrice() {
		return finalPrice;
	}
	public String getStockStatus() {
		return stockStatus;
	}
	/**
	 * Gson's absent-key default makes this false; its setter is setOutOfStock, not
	 * setIsOutOfStock.
	 */
	public boolean isOutOfStock() {
		return isOutOfStock;
	}
	/**
	 * Returns the nested seller object itself, or null when the JSON had no SellerInfo.
	 */
	public SellerInfo getSellerInfo() {
		return sellerInfo;
	}
	/**
	 * Returned exactly as received, as one unparsed string.
	 */
	public String getPropertyValues() {
		return propertyValues;
	}

	/**
	 * The setters only assign; no value is validated or trimmed.
	 */
	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}
	public void setQty(int qty) {
		this.qty = qty;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}
	public void setItemModel(String itemModel) {
		this.itemModel = itemModel;
	}
    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
        }
	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}
	public void setFinalPrice(String finalPrice) {
		this.finalPrice = finalPrice;
	}
	public void setStockStatus(String stockStatus) {
		this.stockStatus = stockStatus;
	}
	public void setOutOfStock(boolean isOutOfStock) {
		this.isOutOfStock = isOutOfStock;
	}
	public void setSellerInfo(SellerInfo sellerInfo) {
		this.sellerInfo = sellerInfo;
	}
	public void setPropertyValues(String propertyValues) {
		this.propertyValues = propertyValues;
	}
}
