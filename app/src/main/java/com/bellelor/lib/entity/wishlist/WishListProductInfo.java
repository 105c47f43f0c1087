/*
 * Gson-mapped wish list line item, extending BaseEntity, carrying the item's number, model, title,
 * image, quantity, stock state, seller and property values. The unit, discount and final prices
 * arrive as strings and are stored unchanged, so any formatting or arithmetic is left to the code
 * that reads them. Getters and setters only read and write the fields, with no checks.
 */
package com.bellelor.lib.entity.wishlist;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class WishListProductInfo extends BaseEntity {

	private static final long serialVersionUID = -4544131457938768507L;

	@SerializedName("ItemNumber")
	private String itemNumber;

	/**
	 * Quantity stays 0 when the JSON has no Qty key.
	 */
	@SerializedName("Qty")
	private int qty;

	@SerializedName("ItemModel")
	private String itemModel;

	@SerializedName("ItemTitle")
	private String itemTitle;

	@SerializedName("ImageUrl")
	private String imageUrl;

	/**
	 * Prices are strings as the JSON gives them; nothing here parses them, so a caller that
	 * compares or adds prices must parse them itself.
	 */
	@SerializedName("UnitPrice")
	private String unitPrice;

	@SerializedName("StockStatus")
	private String stockStatus;

	@SerializedName("DiscountPrice")
	private String discountPrice;

	@SerializedName("FinalPrice")
	private String finalPrice;

	/**
	 * StockStatus text and this flag come from separate JSON fields; nothing in this class keeps
	 * the two consistent.
	 */
	@SerializedName("IsOutOfStock")
	private boolean isOutOfStock;

	/**
	 * Nested seller object; it stays null when the JSON has no SellerInfo key.
	 */
	@SerializedName("SellerInfo")
	private SellerInfo sellerInfo;

	@SerializedName("PropertyValues")
	private String propertyValues;

	public String getItemNumber() {
		return itemNumber;
	}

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
	 * Boolean getter named isOutOfStock, paired with setOutOfStock below.
	 */
	public boolean isOutOfStock() {
		return isOutOfStock;
	}

	public SellerInfo getSellerInfo() {
		return sellerInfo;
	}

	public String getPropertyValues() {
		return propertyValues;
	}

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

	public void setUnitPrice(String unitPriceString) {
		this.unitPrice = unitPriceString;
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
