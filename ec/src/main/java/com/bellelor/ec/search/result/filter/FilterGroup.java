/*
 * Holds one top-level filter row: its title, the label on its expand control and a selected flag,
 * with its option rows kept as expandable sub-items. Its item type and level of 0 tell the adapter
 * to bind it as a group header. The selected flag makes the adapter show price inputs instead of
 * the expand control.
 */
package com.bellelor.ec.search.result.filter;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

/**
 * <p/>
 * Describe : 筛选器一级条目实体类
 */
public class FilterGroup
        extends AbstractExpandableItem<MultipleItemEntity>
        implements MultiItemEntity {

    private boolean selected;

    private String text;

    private String sortName;

    @Override
    public int getItemType() {
        return FilterExpandableAdapter.TYPE_LEVEL0;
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

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
