/*
 * A second cart-item model on ProductBasicInfo: quantity, warehouse, per-order limit, present
 * points, attachment and gift lists, item type and product status. Unlike ShoppingItemInfo, it
 * returns the per-order limit with no online-quantity cap and has no combo fields. It overrides
 * the accessors for present points and product status so that they read its own fields.
 */
package com.bellelor.lib.entity.cart;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.product.ProductBasicInfo;

import java.util.List;

public class ShoppingItemInfos extends ProductBasicInfo {

	/**
	 * The value is 1L; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 购买数量
	 */
	@SerializedName("Quantity")
	private int quantity;
	
	/**
	 * 发货地
	 */
	@SerializedName("WarehouseName")
	private String warehouseName;
	
	
	/**
	 * 最大可购买数量
	 */
	@SerializedName("MaxPerOrder")
	private int maxPerOrder;
	
	/**
	 *  购买赠送积分
	 */
	@SerializedName("PresentPoint")
	private int presentPoint;
	
	@SerializedName("AttachmentItemList")
	private List<ProductBasicInfo> AttachmentItemList;
	
	@SerializedName("GiftList")
	private List<ProductBasicInfo> GiftList;
	
	/**
	 * 单品类型
	 */
	@SerializedName("ItemType")
	private int itemType;
	
	/**
	 * 商品状态
	 */
	@SerializedName("ProductStatus")
	private int productStatus;

	public List<ProductBasicInfo> getAttachmentItemList() {
		return AttachmentItemList;
	}

	public void setAttachmentItemList(List<ProductBasicInfo> attachmentItemList) {
		AttachmentItemList = attachmentItemList;
	}

	public List<ProductBasicInfo> getGiftList() {
		return GiftList;
	}

	public void setGiftList(List<ProductBasicInfo> giftList) {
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

	/**
	 * This returns the limit exactly as received, with no stock cap, which differs from
	 * ShoppingItemInfo.getMaxPerOrder.
	 */
	public int getMaxPerOrder() {
		return maxPerOrder;
	}

	public void setMaxPerOrder(int maxPerOrder) {
		this.maxPerOrder = maxPerOrder;
	}

	/**
	 * This overrides the ProductBasicInfo accessor so that it reads this class's presentPoint,
	 * which is filled from the "PresentPoint" key.
	 */
	@Override
	public int getPresentPoint() {
		return presentPoint;
	}

	@Override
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
	 * This likewise reads this class's productStatus, which is filled from the "ProductStatus"
	 * key.
	 */
	@Override
	public int getProductStatus() {
		return productStatus;
	}

	@Override
	public void setProductStatus(int productStatus) {
		this.productStatus = productStatus;
	}
}
