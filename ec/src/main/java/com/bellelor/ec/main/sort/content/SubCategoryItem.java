/*
 * Holds one grid cell's data: category id, name, image URL and jump target.
 */
package com.bellelor.ec.main.sort.content;

import com.bellelor.ec.bean.JumpBean;

/**
 *  分类内容条目数据
 */
public class SubCategoryItem {

    /**
     * The fields default to 0 and null until SectionMapper copies all four from a SubCategoryBean;
     * the content screen reads the name and image when binding and the id on click.
     */
    private int catId = 0;
    private String catName = null;
    private String imageUrl = null;

    private JumpBean jumpBean = null;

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
}
