// Stands in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (com.chad.library.adapter.base.entity),
// which no registry serves.
package com.chad.library.adapter.base.entity;

/** A list item that says which row type (layout) shows it. */
public interface MultiItemEntity {
    int getItemType();
}
