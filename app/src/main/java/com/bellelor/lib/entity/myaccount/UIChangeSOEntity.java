/*
 * Holds the reply to an order-change request: a status int, an error message, and whatever order
 * parts the reply carries, such as shipping-type results and lists, payment types, amounts, the
 * shipping address, invoice and customer data. Gson fills each field from its annotated key.
 * getMessage and setMessage are second names for the errorMsg accessors. Java serialization of
 * this object works only if every type it references is Serializable as well.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.checkout.InvoiceInfo;
import com.bellelor.lib.entity.checkout.PayTypeInfo;
import com.bellelor.lib.entity.checkout.SOAmountInfo;
import com.bellelor.lib.entity.checkout.ShippingTypeDetailInfo;
import com.bellelor.lib.entity.checkout.ShippingTypeInfo;
import com.bellelor.lib.entity.checkout.ShippingTypeResultInfo;

import java.io.Serializable;
import java.util.List;

public class UIChangeSOEntity implements Serializable {

    /**
     * Kept fixed so serialized copies still load after new fields are added.
     */
    private static final long serialVersionUID = 1493409997393007323L;

    /**
     * Status 以为为aciton失败，1为action请求成功
     */
    @SerializedName("Status")
    private int status;

    /**
     * 错误信息
     */
    @SerializedName("ErrorMsg")
    private Message errorMsg;

    /**
     * 订单原始项数量
     */
    @SerializedName("ShoppingItemCount")
    private int shoppingItemCount;

    /**
     * Action为ACTION_GET_SHIP_TYPE_LIST和Action为ACTION_GET_PAY_TYPE_LIST为null
     */
    @SerializedName("ShipTypeResultInfo")
    private ShippingTypeResultInfo ShipTypeResultInfo;

    /**
     * “自由送货时间”的比较省钱的送货选项。
     */
    @SerializedName("ShipTypeInfo")
    private ShippingTypeInfo shipTypeInfo;

    /**
     * 订单编号
     */
    @SerializedName("SONumber")
    private int soNumber;

    /**
     * Amount data for the order; null when the reply omits "SOAmountInfo".
     */
    @SerializedName("SOAmountInfo")
    private SOAmountInfo soAmountInfo;

    /**
     * 收货地址信息。
     */
    @SerializedName("ShippingAddressInfo")
    private ShippingAddressInfo shippingAddressInfo;

    /**
     * 付款方式信息列表
     */
    @SerializedName("PayTypeList")
    private List<PayTypeInfo> payTypeList;

    /**
     * The single payment type of the order, kept apart from payTypeList, which holds the payment
     * types listed in the reply.
     */
    @SerializedName("PayTypeInfo")
    private PayTypeInfo payTypeInfo;

    /**
     * Action为ACTION_GET_SHIP_TYPE_LIST和Action为ACTION_GET_PAY_TYPE_LIST为null
     */
    @SerializedName("ShipTypeList")
    private List<ShippingTypeDetailInfo> shipTypeList;

    /**
     * 发票信息
     */
    @SerializedName("InvoiceDetailInfo")
    private InvoiceInfo invoiceInfo;

    /**
     * Customer data sent with the reply; null if absent.
     */
    @SerializedName("CustomerInfo")
    private CustomerInfo customerInfo;

    /**
     * An int, so an absent "SONumber" reads as 0.
     */
    public int getSoNumber() {
        return soNumber;
    }

    public void setSoNumber(int soNumber) {
        this.soNumber = soNumber;
    }

    public int getShoppingItemCount() {
        return shoppingItemCount;
    }

    public void setShoppingItemCount(int shoppingItemCount) {
        this.shoppingItemCount = shoppingItemCount;
    }

    public ShippingAddressInfo getShippingAddressInfo() {
        return shippingAddressInfo;
    }

    public void setShippingAddressInfo(ShippingAddressInfo shippingAddressInfo) {
        this.shippingAddressInfo = shippingAddressInfo;
    }

    public PayTypeInfo getPayTypeInfo() {
        return payTypeInfo;
    }

    public void setPayTypeInfo(PayTypeInfo payTypeInfo) {
        this.payTypeInfo = payTypeInfo;
    }

    public InvoiceInfo getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(InvoiceInfo invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public SOAmountInfo getSoAmountInfo() {
        return soAmountInfo;
    }

    public void setSoAmountInfo(SOAmountInfo soAmountInfo) {
        this.soAmountInfo = soAmountInfo;
    }

    public List<ShippingTypeDetailInfo> getShipTypeList() {
        return shipTypeList;
    }

    public void setShipTypeList(List<ShippingTypeDetailInfo> shipTypeList) {
        this.shipTypeList = shipTypeList;
    }

    public List<PayTypeInfo> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<PayTypeInfo> payTypeList) {
        this.payTypeList = payTypeList;
    }

    /**
     * Compare with 0 and 1 as the field comment describes; an absent key gives 0, which reads as
     * failure.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Delegates to getErrorMsg, so both names read the same errorMsg field; renaming the field
     * means changing both pairs.
     */
    public Message getMessage() {
        return getErrorMsg();
    }

    /**
     * Delegates to setErrorMsg so that the alias and the original setter always write the same
     * field.
     */
    public void setMessage(Message errorMsg) {
        this.setErrorMsg(errorMsg);
    }

    public ShippingTypeInfo getShipTypeInfo() {
        return shipTypeInfo;
    }

    public void setShipTypeInfo(ShippingTypeInfo shipTypeInfo) {
        this.shipTypeInfo = shipTypeInfo;
    }

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerInfo customerInfo) {
        this.customerInfo = customerInfo;
    }

    public Message getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Message errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * The backing field name starts with a capital, so the setter assigns it without "this."; Gson
     * still uses the annotated key, not the field name.
     */
    public ShippingTypeResultInfo getShipTypeResultInfo() {
        return ShipTypeResultInfo;
    }

    public void setShipTypeResultInfo(ShippingTypeResultInfo shipTypeResultInfo) {
        ShipTypeResultInfo = shipTypeResultInfo;
    }
}
