/*
 * Extends ImageInfo with the item number of the product the image belongs to, read from the
 * "ItemNumber" key.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

/**
 * 带商品编号的图片实体
 * 
 */
public class ImageDetailInfo extends ImageInfo {
    private static final long serialVersionUID = 8955191157403386453L;
    
    @SerializedName("ItemNumber")
    private String itemNumber;

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getItemNumber() {
        return itemNumber;
    }
}
