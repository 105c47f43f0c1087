/*
 * Builds a browsing-history entry from a product code, id, image URL and price. The price is
 * wrapped in a new PriceInfo as its current price.
 */
package com.bellelor.lib.entity.product;

/**
 * 浏览记录实体
 * 
 */
public class HistoryRecord extends ProductBasicInfo {
    private static final long serialVersionUID = -533870436205342421L;

    /**
     * Shorter form that leaves the title null.
     */
    public HistoryRecord(String code, int id, String imageurl, double price) {

        this(code, id, imageurl, price, null);
    }

    public HistoryRecord(String code, int id, String imageurl, double price, String title) {

        setCode(code);
        setId(id);
        setImageUrl(imageurl);

        PriceInfo priceInfo = new PriceInfo();
        priceInfo.setCurrentPrice(price);
        setPriceInfo(priceInfo);

        setTitle(title);
    }

}
