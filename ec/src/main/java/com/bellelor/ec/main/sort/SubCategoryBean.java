/*
 * Models one category node that fastjson fills from the server's keys: a name, an image, a jump
 * target and a list of child nodes of the same type. Because the child list holds this same type,
 * the tree can nest to any depth.
 */
package com.bellelor.ec.main.sort;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.bellelor.ec.bean.JumpBean;

import java.util.List;

/**
 * 二级分类（带三级分类列表）或三级分类
 */
@Keep
public class SubCategoryBean {

    /**
     * A missing CatId key leaves the primitive default of 0.
     */
    @JSONField(name = "CatId")
    private int catId;
    @JSONField(name = "CatName")
    private String catName;
    @JSONField(name = "ImageUrl")
    private String imageUrl;
    @JSONField(name = "Jump")
    private JumpBean jumpBean;
    /**
     * Holds the next level down. When the JSON has no SubCategoryList key, this field stays null.
     */
    @JSONField(name = "SubCategoryList")
    private List<SubCategoryBean> subCategoryList;

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public JumpBean getJumpBean() {
        return jumpBean;
    }

    public void setJumpBean(JumpBean jumpBean) {
        this.jumpBean = jumpBean;
    }

    public List<SubCategoryBean> getSubCategoryList() {
        return subCategoryList;
    }

    public void setSubCategoryList(List<SubCategoryBean> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }
}
