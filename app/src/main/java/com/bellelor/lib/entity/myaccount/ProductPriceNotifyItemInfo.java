/*
 * One price-drop reminder: product data from ProductBasicInfo plus the price at subscription time,
 * the wanted price, a one-letter status code and two time strings, each mapped from its annotated
 * JSON key. Nothing here compares the prices or sets the status; the class only carries the
 * values.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.product.ProductBasicInfo;

/**
 * 降价提醒实体类
 */
public class ProductPriceNotifyItemInfo extends ProductBasicInfo {

    /**
     * Same number as in ProductNotifyItemInfo; each class is checked on its own, so the match has
     * no effect.
     */
    private static final long serialVersionUID = 2811680921025167115L;

    /**
     * 降价至满足订阅价提醒并设置为已取消
     */
    public static final String NOTIFY_STATUS_FULL_PRICE = "F";

    /**
     * 降价至订阅价的一半提醒并设置为已取消
     */
    public static final String NOTIFY_STATUS_HALF_PRICE = "H";

    /**
     * 不提醒
     */
    public static final String NOTIFY_STATUS_NO = "D";

    /**
     * 订阅时实时销售价
     */
    @SerializedName("InstantPrice")
    private double instantPrice;

    /**
     * 期望价
     */
    @SerializedName("ExpectedPrice")
    private double expectedPrice;

    /**
     * 提醒状态
     */
    @SerializedName("NotifyStatus")
    private String notifyStatus;

    /**
     * 订阅时间
     */
    @SerializedName("SubscribeTime")
    private String subscribeTime;

    /**
     * 上次提醒时间
     */
    @SerializedName("LastNotifyTime")
    private String lastNotifyTime;

    public double getInstantPrice() {
        return instantPrice;
    }

    public void setInstantPrice(double instantPrice) {
        this.instantPrice = instantPrice;
    }

    public double getExpectedPrice() {
        return expectedPrice;
    }

    public void setExpectedPrice(double expectedPrice) {
        this.expectedPrice = expectedPrice;
    }

    /**
     * The code is a String, so compare it with the NOTIFY_STATUS_ constants using equals; it is
     * null when the key was absent.
     */
    public String getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(String notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    /**
     * Returns the time text exactly as received; no parsing or time-zone handling happens here.
     */
    public String getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(String subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public String getLastNotifyTime() {
        return lastNotifyTime;
    }

    public void setLastNotifyTime(String lastNotifyTime) {
        this.lastNotifyTime = lastNotifyTime;
    }

}
