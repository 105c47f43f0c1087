/*
 * Handles a payment-result broadcast whose "pay_result" extra carries success, fail or cancel.
 * Nothing happens unless setPaymentInfoParams was called first. With params set, each broadcast
 * starts a background payment-log upload built from those params. It then calls the matching
 * callback, or shows a one-button dialog through CCBPayUtils when that callback is null. The
 * callbacks reuse the UPPayAsyncTask interfaces.
 */
package com.bellelor.lib.pay.ccbpay;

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

public class CCBPayResultReceiver extends BroadcastReceiver {

    private UPPayAsyncTask.OnPaySuccess mOnPaySuccess;
    private UPPayAsyncTask.OnPayFail mOnPayFail;
    private UPPayAsyncTask.OnPayCancel mOnPayCancel;
    private PaymentInfoParams mPaymentParams;

    /**
     * The overloads below pass null for omitted callbacks, which makes the matching result fall
     * back to a dialog.
     */
    public CCBPayResultReceiver(UPPayAsyncTask.OnPaySuccess onPaySuccess, UPPayAsyncTask.OnPayFail onPayFail,
            UPPayAsyncTask.OnPayCancel onPayCancel) {
        this.mOnPaySuccess = onPaySuccess;
        this.mOnPayFail = onPayFail;
        this.mOnPayCancel = onPayCancel;
    }

    public CCBPayResultReceiver(UPPayAsyncTask.OnPaySuccess onPaySuccess) {
        this(onPaySuccess, null, null);
    }

    public CCBPayResultReceiver(UPPayAsyncTask.OnPaySuccess onPaySuccess, UPPayAsyncTask.OnPayFail onPayFail) {
        this(onPaySuccess, onPayFail, null);
    }

    public CCBPayResultReceiver() {
        this(null, null, null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String payResult = intent.getStringExtra("pay_result");
        // Without params the broadcast is dropped entirely: no log, no callback and no dialog.
        if (mPaymentParams != null) {
            PaymentInfo paymentInfo = new PaymentInfo();
            paymentInfo.setChangeActionType(PaymentInfo.ACTION_TYPE_AFTER);// action=1，支付结果通知
            paymentInfo.setEventMessage(payResult);
            paymentInfo.setPayAmount(String.valueOf(mPaymentParams.getPayAmount()));
            paymentInfo.setPayTypeID(mPaymentParams.getPayTypeID());
            paymentInfo.setSOID(mPaymentParams.getSOID());
            paymentInfo.setShoppingCartID(mPaymentParams.getShoppingCartID());
            // The log upload is fire-and-forget and runs alongside the dispatch below; its outcome
            // never affects which branch runs.
            createPaymentLog(paymentInfo);
            // Any result other than these three strings is logged but produces no callback or
            // dialog.
            if (payResult.equals("success")) {
                if (null != mOnPaySuccess) {
                    mOnPaySuccess.handlePaySuccess();
                } else {
                    showResultDialog("订单支付成功", context);
                }
            } else if (payResult.equals("fail")) {
                if (null != mOnPayFail) {
                    mOnPayFail.handlePayFail();
                } else {
                    showResultDialog("订单支付失败", context);
                }
            } else if (payResult.equals("cancel")) {
                if (null != mOnPayCancel) {
                    mOnPayCancel.handlePayCancel();
                } else {
                    // A cancel with no handler shows the same failure text as a fail.
                    showResultDialog("订单支付失败", context);
                }
            }
        }
    }
    
    /**
     * Starts a new AsyncTask per call that sends the log through CheckOutService; the listed
     * exceptions are only printed, so a failed upload is not reported to the user.
     */
    private void createPaymentLog(final PaymentInfo paymentInfo) {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    CheckOutService coService = new CheckOutService();
                    coService.createPaymentLog(paymentInfo);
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

    private void showResultDialog(String message, Context context) {
        // The OK button only closes the dialog.
        DialogInterface.OnClickListener clickedOk = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog instanceof AlertDialog) {
                    dialog.dismiss();
                }
            }
        };

        CCBPayUtils.showAlertDialog(context, null, message, "确定", clickedOk, null, null);

    }

    /**
     * Must be set before the broadcast arrives; its values are read at receive time, so changes
     * made to the object after setting it are seen.
     */
    public void setPaymentInfoParams(PaymentInfoParams paymentInfo) {
        this.mPaymentParams = paymentInfo;
    }

    public PaymentInfoParams getPaymentInfoParams() {
        return mPaymentParams;
    }

}
