/*
 * Reuses BestPayResultReceiver's result handling for UnionPay; each constructor passes the
 * UPPayAsyncTask listeners to the parent, and setOrderInfo supplies the payment parameters from an
 * order.
 */
package com.bellelor.lib.pay.uppay;

import com.bellelor.lib.entity.checkout.PaymentInfoParams;
import com.bellelor.lib.entity.myaccount.OrderInfo;
import com.bellelor.lib.pay.bestpay.BestPayResultReceiver;

/**
 * 银联支付结果返回监听（广播 com.unionpay.uppay.payResult，附 pay_result），处理与翼支付相同
 */
public class UPPayResultReceiver extends BestPayResultReceiver {

	public UPPayResultReceiver() {
		super();
	}

	public UPPayResultReceiver(UPPayAsyncTask.OnPaySuccess onPaySuccess) {
		super(onPaySuccess);
	}

	public UPPayResultReceiver(UPPayAsyncTask.OnPaySuccess onPaySuccess, UPPayAsyncTask.OnPayFail onPayFail) {
		super(onPaySuccess, onPayFail);
	}

	public UPPayResultReceiver(UPPayAsyncTask.OnPaySuccess onPaySuccess, UPPayAsyncTask.OnPayFail onPayFail,
			UPPayAsyncTask.OnPayCancel onPayCancel) {
		super(onPaySuccess, onPayFail, onPayCancel);
	}

	/**
	 * 以订单信息设置支付参数
	 */
	public void setOrderInfo(OrderInfo orderInfo) {
		// Copies the order number, pay type and amount into a new PaymentInfoParams and gives it
		// to the parent; orderInfo must not be null, since its getters are called directly.
		PaymentInfoParams params = new PaymentInfoParams();
		params.setSOID(orderInfo.getSONumber());
		params.setPayTypeID(orderInfo.getPayTypeID());
		params.setPayAmount(orderInfo.getPayAmount());
		setPaymentInfoParams(params);
	}
}
