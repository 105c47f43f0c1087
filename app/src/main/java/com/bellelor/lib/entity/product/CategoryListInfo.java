/*
 * Holds one shared list of CategoryLevelInfo roots in an eagerly built singleton that starts with
 * an empty ArrayList. getInfo hands out that same list object, so adding to it changes what every
 * caller sees. setInfo replaces the list outright.
 */
package com.bellelor.lib.entity.product;

import java.util.ArrayList;
import java.util.List;

public class CategoryListInfo {

    private static CategoryListInfo mInstance = new CategoryListInfo();
    
    private List<CategoryLevelInfo> info;

    private CategoryListInfo() {
        info = new ArrayList<CategoryLevelInfo>();
    }

    public static CategoryListInfo getInstance() {
        return mInstance;
    }
    
    public List<CategoryLevelInfo> getInfo() {
        return info;
    }

    public void setInfo(List<CategoryLevelInfo> info) {
        this.info = info;
    }

}
