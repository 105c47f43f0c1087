/*
 * Turns a recommendation JSON response into a flat list of cart rows, one per entry of
 * Data.RecommendProductList. Each row is marked TYPE_GOODS_SIMPLE so the cart adapter shows it as
 * a plain goods card. Only the title, image URL, jump target and current price of each entry are
 * kept.
 */
package com.bellelor.ec.main.cart;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.ec.bean.JumpBean;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ShopCartRecommendParser {
    /**
     * Returns an empty list, not null, when RecommendProductList is absent or empty. The Data
     * object, and a Price object on every entry, must be present, since they are read without
     * checks.
     */
    public List<MultipleItemEntity> parseRecommendList(String json) {
        final List<MultipleItemEntity> recommendList = new ArrayList<>();
        final JSONObject jsonObject = JSON.parseObject(json);
        final JSONObject dataObject = jsonObject.getJSONObject("Data");
        final JSONArray recommendArray = dataObject.getJSONArray("RecommendProductList");
        if (recommendArray != null) {
            final int recommendSize = recommendArray.size();
            if (recommendSize > 0) {
                for (int i = 0; i < recommendSize; i++) {
                    final JSONObject recommendObject = recommendArray.getJSONObject(i);
                    String title = recommendObject.getString("Title");
                    String imageUrl = recommendObject.getString("ImageUrl");
                    JumpBean jump = recommendObject.getObject("Jump", JumpBean.class);
                    JSONObject priceObject = recommendObject.getJSONObject("Price");
                    // getDoubleValue gives 0.0 when CurrentPrice is missing, so such an item shows
                    // a zero price.
                    final double price = priceObject.getDoubleValue("CurrentPrice");
                    MultipleItemEntity recommendEntity = MultipleItemEntity.builder()
                            .setField(MultipleFields.IMAGE_URL, imageUrl)
                            .setField(MultipleFields.JUMP, jump)
                            .setField(ShopCartFields.GOODS_TITLE, title)
                            .setField(ShopCartFields.PRICE, price)
                            .setField(MultipleFields.ITEM_TYPE, ShopCartAdapter.TYPE_GOODS_SIMPLE)
                            .build();
                    recommendList.add(recommendEntity);
                }
            }
        }
        return recommendList;
    }
}
