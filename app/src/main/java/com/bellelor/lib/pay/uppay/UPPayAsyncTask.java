/*
 * AsyncTask that asks the site for a UnionPay transaction number and then starts the UnionPay
 * plugin with it. onPreExecute shows a progress dialog, doInBackground sends the order ID, cart ID
 * and amount through CheckOutService, and onPostExecute closes the dialog and either shows a toast
 * for the first matching failure or calls UPPayAssistEx.startPay. The payment outcome does not
 * come back to this class; the three nested listener interfaces are what UPPayResultReceiver's
 * constructors accept.
 */
package com.bellelor.lib.pay.uppay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.gson.JsonParseException;
import com.bellelor.lib.BizException;
import com.bellelor.lib.R;
import com.bellelor.lib.entity.checkout.UPPayMobileChargeCriteria;
import com.bellelor.lib.entity.checkout.UPPayMobileChargeResult;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.CheckOutService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.MyToast;
import com.unionpay.UPPayAssistEx;

import java.io.IOException;

/**
 * 描述：银联支付：向网站取交易流水号，再交给银联支付插件付款；结果由插件经 onActivityResult 返回
 */
public class UPPayAsyncTask extends AsyncTask<String, Void, UPPayMobileChargeResult> {

    /** 银联插件的正式环境 */
    private static final String UPPAY_MODE = "00";

    private Activity mContext;
    /**
     * Set by doInBackground when a call fails and read by onPostExecute; AsyncTask runs
     * onPostExecute after doInBackground finishes, so the value is visible without locking.
     */
    private Exception mTaskException;
    private ProgressDialog mProgressDialog = null;

    private int mSOID;
    private int mShoppingCartID;
    private double mOrderAmount;

    public UPPayAsyncTask(Activity context, int soNumber, int shoppingCartID, double orderAmount) {
        this.mContext = context;
        this.mSOID = soNumber;
        this.mShoppingCartID = shoppingCartID;
        this.mOrderAmount = orderAmount;
    }

    /** 单个订单付款：流水号只按订单号与金额取 */
    public UPPayAsyncTask(Activity context, int soNumber, double orderAmount, int payTypeID, String orderDate) {
        this(context, soNumber, 0, orderAmount);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            mProgressDialog = new ProgressDialog(mContext);
            // Not cancelable, so the user cannot dismiss it before the result arrives.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage("正在获取订单交易数据，请稍候....");
            mProgressDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    protected UPPayMobileChargeResult doInBackground(String... params) {
        try {
            UPPayMobileChargeCriteria criteria = new UPPayMobileChargeCriteria();
            criteria.setSOID(mSOID);
            criteria.setShoppingCartID(mShoppingCartID);
            criteria.setNeweggAmount(mOrderAmount);
            // Only the four caught exception types are stored, each followed by a null return,
            // which leaves onPostExecute to pick the message.
            return new CheckOutService().checkUnionPayMobileCharge(criteria);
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
    protected void onPostExecute(UPPayMobileChargeResult result) {
        super.onPostExecute(result);
        try {
            // The dialog is closed before any toast or plugin launch.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        // Checks run in this order: network or JSON parse failures, then service errors split into
        // client and server messages, then business errors with their own description, then a null
        // result or empty transaction number; the plugin starts only when all of them pass.
        if (mTaskException instanceof IOException || mTaskException instanceof JsonParseException) {
            MyToast.show(mContext, mContext.getResources().getString(R.string.web_io_error_message));
        } else if (mTaskException instanceof ServiceException) {
            if (((ServiceException) mTaskException).isClientError()) {
                MyToast.show(mContext, mContext.getResources().getString(R.string.web_client_error_message));
            } else {
                MyToast.show(mContext, mContext.getResources().getString(R.string.web_server_error_message));
            }
        } else if (mTaskException instanceof BizException) {
            MyToast.show(mContext, ((BizException) mTaskException).getDescription());
        } else if (result == null || StringUtil.isEmpty(result.getTransactionNumber())) {
            MyToast.show(mContext, "获取订单交易数据失败");
        } else if (UPPayAssistEx.startPay(mContext, null, null, result.getTransactionNumber(), UPPAY_MODE)
                == UPPayAssistEx.PLUGIN_NOT_FOUND) {
            MyToast.show(mContext, "未找到银联支付插件");
        }
    }

    /**
     * Success, failure and cancel callbacks passed to UPPayResultReceiver's constructors.
     */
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
