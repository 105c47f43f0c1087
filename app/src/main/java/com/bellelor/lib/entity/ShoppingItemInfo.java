package com.bellelor.lib.entity;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.product.ProductInfo;

import java.util.List;

/**
 * Extends the product model with cart-line data read from JSON: quantity, warehouse name,
 * per-order limit, an item type code and two nested product lists for attachments and gifts.
 * Fields are set by Gson or by the setters and returned as stored, with no validation.
 */
public class ShoppingItemInfo extends ProductInfo {
    /**
     * Six int codes, 0 to 5, for item types; nothing in this class checks mItemType against them,
     * so any number received is kept as is.
     */
    public static final int ITEM_TYPE_PRODUCT = 0;
    public static final int ITEM_TYPE_GIFT = 1;
    public static final int ITEM_TYPE_PRIZE = 2;
    public static final int ITEM_TYPE_EGGTICKET = 3;
    public static final int ITEM_TYPE_EXTENDWARRENTY = 4;
    public static final int ITEM_TYPE_HIDDENGIFT = 5;
    private static final long serialVersionUID = -7261969368027881944L;
    @SerializedName("Quantity")
    private int mQuantity;
    @SerializedName("WarehouseName")
    private String mWarehouseName;
    @SerializedName("MaxPerOrder")
    private int mMaxPerOrder;
    @SerializedName("ItemType")
    private int mItemType;
    /**
     * Both lists stay null when their key is missing from the JSON, and the getters return the
     * stored list itself, so callers must check for null, and any change they make reaches this
     * object.
     */
    @SerializedName("AttachmentItemList")
    private List<ProductInfo> AttachmentItemList;
    @SerializedName("GiftList")
    private List<ProductInfo> GiftList;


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
        return mMaxPerOrder;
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

    public void setAttachmentItemList(List<ProductInfo> attachmentItemList) {
        AttachmentItemList = attachmentItemList;
    }

    public List<ProductInfo> getAttachmentItemList() {
        return AttachmentItemList;
    }

    public void setGiftList(List<ProductInfo> giftList) {
        GiftList = giftList;
    }

    public List<ProductInfo> getGiftList() {
        return GiftList;
    }
}
