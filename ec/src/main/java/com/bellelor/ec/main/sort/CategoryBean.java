/*
 * Gives a top-level category its display name and its list of subcategories, which fastjson reads
 * from the keys CatName and SubCategoryList. Each subcategory can hold a further list of its own.
 */
package com.bellelor.ec.main.sort;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep
public class CategoryBean {

    @JSONField(name = "CatName")
    private String catName;
    @JSONField(name = "SubCategoryList")
    private List<SubCategoryBean> subCategoryList;

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public List<SubCategoryBean> getSubCategoryList() {
        return subCategoryList;
    }

    public void setSubCategoryList(List<SubCategoryBean> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }
}
