/*
 * Order detail entity that extends the order summary with nested shipping, payment, invoice,
 * amount, installment, trade-in, customer and postal records plus the item list, each bound to a
 * JSON key through Gson's SerializedName. Getters and setters pass those objects and the list by
 * reference. The cancel and order-tracking flags are kept by the superclass; the overrides here
 * forward to it and also copy the value into transient local fields.
 */
package com.bellelor.app.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.cart.ShoppingItemInfos;
import com.bellelor.app.entity.customer.CustomerInfos;

import java.util.List;

/**
 * 订单详细相关信息。
 */
public class OrderDetailInfos extends OrderInfos {
	private static final long serialVersionUID = 1L;

	// 是否需要显示-“订单跟踪”链接
	@SerializedName("IsShowOrderTracking")
	private transient boolean mIsShowOrderTracking;

	// 备注
	@SerializedName("OrderMemo")
	private String mOrderMemo;

	/**
	 * These fields keep the JSON key names with a capital first letter, and the setters assign
	 * them without this., which works because the parameter names start lowercase.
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
	 * Stored and returned by reference, so edits to a list a caller holds change this order's
	 * items.
	 */
	@SerializedName("ListShoppingItem")
	private List<ShoppingItemInfos> ListShoppingItem;

	@SerializedName("SOAmountInfo")
	private SOAmountInfos SOAmountInfo;

	/**
	 * Stays 0 when the JSON has no SOType key.
	 */
	@SerializedName("SOType")
	private int SOType;

	@SerializedName("InstallmentInfo")
	private InstallmentInfos InstallmentInfo;

	@SerializedName("OldChangeNewInfo")
	private OldChangeNewInfos OldChangeNewInfo;

	@SerializedName("CustomerInfo")
	private CustomerInfos CustomerInfo;

	@SerializedName("SOChinaPostInfo")
	private SOChinaPostInfo soChinaPostInfo;

	/**
	 * Also transient and skipped by Gson; the cancel state that isCancelOrder reports lives in the
	 * superclass.
	 */
	@SerializedName("IsCancelOrder")
	private transient boolean isCancelOrder;

	/**
	 * 获取收货地址。
	 * 
	 * @return 收货地址。
	 */
	public ShippingAddressInfos getShippingAddressInfo() {
		return ShippingAddressInfo;
	}

	/**
	 * 设置收货地址。
	 * 
	 * @param shippingAddressInfo
	 *            收货地址。
	 */
	public void setShippingAddressInfo(
			ShippingAddressInfos shippingAddressInfo) {
		ShippingAddressInfo = shippingAddressInfo;
	}

	/**
	 * 获取配送方式相关信息。
	 * 
	 * @return 配送方式相关信息。
	 */
	public ShipTypeInfos getShipTypeInfo() {
		return ShipTypeInfo;
	}

	/**
	 * 设置配送方式相关信息。
	 * 
	 * @param shipTypeInfo
	 *            配送方式相关信息。
	 */
	public void setShipTypeInfo(ShipTypeInfos shipTypeInfo) {
		ShipTypeInfo = shipTypeInfo;
	}

	/**
	 * 获取支付方式相关信息。
	 * 
	 * @return 支付方式相关信息。
	 */
	public PayTypeInfos getPayTypeInfo() {
		return PayTypeInfo;
	}

	/**
	 * 设置支付方式相关信息。
	 * 
	 * @param payTypeInfo
	 *            支付方式相关信息。
	 */
	public void setPayTypeInfo(PayTypeInfos payTypeInfo) {
		PayTypeInfo = payTypeInfo;
	}

	/**
	 * 获取发票相关信息。
	 * 
	 * @return 发票相关信息。
	 */
	public InvoiceInfos getInvoiceInfo() {
		return InvoiceInfo;
	}

	/**
	 * 设置发票相关信息。
	 * 
	 * @param invoiceInfo
	 *            发票相关信息。
	 */
	public void setInvoiceInfo(InvoiceInfos invoiceInfo) {
		InvoiceInfo = invoiceInfo;
	}

	/**
	 * 获取商品列表相关信息。
	 * 
	 * @return 商品列表相关信息。
	 */
	public List<ShoppingItemInfos> getListShoppingItem() {
		return ListShoppingItem;
	}

