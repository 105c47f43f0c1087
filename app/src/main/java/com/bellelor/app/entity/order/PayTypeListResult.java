/*
 * Wraps the payment options that a response lists under the JSON key UIPayTypeList, with Gson
 * reading each entry into a PayTypeInfos.
 */
package com.bellelor.app.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

import java.util.List;

/**
 * 支付方式集合信息。
 */
public class PayTypeListResult extends BaseEntity {
	private static final long serialVersionUID = 3339965791372855583L;
	@SerializedName("UIPayTypeList")
	private List<PayTypeInfos> payTypeList;

	/**
	 * 获取支付方式集合信息。
	 * 
	 * @return 支付方式集合信息。
	 */
	public List<PayTypeInfos> getPayTypeList() {
		// Returns the stored list itself, or null when the key was absent from the JSON.
		return payTypeList;
	}

	/**
	 * 设置支付方式集合信息。
	 * 
	 * @param payTypeList
	 *            支付方式集合信息。
	 */
	public void setPayTypeList(List<PayTypeInfos> payTypeList) {
		this.payTypeList = payTypeList;
	}

}
