/*
 * Opens the shopping cart when the page sends "ShoppingCart". A signed-in user gets the cart
 * screen with ARGUMENTS_BACK set to true. A signed-out user sees a sign-in toast followed by the
 * sign-in screen.
 */
package com.bellelor.ec.web.event;

import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.bellelor.core.web.event.Event;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.account.LoginCallback;
import com.bellelor.ec.main.cart.ShopCartFragment;
import com.bellelor.ec.sign.SignFragmentHelper;

/**
 * 导向购物车
 */

public class ShoppingCart extends Event {
    @Override
    public String execute(String param) {
        if (getAction().equals("ShoppingCart")) {

            AccountManager.whenSignedIn(new LoginCallback() {
                @Override
                public void onSignedIn() {
                    ShopCartFragment shopCartFragment = new ShopCartFragment();

                    Bundle args = new Bundle();
                    args.putBoolean("ARGUMENTS_BACK", true);
                    shopCartFragment.setArguments(args);
                    // The cart is started from the top delegate rather than this event's own
                    // delegate.
                    ShoppingCart.this.getDelegate().getTopDelegate().start(shopCartFragment);
                }

                @Override
                public void onSignedOut() {
                    ToastUtils.showShort("请先登录");
                    SignFragmentHelper.showSignFragment(ShoppingCart.this.getDelegate());
                }
            });
        }
        return null;
    }
}
