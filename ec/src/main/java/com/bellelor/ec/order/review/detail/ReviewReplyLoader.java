/*
 * Turns one page of the reply-list JSON into adapter rows. On the first page it first adds a title
 * row with the total reply count, then one reply row for each element of Data.
 */
package com.bellelor.ec.order.review.detail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.ec.ui.recycler.DataConverter;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

public class ReviewReplyLoader extends DataConverter {
    @Override
    public ArrayList<MultipleItemEntity> convert() {
        JSONObject jsonObject = JSON.parseObject(getJsonData());
        // getIntValue gives 0 when PageNumber is absent, so such a response is handled as the
        // first page.
        int page = jsonObject.getIntValue("PageNumber");
        if (page <= 1) {
            // Only the first page adds the title row, which keeps it at data index 0, where the
            // fragment's addNewReply reads and raises the count.
            int totalCount = jsonObject.getInteger("TotalCount");
            MultipleItemEntity entity = MultipleItemEntity.builder()
                    .setField(MultipleFields.ITEM_TYPE, ReviewDetailAdapter.TYPE_REPLY_TITLE)
                    .setField(ReviewDetailFields.REPLY_COUNT,totalCount)
                    .build();
            entities.add(entity);
        }
        JSONArray array = jsonObject.getJSONArray("Data");
        int length = array.size();
        // Each reply row copies the server's fields into the keys the adapter reads; type 1
        // matches TYPE_REPLY.
        for (int i = 0; i < length; i++) {
            JSONObject jsonData = array.getJSONObject(i);
            String content = jsonData.getString("ReplyContent");
            String replyTime = jsonData.getString("ReplyInDate");
            String userName = jsonData.getString("ReplyCustomerNickName");
            String userImage = jsonData.getString("ReplyCustomerAvtatImage");
            MultipleItemEntity entity = MultipleItemEntity.builder()
                    .setField(MultipleFields.ITEM_TYPE,ReviewDetailAdapter.TYPE_REPLY)
                    .setField(ReviewDetailFields.REPLY,content)
                    .setField(ReviewDetailFields.DATE,replyTime)
                    .setField(ReviewDetailFields.NAME,userName)
                    .setField(ReviewDetailFields.PHOTO_IMAGE,userImage)
                    .build();
            entities.add(entity);
        }
        return entities;
    }
}
