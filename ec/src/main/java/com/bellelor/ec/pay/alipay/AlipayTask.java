/*
 * Runs the payment SDK call off the main thread with a signed order string. It then parses the
 * returned status and, on the main thread, reports it to the listener as 0, 1 or 2. The order
 * number, amount and type id are used only for logging.
 */
package com.bellelor.ec.pay.alipay;

import android.app.Activity;
import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;

/**
 * 以服务端签好的订单信息调起支付宝, 并把结果交给业务层回调
 */
public class AlipayTask extends AsyncTask<String, Void, String> {

    //支付宝的结果码: 成功, 用户取消
    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_CANCEL = "6001";

    private final Activity activity;
    private final PayResultListener listener;
    private final String payNumber;
    private final double payAmount;
    private final int payTypeId;

    public AlipayTask(Activity activity, PayResultListener listener, String payNumber, double payAmount, int payTypeId) {
        this.activity = activity;
        this.listener = listener;
        this.payNumber = payNumber;
        this.payAmount = payAmount;
        this.payTypeId = payTypeId;
    }

    @Override
    protected String doInBackground(String... paySigns) {
        // Only the first argument is used, so execute must be given the signed order string. The
        // SDK call runs here on the worker thread rather than the main thread.
        return new PayTask(activity).pay(paySigns[0], true);
    }

    @Override
    protected void onPostExecute(String result) {
        String status = parseStatus(result);
        LogUtils.e("alipay " + payNumber + " " + payAmount + " " + payTypeId + " resultStatus=" + status);
        if (listener != null) {
            // Any status other than the two named ones counts as failure (1), including the null
            // returned when the result cannot be parsed.
            if (STATUS_SUCCESS.equals(status)) {
                listener.onPayResult(0);
            } else if (STATUS_CANCEL.equals(status)) {
                listener.onPayResult(2);
            } else {
                listener.onPayResult(1);
            }
        }
    }

    /**
     * 结果形如 resultStatus={9000};memo={...};result={...}
     */
    private static String parseStatus(String result) {
        // For resultStatus={9000};memo={}, the key is found at 0 and start moves past its 14
        // characters to 14. The next } is at 18, so the status is the substring 9000. A null
        // result, a missing key or a missing closing brace gives null.
        String key = "resultStatus={";
        int start = result == null ? -1 : result.indexOf(key);
        if (start < 0) {
            return null;
        }
        start += key.length();
        int end = result.indexOf('}', start);
        return end < 0 ? null : result.substring(start, end);
    }
}
