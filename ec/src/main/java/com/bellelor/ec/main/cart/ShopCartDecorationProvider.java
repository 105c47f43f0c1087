/*
 * Tells a DividerItemDecoration, position by position, which divider to draw on each side of a
 * cart row, based on the row's view type from the wrapped ShopCartAdapter. Left and top always get
 * null, which means no divider. The other four sides get one only for TYPE_GOODS_SIMPLE rows.
 */
package com.bellelor.ec.main.cart;

import android.graphics.Color;

import com.blankj.utilcode.util.SizeUtils;
import com.bellelor.ec.ui.recycler.DividerItemDecoration;
import com.bellelor.ec.ui.recycler.ItemDecoration;

/**
 * Gives items of view type 3 (recommended goods) a 10dp light grey gap; all other items get none.
 */
public class ShopCartDecorationProvider implements DividerItemDecoration.ItemDecorationProvider {
    /**
     * Queried on each call instead of caching types, so decisions follow whatever data the adapter
     * holds at that position.
     */
    private final ShopCartAdapter adapter;

    public ShopCartDecorationProvider(ShopCartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public ItemDecoration getLeftDecoration(int p) {
        return null;
    }

    @Override
    public ItemDecoration getTopDecoration(int p) {
        return null;
    }

    @Override
    public ItemDecoration getRightDecoration(int p) {
        if (adapter.getItemViewType(p) != ShopCartAdapter.TYPE_GOODS_SIMPLE) {
            return null;
        } else {
            // A new decoration is built on every call, and the 10dp size is converted to pixels
            // for the screen density, e.g. 30px at density 3.0.
            return new ItemDecoration.Builder().setSize(SizeUtils.dp2px(10.0F)).setColor(Color.parseColor("#F7F7F7")).build();
        }
    }

    @Override
    public ItemDecoration getBottomDecoration(int p) {
        if (adapter.getItemViewType(p) != ShopCartAdapter.TYPE_GOODS_SIMPLE) {
            return null;
        } else {
            return new ItemDecoration.Builder().setSize(SizeUtils.dp2px(10.0F)).setColor(Color.parseColor("#F7F7F7")).build();
        }
    }

    @Override
    public ItemDecoration getHorizontalDecoration(int p) {
        if (adapter.getItemViewType(p) != ShopCartAdapter.TYPE_GOODS_SIMPLE) {
            return null;
        } else {
            return new ItemDecoration.Builder().setSize(SizeUtils.dp2px(10.0F)).setColor(Color.parseColor("#F7F7F7")).build();
        }
    }

    @Override
    public ItemDecoration getVerticalDecoration(int p) {
        if (adapter.getItemViewType(p) != ShopCartAdapter.TYPE_GOODS_SIMPLE) {
            return null;
        } else {
            return new ItemDecoration.Builder().setSize(SizeUtils.dp2px(10.0F)).setColor(Color.parseColor("#F7F7F7")).build();
        }
    }
}
