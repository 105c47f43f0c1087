/*
 * Plain option row with a display text and a selected flag, tagged as TYPE_ITEM by getItemType.
 * FilterClickListener flips the flag and adds the row to its list or removes it.
 */
package com.bellelor.ec.search.result.filter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * <p/>
 * Describe : 筛选器二级条目实体类
 */

public class FilterItem implements MultiItemEntity {

    private boolean selected;

    private String text;

    @Override
    public int getItemType() {
        return FilterExpandableAdapter.TYPE_ITEM;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
