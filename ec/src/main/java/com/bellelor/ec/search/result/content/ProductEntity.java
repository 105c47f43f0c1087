/*
 * A plain product record carrying title, subtitle, image URL, current price and original price. It
 * also reports an item type through the MultiItemEntity interface, so a multi-type list adapter
 * can choose a row layout for it.
 */
package com.bellelor.ec.search.result.content;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * <p>
 * 产品
 */

public class ProductEntity implements MultiItemEntity {
    /**
     * No default is assigned, so the item type stays 0 until setItemType is called; getItemType
     * hands the stored value to the adapter unchanged.
     */
    private int itemType;
    private String title;
    private String subtitle;
    private String imageUrl;
    private double price;
    private double originalPrice;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
