/*
 * Request body for checking out an order, serialized by fastjson with each field written under the
 * key named in its JSONField annotation, such as shippingAddressID under ShippingAddressID. Every
 * accessor reads or writes one field with no checks, so callers must fill in what the request
 * needs before serializing. Unset ints stay 0, unset booleans stay false, and unset strings and
 * lists stay null, which fastjson by default leaves out of the output.
 */
package com.bellelor.ec.order.check.bean;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.bellelor.ec.main.cart.CartRequestGoodsBean;

import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming the class and its members, which the
 * reflective JSON mapping depends on.
 */
@Keep
public class CheckRequestBean {
    /**
     * 收货地址ID
     */
    @JSONField(name = "ShippingAddressID")
    private int shippingAddressID;
    /**
     * 用户id
     */
    @JSONField(name = "CustomerID")
    private String customerID;
    /**
     * 配送类型ID
     */
    @JSONField(name = "ShippingTypeID")
    private int shippingTypeID;
    /**
     * 发票信息
     */
    @JSONField(name = "InvoiceDetailInfo")
    private InvoiceBean mInvoiceInfo;
    /**
     * 支付类型ID
     */
    @JSONField(name = "PayTypeID")
    private int payTypeID;
    /**
     * One of three boolean flags in this request, along with IsSplit and IsFastBuy; the other
     * flags are stored as ints.
     */
    @JSONField(name = "IsUsedPrePay")
    private boolean isUsedPrePay;
    /**
     * 是否拆单处理
     */
    @JSONField(name = "IsSplit")
    private boolean isSplit;
    /**
     * 是否是电话订单
     */
    @JSONField(name = "IsPhoneOrder")
    private int isPhoneOrder;
    /**
     * 优惠码
     */
    @JSONField(name = "PromotionCode")
    private String promotionCode;
    /**
     * 商品信息
     */
    @JSONField(name = "ItemList")
    private List<CartRequestGoodsBean> itemList;
    /**
     * 订单备注
     */
    @JSONField(name = "OrderMemo")
    private String orderMemo;
    /**
     * A String, so the value is written as a JSON string and is omitted while null.
     */
    @JSONField(name = "SellerTypeSysNo")
    private String sellerTypeSysNo;
    /**
     * Handled the same way as SellerTypeSysNo; nothing here ties the two values together.
     */
    @JSONField(name = "CurSellerType")
    private String curSellerType;
    /**
     * 是否点击输入积分
     */
    @JSONField(name = "IsUsedPoint")
    private int isUsedPoint;
    /**
     * 用户输入积分数量
     */
    @JSONField(name = "CustomerUsedPointAmount")
    private int customerUsedPointAmount;
    /**
     * 广告类型
     */
    @JSONField(name = "MonitorAdvertType")
    private String monitorAdvertType;
    /**
     * 广告代码
     */
    @JSONField(name = "MonitorAdvertCode")
    private String monitorAdvertCode;
    /**
     * 第三方来源
     * 默认值：0
     */
    @JSONField(name = "ThirdPartySource")
    private int thirdPartySource;
    /**
     * 分仓信息
     */
    @JSONField(name = "ShippingInfoList")
    private List<ShipBean> shippingInfoList;
    /**
     * 是否是立即购买
     */
    @JSONField(name = "IsFastBuy")
    private boolean isFastBuy;
    /**
     * 确认选择的时间区间的Key
     */
    @JSONField(name = "TimeRangeKey")
    private int timeRangeKey;
    /**
     * 确认选择的收货日期
     */
    @JSONField(name = "DeliveryDate")
    private String deliveryDate;

    /**
     * 个人身份证
     */
    @JSONField(name = "PersonalCard")
    private String personalCard;

    /**
     * An int rather than a boolean, so callers pass a number, and an unset flag serializes as 0.
     */
    public int getIsUsedPoint() {
        return isUsedPoint;
    }

    /**
     * Accepts any int. Nothing here limits it to 0 or 1 or links it to customerUsedPointAmount.
     */
    public void setIsUsedPoint(int isUsedPoint) {
        this.isUsedPoint = isUsedPoint;
    }

    public InvoiceBean getmInvoiceInfo() {
        return mInvoiceInfo;
    }

