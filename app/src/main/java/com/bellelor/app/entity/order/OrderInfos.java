package com.bellelor.app.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

/**
 * 订单信息。
 */
public class OrderInfos extends BaseEntity {
	private static final long serialVersionUID = 1L;

	@SerializedName("SONumber")
	private int sONumber;
	// 创建时间
	@SerializedName("OrderDate")
	private String orderDate;
	// 订单状态
	@SerializedName("Status")
	private String status;
	// 订单总金额
	@SerializedName("SOAmount")
	private String sOAmount;
	// 是否能够"取消订单"
	@SerializedName("IsCancelOrder")
	private boolean isCancelOrder;
	/**
	 *  判断是否显示 订单--OrderTracking
	 */
	@SerializedName("IsShowOrderTracking")
	private boolean mIsShowOrderTracking;

	/**
	 *  判断是否显示 支付方式--PayType
	 */
	@SerializedName("IsShowPayType")
	private boolean mIsShowPayType;
	

	/**
	 * 获取订单编号。
	 * 
	 * @return 订单编号。
	 */
	public int getSONumber() {
		return sONumber;
	}

	/**
	 * 设置订单编号。
	 * 
	 * @param number
	 *            订单编号。
	 */
	public void setSONumber(int number) {
		sONumber = number;
	}

	/**
	 * 获取下单时间。
	 * 
	 * @return 下单时间。
	 */
	public String getOrderDate() {
		return orderDate;
	}

	/**
	 * 设置下单时间。
	 * 
	 * @param orderDate
	 *            下单时间。
	 */
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	/**
	 * 获取订单状态。
	 * 
	 * @return 订单状态。
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * 设置订单状态。
	 * 
	 * @param status
	 *            订单状态。
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * 获取订单金额。
	 * 
	 * @return 订单金额。
	 */
	public String getSOAmount() {
		return sOAmount;
	}

	/**
	 * 设置订单金额。
	 * 
	 * @param amount
	 *            订单金额。
	 */
	public void setSOAmount(String amount) {
		sOAmount = amount;
	}
	
	public boolean isCancelOrder() {
		return isCancelOrder;
	}
	
	public void setCancelOrder(boolean isCancelOrder) {
		this.isCancelOrder = isCancelOrder;
	}

	/**
	 * 设置 ‘订单-OrderTracking’ 是否显示
	 * @param isShowOrderTracking 是否显示
	 */
	public void setIsShowOrderTracking(boolean isShowOrderTracking) {
		this.mIsShowOrderTracking = isShowOrderTracking;
	}
	
	/**
	 * 判断是否显示 ‘订单-OrderTracking’ 
	 * @return 是否显示
	 */
	public boolean isShowOrderTracking(){
		return mIsShowOrderTracking;
	}

	public void setIsShowPayType(boolean mIsShowPayType) {
		this.mIsShowPayType = mIsShowPayType;
	}
	public boolean isShowPayType() {
		return mIsShowPayType;
	}
}
