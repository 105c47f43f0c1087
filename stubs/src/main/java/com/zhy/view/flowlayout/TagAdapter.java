// Stands in for TagAdapter (com.zhy.view.flowlayout, flowlayout-lib), which no registry serves.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/** Makes a TagFlowLayout's tag views from a data list (the list itself, not a copy). */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    /** The view showing {@code t}, the item at {@code position}. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** The data list has changed: the layout makes its tags again. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.showTags();
        }
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
