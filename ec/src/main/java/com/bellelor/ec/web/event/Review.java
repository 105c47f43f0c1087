/*
 * Handles the page's "Review" action. It reads a type and an order number from the nested "param"
 * JSON object and opens one of two review screens, passing the order number in the fragment
 * arguments. Unknown types open nothing, and the method always returns null.
 */
package com.bellelor.ec.web.event;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.core.web.event.Event;
import com.bellelor.ec.order.review.edit.EditReviewFragment;
import com.bellelor.ec.order.review.list.AbleReviewListFragment;

/**
 * 导向评价页面
 * 0 -> 编辑评价
 * 1 -> 待评价列表
 */

public class Review extends Event {

    /**
     * Both screens receive the order number under this one key.
     */
    private static final String ARGUMENT_ORDER_ID_KEY = "ARGUMENT_ORDER_ID";
    private static final int TYPE_EDIT_REVIEW = 0;
    private static final int TYPE_ABLE_REVIEW_LIST = 1;

    @Override
    public String execute(String param) {

        if (getAction().equals("Review")) {

            // The payload must be JSON with a nested "param" object. Since fastjson's getIntValue
            // yields 0 for a missing key, an absent "type" opens the edit screen.
            JSONObject paramJSONObject = JSON.parseObject(param).getJSONObject("param");
            int type = paramJSONObject.getIntValue("type");
            int orderId = paramJSONObject.getIntValue("soNumber");

            Bundle args = new Bundle();
            args.putInt(ARGUMENT_ORDER_ID_KEY, orderId);

            // Type 0 starts the edit screen and type 1 the pending-review list; type 2, for
            // example, falls to default and nothing opens.
            switch (type) {
                case TYPE_EDIT_REVIEW:
                    EditReviewFragment editReviewFragment = new EditReviewFragment();
                    editReviewFragment.setArguments(args);
                    getDelegate().start(editReviewFragment);
                    break;
                case TYPE_ABLE_REVIEW_LIST:
                    AbleReviewListFragment ableReviewListFragment = new AbleReviewListFragment();
                    ableReviewListFragment.setArguments(args);
                    getDelegate().start(ableReviewListFragment);
                    break;
                default:
                    break;
            }
        }

        return null;
    }
}
