/*
 * Web bridge action for the page header buttons: the integer in "param" picks home, search or
 * cart, and 0 or any unknown value does nothing.
 */
package com.bellelor.ec.web.event;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.core.web.event.Event;
import com.bellelor.ec.main.cart.ShopCartFragment;

public class HeadNav extends Event{

    /**
     * Values the page sends in param; a missing param also gives NAV_NONE, because getIntValue
     * returns 0.
     */
    private static final int NAV_NONE = 0;
    private static final int NAV_HOME = 1;
    private static final int NAV_SEARCH = 2;
    private static final int NAV_CART = 3;

    @Override
    public String execute(String object) {
        String name = getAction();
        if (name.equals("HeadNav")) {
            JSONObject jsonObject = JSON.parseObject(object);

            // Unlike the other actions, param here is a number; for example {"param":3} opens the
            // cart.
            int param = jsonObject.getIntValue("param");
            switch (param) {
                case NAV_HOME:
                    // Clears the delegate's stack before opening the home activity, just as
                    // BackHome does.
                    getDelegate().popToRoot();
                    ARouter.getInstance()
                            .build("/bellelor/NewHomeActivity")
                            .withInt("INTENT_HOME", 0)
                            .navigation();
                    break;
                case NAV_SEARCH:
                    ARouter.getInstance()
                            .build("/bellelor/SearchActivity")
                            .withInt("ARGUMENTS_INDEX", 0)
                            .withString("JUMP_SEARCH_API", "SearchV3.egg")
                            .navigation();
                    break;
                case NAV_CART:
                    ShopCartFragment cartFragment = new ShopCartFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("ARGUMENTS_BACK", true);
                    cartFragment.setArguments(bundle);

                    // The cart is pushed on the delegate's own fragment stack with ARGUMENTS_BACK
                    // true, matching WebFragmentImpl's result handling.
                    getDelegate().getSupportDelegate().start(cartFragment);

                    break;
                default:
                    return null;
            }
        }
        return null;
    }
}