    /**
     * The invoice object is stored by reference, so later changes to it still show in this
     * request.
     */
    public void setmInvoiceInfo(InvoiceBean mInvoiceInfo) {
        this.mInvoiceInfo = mInvoiceInfo;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    /**
     * An int, so a request with no address chosen carries 0 rather than leaving the key out.
     */
    public int getShippingAddressID() {
        return shippingAddressID;
    }

    public void setShippingAddressID(int shippingAddressID) {
        this.shippingAddressID = shippingAddressID;
    }

    public int getShippingTypeID() {
        return shippingTypeID;
    }

    public void setShippingTypeID(int shippingTypeID) {
        this.shippingTypeID = shippingTypeID;
    }

    public int getPayTypeID() {
        return payTypeID;
    }

    public void setPayTypeID(int payTypeID) {
        this.payTypeID = payTypeID;
    }

    public int getCustomerUsedPointAmount() {
        return customerUsedPointAmount;
    }

    /**
     * No range check; a negative amount passes into the request unchanged.
     */
    public void setCustomerUsedPointAmount(int customerUsedPointAmount) {
        this.customerUsedPointAmount = customerUsedPointAmount;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    /**
     * Stored as free text; nothing here checks the date format.
     */
    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public boolean isUsedPrePay() {
        return isUsedPrePay;
    }

    public void setUsedPrePay(boolean usedPrePay) {
        isUsedPrePay = usedPrePay;
    }

    public int getTimeRangeKey() {
        return timeRangeKey;
    }

    public void setTimeRangeKey(int timeRangeKey) {
        this.timeRangeKey = timeRangeKey;
    }

    public boolean isSplit() {
        return isSplit;
    }

    public void setSplit(boolean split) {
        isSplit = split;
    }

    /**
     * The phone-order flag is an int like isUsedPoint, so 0 is sent when it is never set.
     */
    public int getIsPhoneOrder() {
        return isPhoneOrder;
    }

    public void setIsPhoneOrder(int isPhoneOrder) {
        this.isPhoneOrder = isPhoneOrder;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public List<CartRequestGoodsBean> getItemList() {
        return itemList;
    }

    /**
     * The list is stored by reference, so items added to it after this call change the request.
     */
    public void setItemList(List<CartRequestGoodsBean> itemList) {
        this.itemList = itemList;
    }

    public String getOrderMemo() {
        return orderMemo;
    }

    public void setOrderMemo(String orderMemo) {
        this.orderMemo = orderMemo;
    }

    public String getSellerTypeSysNo() {
        return sellerTypeSysNo;
    }

    public void setSellerTypeSysNo(String sellerTypeSysNo) {
        this.sellerTypeSysNo = sellerTypeSysNo;
    }

    public String getCurSellerType() {
        return curSellerType;
    }

    public void setCurSellerType(String curSellerType) {
        this.curSellerType = curSellerType;
    }

    public String getMonitorAdvertType() {
        return monitorAdvertType;
    }

    public void setMonitorAdvertType(String monitorAdvertType) {
        this.monitorAdvertType = monitorAdvertType;
    }

    public String getMonitorAdvertCode() {
        return monitorAdvertCode;
    }

    public void setMonitorAdvertCode(String monitorAdvertCode) {
        this.monitorAdvertCode = monitorAdvertCode;
    }

    public int getThirdPartySource() {
        return thirdPartySource;
    }

    /**
     * The field comment gives 0 as the default, which is also what an int field holds when never
     * set.
     */
    public void setThirdPartySource(int thirdPartySource) {
        this.thirdPartySource = thirdPartySource;
    }

    public List<ShipBean> getShippingInfoList() {
        return shippingInfoList;
    }

    /**
     * Shares the list by reference like itemList; passing null drops ShippingInfoList from
     * fastjson's default output.
     */
    public void setShippingInfoList(List<ShipBean> shippingInfoList) {
        this.shippingInfoList = shippingInfoList;
    }

    public boolean isFastBuy() {
        return isFastBuy;
    }

    public void setFastBuy(boolean fastBuy) {
        isFastBuy = fastBuy;
    }

    public String getPersonalCard() {
        return personalCard;
    }

    /**
     * IDDialogFragment checks a number against the ID patterns before passing it on, but this
     * setter accepts any string.
     */
    public void setPersonalCard(String personalCard) {
        this.personalCard = personalCard;
    }
}
