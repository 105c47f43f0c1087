/*
 * Supplies per-position spacing for a divider item decoration over the search product list. Only
 * rows whose view type is SearchProductAdapter.ITEM_TYPE_STYLE_2 get a 5 dp band of the same color
 * on all four sides; every other row gets none. Each call asks the adapter for the row's current
 * view type, so the spacing follows whatever data the adapter holds at layout time.
 */
package com.bellelor.ec.search.result.content;

import android.graphics.Color;

import com.blankj.utilcode.util.SizeUtils;
import com.bellelor.ec.ui.recycler.DividerItemDecoration;
import com.bellelor.ec.ui.recycler.ItemDecoration;

/**
 * <p>
 * 产品分割
 */

public class ProductSpacingDecorator implements DividerItemDecoration.ItemDecorationProvider {

    private SearchProductAdapter adapter;

    public ProductSpacingDecorator(SearchProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public ItemDecoration getTopDecoration(int position) {
        int itemType = adapter.getItemViewType(position);
        // A null return means nothing is drawn on that side. For style-2 rows a new ItemDecoration
        // is built on each call. dp2px converts 5 dp to pixels for the screen density, for example
        // 15 px at density 3.
        if(itemType!=SearchProductAdapter.ITEM_TYPE_STYLE_2) return null;
        return new ItemDecoration.Builder()
                .setSize(SizeUtils.dp2px(5))
                .setColor(Color.parseColor("#F7F7F7"))
                .build();
    }

    @Override
    public ItemDecoration getBottomDecoration(int position) {
        int itemType = adapter.getItemViewType(position);
        if(itemType!=SearchProductAdapter.ITEM_TYPE_STYLE_2) return null;
        return new ItemDecoration.Builder()
                .setSize(SizeUtils.dp2px(5))
                .setColor(Color.parseColor("#F7F7F7"))
                .build();
    }

    @Override
    public ItemDecoration getLeftDecoration(int position) {
        int itemType = adapter.getItemViewType(position);
        if(itemType!=SearchProductAdapter.ITEM_TYPE_STYLE_2) return null;
        return new ItemDecoration.Builder()
                .setSize(SizeUtils.dp2px(5))
                .setColor(Color.parseColor("#F7F7F7"))
                .build();
    }

    @Override
    public ItemDecoration getRightDecoration(int position) {
        int itemType = adapter.getItemViewType(position);
        if(itemType!=SearchProductAdapter.ITEM_TYPE_STYLE_2) return null;
        return new ItemDecoration.Builder()
                .setSize(SizeUtils.dp2px(5))
                .setColor(Color.parseColor("#F7F7F7"))
                .build();
    }

    public ItemDecoration getHeaderDivider(int position) {
        return null;
    }

    public ItemDecoration getFooterDivider(int position) {
        return null;
    }
}
