/*
 * Pushes the shopping cart item count into the page through window.getShoppingCartCount when the
 * page sends "ShopCartCount". When signed in, it posts a serialized cart request body to the cart
 * service and reads Data.ItemCount from the JSON response. When signed out, it reports 0 without
 * any request. Each page call is posted to the WebView because evaluateJavascript must run on its
 * UI thread, and execute returns null before any count arrives.
 */
package com.bellelor.ec.web.event;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.core.web.event.Event;
import com.bellelor.ec.EnvConfig;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.account.LoginCallback;
import com.bellelor.ec.main.cart.CartRequestBean;

/**
 * 获取购物车商品数量
 */

public class ShopCartCount extends Event {
    @Override
    public String execute(String param) {

        if (getAction().equals("ShopCartCount")) {

            AccountManager.whenSignedIn(new LoginCallback() {
                @Override
                public void onSignedIn() {
                    CartRequestBean bean = new CartRequestBean();
                    String customerId = AccountManager.getInstance().getCustomInfo().getId();
                    // The customer ID is set only when non-empty; otherwise the bean is serialized
                    // with its default value for that field.
                    if (!StringUtils.isEmpty(customerId)) {
                        bean.setCustomerID(customerId);
                    }
                    String shopParam = JSON.toJSONString(bean);

                    RestClient.builder()
                            .url(EnvConfig.wwwSiteRootPath + "ShoppingCartV3.egg/ShoppingCart/0")
                            .raw(shopParam)
                            .success(new SuccessListener() {
                                @Override
                                public void onSuccess(String response) {

                                    // The response must hold a "Data" object. getIntValue gives 0
                                    // when ItemCount is absent, so {"Data":{}} reports 0 to the
                                    // page.
                                    JSONObject jsonObject = JSON.parseObject(response);
                                    JSONObject dataObject = jsonObject.getJSONObject("Data");
                                    final int count = dataObject.getIntValue("ItemCount");

                                    // The count is final so the Runnable can capture it and splice
                                    // it into the script, for example
                                    // window.getShoppingCartCount(3).
                                    ShopCartCount.this.getWebView().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ShopCartCount.this.getWebView().evaluateJavascript("javascript:window.getShoppingCartCount(" + count + ")", null);
                                        }
                                    });
                                }
                            })
                            .build()
                            .post();
                }

                @Override
                public void onSignedOut() {
                    // Signed-out users see an empty cart count, so the page badge is reset without
                    // a network call.
                    ShopCartCount.this.getWebView().post(new Runnable() {
                        @Override
                        public void run() {
                            ShopCartCount.this.getWebView().evaluateJavascript("javascript:window.getShoppingCartCount(0)", null);
                        }
                    });
                }
            });
        }

        return null;
    }
}
