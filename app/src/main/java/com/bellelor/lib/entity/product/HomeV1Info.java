/*
 * Holds the home page sections in a second layout: it adds banners and types the bomb and product
 * lists differently from HomeInfo. Each field is a concrete ArrayList that Gson fills from the
 * annotated key and leaves null when the key is missing. Several setter names differ from their
 * getters, for example setBanners pairs with getHomeBombs' sibling getHomeBanners.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeV1Info implements Serializable {
    private static final long serialVersionUID = 3328124854514817652L;

    /**
     * 首页轮播数据
     */
    @SerializedName("HomePageBanners")
    private ArrayList<BannerInfo> homeBanners;

    /**
     * 首页轮播下倒计时数据
     */
    @SerializedName("CountDownProducts")
    private ArrayList<CountDownInfo> homeCountDowns;

    /**
     * 首页炸弹数据
     */
    @SerializedName("ShellShocker")
    private ArrayList<CountDownInfo> homeBombs;

    /**
     * 首页商品推荐数据
     */
    @SerializedName("RecommendProducts")
    private ArrayList<ProductBasicInfo> homeRecommends;

    /**
     * 首页新品酷购数据
     */
    @SerializedName("NewProducts")
    private ArrayList<ProductBasicInfo> homeNewProducts;

    /**
     * 获得,首页轮播数据
     */
    public ArrayList<BannerInfo> getHomeBanners() {
        return homeBanners;
    }

    /**
     * 设置,首页轮播数据
     */
    public void setBanners(ArrayList<BannerInfo> banners) {
        homeBanners = banners;
    }

    /**
     * 获得,首页轮播下倒计时数据
     */
    public ArrayList<CountDownInfo> getCountDowns() {
        return homeCountDowns;
    }

    /**
     * 设置,首页轮播下倒计时数据
     */
    public void setCountDowns(ArrayList<CountDownInfo> countDowns) {
        homeCountDowns = countDowns;
    }

    /**
     * 获得,首页炸弹数据
     */
    public List<CountDownInfo> getHomeBombs() {
        // Returns the same ArrayList the field holds, typed only as List. Callers needing
        // ArrayList methods must cast.
        return homeBombs;
    }

    /**
     * 设置,首页炸弹数据
     */
    public void setBombs(ArrayList<CountDownInfo> bombs) {
        homeBombs = bombs;
    }

    /**
     * 获得,首页商品推荐数据
     */
    public ArrayList<ProductBasicInfo> getRecommends() {
        // Recommended and new-product entries are built as ProductBasicInfo, unlike HomeInfo,
        // which uses subclasses for the same keys.
        return homeRecommends;
    }

    /**
     * 设置,首页商品推荐数据
     */
    public void setRecommends(ArrayList<ProductBasicInfo> recommends) {
        homeRecommends = recommends;
    }

    /**
     * 获得,首页新品酷购数据
     */
    public ArrayList<ProductBasicInfo> getNewProducts() {
        return homeNewProducts;
    }

    /**
     * 设置,首页新品酷购数据
     */
    public void setNewProducts(ArrayList<ProductBasicInfo> newProducts) {
        this.homeNewProducts = newProducts;
    }
}
