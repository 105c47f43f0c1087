/*
 * Starts a payment for one order through Alipay or WeChat, chosen by a numeric pay type id. A
 * caller gets an instance from fromActivity, sets the pay number, amount, type id and callback
 * through chained setters, then calls start. Each path shows a progress dialog, posts the order
 * data to the pay site to obtain signing data, and hides the dialog on every reply. With a usable
 * reply, the Alipay path logs the sign and runs AlipayTask, while the WeChat path sends a PayReq
 * through the WeChat API. A failed or error reply opens the order screen with PAY_RESULT set to 1.
 */
package com.bellelor.ec.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.FailureListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.core.util.DebugLog;
import com.bellelor.ec.EnvConfig;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.order.OrderActivity;
import com.bellelor.ec.pay.alipay.AlipayTask;
import com.bellelor.ec.pay.alipay.PayRequestUtil;
import com.bellelor.ec.pay.alipay.PayResultListener;
import com.bellelor.ec.pay.wx.WxApiManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.WeakHashMap;

// 支付启动器，使用时需要设置支付方式和支付回调
public class PayLauncher {
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_DONE = 2;

    public static final int MODE_SYNC = 0;
    public static final int MODE_ASYNC = 1;

    /**
     * Extra key on the order-screen navigation; every sign failure path puts 1 under it.
     */
    public static final String PAY_RESULT_KEY = "PAY_RESULT";

    /**
     * The Activity used for the progress dialog, the WeChat API, AlipayTask and the OrderActivity
     * check in start.
     */
    private Activity activity;
    private BelleLorFragment fragment;

    /**
     * Read when start builds the request and again inside the response callbacks. The setters must
     * therefore run before start, and changes made afterwards still reach the callbacks.
     */
    private String payNumber;
    private double payAmount;
    private int payTypeId;
    // 业务层回调
    private PayResultListener callback = null;

    /**
     * Created on first show and set to null on hide, so each show after a hide builds a new
     * dialog.
     */
    private ProgressDialog progressDialog = null;

    private PayLauncher(Activity activity) {
        this.activity = activity;
    }

    private PayLauncher(BelleLorFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The only public factory; everything the launcher shows or starts uses this Activity.
     */
    public static PayLauncher fromActivity(Activity activity) {
        return new PayLauncher(activity);
    }


    /**
     * Setters return this for chaining. For example,
     * fromActivity(a).setPayNumber(n).setAmount(12.5).setPayTypeId(70).setCallback(cb).start()
     * takes the Alipay path.
     */
    public PayLauncher setCallback(PayResultListener callback) {
        this.callback = callback;
        return this;
    }

    public PayLauncher setPayNumber(String payNumber) {
        this.payNumber = payNumber;
        return this;
    }

    public PayLauncher setAmount(double amount) {
        this.payAmount = amount;
        return this;
    }

    public PayLauncher setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
        return this;
    }

    // 开始调起支付流程
    public void start() {
        // Dispatches by id: 70 runs payByAlipay, 146 runs payByWeChat, and any other id starts
        // nothing but still reaches the OrderActivity step below. Both paths return right after
        // posting, so that step runs before any reply arrives.
        switch (payTypeId) {
            case 70:
                payByAlipay();
                break;

            case 146:
                payByWeChat();
                break;

            default:
                break;
        }

        // set payment info after launch payment
        if (activity instanceof OrderActivity) {
            ((OrderActivity) activity).setPaymentInfo(payNumber, payAmount, payTypeId);
        }
    }

