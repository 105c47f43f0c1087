/*
 * Receives the broadcast carrying the payment client's outcome in the "pay_result" extra. It logs
 * that outcome to the checkout service on a background task, then dispatches success, fail or
 * cancel to the callbacks given at construction, or shows a dialog when a callback is absent. The
 * order's parameters must be set through setPaymentInfoParams before the broadcast arrives; while
 * they are null, onReceive does nothing. On success the cached app order is removed through
 * BestPayUtils, so a later BestPayTask requests a fresh charge rather than reusing the paid one.
 */
package com.bellelor.lib.pay.bestpay;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.JsonParseException;
import com.bellelor.lib.BizException;
import com.bellelor.lib.entity.checkout.PaymentInfo;
import com.bellelor.lib.entity.checkout.PaymentInfoParams;
import com.bellelor.lib.pay.uppay.UPPayAsyncTask;
import com.bellelor.lib.webservice.CheckOutService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;

/**
 * 中国电信支付结果返回监听
 */
public class BestPayResultReceiver extends BroadcastReceiver {
	
	/**
	 * Order being paid; while null, every broadcast is ignored.
	 */
	private PaymentInfoParams mPaymentParams;
	private UPPayAsyncTask.OnPaySuccess mOnPaySuccess;
	private UPPayAsyncTask.OnPayFail mOnPayFail;
	private UPPayAsyncTask.OnPayCancel mOnPayCancel;
	
	public BestPayResultReceiver() {
		this(null, null, null);
	}

	public BestPayResultReceiver(UPPayAsyncTask.OnPaySuccess onPaySuccess) {
		this(onPaySuccess, null, null);
	}
	
	public BestPayResultReceiver(UPPayAsyncTask.OnPaySuccess onPaySuccess, UPPayAsyncTask.OnPayFail onPayFail) {
		this(onPaySuccess, onPayFail, null);
	}
	
	/**
	 * Any callback may be null; the matching outcome then falls back to a result dialog.
	 */
	public BestPayResultReceiver(UPPayAsyncTask.OnPaySuccess onPaySuccess, UPPayAsyncTask.OnPayFail onPayFail, UPPayAsyncTask.OnPayCancel onPayCancel) {
		mOnPaySuccess = onPaySuccess;
		mOnPayFail = onPayFail;
		mOnPayCancel = onPayCancel;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The extra must be present whenever params are set, since the comparisons below call
		// equals on it.
		String payResult = intent.getStringExtra("pay_result");
		if(mPaymentParams != null) {
			PaymentInfo paymentInfo = new PaymentInfo();
			// The log is sent for every outcome before dispatch, including values other than
			// success, fail or cancel, which otherwise get no callback or dialog.
			paymentInfo.setChangeActionType(PaymentInfo.ACTION_TYPE_AFTER);
			paymentInfo.setEventMessage(payResult);
			paymentInfo.setPayAmount(String.valueOf(mPaymentParams.getPayAmount()));
			paymentInfo.setPayTypeID(mPaymentParams.getPayTypeID());
			paymentInfo.setSOID(mPaymentParams.getSOID());
			paymentInfo.setShoppingCartID(mPaymentParams.getShoppingCartID());
			createPaymentLog(paymentInfo);
			if(payResult.equals("success")) {
				//支付成功
				//立即删除缓存中该订单
				BestPayUtils.removeCacheAppOrder(mPaymentParams.getShoppingCartID(), mPaymentParams.getSOID());
				// The cached charge was dropped before this callback, so BestPayTask will not
				// return it again for this cart or order.
				if(mOnPaySuccess != null) {
					mOnPaySuccess.handlePaySuccess();
				} else {
					showResultDialog("订单支付成功", context);
				}
			} else if(payResult.equals("fail")) {
				//支付失败
				if(mOnPayFail != null) {
					mOnPayFail.handlePayFail();
				} else {
					showResultDialog("订单支付失败", context);
				}
			} else if(payResult.equals("cancel")) {
				//用户取消
				if(mOnPayCancel != null) {
					mOnPayCancel.handlePayCancel();
				} else {
					// A cancel with no handler shows the same failure message as a failed payment.
					showResultDialog("订单支付失败", context);
				}
			}
		}
	}
	
	/**
	 * Runs the upload off the main thread; exceptions are printed and swallowed, so a failed log
	 * never changes what onReceive dispatches.
	 */
	private void createPaymentLog(final PaymentInfo paymentInfo) {
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) {
				try {
					new CheckOutService().createPaymentLog(paymentInfo);
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ServiceException e) {
					e.printStackTrace();
				} catch (BizException e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute();

	}
	
	/**
	 * 显示订单支付结果对话框
	 */
	private void showResultDialog(String msg, Context context) {
		DialogInterface.OnClickListener clickedOk = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Dismisses only when the dialog is an AlertDialog.
				if(dialog instanceof AlertDialog) {
					dialog.dismiss();
				}
			}
		};
		BestPayUtils.showAlertDialog(context, null, msg, "确定", clickedOk, null, null);
	}
	
	/**
	 * 设置支付参数
	 */
	public void setPaymentInfoParams(PaymentInfoParams paymentInfo) {
		// Must be called before the broadcast is received; see onReceive.
		this.mPaymentParams = paymentInfo;
	}
	
	/**
	 * 获取支付参数
	 */
	public PaymentInfoParams getPaymentInfoParams() {
		return mPaymentParams;
	}

}
