/*
 * Carries the parameters of an order-change request: the order and customer IDs, an Action string
 * from the ACTION_ constants, and the shipping, delivery, payment, coupon, split and invoice
 * choices. Gson writes each field under its annotated key. splitNote has no annotation, so Gson's
 * default naming sends it as "splitNote". The class does not check which fields a given action
 * needs.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.checkout.InvoiceInfo;

import java.io.Serializable;

public class UIChangeSORequestData implements Serializable {

    /**
     * The values setAction expects; setAction stores any string without checking it against these.
     */
    public static final String ACTION_LOAD = "Load";
    public static final String ACTION_GET_SHIP_TYPE_LIST = "GetShipTypeList";
    public static final String ACTION_SELECT_DETAIL_SHIPTYPE = "SelectDetailShipType";
    public static final String ACTION_GET_PAY_TYPE_LIST = "GetPayTypeList";
    public static final String ACTION_SELECT_DETAIL_PAY_TYPE = "SelectDetailPayType";
    /**
     * Kept fixed so that serialized requests stay readable after fields change.
     */
    private static final long serialVersionUID = 1986443185270628214L;
    /**
     * 订单编号（修改订单时用到，提供订单的ID号）
     */
    @SerializedName("SOID")
    private int soID;

    /**
     * 客户ID（来自登陆时候的返回值）。
     */
    @SerializedName("CustomerID")
    private String customerID;

    /**
     * 访问订单页面的动作
     * LOAD;获取可设置交货时间段的列表。 <br>
     * GetShipTypeList;获取快递方式的列表（大部分用于指定订单的某件商品为礼品订单）<br>
     * GetPayTypeList;获取付款方式的列表。<br>
     */
    @SerializedName("Action")
    private String action;

    /**
     * 收获地址的ID
     */
    @SerializedName("ShippingAddressID")
    private int shippingAddressID;

    /**
     * 送货类型ID
     */
    @SerializedName("ShippingTypeID")
    private int shippingTypeID;

    /**
     * “自由送货时间”的比较省钱的送货选项。
     */
    @SerializedName("TimeRangeKey")
    private int timeRangeKey;

    /**
     * 送货日期格式：\/Date(1318391483015+0800)\/，即\/Date(毫秒数+时差)\/
     */
    @SerializedName("DeliveryDate")
    private String deliveryDate;

    /**
     * 支付类型ID
     */
    @SerializedName("PayTypeID")
    private int payTypeID;

    /**
     * 是否取消已添加的优惠券或者智能交易。（普通交易，true）
     */
    @SerializedName("CancelCouponCode")
    private boolean cancelCouponCode;

    /**
     * 是否需要分批发货。（分批发货，true）
     */
    @SerializedName("IsSplit")
    private boolean isSplit;

    @SerializedName("InvoiceData")
    private InvoiceInfo invoiceData;

    /**
     * 第三方来源订单。0 新蛋订单 <br>
     * 7 紫马订单
     */
    @SerializedName("ThirdPartySource")
    private int thirdPartySource;

    /**
     * 拆单的备注
     */
    private String splitNote;

    /**
     * Held as a String, unlike soID and the other IDs, which are ints.
     */
    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public int getSoID() {
        return soID;
    }

    public void setSoID(int soID) {
        this.soID = soID;
    }

    public String getAction() {
        return action;
    }

    /**
     * Pass one of the ACTION_ constants: for example, ACTION_GET_PAY_TYPE_LIST stores
     * "GetPayTypeList", which Gson sends under the "Action" key.
     */
    public void setAction(String action) {
        this.action = action;
    }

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

    public int getTimeRangeKey() {
        return timeRangeKey;
    }

    public void setTimeRangeKey(int timeRangeKey) {
        this.timeRangeKey = timeRangeKey;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    /**
     * The date passes through as text in the format the field comment gives; this class does no
     * conversion from a Java date.
     */
    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public int getPayTypeID() {
        return payTypeID;
    }

    public void setPayTypeID(int payTypeID) {
        this.payTypeID = payTypeID;
    }

    public boolean isCancelCouponCode() {
        return cancelCouponCode;
    }

    public void setCancelCouponCode(boolean cancelCouponCode) {
        this.cancelCouponCode = cancelCouponCode;
    }

    /**
     * Named getIsSplit rather than isSplit; Gson reads the field directly, so the method name has
     * no effect on the JSON key "IsSplit".
     */
    public boolean getIsSplit() {
        return isSplit;
    }

    public void setIsSplit(boolean isSplit) {
        this.isSplit = isSplit;
    }

    /**
     * Invoice data sent with the request; it must itself be Serializable for this request to go
     * through Java serialization.
     */
    public InvoiceInfo getInvoiceData() {
        return invoiceData;
    }

    public void setInvoiceData(InvoiceInfo invoiceData) {
        this.invoiceData = invoiceData;
    }

    /**
     * An int code whose values the field comment lists; a field that was never set sends 0.
     */
    public int getThirdPartySource() {
        return thirdPartySource;
    }

    public void setThirdPartySource(int thirdPartySource) {
        this.thirdPartySource = thirdPartySource;
    }

    /**
     * The field has no annotation, so Gson maps it to "splitNote" by its name, and renaming the
     * field renames the JSON key.
     */
    public String getSplitNote() {
        return splitNote;
    }

    public void setSplitNote(String splitNote) {
        this.splitNote = splitNote;
    }
}
