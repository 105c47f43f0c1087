/*
 * Extends ProductBasicInfo with the data of one cart line: quantity, warehouse name, item type
 * code, per-order limit, restricted area, attachment and gift lists, and combo fields.
 * getMaxPerOrder is the only derived value; it caps the stored limit by the online quantity that
 * the base class reports. The ITEM_TYPE_* constants are the documented codes for mItemType, but
 * the setter does not check them.
 */
package com.bellelor.lib.entity.cart;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.product.ProductBasicInfo;

import java.util.List;

public class ShoppingItemInfo extends ProductBasicInfo {
	/**
	 * 普通商品
	 */
	public static final int ITEM_TYPE_PRODUCT = 0;
	
	/**
	 * 普通商品赠品
	 */
	public static final int ITEM_TYPE_GIFT = 1;
	
	/**
	 * 商品兑换奖品(ProductRewardsID产生的商品)
	 */
	public static final int ITEM_TYPE_PRIZE = 2;
	
	/**
	 * 礼品卡
	 */
	public static final int ITEM_TYPE_EGGTICKET = 3;
	
	/**
	 * 保修延长
	 */
	public static final int ITEM_TYPE_EXTENDWARRENTY = 4;
	
	/**
	 * 本地促销方式（随机赠品）
	 */
	public static final int ITEM_TYPE_HIDDENGIFT = 5;


	/**
	 * A fixed serialVersionUID keeps serialized instances readable while this value stays
	 * unchanged.
	 */
	private static final long serialVersionUID = -7261969368027881944L;

	/**
	 * 购买数量
	 */
	@SerializedName("Quantity")
	private int mQuantity;
	
	/**
	 * 发货地
	 */
	@SerializedName("WarehouseName")
	private String mWarehouseName;
	
	/**
	 * 单品类型
	 */
	@SerializedName("ItemType")
	private int mItemType;
	
	/**
	 * 最大可购买数量
	 */
	@SerializedName("MaxPerOrder")
	private int mMaxPerOrder;
	
	/**
	 * This is kept as a raw string; nothing here parses it.
	 */
	@SerializedName("RestrictedArea")
	private String mRestrictedArea;
	
	public int getQuantity() {
		return mQuantity;
	}

	public void setQuantity(int quantity) {
		this.mQuantity = quantity;
	}
	
	public String getWarehouseName() {
		return mWarehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.mWarehouseName = warehouseName;
	}

	public int getMaxPerOrder() {
		// When getOnLineQty() is 0, the stored limit is returned unchanged; otherwise the smaller
		// of the two is returned. Examples: limit 5 with online 3 gives 3, limit 5 with online 8
		// gives 5, and limit 5 with online 0 gives 5. A negative online quantity is less than the
		// limit, so it is returned as is.
		if (getOnLineQty() == 0) {
			return mMaxPerOrder;
		} else if (getOnLineQty() < mMaxPerOrder) {
			return getOnLineQty();
		} else {
			return mMaxPerOrder;
		}
	}

	public void setMaxPerOrder(int maxPerOrder) {
		this.mMaxPerOrder = maxPerOrder;
	}
	
	public int getItemType() {
		return mItemType;
	}

	public void setItemType(int itemType) {
		this.mItemType = itemType;
	}

	/**
	 * The field name has no m prefix, so the annotation alone fixes the JSON key. The list is kept
	 * by reference and may be null.
	 */
	@SerializedName("AttachmentItemList")
	private List<ProductBasicInfo> AttachmentItemList;

	public void setAttachmentItemList(List<ProductBasicInfo> attachmentItemList) {
		AttachmentItemList = attachmentItemList;
	}

	public List<ProductBasicInfo> getAttachmentItemList() {
		return AttachmentItemList;
	}
	
	
	@SerializedName("GiftList")
	private List<ProductBasicInfo> GiftList;

	public void setGiftList(List<ProductBasicInfo> giftList) {
		GiftList = giftList;
	}

	public List<ProductBasicInfo> getGiftList() {
		return GiftList;
	}

	/*	COMBO	*/
	@SerializedName("ComboID")
	private String mComboID;
	
	/**
	 * The combo fields use the same JSON keys as the matching fields of ShoppingComboInfo, so one
	 * item object can carry its combo's data.
	 */
	@SerializedName("ComboType")
	private String mComboType;
	
	@SerializedName("ComboQuantity")
	private int mComboQuantity;
	
	@SerializedName("ComboPrice")
	private double mComboPrice;
	
	/**
	 * 1:在购物车结账，0:去除结账
	 */
	@SerializedName("SelectedCheckout")
	private int mSelectedCheckout;
	
	@SerializedName("ComboDiscount")
	private double mComboDiscount;
	
	/**
	 * @return the comboID
	 */
	public String getComboID() {
	    return mComboID;
	}

	/**
	 * @param comboID
	 *            the comboID to set
	 */
	public void setComboID(String comboID) {
	    this.mComboID = comboID;
	}

	/**
	 * @return the comboType
	 */
	public String getComboType() {
	    return mComboType;
	}

	/**
	 * @param comboType
	 *            the comboType to set
	 */
	public void setComboType(String comboType) {
	    this.mComboType = comboType;
	}

	/**
	 * @return the comboQuantity
	 */
	public int getComboQuantity() {
	    return mComboQuantity;
	}

	/**
	 * @param comboQuantity
	 *            the comboQuantity to set
	 */
	public void setComboQuantity(int comboQuantity) {
	    this.mComboQuantity = comboQuantity;
	}

	/**
	 * @return the comboPrice
	 */
	public double getComboPrice() {
	    return mComboPrice;
	}

	/**
	 * @param comboPrice
	 *            the comboPrice to set
	 */
	public void setComboPrice(float comboPrice) {
	    // The float argument is widened to double, so 19.99f is stored as about 19.98999977. Gson
	    // fills the field through reflection, so values from JSON do not pass through this setter.
	    this.mComboPrice = comboPrice;
	}

	/**
	 * @return the selectedCheckout
	 */
	public int getSelectedCheckout() {
	    return mSelectedCheckout;
	}

	/**
	 * @param selectedCheckout
	 *            the selectedCheckout to set
	 */
	public void setSelectedCheckout(int selectedCheckout) {
	    // This uses the same 1/0 codes as the checkout constants of ShoppingComboInfo, and no
	    // check is made here.
	    this.mSelectedCheckout = selectedCheckout;
	}


	/**
	 * @return the comboDiscount
	 */
	public double getComboDiscount() {
	    return mComboDiscount;
	}


	/**
	 * @param comboDiscount the comboDiscount to set
	 */
	public void setComboDiscount(double comboDiscount) {
	    this.mComboDiscount = comboDiscount;
	}

	public String getRestrictedArea() {
		return mRestrictedArea;
	}

	public void setRestrictedArea(String restrictedArea) {
		this.mRestrictedArea = restrictedArea;
	}
}
