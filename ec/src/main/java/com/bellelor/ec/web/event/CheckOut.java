/*
 * Web bridge action that starts checkout from a page. It takes the "param" object from the JSON
 * argument and, once sign-in is confirmed, opens the order activity in checkout mode with that
 * object as the goods list. Signed-out users get a prompt and the sign-in screen.
 */
package com.bellelor.ec.web.event;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bellelor.core.web.event.Event;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.account.LoginCallback;
import com.bellelor.ec.order.OrderActivity;
import com.bellelor.ec.sign.SignFragmentHelper;

public class CheckOut extends Event {

    @Override
    public String execute(String object) {
        // Parsing runs before the action name check, so the argument must be a JSON object
        // whatever the action.
        JSONObject jsonObject = JSON.parseObject(object);
        final JSONObject param = jsonObject.getJSONObject("param");
        String name = getAction();
        if (name.equals("CheckOut")) {
            AccountManager.whenSignedIn(new LoginCallback() {
                @Override
                public void onSignedIn() {

                    // The param object is serialized only inside the signed-in branch, when the
                    // order screen is about to open.
                    String json = JSON.toJSONString(param);
                    ARouter.getInstance()
                            .build("/bellelor/OrderActivity")
                            .withInt("INTENT_ROOT_FRAGMENT", OrderActivity.ROOT_FRAGMENT_CHECKOUT)
                            .withBoolean("BUY_TYPE", true)
                            .withString("GOODS_LIST", json)
                            .navigation();
                }



                @Override
                public void onSignedOut() {
                    // The toast asks the user to sign in first, and the sign-in screen opens on
                    // the delegate.
                    ToastUtils.showShort("请先登录");

                    SignFragmentHelper.showSignFragment(getDelegate());
                }
            });
        }
        return null;
    }

}
