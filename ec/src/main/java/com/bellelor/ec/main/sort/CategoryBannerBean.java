/*
 * Holds one top-level category as fastjson parses it: the banner images and the category with its
 * nested subcategories. Each @JSONField name must match the server's key, and @Keep stops code
 * shrinking from removing or renaming these members.
 */
package com.bellelor.ec.main.sort;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.bellelor.ec.ui.banner.BannerBean;

import java.util.List;

/**
 * 一个一级分类：广告图及分类内容
 */
@Keep
public class CategoryBannerBean {

    @JSONField(name = "BannerList")
    private List<BannerBean> bannerList;
    @JSONField(name = "Category")
    private CategoryBean category;

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public CategoryBean getCategory() {
        return category;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }
}
