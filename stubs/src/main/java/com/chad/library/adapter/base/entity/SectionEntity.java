// Stands in for BaseRecyclerViewAdapterHelper 2.x's SectionEntity (com.chad.library.adapter.base.entity),
// which no registry serves.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/** An entry of a sectioned list: a section header with its title, or an item holding {@link #t}. */
public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
