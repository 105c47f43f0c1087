/*
 * Web bridge action that pays for an order from the page. execute stores the amount, pay type and
 * order number from orderData, posts payTypeData to the pay-type endpoint and shows the returned
 * options in a PayDialogFragment. When the dialog closes with the same pay type, openPayment
 * starts the payment; with a different one, changePayType first updates the order's pay type and
 * then pays with the new type. The stored fields are read later by the callbacks, so a second
 * execute on the same instance changes the order a pending dialog pays for.
 */
package com.bellelor.ec.web.event;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.FailureListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.core.web.event.Event;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.pay.PayDialogFragment;
import com.bellelor.ec.pay.PayLauncher;
import com.bellelor.ec.pay.alipay.PayResultListener;
import com.bellelor.ec.ui.dialog.DialogHelper;
import com.bellelor.ec.ui.dialog.ResultListener;

import java.util.WeakHashMap;

/**
 * "param": {
 "payTypeData": { },
 "orderData": {
 "PayAmount": 1, //付款金额
 "PayTypeID": 1, //付款方式 ID
 "SONumber": 11 //订单号
 }
 }
 */

public class Pay extends Event {
    /**
     * These are set in execute and read later by the dialog and payment callbacks.
     */
    private double payAmount;
    private int payTypeId;
    private int soNumber;


    @Override
    public String execute(String object) {
        String name = getAction();
        if (name.equals("Pay")) {
            JSONObject jsonObject = JSON.parseObject(object);
            JSONObject newObj = jsonObject.getJSONObject("param");
            // Without param nothing happens; once param is present, orderData must be present too.
            if (newObj != null) {
                JSONObject payTypeData = newObj.getJSONObject("payTypeData");
                JSONObject orderData = newObj.getJSONObject("orderData");
                payAmount = orderData.getDoubleValue("PayAmount");
                payTypeId = orderData.getIntValue("PayTypeID");
                soNumber = orderData.getIntValue("SONumber");
                RestClient client = RestClient.builder()
                .context(getContext())
                .url("PayTypeV3.egg")
                        .raw(JSON.toJSONString(payTypeData))
                        .success(new SuccessListener() {
                            @Override
                            public void onSuccess(String response) {
                                PayDialogFragment fragment = new PayDialogFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("ARGUMENT_PAY", response);
                                bundle.putDouble("ARGUMENT_TOTAL_PRICE", payAmount);
                                bundle.putInt("ARGUMENT_PAY_TYPE_ID", payTypeId);
                                fragment.setArguments(bundle);
                                fragment.setOnDismissListener(new ResultListener() {
                                    @Override
                                    public void onResult(Object result) {
                                        // The dismiss result must be an Integer pay type id; any
                                        // other value throws here.
                                        int payType = (int) result;
                                        //去支付
                                        if (payType == payTypeId) {
                                            openPayment(payTypeId);
                                        }
                                        //换支付方式
                                        else {
                                            changePayType(payType);
                                        }
                                    }
                                });
                                // The dialog is shown through the proxy activity's fragment
                                // manager; request errors use the delegate's own fragment manager.
                                fragment.show(getDelegate().getProxyActivity().getSupportFragmentManager(), "PayDialogFragment");

                            }
                        })
                        .error(new ErrorListener() {
                            @Override
                            public void onError(int code, String msg) {
                                DialogHelper.showMessageDialog(getDelegate().getFragmentManager(), msg, null);
                            }
                        }).failure(new FailureListener() {
                                                  @Override
                                                  public void onFailure(String msg) {
                                                      DialogHelper.showMessageDialog(getDelegate().getFragmentManager(), msg, null);
                                                  }
                                              })
                        .build();

                client.post();
            }
        }
        return null;
    }

    /**
     * The parameter shadows the field, so the new type is sent and paid with while the field keeps
     * the type the page gave.
     */
    private void changePayType(final int payTypeId){
        WeakHashMap<String, Object> params = new WeakHashMap<String, Object>();
        String customerId = AccountManager.getInstance().getCustomId();
        // Without a customer id no request is sent and payment does not start.
        if (!StringUtils.isEmpty(customerId)){
            params.put("CustomerID", customerId);
            // SOID carries the order number read from SONumber in orderData.
            params.put("SOID", this.soNumber);
            params.put("PayTypeID", payTypeId);
            RestClient client = RestClient.builder()
                    .context(getContext())
                    .url("ChangeSOV3.egg")
                    .raw(JSON.toJSONString(params))
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            // Payment starts only after the server accepts the new type.
                            openPayment(payTypeId);
                        }
                    })
                    .failure(new FailureListener() {
                        @Override
                        public void onFailure(String msg) {
                            DialogHelper.showMessageDialog(getDelegate().getFragmentManager(), msg, null);
                        }
                    })
                    .error(new ErrorListener() {
                        @Override
                        public void onError(int code, String msg) {
                            DialogHelper.showMessageDialog(getDelegate().getFragmentManager(), msg, null);
                        }
                    })
                    .build();

            client.post();
        }
    }

    /**
     * Amount and order number come from the fields set in execute; the order number is passed as
     * text, so 11 becomes "11".
     */
    private void openPayment(int payTypeId) {
        PayLauncher.fromActivity(getDelegate().getProxyActivity())
                .setAmount(payAmount)
                .setPayNumber(String.valueOf(soNumber))
                .setPayTypeId(payTypeId)
                .setCallback(new PayResultListener() {
                    @Override
                    public void onPayResult(int payResult) {
                        // Every payment result, success or not, opens the order activity with the
                        // result code under PAY_RESULT_KEY.
                        ARouter.getInstance()
                                .build("/bellelor/OrderActivity")
                                .withInt(PayLauncher.PAY_RESULT_KEY, payResult)
                                .navigation();
                    }
                })
                .start();

    }



}
