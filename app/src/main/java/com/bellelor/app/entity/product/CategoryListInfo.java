/*
 * Process-wide holder for the list of category levels, created once, eagerly, when the class
 * loads.
 */
package com.bellelor.app.entity.product;

import java.util.ArrayList;
import java.util.List;

public class CategoryListInfo {
    private List<CategoryLevelInfo>     info            = new ArrayList<CategoryLevelInfo>();

    private static CategoryListInfo    mInstance       = new CategoryListInfo();

    private CategoryListInfo() {
        super();
    }

    public static CategoryListInfo getInstance() {
        return mInstance;
    }

    /**
     * Returns the live list, so changes one caller makes to it are seen by every other caller of
     * getInstance.
     */
    public List<CategoryLevelInfo> getInfo() {
        return info;
    }

    public void setInfo(List<CategoryLevelInfo> info) {
        this.info = info;
    }

}
