/*
 * Supplies spacing for the filter list. Only rows of type TYPE_ITEM get white decorations: 14dp
 * above, 12dp below and 10dp on each side. Any other row type gets null on every side. The adapter
 * is asked for each position's view type, so the spacing follows the adapter's current data.
 */
package com.bellelor.ec.search.result.filter;

import android.graphics.Color;

import com.blankj.utilcode.util.SizeUtils;
import com.bellelor.ec.ui.recycler.DividerItemDecoration;
import com.bellelor.ec.ui.recycler.ItemDecoration;

/**
 * <p/>
 * 描述: 筛选器条目装饰
 */

public class FilterDecorationProvider implements DividerItemDecoration.ItemDecorationProvider {

    private final FilterExpandableAdapter adapter;

    public FilterDecorationProvider(FilterExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public ItemDecoration getTopDecoration(int position) {
        // Group header rows return null here, so only option rows are spaced.
        if (adapter.getItemViewType(position) != FilterExpandableAdapter.TYPE_ITEM)
            return null;
        // A new decoration is built on each call, and the size is converted from dp to pixels for
        // the current screen.
        return new ItemDecoration.Builder()
                .setSize(SizeUtils.dp2px(14.0F))
                .setColor(Color.parseColor("#FFFFFF"))
                .build();
    }

    /**
     * Not one of the overridden methods; it always returns null, as getFooterDivider does.
     */
    public ItemDecoration getHeaderDivider(int position) {
        return null;
    }

    @Override
    public ItemDecoration getBottomDecoration(int position) {
        if (adapter.getItemViewType(position) != FilterExpandableAdapter.TYPE_ITEM)
            return null;
        return new ItemDecoration.Builder()
                .setSize(SizeUtils.dp2px(12.0F))
                .setColor(Color.parseColor("#FFFFFF"))
                .build();
    }

    public ItemDecoration getFooterDivider(int position) {
        return null;
    }

    @Override
    public ItemDecoration getLeftDecoration(int position) {
        if (adapter.getItemViewType(position) != FilterExpandableAdapter.TYPE_ITEM)
            return null;
        return new ItemDecoration.Builder()
                .setSize(SizeUtils.dp2px(10.0F))
                .setColor(Color.parseColor("#FFFFFF"))
                .build();
    }

    @Override
    public ItemDecoration getRightDecoration(int position) {
        if (adapter.getItemViewType(position) != FilterExpandableAdapter.TYPE_ITEM)
            return null;
        return new ItemDecoration.Builder()
                .setSize(SizeUtils.dp2px(10.0F))
                .setColor(Color.parseColor("#FFFFFF"))
                .build();
    }
}
