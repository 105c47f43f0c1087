package com.bellelor.app.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

/**
 * 支付方式信息。
 */
public class PayTypeInfos extends BaseEntity {
	private static final long serialVersionUID = 1L;

	@SerializedName("PayTypeId")
	private int payTypeId;

	@SerializedName("PayMentName")
	private String payMentName;

	@SerializedName("PayType")
	private int payType;

	/**
	 * 获取支付方式ID。
	 * 
	 * @return 支付方式ID。
	 */
	public int getPayTypeId() {
		return payTypeId;
	}

	/**
	 * 设置支付方式ID。
	 * 
	 * @param payTypeId
	 *            支付方式ID。
	 */
	public void setPayTypeId(int payTypeId) {
		this.payTypeId = payTypeId;
	}

	/**
	 * 获取支付方式名称。
	 * 
	 * @return 支付方式名称。
	 */
	public String getPayMentName() {
		return payMentName;
	}

	/**
	 * 设置支付方式名称。
	 * 
	 * @param payMentName
	 *            支付方式名称。
	 */
	public void setPayMentName(String payMentName) {
		this.payMentName = payMentName;
	}

	/**
	 * 获取支付方式的类型标志。
	 * 
	 * @return 支付方式的类型标志。
	 */
	public int getPayType() {
		return payType;
	}

	/**
	 * 设置支付方式的类型标志。
	 * 
	 * @param payType
	 *            支付方式的类型标志。
	 */
	public void setPayType(int payType) {
		this.payType = payType;
	}

}
