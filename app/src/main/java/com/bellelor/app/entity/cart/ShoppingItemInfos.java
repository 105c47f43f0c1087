/*
 * Adds cart-line data to the product fields of ProductBasicInfos, such as quantity limits, points,
 * warehouse, item type and status, attached and gift products, and property descriptions. Gson
 * fills each field from the JSON key in its @SerializedName. The accessors only read or replace
 * the stored values, so each cart line is a plain data holder.
 */
package com.bellelor.app.entity.cart;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.product.ProductBasicInfos;

import java.util.List;

public class ShoppingItemInfos extends ProductBasicInfos {

	private static final long serialVersionUID = 1L;

	@SerializedName("Quantity")
	private int quantity;

	@SerializedName("WarehouseName")
	private String warehouseName;

	@SerializedName("MaxPerOrder")
	private int maxPerOrder;

	@SerializedName("PresentPoint")
	private int presentPoint;

	/**
	 * Both lists hold ProductBasicInfos entries and stay null when their keys are absent. The
	 * getters hand back the same list object, so changes a caller makes to it are seen by this
	 * item.
	 */
	@SerializedName("AttachmentItemList")
	private List<ProductBasicInfos> AttachmentItemList;

	@SerializedName("GiftList")
	private List<ProductBasicInfos> GiftList;

	@SerializedName("ItemType")
	private int itemType;

	@SerializedName("ProductStatus")
	private int productStatus;
	
	/**
	 * Null when the response carries no GroupPropertyInfo object for this line.
	 */
	@SerializedName("GroupPropertyInfo")
	private GroupPropertyInfo groupPropertyInfo;

	
	public List<ProductBasicInfos> getAttachmentItemList() {
		return AttachmentItemList;
	}

	public void setAttachmentItemList(List<ProductBasicInfos> attachmentItemList) {
		AttachmentItemList = attachmentItemList;
	}

	public List<ProductBasicInfos> getGiftList() {
		return GiftList;
	}

	public void setGiftList(List<ProductBasicInfos> giftList) {
		GiftList = giftList;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}

	public int getMaxPerOrder() {
		return maxPerOrder;
	}

	public void setMaxPerOrder(int maxPerOrder) {
		this.maxPerOrder = maxPerOrder;
	}

	public int getPresentPoint() {
		return presentPoint;
	}

	public void setPresentPoint(int presentPoint) {
		this.presentPoint = presentPoint;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	/**
	 * Overrides the inherited accessor so the status is read from this class's own field, which is
	 * bound to the ProductStatus key.
	 */
	@Override
	public int getProductStatus() {
		return productStatus;
	}

	@Override
	public void setProductStatus(int productStatus) {
		this.productStatus = productStatus;
	}

	public GroupPropertyInfo getGroupPropertyInfo() {
		return groupPropertyInfo;
	}

	public void setGroupPropertyInfo(GroupPropertyInfo groupPropertyInfo) {
		this.groupPropertyInfo = groupPropertyInfo;
	}

}
