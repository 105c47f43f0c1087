/*
 * Holds the basic fields of a product item as Gson fills them from JSON, and ProductListItemInfo
 * extends it with list-row fields. Prices and the discount are kept as the strings received, so
 * nothing here parses or formats numbers. The review summary and the image are nested objects read
 * from their own JSON objects. Accessors only store and return references, and missing keys leave
 * null, false or 0.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class ProductItemBasicInfo extends BaseEntity {
    private static final long serialVersionUID = -7623329935302376612L;
    // 商品编号
    @SerializedName("ItemNumber")
    private String itemNumber;
    // 标题
    @SerializedName("Title")
    private String title;
    // 原价
    @SerializedName("OriginalPrice")
    private String originalPrice;
    // 折扣
    @SerializedName("Discount")
    private String discount;
    // 最终价格
    @SerializedName("FinalPrice")
    private String finalPrice;
    // 是否免运费
    @SerializedName("FreeShippingFlag")
    private boolean freeShippingFlag;
    // 型号
    @SerializedName("Model")
    private String model;
    /**
     * The ParentItem value is kept as a raw string with no processing.
     */
    @SerializedName("ParentItem")
    private String parentItem;
    // 卖家名称
    @SerializedName("SellerName")
    private String sellerName;
    // 卖家Id
    @SerializedName("SellerId")
    private String sellerId;
    // 商品组ID
    @SerializedName("ItemGroupID")
    private int itemGroupID;
    /**
     * The JSON key ItemOwnerType is stored in productType and exposed through getProductType.
     * Renaming the Java field leaves the wire key unchanged, but editing the annotation changes
     * which key is read.
     */
    @SerializedName("ItemOwnerType")
    private int productType;
    /**
     * This stays null when the response has no ReviewSummary object, so check it before reading
     * counts from it.
     */
    @SerializedName("ReviewSummary")
    private ProductReviewSummaryInfo productReviewSummaryInfo;

    /**
     * This stays null when no Image object is present.
     */
    @SerializedName("Image")
    private ImageDetailInfo productImageInfo;


    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    /**
     * Returns false when FreeShippingFlag is absent, because that is the boolean default.
     */
    public boolean isFreeShippingFlag() {
        return freeShippingFlag;
    }

    public void setFreeShippingFlag(boolean freeShippingFlag) {
        this.freeShippingFlag = freeShippingFlag;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getParentItem() {
        return parentItem;
    }

    public void setParentItem(String parentItem) {
        this.parentItem = parentItem;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public int getItemGroupID() {
        return itemGroupID;
    }

    /**
     * A response without ItemGroupID leaves this at 0, which cannot be told apart from an explicit
     * 0.
     */
    public void setItemGroupID(int itemGroupID) {
        this.itemGroupID = itemGroupID;
    }

    /**
     * The value comes from the ItemOwnerType key, not from a ProductType key.
     */
    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public ProductReviewSummaryInfo getProductReviewSummaryInfo() {
        return productReviewSummaryInfo;
    }

    public void setProductReviewSummaryInfo(ProductReviewSummaryInfo productReviewSummaryInfo) {
        this.productReviewSummaryInfo = productReviewSummaryInfo;
    }

    public ImageDetailInfo getProductImageInfo() {
        return productImageInfo;
    }

    public void setProductImageInfo(ImageDetailInfo productImageInfo) {
        this.productImageInfo = productImageInfo;
    }
}
