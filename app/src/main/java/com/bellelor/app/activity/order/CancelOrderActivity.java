/*
 * Lets the user pick a reason and void an order. On create, a CBContentResolver loads the void
 * reasons from MyAccountService. Once a non-empty list arrives, it is shown through
 * CancelOrderAdapter and the options menu is rebuilt, so the delete item appears only then.
 * Choosing that item checks the selection, the customer and the order number from the launching
 * intent, then asks for confirmation. After confirmation it shows a progress dialog and runs the
 * void call in an AsyncTask. A status of 1 returns RESULT_OK to the caller and closes the screen;
 * any other status shows the server's description.
 */
package com.bellelor.app.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.ui.adapters.CancelOrderAdapter;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.AppConstant;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.lib.BizException;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.myaccount.SOVoidReasonInfo;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

public class CancelOrderActivity extends BaseActivity {

    /**
     * Progress dialog shown while the void request runs; it is created in the confirm click and
     * dismissed in onPostExecute.
     */
    private ProgressDialog mDialog;
    private ListView mReasonListView;
    /**
     * Stays null until a non-empty reason list loads; onPrepareOptionsMenu uses it to decide
     * whether the delete item is visible.
     */
    private List<SOVoidReasonInfo> mSOVoidReasonInfoList;
    /**
     * Kept as a field so onResume and onStop can toggle its visible flag with the activity's
     * lifecycle.
     */
    private CBContentResolver<List<SOVoidReasonInfo>> mResolver;
    /**
     * Created only in onLoaded; cancelOrder reads the selection from it, which depends on the
     * delete item staying hidden until the list has loaded.
     */
    private CancelOrderAdapter mCancelOrderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_order);
        mReasonListView = (ListView) findViewById(android.R.id.list);
        // Starts the reason query at once; the list fills in later, when onLoaded runs.
        setReasonList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.order_detail_delete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.order_detail_delete:
            cancelOrder();
            break;
        default:
            break;
        }
        // The item is always passed on to the base class, including after cancelOrder has run.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean visible = false;
        final MenuItem menuItem = menu.findItem(R.id.order_detail_delete);
        if (menuItem != null) {
            // Hidden while the list is null or empty, so the delete item cannot be chosen before
            // the adapter exists.
            visible = (mSOVoidReasonInfoList != null && mSOVoidReasonInfoList.size() > 0) ? true : false;
            menuItem.setVisible(visible);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mResolver != null) {
            mResolver.setVisible(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mResolver != null) {
            mResolver.setVisible(false);
        }
    }

    private void setReasonList() {
        mResolver = new CBContentResolver<List<SOVoidReasonInfo>>() {

            @Override
            public List<SOVoidReasonInfo> query() throws IOException, ServiceException, BizException {
                return new MyAccountService().getSOVoidReasonList();
            }

            @Override
            public void onLoaded(List<SOVoidReasonInfo> result) {
                // A null or empty result leaves the list, adapter and menu untouched, so the
                // delete item stays hidden.
                if (result != null && result.size() > 0) {
                    mSOVoidReasonInfoList = result;
                    mCancelOrderAdapter = new CancelOrderAdapter(CancelOrderActivity.this, mSOVoidReasonInfoList);
                    mReasonListView.setAdapter(mCancelOrderAdapter);
                    // Makes onPrepareOptionsMenu run again, so the delete item becomes visible now
                    // that reasons exist.
                    invalidateOptionsMenu();
                }
            }
        };

        ContentStateObserver observer = new ContentStateObserver();
        // Hands the observer the content root and the ids of the list, loading and error views,
        // then links it to the resolver before the query starts.
        observer.setView(getWindow().getDecorView().findViewById(android.R.id.content), android.R.id.list, R.id.loading, R.id.error);
        observer.setResolver(mResolver);
        mResolver.setVisible(true);
        mResolver.startQuery();
    }

    private void requestCancelOrderService(final String customerNumber, final int soNumber, final int reasonID, final String reasonDescription) {
        execute(new AsyncTask<Void, Void, CommonResultInfo>() {

            @Override
            protected CommonResultInfo doInBackground(Void... params) {
                MyAccountService service = new MyAccountService();
                try {
                    // Service, parse and I/O failures are only printed; any of them makes the task
                    // return null.
                    return service.voidSO(customerNumber, soNumber, reasonID, reasonDescription);
                } catch (ServiceException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(CommonResultInfo result) {
                // The dialog is dismissed whatever the outcome.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // A null result, which comes from a caught exception, ends silently with the
                // screen still open.
                if (result != null) {
                    // Status 1 counts as success: the caller receives RESULT_OK and the activity
                    // closes.
                    if (result.getStatus() == AppConstant.STATUS_SUCCESS) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        // Any other status shows the server's description, or nothing when that
                        // description is empty.
                        if (!StringUtil.isEmpty(result.getDescription())) {
                            NeweggToast.show(CancelOrderActivity.this, result.getDescription());
                        }
                    }
                }
            }

        });
    }

    private void cancelOrder() {
        String message = "";
        // A negative position means no reason has been selected yet.
        int index = mCancelOrderAdapter.getSelectedPosition();
        if (index < 0) {
            message = "请选择您作废订单的理由";
            NeweggToast.show(this, message);
            return;
        } else {
            final String customerNumber = CustomerAccountManager.getInstance().getCustomer().getId();
            // The order number comes from the intent's SoOrderNumber extra. It defaults to 0 when
            // absent, and 0 fails the check below.
            final int soNumber = getIntent().getExtras().getInt("SoOrderNumber", 0);
            SOVoidReasonInfo sOVoidReasonInfo = mCancelOrderAdapter.getSelectedReason();
            // All three values must be present before confirmation is offered; otherwise the
            // no-selection message is shown instead.
            if (sOVoidReasonInfo != null && customerNumber != null && soNumber > 0) {
                final int reasonID = sOVoidReasonInfo.getReasonID();
                final String reasonDescription = sOVoidReasonInfo.getReasonDescription();
                // The listener passed here is what starts the request, so nothing is sent until
                // the user clicks it.
                AlertDialog alertDialog = DialogUtil.getConfirmAlertDialog(this, "提示信息", getResources().getString(R.string.message_sure_cancel_order),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Shown before the task starts, so it stays on screen while
                                // doInBackground runs.
                                mDialog = DialogUtil.getProgressDialog(CancelOrderActivity.this, "正在作废...");
                                mDialog.show();
                                requestCancelOrderService(customerNumber, soNumber, reasonID, reasonDescription);
                            }
                        });
                alertDialog.show();
                
            } else {
                message = getResources().getString(R.string.message_cancel_order_no_select);
                NeweggToast.show(this, message);
            }
        }
    }
}
