/*
 * Runs the checkout preview screen. It builds a checkout request from the items and customer,
 * sends it to the checkout service, and draws the response: address, payment, invoice, shipping
 * groups per seller type, and the price breakdown. Each row opens a child screen. That screen's
 * result changes mCheckOutRequestInfo, which is sent again, so the request holds the user's
 * choices and mCheckOutResponseInfo holds the server's latest view of them. Submitting checks the
 * request, asks for confirmation, creates the order in the background, removes the items from the
 * cart, records tracking events and moves on to the thank-you screen.
 */
package com.bellelor.app.activity.checkout;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.base.VersionCheckUtil;
import com.bellelor.app.activity.myaccount.ShippingAddressListActivity;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.BizException;
import com.bellelor.lib.Cart;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.cart.CartComboItemInfo;
import com.bellelor.lib.entity.cart.ShoppingItemInfo;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.checkout.CheckOutResponseInfo;
import com.bellelor.lib.entity.checkout.CreateSOResultInfo;
import com.bellelor.lib.entity.checkout.ErrorMsg;
import com.bellelor.lib.entity.checkout.PayTypeInfo;
import com.bellelor.lib.entity.checkout.SOAmountInfo;
import com.bellelor.lib.entity.checkout.ShippingInfo;
import com.bellelor.lib.entity.checkout.UISellerTypeInfo;
import com.bellelor.lib.entity.checkout.UIShoppingVendorInfo;
import com.bellelor.lib.entity.client.ClientConfiguration;
import com.bellelor.lib.entity.client.PaySec;
import com.bellelor.lib.entity.myaccount.ShippingAddressInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.entity.product.ProductGroupPropertyInfo;
import com.bellelor.lib.pay.bestpay.BestPayUtils;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.CheckOutService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 结算页面1：产生订单，显示最终配送和付款方式
 */
