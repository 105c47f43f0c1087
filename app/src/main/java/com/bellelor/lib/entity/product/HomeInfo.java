/*
 * Holds the home page sections as Gson reads them, each list from the JSON key in its annotation.
 * A section missing from the response stays null rather than empty, so callers must handle null
 * lists. Getters return the stored list itself rather than a copy, so changes made through them
 * alter this object.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeInfo implements Serializable {
    private static final long serialVersionUID = 5115999705461037241L;

    /**
     * 炸弹
     */
    @SerializedName("ShellShocker")
    private List<ShellShockerInfo> mShellShockerList;

    /**
     * 推荐商品数据
     */
    @SerializedName("RecommendProducts")
    private List<RecommendProductInfo> mRecommendList;

    /**
     * 
     * 团购数据
     * 
     */
    @SerializedName("GroupProducts")
    private List<GroupInfo> mGroupList;

    /**
     * 
     * 秒杀数据
     * 
     */
    @SerializedName("CountDownProducts")
    private List<CountDownInfo> mCountDownList;

    /**
     * 
     * 预告数据
     * 
     */
    @SerializedName("ForecastCountDown")
    private List<ForecastCountDownInfo> mForecastCountDownList;

    /**
     * 
     * 新品数据
     * 
     */
    @SerializedName("NewProducts")
    private List<NewProductInfo> mNewProductList;

    /**
     * The accessor names drop the List suffix of mShellShockerList. The JSON key remains
     * "ShellShocker".
     */
    public List<ShellShockerInfo> getShellShocker() {
        return mShellShockerList;
    }

    public void setShellShocker(List<ShellShockerInfo> shellShockerBasicInfos) {
        this.mShellShockerList = shellShockerBasicInfos;
    }

    public List<RecommendProductInfo> getRecommendList() {
        return mRecommendList;
    }

    public void setRecommendList(List<RecommendProductInfo> recommendProducts) {
        this.mRecommendList = recommendProducts;
    }

    public List<GroupInfo> getGroupList() {
        return mGroupList;
    }

    public void setGroupList(List<GroupInfo> groupProducts) {
        this.mGroupList = groupProducts;
    }

    /**
     * Gson builds each element of "CountDownProducts" as a plain CountDownInfo.
     */
    public List<CountDownInfo> getCountDownList() {
        return mCountDownList;
    }

    public void setCountDownList(List<CountDownInfo> countDownProducts) {
        this.mCountDownList = countDownProducts;
    }

    public void setForecastCountDownList(List<ForecastCountDownInfo> mForecastCountDownList) {
        this.mForecastCountDownList = mForecastCountDownList;
    }

    /**
     * Forecast entries are typed ForecastCountDownInfo, so Gson builds that subclass for each
     * element of "ForecastCountDown".
     */
    public List<ForecastCountDownInfo> getForecastCountDownList() {
        return mForecastCountDownList;
    }

    public void setNewProductList(List<NewProductInfo> mNewProductList) {
        this.mNewProductList = mNewProductList;
    }

    /**
     * New-product entries are built as NewProductInfo, which adds nothing to RecommendProductInfo.
     */
    public List<NewProductInfo> getNewProductList() {
        return mNewProductList;
    }
}
