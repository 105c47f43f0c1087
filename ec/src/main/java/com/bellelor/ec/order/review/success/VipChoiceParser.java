/*
 * Builds the rows of the review-success recommendation grid from the customer info response: a
 * title row followed by one product row for each element of Data.VipChoice. Product rows carry the
 * image, title and current price under the keys ReviewSuccessAdapter reads. Every row sets
 * ITEM_TYPE so the multi-type adapter can choose its layout.
 */
package com.bellelor.ec.order.review.success;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.bellelor.ec.main.index.tab.IndexTabFields;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class VipChoiceParser {

    public List<MultipleItemEntity> parseVipChoices(String response) {
        List<MultipleItemEntity> data = new ArrayList<>();
        // When StringUtils.isEmpty(response) is true, the empty list is returned without parsing.
        if(!StringUtils.isEmpty(response)){
            JSONObject json = JSON.parseObject(response);
            JSONObject dataObject = json.getJSONObject("Data");
            JSONArray jsonArray = dataObject == null ? null : dataObject.getJSONArray("VipChoice");
            int size = jsonArray == null ? 0 : jsonArray.size();
            // With no products, no title row is added either, so the result is empty.
            if(size > 0){
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String imageUrl = jsonObject.getString("ImageUrl");
                    // getDoubleValue gives 0 rather than null when CurrentPrice is missing.
                    double price = jsonObject.getJSONObject("Price").getDoubleValue("CurrentPrice");
                    String title = jsonObject.getString("Title");
                    MultipleItemEntity entity = MultipleItemEntity.builder()
                            .setField(MultipleFields.ITEM_TYPE, ReviewSuccessAdapter.TYPE_GOODS)
                            .setField(MultipleFields.IMAGE_URL, imageUrl)
                            .setField(IndexTabFields.TITLE, title)
                            .setField(IndexTabFields.PRICE, price)
                            .build();
                    // A title row goes in front of the first product
                    if (i == 0) {
                        MultipleItemEntity header = MultipleItemEntity.builder()
                                .setField(MultipleFields.ITEM_TYPE, ReviewSuccessAdapter.TYPE_TITLE)
                                .setField(IndexTabFields.TITLE, "为你推荐")
                                .build();
                        // Inserting at index 0 on the first pass puts the title before every
                        // product. For example, three products give title, p1, p2, p3, which is
                        // four rows.
                        data.add(i, header);
                    }
                    data.add(entity);
                }
            }
        }
        return data;
    }
}
