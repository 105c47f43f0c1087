/*
 * Turns a search-result JSON response into list rows. Each element of Data.ProductListItems
 * becomes one MultipleItemEntity. That entity carries the product's texts, prices, review count,
 * discount tags and jump target, all tagged with one caller-chosen item type.
 */
package com.bellelor.ec.search.result.content;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.ec.bean.JumpBean;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

/**
 * <p>
 * 解析字符串到产品列表
 */

public class ProductListParser {


    /**
     * subType is written as ITEM_TYPE on every row, so a whole page renders with one row style.
     * Data and ProductListItems must be present because their results are dereferenced directly.
     * An empty array gives an empty list, and row order follows the array.
     */
    final ArrayList<MultipleItemEntity> parseProductList(String response, int subType) {
        final ArrayList<MultipleItemEntity> list = new ArrayList<>();
        JSONObject root = JSON.parseObject(response);
        final JSONObject object = root.getJSONObject("Data");
        final JSONArray array = object.getJSONArray("ProductListItems");
        int size = array.size();
        for (int i = 0; i < size; i++) {
            final JSONObject productItem = array.getJSONObject(i);
            String title = productItem.getString("Title");
            String promotionTitle = productItem.getString("PromotionTitle");
            String imageUrl = productItem.getString("ImageUrl");
            String horSort = productItem.getString("HotSort");
            int reviewCount = productItem.getIntValue("ReviewCount");
            // Price must also be an object. getDoubleValue and getIntValue yield 0 when
            // CurrentPrice, BasicPrice or ReviewCount is absent, so a missing price shows as 0
            // rather than failing.
            JSONObject priceItem = productItem.getJSONObject("Price");
            double currentPrice = priceItem.getDoubleValue("CurrentPrice");
            double basePrice = priceItem.getDoubleValue("BasicPrice");
            // DiscountsMsgs stays a raw JSONArray (null when absent), while Jump is mapped to a
            // JumpBean. Both are stored on the row without further conversion.
            JSONArray productTag = productItem.getJSONArray("DiscountsMsgs");
            JumpBean jumpBean = productItem.getObject("Jump", JumpBean.class);
            final MultipleItemEntity entity = MultipleItemEntity.builder()
                    .setField(MultipleFields.ITEM_TYPE, subType)
                    .setField(MultipleFields.IMAGE_URL, imageUrl)
                    .setField(ProductFields.PRODUCT_TITLE, title)
                    .setField(ProductFields.PRODUCT_SUBTITLE, promotionTitle)
                    .setField(ProductFields.PRODUCT_PRICE, currentPrice)
                    .setField(ProductFields.PRODUCT_ORIGINAL_PRICE, basePrice)
                    .setField(ProductFields.PRODUCT_SORT, horSort)
                    .setField(ProductFields.REVIEW_COUNT, reviewCount)
                    .setField(ProductFields.PRODUCT_TAG, productTag)
                    .setField(MultipleFields.JUMP, jumpBean)
                    .build();
            list.add(entity);
        }
        return list;
    }
}