    /**
     * Posts the sign parameters as a raw body and, when the reply holds a non-empty sign, hands it
     * to AlipayTask together with the callback.
     */
    public void payByAlipay() {
        showProgress();

        String signContent = PayRequestUtil.buildSignParams(payNumber, payAmount, payTypeId);
        RestClient.builder()
                .url(EnvConfig.paySiteRootPath + "PaySignV3.egg")
                .raw(signContent)
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        // The dialog is hidden before parsing, so it closes even if the reply
                        // cannot be read.
                        hideProgress();

                        JSONObject data = JSON.parseObject(response);
                        // The sign sits in a string field named Data inside the outer Data object.
                        // If either is absent or the sign is empty, the method ends with no
                        // navigation and no callback.
                        data = data.getJSONObject("Data");
                        if (data != null) {
                            String paySign = data.getString("Data");
                            if (paySign != null && !paySign.isEmpty()) {
                                LogUtils.e("paySign=" + paySign);

                                // The log post goes out before the task starts, and its outcome
                                // does not affect the payment.
                                uploadPayLog(paySign);
                                // THREAD_POOL_EXECUTOR lets the task run alongside other
                                // AsyncTasks instead of queueing behind them on the serial default
                                // executor; the sign is its only parameter.
                                new AlipayTask(activity, callback, payNumber, payAmount, payTypeId)
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paySign);
                            }
                        }
                    }
                })
                .failure(new FailureListener() {
                    // A transport failure and a server error are handled alike: the dialog closes
                    // and the order screen opens with result 1.
                    @Override
                    public void onFailure(String msg) {
                        hideProgress();
                        // 获取签名失败直接跳订单
                        ARouter.getInstance()
                                .build("/bellelor/OrderActivity")
                                .withInt(PAY_RESULT_KEY, 1)
                                .navigation();
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        hideProgress();
                        // 获取签名失败直接跳订单
                        ARouter.getInstance()
                                .build("/bellelor/OrderActivity")
                                .withInt(PAY_RESULT_KEY, 1)
                                .navigation();
                    }
                })
                .build()
                .post();
    }

    /**
     * Requests a WeChat prepay order for the current user and hands the returned fields to the
     * WeChat app; the callback set on this launcher is not passed anywhere on this path.
     */
    @SuppressLint("MissingPermission")
    public void payByWeChat() {
        showProgress();

        // The app is registered with WeChat before any request is built, ahead of the later
        // sendReq.
        final IWXAPI msgApi = WxApiManager.getInstance().getApi(activity);
        // 将该app注册到微信
        msgApi.registerApp(WxApiManager.APP_ID);

        // The user id becomes a path segment of the charge URL.
        String userId = AccountManager.getInstance().getCustomInfo().getId();

        // Serialized into a JSON body with the keys PayNumber, PayTypeID, PayAmount and ClientIP;
        // getIPAddress(true) asks for the device's IPv4 address.
        WeakHashMap<String, Object> paramMap = new WeakHashMap<>();
        paramMap.put("PayNumber", payNumber);
        paramMap.put("PayTypeID", payTypeId);
        paramMap.put("PayAmount", payAmount);
        paramMap.put("ClientIP", NetworkUtils.getIPAddress(true));

        String signContent = JSON.toJSONString(paramMap);
        RestClient.builder()
                .url(EnvConfig.paySiteRootPath + "Customers/" + userId + "/chargeV3.egg")
                .raw(signContent)
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        hideProgress();

                        JSONObject data = JSON.parseObject(response);
                        data = data.getJSONObject("Data");

                        // A missing Data or WeiXinResult object is treated the same as a failed
                        // request.
                        JSONObject w = data == null ? null : data.getJSONObject("WeiXinResult");
                        if (w == null) {
                            // 获取签名失败直接跳订单
                            ARouter.getInstance()
                                    .build("/bellelor/OrderActivity")
                                    .withInt(PAY_RESULT_KEY, 1)
                                    .navigation();
                            return;
                        }
                        String appId = w.getString("AppId");
                        String prepayId = w.getString("PrepayId");
                        String partnerId = w.getString("PartnerId");
                        String Package = w.getString("Package");
                        String timeStamp = w.getString("TimeStamp");
                        String nonceStr = w.getString("NonceStr");
                        String sign = w.getString("Sign");

                        // Each reply field is copied unchanged; Package goes into packageValue.
                        PayReq request = new PayReq();
                        request.appId = appId;
                        request.prepayId = prepayId;
                        request.partnerId = partnerId;
                        request.packageValue = Package;
                        request.timeStamp = timeStamp;
                        request.nonceStr = nonceStr;
                        request.sign = sign;

                        // sendReq only hands the request to the WeChat app; no payment result
                        // comes back through this method.
                        msgApi.sendReq(request);
                    }
                })
                .failure(new FailureListener() {
                    @Override
                    public void onFailure(String msg) {
                        hideProgress();
                        // 获取签名失败直接跳订单
                        ARouter.getInstance()
                                .build("/bellelor/OrderActivity")
                                .withInt(PAY_RESULT_KEY, 1)
                                .navigation();
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        hideProgress();
                        // 获取签名失败直接跳订单
                        ARouter.getInstance()
                                .build("/bellelor/OrderActivity")
                                .withInt(PAY_RESULT_KEY, 1)
                                .navigation();
                    }
                })
                .build()
                .post();
    }

    /**
     * Posts the sign with the order values to the payment log endpoint without listeners, so its
     * success or failure is ignored.
     */
    private void uploadPayLog(String paySign) {
        String logContent = PayRequestUtil.buildLogParams(paySign, payNumber, payAmount, 0, payTypeId);

        DebugLog.info("LogBeforeRaw=" + logContent);

        RestClient.builder()
                .url(EnvConfig.paySiteRootPath + "paymentlogV3.egg")
                .raw(logContent)
                .build()
                .post();
    }

    /**
     * Reuses the dialog if one was shown and not yet hidden.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("调起支付中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog exists, so every reply path can call it unconditionally.
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
