/*
 * Holds one filter column of the search sort bar. It carries the column's sort type, the label
 * shown as the column title, and the option entities listed in that column's dropdown.
 */
package com.bellelor.ec.search.result.content;

import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

public class FilterGroup {
    /*
    * sortType:整型，定义一个列表对应的排序类型
    * label:标题
    * items:列表内容
    *  */
    private int sortType;
    private String label;
    /**
     * The entities' CLICK flags record which options are selected. The sort bar reads and rewrites
     * these flags, so a selection stays with the group between dropdown openings.
     */
    private ArrayList<MultipleItemEntity> items;

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sort) {
        this.sortType = sort;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String title) {
        this.label = title;
    }

    public ArrayList<MultipleItemEntity> getItems() {
        return items;
    }

    public void setItems(ArrayList<MultipleItemEntity> items) {
        this.items = items;
    }
}
