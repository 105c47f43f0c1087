/*
 * Web bridge action that adds a product to the signed-in customer's favorites or removes it, then
 * reports the outcome to the page. The page's param gives operation (1 to add, 0 to remove) and
 * productID, and the request goes to an endpoint for that customer. Each listener calls
 * window.isActionSucceed with status 1 on success or 0 on error or failure, and echoes operation
 * as num.
 */
package com.bellelor.ec.web.event;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.RestClientBuilder;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.FailureListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.core.web.event.Event;
import com.bellelor.ec.account.AccountManager;

import java.util.HashMap;
import java.util.WeakHashMap;

public class CollectGoods extends Event {
    /**
     * Kept on the instance, so the productID from the latest call replaces the previous one.
     */
    private WeakHashMap<String, Object> params = new WeakHashMap<>();


    @Override
    public String execute(String object) {
        String name = getAction();
        if (name.equals("CollectGoods")) {
            JSONObject jsonObject = JSON.parseObject(object);
            final JSONObject newObj = jsonObject.getJSONObject("param");
            // getIntValue gives 0 when operation is missing, which selects the delete request.
            final int operation = newObj.getIntValue("operation");
            String productId = newObj.getString("productID");
            params.put("productID", productId);
            LogUtils.e(new Object[]{"000000000000000000000000000000000000000000000==" + JSON.toJSONString(params)});
            String CustomerID = AccountManager.getInstance().getCustomInfo().getId();
            // With customer id 42 the paths are Customers/42/CreateFavoriteV3.egg and
            // Customers/42/DeleteFavoriteV3.egg.
            String create = "Customers/" + CustomerID + "/CreateFavoriteV3.egg";
            String delete = "Customers/" + CustomerID + "/DeleteFavoriteV3.egg";

            final WebView webView = getWebView();
            final HashMap<String, Object> result = new HashMap<>();
            RestClientBuilder builder = RestClient.builder()
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                        // The success listener posts to the WebView's thread before running
                        // JavaScript, while the error and failure listeners call
                        // evaluateJavascript directly.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                result.put("status", 1);
                                result.put("num", operation);
                                webView.evaluateJavascript("javascript:window.isActionSucceed(" + JSON.toJSONString(result) + ")", null);
                                }
                            });
                        }
                    })
                    .error(new ErrorListener() {
                        @Override
                        public void onError(int code, String msg) {
                            result.put("status", 0);
                            result.put("num", operation);
                            webView.evaluateJavascript("javascript:window.isActionSucceed(" + JSON.toJSONString(result) + ")", null);
                        }
                    })
                    .failure(new FailureListener() {
                        @Override
                        public void onFailure(String msg) {
                            result.put("status", 0);
                            result.put("num", operation);
                            webView.evaluateJavascript("javascript:window.isActionSucceed(" + JSON.toJSONString(result) + ")", null);
                        }
                    });
            // Adding sends productID as a raw JSON body by POST, and removing sends it as
            // parameters by DELETE. Any other operation value sends nothing, and the page gets no
            // callback.
            if (operation == 1) builder.url(create).raw(JSON.toJSONString(params)).build().post();
            else if (operation == 0) builder.url(delete).params(params).build().delete();
        }
        return null;
    }
}
