// Stands in for BaseRecyclerViewAdapterHelper 2.x's AbstractExpandableItem (com.chad.library.adapter.base.entity),
// which no registry serves.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list item with sub items that BaseQuickAdapter shows below it while it is expanded
 * (expand, collapse, expandAll).
 */
public abstract class AbstractExpandableItem<T> {
    private boolean expanded = false;
    private List<T> subItems;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<T> getSubItems() {
        return subItems;
    }

    public void addSubItem(T subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }

    /** Depth in the tree, 0 for the top. */
    public abstract int getLevel();
}
