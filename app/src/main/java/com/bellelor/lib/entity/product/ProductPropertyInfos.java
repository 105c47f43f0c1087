/*
 * Has the same fields, keys and constants as ProductPropertyInfo but extends BaseEntity rather
 * than implementing Serializable directly. ProductPropertyInfoList uses it as its element type.
 * Gson fills it, the accessors only store and return values, and missing keys leave null or 0.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class ProductPropertyInfos extends BaseEntity {

    private static final long serialVersionUID = -3356173376883831822L;

    /**
     * The constants repeat those in ProductPropertyInfo with equal values, so a code from either
     * class means the same here. 0 is PROPERTY_NORMAL and also an absent int's default.
     */
    public static final int PROPERTY_CURRENT = 1;
    public static final int PROPERTY_NORMAL = 0;
    public static final int PROPERTY_NOTEXSIT = -1;

    /**
     * The Base64Url string is kept as received and not decoded.
     */
    @SerializedName("Base64Url")
    private String base64Url;

    @SerializedName("PropertyName")
    private String propertyName;

    /**
     * Stored as an int, so values other than 0 and 1 pass through unchanged.
     */
    @SerializedName("DisplayPic")
    private int displayPic;

    @SerializedName("PropertyValue")
    private String propertyValue;

    @SerializedName("PropertyShowType")
    private int propertyShowType;

    @SerializedName("ImageUrl")
    private String imageUrl;

    /**
     * This is 0 when ProductSysno is absent from the JSON.
     */
    @SerializedName("ProductSysno")
    private int productSysno;

    @SerializedName("ProductCode")
    private String productCode;

    public String getBase64Url() {
        return base64Url;
    }

    public void setBase64Url(String base64Url) {
        this.base64Url = base64Url;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public int getDisplayPic() {
        return displayPic;
    }

    public void setDisplayPic(int displayPic) {
        this.displayPic = displayPic;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public int getPropertyShowType() {
        return propertyShowType;
    }

    public void setPropertyShowType(int propertyShowType) {
        this.propertyShowType = propertyShowType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getProductSysno() {
        return productSysno;
    }

    public void setProductSysno(int productSysno) {
        this.productSysno = productSysno;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
