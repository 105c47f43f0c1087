/*
 * Turns the reviewable-products JSON into list items for AbleReviewListAdapter, one for each
 * element of the Data array, reading ImageUrl, Title and Code.
 */
package com.bellelor.ec.order.review.list;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.ec.order.review.center.ReviewFields;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ReviewItemParser {

    /**
     * Each entity stores the image and title under the shared display keys, and the product code
     * and the given orderId under the review keys that the adapter's click handler reads. JSON
     * order is kept, and an empty Data array gives an empty list. Every item carries the same
     * orderId, because it comes from the caller and not from the JSON.
     */
    public List<MultipleItemEntity> parseReviewItems(String response, int orderId) {
        List<MultipleItemEntity> data = new ArrayList<>();
        JSONObject json = JSON.parseObject(response);
        JSONArray jsonArray = json.getJSONArray("Data");
        int size = jsonArray.size();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String imageUrl = jsonObject.getString("ImageUrl");
            String code = jsonObject.getString("Code");
            String title = jsonObject.getString("Title");
            MultipleItemEntity entity = MultipleItemEntity.builder()
                    .setField(MultipleFields.IMAGE_URL, imageUrl)
                    .setField(MultipleFields.TEXT, title)
                    .setField(ReviewFields.PRODUCT_ID, code)
                    .setField(ReviewFields.SOSYSNO, orderId)
                    .build();
            data.add(entity);
        }
        return data;
    }
}
