/*
 * Holds the summary of one order as Gson maps it from JSON. That covers permission and display
 * flags, status text, order number, order date, amount text, paid amount, payment type codes, the
 * list of master products, and a change-type code. OrderListInfo holds a list of these, and
 * OrderDetailsInfo extends it with full detail sections. The class implements Serializable, so
 * instances can be passed through Java serialization. Its accessors only store and return fields.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.product.ProductBasicInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详细信息
 */
public class OrderInfo implements Serializable {
    /**
     * Codes for mPayType: 0, 1 and 2, then 10 to 12. No constants are defined for 3 to 9.
     */
    public static final int PAY_TYPE_ARRIVAL_PAY = 0;           //货到付款
    public static final int PAY_TYPE_ONLINE_PAY = 1;                //在线支付
    public static final int PAY_TYPE_APP_PAY = 2;                       //app美国支付
    public static final int PAY_TYPE_APP_ALIPAY = 10;               //支付宝支付
    public static final int PAY_TYPE_APP_UNIONPAY = 11;         //银联支付
    public static final int PAY_TYPE_APP_BESTPAY = 12;              //翼支付支付

    /**
     * Codes for mChangeSOType. Zero is CHANGE_ORDER_TYPE_NO, which is also the value of an order
     * whose JSON omits ChangeSOType.
     */
    public static final int CHANGE_ORDER_TYPE_NO = 0;
    public static final int CHANGE_ORDER_TYPE_SHOW_EDIT_BTN = 1;
    public static final int CHANGE_ORDER_TYPE_SHOW_EDIT_PAY_TYPE = 2;

    /**
     * Changing this value breaks reading back any order serialized with the current one.
     */
    private static final long serialVersionUID = -5010701566847332941L;

    @SerializedName("IsCancelOrder")
    private boolean mIsCancelOrder;//是否允许取消订单
    @SerializedName("IsShowOrderTracking")
    private boolean mIsShowOrderTracking;//是否显示订单追踪
    @SerializedName("IsShowPayType")
    private boolean mIsShowPayType;//是否显示支付方式
    @SerializedName("Status")
    private String mStatus;//订单的状态
    /**
     * Kept as an int, so it holds at most 2147483647. Gson fails to parse a larger SONumber with a
     * JsonSyntaxException, which loses the whole order.
     */
    @SerializedName("SONumber")
    private int mSONumber;//订单号
    @SerializedName("OrderDate")
    private String mOrderDate;//下单时间
    /**
     * The amount stays as the text the JSON sent and is never parsed here, unlike mPayAmount,
     * which is a double.
     */
    @SerializedName("SOAmount")
    private String mSOAmount;//款项金额
    /**
     * Stored as a binary double, so a value like 0.1 is not exact. Round before display or
     * comparison.
     */
    @SerializedName("PayAmount")
    private double mPayAmount;//支付金额
    /**
     * 付款类型
     *
     * @see #PAY_TYPE_ARRIVAL_PAY
     * @see #PAY_TYPE_ONLINE_PAY
     */
    @SerializedName("PayType")
    private int mPayType;

    /**
     * Compare the result with the PAY_TYPE_ constants. A missing PayType key leaves 0, which
     * equals PAY_TYPE_ARRIVAL_PAY, so absent data reads as payment on delivery.
     */
    public int getPayType() {
        return mPayType;
    }

    public void setPayType(int payType) {
        this.mPayType = payType;
    }

    public double getPayAmount() {
        return mPayAmount;
    }

    public void setPayAmount(double payAmount) {
        this.mPayAmount = payAmount;
    }

    /**
     * Filled from its own PayTypeID key, independent of mPayType. The two fields can differ, and
     * nothing here keeps them in step.
     */
    @SerializedName("PayTypeID")
    private int mPayTypeID;//付款类型

    @SerializedName("MasterItemList")
    private List<ProductBasicInfo> mMasterItemList;//订单产品列表

    public int getPayTypeID() {
        return mPayTypeID;
    }

    public void setPayTypeID(int payTypeID) {
        this.mPayTypeID = payTypeID;
    }

    public int getSONumber() {
        return mSONumber;
    }

    public void setSONumber(int number) {
        this.mSONumber = number;
    }

    public String getOrderDate() {
        return mOrderDate;
    }

    public void setOrderDate(String orderDate) {
        this.mOrderDate = orderDate;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public String getSOAmount() {
        return mSOAmount;
    }

    public void setSOAmount(String amount) {
        this.mSOAmount = amount;
    }

    public boolean isCancelOrder() {
        return mIsCancelOrder;
    }

    /**
     * Gson maps fields rather than accessors, so this setter's name does not affect the JSON key
     * IsCancelOrder.
     */
    public void setCancelOrder(boolean isCancelOrder) {
        this.mIsCancelOrder = isCancelOrder;
    }

    public void setIsShowOrderTracking(boolean isShowOrderTracking) {
        this.mIsShowOrderTracking = isShowOrderTracking;
    }

    public boolean isShowOrderTracking() {
        return mIsShowOrderTracking;
    }

    public void setIsShowPayType(boolean isShowPayType) {
        this.mIsShowPayType = isShowPayType;
    }

    public boolean isShowPayType() {
        return mIsShowPayType;
    }

    public void setMasterItemList(List<ProductBasicInfo> masterItemList) {
        mMasterItemList = masterItemList;
    }

    /**
     * Returns the stored list itself, or null when MasterItemList was absent.
     */
    public List<ProductBasicInfo> getMasterItemList() {
        return mMasterItemList;
    }

    /**
     * 订单修改类型
     *
     * @see #CHANGE_ORDER_TYPE_NO
     */
    @SerializedName("ChangeSOType")
    private int mChangeSOType;
    /**
     * Zero, the default when the key is missing, means CHANGE_ORDER_TYPE_NO.
     */
    public int getChangeSOType() {
        return mChangeSOType;
    }

    public void setChangeSOType(int mChangeSOType) {
        this.mChangeSOType = mChangeSOType;
    }
}
