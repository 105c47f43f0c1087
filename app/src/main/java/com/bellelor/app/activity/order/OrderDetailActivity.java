/*
 * Shows one order's details for the signed-in customer and lets them pay for it, cancel it, or
 * edit its shipping address, shipping type, pay type and invoice. onCreate registers three
 * local-broadcast pay-result receivers and starts requestOrderDetailData. That load's onLoaded
 * stores mOrderDetailInfo, redraws every section through setOrderDetail and hands fresh payment
 * parameters to the receivers. Editing takes several server round trips: lockOrCancelSo locks the
 * order, editSO loads a UIChangeSOEntity that refresh merges into mOrderDetailInfo and
 * mChangeSoRequest, and picker activities come back through onActivityResult. Confirming calls
 * requestOrderDetailData(true), which submits the change and then reloads. Activity-based pay
 * flows also return through onActivityResult, which rebroadcasts the result so the receivers can
 * end in onPaySuccess.
 */
package com.bellelor.app.activity.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.base.VersionCheckUtil;
import com.bellelor.app.activity.checkout.BestPayWapActivity;
import com.bellelor.app.activity.checkout.CCBPayWapActivity;
import com.bellelor.app.activity.checkout.PaymentTypeListActivity;
import com.bellelor.app.activity.checkout.ShippingTypeListActivity;
import com.bellelor.app.activity.home.HomeActivity;
import com.bellelor.app.activity.myaccount.ShippingAddressListActivity;
import com.bellelor.app.activity.onlineservice.OnlineServiceDetailActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.AppConstant;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.BizException;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.cart.ShoppingItemInfo;
import com.bellelor.lib.entity.checkout.InstallmentInfo;
import com.bellelor.lib.entity.checkout.InvoiceInfo;
import com.bellelor.lib.entity.checkout.PayTypeInfo;
import com.bellelor.lib.entity.checkout.PaymentInfoParams;
import com.bellelor.lib.entity.checkout.SOAmountInfo;
import com.bellelor.lib.entity.checkout.ShippingTypeInfo;
import com.bellelor.lib.entity.client.ClientConfiguration;
import com.bellelor.lib.entity.client.PaySec;
import com.bellelor.lib.entity.myaccount.OrderDetailsInfo;
import com.bellelor.lib.entity.myaccount.OrderInfo;
import com.bellelor.lib.entity.myaccount.ShippingAddressInfo;
import com.bellelor.lib.entity.myaccount.UIChangeSOEntity;
import com.bellelor.lib.entity.myaccount.UIChangeSORequestData;
import com.bellelor.lib.entity.order.SOGiftPackageInfo;
import com.bellelor.lib.entity.product.CSMailRequest;
import com.bellelor.lib.entity.product.ProductGroupPropertyInfo;
import com.bellelor.lib.pay.alipay.MobileSecurePayer;
import com.bellelor.lib.pay.alipay.MobileSecurePayer.OnPaySuccessfully;
import com.bellelor.lib.pay.bestpay.BestPayResultReceiver;
import com.bellelor.lib.pay.bestpay.BestPayTask;
import com.bellelor.lib.pay.bestpay.BestPayUtils;
import com.bellelor.lib.pay.ccbpay.CCBPayResultReceiver;
import com.bellelor.lib.pay.uppay.UPPayAsyncTask;
import com.bellelor.lib.pay.uppay.UPPayAsyncTask.OnPaySuccess;
import com.bellelor.lib.pay.uppay.UPPayResultReceiver;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

/**
 * Order Detail
 */
public class OrderDetailActivity extends BaseActivity implements OnClickListener {
    /**
     * Extra key under which the loaded order is passed to OnlineServiceDetailActivity when the
     * refer button is tapped.
     */
    public static final String ORDER_DETAIL_PARA_KEY = "order detail para key";
    /**
     * Extra key that carries mChangeSoRequest to ShippingTypeListActivity and
     * PaymentTypeListActivity while an edit is in progress.
     */
    public static final String PARAMS_EDIT_SO_REQUEST = "PARAMS_EDIT_SO_REQUEST";
    public static final String PARAMS_IS_EDIT = "PARAMS_IS_EDIT";
    /**
     * Boolean result extra read back from the shipping-type and pay-type pickers and copied into
     * mChangeSoRequest as the cancel-coupon flag. It defaults to false when the picker does not
     * set it.
     */
    public static final String PARAMS_HAS_CANCEL_PROMOTION_CODE = "PARAMS_HAS_CANCEL_PROMOTION_CODE";
    public static final String OLD_CHANGE_NEW_BUNDLE = "old change new bundle";
    /**
     * Extra key for handing mOrderDetailInfo to InvoiceInfoActivity when the invoice area is
     * tapped outside edit mode.
     */
    public static final String INVOICE_INFO_BUNDLE = "invoice info bundle";

    /**
     * Request code for CancelOrderActivity. Only a RESULT_OK under this code makes
     * onActivityResult reload the order and set mIsCancelOrder.
     */
    private static final int REQUEST_CODE = 19;
    /**
     * Request codes 20 to 23 identify the four edit pickers. onActivityResult treats them as edits
     * only when they return RESULT_OK; any other result falls through to the UPPay branch.
     */
    private static final int REQUEST_CODE_EDIT_SHIPPING_INFO = 20;
    private static final int REQUEST_CODE_EDIT_SHIPPING_TYPE = 21;
    private static final int REQUEST_CODE_EDIT_PAY_TYPE = 22;
    private static final int REQUEST_CODE_EDIT_INVOICE = 23;

    /**
     * Edit steps in section order. getAlertMsg compares them with >=, so a later step also checks
     * every earlier section, which makes both this order and these numeric values significant.
     */
    private static final int STEP_CHANGE_SHIP_INFO = 1;
    private static final int STEP_CHANGE_SHIP_TYPE = 2;
    private static final int STEP_CHANGE_PAY_TYPE = 3;
    private static final int STEP_CHANGE_INVOICE = 4;
    private static final int STEP_CHANGE_CHANGE_ORDER = 5;

    /**
     * Local broadcast actions that onActivityResult uses to forward CCB and BestPay activity
     * results. registerPayRecevier subscribes mCCBPayResultReceiver and mBestPayResultReceiver to
     * these same strings, so the two places must stay in sync.
     */
    private static final String CCB_PAY_RESULT_INTENT = "ccb_pay_result_intent";
    private static final String BEST_PAY_RESULT_INTENT = "best_pay_result_intent";

    private LinearLayout mLayoutInvoice;
    /**
     * Resolver for the main order load. Every requestOrderDetailData call replaces it, and
     * onResume/onPause toggle its visibility.
     */
    private CBContentResolver<OrderDetailsInfo> mResolver;
    /**
     * Resolver for the edit-state load started by editSO. It is replaced on each call and toggled
     * by onResume/onPause in the same way as mResolver.
     */
    private CBContentResolver<UIChangeSOEntity> mEditSOResolver;
    /**
     * The order as last loaded from the server. refresh overwrites its address, shipping type,
     * invoice and amount sections with edit results. Most click handlers dereference it, so they
     * assume a load has already finished.
     */
    private OrderDetailsInfo mOrderDetailInfo;
    /**
     * mHasEdit, mIsCancelOrder and mIsPaySucess are only ever set to true in this class. If any of
     * them is true, back() returns RESULT_OK to the caller.
     */
    private boolean mHasEdit;
    private boolean mIsCancelOrder;
    private boolean mIsPaySucess;

    /**
     * Set by startEditSO and cleared by startNormalMode. While it is true, the back key leaves
     * edit mode instead of closing the screen.
     */
    private boolean mIsEditMode; // 是否处于编辑模式中
    /**
     * Order number read by init() from the launching intent's SoOrderNumber extra; it defaults to
     * 0 when the extra is missing.
     */
    private int mSONumber;
    /**
     * Customer id, taken in onCreate only when checkLogin passes. Otherwise it stays null, and the
     * order query still passes it to getOrderDetails.
     */
    private String mCustomerNumber;

    /**
     * Latest edit state returned by editSO or by the pay-type picker. getAlertMsg checks its
     * sections, and skips those checks entirely while this is null.
     */
    private UIChangeSOEntity mUIChangeSOEntity; // 更新后的订单信息
    /**
     * Edit request that collects the user's choices. getDefaultChangeRequest creates it, and its
     * action is switched between Load, GetShipTypeList and GetPayTypeList before each use.
     * requestOrderDetailData(true) submits it, and setShippingType reads its split note.
     */
    private UIChangeSORequestData mChangeSoRequest; // 编辑订单请求实体类
    /**
     * Progress dialog shown by lockOrCancelSo. onPause dismisses it along with editDialog.
     */
    private ProgressDialog dialog;
    private AlertDialog editDialog;

    /**
     * Pay-result receivers created in registerPayRecevier. Each one is given the current
     * PaymentInfoParams after every successful order load.
     */
    private UPPayResultReceiver mPayResultReceiver;
    private BestPayResultReceiver mBestPayResultReceiver;
    private CCBPayResultReceiver mCCBPayResultReceiver;
    /**
     * Read from the launching intent. When it is true, back() also starts HomeActivity before
     * finishing.
     */
    private boolean mIsFromThankYouPage;

    /**
     * Pay sections taken from the version-check callback or the file cache. Only isAPPPayValid
     * reads this field; the is*Payment checks read the cache again on every call.
     */
    private List<PaySec> mPaySecList;

    /**
     * The order of steps matters. init must set mSONumber before the query reads it. The receivers
     * must exist before requestOrderDetailData's onLoaded tries to hand them payment parameters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_detail);

        // If checkLogin fails, mCustomerNumber stays null, yet the order load below still runs.
        if (checkLogin(this, OrderDetailActivity.class)) {
            mCustomerNumber = CustomerAccountManager.getInstance().getCustomer().getId();
        }

        // If no version check has succeeded yet, one is started here and its callback fills
        // mPaySecList asynchronously, so the list can still be null when the first order is drawn.
        // Otherwise the list comes from the file cache.
        if (!VersionCheckUtil.ismVersionCheckSuccess()) {
            VersionCheckUtil versionCheckUtil = new VersionCheckUtil(this);
            // The first argument is true for builds that BestPayUtils does not report as the
            // app-market version.
            versionCheckUtil.checkVersion(!BestPayUtils.isAPPMarketVersion(this),
                                          new VersionCheckUtil.VersionCheckListener() {
                                              @Override
                                              public void onVersionCheckSucced(ClientConfiguration config) {
                                                  mPaySecList = config.getPaySec();
                                              }
                                          });
        } else {
            mPaySecList = (List<PaySec>) NeweggFileCache.getInstance().get("NEWEGG_COM_PAYSEC");
        }

        registerPayRecevier();
        init();
        requestOrderDetailData(false);
    }

    /**
     * In edit mode, back calls toNormalMode, which may unlock the order on the server first.
     * Outside edit mode it sets the result through back() and closes.
     */
    @Override
    public void onBackPressed() {
        if (mIsEditMode) {
            toNormalMode();
        } else {
            back();
            super.onBackPressed();
        }
    }

