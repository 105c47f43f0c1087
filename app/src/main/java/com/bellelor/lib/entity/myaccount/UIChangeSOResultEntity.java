/*
 * Extends the common result with the details of an order that was set: its number, amount, payment
 * type name and ID, and whether to show the payment type, each read by Gson from its annotated
 * key.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 设置订单信息
 */
public class UIChangeSOResultEntity extends com.bellelor.lib.entity.CommonResultInfo implements Serializable {

    /**
     * Kept fixed so that serialized copies keep loading as fields change.
     */
    private static final long serialVersionUID = -4439621210673137716L;

    /**
     * 设置成功时的订单编号
     */
    @SerializedName("SONumber")
    private int soNumber;

    /**
     * 订单金额
     */
    @SerializedName("SOAmount")
    private double soAmount;

    /**
     * 支付类型名称
     */
    @SerializedName("PayTypeName")
    private String payTypeName;

    /**
     * 是否显示付款方式
     */
    @SerializedName("IsShowPayType")
    private boolean isShowPayType;

    /**
     * 支付类型ID
     */
    @SerializedName("PayTypeID")
    private int payTypeID;

    public int getSoNumber() {
        return soNumber;
    }

    public void setSoNumber(int soNumber) {
        this.soNumber = soNumber;
    }

    /**
     * A double, so amounts carry binary rounding; an absent "SOAmount" reads as 0.0.
     */
    public double getSoAmount() {
        return soAmount;
    }

    public void setSoAmount(double soAmount) {
        this.soAmount = soAmount;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    /**
     * Gson binds the isShowPayType field directly, so the names of this getter and setShowPayType
     * have no effect on the "IsShowPayType" key; the value is false when the key is absent.
     */
    public boolean isShowPayType() {
        return isShowPayType;
    }

    public void setShowPayType(boolean isShowPayType) {
        this.isShowPayType = isShowPayType;
    }

    public int getPayTypeID() {
        return payTypeID;
    }

    public void setPayTypeID(int payTypeID) {
        this.payTypeID = payTypeID;
    }

}
