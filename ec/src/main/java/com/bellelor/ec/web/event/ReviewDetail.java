/*
 * Handles the "ReviewDetail" action. A signed-in user gets a review detail screen fed with the
 * "info" string from the nested "param" JSON; otherwise a toast asks the user to sign in. It
 * always returns null.
 */
package com.bellelor.ec.web.event;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bellelor.core.web.event.Event;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.order.review.detail.ReviewDetailFragment;

/**
 * 导向顾客的评价内容
 */

public class ReviewDetail extends Event {

    @Override
    public String execute(String param) {
        if (getAction().equals("ReviewDetail")) {

            if (AccountManager.isSignedIn()) {
                JSONObject paramJSONObject = JSON.parseObject(param).getJSONObject("param");
                // "info" is forwarded as a raw string under ARGUMENT_REVIEW_DETAIL, without being
                // parsed here.
                String dtoStr = paramJSONObject.getString("info");

                ReviewDetailFragment fragment = new ReviewDetailFragment();

                Bundle bundle = new Bundle();
                bundle.putString("ARGUMENT_REVIEW_DETAIL", dtoStr);
                fragment.setArguments(bundle);
                getDelegate().start(fragment);
            } else {
                ToastUtils.showShort("请先登录");
            }
        }
        return null;
    }
}
