/*
 * Gson-mapped order detail that extends OrderInfos with nested objects for the shipping address,
 * ship type, pay type, invoice, line items, amounts, installment, OldChangeNew, customer and China
 * Post info, plus the order type and memo. Its own cancel and order-tracking fields are transient,
 * so Gson and Java serialization skip them. The overrides for those two flags pass straight
 * through to OrderInfos, so those values live in the superclass.
 */
package com.bellelor.lib.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.cart.ShoppingItemInfos;
import com.bellelor.lib.entity.customer.CustomerInfos;
import com.bellelor.lib.entity.myaccount.SOChinaPostInfo;

import java.util.List;

// 订单详情
public class OrderDetailInfos extends OrderInfos {
    /**
     * Version id 1; changing it makes orders serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * These fields start with a capital letter. The SerializedName keys fix the JSON names, so
     * renaming a field does not change how it is mapped.
     */
    @SerializedName("ShippingAddressInfo")
    private ShippingAddressInfos ShippingAddressInfo;

    @SerializedName("ShipTypeInfo")
    private ShipTypeInfos ShipTypeInfo;

    @SerializedName("PayTypeInfo")
    private PayTypeInfos PayTypeInfo;

    @SerializedName("InvoiceInfo")
    private InvoiceInfos InvoiceInfo;

    /**
     * The order's line items; null when the response has no ListShoppingItem.
     */
    @SerializedName("ListShoppingItem")
    private List<ShoppingItemInfos> ListShoppingItem;

    @SerializedName("SOAmountInfo")
    private SOAmountInfos SOAmountInfo;

    @SerializedName("InstallmentInfo")
    private InstallmentInfos InstallmentInfo;

    @SerializedName("OldChangeNewInfo")
    private OldChangeNewInfos OldChangeNewInfo;

    @SerializedName("CustomerInfo")
    private CustomerInfos CustomerInfo;

    /**
     * Lower-case field name unlike its neighbours, but the JSON key is still SOChinaPostInfo.
     */
    @SerializedName("SOChinaPostInfo")
    private SOChinaPostInfo soChinaPostInfo;
    
    // 判断是否是组合购
    @SerializedName("SOType")
    private int SOType;
    /**
     * Transient, so Gson neither reads nor writes IsCancelOrder into this field despite the
     * annotation; the isCancelOrder method below reads the superclass value instead.
     */
    @SerializedName("IsCancelOrder")
    private transient boolean isCancelOrder;
    
    @SerializedName("OrderMemo")
    private String mOrderMemo;
    
    /**
     * Transient like the cancel flag; the tracking accessors below use superclass state, not this
     * field.
     */
    @SerializedName("IsShowOrderTracking")
    private transient boolean mIsShowOrderTracking;

    public ShippingAddressInfos getShippingAddressInfo() {
        return ShippingAddressInfo;
    }

    public void setShippingAddressInfo(
            ShippingAddressInfos shippingAddressInfo) {
        ShippingAddressInfo = shippingAddressInfo;
    }

    public ShipTypeInfos getShipTypeInfo() {
        return ShipTypeInfo;
    }

    public void setShipTypeInfo(ShipTypeInfos shipTypeInfo) {
        ShipTypeInfo = shipTypeInfo;
    }

    public PayTypeInfos getPayTypeInfo() {
        return PayTypeInfo;
    }

    public void setPayTypeInfo(PayTypeInfos payTypeInfo) {
        PayTypeInfo = payTypeInfo;
    }

    public InvoiceInfos getInvoiceInfo() {
        return InvoiceInfo;
    }

    public void setInvoiceInfo(InvoiceInfos invoiceInfo) {
        InvoiceInfo = invoiceInfo;
    }

    /**
     * Returns the stored list itself, so changes by the caller show up in this order.
     */
    public List<ShoppingItemInfos> getListShoppingItem() {
        return ListShoppingItem;
    }

    public void setListShoppingItem(List<ShoppingItemInfos> listShoppingItem) {
        ListShoppingItem = listShoppingItem;
    }

    public SOAmountInfos getSOAmountInfo() {
        return SOAmountInfo;
    }

    public void setSOAmountInfo(SOAmountInfos amountInfo) {
        SOAmountInfo = amountInfo;
    }

    public InstallmentInfos getInstallmentInfo() {
        return InstallmentInfo;
    }

    public void setInstallmentInfo(InstallmentInfos installmentInfo) {
        InstallmentInfo = installmentInfo;
    }

    public OldChangeNewInfos getOldChangeNewInfo() {
        return OldChangeNewInfo;
    }

    public void setOldChangeNewInfo(OldChangeNewInfos oldChangeNewInfo) {
        OldChangeNewInfo = oldChangeNewInfo;
    }

    public CustomerInfos getCustomerInfo() {
        return CustomerInfo;
    }

    public void setCustomerInfo(CustomerInfos customerInfo) {
        CustomerInfo = customerInfo;
    }

    public SOChinaPostInfo getSoChinaPostInfo() {
        return soChinaPostInfo;
    }

    public void setSoChinaPostInfo(SOChinaPostInfo soChinaPostInfo) {
        this.soChinaPostInfo = soChinaPostInfo;
    }

    /**
     * The raw int read from SOType, or 0 when the key is missing.
     */
    public int getSOType() {
        return SOType;
    }

    public void setSOType(int sOType) {
        SOType = sOType;
    }

    /* (non-Javadoc)
     * @see com.bellelor.lib.entity.order.OrderInfos#isCancelOrder()
     */
    @Override
    public boolean isCancelOrder() {
        // Delegates to OrderInfos, so the transient field declared in this class is not consulted.
        return super.isCancelOrder();
    }

    /* (non-Javadoc)
     * @see com.bellelor.lib.entity.order.OrderInfos#setCancelOrder(boolean)
     */
    @Override
    public void setCancelOrder(boolean isCancelOrder) {
        // Stores the value in OrderInfos; the local isCancelOrder field keeps its default false.
        super.setCancelOrder(isCancelOrder);
    }

    public String getOrderMemo() {
        return mOrderMemo;
    }

    public void setOrderMemo(String orderMemo) {
        this.mOrderMemo = orderMemo;
    }
    /* (non-Javadoc)
     * @see com.bellelor.lib.entity.order.OrderInfos#setIsShowOrderTracking(boolean)
     */
    @Override
    public void setIsShowOrderTracking(boolean isShowOrderTracking) {
        // Writes only the superclass flag.
        super.setIsShowOrderTracking(isShowOrderTracking);
    }

    /**
     * Another getter name for the same superclass flag that isShowOrderTracking returns.
     */
    public boolean isIsShowOrderTracking() {
        return super.isShowOrderTracking();
    }
}
