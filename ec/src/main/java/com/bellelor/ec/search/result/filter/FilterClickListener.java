/*
 * Toggles a filter row's selection when a child view in that row is clicked, and keeps a list
 * supplied by the caller in step with the selected rows. Plain item clicks and long clicks do
 * nothing.
 */
package com.bellelor.ec.search.result.filter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;

import java.util.List;

/**
 * <p/>
 * 描述: 筛选器点击事件监听
 */

public class FilterClickListener extends SimpleClickListener {

    /**
     * Shared with the creator: a row is added here when it becomes selected and removed when it is
     * deselected.
     */
    private List<FilterItem> items;

    public FilterClickListener(List<FilterItem> items) {
        this.items = items;
    }

    public static FilterClickListener create(List<FilterItem> items) {
        return new FilterClickListener(items);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's rows must be FilterItem objects or this cast throws; a null item is
        // skipped.
        FilterItem item = (FilterItem) adapter.getItem(position);
        if (item != null) {
            if (item.isSelected()) {
                item.setSelected(false);
                items.remove(item);
            } else {
                item.setSelected(true);
                items.add(item);
            }
            // Redraws every row so the changed highlight shows.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
