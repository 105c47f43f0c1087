/*
 * Holds one product's data, filled by Gson from the JSON keys named in each @SerializedName, and
 * can be written out with Java serialization. Most getters return the stored value unchanged.
 * getTitle and getPromotionTitle turn HTML markup into plain text on every call, and getLeftSecond
 * reports one less than the stored count. Keys missing from the JSON leave null for object fields
 * and 0 for number fields.
 */
package com.bellelor.lib.entity.product;

import android.text.Html;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.util.StringUtil;

import java.io.Serializable;

public class ProductInfo implements Serializable {

    /**
     * A fixed id lets Java serialization read saved instances as long as the class stays
     * compatible; changing it makes those saved forms fail to deserialize.
     */
    private static final long serialVersionUID = -6422278473264970933L;

    /**
     * These are the values expected in mProductStatus. A response without a ProductStatus key
     * leaves the field at 0, which reads as PRODUCT_STATUS_NO_SALE.
     */
    public static final int PRODUCT_STATUS_NORMAL = 1;
    public static final int PRODUCT_STATUS_NO_SALE = 0;
    public static final int PRODUCT_STATUS_GIFT = -1;

    @SerializedName("Code")
    private String mCode;

    @SerializedName("ImageUrl")
    private String mImageUrl;

    @SerializedName("Price")
    private PriceInfo mPrice;

    @SerializedName("PresentPoint")
    private int mPresentPoint;

    @SerializedName("Title")
    private String mTitle;

    @SerializedName("ProductType")
    private int mProductType;

    @SerializedName("ProductStatus")
    private int mProductStatus;

    /**
     * This nested object is deserialized from its own JSON object and stays null when the key is
     * absent.
     */
    @SerializedName("GroupPropertyInfo")
    private ProductGroupPropertyInfo mGroupPropertyInfo;

    @SerializedName("PromotionTitle")
    private String mPromotionTitle;

    @SerializedName("PromotionIcon")
    private String mPromotionIcon;
    
    /**
     * Stored exactly as received; only the getter subtracts one.
     */
    @SerializedName("LeftSecond")
    private long mLeftSecond;

    @SerializedName("ID")
    private int mID;

    @SerializedName("ProductQuantity")
    private int mProductQuantity;

    @SerializedName("OnLineQty")
    private int mOnLineQty;

    public int getOnLineQty() {
        return mOnLineQty;
    }

    public void setOnLineQty(int mOnLineQty) {
        this.mOnLineQty = mOnLineQty;
    }

    public int getProductQuantity() {
        return mProductQuantity;
    }

    public void setProductQuantity(int productQuantity) {
        this.mProductQuantity = productQuantity;
    }

    /**
     * <p>商品编号</p>
     *
     * @return the Code
     */
    public String getCode() {
        return mCode;
    }

    /**
     * <p>商品编号</p>
     *
     * @param code
     *            the Code
     */
    public void setCode(String code) {
        this.mCode = code;
    }

    /**
     * <p>该商品在整个商城中的唯一编号</p>
     *
     * @return the ID
     */
    public int getID() {
        return mID;
    }

    public void setID(int Id) {
        mID = Id;
    }

    /**
     * <p>对应的图片地址</p>
     *
     * @return the ImageURL
     */
    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * <p>对应的图片地址</p>
     *
     * @param ImageURL
     *            the ImageURL to set
     */
    public void setImageUrl(String ImageURL) {
        this.mImageUrl = ImageURL;
    }

    /**
     * <p>价格信息</p>
     *
     * @return the Price
     */
    public PriceInfo getPrice() {
        return mPrice;
    }

    /**
     * <p>价格信息</p>
     *
     * @param price
     *            the Price to set
     */
    public void setPrice(PriceInfo price) {
        this.mPrice = price;
    }

    /**
     * 商品类型
     *
     * @return
     */
    public int getProductType() {
        return mProductType;
    }

    public void setProductType(int mProductType) {
        this.mProductType = mProductType;
    }

    /**
     * 商品状态
     *
     * @return
     */
    public int getProductStatus() {
        return mProductStatus;
    }

    public void setProductStatus(int mProductStatus) {
        this.mProductStatus = mProductStatus;
    }

    /**
     * <p>
     * 赠送的积分
     * </p>
     *
     * @return the PresentPoint
     */
    public int getPresentPoint() {
        return mPresentPoint;
    }

    /**
     * <p>
     * 赠送的积分
     * </p>
     *
     * @param presentPoint
     *            the PresentPoint to set
     */
    public void setPresentPoint(int presentPoint) {
        this.mPresentPoint = presentPoint;
    }

    /**
     * Line breaks and tabs are removed before Html.fromHtml, and "\r\n" goes first so the pair is
     * removed as a unit; a lone "\r" is kept. Example: "A\r\n<b>B</b>\t" becomes "A<b>B</b>" and
     * then "AB". A null title returns "", so callers never receive null.
     */
    public String getTitle() {
        String temp = mTitle;
        // 利用译码工具将html标签去掉
        if (mTitle != null) {
            temp = temp.replaceAll("\r\n", "");
            temp = temp.replaceAll("\n", "");
            temp = temp.replaceAll("\t", "");
            return Html.fromHtml(temp).toString();
        } else {
            return "";
        }
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Returns "" whenever StringUtil.isEmpty accepts the stored value. Unlike getTitle, newlines
     * and tabs are not stripped before the HTML conversion.
     */
    public String getPromotionTitle() {
        if(StringUtil.isEmpty(mPromotionTitle)) {
            return "";
        }else {
            return Html.fromHtml(mPromotionTitle).toString();
        }
    }

    public void setPromotionTitle(String promotionTitle) {
        this.mPromotionTitle = promotionTitle;
    }

    public ProductGroupPropertyInfo getGroupPropertyInfo() {
        return mGroupPropertyInfo;
    }

    public void setGroupPropertyInfo(ProductGroupPropertyInfo groupPropertyInfo) {
        this.mGroupPropertyInfo = groupPropertyInfo;
    }

    public String getPromotionIcon() {
        return mPromotionIcon;
    }

    public void setPromotionIcon(String mPromotionIcon) {
        this.mPromotionIcon = mPromotionIcon;
    }

    /**
     * The stored field is never changed, so repeated calls give the same result. After
     * setLeftSecond(5) this returns 4, and a missing key (0) gives -1.
     */
    public long getLeftSecond() {
        return mLeftSecond - 1;
    }

    public void setLeftSecond(long mLeftSecond) {
        this.mLeftSecond = mLeftSecond;
    }
}
