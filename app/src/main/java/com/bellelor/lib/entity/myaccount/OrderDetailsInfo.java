/*
 * Holds the full detail of one order as Gson maps it from JSON, building on the summary fields it
 * inherits from OrderInfo. Each nested section is its own object under its own JSON key: shipping
 * address, delivery type, payment type, invoice, line items, amounts, installment, trade-in,
 * customer, postal and other-delivery data, and gift package. Alongside them sit an order type
 * code and a memo. The getters and setters only read and write the fields, with no checks and no
 * copying, so a caller shares the same nested objects and list this instance holds. Any section
 * whose key is absent from the JSON stays null.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.cart.ShoppingItemInfo;
import com.bellelor.lib.entity.checkout.InstallmentInfo;
import com.bellelor.lib.entity.checkout.InvoiceInfo;
import com.bellelor.lib.entity.checkout.OldChangeNewInfo;
import com.bellelor.lib.entity.checkout.PayTypeInfo;
import com.bellelor.lib.entity.checkout.SOAmountInfo;
import com.bellelor.lib.entity.checkout.ShippingTypeInfo;
import com.bellelor.lib.entity.order.SOGiftPackageInfo;

import java.util.List;

/**
 * 订单信息
 */
public class OrderDetailsInfo extends OrderInfo {
    //订单类型：0.普通订单；1.以旧换新；2.分期机订单；4.电子礼品卡订单；5.实体礼品卡订单
    public static final int SOTYPE_NORMAL = 0;
    /**
     * The order type codes are 0, 1, 2, 4 and 5; no constant is defined for 3. Code that switches
     * on getSOType must handle values outside this set itself.
     */
    public static final int SOTYPE_TRADED_IN = 1;
    public static final int SOTYPE_INSTALLMENT = 2;
    public static final int SOTYPE_ELECTRONIC_GIFTCARD = 4;
    public static final int SOTYPE_PHYSICAL_GIFTCARD = 5;
    /**
     * Pins the serialized class version for Java serialization, which this class gets from
     * OrderInfo. Changing it makes previously serialized instances fail to read back with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -5065048825065231347L;
    /**
     * Each SerializedName string must match the JSON key exactly, case included. Only the
     * annotation decides the mapping, so renaming a Java field does not change the JSON, but
     * editing the string does.
     */
    @SerializedName("SOGiftPackageInfo")
    private SOGiftPackageInfo soGiftPackageInfo;
    /**
     * 收货地址
     */
    @SerializedName("ShippingAddressInfo")
    private ShippingAddressInfo mShippingAddressInfo;
    /**
     * 快递方式
     */
    @SerializedName("ShipTypeInfo")
    private ShippingTypeInfo mShipTypeInfo;
    /**
     * 支付方式
     */
    @SerializedName("PayTypeInfo")
    private PayTypeInfo mPayTypeInfo;
    /**
     * 发票信息
     */
    @SerializedName("InvoiceInfo")
    private InvoiceInfo mInvoiceInfo;
    /**
     * 产品列表
     */
    @SerializedName("ListShoppingItem")
    private List<ShoppingItemInfo> mListShoppingItem;
    /**
     * 支付金额
     */
    @SerializedName("SOAmountInfo")
    private SOAmountInfo mSOAmountInfo;
    /**
     * 分期付款信息
     */
    @SerializedName("InstallmentInfo")
    private InstallmentInfo mInstallmentInfo;
    /**
     * 以旧换新信息
     */
    @SerializedName("OldChangeNewInfo")
    private OldChangeNewInfo mOldChangeNewInfo;
    /**
     * 客户信息
     */
    @SerializedName("CustomerInfo")
    private CustomerInfo mCustomerInfo;
    /**
     * 中国邮政信息
     */
    @SerializedName("SOChinaPostInfo")
    private SOChinaPostInfo mSoChinaPostInfo;
    /**
     * 其他配送方式信息
     */
    @SerializedName("shippingTypeOtherInfo")
    private ShippingTypeOtherInfo mShippingTypeOtherInfo;