public class OrderPreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys shared with the child screens and the thank-you screen. Receivers look up the
     * string value, not the constant's name, and some values differ from their names
     * (INTENT_SHIPPINGADDRESS_ID_KEY, INTENT_PAY_TYPE_KEY), so keep the values unchanged.
     */
    public static final String INTENT_PAYMETHOD_KEY = "INTENT_PAYMETHOD_KEY";
    public static final String INTNET_USE_TICKET_REQUESTINFO = "INTNET_USE_TICKET_REQUESTINFO";
    public static final String INTNET_USE_TICKET_RESPONSEINFO = "INTNET_USE_TICKET_RESPONSEINFO";
    public static final String INTNET_USE_BALANCE_KEY = "INTNET_USE_BALANCE_KEY";
    public static final String INTNET_USE_BALANCE = "INTNET_USE_BALANCE";
    public static final String INTENT_SHIPPINGMETHOD_KEY = "INTENT_SHIPPINGMETHOD_KEY";
    public static final String INTENT_SHIPPINGADDRESS_ID_KEY = "INTENT_SHIPPINGADDRESS_KEY";
    public static final String INTENT_SHIPPINGADDRESS_MODE_KEY = "INTENT_SHIPPINGADDRESS_MODE_KEY";
    public static final String INTENT_PAY_TYPE_KEY = "INTENT_ISONLINEPAY_KEY";
    public static final String INTENT_USE_POINT_KEY = "INTENT_USE_POINT_KEY";
    public static final String INTENT_USE_POINT = "INTENT_USE_POINT";
    public static final String INTENT_USE_POINT_MAXPOINT = "INTENT_USE_POINT_MAXPOINT";
    public static final String INTENT_USE_POINT_MINPOINT = "INTENT_USE_POINT_MINPOINT";
    public static final String INTENT_CHECK_OUT_RESULT = "INTENT_CHECK_OUT_RESULT";
    public static final String ORDERREVIEW_IS_FIRST_ENTER = "ORDERREVIEW_IS_FIRST_ENTER";

    public static final String INTENT_INVOICE_KEY = "INTENT_INVOICE_KEY";

    /**
     * Request codes for startActivityForResult. onActivityResult dispatches on them to decide
     * which request field a returned result updates.
     */
    private static final int REQUEST_CODE_SHIPPINGADDRESS = 11;
    private static final int REQUEST_CODE_SHIPPINGMETHOD = 12;
    private static final int REQUEST_CODE_PAYTPYE = 13;

    private static final int REQUEST_CODE_USEPOINT = 15;
    private static final int REQUEST_CODE_USEBALANCE = 16;
    private static final int REQUEST_CODE_USENEWEGGTICKET = 17;

    /**
     * Shown by placeOrder while the order is being created and dismissed in onPostExecute, whether
     * or not the call succeeded.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Read from the "CHECKOUT_TYPE_KEY" extra, defaulting to 0. Values 1 and 2 mark the request as
     * a fast buy.
     */
    private int mCheckoutType;

    private LinearLayout mContentLayout;
    private View mLayoutShipingAddress;
    private View mLayoutPayType;
    private View mLayoutUsePoint;
    private View mLayoutUseBalance;
    private View mLayoutUseNeweggticket;

    private LinearLayout mOrdersLayout;
    private LinearLayout mInvoiceLayout;
    private TextView mShippingAddressTitleTextView;
    private TextView mShippingAddressContentTextView;
    private TextView mPaymentNameTextView;
    private TextView mPaymentContentTextView;
    private EditText mInvoiceNameEditText;
    private Button mSubmitButton;

    /**
     * Request that gathers every user choice (address, shipping per seller type, pay type, points,
     * prepay, promotion code, invoice name). It is sent on each refresh and on order creation, and
     * is passed whole to the child screens as a serializable extra.
     */
    private CheckOutRequestInfo mCheckOutRequestInfo;
    /**
     * Latest checkout response, set in onLoaded. It is null until the first load finishes, and the
     * point, coupon and submit paths read from it.
     */
    private CheckOutResponseInfo mCheckOutResponseInfo;

    /**
     * Replaced by a new resolver on every refresh. onResume and onStop forward the screen's
     * visibility to whichever resolver is current.
     */
    private CBContentResolver<CheckOutResponseInfo> mResolver;

    /**
     * Analytics value sent with the exit event when the user confirms leaving. onActivityResult
     * sets it from the last child screen returned from, even when that screen was cancelled.
     */
    private String mExitFromEvent;

    /**
     * Pay configurations whose supported pay IDs decide, in isAPPPayValid, whether an online pay
     * type can be paid in the app. It stays null until the version check callback or the cache
     * fills it.
     */
    private List<PaySec> mPaySecList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login the method returns before setContentView, so no view or request field is
        // set up on that path.
        if (!checkLogin(OrderPreviewActivity.this, OrderPreviewActivity.class)) {
            return;
        }

        // If no version check has succeeded yet, one is started and fills the pay list only when
        // it succeeds. If that happens after a response is drawn, isAPPPayValid finds no list and
        // treats online pay as not payable in the app.
        if (!VersionCheckUtil.ismVersionCheckSuccess()) {
            (new VersionCheckUtil(this)).checkVersion(
                    !BestPayUtils.isAPPMarketVersion(OrderPreviewActivity.this),
                    new VersionCheckUtil.VersionCheckListener() {

                        @Override
                        public void onVersionCheckSucced(ClientConfiguration config) {
                            mPaySecList = config.getPaySec();
                        }
                    }
            );
        } else {
            // After a successful check the pay list comes from the file cache under this key, cast
            // without a type check.
            mPaySecList = (List<PaySec>)NeweggFileCache.getInstance().get("NEWEGG_COM_PAYSEC");
        }

        setContentView(R.layout.checkout);
        mCheckoutType = getIntent().getIntExtra("CHECKOUT_TYPE_KEY", 0);

        // The items to check out come from the caller. They may be null if the extra is missing;
        // submit later only removes from the cart when this list is non-null.
        List<CartComboItemInfo> items = (List<CartComboItemInfo>) getIntent().getSerializableExtra("CHECKOUT_ITEMS_KEY");

        mCheckOutRequestInfo = new CheckOutRequestInfo();
        // The customer must be logged in here, which the checkLogin guard above ensures before
        // this line runs.
        mCheckOutRequestInfo.setCustomerID(CustomerAccountManager.getInstance().getCustomer().getId());
        mCheckOutRequestInfo.setItemList(items);
        mCheckOutRequestInfo.setIsPhoneOrder(4);
        mCheckOutRequestInfo.setThirdPartySource(CustomerAccountManager.getInstance().getParterLoginSource());
        // Only checkout types 1 and 2 set the fast-buy flag. Every other value, including the
        // default 0, leaves it unset.
        if (mCheckoutType == 1 || mCheckoutType == 2) {
            mCheckOutRequestInfo.setIsFastBuy(true);
        }

        mContentLayout = (LinearLayout) findViewById(R.id.layout_checkout_content);
        mLayoutShipingAddress = findViewById(R.id.checkout_shipingaddress);
        mLayoutPayType = findViewById(R.id.checkout_paytype);
        mLayoutUsePoint = findViewById(R.id.checkout_use_point);
        mLayoutUseBalance = findViewById(R.id.checkout_use_balance);
        mLayoutUseNeweggticket = findViewById(R.id.checkout_use_neweggticket);
        mSubmitButton = (Button) findViewById(R.id.checkout_submit_order_button);

        mInvoiceNameEditText = (EditText) findViewById(R.id.checkout_invoice_header);

        mShippingAddressTitleTextView = (TextView) findViewById(R.id.checkout_shipingaddress_title);
        mShippingAddressContentTextView = (TextView) findViewById(R.id.checkout_shipingaddress_content);
        mOrdersLayout = (LinearLayout) findViewById(R.id.layout_checkout_orders);
        mInvoiceLayout = (LinearLayout) findViewById(R.id.layout_checkout_invoice);

        mPaymentNameTextView = (TextView) findViewById(R.id.checkout_paytype_paymentname);
        mPaymentContentTextView = (TextView) findViewById(R.id.checkout_paytype_paymentcontent);

        // Every tappable row and the submit button go through the one onClick below, which
        // switches on the view ID.
        mLayoutShipingAddress.setOnClickListener(this);
        mLayoutPayType.setOnClickListener(this);
        mLayoutUsePoint.setOnClickListener(this);
        mLayoutUseBalance.setOnClickListener(this);
        mLayoutUseNeweggticket.setOnClickListener(this);
        mSubmitButton.setOnClickListener(this);
        mExitFromEvent = getString(R.string.event_value_view_checkout);
        // The first refresh sends a request with no address, shipping or pay type chosen, so the
        // server's defaults fill them in onLoaded.
        refreshPage();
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

    /**
     * Back is routed through the exit confirmation dialog instead of finishing at once.
     */
    public void onBackPressed() {
        checkExitPage();
    }

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            checkExitPage();
            break;
        }
        return false;
    }

    /**
     * One Intent is filled per case and started with the matching request code. The child screen's
     * answer comes back through onActivityResult.
     */
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {

        case R.id.checkout_shipingaddress:
            // Opens the address list in select mode, with the current address ID so the list can
            // show it as chosen.
            intent.putExtra(INTENT_SHIPPINGADDRESS_MODE_KEY, true);
            intent.putExtra(INTENT_SHIPPINGADDRESS_ID_KEY, mCheckOutRequestInfo.getShippingAddressID());
            intent.setClass(OrderPreviewActivity.this, ShippingAddressListActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SHIPPINGADDRESS);
            break;

        case R.id.checkout_paytype:
            intent.setClass(OrderPreviewActivity.this, PaymentTypeListActivity.class);
            // The payment list gets the whole request, so it can work with the current address and
            // shipping choices.
            intent.putExtra(INTENT_PAYMETHOD_KEY, mCheckOutRequestInfo);
            startActivityForResult(intent, REQUEST_CODE_PAYTPYE);
            break;

        case R.id.checkout_use_balance:
            intent.setClass(OrderPreviewActivity.this, BalanceSettingActivity.class);
            intent.putExtra(INTNET_USE_BALANCE_KEY, mCheckOutRequestInfo);
            // Passes the current prepay flag so the balance screen opens in the state last chosen.
            intent.putExtra(INTNET_USE_BALANCE, mCheckOutRequestInfo.isUsedPrePay());
            startActivityForResult(intent, REQUEST_CODE_USEBALANCE);

            break;

        case R.id.checkout_use_point:
            intent.setClass(OrderPreviewActivity.this, PointSettingActivity.class);
            intent.putExtra(INTENT_USE_POINT_KEY, mCheckOutRequestInfo);
            // Point limits come from the latest response's amount info, so this row needs a loaded
            // response with amount info.
            intent.putExtra(INTENT_USE_POINT, mCheckOutRequestInfo.getCustomerUsedPointAmount());
            intent.putExtra(INTENT_USE_POINT_MAXPOINT, mCheckOutResponseInfo.getSOAmountInfo().getMaxUsedPoint());
            intent.putExtra(INTENT_USE_POINT_MINPOINT, mCheckOutResponseInfo.getSOAmountInfo().getMinUsedPoint());
            startActivityForResult(intent, REQUEST_CODE_USEPOINT);
            break;

        case R.id.checkout_use_neweggticket:
            intent.setClass(OrderPreviewActivity.this, NeweggTicketSettingActivity.class);
            // The coupon screen gets both the response, which holds the ticket list, and the
            // request, which holds the current promotion code.
            intent.putExtra(INTNET_USE_TICKET_RESPONSEINFO, mCheckOutResponseInfo);
            intent.putExtra(INTNET_USE_TICKET_REQUESTINFO, mCheckOutRequestInfo);
            startActivityForResult(intent, REQUEST_CODE_USENEWEGGTICKET);
            break;

        case R.id.checkout_submit_order_button:
            submitOrder();
            break;
        default:
            break;
        }
    }

    /**
     * 刷新预览页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SHIPPINGADDRESS) {
            mExitFromEvent = getString(R.string.event_value_view_ship_address);
        } else if (requestCode == REQUEST_CODE_SHIPPINGMETHOD) {
            mExitFromEvent = getString(R.string.event_value_view_view_ship_type);
        } else if (requestCode == REQUEST_CODE_PAYTPYE) {
            mExitFromEvent = getString(R.string.event_value_view_view_pay_type);
        } else {
            mExitFromEvent = getString(R.string.event_value_view_checkout);
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SHIPPINGADDRESS) {
                // A new address clears the pay type and the shipping list. The next onLoaded then
                // rebuilds shipping entries from scratch (the oldList == null branch) and the
                // server picks defaults valid for the new address.
                int shippingAddressID = data.getIntExtra("RESULT_SHIPPINGADDRESS_ID", 0);
                mCheckOutRequestInfo.setShippingAddressID(shippingAddressID);
                mCheckOutRequestInfo.setPayTypeID(0);
                mCheckOutRequestInfo.setShippingInfoList(null);
                refreshPage();
            } else if (requestCode == REQUEST_CODE_SHIPPINGMETHOD) {
                int sellerTypeSysNo = data.getIntExtra("RESULT_SHIPPINGTYPE_SELLER_TYPE_KEY", 0);
                int shippingTypeID = data.getIntExtra("RESULT_SHIPPINGTYPE_ID", 0);
                boolean split = data.getBooleanExtra("RESULT_SHIPPINGTYPE_SPLIT", false);
                String deliveryDate = data.getStringExtra("RESULT_SHIPPINGTYPE_DELIVERYDATE");
                int timeRangeKey = data.getIntExtra("RESULT_SHIPPINGTYPE_TIMERANGEKEY", 0);
                // Only the entry whose seller type number matches is updated. If none matches,
                // nothing changes but the page still refreshes. The pay type is reset because the
                // shipping choice can change which payments apply.
                if (mCheckOutRequestInfo.getShippingInfoList() != null) {
                    for (ShippingInfo shipping : mCheckOutRequestInfo.getShippingInfoList()) {
                        if (shipping.getSellerTypeSysNo() == sellerTypeSysNo) {
                            shipping.setShippingTypeID(shippingTypeID);
                            shipping.setDeliveryDate(deliveryDate);
                            shipping.setTimeRangKey(timeRangeKey);
                            shipping.setIsSplit(split);
                            break;
                        }
                    }
                }
                mCheckOutRequestInfo.setPayTypeID(0);
                refreshPage();
            } else if (requestCode == REQUEST_CODE_PAYTPYE) {
                int payTypeID = data.getIntExtra("RESULT_PAYTYPE_ID", 0);
                mCheckOutRequestInfo.setPayTypeID(payTypeID);
                refreshPage();
            } else if (requestCode == REQUEST_CODE_USEPOINT) {
                int customerUsedPoint = data.getIntExtra("RESULT_CUSTOMERUSEDPOINT", 0);
                mCheckOutRequestInfo.setCustomerUsedPointAmount(customerUsedPoint);
                refreshPage();
            } else if (requestCode == REQUEST_CODE_USEBALANCE) {
                boolean isUsedPrePay = data.getBooleanExtra("RESULT_USEPREPAY", false);
                mCheckOutRequestInfo.setUsedPrePay(isUsedPrePay);
                refreshPage();
            } else if (requestCode == REQUEST_CODE_USENEWEGGTICKET) {
                // A null promotion code from the result is stored as is, which clears any code
                // sent before.
                String promotionCode = data.getStringExtra("RESULT_PROMOTIONCODE");
                mCheckOutRequestInfo.setPromotionCode(promotionCode);
                refreshPage();
            } else {
                // An OK result from any other request code just reloads the page.
                refreshPage();
            }
        }
    }

    /**
     * Every change goes through a fresh checkout query rather than a local update, so totals and
     * options always come from the server.
     */
    private void refreshPage() {
        requestCheckOut();
    }

    private void requestCheckOut() {
        // query() runs the service call off the screen's thread, and onLoaded or onError gets its
        // outcome. Each call builds a new resolver and observer and overwrites mResolver.
        mResolver = new CBContentResolver<CheckOutResponseInfo>() {

            @Override
            public CheckOutResponseInfo query() throws JsonParseException, IOException,
                    ServiceException, BizException {
                return (new CheckOutService()).checkout(mCheckOutRequestInfo);
            }

            @Override
            public void onLoaded(CheckOutResponseInfo result) {
                // A response with an error is still drawn. Code "734" gets no dialog, and code
                // "745" also drops the promotion code so the next request does not send it again.
                ErrorMsg errorMsg = result.getErrorMsg();
                if (errorMsg != null) {
                    if (!errorMsg.getCode().equals("734")) {
                        handleError(errorMsg.getCode(), errorMsg.getDescription());
                    }
                    if (errorMsg.getCode().equals("745")) {
                        mCheckOutRequestInfo.setPromotionCode(null);
                    }
                }
                // The response is stored before drawing, because setPrice reads the coupon list
                // through the field rather than through its parameter.
                mCheckOutResponseInfo = result;
                // 物流配送商第二次进来之前设置成为已选中状态
                setChooseSplit(result);
                setOrderPreviewInfo(result);
                // 设置requestInfo结算页面需要单品配送的物流方式方式序列化传回给服务器
                if (mCheckOutResponseInfo.getSellerTypeInfoList() != null) {
                    List<ShippingInfo> oldList = mCheckOutRequestInfo.getShippingInfoList();
                    List<ShippingInfo> shippingList = new ArrayList<ShippingInfo>();

                    // Seller types with no ship type, or with no matching old entry, get no entry.
                    // For example, two seller types where only one has a ship type give a list of
                    // size 1, so submitOrder's size check fails and asks for a shipping method.
                    for (UISellerTypeInfo sellerInfo : mCheckOutResponseInfo.getSellerTypeInfoList()) {
                        if (sellerInfo.getShipTypeInfo() != null) {
                            if (oldList == null) {
                                ShippingInfo shippingInfo = new ShippingInfo();
                                shippingInfo.setSellerTypeSysNo(sellerInfo.getSellerTypeSysNo());
                                shippingInfo.setShippingTypeID(sellerInfo.getShipTypeInfo().getShipTypeId());
                                shippingInfo.setIsSplit(sellerInfo.getSplitType() != UISellerTypeInfo.SPLIT_TYPE_NONE);
                                shippingList.add(shippingInfo);
                            } else {
                                for (ShippingInfo old : oldList) {
                                    if (old.getSellerTypeSysNo() == sellerInfo.getSellerTypeSysNo()) {
                                        ShippingInfo shippingInfo = new ShippingInfo();
                                        shippingInfo.setSellerTypeSysNo(sellerInfo.getSellerTypeSysNo());
                                        shippingInfo.setShippingTypeID(sellerInfo.getShipTypeInfo().getShipTypeId());
                                        shippingInfo.setDeliveryDate(old.getDeliveryDate());
                                        shippingInfo.setTimeRangKey(old.getTimeRangKey());
                                        shippingInfo.setIsSplit(sellerInfo.getSplitType() == UISellerTypeInfo.SPLIT_TYPE_FORCE?true:sellerInfo.getSplitType() == UISellerTypeInfo.SPLIT_TYPE_OPTIONAL?old.isIsSplit():false);

                                        shippingList.add(shippingInfo);
                                    }
                                }
                            }
                        }
                    }
                    mCheckOutRequestInfo.setShippingInfoList(shippingList);
                }

                // The server's chosen address and pay type are written back, so the next request
                // and the submit checks use them.
                if (mCheckOutResponseInfo.getShippingAddressInfo() != null) {
                    mCheckOutRequestInfo.setShippingAddressID(mCheckOutResponseInfo.getShippingAddressInfo().getSysNo());
                }

                if (mCheckOutResponseInfo.getPayTypeInfo() != null) {
                    mCheckOutRequestInfo.setPayTypeID(mCheckOutResponseInfo.getPayTypeInfo().getPayTypeId());
                }
            }

            @Override
            public void onError(String code, String description) {
                handleError(code, description);
            }
        };
        // Ties the resolver to the content scroll view, the loading view and the error view under
        // the activity's content root, so the observer can switch between them as the query moves
        // through its states.
        ContentStateObserver observer = new ContentStateObserver();
        observer.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.checkout_content_scrollview, R.id.loading, R.id.error);
        observer.setResolver(mResolver);
        // Marked visible before starting, so the first result is delivered even though onResume
        // has already run for this resolver's predecessor.
        mResolver.setVisible(true);
        mResolver.startQuery();
    }

    /**
     * 将result中的已设置单品配送的物流方式列表设为选中
     * 
     * @param result
     */
    private void setChooseSplit(CheckOutResponseInfo result) {
        List<UISellerTypeInfo> sellers = result.getSellerTypeInfoList();
        List<ShippingInfo> shippingInfos = mCheckOutRequestInfo.getShippingInfoList();
        // Nothing to copy on the first load, when the request has no shipping list yet, or when
        // the response has no seller types.
        if (sellers == null || shippingInfos == null) {
            return;
        }

        for (UISellerTypeInfo seller : sellers) { // 遍历配送商列表
            for (ShippingInfo shipping : shippingInfos) {
                if (shipping.getSellerTypeSysNo() == seller.getSellerTypeSysNo()) {
                    seller.setChooseedIsSplit(shipping.isIsSplit());
                }
            }
        }
    }

    /**
     * 设置结算页面信息
     * 
     * @param result
     */
    private void setOrderPreviewInfo(CheckOutResponseInfo result) {
        // Orerpreview omniture
        addOrderPreviewOmniture(result);
        mContentLayout.setVisibility(View.VISIBLE);

        setShippingAddressInfo(result);
        setPayType(result);
        setInvoice(result);
        setOrderItems(result);
        setPrice(result);
        return;
    }

    /**
     * Fills the price summary from the response's amount info and shows a row only when its amount
     * applies. Discounts are shown negated as absolute values, so a negative server value still
     * reads as "-x".
     */
    private void setPrice(CheckOutResponseInfo result) {
        View priceLayout = findViewById(R.id.checkout_subtotal_price_container);
        View pointLayout = findViewById(R.id.checkout_subtotal_point_container);
        View shippingPriceLayout = findViewById(R.id.checkout_shipping_price);
        View chargeLayout = findViewById(R.id.checkout_commission_charge);
        View balanceLayout = findViewById(R.id.checkout_use_balance);
        View scountamountLayout = findViewById(R.id.checkout_salerulediscountamount_price);
        View changeamountLayout = findViewById(R.id.checkout_changeamount_price);
        View neweggticketLayout = findViewById(R.id.checkout_use_neweggticket);

        TextView txtSubtotalprice = (TextView) findViewById(R.id.checkout_subtotal_price_value);
        TextView txtSubtotalpoint = (TextView) findViewById(R.id.checkout_subtotal_point_value);
        TextView txtTotalprice = (TextView) findViewById(R.id.checkout_total_price);

        if (result.getSOAmountInfo() != null) {
            SOAmountInfo soAmount = result.getSOAmountInfo();

            // The cash subtotal is the cash amount minus the part paid with points. For example,
            // cash 100.00 and points 20.00 show 80.00, and the points row shows (int)(20.00 * 10)
            // = 200 points, with any fraction dropped.
            if (soAmount.getCashPayAmount() - soAmount.getPointPayAmount() > 0) {
                priceLayout.setVisibility(View.VISIBLE);
                txtSubtotalprice.setText(StringUtil.priceToString(soAmount.getCashPayAmount() - soAmount.getPointPayAmount()));
            } else {
                priceLayout.setVisibility(View.GONE);
            }

            if (soAmount.getPointPayAmount() > 0) {
                pointLayout.setVisibility(View.VISIBLE);
                txtSubtotalpoint.setText((int) (soAmount.getPointPayAmount() * 10) + "积分");
            } else {
                pointLayout.setVisibility(View.GONE);
            }

            TextView txtShippingPrice = (TextView) findViewById(R.id.checkout_shipping_price_value);

            // Shipping is only shown once an address exists. A price of 0 or less shows the green
            // free-shipping text instead of an amount.
            if (result.getShippingAddressInfo() != null) {
                shippingPriceLayout.setVisibility(View.VISIBLE);
                if (soAmount.getShippingPrice() > 0) {
                    txtShippingPrice.setTextColor(getResources().getColor(R.color.v2_black));
                    txtShippingPrice.setText(StringUtil.priceToString(soAmount.getShippingPrice()));
                } else {
                    txtShippingPrice.setTextColor(getResources().getColor(R.color.v2_text_green));
                    txtShippingPrice.setText("免运费");
                }
            } else {
                shippingPriceLayout.setVisibility(View.GONE);
            }

            if (soAmount.getCommissionCharge() > 0) {
                TextView txtPrice = (TextView) findViewById(R.id.checkout_commission_charge_value);
                txtPrice.setText(StringUtil.priceToString(soAmount.getCommissionCharge()));
                chargeLayout.setVisibility(View.VISIBLE);
            } else {
                chargeLayout.setVisibility(View.GONE);
            }

            if (result.isIsShowPoint()) { // 积分
                TextView txtUsepoint = (TextView) findViewById(R.id.checkout_use_point_value);
                // The customer's point amount is shown as money at 10 points per unit. For
                // example, 150 points shows "-1.50".
                txtUsepoint.setText("-" + StringUtil.priceToString(Math.abs((float) soAmount.getCustomerPointAmount()) / 10));

                TextView txtUsePointTip = (TextView) findViewById(R.id.checkout_use_point_tip);
                // The hint about available points appears only when the customer has valid points
                // and none are applied to this order.
                if (CustomerAccountManager.getInstance().getCustomer().getValidScore() > 0
                        && soAmount.getCustomerPointAmount() == 0) {
                    txtUsePointTip.setVisibility(View.VISIBLE);
                    txtUsePointTip.setText("您有"
                            + CustomerAccountManager.getInstance().getCustomer().getValidScore()
                            + "个积分可用");
                } else {
                    txtUsePointTip.setVisibility(View.GONE);
                }
                mLayoutUsePoint.setVisibility(View.VISIBLE);
            } else {
                mLayoutUsePoint.setVisibility(View.GONE);
            }

            // The balance row depends on the customer's stored prepay, not on the response, so it
            // shows even when this order uses none.
            if (CustomerAccountManager.getInstance().getCustomer().getValidPrepay() > 0) { // 预付款
                TextView txtUsebalance = (TextView) findViewById(R.id.checkout_use_balance_value);
                txtUsebalance.setText("-" + StringUtil.priceToString(Math.abs(soAmount.getPrePayAmt())));
                balanceLayout.setVisibility(View.VISIBLE);
            } else {
                balanceLayout.setVisibility(View.GONE);
            }

            if (soAmount.getSaleRuleDiscountAmount() != 0) {
                TextView txtPrice = (TextView) findViewById(R.id.checkout_salerulediscountamount_price_value);
                txtPrice.setText("-"
                        + StringUtil.priceToString(Math.abs(soAmount.getSaleRuleDiscountAmount())));
                scountamountLayout.setVisibility(View.VISIBLE);
            } else {
                scountamountLayout.setVisibility(View.GONE);
            }

            if (Math.abs(soAmount.getChangeAmount()) != 0) {
                TextView txtPrice = (TextView) findViewById(R.id.checkout_changeamount_price_value);
                txtPrice.setText("-"
                        + StringUtil.priceToString(Math.abs(soAmount.getChangeAmount())));
                changeamountLayout.setVisibility(View.VISIBLE);
            } else {
                changeamountLayout.setVisibility(View.GONE);
            }

            if (result.isIsShowCoupon()) {
                mLayoutUseNeweggticket.setVisibility(View.VISIBLE);

                TextView txtUseneweggticket = (TextView) findViewById(R.id.checkout_use_neweggticket_value);
                TextView txtUseneweggticketTip = (TextView) findViewById(R.id.checkout_use_neweggticket_tip);
                txtUseneweggticket.setText("-" + StringUtil.priceToString(Math.abs(soAmount.getPromotionCodeDiscountAmount())));
                // The coupon hint shows the number of available tickets only while no coupon
                // discount is applied.
                if (mCheckOutResponseInfo.getNeweggTicketList() != null && mCheckOutResponseInfo.getNeweggTicketList().size() > 0
                        && soAmount.getPromotionCodeDiscountAmount() == 0) {
                    txtUseneweggticketTip.setVisibility(View.VISIBLE);
                    txtUseneweggticketTip.setText("您有"
                            + mCheckOutResponseInfo.getNeweggTicketList().size()
                            + "张蛋券可用");
                } else {
                    txtUseneweggticketTip.setVisibility(View.GONE);
                }
            } else {
                mLayoutUseNeweggticket.setVisibility(View.GONE);
            }

            txtTotalprice.setText(StringUtil.priceToString(soAmount.getTotalAmount()));

        } else {
            // Without amount info the optional rows are hidden and both totals show zero.
            shippingPriceLayout.setVisibility(View.GONE);
            chargeLayout.setVisibility(View.GONE);
            mLayoutUsePoint.setVisibility(View.GONE);
            balanceLayout.setVisibility(View.GONE);
            scountamountLayout.setVisibility(View.GONE);
            changeamountLayout.setVisibility(View.GONE);
            neweggticketLayout.setVisibility(View.GONE);
            txtSubtotalprice.setText("￥0.00");
            txtTotalprice.setText("￥0.00");
        }
    }

    private void setInvoice(CheckOutResponseInfo result) {
        // Customer type 1 does not get the invoice section. Its name field is still filled below
        // and sent on submit.
        if (CustomerAccountManager.getInstance().getCustomer().getType() == 1) {
            mInvoiceLayout.setVisibility(View.GONE);
        } else {
            mInvoiceLayout.setVisibility(View.VISIBLE);
        }

        // The field is filled only while it is empty, so a header the user typed survives later
        // refreshes. It starts from the server's invoice name, or "个人" (personal) when none is
        // given.
        if (mInvoiceNameEditText.getText().length() == 0) {
        	if (null != result.getInvoiceInfo() && (!StringUtil.isEmpty(result.getInvoiceInfo().getName()))) {
                mInvoiceNameEditText.setText(result.getInvoiceInfo().getName());
            } else {
                // 个人
                 mInvoiceNameEditText.setText("个人");
            }
        }
    }

    /**
     * Labels the payment row by pay type: 0 is cash on delivery, and 1 is online pay that is
     * either allowed in the app or cleared. Any other type only changes the label, so the content
     * line keeps whatever the previous render set.
     */
    private void setPayType(CheckOutResponseInfo result) {
        if (result.getPayTypeInfo() != null) {
            PayTypeInfo payType = result.getPayTypeInfo();
            boolean canAppPay = isAPPPayValid(payType.getPayTypeId());
            if (payType.getPayType() == PayTypeInfo.PAY_TYPE_ARRIVAL_PAY) {
                mPaymentNameTextView.setText("支付方式: 货到付款");
                mPaymentContentTextView.setText(payType.getPayMentName());
            } else {
                if (payType.getPayType() == PayTypeInfo.PAY_TYPE_ONLINE_PAY && canAppPay) {
                    mPaymentNameTextView.setText("支付方式: " + "手机直接支付");
                    mPaymentContentTextView.setText(payType.getPayMentName());
                } else if (payType.getPayType() == PayTypeInfo.PAY_TYPE_ONLINE_PAY && !canAppPay) {
                    mPaymentNameTextView.setText("支付方式" );
                    mPaymentContentTextView.setText("请选择支付方式");
                    // Clearing the ID on the response object makes onLoaded copy 0 into the
                    // request, so the user must pick a payment method before submitting.
                    payType.setPayTypeId(0);
                    payType.setPayMentName("");
                } else {
                    mPaymentNameTextView.setText("支付方式" );
                }
            }
        } else {
            mPaymentContentTextView.setText("请选择支付方式");
        }
    }

    /**
     * Linear scan over every pay configuration's supported IDs. It returns false when the list is
     * null or empty, or when no ID matches.
     */
    private boolean isAPPPayValid(int payTypeId) {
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
     * Shows the receiver and phone plus the area and street, or a prompt to choose an address when
     * the response has none.
     */
    private void setShippingAddressInfo(CheckOutResponseInfo result) {
        if (result.getShippingAddressInfo() != null) {
            ShippingAddressInfo shippingAddress = result.getShippingAddressInfo();
            mShippingAddressTitleTextView.setVisibility(View.VISIBLE);
            mShippingAddressContentTextView.setVisibility(View.VISIBLE);

            String phone = "";
            // Prefers the mobile number and falls back to the landline. A literal "null" string
            // counts as missing, and if both are missing only the contact name is shown.
            if (!StringUtil.isEmpty(shippingAddress.getCellPhone()) && !shippingAddress.getCellPhone().equalsIgnoreCase("null")) {
                phone = shippingAddress.getCellPhone();
            } else if (!StringUtil.isEmpty(shippingAddress.getPhone()) && !shippingAddress.getPhone().equalsIgnoreCase("null")) {
                phone = shippingAddress.getPhone();
            }
            mShippingAddressTitleTextView.setText("收货人: " + shippingAddress.getContact() + " " + phone);
            mShippingAddressContentTextView.setText(shippingAddress.getReceiveArea() + "\r\n" + shippingAddress.getAddress());
        } else {
            mShippingAddressTitleTextView.setText("收货地址");
            mShippingAddressContentTextView.setText("请选择收货地址");
        }
    }

    /**
     * 商品列表
     * 
     * @param result
     */
    private void setOrderItems(CheckOutResponseInfo result) {
        // Views are rebuilt only when the response has seller types. A null or empty list leaves
        // the groups from the previous render in place.
        if (result.getSellerTypeInfoList() != null && result.getSellerTypeInfoList().size() > 0) {
            mOrdersLayout.removeAllViews();
            for (UISellerTypeInfo item : result.getSellerTypeInfoList()) {
                createOrderView(mOrdersLayout, item, result);
            }
        }
    }

    /**
     * Builds one shipping group: its vendors and items, then a shipping row whose text and tap
     * behaviour depend on the seller type's error and ship type.
     */
    private void createOrderView(ViewGroup parentView, final UISellerTypeInfo sellerTypeInfo, CheckOutResponseInfo result) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the parent only for layout parameters (attachToRoot false). The view is
        // added at the end, after it is filled.
        View convertView = inflater.inflate(R.layout.orderpreview_items_cell, parentView, false);
        ViewGroup vendorsLayout = (ViewGroup) convertView.findViewById(R.id.orderPreview_cell_vendor_layout);

        vendorsLayout.removeAllViews();

        for (UIShoppingVendorInfo vendor : sellerTypeInfo.getShoppingVendorList()) {
            vendorsLayout.addView(createVendorView(vendor));
        }

        View shippingChargeLayout = convertView.findViewById(R.id.orderPreview_cell_shipingCharge_layout);
        TextView shippingChargeNameTextView = (TextView) convertView.findViewById(R.id.orderPreview_cell_shipingCharge_name);
        TextView shippingChargeSplitTextView = (TextView) convertView.findViewById(R.id.orderPreview_cell_shipingCharge_split);
        shippingChargeSplitTextView.setVisibility(View.GONE);
        TextView shippingChargeDescTextView = (TextView) convertView.findViewById(R.id.orderPreview_cell_shipingCharge_desc);

        // With an error and no address, the row asks for an address first. With an error, an
        // address and no ship type, the server's description is shown in red and the price line is
        // hidden. With an error and a ship type, the row keeps its layout defaults.
        if (sellerTypeInfo.getErrorMsg() != null) {
            if (result.getShippingAddressInfo() == null) {
                shippingChargeNameTextView.setText("配送方式" );
                shippingChargeDescTextView.setText("请先设置您的收货地址");
            } else {
                if (sellerTypeInfo.getShipTypeInfo() == null) {
                    shippingChargeNameTextView.setText(sellerTypeInfo.getErrorMsg().getDescription());
                    shippingChargeNameTextView.setTextColor(getResources().getColor(R.color.v2_red));
                    shippingChargeDescTextView.setVisibility(View.GONE);
                }
            }
        } else {
            if (sellerTypeInfo.getShipTypeInfo() != null) {
                String name = "配送方式" + ": " + sellerTypeInfo.getShipTypeInfo().getShipTypeName();
                if (!StringUtil.isEmpty(sellerTypeInfo.getShipTypeInfo().getDeliveryDate())) {
                    name += "\n" + "配送时间: " + sellerTypeInfo.getShipTypeInfo().getDeliveryDate();
                }
                shippingChargeNameTextView.setText(name);
                // The split label appears only for seller types that allow splitting. It reflects
                // the choice setChooseSplit copied from the request.
                if (sellerTypeInfo.getSplitType() != UISellerTypeInfo.SPLIT_TYPE_NONE) {
                    shippingChargeSplitTextView.setVisibility(View.VISIBLE);
                    shippingChargeSplitTextView.setText(sellerTypeInfo.getChooseedIsSplit() ? R.string.checkout_shippingmethod_split : R.string.checkout_shippingmethod_nosplit);
                }
                // A zero shipping price shows free shipping; any other price is formatted as the
                // freight line.
                shippingChargeDescTextView.setText(sellerTypeInfo.getShipTypeInfo().getShippingPrice() == 0?"免运费":"运费: " + StringUtil.getPriceByDouble(sellerTypeInfo.getShipTypeInfo().getShippingPrice()));
            } else {
                shippingChargeNameTextView.setText("配送方式" );
                shippingChargeDescTextView.setText("请选择配送方式");
            }
        }

        // 当sellerTypeSysNo = 3 或者 = 6 的时候不做任何处理
        if (sellerTypeInfo.getSellerTypeSysNo() == 3
                || sellerTypeInfo.getSellerTypeSysNo() == 6
                || (sellerTypeInfo.getShipTypeInfo() == null && sellerTypeInfo.getErrorMsg() != null)) {
            convertView.findViewById(R.id.orderPreview_cell_shipingCharge_arrow).setVisibility(View.GONE);
        } else {
            shippingChargeLayout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Before opening the shipping list, the request records which seller type and
                    // current ship type are being edited. The list's result comes back under
                    // REQUEST_CODE_SHIPPINGMETHOD and updates only that seller type's entry.
                    if (sellerTypeInfo != null && sellerTypeInfo.getShipTypeInfo() != null) {
                        mCheckOutRequestInfo.setShippingTypeID(sellerTypeInfo.getShipTypeInfo().getShipTypeId());
                        mCheckOutRequestInfo.setSellerTypeSysNo(sellerTypeInfo.getSellerTypeSysNo());
                        mCheckOutRequestInfo.setCurSellerType(sellerTypeInfo.getSellerTypeSysNo());
                    }
                    Intent intent = new Intent();
                    intent.setClass(OrderPreviewActivity.this, ShippingTypeListActivity.class);
                    intent.putExtra(INTENT_SHIPPINGMETHOD_KEY, mCheckOutRequestInfo);
                    startActivityForResult(intent, REQUEST_CODE_SHIPPINGMETHOD);
                }
            });
        }

        parentView.addView(convertView);
        return;
    }

    // 创建Vendor节点view
    private View createVendorView(UIShoppingVendorInfo vendorInfo) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout's root parameters are ignored and the
        // container's defaults apply when it is added.
        View convertView = inflater.inflate(R.layout.orderpreview_items_vendor_cell, null);

        TextView vendorNameTextView = (TextView) convertView.findViewById(R.id.orderPreview_cell_vendor_name);
        ViewGroup itemslayout = (ViewGroup) convertView.findViewById(R.id.orderPreview_cell_items_layout);

        vendorNameTextView.setText(vendorInfo.getVendorBriefName());
        itemslayout.removeAllViews();

        for (ShoppingItemInfo item : vendorInfo.getShoppingItemList()) {
            itemslayout.addView(createItemView(item));
        }
        return convertView;
    }

    // 创建item节点view
    private View createItemView(ShoppingItemInfo item) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.orderpreview_items_cell_item, null);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.orderpreview_item_image);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.orderpreview_item_title);
        TextView txtProperty = (TextView) convertView.findViewById(R.id.orderpreview_item_property);
        TextView txtQty = (TextView) convertView.findViewById(R.id.orderpreview_item_qty);
        TextView txtCashRebate = (TextView) convertView.findViewById(R.id.orderpreview_item_cashrebate);
        TextView txtPrice = (TextView) convertView.findViewById(R.id.orderpreview_item_price);
        TextView txtPresentPoint = (TextView) convertView.findViewById(R.id.orderpreview_item_PresentPoint);

        // Asks the URL helper for a 125-size image and loads it into the row asynchronously
        // through the image loader.
        String imageUrl = ImageUrlUtil.getImageUrl(item.getImageUrl(), 125);
        ImageLoaderUtil.displayImage(imageUrl, imageView);

        ProductGroupPropertyInfo groupPropertyInfo = item.getGroupPropertyInfo();

        // Joins up to two property pairs as "name:value;name:value". If only the second pair
        // exists, the text starts with ";". The line is hidden when nothing was added.
        if (groupPropertyInfo != null) {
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
            } else {
                txtProperty.setVisibility(View.GONE);
            }

        } else {
            txtProperty.setVisibility(View.GONE);
        }

        txtTitle.setText(item.getTitle());
        txtQty.setText("数量: " + item.getQuantity());

        if (item.getPriceInfo().hasCashRebate()) {
            txtCashRebate.setVisibility(View.VISIBLE);
            // The total rebate is the unit rebate times the quantity. For example, 5.00 for each
            // of 3 items shows 15.00.
            double totalCashRebate = item.getPriceInfo().getCashRebate() * item.getQuantity();
            txtCashRebate.setText("已返现" + StringUtil.priceToString(totalCashRebate)
                    + "元");
        } else {
            txtCashRebate.setVisibility(View.GONE);
        }

        if (item.getPresentPoint() > 0) {
            txtPresentPoint.setVisibility(View.VISIBLE);
            // Gift points are also multiplied by the quantity. For example, 10 points for each of
            // 2 items shows 20.
            txtPresentPoint.setText("赠送" + item.getPresentPoint() * item.getQuantity() + "积分");
        } else {
            txtPresentPoint.setVisibility(View.GONE);
        }

        txtPrice.setText(StringUtil.priceToString(item.getPriceInfo().getCurrentPrice() * item.getQuantity()));

        // The stub is inflated only when there are gifts or attachments, once per row. Gifts are
        // listed before attachments in the same container.
        if (hasAttachmentsOrGifts(item)) {
            ViewStub stub = (ViewStub) convertView.findViewById(R.id.orderpreview_item_cell_viewstub_attachmentspresents);
            ViewGroup viewGroup = (ViewGroup) stub.inflate();

            setItemAttachments("[赠品]", item.getGiftList(), viewGroup);
            setItemAttachments("[附件]", item.getAttachmentItemList(), viewGroup);
        }

        return convertView;
    }

    /**
     * True when either list is non-null and non-empty. This keeps the view stub from being
     * inflated for nothing.
     */
    private boolean hasAttachmentsOrGifts(ShoppingItemInfo item) {
        return (item.getAttachmentItemList() != null && item.getAttachmentItemList().size() > 0)
                || (item.getGiftList() != null && item.getGiftList().size() > 0);
    }

    /**
     * Adds one text line per product, with the header in orange and the title in black. The spans
     * meet at the header's length, so the space after the header is coloured black.
     */
    private void setItemAttachments(String header, List<ProductBasicInfo> attachments, ViewGroup container) {
        if (attachments != null) {
            for (ProductBasicInfo info : attachments) {
                String content = header + " " + info.getTitle();
                TextView textView = new TextView(OrderPreviewActivity.this);
                // getDimension returns pixels, so the size is set in raw pixel units to avoid
                // scaling it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_m));

                SpannableString ss = new SpannableString(content);
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.v2_textColor_orange)), 0, header.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.v2_black)), header.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(ss);
                container.addView(textView);
            }
        }
    }

    /**
     * The invoice name is trimmed and stored before the checks, so a header of only spaces counts
     * as empty. The checks run in order (address, shipping, payment, invoice) and stop at the
     * first failure with a toast.
     */
    private void submitOrder() {
        mCheckOutRequestInfo.setInvoiceName(mInvoiceNameEditText.getText().toString().trim());

        if (mCheckOutRequestInfo.getShippingAddressID() <= 0) {
            NeweggToast.show(OrderPreviewActivity.this, "请选择送货地址");
            return;
        }

        // Every seller type in the response needs a shipping entry. A shorter list means some
        // group has no usable shipping choice.
        if (mCheckOutRequestInfo.getShippingInfoList() == null
                || mCheckOutRequestInfo.getShippingInfoList().size() != mCheckOutResponseInfo.getSellerTypeInfoList().size()) {
            NeweggToast.show(OrderPreviewActivity.this, "请选择配送方式");
            return;
        }

        if (mCheckOutRequestInfo.getPayTypeID() <= 0) {
            NeweggToast.show(OrderPreviewActivity.this, "请选择支付方式");
            return;
        }

        if (StringUtil.isEmpty(mCheckOutRequestInfo.getInvoiceName())) {
            NeweggToast.show(OrderPreviewActivity.this, "请填写发票内容");
            return;
        }

        // The order is created only after the user confirms. "否" (no) just closes the dialog.
        DialogUtil.getAlertDialog(OrderPreviewActivity.this, "温馨提示",
                "确认提交订单？", "是", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        placeOrder();
                    }
                }, "否", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Sends place-order tracking with the request, the response and the creation result.
     */
    protected void addPlaceOrderOmniture(CreateSOResultInfo result) {
        OMUtil.trackPlaceOrderState(mCheckOutRequestInfo, mCheckOutResponseInfo, result);
    }

    /**
     * Records one place-order event per seller type, with its ship type name, the pay name and the
     * summed item quantity. Types above 3 are tagged with one seller value and quantity key, and
     * the rest with the other pair. Every group is expected to have a ship type, and the response
     * a pay type.
     */
    private void addPlaceOrderUMengEvent() {
        for (UISellerTypeInfo sellerInfo : mCheckOutResponseInfo.getSellerTypeInfoList()) {
            if (sellerInfo.getSellerTypeSysNo() > 3) {
                int qty = 0;
                for (UIShoppingVendorInfo vendorInfo : sellerInfo.getShoppingVendorList()) {
                    for (ShoppingItemInfo shoppingItem : vendorInfo.getShoppingItemList()) {
                        qty += shoppingItem.getQuantity();
                    }
                }

                HashMap<String, String> params = new HashMap<String, String>();
                params.put(getString(R.string.event_key_shiptype), sellerInfo.getShipTypeInfo().getShipTypeName());
                params.put(getString(R.string.event_key_paytype), mCheckOutResponseInfo.getPayTypeInfo().getPayMentName());
                params.put(getString(R.string.event_key_sellertype), getString(R.string.event_value_mktpls));
                params.put(getString(R.string.event_key_items_quantity), String.valueOf(qty));
                params.put(getString(R.string.event_key_items_quantity_mktpls), String.valueOf(qty));
                UMengEventUtil.addEvent(this, getString(R.string.event_id_place_order), params);
            } else {
                int qty = 0;
                for (UIShoppingVendorInfo vendorInfo : sellerInfo.getShoppingVendorList()) {
                    for (ShoppingItemInfo shoppingItem : vendorInfo.getShoppingItemList()) {
                        qty += shoppingItem.getQuantity();
                    }
                }

                HashMap<String, String> params = new HashMap<String, String>();
                params.put(getString(R.string.event_key_shiptype), sellerInfo.getShipTypeInfo().getShipTypeName());
                params.put(getString(R.string.event_key_paytype), mCheckOutResponseInfo.getPayTypeInfo().getPayMentName());
                params.put(getString(R.string.event_key_sellertype), getString(R.string.event_value_normal));
                params.put(getString(R.string.event_key_items_quantity), String.valueOf(qty));
                params.put(getString(R.string.event_key_items_quantity_normal), String.valueOf(qty));
                UMengEventUtil.addEvent(this, getString(R.string.event_id_place_order), params);
            }
        }
    }


    /**
     * Creates the order on a background thread. Errors are turned into messages there and shown on
     * the main thread.
     */
    public void placeOrder() {

        mProgressDialog = ProgressDialog.show(this, "", "正在提交订单，请稍候...", false);

        AsyncTask<Void, Void, CreateSOResultInfo> task = new AsyncTask<Void, Void, CreateSOResultInfo>() {
            // Written in doInBackground and read in onPostExecute. AsyncTask makes the write
            // visible to the main thread.
            String errorMessage = null;
            @Override
            protected CreateSOResultInfo doInBackground(Void... params) {
                CreateSOResultInfo result = null;
                try {

                    try {
                        // Reads the build's channel from the manifest metadata. If it matches the
                        // configured channel, advert monitor fields are added to the request
                        // before the order is created.
                        ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                        String channel = info.metaData.getString("UMENG_CHANNEL");
                        if (getString(R.string.umeng_channel_sj91).equals(channel)) {
                            mCheckOutRequestInfo.setMonitorAdvertCode("CPS-_-sj91-_-sj91-_-Eventcode");
                            mCheckOutRequestInfo.setMonitorAdvertType("cmp");
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    result = (new CheckOutService()).createOrder(mCheckOutRequestInfo);

                } catch (JsonParseException e) {
                    errorMessage = getResources().getString(R.string.json_error_message);
                } catch (IOException e) {
                    errorMessage = getResources().getString(R.string.web_io_error_message);
                } catch (ServiceException e) {
                    if (e.isClientError()) {
                        errorMessage = getResources().getString(R.string.web_client_error_message);
                    } else {
                        errorMessage = getResources().getString(R.string.web_server_error_message);
                    }
                } catch (BizException e) {
                    errorMessage = e.getDescription();
                }
                return result;
            }

            @Override
            protected void onPostExecute(CreateSOResultInfo result) {
                mProgressDialog.dismiss();
                // A null result with no message (the service returned nothing) falls back to a
                // generic error text.
                if (result == null) {
                    if (errorMessage == null) {
                        handleError("0", "调用服务出现错误");
                    } else {
                        handleError("0", errorMessage);
                    }
                } else {
                    // 下单成功，从购物车删除
                    if (mCheckOutRequestInfo.getItemList() != null) {
                        for (CartComboItemInfo item : mCheckOutRequestInfo.getItemList()) {
                            Cart.getInstance().remove(item);
                        }
                    }
                    addPlaceOrderOmniture(result);
                    addPlaceOrderUMengEvent();
                    goToThankyou(result);
                }
            }

        };

        task.execute();
    }

    // 进入下单成功页面
    private void goToThankyou(CreateSOResultInfo result) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_CHECK_OUT_RESULT, result);
        bundle.putSerializable(INTENT_PAY_TYPE_KEY, mCheckOutResponseInfo.getPayTypeInfo());
        IntentUtil.deliverToNextActivity(OrderPreviewActivity.this, ThankYou.class, bundle);
        OMUtil.trackThankyouState(mCheckOutResponseInfo);
        finish();
    }

    /**
     * Shows the message in a one-button dialog. The code argument is not shown.
     */
    private void handleError(String errorCode, String errorMessage) {

        AlertDialog dialog = DialogUtil.getOneButtonAlertDialog(this, "温馨提示",
                errorMessage, "确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        return;
                    }
                });
        // A dialog shown on an activity that is finishing can fail to attach to its window, so it
        // is shown only while the activity is alive. This matters because results can arrive after
        // the user leaves.
        if (!isFinishing()) {
            dialog.show();
        }
        return;
    }

    /**
     * Asks before leaving. On yes it records the exit event with mExitFromEvent as the source,
     * then finishes.
     */
    private void checkExitPage() {
        AlertDialog dialog = DialogUtil.getAlertDialog(OrderPreviewActivity.this, "温馨提示",
                "您确认退出结算页面吗?", "是", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        UMengEventUtil.addEvent(OrderPreviewActivity.this, getString(R.string.event_id_exit_checkout),
                                getString(R.string.event_key_from), mExitFromEvent);
                        finish();
                    }
                }, "否", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        dialog.show();
    }

    /**
     * Sends preview tracking for each loaded response.
     */
    private void addOrderPreviewOmniture(CheckOutResponseInfo result) {
        OMUtil.trackOrderPreviewState(result);
    }

}
