/*
 * Turns a review-list response into adapter rows by walking the array at
 * Data.UIProductReviewEntity. From each entry it takes the title, image url and product code from
 * ProductInfo, and it maps ReviewDetail onto a ReviewBean whose order number is also stored as a
 * separate field. Each row is typed TYPE_REVIEW_GOODS with span 1 and is added to the inherited
 * entities list, which is returned.
 */
package com.bellelor.ec.order.review.center;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.ec.bean.ReviewBean;
import com.bellelor.ec.ui.recycler.DataConverter;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

public class ReviewDataConverter extends DataConverter {

    @Override
    public ArrayList<MultipleItemEntity> convert() {
        final JSONObject jsonObject = JSON.parseObject(getJsonData());
        // If the Data object or the array is missing, fastjson returns null and the next call
        // throws a NullPointerException.
        final JSONArray array=jsonObject.getJSONObject("Data").getJSONArray("UIProductReviewEntity");

        final int size = array.size();
        // An empty array skips the loop, and entities is returned as it was.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                final JSONObject data = array.getJSONObject(i);
                final JSONObject product = data.getJSONObject("ProductInfo");
                final ReviewBean reviewBean = data.getObject("ReviewDetail", ReviewBean.class);
                final String title = product.getString("Title");
                final String imageUrl = product.getString("ImageUrl");
                final String productId = product.getString("Code");
                // ReviewDetail must be present; a null bean throws here and stops the whole
                // conversion.
                final int orderId = reviewBean.getSoSysno();
                MultipleItemEntity entity = MultipleItemEntity.builder()
                        .setField(MultipleFields.ITEM_TYPE, ReviewAdapter.TYPE_REVIEW_GOODS)
                        .setField(MultipleFields.SPAN_SIZE,1)
                        .setField(MultipleFields.IMAGE_URL,imageUrl)
                        .setField(MultipleFields.TEXT,title)
                        .setField(ReviewFields.PRODUCT_ID,productId)
                        .setField(ReviewFields.SOSYSNO,orderId)
                        .setField(ReviewFields.REVIEW,reviewBean)
                        .build();

                entities.add(entity);
            }
        }
        return entities;
    }
}