    /**
     * 订单类型
     */
    @SerializedName("SOType")
    private int mSOType;
    /**
     * 订单备注
     */
    @SerializedName("OrderMemo")
    private String mOrderMemo;

    public SOGiftPackageInfo getSoGiftPackageInfo() {
        return soGiftPackageInfo;
    }

    public void setSoGiftPackageInfo(SOGiftPackageInfo soGiftPackageInfo) {
        this.soGiftPackageInfo = soGiftPackageInfo;
    }

    public ShippingAddressInfo getShippingAddressInfo() {
        return mShippingAddressInfo;
    }

    public void setShippingAddressInfo(ShippingAddressInfo shippingAddressInfo) {
        this.mShippingAddressInfo = shippingAddressInfo;
    }

    public ShippingTypeInfo getShipTypeInfo() {
        return mShipTypeInfo;
    }

    public void setShipTypeInfo(ShippingTypeInfo shipTypeInfo) {
        this.mShipTypeInfo = shipTypeInfo;
    }

    public PayTypeInfo getPayTypeInfo() {
        return mPayTypeInfo;
    }

    public void setPayTypeInfo(PayTypeInfo payTypeInfo) {
        this.mPayTypeInfo = payTypeInfo;
    }

    public InvoiceInfo getInvoiceInfo() {
        return mInvoiceInfo;
    }

    public void setInvoiceInfo(InvoiceInfo invoiceInfo) {
        this.mInvoiceInfo = invoiceInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller show up in this order. It
     * is null when the JSON had no ListShoppingItem key.
     */
    public List<ShoppingItemInfo> getListShoppingItem() {
        return mListShoppingItem;
    }

    public void setListShoppingItem(List<ShoppingItemInfo> listShoppingItem) {
        this.mListShoppingItem = listShoppingItem;
    }

    /**
     * This structured amount section is separate from the inherited SOAmount string and PayAmount
     * double. Setting one does not update the others.
     */
    public SOAmountInfo getSOAmountInfo() {
        return mSOAmountInfo;
    }

    public void setSOAmountInfo(SOAmountInfo amountInfo) {
        this.mSOAmountInfo = amountInfo;
    }

    public InstallmentInfo getInstallmentInfo() {
        return mInstallmentInfo;
    }

    public void setInstallmentInfo(InstallmentInfo installmentInfo) {
        this.mInstallmentInfo = installmentInfo;
    }

    public OldChangeNewInfo getOldChangeNewInfo() {
        return mOldChangeNewInfo;
    }

    public void setOldChangeNewInfo(OldChangeNewInfo oldChangeNewInfo) {
        this.mOldChangeNewInfo = oldChangeNewInfo;
    }

    public CustomerInfo getCustomerInfo() {
        return mCustomerInfo;
    }

    public void setCustomerInfo(CustomerInfo customerInfo) {
        this.mCustomerInfo = customerInfo;
    }

    public SOChinaPostInfo getSoChinaPostInfo() {
        return mSoChinaPostInfo;
    }

    public void setSoChinaPostInfo(SOChinaPostInfo soChinaPostInfo) {
        this.mSoChinaPostInfo = soChinaPostInfo;
    }

    public ShippingTypeOtherInfo getShippingTypeOtherInfo() {
        return mShippingTypeOtherInfo;
    }

    public void setShippingTypeOtherInfo(ShippingTypeOtherInfo shippingTypeOtherInfo) {
        this.mShippingTypeOtherInfo = shippingTypeOtherInfo;
    }

    /**
     * Compare the result against the SOTYPE_ constants. Gson leaves the int at 0 when the SOType
     * key is absent, so such an order reads as SOTYPE_NORMAL, not as unknown.
     */
    public int getSOType() {
        return mSOType;
    }

    /**
     * Accepts any int without a range check, so a value such as 3 is stored even though no SOTYPE_
     * constant has it.
     */
    public void setSOType(int type) {
        mSOType = type;
    }

    /**
     * Null when the JSON had no OrderMemo key, so callers displaying it must handle null.
     */
    public String getOrderMemo() {
        return mOrderMemo;
    }

    public void setOrderMemo(String orderMemo) {
        this.mOrderMemo = orderMemo;
    }
}