	/**
	 * 设置商品列表相关信息。
	 * 
	 * @param listShoppingItem
	 *            商品列表相关信息。
	 */
	public void setListShoppingItem(
			List<ShoppingItemInfos> listShoppingItem) {
		ListShoppingItem = listShoppingItem;
	}

	/**
	 * 获取订单金额相关信息。
	 * 
	 * @return 订单金额相关信息。
	 */
	public SOAmountInfos getSOAmountInfo() {
		return SOAmountInfo;
	}

	/**
	 * 设置订单金额相关信息。
	 * 
	 * @param amountInfo
	 *            订单金额相关信息。
	 */
	public void setSOAmountInfo(SOAmountInfos amountInfo) {
		SOAmountInfo = amountInfo;
	}

	/**
	 * 获取分期消费卡相关信息。
	 * 
	 * @return 分期消费卡相关信息。
	 */
	public InstallmentInfos getInstallmentInfo() {
		return InstallmentInfo;
	}

	/**
	 * 设置分期消费卡相关信息。
	 * 
	 * @param installmentInfo
	 *            分期消费卡相关信息。
	 */
	public void setInstallmentInfo(InstallmentInfos installmentInfo) {
		InstallmentInfo = installmentInfo;
	}

	/**
	 * 获取以旧换新相关信息。
	 * 
	 * @return 以旧换新相关信息。
	 */
	public OldChangeNewInfos getOldChangeNewInfo() {
		return OldChangeNewInfo;
	}

	/**
	 * 设置以旧换新相关信息。
	 * 
	 * @param oldChangeNewInfo
	 *            以旧换新相关信息。
	 */
	public void setOldChangeNewInfo(OldChangeNewInfos oldChangeNewInfo) {
		OldChangeNewInfo = oldChangeNewInfo;
	}

	/**
	 * 获取顾客相关信息。
	 * 
	 * @return 顾客相关信息。
	 */
	public CustomerInfos getCustomerInfo() {
		return CustomerInfo;
	}

	/**
	 * 设置顾客相关信息。
	 * 
	 * @param customerInfo
	 *            顾客相关信息。
	 */
	public void setCustomerInfo(CustomerInfos customerInfo) {
		CustomerInfo = customerInfo;
	}

	/**
	 * 获取中国邮政相关信息。
	 * 
	 * @return 中国邮政相关信息。
	 */
	public SOChinaPostInfo getSoChinaPostInfo() {
		return soChinaPostInfo;
	} 
	
	/**
	 * 设置中国邮政相关信息。
	 * @param soChinaPostInfo 中国邮政相关信息。
	 */
	public void setSoChinaPostInfo(SOChinaPostInfo soChinaPostInfo) {
		this.soChinaPostInfo = soChinaPostInfo;
	}

	/**
	 * 获取订单的类型。
	 * @return 订单的类型。
	 */
	public int getSOType() {
		return SOType;
	}
	/**
	 * 设置订单的类型。
	 * @param type 订单的类型。
	 */
	public void setSOType(int type) {
		SOType = type;
	}

	/**
	 * Reads only the superclass value, not the local isCancelOrder field.
	 */
	@Override
	public boolean isCancelOrder() {
		return super.isCancelOrder();
	}
	
	@Override
	public void setCancelOrder(boolean isCancelOrder) {
		// Writes the superclass state first and then mirrors it locally, so both agree after every
		// call through this setter.
		super.setCancelOrder(isCancelOrder);
		this.isCancelOrder = isCancelOrder;
	}
	
	/**
	 * 获取订单备注。
	 * 
	 * @return 订单备注。
	 */
	public String getOrderMemo() {
		return mOrderMemo;
	}
	
	/**
	 * 设置订单备注。
	 * @param mOrderMemo  订单备注。
	 */
	public void setOrderMemo(String mOrderMemo) {
		this.mOrderMemo = mOrderMemo;
	}
	

	/**
	 * Same pattern as setCancelOrder: the superclass first, then the local copy.
	 */
	@Override
	public void setIsShowOrderTracking(boolean isShowOrderTracking) {
		super.setIsShowOrderTracking(isShowOrderTracking);
		this.mIsShowOrderTracking = isShowOrderTracking;
	}
	
	/**
	 * Differs from the superclass method name only by the doubled Is, and returns the superclass
	 * flag, not mIsShowOrderTracking.
	 */
	public boolean isIsShowOrderTracking() {
		return super.isShowOrderTracking();
	}
}
