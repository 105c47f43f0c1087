/*
 * Keeps one CategoryLevelInfoTree for the whole process behind an eagerly created static instance.
 * getinstance always returns that same object, whose tree starts empty until setCategory swaps in
 * another one for every caller.
 */
package com.bellelor.lib.entity.product;

public class CategoryInfor {

    private static CategoryInfor mInstace = new CategoryInfor();

    private CategoryLevelInfoTree mCategory;

    private CategoryInfor() {
        mCategory = new CategoryLevelInfoTree();
    }

    public static CategoryInfor getinstance() {
        return mInstace;
    }

    public CategoryLevelInfoTree getCategory() {
        return mCategory;
    }

    public void setCategory(CategoryLevelInfoTree category) {
        this.mCategory = category;
    }

}
