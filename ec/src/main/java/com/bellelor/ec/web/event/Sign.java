/*
 * Answers the "Sign" action for a signed-in user by sending the customer ID and auth token to the
 * page as one JSON object through window.appCallback. A signed-out user gets no callback, and both
 * paths return null.
 */
package com.bellelor.ec.web.event;

import com.alibaba.fastjson.JSON;
import com.bellelor.core.web.event.Event;
import com.bellelor.ec.account.AccountManager;

import java.util.HashMap;

/**
 * 获取userCenter用户参数，供给前端使用。
 */

public class Sign extends Event {

    @Override
    public String execute(String param) {

        if (getAction().equals("Sign")) {
            if (AccountManager.isSignedIn()) {
                HashMap<String, Object> params = new HashMap<>();
                String customerID = AccountManager.getInstance().getCustomInfo().getId();
                String authentication = AccountManager.getInstance().getAuthToken();

                params.put("customerID", customerID);
                params.put("authentication", authentication);

                // The map serializes to an object literal such as
                // {"customerID":"42","authentication":"t"}, which is spliced directly into the
                // script as the callback argument.
                final String mapJson = JSON.toJSONString(params);

                getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        Sign.this.getWebView().evaluateJavascript("javascript:window.appCallback(" + mapJson + ")", null);
                    }
                });
                return null;
            }
        }
        return null;
    }
}
