/*
 * Fetches CCB pay charge data for one order off the UI thread. onPreExecute shows a non-cancelable
 * progress dialog. doInBackground fills a CCBPayMobileChargeCriteria from the constructor values
 * and calls CheckOutService.checkCCBPayWapMobileCharge. onPostExecute closes the dialog and hands
 * either the string to OnLoaded or the caught exception to OnPayError, which mTaskException
 * carries from the worker thread to the UI thread. Without an OnPayError it shows a toast chosen
 * by exception type.
 */
package com.bellelor.lib.pay.ccbpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.gson.JsonParseException;
import com.bellelor.lib.BizException;
import com.bellelor.lib.R;
import com.bellelor.lib.webservice.CheckOutService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.MyToast;

import java.io.IOException;

/**
 * 描述：建行支付的异步任务
 */
public class CCBPayTask extends AsyncTask<Void, Void, String> {

    private Activity mContext;
    /**
     * Set only in doInBackground and read in onPostExecute; non-null means the fetch failed.
     */
    private Exception mTaskException;
    private ProgressDialog mProgressDialog = null;

    private int mSOID;
    private int mShoppingCartID;
    private double mOrderAmount;
    private String mOrderDate;

    private OnPayError mOnPayError;
    private OnLoaded mOnLoaded;

    public CCBPayTask(Activity context, int soNumber, int shoppingCardID, double orderAmount, String orderDate,
            OnPayError onPayError, OnLoaded onLoaded) {
        this.mContext = context;
        this.mSOID = soNumber;
        this.mShoppingCartID = shoppingCardID;
        this.mOrderAmount = orderAmount;
        this.mOrderDate = orderDate;
        this.mOnPayError = onPayError;
        this.mOnLoaded = onLoaded;
    }

    /**
     * Any exception while creating or showing the dialog is swallowed, so the task still runs with
     * mProgressDialog possibly null or not shown.
     */
    private void showLoadingDialog() {
        if (mContext != null) {
            try {
                mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setMessage("正在获取订单交易数据，请稍候....");
                mProgressDialog.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing when no dialog is showing, and swallows errors from dismiss.
     */
    private void closeLoadingDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showLoadingDialog();
    }

    @Override
    protected String doInBackground(Void... params) {
        // Only these four exception types are caught; each is kept for onPostExecute, and the
        // method then returns null.
        try {
            CCBPayMobileChargeCriteria mobileChargeCriteria = new CCBPayMobileChargeCriteria();
            mobileChargeCriteria.setNeweggAmount(mOrderAmount);
            mobileChargeCriteria.setShoppingCartID(mShoppingCartID);
            mobileChargeCriteria.setSOID(mSOID);
            mobileChargeCriteria.setSODate(mOrderDate);
            CheckOutService checkOutService = new CheckOutService();
            return checkOutService.checkCCBPayWapMobileCharge(mobileChargeCriteria);
        } catch (JsonParseException e) {
            mTaskException = e;
        } catch (IOException e) {
            mTaskException = e;
        } catch (ServiceException e) {
            mTaskException = e;
        } catch (BizException e) {
            mTaskException = e;
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        closeLoadingDialog();

        // Success is judged by mTaskException, not by result, so a null string returned without an
        // exception still reaches OnLoaded.
        if (mTaskException != null) {
            if (null != mOnPayError) {
                mOnPayError.handlePayError(mTaskException);
            } else {
                // Default messages work as follows. I/O and JSON parse errors share one text, and
                // ServiceException picks client or server text by isClientError. Any other caught
                // type, here BizException, shows its own message, or a fixed fallback when that is
                // null.
                if ((mTaskException instanceof IOException) || (mTaskException instanceof JsonParseException)) {
                    MyToast.show(mContext, mContext.getResources().getString(R.string.web_io_error_message));
                } else if (mTaskException instanceof ServiceException) {
                    ServiceException exception = (ServiceException) mTaskException;
                    if (exception.isClientError()) {
                        MyToast.show(mContext, mContext.getResources().getString(R.string.web_client_error_message));
                    } else {
                        MyToast.show(mContext, mContext.getResources().getString(R.string.web_server_error_message));
                    }
                } else {
                    String msg = mTaskException.getMessage();
                    MyToast.show(mContext, msg != null ? msg : "获取订单交易数据失败");
                }
            }
        } else {
            // With no OnLoaded, a successful result is discarded.
            if (mOnLoaded != null) {
                mOnLoaded.handleOnLoaded(result);
            }
        }
    }

    /**
     * Receives the service's string, which may be null.
     */
    public interface OnLoaded {
        public void handleOnLoaded(String result);
    }

    public interface OnPayError {
        public void handlePayError(Exception exception);
    }

    public interface OnPaySuccess {
        public void handlePaySuccess();
    }

    public interface OnPayFail {
        public void handlePayFail();
    }

    public interface OnPayCancel {
        public void handlePayCancel();
    }

}
