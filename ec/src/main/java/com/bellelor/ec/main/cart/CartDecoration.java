/*
 * Divider decoration for the cart list whose divider data comes from a ShopCartDecorationProvider
 * built around the given adapter.
 */
package com.bellelor.ec.main.cart;

import com.bellelor.ec.ui.recycler.DividerItemDecoration;

public class CartDecoration extends DividerItemDecoration {
    private CartDecoration(ShopCartAdapter adapter) {
        //设置分割线数据提供者
        this.setDividerProvider(new ShopCartDecorationProvider(adapter));
    }
    public static CartDecoration create(ShopCartAdapter adapter) {
        return new CartDecoration(adapter);
    }
}
