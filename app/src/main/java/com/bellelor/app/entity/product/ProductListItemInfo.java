/*
 * Extends the basic item fields with list-view flags, rebate text, a mapped final price and a
 * stock type from which it derives whether the item can be bought.
 */
package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;

public class ProductListItemInfo extends ProductItemBasicInfo {
	private static final long serialVersionUID = 304978636230669825L;

	@SerializedName("IsCellPhoneItem")
	private boolean isCellPhoneItem;

	@SerializedName("ShowOriginalPrice")
	private boolean showOriginalPrice;

	@SerializedName("MailInRebateText")
	private String mailInRebateText;

	@SerializedName("ProductStockType")
	private int productStockType;

	@SerializedName("IsComboBundle")
	private boolean isComboBundle;

	@SerializedName("MappingFinalPrice")
	private String mappingFinalPrice;

	public boolean isCellPhoneItem() {
		return isCellPhoneItem;
	}

	public void setCellPhoneItem(boolean isCellPhoneItem) {
		this.isCellPhoneItem = isCellPhoneItem;
	}

	public boolean isShowOriginalPrice() {
		return showOriginalPrice;
	}

	public void setShowOriginalPrice(boolean showOriginalPrice) {
		this.showOriginalPrice = showOriginalPrice;
	}

	public String getMailInRebateText() {
		return mailInRebateText;
	}

	public void setMailInRebateText(String mailInRebateText) {
		this.mailInRebateText = mailInRebateText;
	}

	public boolean isComboBundle() {
		return isComboBundle;
	}

	public void setComboBundle(boolean isComboBundle) {
		this.isComboBundle = isComboBundle;
	}

	public void setProductStockType(int productStockType) {
		this.productStockType = productStockType;
	}

	public int getProductStockType() {
		return productStockType;
	}

	/**
	 * Returns false only for stock types -1, 2, 3 and 4, and true for every other value. For
	 * example, 1 gives true and 3 gives false; an absent ProductStockType leaves the field at 0,
	 * which also gives true.
	 */
	public boolean isCanBuy() {
		if (this.productStockType == -1 || this.productStockType == 2
				|| this.productStockType == 3 || this.productStockType == 4) {
			return false;
		}

		return true;
	}

	public String getMappingFinalPrice() {
		return mappingFinalPrice;
	}

	public void setMappingFinalPrice(String mappingFinalPrice) {
		this.mappingFinalPrice = mappingFinalPrice;
	}
	
	public void setCustomerReviewDate(String customerReviewDate) {
		this.customerReviewDate = customerReviewDate;
	}
	public String getCustomerReviewDate() {
		return this.customerReviewDate;
	}
	
	private String customerReviewDate;
}
