/*
 * Listens for a ticket-claim broadcast, sends the preset request on a background thread with the
 * current customer's id, and reports the outcome to the user. setRequestData must supply the
 * request before a matching broadcast arrives, because onReceive writes the customer id into it.
 * The AsyncTask turns parse, I/O and service exceptions into messages on the worker thread.
 * onPostExecute then runs on the main thread and shows a dialog on success, the server's
 * description on any other status, or the stored message when no response came back.
 */
package com.bellelor.app.activity.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.google.gson.JsonParseException;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.app.activity.myaccount.MyEggTicketActivity;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.home.UILotteryRequestData;
import com.bellelor.lib.entity.home.UILotteryResponseData;
import com.bellelor.app.util.AppConstant;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.HomeV1Service;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;

public class GetNeweggTicketsBroadcastReceiver extends BroadcastReceiver {
    /**
     * Action string matched in onReceive.
     */
    public static final String  INTENT_ACTION_GET_NEWEGG_TICKETS = "GetNeweggTicketsBroadcastReceiver";

    /**
     * Context from the constructor, used to build the success dialog and open the ticket screen;
     * the context passed to onReceive is not used.
     */
    private Context             mContext;

    /**
     * Shared request object; each broadcast overwrites its customer id before sending it.
     */
    private UILotteryRequestData mRequestDatam;

    public void setRequestData(UILotteryRequestData mRequestData) {
        this.mRequestDatam = mRequestData;
    }

    public GetNeweggTicketsBroadcastReceiver(Context context) {
        mContext = context;
    }

    @Override
    @SuppressLint("NewApi")
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(INTENT_ACTION_GET_NEWEGG_TICKETS)) {
            if (mContext != null) {
                CustomerAccountManager customerManager = CustomerAccountManager.getInstance();

                // Takes the id of the customer currently held by the account manager.
                mRequestDatam.setCustomerID(customerManager.getCustomer().getId());

                AsyncTask<Void, Void, UILotteryResponseData> task = new AsyncTask<Void, Void, UILotteryResponseData>() {
                    // Set on the worker thread only when a caught exception occurs, then read in
                    // onPostExecute after doInBackground returns.
                    private String errorDescription;

                    @Override
                    protected UILotteryResponseData doInBackground(Void... params) {
                        UILotteryResponseData lotteryResponse = null;

                        try {
                            HomeV1Service service = new HomeV1Service();
                            lotteryResponse = service.getLottery(mRequestDatam);
                        } catch (JsonParseException ex) {
                            errorDescription = "网络解析错误，请稍后再试。";
                            ex.printStackTrace();
                        } catch (IOException ex) {
                            errorDescription = "网络不可用！请检查您的网络设置";
                            ex.printStackTrace();
                        } catch (ServiceException ex) {
                            // Service failures are split into client-side and server-side messages
                            // by isClientError.
                            if (ex.isClientError()) {
                                errorDescription = "客户端错误，请稍后再试。";
                            } else {
                                errorDescription = "服务端错误，请稍后再试。";
                            }
                            ex.printStackTrace();
                        }

                        // Null whenever a caught exception occurred, which sends onPostExecute to
                        // the error branch.
                        return lotteryResponse;
                    }

                    @Override
                    protected void onPostExecute(UILotteryResponseData result) {
                        if (result != null) {
                            // Only STATUS_SUCCESS counts as a successful claim; any other status
                            // shows the server's description as a toast.
                            if (result.getStatus() == AppConstant.STATUS_SUCCESS) { //领取成功
                                if (mContext != null) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    builder.setTitle("领取成功");
                                    builder.setMessage("恭喜您，领取蛋券成功.请在“我的蛋券“中查看！");
                                    // The positive button opens the ticket list screen. The
                                    // negative button passes null, so it only dismisses the
                                    // dialog.
                                    builder.setPositiveButton("查看蛋券", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dailog, int which) {
                                            IntentUtil.deliverToNextActivity(mContext, MyEggTicketActivity.class);
                                        }
                                    });

                                    builder.setNegativeButton("继续购物", null);

                                    builder.create().show();
                                } else {
                                    // Without a context no dialog can be built, so the same
                                    // success text is shown as a toast through the application
                                    // instance.
                                    NeweggToast.show(NeweggApp.instace(), "恭喜您，领取蛋券成功.请在“我的蛋券“中查看！");
                                }
                            } else {
                                NeweggToast.show(NeweggApp.instace(), result.getDescription());
                            }
                        } else {
                            // An empty message means no caught exception set one, so nothing is
                            // shown.
                            if (!StringUtil.isEmpty(errorDescription)) {
                                //提示用户出错信息
                                NeweggToast.show(NeweggApp.instace(), errorDescription);
                            }
                        }
                    }
                };
                // From API 11, execute() runs tasks one at a time, so executeOnExecutor with the
                // thread pool lets this request run alongside other tasks. The NewApi suppression
                // covers this call.
                if (Build.VERSION.SDK_INT >= 11) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    task.execute();
                }
            }
        }
    }

}