    /**
     * Sets the activity result and finishes. RESULT_OK tells the caller that an edit, a payment or
     * a cancellation happened here; otherwise it returns RESULT_CANCELED.
     */
    private void back() {
        // 从付款成功过来的，返回时返回首页
        if (mIsFromThankYouPage) {
            // Started before finish, so leaving a screen reached from the payment thank-you page
            // lands on the home screen rather than on the previous screen.
            IntentUtil.deliverToNextActivity(OrderDetailActivity.this, HomeActivity.class);
        }
        setResult(mHasEdit || mIsPaySucess || mIsCancelOrder ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /**
     * Marks both resolvers visible again. The main load's onLoaded applies a result only while its
     * resolver reports visible.
     */
    @Override
    protected void onResume() {
        if (mResolver != null) {
            mResolver.setVisible(true);
        }
        if (mEditSOResolver != null) {
            mEditSOResolver.setVisible(true);
        }

        super.onResume();
    }

    /**
     * Marks both resolvers invisible, so results that arrive while paused are not applied, and
     * dismisses any open dialogs so they do not outlive the visible window.
     */
    @Override
    protected void onPause() {
        if (mResolver != null) {
            mResolver.setVisible(false);
        }
        if (mEditSOResolver != null) {
            mEditSOResolver.setVisible(false);
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        if (editDialog != null) {
            editDialog.dismiss();
        }

        super.onPause();
    }

    /**
     * The receivers are unregistered only here, so they stay active while the activity is paused
     * behind a payment screen and can still catch its result.
     */
    @Override
    protected void onDestroy() {
        unregisterPayRecevier();
        super.onDestroy();
    }

    /**
     * Returns true without adding any items; the home action is handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The home (up) action runs back(), so it sets the same result as the back key. super is still
     * called afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                back();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the status, tracking-title and invoice views, on which setOrderDetail and
     * setInvoiceLayout register this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The status view passes mSONumber from the intent, whereas the tracking title passes
            // the loaded order's number and so needs mOrderDetailInfo.
            case R.id.order_state:
                IntentUtil.deliverToNextActivity(OrderDetailActivity.this, MyOrderTrackingActivity.class,
                                                 "SoOrderNumber", mSONumber);
                break;
            case R.id.order_tracking_title:
                IntentUtil.deliverToNextActivity(OrderDetailActivity.this, MyOrderTrackingActivity.class,
                                                 "SoOrderNumber", mOrderDetailInfo.getSONumber());
                break;

            // Reached only when setInvoiceLayout left this activity as the invoice area's
            // listener. Edit mode replaces that listener with its own, and startNormalMode
            // restores it by redrawing.
            case R.id.order_invoice_area:
                IntentUtil.deliverToNextActivity(OrderDetailActivity.this, InvoiceInfoActivity.class, INVOICE_INFO_BUNDLE,
                                                 mOrderDetailInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Single entry point for every returning activity. A cancelled order triggers a reload, edit
     * pickers update mChangeSoRequest, and payment screens are turned into local broadcasts for
     * the pay receivers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 取消订单
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // The reload is posted instead of run inline. The platform calls onActivityResult
            // before onResume, so the reload runs on a later turn of the main loop.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    requestOrderDetailData(false);
                    mIsCancelOrder = true;
                }
            }, 0);
        } else {
            if ((requestCode == REQUEST_CODE_EDIT_SHIPPING_INFO || requestCode == REQUEST_CODE_EDIT_SHIPPING_TYPE ||
                    requestCode == REQUEST_CODE_EDIT_PAY_TYPE || requestCode == REQUEST_CODE_EDIT_INVOICE) &&
                    resultCode == RESULT_OK) { // 修改订单的基本信息
                // Every picker result that goes on to editSO below is sent as a Load action, so
                // the server recomputes the edit state with the new choice.
                mChangeSoRequest.setAction("Load");

                if (requestCode == REQUEST_CODE_EDIT_SHIPPING_INFO) { // 收货地址
                    // Missing extras fall back to 0 or false, and a 0 id is passed on to the
                    // server unchanged.
                    int shippingAddressID = data.getIntExtra("RESULT_SHIPPINGADDRESS_ID", 0);
                    mChangeSoRequest.setShippingAddressID(shippingAddressID);
                } else if (requestCode == REQUEST_CODE_EDIT_SHIPPING_TYPE) { // 配送信息
                    int shippingTypeID = data.getIntExtra("RESULT_SHIPPINGTYPE_ID", 0);
                    boolean isSplit = data.getBooleanExtra("RESULT_SHIPPINGTYPE_SPLIT", false);
                    String deliveryDate = data.getStringExtra("RESULT_SHIPPINGTYPE_DELIVERYDATE");
                    int timeRangeKey = data.getIntExtra("RESULT_SHIPPINGTYPE_TIMERANGEKEY", 0);
                    String splitNote = data.getStringExtra("PARAMS_SPLIT_NOTE");
                    boolean isCancelPromotionCode = data
                            .getBooleanExtra(PARAMS_HAS_CANCEL_PROMOTION_CODE, false);

                    // Copies every shipping-type result field into the request, including the
                    // split note that setShippingType later displays.
                    mChangeSoRequest.setShippingTypeID(shippingTypeID);
                    mChangeSoRequest.setDeliveryDate(deliveryDate);
                    mChangeSoRequest.setTimeRangeKey(timeRangeKey);
                    mChangeSoRequest.setIsSplit(isSplit);
                    mChangeSoRequest.setSplitNote(splitNote);
                    mChangeSoRequest.setCancelCouponCode(isCancelPromotionCode);
                } else if (requestCode == REQUEST_CODE_EDIT_PAY_TYPE) { // 付款方式
                    // The pay-type picker already returns a recomputed UIChangeSOEntity, so it is
                    // applied directly with refresh and no editSO call is made.
                    mUIChangeSOEntity = (UIChangeSOEntity) data
                            .getSerializableExtra("RESULT_CHANGE_SO_RESULT_INFO");
                    boolean isCancelPromotionCode = data
                            .getBooleanExtra(PARAMS_HAS_CANCEL_PROMOTION_CODE, false);
                    mChangeSoRequest.setCancelCouponCode(isCancelPromotionCode);

                    refresh(mUIChangeSOEntity);

                    return;
                } else if (requestCode == REQUEST_CODE_EDIT_INVOICE) { // 发票信息
                    // Invoice changes stay local in the request and on screen; they reach the
                    // server only when the edit is confirmed.
                    InvoiceInfo invoiceInfo = (InvoiceInfo) data.getSerializableExtra("PARAMS_INVOICE_INFO");
                    mChangeSoRequest.setInvoiceData(invoiceInfo);

                    setInvoiceData(invoiceInfo);

                    return;
                }

                // Only the shipping-address and shipping-type branches get here. They reload the
                // edit state from the server with the new selection, and editSO then re-enters
                // edit mode.
                editSO(mChangeSoRequest);
            }

            // 建行支付
            if (requestCode == 17185) {
                // Request code 17185 matches startCCBPay. Result codes 0, 1 and 2 map to success,
                // fail and cancel, any other code maps to fail, and the text is sent as the
                // pay_result extra on CCB_PAY_RESULT_INTENT.
                Intent intent = new Intent(CCB_PAY_RESULT_INTENT);

                switch (resultCode) {
                    case 0:
                        intent.putExtra("pay_result", "success");
                        break;
                    case 1:
                        intent.putExtra("pay_result", "fail");
                        break;
                    case 2:
                        intent.putExtra("pay_result", "cancel");
                        break;
                    default:
                        intent.putExtra("pay_result", "fail");
                        break;
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
            // 翼支付
            else if (requestCode == 0x00001234) {
                // Applies the same code-to-text mapping for the BestPay wap activity, which
                // startBestPay starts under request code 0x00001234.
                Intent intent = new Intent(BEST_PAY_RESULT_INTENT);

                switch (resultCode) {
                    case 0:
                        intent.putExtra("pay_result", "success");
                        break;
                    case 1:
                        intent.putExtra("pay_result", "fail");
                        break;
                    case 2:
                        intent.putExtra("pay_result", "cancel");
                        break;
                    default:
                        intent.putExtra("pay_result", "fail");
                        break;
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
            // 银联支付
            else {
                // Every request code not handled above ends up here, including the edit codes and
                // non-OK returns. The method returns unless the result carries a pay_result
                // string, which is then rebroadcast on the action UPPayResultReceiver listens to.
                if (data == null || data.getExtras().getString("pay_result") == null) {
                    return;
                }
                String str = data.getExtras().getString("pay_result");

                Intent intent = new Intent("com.unionpay.uppay.payResult");
                intent.putExtra("pay_result", str);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
    }

    /**
     * Unregistering first means repeated calls never leave a second copy of any receiver
     * registered.
     */
    private void registerPayRecevier() {
        unregisterPayRecevier();

        // 银联支付
        IntentFilter intentFilter = new IntentFilter("com.unionpay.uppay.payResult");
        // All three receivers route success into onPaySuccess. Their PaymentInfoParams are set
        // later, by the order load's onLoaded.
        mPayResultReceiver = new UPPayResultReceiver(new OnPaySuccess() {

            @Override
            public void handlePaySuccess() {
                onPaySuccess();
            }
        });

        // 翼支付
        IntentFilter intentFilter2 = new IntentFilter(BEST_PAY_RESULT_INTENT);
        mBestPayResultReceiver = new BestPayResultReceiver(new OnPaySuccess() {

            @Override
            public void handlePaySuccess() {
                onPaySuccess();
            }
        });

        // 建行支付
        IntentFilter intentFilter3 = new IntentFilter(CCB_PAY_RESULT_INTENT);
        mCCBPayResultReceiver = new CCBPayResultReceiver(new OnPaySuccess() {

            @Override
            public void handlePaySuccess() {
                onPaySuccess();
            }
        });

        // Registered through LocalBroadcastManager, so only broadcasts sent through the same
        // manager in this process reach them, as onActivityResult sends.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(mPayResultReceiver, intentFilter);
        broadcastManager.registerReceiver(mBestPayResultReceiver, intentFilter2);
        broadcastManager.registerReceiver(mCCBPayResultReceiver, intentFilter3);
    }

    /**
     * Unregisters and nulls each receiver that exists. Any exception is swallowed, so onDestroy
     * and registerPayRecevier always continue.
     */
    private void unregisterPayRecevier() {
        try {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);

            if (mPayResultReceiver != null) {
                broadcastManager.unregisterReceiver(mPayResultReceiver);
                mPayResultReceiver = null;
            }

            if (mBestPayResultReceiver != null) {
                broadcastManager.unregisterReceiver(mBestPayResultReceiver);
                mBestPayResultReceiver = null;
            }

            if (mCCBPayResultReceiver != null) {
                broadcastManager.unregisterReceiver(mCCBPayResultReceiver);
                mCCBPayResultReceiver = null;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Shows a paid status at once, then reloads so the server's real status replaces it.
     * mIsPaySucess makes back() report RESULT_OK.
     */
    private void onPaySuccess() {
        TextView appStatus = (TextView) findViewById(R.id.order_state);
        appStatus.setText("待审核(已付款)");

        NeweggToast.show(this, "支付成功，我们会尽快帮您安排出货");

        requestOrderDetailData(false);

        mIsPaySucess = true;
    }

    /**
     * Reads the launch extras. mSONumber defaults to 0 and the thank-you flag to false when they
     * are absent.
     */
    private void init() {
        mSONumber = getIntent().getIntExtra("SoOrderNumber", 0);
        mIsFromThankYouPage = getIntent().getBooleanExtra("is from thankyou page", false);
    }

    /**
     * Rebuilds every section of the screen from mOrderDetailInfo. It runs after each load and
     * again when leaving edit mode, so most branches set visibility explicitly rather than relying
     * on the layout's initial state.
     */
    private void setOrderDetail() {
        TextView orderIDTextView = (TextView) findViewById(R.id.order_orderId);
        TextView orderStateTextView = (TextView) findViewById(R.id.order_state);
        TextView orderTrackingTextView = (TextView) findViewById(R.id.order_tracking_title);

        // The order number shown comes from the loaded order, not from the intent value in
        // mSONumber.
        orderIDTextView.setText("订单编号: " + String.valueOf(mOrderDetailInfo.getSONumber()));

        orderStateTextView.setText(mOrderDetailInfo.getStatus());

        // Tracking is offered when the server allows it or the order status is 待支付 (awaiting
        // payment); otherwise the title is hidden. startNormalMode makes the title visible just
        // before calling this method, and this branch hides it again when needed.
        if (mOrderDetailInfo.isShowOrderTracking() || mOrderDetailInfo.getStatus().equals("待支付")) {
            orderTrackingTextView.setOnClickListener(this);
            orderTrackingTextView.setText(getString(R.string.my_orders_tracing));
        } else {
            orderTrackingTextView.setVisibility(View.GONE);
        }

        // Address, shipping type, pay type and invoice each have their own setter, and refresh
        // also calls them during an edit.
        setShippingAddress(mOrderDetailInfo.getShippingAddressInfo());

        // 设置分期付款信息

        if (mOrderDetailInfo.getInstallmentInfo() != null) {
            // Installment fields are shown with fixed labels. Without installment info the whole
            // installment block is hidden.
            InstallmentInfo installmentInfo = mOrderDetailInfo.getInstallmentInfo();

            TextView txtName = (TextView) findViewById(R.id.order_installment_name);
            TextView txtCreditNumber = (TextView) findViewById(R.id.order_installment_creditnumber);
            TextView txtIdNumber = (TextView) findViewById(R.id.order_installment_id);
            TextView txtExpirtdate = (TextView) findViewById(R.id.order_installment_expirtdate);
            TextView txtContractNumber = (TextView) findViewById(R.id.order_installment_contractNumber);

            txtName.setText("真实姓名:" + installmentInfo.getName());
            txtCreditNumber.setText("信用卡号:" + installmentInfo.getCreditNumber());
            txtIdNumber.setText("身份证号:" + installmentInfo.getIdNumber());
            txtExpirtdate.setText("有效期:" + installmentInfo.getExpirtDate());
            txtContractNumber.setText("合同号:" + installmentInfo.getContractNumber());
        } else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.order_installment_layout);
            layout.setVisibility(View.GONE);
        }

        // 设置备注信息
        if (mOrderDetailInfo.getOrderMemo() != null && mOrderDetailInfo.getOrderMemo().length() > 0) {
            // A memo counts only when it is non-null and non-empty; otherwise the remark block is
            // hidden.
            TextView orderMemo = (TextView) findViewById(R.id.order_detail_remark_content);
            orderMemo.setText(mOrderDetailInfo.getOrderMemo());
        } else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.order_remark_layout);
            layout.setVisibility(View.GONE);
        }

        // 设置配送方式
        setShippingType(mOrderDetailInfo.getShipTypeInfo());

        // 设置付款方式
        setPayType(mOrderDetailInfo.getPayTypeInfo());

        // 设置发票信息
        setInvoiceLayout(mOrderDetailInfo.getInvoiceInfo());

        // The gift-package row needs both the service flag and a non-empty video URL. The
        // gift-package price row is hidden here only when there is no service; setAmount later
        // sets its visibility again from the price.
        LinearLayout giftPackageLayout = (LinearLayout) findViewById(R.id.order_giftpackage_layout);
        View divider = findViewById(R.id.order_giftpackage_divider);
        RelativeLayout giftPackagePriceLayout = (RelativeLayout) findViewById(R.id.orderdetail_giftpackage_price);

        if (mOrderDetailInfo.getSoGiftPackageInfo() != null) {
            final SOGiftPackageInfo soGiftPackageInfo = mOrderDetailInfo.getSoGiftPackageInfo();
            if (soGiftPackageInfo.isHasGiftPackageService()) {
                if (!StringUtil.isEmpty(soGiftPackageInfo.getWishesVideoUrl())) {
                    divider.setVisibility(View.VISIBLE);
                    giftPackageLayout.setVisibility(View.VISIBLE);

                    giftPackageLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            String url = soGiftPackageInfo.getWishesVideoUrl();
                            if (!url.startsWith("http")) {
                                url = "http://" + url;
                            }
                            try {
                                Uri uri = Uri.parse(url);
                                intent.setData(uri);
                                startActivity(intent);
                            } catch (Exception e) {

                            }

                        }
                    });
                } else {
                    divider.setVisibility(View.GONE);
                    giftPackageLayout.setVisibility(View.GONE);
                }
            } else {
                divider.setVisibility(View.GONE);
                giftPackageLayout.setVisibility(View.GONE);

                giftPackagePriceLayout.setVisibility(View.GONE);
            }
        } else {
            divider.setVisibility(View.GONE);
            giftPackageLayout.setVisibility(View.GONE);

            giftPackagePriceLayout.setVisibility(View.GONE);
        }

        // 加商品信息
        if (mOrderDetailInfo.getListShoppingItem() != null && mOrderDetailInfo.getListShoppingItem().size() > 0) {
            // The item rows are cleared before being rebuilt, so repeated calls do not duplicate
            // them. When the list is null or empty, the previous rows remain.
            LinearLayout layout = (LinearLayout) findViewById(R.id.layout_orderdetail_items);
            layout.removeAllViews();

            List<ShoppingItemInfo> items = mOrderDetailInfo.getListShoppingItem();

            for (int i = 0; i < items.size(); i++) {
                final ShoppingItemInfo item = items.get(i);

                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View convertView = inflater.inflate(R.layout.orderdetail_items_cell_item, null);

                ImageView imageView = (ImageView) convertView.findViewById(R.id.orderdetail_item_image);

                // 礼品服务图片
                if (item.getItemType() == ShoppingItemInfo.ITEM_TYPE_EXTENDWARRENTY) {
                    // Item type 4 uses a fixed drawable. Other types load an image sized 100
                    // through ImageUrlUtil, and only when an image URL exists.
                    imageView.setImageResource(R.drawable.care_service);
                } else if (item.getImageUrl() != null) {
                    ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(item.getImageUrl(), 100), imageView);
                }

                FrameLayout conLayout = (FrameLayout) convertView.findViewById(R.id.orderdetail_item);
                TextView txtTitle = (TextView) convertView.findViewById(R.id.orderdetail_item_title);
                TextView txtQty = (TextView) convertView.findViewById(R.id.orderdetail_item_qty);
                TextView txtWarehouse = (TextView) convertView.findViewById(R.id.orderdetail_item_warehouse);
                TextView txtPrice = (TextView) convertView.findViewById(R.id.orderdetail_item_price);
                TextView txtProperty = (TextView) convertView.findViewById(R.id.orderdetail_item_properties_text);
                LinearLayout reviewLayout = (LinearLayout) convertView.findViewById(R.id.orderdetail_review);

                ProductGroupPropertyInfo groupPropertyInfo = item.getGroupPropertyInfo();

                if (groupPropertyInfo != null) {
                    // Builds text such as propA:valA;propB:valB, skipping a pair when either half
                    // is null. If only the second pair exists, the text starts with a semicolon.
                    // When nothing is appended, the view keeps its layout default.
                    StringBuffer buff = new StringBuffer();
                    String propertyDescription1 = groupPropertyInfo.getPropertyDescription1();
                    String valueDescription1 = groupPropertyInfo.getValueDescription1();
                    if (propertyDescription1 != null && valueDescription1 != null) {
                        buff.append(propertyDescription1 + ":" + valueDescription1);
                    }

                    String propertyDescription2 = groupPropertyInfo.getPropertyDescription2();
                    String valueDescription2 = groupPropertyInfo.getValueDescription2();
                    if (propertyDescription2 != null && valueDescription2 != null) {

                        buff.append(";" + propertyDescription2 + ":" + valueDescription2);
                    }

                    if (buff.length() > 0) {
                        txtProperty.setText(buff.toString());
                        txtProperty.setVisibility(View.VISIBLE);
                    }
                }

                // Item type 1 rows are disabled and show a gift prefix with no quantity or price.
                // Other rows show the quantity and the line total; for example, a current price of
                // 25.5 and a quantity of 2 give 51.0 before formatting.
                if (item.getItemType() == ShoppingItemInfo.ITEM_TYPE_GIFT) {
                    conLayout.setEnabled(false);

                    TextView giftPre = (TextView) convertView.findViewById(R.id.orderdetail_item_gifts_pre);
                    giftPre.setVisibility(View.VISIBLE);

                    // 不显示数量
                    txtQty.setVisibility(View.GONE);
                    txtPrice.setVisibility(View.GONE);
                } else {
                    txtQty.setText("数量: " + item.getQuantity());
                    // 价格
                    txtPrice
                            .setText(StringUtil.priceToString(item.getPriceInfo().getCurrentPrice() * item.getQuantity()));
                }

                // Item type 2 gets a [奖品] prefix before its title; other types show the plain
                // title.
                txtTitle.setText(item.getItemType() == ShoppingItemInfo.ITEM_TYPE_PRIZE ? "[奖品] " + item.getTitle() : item
                        .getTitle());

                // Points are the per-unit value times the quantity: a presentPoint of 20 and a
                // quantity of 3 display 赠送积分:60. With no points, the line is hidden.
                if (item.getPresentPoint() > 0) {
                    txtWarehouse.setVisibility(View.VISIBLE);
                    txtWarehouse.setText("赠送积分:" + (item.getQuantity() * item.getPresentPoint()));
                } else {
                    txtWarehouse.setVisibility(View.GONE);
                }

                layout.addView(convertView);
                // The row's tag holds the item code.
                convertView.setTag(item.getCode());

                // Only rows with product status 1, item type 0 and product type 0 open the product
                // page; all other rows are made non-clickable.
                if (item.getProductStatus() == 1 &&
                        item.getItemType() == ShoppingItemInfo.ITEM_TYPE_PRODUCT &&
                        item.getProductType() == 0) {
                    convertView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UMengEventUtil.addEvent(OrderDetailActivity.this, R.string.event_id_view_product_detail,
                                                    R.string.event_key_from, R.string.event_value_myorder);

                            IntentUtil.deliverToNextActivity(OrderDetailActivity.this, ProductDetailActivity.class,
                                                             "com.bellelor.app.activity.product.baseinfo", item);
                        }
                    });
                } else {
                    convertView.setClickable(false);
                }

                // 商品评论
                if (mOrderDetailInfo.getStatus().equals("已出库")) {
                    // The review shortcut appears only while the order status is 已出库. It opens
                    // ProductDetailActivity by item code at pager position 4.
                    reviewLayout.setVisibility(View.VISIBLE);

                    reviewLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailActivity.this, ProductDetailActivity.class);
                            intent.putExtra("com.bellelor.app.activity.product.ItemNumber", item.getCode());
                            intent.putExtra("INTENT_VIEWPAGER_POSITION", 4);
                            startActivity(intent);
                        }
                    });
                } else {
                    reviewLayout.setVisibility(View.GONE);
                }

            }

            layout.setFocusable(true);
        }

        // Amounts are filled after the items because setAmount recomputes the cash and point
        // totals from the same item list.
        setAmount();

        // 设置功能按钮
        Button payButton = (Button) findViewById(R.id.order_pay_btn);
        Button referButton = (Button) findViewById(R.id.order_refer);

        // The pay button for payTypeID 123 is shown only in the app-market build, and every other
        // ID only outside it. Nothing is shown when isShowPayType is false. The click listener is
        // attached whatever the visibility.
        if (mOrderDetailInfo.isShowPayType()) {

            if (mOrderDetailInfo.getPayTypeID() == 123) {
                if (BestPayUtils.isAPPMarketVersion(this)) {
                    payButton.setVisibility(View.VISIBLE);
                } else {
                    payButton.setVisibility(View.GONE);
                }
            } else if (BestPayUtils.isAPPMarketVersion(this)) {
                payButton.setVisibility(View.GONE);
            } else {
                payButton.setVisibility(View.VISIBLE);
            }

        } else {
            payButton.setVisibility(View.GONE);
        }
        payButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checks run in the order Ali, Union, Best, CCB, and the first match wins.
                // When none match, the tap does nothing.
                if (isAliPayment(mOrderDetailInfo.getPayTypeID(), mOrderDetailInfo.getPayTypeInfo().getPayMentName())) {
                    startAliPay();
                } else if (isUnionPayment(mOrderDetailInfo.getPayTypeID(), mOrderDetailInfo.getPayTypeInfo().getPayMentName())) {
                    startUPPay();
                } else if (isBestPayment(mOrderDetailInfo.getPayTypeID(), mOrderDetailInfo.getPayTypeInfo().getPayMentName())) {
                    startBestPay();
                } else if (isCCBPayment(mOrderDetailInfo.getPayTypeID(), mOrderDetailInfo.getPayTypeInfo().getPayMentName())) {
                    startCCBPay();
                }
            }
        });

        // 在线客服
        referButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailActivity.this, OnlineServiceDetailActivity.class);
                intent.putExtra("params_online_service_type", CSMailRequest.CONTRACT_CAUSE_ORDER);
                intent.putExtra(ORDER_DETAIL_PARA_KEY, mOrderDetailInfo);
                startActivity(intent);
            }
        });

        // 编辑订单
        Button editSOBtn = (Button) findViewById(R.id.order_edit_btn);
        // Shown by default, and hidden only when the order allows neither a change (ChangeSOType
        // 0) nor a cancellation.
        editSOBtn.setVisibility(View.VISIBLE);

        if (mOrderDetailInfo.getChangeSOType() == OrderInfo.CHANGE_ORDER_TYPE_NO && !mOrderDetailInfo.isCancelOrder()) {
            editSOBtn.setVisibility(View.GONE);
        } else {
            editSOBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The last two arguments enable the dialog's two actions: edit when
                    // ChangeSOType is non-zero, cancel when isCancelOrder is true. ChangeSOType 2
                    // switches the edit label to the pay-type-only wording.
                    editDialog = DialogUtil.getAlertDialog(new ContextThemeWrapper(
                                                                   OrderDetailActivity.this,
                                                                   R.style.Theme_Newegg_Orange_NoTitleBar), null,
                                                           getString(R.string.my_orders_edit_order),
                                                           mOrderDetailInfo.getChangeSOType() == OrderInfo.CHANGE_ORDER_TYPE_SHOW_EDIT_PAY_TYPE ? getString(R.string.my_orders_modified_order_pay_type)
                                                                   : getString(R.string.my_orders_modified_order),
                                                           new DialogInterface.OnClickListener() {

                                                               @Override
                                                               public void onClick(DialogInterface dialog, int which) {
                                                                   // ChangeSOType 2 edits only the pay type. A default
                                                                   // request is built locally and edit mode opens
                                                                   // without locking the order or loading edit state.
                                                                   // Every other type locks first through toEditMode.
                                                                   if (mOrderDetailInfo.getChangeSOType() == OrderInfo.CHANGE_ORDER_TYPE_SHOW_EDIT_PAY_TYPE) {
                                                                       mChangeSoRequest = getDefaultChangeRequest(mOrderDetailInfo);

                                                                       startEditSO(mOrderDetailInfo);
                                                                   } else {
                                                                       toEditMode(mOrderDetailInfo);
                                                                   }
                                                               }
                                                           }, getString(R.string.my_orders_void_order),
                                                           new DialogInterface.OnClickListener() {

                                                               @Override
                                                               public void onClick(DialogInterface dialog, int which) {
                                                                   UMengEventUtil.addEvent(OrderDetailActivity.this,
                                                                                           getString(R.string.event_id_cancel_order));

                                                                   // Cancellation is handed to CancelOrderActivity
                                                                   // under REQUEST_CODE, and onActivityResult reloads
                                                                   // the order on RESULT_OK.
                                                                   Intent intent = new Intent(OrderDetailActivity.this,
                                                                                              CancelOrderActivity.class);
                                                                   intent.putExtra("SoOrderNumber",
                                                                                   mSONumber);
                                                                   startActivityForResult(intent, REQUEST_CODE);
                                                               }
                                                           }, mOrderDetailInfo.getChangeSOType() != OrderInfo.CHANGE_ORDER_TYPE_NO,
                                                           mOrderDetailInfo.isCancelOrder());
                    editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉对话框头部标题栏
                    editDialog.show();

                }
            });
        }

    }

    /**
     * Fills the amount block from SOAmountInfo and does nothing when that is null. Each optional
     * row is hidden when its value is zero. The rows read from SOAmountInfo are shown again when an
     * edit makes their value non-zero; the item total rows are only ever hidden.
     */
    private void setAmount() {
        if (mOrderDetailInfo.getSOAmountInfo() != null) {
            SOAmountInfo soAmount = mOrderDetailInfo.getSOAmountInfo();

            TextView txtShippingPrice = (TextView) findViewById(R.id.orderdetail_shipping_price_value);
            // A positive shipping price is shown in black; zero or a negative value shows 免运费
            // (free shipping) in green.
            if (soAmount.getShippingPrice() > 0.0d) {
                txtShippingPrice.setText(StringUtil.priceToString(soAmount.getShippingPrice()));
                txtShippingPrice.setTextColor(getResources().getColor(R.color.v2_black));
            } else {
                txtShippingPrice.setText("免运费");
                txtShippingPrice.setTextColor(getResources().getColor(R.color.green));
            }

            // Cash and point totals are summed from the items rather than read from SOAmountInfo.
            double totalPrice = 0.0d;
            int totalPoint = 0;

            List<ShoppingItemInfo> shoppingItems = mOrderDetailInfo.getListShoppingItem();
            if (shoppingItems != null && shoppingItems.size() > 0) {
                for (ShoppingItemInfo item : shoppingItems) {
                    // Point-only items are converted to points at ten per unit of price, as the
                    // note below says. The compound += truncates to int: a price of 1.25 times
                    // quantity 1 times 10 is 12.5 and adds 12, while a price of 5 times quantity 2
                    // adds 100.
                    if (!item.getPriceInfo().isPointOnly()) {
                        totalPrice += (item.getPriceInfo().getCurrentPrice() * item.getQuantity());
                    } else {
                        // 1RMB = 10积分
                        totalPoint += (item.getPriceInfo().getCurrentPrice() * item.getQuantity() * 10);
                    }
                }
            }

            // 积分
            if (totalPoint > 0) {
                // Each total row is hidden when its total is zero; for example, an order made only
                // of point items hides the cash row.
                TextView txtPoint = (TextView) findViewById(R.id.orderdetail_cashpayamount_point_value);
                txtPoint.setText(totalPoint + "积分");
            } else {
                RelativeLayout pointLayout = (RelativeLayout) findViewById(R.id.orderdetail_cashpayamount_point);
                pointLayout.setVisibility(View.GONE);
            }

            // 现金支付
            if (totalPrice > 0.0d) {
                TextView txtPrice = (TextView) findViewById(R.id.orderdetail_cashpayamount_price_value);
                txtPrice.setText(StringUtil.priceToString(totalPrice));
            } else {
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderdetail_cashpayamount_price);
                layout.setVisibility(View.GONE);
            }

            // 手续费
            if (soAmount.getCommissionCharge() > 0.0d) {
                findViewById(R.id.orderdetail_commission_charge).setVisibility(View.VISIBLE);
                // The commission row appears only for a positive charge, unlike the deduction rows
                // below, which test for non-zero.
                TextView txtPrice = (TextView) findViewById(R.id.orderdetail_commission_charge_value);
                txtPrice.setText(StringUtil.priceToString(soAmount.getCommissionCharge()));
            } else {
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderdetail_commission_charge);
                layout.setVisibility(View.GONE);
            }

            // 使用积分金额
            if (soAmount.getCustomerPointAmount() != 0) {
                findViewById(R.id.orderdetail_pointpayamount_price).setVisibility(View.VISIBLE);
                // The point deduction is shown as a negative money amount at one tenth of the
                // points. A CustomerPointAmount of -150 or of 150 both display a minus sign
                // followed by priceToString(15.0).
                TextView txtPrice = (TextView) findViewById(R.id.orderdetail_pointpayamount_price_value);
                txtPrice.setText("-" + StringUtil.priceToString(Math.abs((float) soAmount.getCustomerPointAmount()) / 10));
            } else {
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderdetail_pointpayamount_price);
                layout.setVisibility(View.GONE);
            }

            // 预付款抵扣
            if (soAmount.getPrePayAmt() != 0) {
                findViewById(R.id.orderdetail_prepayamt_price).setVisibility(View.VISIBLE);
                TextView txtPrice = (TextView) findViewById(R.id.orderdetail_prepayamt_price_value);
                // This row and the deduction rows below all show the absolute value with a leading
                // minus sign, so the sign of the server value does not change the display; only
                // zero hides the row.
                txtPrice.setText("-" + StringUtil.priceToString(Math.abs(soAmount.getPrePayAmt())));
            } else {
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderdetail_prepayamt_price);
                layout.setVisibility(View.GONE);
            }

            // 促销课减免金额
            if (soAmount.getSaleRuleDiscountAmount() != 0) {
                findViewById(R.id.orderdetail_salerulediscountamount_price).setVisibility(View.VISIBLE);
                TextView txtPrice = (TextView) findViewById(R.id.orderdetail_salerulediscountamount_price_value);
                txtPrice.setText("-" + StringUtil.priceToString(Math.abs(soAmount.getSaleRuleDiscountAmount())));
            } else {
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderdetail_salerulediscountamount_price);
                layout.setVisibility(View.GONE);
            }
            // 优惠券减免金额
            if (soAmount.getPromotionCodeDiscountAmount() != 0) {
                findViewById(R.id.orderdetail_promotioncodediscountamount_price).setVisibility(View.VISIBLE);
                TextView txtPrice = (TextView) findViewById(R.id.orderdetail_promotioncodediscountamount_price_value);
                txtPrice.setText("-" + StringUtil.priceToString(Math.abs(soAmount.getPromotionCodeDiscountAmount())));
            } else {
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderdetail_promotioncodediscountamount_price);
                layout.setVisibility(View.GONE);
            }

            // 礼品券支付
            if (soAmount.getGiftCardPay() != 0) {
                findViewById(R.id.orderdetail_giftcardpay_price).setVisibility(View.VISIBLE);
                TextView txtPrice = (TextView) findViewById(R.id.orderdetail_giftcardpay_price_value);
                txtPrice.setText("-" + StringUtil.priceToString(Math.abs(soAmount.getGiftCardPay())));
            } else {
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderdetail_giftcardpay_price);
                layout.setVisibility(View.GONE);
            }

            // 修改订单差异
            if (soAmount.getChangeAmount() != 0) {
                findViewById(R.id.orderdetail_changeamount_price).setVisibility(View.VISIBLE);
                TextView txtPrice = (TextView) findViewById(R.id.orderdetail_changeamount_price_value);
                txtPrice.setText("-" + StringUtil.priceToString(Math.abs(soAmount.getChangeAmount())));
            } else {
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderdetail_changeamount_price);
                layout.setVisibility(View.GONE);
            }

            // 总计
            TextView txtTotalprice = (TextView) findViewById(R.id.orderdetail_total_price);
            // The total comes directly from SOAmountInfo and is not recomputed from the rows
            // above.
            txtTotalprice.setText(StringUtil.priceToString(soAmount.getTotalAmount()));

            RelativeLayout giftPackagePriceLayout = (RelativeLayout) findViewById(R.id.orderdetail_giftpackage_price);
            // Like the rows above, the gift-package price row is shown again when the price is
            // positive.
            if (soAmount.getGiftPackagePrice() > 0) {
                giftPackagePriceLayout.setVisibility(View.VISIBLE);
                TextView giftPackagePriceTextView = (TextView) findViewById(R.id.orderdetail_giftpackage_price_value);
                giftPackagePriceTextView.setText(StringUtil.priceToString(mOrderDetailInfo.getSOAmountInfo()
                                                                                 .getGiftPackagePrice()));
            } else {
                giftPackagePriceLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Makes the invoice area a link to InvoiceInfoActivity. Invoice type 0 on an order whose
     * SOType is not 4 is the exception: the edit indicator is hidden and the area disabled. A null
     * invoice hides the area.
     */
    private void setInvoiceLayout(InvoiceInfo invoice) {
        mLayoutInvoice = (LinearLayout) findViewById(R.id.order_invoice_area);
        mLayoutInvoice.setEnabled(true);
        mLayoutInvoice.setOnClickListener(this);

        if (invoice != null) {

            if (invoice.getInvoiceType() == InvoiceInfo.INVOICE_TYPE_NORMAL && mOrderDetailInfo.getSOType() != OrderDetailsInfo.SOTYPE_ELECTRONIC_GIFTCARD) {
                ImageView layoutInvoiceDetail = (ImageView) findViewById(R.id.order_invoice_edit_indicator);
                layoutInvoiceDetail.setVisibility(View.GONE);
                mLayoutInvoice.setEnabled(false);

                mLayoutInvoice.setOnClickListener(null);
            }

            setInvoiceData(invoice);
        } else {
            mLayoutInvoice.setVisibility(View.GONE);
        }
    }

    /**
     * Type 0 shows the title name. Any other type hides the name view, and type 0 shows
     * it again. A null invoice leaves both views unchanged.
     */
    private void setInvoiceData(InvoiceInfo invoice) {
        if (invoice != null) {
            TextView txtInvoicetype = (TextView) findViewById(R.id.order_invoice_title);
            TextView txtInvoicename = (TextView) findViewById(R.id.order_invoice_name);

            if (invoice.getInvoiceType() == InvoiceInfo.INVOICE_TYPE_NORMAL) {
                txtInvoicetype.setText("发票类型：普通发票");
                txtInvoicename.setText("发票抬头:" + invoice.getName());
                txtInvoicename.setVisibility(View.VISIBLE);
            } else {
                txtInvoicetype.setText("发票类型：增值税发票");
                txtInvoicename.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows cash on delivery for PayType 0, online payment for any other value, and the payment
     * name. An error hint can appear only while the order is 待支付. A null pay type hides the title
     * and shows the empty text instead.
     */
    private void setPayType(PayTypeInfo payType) {
        TextView payTypeTextView = (TextView) findViewById(R.id.order_paytype_title);
        TextView payTypeNameTextView = (TextView) findViewById(R.id.order_paytype_name);
        if (payType != null) {
            payTypeTextView.setVisibility(View.VISIBLE);
            payTypeTextView.setText("支付方式："
                    + (payType.getPayType() == PayTypeInfo.PAY_TYPE_ARRIVAL_PAY ? "货到付款" : "在线支付"));
            payTypeNameTextView.setText(payType.getPayMentName());

            TextView payErrorTextView = (TextView) findViewById(R.id.order_pay_error);

            if (mOrderDetailInfo.getStatus().equals("待支付")) {
                // Cash on delivery, and online IDs found in mPaySecList, go on to the finer
                // checks. An online ID that is not in the list, including when the list has not
                // loaded yet, shows my_orders_pay_error_pc.
                if (payType.getPayType() == PayTypeInfo.PAY_TYPE_ONLINE_PAY && isAPPPayValid(payType.getPayTypeId()) ||
                        payType.getPayType() == PayTypeInfo.PAY_TYPE_ARRIVAL_PAY) {
                    // For example, an app-market build with an online ID other than 123 gets
                    // my_orders_pay_error_bestpay_app, and a non-market build with online ID 123
                    // gets my_orders_pay_error_bestpay. Every other combination hides the hint.
                    if (BestPayUtils.isAPPMarketVersion(this) && payType.getPayType() == PayTypeInfo.PAY_TYPE_ONLINE_PAY &&
                            payType.getPayTypeId() != 123) { // APP端不支持的在线支付类型
                        payErrorTextView.setVisibility(View.VISIBLE);
                        payErrorTextView.setText(getString(R.string.my_orders_pay_error_bestpay_app));
                    } else if (BestPayUtils.isAPPMarketVersion(this) && payType.getPayType() == PayTypeInfo.PAY_TYPE_ONLINE_PAY &&
                            !isAPPPayValid(payType.getPayTypeId()) &&
                            payType.getPayType() != PayTypeInfo.PAY_TYPE_ARRIVAL_PAY) { // APP端不支持的在线支付类型
                        payErrorTextView.setVisibility(View.VISIBLE);
                        payErrorTextView.setText(getString(R.string.my_orders_pay_error_bestpay_pc));
                    } else if (!BestPayUtils.isAPPMarketVersion(this) && payType.getPayType() == PayTypeInfo.PAY_TYPE_ONLINE_PAY &&
                            payType.getPayTypeId() == 123) { // PC端不支持的在线支付类型
                        payErrorTextView.setVisibility(View.VISIBLE);
                        payErrorTextView.setText(getString(R.string.my_orders_pay_error_bestpay));
                    } else {
                        payErrorTextView.setVisibility(View.GONE);
                    }
                } else {
                    payErrorTextView.setVisibility(View.VISIBLE);
                    payErrorTextView.setText(getString(R.string.my_orders_pay_error_pc));
                }
            } else {
                payErrorTextView.setVisibility(View.GONE);
            }
        } else {
            payTypeTextView.setVisibility(View.GONE);
            payTypeNameTextView.setText(getString(R.string.my_orders_paytype_empty));
        }
    }

    /**
     * 设置收货地址信息
     *
     * @param shippingAddress 收货地址信息
     */
    private void setShippingAddress(ShippingAddressInfo shippingAddress) {
        // An order whose SOType is 4 is treated like one without an address and shows the empty
        // text.
        TextView shipTitleTextView = (TextView) findViewById(R.id.order_ship_title);
        TextView shipInfoTextView = (TextView) findViewById(R.id.order_ship_detail);

        if (shippingAddress != null && mOrderDetailInfo.getSOType() != OrderDetailsInfo.SOTYPE_ELECTRONIC_GIFTCARD) {
            shipTitleTextView.setVisibility(View.VISIBLE);

            String phone = "";

            // Without a cell phone, the title is just the contact name followed by a trailing
            // space.
            if (StringUtil.isEmpty(shippingAddress.getCellPhone())) {
                phone = "";
            } else {
                phone = shippingAddress.getCellPhone();
            }
            shipTitleTextView.setText("收货人：" + shippingAddress.getContact() + " " + phone);

            // The area and the address are joined by a newline only when the area is non-empty;
            // either part may be missing.
            String shipInfoString = "";
            shipInfoString = shipInfoString
                    + (StringUtil.isEmpty(shippingAddress.getReceiveArea()) ? "" : (shippingAddress.getReceiveArea() + "\n"));
            shipInfoString = shipInfoString
                    + (StringUtil.isEmpty(shippingAddress.getAddress()) ? "" : shippingAddress.getAddress());

            shipInfoTextView.setText(shipInfoString);
        } else { // 收货信息为空的显示
            shipTitleTextView.setVisibility(View.GONE);
            shipInfoTextView.setText(getString(R.string.my_orders_contact_empty));
        }
    }

    /**
     * 设置配送方式信息
     *
     * @param shipTypeInfo 配送方式实体类
     */
    private void setShippingType(ShippingTypeInfo shipTypeInfo) {
        TextView shipTitleTextView = (TextView) findViewById(R.id.order_shiptype_title);
        TextView shipPriceTextView = (TextView) findViewById(R.id.order_shiptype_price);
        TextView shipSplitTextView = (TextView) findViewById(R.id.order_shiptype_split);
        TextView shipDeliveryDateTextView = (TextView) findViewById(R.id.order_shiptype_delivery_date);

        // The split and delivery-date lines are hidden at the start of every call and shown only
        // when data exists, so values from an earlier call never linger.
        shipSplitTextView.setVisibility(View.GONE);
        shipDeliveryDateTextView.setVisibility(View.GONE);

        if (shipTypeInfo != null && mOrderDetailInfo.getSOType() != OrderDetailsInfo.SOTYPE_ELECTRONIC_GIFTCARD) {

            shipTitleTextView.setVisibility(View.VISIBLE);
            shipTitleTextView.setText("配送方式：" + shipTypeInfo.getShipTypeName());

            // The split note comes from the edit request rather than from the order, so it appears
            // only after the shipping-type picker has returned one.
            if (mChangeSoRequest != null && !StringUtil.isEmpty(mChangeSoRequest.getSplitNote())) { // 配送拆分信息
                shipSplitTextView.setVisibility(View.VISIBLE);
                shipSplitTextView.setText(mChangeSoRequest.getSplitNote());
            }

            if (!StringUtil.isEmpty(shipTypeInfo.getDeliveryDate())) {
                shipDeliveryDateTextView.setText(shipTypeInfo.getDeliveryDate());
                shipDeliveryDateTextView.setVisibility(View.VISIBLE);
            }

            // Shows the price by plain string concatenation, without formatting: a price of 10.0
            // becomes 运费：10.0. A zero or negative price shows 免运费.
            shipPriceTextView
                    .setText(shipTypeInfo.getShippingPrice() > 0.0d ? "运费：" + shipTypeInfo.getShippingPrice() : "免运费");
        } else {
            shipTitleTextView.setVisibility(View.GONE);
            shipPriceTextView.setText(getString(R.string.my_orders_shiptype_empty));
        }
    }

    /**
     * Loads the order. When changeFirst is true, it first submits mChangeSoRequest through
     * changeSO. Each call replaces mResolver with a new resolver.
     */
    private void requestOrderDetailData(final boolean changeFirst) {
        mResolver = new CBContentResolver<OrderDetailsInfo>() {

            @Override
            public OrderDetailsInfo query() throws JsonParseException, IOException, ServiceException, BizException {
                // A BizException from changeSO shows its description through handleError and
                // returns null, so onLoaded skips everything and edit mode stays open. Other
                // exceptions propagate out of query.
                if (changeFirst && mChangeSoRequest != null) {
                    try {
                        new MyAccountService().changeSO(mChangeSoRequest);
                    } catch (BizException e) {
                        handleError(e.getDescription());
                        return null;
                    }
                }

                return new MyAccountService().getOrderDetails(mCustomerNumber, mSONumber);
            }

            // invalidateOptionsMenu was added in API level 11, which this NewApi suppression
            // covers.
            @SuppressLint("NewApi")
            @Override
            public void onLoaded(OrderDetailsInfo result) {
                // The isVisible check pairs with the setVisible calls in onResume/onPause, so a
                // result that arrives while the screen is paused is not applied.
                if (result != null && isVisible()) {
                    mOrderDetailInfo = result;
                    setOrderDetail();

                    invalidateOptionsMenu();

                    // 支付参数设置
                    PaymentInfoParams params = new PaymentInfoParams();

                    // The shopping-cart id is always 0 from this screen. The receivers get a fresh
                    // copy of these parameters after every successful load.
                    params.setSOID(mOrderDetailInfo.getSONumber());
                    params.setShoppingCartID(0);
                    params.setPayTypeID(mOrderDetailInfo.getPayTypeID());
                    params.setPayAmount(mOrderDetailInfo.getPayAmount());

                    if (mPayResultReceiver != null) {
                        mPayResultReceiver.setPaymentInfoParams(params);
                    }

                    if (mBestPayResultReceiver != null) {
                        mBestPayResultReceiver.setPaymentInfoParams(params);
                    }

                    if (mCCBPayResultReceiver != null) {
                        mCCBPayResultReceiver.setPaymentInfoParams(params);
                    }

                    // 订单处于修改中时，重新加载编辑信息
                    if ("修改中".equals(mOrderDetailInfo.getStatus())) {
                        // When the server reports the order as 修改中, the edit state is loaded
                        // again, and editSO's onLoaded then reopens edit mode.
                        mChangeSoRequest = getDefaultChangeRequest(result);

                        mChangeSoRequest.setAction("Load");

                        editSO(mChangeSoRequest);
                    }

                    // Runs only after a confirmed edit: it reports success and returns to normal
                    // mode, which redraws from the freshly loaded order.
                    if (changeFirst) {
                        NeweggToast.show(OrderDetailActivity.this, getString(R.string.my_orders_modified_order_success));

                        startNormalMode();
                    }

                    UMengEventUtil.addEvent(OrderDetailActivity.this, R.string.event_id_edit_order, R.string.event_key_action,
                                            R.string.event_value_confirm);
                }
            }
        };

        // The observer is given the content root, the order container, loading and error view ids,
        // and the resolver it should follow.
        ContentStateObserver observer = new ContentStateObserver();
        observer.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.order_container, R.id.loading,
                         R.id.error);
        observer.setResolver(mResolver);
        mResolver.setVisible(true);
        mResolver.startQuery();
    }

    /**
     * Returns the warnings for sections that must be filled before the given step, joined by
     * newlines. It returns null when nothing is missing or when no edit state exists yet. For
     * example, STEP_CHANGE_INVOICE with no address and no shipping type returns the address
     * warning, a newline, then the shipping-type warning.
     */
    private String getAlertMsg(int step) {
        if (mChangeSoRequest != null && mUIChangeSOEntity != null) {
            StringBuilder sb = new StringBuilder();

            if (mUIChangeSOEntity.getShippingAddressInfo() == null && step >= STEP_CHANGE_SHIP_TYPE) {
                sb.append(getString(R.string.my_orders_ship_info_empty));
            }

            if (mUIChangeSOEntity.getShipTypeInfo() == null && step >= STEP_CHANGE_PAY_TYPE) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }

                sb.append(getString(R.string.my_orders_ship_type_empty));
                // The shipping-type warning is also shown here as a separate toast, on top of
                // whatever the caller does with the returned text.
                NeweggToast.show(this, getString(R.string.my_orders_ship_type_empty));
            }

            if (mUIChangeSOEntity.getPayTypeInfo() == null && step >= STEP_CHANGE_INVOICE) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }

                sb.append(getString(R.string.my_orders_pay_type_empty));
            }

            // The invoice is checked only at the confirm step, using == rather than >=.
            if (mUIChangeSOEntity.getInvoiceInfo() == null && step == STEP_CHANGE_CHANGE_ORDER) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }

                sb.append(getString(R.string.my_orders_invoice_info_empty));
            }

            if (sb.length() > 0) {
                return sb.toString();
            }
        }

        return null;
    }

    /**
     * When the cached PaySec list is non-empty, this is true only if payTypeID appears among some
     * section's supported IDs and is 70 or 34; the name is ignored. Without a list, either ID or a
     * name containing 支付宝 is enough. So with a list that lacks 70, ID 70 gives false.
     */
    private boolean isAliPayment(int payTypeID, String payName) {
        List<PaySec> paySecList = (List<PaySec>) NeweggFileCache.getInstance().get("NEWEGG_COM_PAYSEC");

        if (paySecList != null && paySecList.size() > 0) {
            for (PaySec paySec : paySecList) {
                List<Integer> supportPayList = paySec.getSupportPayIDs();

                if (supportPayList != null && supportPayList.size() > 0) {
                    for (int payId : supportPayList) {
                        if (payId == payTypeID && (payTypeID == 70 || payTypeID == 34)) {
                            return true;
                        }
                    }
                }
            }
        } else if (payTypeID == 70 || payTypeID == 34 ||
                !StringUtil.isEmpty(payName) && payName.contains("支付宝")) {
            return true;
        }

        return false;
    }

    /**
     * Same rules as isAliPayment, using IDs 78 and 68 and the name fragment 银联.
     */
    private boolean isUnionPayment(int payTypeID, String payName) {
        List<PaySec> paySecList = (List<PaySec>) NeweggFileCache.getInstance().get("NEWEGG_COM_PAYSEC");

        if (paySecList != null && paySecList.size() > 0) {
            for (PaySec paySec : paySecList) {
                List<Integer> supportPayList = paySec.getSupportPayIDs();

                if (supportPayList != null && supportPayList.size() > 0) {
                    for (int payId : supportPayList) {
                        if (payId == payTypeID && (payTypeID == 78 || payTypeID == 68)) {
                            return true;
                        }
                    }
                }
            }
        } else if (payTypeID == 78 || payTypeID == 68 ||
                !StringUtil.isEmpty(payName) && payName.contains("银联")) {
            return true;
        }

        return false;
    }

    /**
     * Same rules as isAliPayment, using IDs 123 and 125 and the name fragment 翼支付.
     */
    private boolean isBestPayment(int payTypeID, String payName) {
        List<PaySec> paySecList = (List<PaySec>) NeweggFileCache.getInstance().get("NEWEGG_COM_PAYSEC");

        if (paySecList != null && paySecList.size() > 0) {
            for (PaySec paySec : paySecList) {
                List<Integer> supportPayList = paySec.getSupportPayIDs();

                if (supportPayList != null && supportPayList.size() > 0) {
                    for (int payId : supportPayList) {
                        if (payId == payTypeID && (payTypeID == 123 || payTypeID == 125)) {
                            return true;
                        }
                    }
                }
            }
        } else if (payTypeID == 123 || payTypeID == 125 ||
                !StringUtil.isEmpty(payName) && payName.contains("翼支付")) {
            return true;
        }

        return false;
    }

    /**
     * Same rules as isAliPayment, using the single ID 126 and the name fragment 建行支付.
     */
    private boolean isCCBPayment(int payTypeID, String payName) {
        List<PaySec> paySecList = (List<PaySec>) NeweggFileCache.getInstance().get("NEWEGG_COM_PAYSEC");

        if (paySecList != null && paySecList.size() > 0) {
            for (PaySec paySec : paySecList) {
                List<Integer> supportPayList = paySec.getSupportPayIDs();

                if (supportPayList != null && supportPayList.size() > 0) {
                    for (int payId : supportPayList) {
                        if (payId == payTypeID && payTypeID == 126) {
                            return true;
                        }
                    }
                }
            }
        } else if (payTypeID == 126 || !StringUtil.isEmpty(payName) && payName.contains("建行支付")) {
            return true;
        }

        return false;
    }

    /**
     * Opens the CCB wap page with the order id, cart id 0, the total and the order date. Its
     * result returns under 17185, and onActivityResult rebroadcasts it.
     */
    private void startCCBPay() {
        Intent intent = new Intent(OrderDetailActivity.this, CCBPayWapActivity.class);
        intent.putExtra("so id", mSONumber);
        intent.putExtra("shopping cart id", 0);
        intent.putExtra("newegg amount", mOrderDetailInfo.getSOAmountInfo().getTotalAmount());
        intent.putExtra("order date", mOrderDetailInfo.getOrderDate());

        startActivityForResult(intent, 17185);
    }

    /**
     * The app-market build runs BestPayTask inside the app. Other builds open BestPayWapActivity,
     * whose result comes back under 0x00001234.
     */
    private void startBestPay() {
        if (BestPayUtils.isAPPMarketVersion(this)) { // APPsotre版
            execute(new BestPayTask(OrderDetailActivity.this, mSONumber, 0, mOrderDetailInfo.getSOAmountInfo()
                    .getTotalAmount(), mOrderDetailInfo.getOrderDate(), null, null), null);
        } else {
            Intent intent = new Intent(OrderDetailActivity.this, BestPayWapActivity.class);
            intent.putExtra("so id", mSONumber);
            intent.putExtra("shopping cart id", 0);
            intent.putExtra("newegg amount", mOrderDetailInfo.getSOAmountInfo().getTotalAmount());
            intent.putExtra("order date", mOrderDetailInfo.getOrderDate());

            startActivityForResult(intent, 0x00001234);
        }
    }

    // 判断是否是APP端可用的支付方式
    private boolean isAPPPayValid(int payTypeId) {
        // True when the ID appears in any section of mPaySecList. It is false while the list is
        // null or empty, for example before the version-check callback has run.
        if (mPaySecList != null && mPaySecList.size() > 0) {
            for (PaySec paySec : mPaySecList) {
                List<Integer> supportPayList = paySec.getSupportPayIDs();

                if (supportPayList != null && supportPayList.size() > 0) {
                    for (int payId : supportPayList) {
                        if (payId == payTypeId) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * 银联支付
     */
    private void startUPPay() {
        // No callback is passed to UPPayAsyncTask. In this class, UPPay reaches onPaySuccess only
        // through UPPayResultReceiver, which the final branch of onActivityResult feeds.
        execute(new UPPayAsyncTask(OrderDetailActivity.this, mSONumber, 0, mOrderDetailInfo.getSOAmountInfo().getTotalAmount()),
                null);
    }

    /**
     * 支付宝付款接口
     */
    private void startAliPay() {
        // The order number is passed as a string, and the pay type id comes from the loaded pay
        // type info. The success memo is ignored, and onPaySuccess reloads the order.
        MobileSecurePayer payer = new MobileSecurePayer(this, mSONumber + "", mOrderDetailInfo
                .getSOAmountInfo().getTotalAmount(), mOrderDetailInfo.getPayTypeInfo()
                .getPayTypeId(), 0);
        payer.pay(new OnPaySuccessfully() {

            @Override
            public void onPaySuccessfully(String memo) {
                onPaySuccess();
            }
        });
    }

    /**
     * 编辑订单 进入编辑订单模式
     */
    private void toEditMode(OrderDetailsInfo orderDetailsInfo) {
        // Edit mode does not start here. It opens only after the lock succeeds and editSO has
        // loaded the edit state.
        lockOrCancelSo(true, orderDetailsInfo);
    }

    /**
     * 锁定/解锁订单
     *
     * @param isLock 是否是锁定订单
     */
    private void lockOrCancelSo(final boolean isLock, final OrderDetailsInfo orderDetailsInfo) {
        // Shared by entering edit mode (isLock true) and leaving it (false). The progress dialog
        // is stored in the dialog field so that onPause can dismiss it.
        String msg;

        if (!isLock) {
            msg = getString(R.string.my_orders_cancel_editing);
        } else {
            msg = getString(R.string.my_orders_lock_edit_order);
        }

        dialog = DialogUtil.getProgressDialog(this, msg);
        dialog.show();

        execute(new AsyncTask<Void, Void, CommonResultInfo>() {

            @Override
            protected CommonResultInfo doInBackground(Void... params) {
                // Status 0 is the failure default. It remains when the service call throws, and
                // the type of the caught exception chooses the message.
                CommonResultInfo result = new CommonResultInfo();

                result.setStatus(0);

                try {
                    result = new MyAccountService().lockOrCancelEditSO(CustomerAccountManager.getInstance().getCustomer()
                                                                               .getId(), orderDetailsInfo.getSONumber(), isLock);
                } catch (JsonParseException e) {
                    result.setErrorMessage("服务端异常，请稍后再试。");
                } catch (IOException e) {
                    result.setErrorMessage("网络异常，请稍后再试。");
                } catch (ServiceException e) {
                    if (e.isServerError()) {
                        result.setErrorMessage("服务端异常，请稍后再试。");
                    } else {
                        result.setErrorMessage("客户端异常，请稍后再试。");
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(CommonResultInfo resultInfo) {
                super.onPostExecute(resultInfo);

                dialog.dismiss();

                if (isLock) {
                    // 锁定订单失败
                    if (resultInfo.getStatus() == AppConstant.STATUS_FAILURE) {
                        if (StringUtil.isEmpty(resultInfo.getErrorMessage())) {
                            resultInfo.setErrorMessage(getString(R.string.my_orders_lock_edit_order_failed));
                        }

                        NeweggToast.show(OrderDetailActivity.this, resultInfo.getErrorMessage());
                    } else {
                        // A successful lock builds a default request and loads the edit state;
                        // editSO's onLoaded then calls startEditSO.
                        mChangeSoRequest = getDefaultChangeRequest(orderDetailsInfo);

                        mChangeSoRequest.setAction("Load");

                        editSO(mChangeSoRequest);
                    }
                } else {
                    // A successful unlock reloads the order and leaves edit mode straight away. On
                    // failure, edit mode stays on.
                    if (resultInfo.getStatus() == AppConstant.STATUS_FAILURE) {
                        if (StringUtil.isEmpty(resultInfo.getErrorMessage())) {
                            resultInfo.setErrorMessage(getString(R.string.my_orders_cancel_edit_order_failed));
                        }

                        NeweggToast.show(OrderDetailActivity.this, resultInfo.getErrorMessage());
                    } else {
                        requestOrderDetailData(false);

                        startNormalMode();
                    }
                }
            }
        });
    }

    /**
     * 开始编辑订单
     */
    private void startEditSO(OrderDetailsInfo orderDetailsInfo) {
        // Both flags are set first. mIsEditMode reroutes the back key, and mHasEdit makes back()
        // return RESULT_OK even if the edit is later cancelled.
        mIsEditMode = true;
        mHasEdit = true;

        View productArea = findViewById(R.id.order_detail_product_area);
        View orderButtonArea = findViewById(R.id.order_normal_button_area);
        View orderEditButtonArea = findViewById(R.id.order_edit_button_area);
        View orderTrackingTitle = findViewById(R.id.order_tracking_title);
        View otherInfoArea = findViewById(R.id.order_detail_other_info_area);
        View editNote = findViewById(R.id.order_edit_note);

        View shippingInfoIndicator = findViewById(R.id.order_ship_info_edit_indicator);
        View shippingTypeIndicator = findViewById(R.id.order_ship_type_edit_indicator);
        View payTypeIndicator = findViewById(R.id.order_pay_type_edit_indicator);
        View invoiceIndicator = findViewById(R.id.order_invoice_edit_indicator);

        View shipInfoArea = findViewById(R.id.order_ship_info);
        View shipTypeArea = findViewById(R.id.order_ship_type);
        View payTypeArea = findViewById(R.id.order_pay_type);
        View invoiceArea = findViewById(R.id.order_invoice_area);

        TextView orderState = (TextView) findViewById(R.id.order_state);
        Button cancelEditBtn = (Button) findViewById(R.id.cancel_edit);
        Button confirmEditBtn = (Button) findViewById(R.id.confirm_edit);

        // Hides the product area, buttons, tracking title and other info, leaving the editable
        // sections, the edit note and the cancel/confirm buttons. startNormalMode reverses exactly
        // these views.
        productArea.setVisibility(View.GONE);
        orderButtonArea.setVisibility(View.GONE);
        orderTrackingTitle.setVisibility(View.GONE);
        otherInfoArea.setVisibility(View.GONE);
        editNote.setVisibility(View.VISIBLE);
        orderEditButtonArea.setVisibility(View.VISIBLE);

        // ChangeSOType 2 allows only pay type edits, so the other three sections lose their
        // indicators and listeners.
        if (orderDetailsInfo.getChangeSOType() != OrderInfo.CHANGE_ORDER_TYPE_SHOW_EDIT_PAY_TYPE) {
            shippingInfoIndicator.setVisibility(View.VISIBLE);
            shippingTypeIndicator.setVisibility(View.VISIBLE);
            invoiceIndicator.setVisibility(View.VISIBLE);

            shipInfoArea.setEnabled(true);
            shipInfoArea.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The address picker receives the current address id and returns
                    // RESULT_SHIPPINGADDRESS_ID, which is handled under
                    // REQUEST_CODE_EDIT_SHIPPING_INFO.
                    Intent intent = new Intent(OrderDetailActivity.this, ShippingAddressListActivity.class);
                    intent.putExtra("INTENT_SHIPPINGADDRESS_MODE_KEY", true);
                    intent.putExtra("INTENT_SHIPPINGADDRESS_KEY", mChangeSoRequest.getShippingAddressID());
                    startActivityForResult(intent, REQUEST_CODE_EDIT_SHIPPING_INFO);

                    UMengEventUtil.addEvent(OrderDetailActivity.this, R.string.event_id_edit_order, R.string.event_key_type,
                                            R.string.event_value_address);
                }
            });

            shipTypeArea.setEnabled(true);
            shipTypeArea.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An address must be set first. The request's action is switched to
                    // GetShipTypeList before the request is handed to the picker.
                    String msg = getAlertMsg(STEP_CHANGE_SHIP_TYPE);

                    if (!StringUtil.isEmpty(msg)) {
                        NeweggToast.show(OrderDetailActivity.this, msg);
                    } else {
                        Intent intent = new Intent(OrderDetailActivity.this, ShippingTypeListActivity.class);
                        mChangeSoRequest.setAction("GetShipTypeList");
                        intent.putExtra(PARAMS_EDIT_SO_REQUEST, mChangeSoRequest);
                        startActivityForResult(intent, REQUEST_CODE_EDIT_SHIPPING_TYPE);

                        UMengEventUtil.addEvent(OrderDetailActivity.this, R.string.event_id_edit_order, R.string.event_key_type,
                                                R.string.event_value_ship_type);
                    }
                }
            });

            invoiceArea.setEnabled(true);
            invoiceArea.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Address, shipping type and pay type must be set first. The picker edits the
                    // request's current invoice data.
                    String msg = getAlertMsg(STEP_CHANGE_INVOICE);

                    if (!StringUtil.isEmpty(msg)) {
                        NeweggToast.show(OrderDetailActivity.this, msg);
                    } else {
                        Intent intent = new Intent(OrderDetailActivity.this, InvoiceEditActivity.class);
                        intent.putExtra("PARAMS_INVOICE_INFO", mChangeSoRequest.getInvoiceData());
                        startActivityForResult(intent, REQUEST_CODE_EDIT_INVOICE);

                        UMengEventUtil.addEvent(OrderDetailActivity.this, R.string.event_id_edit_order, R.string.event_key_type,
                                                R.string.event_value_invoice);
                    }
                }
            });
        } else {
            shippingInfoIndicator.setVisibility(View.GONE);
            shippingTypeIndicator.setVisibility(View.GONE);
            invoiceIndicator.setVisibility(View.GONE);

            shipInfoArea.setOnClickListener(null);
            shipTypeArea.setOnClickListener(null);
            invoiceArea.setOnClickListener(null);
        }

        // 付款方式总可编辑
        payTypeIndicator.setVisibility(View.VISIBLE);
        // The pay type can be edited for every ChangeSOType, once an address and a shipping type
        // are set.
        payTypeArea.setEnabled(true);
        payTypeArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String msg = getAlertMsg(STEP_CHANGE_PAY_TYPE);

                if (!StringUtil.isEmpty(msg)) {
                    NeweggToast.show(OrderDetailActivity.this, msg);
                } else {
                    Intent intent = new Intent(OrderDetailActivity.this, PaymentTypeListActivity.class);
                    mChangeSoRequest.setAction("GetPayTypeList");
                    intent.putExtra(PARAMS_EDIT_SO_REQUEST, mChangeSoRequest);
                    startActivityForResult(intent, REQUEST_CODE_EDIT_PAY_TYPE);

                    UMengEventUtil.addEvent(OrderDetailActivity.this, R.string.event_id_edit_order, R.string.event_key_type,
                                            R.string.event_value_pay_type);
                }
            }
        });

        orderState.setText(R.string.my_orders_modifiying);

        cancelEditBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toNormalMode();
            }
        });

        confirmEditBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm checks every section, including the invoice, then submits through
                // requestOrderDetailData(true). Normal mode returns only in that load's onLoaded.
                String alertMsg = getAlertMsg(STEP_CHANGE_CHANGE_ORDER);

                if (!StringUtil.isEmpty(alertMsg)) {
                    NeweggToast.show(OrderDetailActivity.this, alertMsg);
                } else {
                    requestOrderDetailData(true);
                }
            }
        });

        getSupportActionBar().setTitle(getString(R.string.my_orders_modified_order));
    }

    /**
     * ChangeSOType 2 never locked the order, so it returns to normal mode locally. Other types
     * unlock on the server and stay in edit mode if the unlock fails.
     */
    private void toNormalMode() {
        if (mOrderDetailInfo.getChangeSOType() == OrderInfo.CHANGE_ORDER_TYPE_SHOW_EDIT_PAY_TYPE) {
            startNormalMode();
        } else {
            lockOrCancelSo(false, mOrderDetailInfo);
        }

        UMengEventUtil.addEvent(OrderDetailActivity.this, R.string.event_id_edit_order, R.string.event_key_action,
                                R.string.event_value_cancel);

    }

    /**
     * Clears edit mode, restores the normal layout, removes the edit listeners and disables the
     * four sections, then redraws with setOrderDetail. That redraw puts the invoice area's normal
     * listener back where it applies.
     */
    private void startNormalMode() {
        mIsEditMode = false;

        View productArea = findViewById(R.id.order_detail_product_area);
        View orderButtonArea = findViewById(R.id.order_normal_button_area);
        View orderEditButtonArea = findViewById(R.id.order_edit_button_area);
        View orderTrackingTitle = findViewById(R.id.order_tracking_title);
        View otherInfoArea = findViewById(R.id.order_detail_other_info_area);
        View editNote = findViewById(R.id.order_edit_note);

        View shippingInfoIndicator = findViewById(R.id.order_ship_info_edit_indicator);
        View shippingTypeIndicator = findViewById(R.id.order_ship_type_edit_indicator);
        View payTypeIndicator = findViewById(R.id.order_pay_type_edit_indicator);
        View invoiceIndicator = findViewById(R.id.order_invoice_edit_indicator);

        View shipInfoArea = findViewById(R.id.order_ship_info);
        View shipTypeArea = findViewById(R.id.order_ship_type);
        View payTypeArea = findViewById(R.id.order_pay_type);
        View invoiceArea = findViewById(R.id.order_invoice_area);

        productArea.setVisibility(View.VISIBLE);
        orderButtonArea.setVisibility(View.VISIBLE);
        orderTrackingTitle.setVisibility(View.VISIBLE);
        otherInfoArea.setVisibility(View.VISIBLE);
        editNote.setVisibility(View.GONE);
        orderEditButtonArea.setVisibility(View.GONE);

        shippingInfoIndicator.setVisibility(View.GONE);
        shippingTypeIndicator.setVisibility(View.GONE);
        payTypeIndicator.setVisibility(View.GONE);
        invoiceIndicator.setVisibility(View.GONE);

        shipInfoArea.setEnabled(false);
        shipInfoArea.setOnClickListener(null);
        shipTypeArea.setEnabled(false);
        shipTypeArea.setOnClickListener(null);
        payTypeArea.setEnabled(false);
        payTypeArea.setOnClickListener(null);
        invoiceArea.setEnabled(false);
        invoiceArea.setOnClickListener(null);

        // Draws whatever mOrderDetailInfo holds at this moment. After a cancel, sections merged in
        // by refresh stay until a reload replaces the object.
        setOrderDetail();

        getSupportActionBar().setTitle(getString(R.string.my_orders_detail));
    }

    /**
     * Seeds an edit request from the order's current customer, address, shipping type, delivery
     * date, pay type and invoice. The customer, address and shipping type info must be non-null.
     */
    private UIChangeSORequestData getDefaultChangeRequest(OrderDetailsInfo orderDetailsInfo) {
        UIChangeSORequestData request = new UIChangeSORequestData();

        request.setCustomerID(orderDetailsInfo.getCustomerInfo().getId());
        request.setSoID(orderDetailsInfo.getSONumber());
        request.setShippingAddressID(orderDetailsInfo.getShippingAddressInfo().getSysNo());
        request.setShippingTypeID(orderDetailsInfo.getShipTypeInfo().getShipTypeId());
        request.setDeliveryDate(orderDetailsInfo.getShipTypeInfo().getDeliveryDate());
        request.setPayTypeID(orderDetailsInfo.getPayTypeID());
        request.setInvoiceData(orderDetailsInfo.getInvoiceInfo());

        return request;
    }

    /**
     * Loads the edit state for the request through a new mEditSOResolver. On success, the result
     * is stored, merged by refresh, and edit mode is entered or entered again.
     */
    private void editSO(final UIChangeSORequestData request) {
        mEditSOResolver = new CBContentResolver<UIChangeSOEntity>() {

            @Override
            public UIChangeSOEntity query() throws JsonParseException, IOException, ServiceException {
                UIChangeSOEntity entity = null;

                try {
                    // A BizException is handled here and yields null, which onLoaded ignores. Only
                    // code 745 leads to a dialog.
                    entity = new MyAccountService().editSO(request);
                } catch (final BizException e) {
                    e.printStackTrace();

                    // For code 745, which the note marks as an invalid coupon, the user chooses.
                    // Yes resends the same request with the coupon cancelled. No clears the flag
                    // and restores the order's original shipping type and address ids in the
                    // request, without resending it.
                    if ("745".equals(e.getCode())) { // 输入的优惠券无效
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                AlertDialog dialog = DialogUtil
                                        .getAlertDialog(OrderDetailActivity.this,
                                                        getString(R.string.my_orders_promotion_code_invalid), e
                                                .getDescription(), getString(R.string.my_orders_promotion_code_invalid_yes),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                request.setCancelCouponCode(true);
                                                                editSO(request);
                                                            }

                                                        }, getString(R.string.my_orders_promotion_code_invalid_no),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                request.setCancelCouponCode(false);

                                                                if (mOrderDetailInfo.getShipTypeInfo() != null) {
                                                                    request.setShippingTypeID(mOrderDetailInfo.getShipTypeInfo()
                                                                                                      .getShipTypeId());
                                                                }

                                                                if (mOrderDetailInfo.getShippingAddressInfo() != null) {
                                                                    request.setShippingAddressID(mOrderDetailInfo.getShippingAddressInfo()
                                                                                                         .getSysNo());
                                                                }
                                                            }
                                                        });
                                // The dialog cannot be cancelled, so the user must choose. It is
                                // skipped entirely if the activity is finishing.
                                if (!isFinishing()) {
                                    dialog.setCancelable(false); // 禁止返回键消失
                                    dialog.show();
                                }
                            }
                        });
                    }
                }

                return entity;
            }

            @Override
            public void onLoaded(UIChangeSOEntity result) {
                // Each successful load enters edit mode again, binding every section listener
                // against the updated state.
                if (result != null) {
                    mUIChangeSOEntity = result;

                    refresh(result);

                    startEditSO(mOrderDetailInfo);
                }
            }
        };

        ContentStateObserver observer = new ContentStateObserver();
        observer.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.order_container, R.id.loading,
                         R.id.error);
        observer.setResolver(mEditSOResolver);
        mEditSOResolver.setVisible(true);
        mEditSOResolver.startQuery();
    }

    /**
     * Merges the server-computed address, shipping type, invoice and amounts into
     * mOrderDetailInfo, copies their ids into mChangeSoRequest (0 for a missing section), then
     * redraws those sections. The pay type goes only to the request and the view. mChangeSoRequest
     * must already exist.
     */
    private void refresh(UIChangeSOEntity result) {
        mOrderDetailInfo.setShippingAddressInfo(result.getShippingAddressInfo());
        mOrderDetailInfo.setShipTypeInfo(result.getShipTypeInfo());
        mOrderDetailInfo.setInvoiceInfo(result.getInvoiceInfo());
        mOrderDetailInfo.setSOAmountInfo(result.getSoAmountInfo());

        mChangeSoRequest.setShippingAddressID(result.getShippingAddressInfo() == null ? 0 : result.getShippingAddressInfo()
                                                      .getSysNo());
        mChangeSoRequest.setShippingTypeID(result.getShipTypeInfo() == null ? 0 : result.getShipTypeInfo().getShipTypeId());
        mChangeSoRequest.setPayTypeID(result.getPayTypeInfo() != null ? result.getPayTypeInfo().getPayTypeId() : 0);
        mChangeSoRequest.setInvoiceData(result.getInvoiceInfo());

        setPayType(result.getPayTypeInfo());
        setShippingAddress(result.getShippingAddressInfo());
        setShippingType(result.getShipTypeInfo());
        setInvoiceData(result.getInvoiceInfo());

        // Amounts are redrawn only when the result carries them; setAmount reads them from
        // mOrderDetailInfo, which was just updated above.
        if (result.getSoAmountInfo() != null) {
            setAmount();
        }
    }

    /**
     * Called from the resolver's query, so the dialog is built through runOnUiThread. It is shown
     * only while the activity is not finishing, and its button simply dismisses it.
     */
    private void handleError(final String errorMessage) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog dialog = DialogUtil.getOneButtonAlertDialog(OrderDetailActivity.this, "温馨提示", errorMessage, "确定",
                                                                        new DialogInterface.OnClickListener() {

                                                                            @Override
                                                                            public void onClick(DialogInterface dialog,
                                                                                                int which) {
                                                                                dialog.dismiss();
                                                                            }
                                                                        });
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

}
