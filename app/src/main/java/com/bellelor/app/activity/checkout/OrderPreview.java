/*
 * Runs the checkout page that previews an order from the cart's items and places it. A single
 * CheckOutRequestInfo holds the customer's choices; each change made in a child setting screen is
 * written into it and the page re-queries the checkout service. Each reply redraws address,
 * shipping, payment, invoice, item and amount sections, and writes the server's chosen IDs back
 * into the request. The submit menu item is shown only after fresh data has loaded, and it is
 * hidden while a child screen is open. Submitting checks address, shipping, payment and invoice,
 * creates the order in the background, sends analytics tags, and moves to the thank-you screen.
 */
package com.bellelor.app.activity.checkout;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.app.activity.myaccount.ShippingAddressSetting;
import com.bellelor.lib.entity.client.OrderTag;
import com.bellelor.lib.entity.client.ShopActionTag;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.CheckoutStorageUtil;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.framework.util.UMengEventUtil;
import com.bellelor.lib.BizException;
import com.bellelor.lib.Cart;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.ShoppingItemInfo;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.checkout.CheckOutResponseInfo;
import com.bellelor.lib.entity.checkout.CreateSOResultInfo;
import com.bellelor.lib.entity.checkout.ErrorMsg;
import com.bellelor.lib.entity.checkout.InvoiceInfo;
import com.bellelor.lib.entity.checkout.PayTypeInfo;
import com.bellelor.lib.entity.checkout.SOAmountInfo;
import com.bellelor.lib.entity.checkout.ShippingTypeInfo;
import com.bellelor.lib.entity.client.ShopAction9;
import com.bellelor.lib.entity.client.ShopAction9List;
import com.bellelor.lib.entity.myaccount.ShippingAddressInfo;
import com.bellelor.lib.entity.product.ProductGroupPropertyInfo;
import com.bellelor.lib.entity.product.ProductInfo;
import com.bellelor.lib.util.DisplayUtil;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.CheckOutService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class OrderPreview extends BaseActivity implements View.OnClickListener {
	/**
	 * Extra keys for the bundle sent to ThankYou and for the request object handed to each child
	 * setting screen. The misspelled INTNET names are the actual key strings, so any reader must
	 * use the same spelling.
	 */
	public final static String INTENT_SONUMBER_KEY = "INTENT_SONUMBER_KEY";
	public final static String INTENT_PRICE_KEY = "INTENT_PRICE_KEY";
	public final static String INTENT_PAYTYPEID_KEY = "INTENT_PAYTYPEID_KEY";
	public final static String INTENT_PAYTYPENAME_KEY = "INTENT_PAYTYPENAME_KEY";
	public final static String INTENT_CANPAYONPHONE_KEY = "INTENT_CANPAYONPHONE_KEY";
	public final static String INTENT_ISONLINEPAY_KEY = "INTENT_ISONLINEPAY_KEY";
	public final static String INTENT_ORDERDATE_KEY = "INTENT_ORDERDATE_KEY";
	public final static String INTENT_SHIPPINGADDRESS_KEY = "INTENT_SHIPPINGADDRESS_KEY";
	public final static String INTENT_SHIPPINGMETHOD_KEY = "INTENT_SHIPPINGMETHOD_KEY";
	public final static String INTENT_PAYMETHOD_KEY = "INTENT_PAYMETHOD_KEY";
	public final static String INTENT_INVOICE_KEY = "INTENT_INVOICE_KEY";
	public final static String INTENT_USE_POINT_KEY = "INTENT_USE_POINT_KEY";
	public final static String INTNET_USE_BALANCE_KEY = "INTNET_USE_BALANCE_KEY";
	public final static String INTNET_USE_TICKET_RESPONSEINFO = "INTNET_USE_TICKET_RESPONSEINFO";
	public final static String INTNET_USE_TICKET_REQUESTINFO = "INTNET_USE_TICKET_REQUESTINFO";

	public final static String INTENT_USE_POINT = "INTENT_USE_POINT";

	public final static String INTENT_USE_POINT_MINPOINT = "INTENT_USE_POINT_MINPOINT";

	public final static String INTENT_USE_POINT_MAXPOINT = "INTENT_USE_POINT_MAXPOINT";

	public final static String INTNET_USE_BALANCE = "INTNET_USE_BALANCE";

	/**
	 * Request codes for startActivityForResult. Each must stay distinct, because onActivityResult
	 * picks which request field to update by matching the code alone.
	 */
	private final static int REQUEST_CODE_SHIPPINGADDRESS = 11;
	private final static int REQUEST_CODE_SHIPPINGMETHOD = 12;
	private final static int REQUEST_CODE_PAYTPYE = 13;
	private final static int REQUEST_CODE_INVOICETYPE = 14;
	private static final int REQUEST_CODE_USEPOINT = 15;
	private static final int REQUEST_CODE_USEBALANCE = 16;
	private static final int REQUEST_CODE_USENEWEGGTICKET = 17;
	/**
	 * Loader for the current checkout query. It is replaced on every refresh and stays null if the
	 * login check in onCreate fails, which is why onResume and onStop test it for null.
	 */
	private CBContentResolver<CheckOutResponseInfo> mResolver;
	private ProgressDialog mProgressDialog;
	/**
	 * Single mutable request that collects customer ID, cart items and every choice. The same
	 * instance is sent for the preview query, passed to the child screens and used by placeOrder.
	 */
	private CheckOutRequestInfo mCheckOutRequestInfo;
	/**
	 * Last reply from the checkout service; it is handed to the coupon screen.
	 */
	private CheckOutResponseInfo mCheckOutResponseInfo;
	private String mCustomerNumber;
	/**
	 * Set only from the payment screen's result and forwarded to ThankYou; it stays false until a
	 * payment type is picked there.
	 */
	private boolean mIsOnLinePayType;
	/**
	 * Point limits copied from the last reply's amounts; they are updated only when the point row
	 * is shown and are passed to PointSetting.
	 */
	private int mMinCustomerUsedPoint;
	private int mMaxCustomerUsedPoint;
	/**
	 * Controls the submit item's visibility in onPrepareOptionsMenu; showMenu and hideMenu flip
	 * it.
	 */
	private boolean mNewDataLoaded;
	/**
	 * Read from the "checkout type" extra and defaulting to 0; placeOrder empties the cart only
	 * when it is 0.
	 */
	private int mCheckoutType;
	/**
	 * Invoice title the user typed in InvoiceSetting; while non-null it takes priority over the
	 * server-suggested title.
	 */
	private String mInvoiceName;
	/**
	 * Name of the last shipping type shown, reported as an analytics event value after an order is
	 * placed.
	 */
	private String mSelectShippingType;

	@Override
	protected void onResume() {
		super.onResume();
		// Skipped when checkLogin failed and requestCheckOut never created a resolver.
		if (mResolver != null)
			mResolver.setVisible(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the resolver's visible flag while the activity is stopped; onResume sets it
		// again.
		if (mResolver != null){
			mResolver.setVisible(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// If checkLogin returns false, none of the setup below runs, so mResolver and
		// mCheckOutRequestInfo stay null.
		if (BaseActivity.checkLogin(this, OrderPreview.class)) {
			Intent i = this.getIntent();
			if (i != null) {
				// A missing extra gives 0, which placeOrder treats as checkout from the cart.
				this.mCheckoutType = i.getIntExtra("checkout type", 0);
			}
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			setContentView(R.layout.checkout);
			// The customer number must be read before initCheckout copies it into the request.
			mCustomerNumber = CustomerAccountManager.getInstance().getCustomer()
					.getId();
			sendTechnicalPropertiesTag();
			this.setTitleTextBold();

			LinearLayout layoutShipingAddress = (LinearLayout) findViewById(R.id.checkout_shipingaddress);
			LinearLayout layoutShipType = (LinearLayout) findViewById(R.id.checkout_shiptype);
			LinearLayout layoutPayType = (LinearLayout) findViewById(R.id.checkout_paytype);
			LinearLayout layoutInvoice = (LinearLayout) findViewById(R.id.checkout_invoice);
			RelativeLayout layoutUsePoint = (RelativeLayout) findViewById(R.id.checkout_use_point);
			RelativeLayout layoutUseBalance = (RelativeLayout) findViewById(R.id.checkout_use_balance);
			RelativeLayout layoutUseNeweggticket = (RelativeLayout) findViewById(R.id.checkout_use_neweggticket);
			// When the app type is 1 the address row gets no click listener, so the address cannot
			// be changed here; setInvoice hides the invoice section under the same condition.
			if (NeweggApp.instace().getType() != 1) {
				layoutShipingAddress.setOnClickListener(this);
			}
			layoutShipType.setOnClickListener(this);
			layoutPayType.setOnClickListener(this);
			layoutInvoice.setOnClickListener(this);
			layoutUsePoint.setOnClickListener(this);
			layoutUseBalance.setOnClickListener(this);
			layoutUseNeweggticket.setOnClickListener(this);
			// The request must exist before refreshPage, because the query reads
			// mCheckOutRequestInfo on each run.
			initCheckout();
			this.refreshPage();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		// Back does not leave at once; it asks for confirmation first, as the action bar's home
		// button does.
		checkExitPage();
	}

	private void checkExitPage(){
		// Yes finishes the activity and No does nothing, so the dialog simply closes.
		DialogUtil.getAlertDialog(this, "温馨提示", "您确认退出结算页面吗?", "是",
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				OrderPreview.this.finish();
			}
		}, "否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,
					int which) {

			}
		}).show();
	}
	
	/**
	 * Sets fake bold on each section title's paint, which draws bold text without needing a bold
	 * font.
	 */
	private void setTitleTextBold() {
		TextView addrTitle = (TextView) findViewById(R.id.checkout_addr_title);// 送货地址
		TextView shipTypeTitle = (TextView) findViewById(R.id.checkout_shiptype_title);// 配送方式
		TextView payTypeTitle = (TextView) findViewById(R.id.checkout_paytype_title);// 支付方式
		TextView invoiceTitle = (TextView) findViewById(R.id.checkout_invoice_title);// 发票
		TextView orderItemsTitle = (TextView) findViewById(R.id.checkout_order_items_title);// 商品清单
		TextPaint addrPaint = addrTitle.getPaint();
		TextPaint shipTypePaint = shipTypeTitle.getPaint();
		TextPaint payTypePaint = payTypeTitle.getPaint();
		TextPaint invoicePaint = invoiceTitle.getPaint();
		TextPaint orderItemsPaint = orderItemsTitle.getPaint();
		addrPaint.setFakeBoldText(true);
		shipTypePaint.setFakeBoldText(true);
		payTypePaint.setFakeBoldText(true);
		invoicePaint.setFakeBoldText(true);
		orderItemsPaint.setFakeBoldText(true);
	}

	/**
	 * Sends one page-view analytics tag per created page, with fixed page and category IDs.
	 */
	private void sendTechnicalPropertiesTag() {
		TechnicalPropertiesTag techTag = new TechnicalPropertiesTag(
				"Https");
		techTag.setPageID("ADCheckout");
		techTag.setCategoryID("Android10");
		techTag.sendTagRequest();
	}

	private void refreshPage() {
		// Every refresh re-runs the full checkout query with the current request; nothing is
		// cached between runs.
		requestCheckOut();
	}

	private void initCheckout() {
		mCheckOutRequestInfo = new CheckOutRequestInfo();
		mCheckOutRequestInfo.setCustomerID(mCustomerNumber);
		// The item list is taken from the shared Cart singleton, whatever mCheckoutType is.
		mCheckOutRequestInfo.setItemList(Cart.getInstance().getCehckOutItems());
		// The value 4 is set again just before the order is created in placeOrder.
		mCheckOutRequestInfo.setIsPhoneOrder(4);
	}

	private void showMenu() {
		// invalidateOptionsMenu triggers onPrepareOptionsMenu, which rebuilds the submit item with
		// the new visibility.
		mNewDataLoaded = true;
		invalidateOptionsMenu();
	}

	private void hideMenu() {
		mNewDataLoaded = false;
		invalidateOptionsMenu();
	}

	/**
	 * Shows the message in a one-button dialog, and only while the activity is not finishing,
	 * since a dialog needs a live window.
	 */
	private void handleError(final String errorCode, String errorMessage) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The listener dismisses explicitly only for codes 713 and 727; the dialog is
				// built and shown the same way for every code.
				if (errorCode != null
						&& (errorCode.equals("713") || errorCode
								.equals("727"))) {
					dialog.dismiss();
				}
			}
		};

		AlertDialog dialog = DialogUtil.getOneButtonAlertDialog(this, "温馨提示",
				errorMessage, "确定", listener);
		if (!isFinishing()) {
			dialog.show();
		}
	}

	private void requestCheckOut() {
		// Each call builds a new resolver and replaces the old one, so onResume and onStop act on
		// the latest query.
		mResolver = new CBContentResolver<CheckOutResponseInfo>() {
			@Override
			public CheckOutResponseInfo query() throws JsonParseException,
					IOException, ServiceException, BizException {

				// query does the network call with the shared request object; its checked
				// exceptions are left to CBContentResolver to handle.
				CheckOutService checkOutService = new CheckOutService();
				return checkOutService.checkout(mCheckOutRequestInfo);
			}

			@Override
			public void onLoaded(CheckOutResponseInfo result) {

				// A reply can carry an error and still have data: code 734 is never shown, and any
				// other code pops a dialog, yet the reply is rendered either way.
				ErrorMsg errorMsg = result.getErrorMsg();
				if (errorMsg != null
						&& !errorMsg.getCode().equals("734")) {
					handleError(errorMsg.getCode(), errorMsg.getDescription());
				}
				// The reply is stored before rendering, so the coupon screen always gets the
				// latest one.
				mCheckOutResponseInfo = result;
				setOrderPreviewInfo(result);
				// The submit item appears only after a reply arrives, and after an error reported
				// through onError it stays hidden.
				showMenu();
			}

			@Override
			public void onError(String code, String description) {
				handleError(code, description);
			}
		};

		// The observer ties the resolver's state to three views: the content scroll view, the
		// loading view and the error view.
		ContentStateObserver observer = new ContentStateObserver();
		View rootView = this.getWindow().getDecorView()
				.findViewById(android.R.id.content);
		observer.setView(rootView, R.id.checkout_content_scrollview,
				R.id.loading, R.id.error);
		observer.setResolver(mResolver);
		// The resolver is marked visible before the query starts, so a reply can be delivered
		// while the page is in the foreground.
		mResolver.setVisible(true);
		mResolver.startQuery();
	}

	/**
	 * Renders a checkout reply. The section setters run first because they also write the server's
	 * chosen address, shipping type, payment type, invoice title and split flag back into
	 * mCheckOutRequestInfo.
	 */
	private void setOrderPreviewInfo(CheckOutResponseInfo result) {

		LinearLayout layoutContent = (LinearLayout) findViewById(R.id.layout_checkout_content);
		layoutContent.setVisibility(View.VISIBLE);

		setShippingAddressInfo(result);
		setShippingType(result);
		setPayType(result);
		setInvoice(result);
		setItems(result);

		RelativeLayout pricelayout = (RelativeLayout) findViewById(R.id.checkout_shipping_price);
		RelativeLayout pointExchangelayout = (RelativeLayout) findViewById(R.id.checkout_subtotal_point);
		RelativeLayout chargelayout = (RelativeLayout) findViewById(R.id.checkout_commission_charge);
		RelativeLayout pointlayout = (RelativeLayout) findViewById(R.id.checkout_use_point);
		RelativeLayout balancelayout = (RelativeLayout) findViewById(R.id.checkout_use_balance);
		RelativeLayout scountamountlayout = (RelativeLayout) findViewById(R.id.checkout_salerulediscountamount_price);
		RelativeLayout changeamountlayout = (RelativeLayout) findViewById(R.id.checkout_changeamount_price);
		RelativeLayout neweggticketlayout = (RelativeLayout) findViewById(R.id.checkout_use_neweggticket);

		TextView txtSubtotalprice = (TextView) findViewById(R.id.checkout_subtotal_price_value);
		TextView txtTotalprice = (TextView) findViewById(R.id.checkout_total_price);

		// With no amount info, every optional price row is hidden and both totals show zero.
		if (result.getSOAmountInfo() != null) {
			SOAmountInfo soAmount = result.getSOAmountInfo();
			TextView txtShippingPrice = (TextView) findViewById(R.id.checkout_shipping_price_value);
			// A shipping price of zero or less is shown as free, in green.
			if (soAmount.getShippingPrice() > 0) {
				txtShippingPrice.setText(StringUtil.priceToString(soAmount
						.getShippingPrice()));
				txtShippingPrice.setTextColor(getResources().getColor(
						R.color.orange));
			} else {
				txtShippingPrice.setText("免运费");
				txtShippingPrice
						.setTextColor(getResources().getColor(R.color.green));
			}

			// 计算商品总价
			double totalPrice = 0;
			// Point-only items are summed as points, not money, at price × quantity × 10. For
			// example, a price of 5.0 with quantity 3 adds 150, and the int cast drops any
			// fraction left after each item.
			int totalPoint = 0;
			List<ShoppingItemInfo> shoppingItems = result.getShoppingItem();
			if (shoppingItems != null && shoppingItems.size() > 0) {
				for (ShoppingItemInfo item : shoppingItems) {
					// The subtotal is built here from the reply's items, while the total payable
					// further down comes straight from the server.
					if (!item.getPrice().isPointOnly())
						totalPrice += item.getPrice().getCurrentPrice()
								* item.getQuantity();
					else {
						totalPoint = (int) (totalPoint + item.getPrice()
								.getCurrentPrice() * item.getQuantity() * 10);
					}
				}
			}

			if (totalPoint > 0) {
				TextView txtPoint = (TextView) findViewById(R.id.checkout_subtotal_point_value);
				txtPoint.setText(totalPoint + "积分");
				pointExchangelayout.setVisibility(View.VISIBLE);
			} else {
				pointExchangelayout.setVisibility(View.GONE);
			}

			// 商品总价
			txtSubtotalprice.setText(StringUtil.priceToString(totalPrice));

			// 佣金费用
			if (soAmount.getCommissionCharge() > 0) {
				TextView txtPrice = (TextView) findViewById(R.id.checkout_commission_charge_value);
				txtPrice.setText(StringUtil.priceToString(soAmount
						.getCommissionCharge()));
				chargelayout.setVisibility(View.VISIBLE);
			} else
				chargelayout.setVisibility(View.GONE);

			// The point row appears only for order types other than 4 and 5, and only when the
			// customer has valid points. Otherwise the stored used-point amount is reset to 0 and
			// the row is hidden.
			if (result.getSoType() != 4
					&& result.getSoType() != 5
					&& NeweggApp.instace().getValidScore() > 0) {
				// 积分
				mMinCustomerUsedPoint = soAmount.getMinUsedPoint();
				mMaxCustomerUsedPoint = soAmount.getMaxUsedPoint();
				TextView txtUsepoint = (TextView) findViewById(R.id.checkout_use_point_value);
				// The point amount is divided by 10 for display, so 250 shows as a deduction of
				// priceToString(25.0).
				txtUsepoint.setText("-"
						+ StringUtil.priceToString(Math.abs((float) soAmount
								.getCustomerPointAmount()) / 10));
				pointlayout.setVisibility(View.VISIBLE);
			} else {
				CheckoutStorageUtil.setCUSTOMERUSEDPOINTAMOUNT(0);
				pointlayout.setVisibility(View.GONE);
			}

			// 预付款
			if (NeweggApp.instace().getValidPrepay() > 0) {
				TextView txtUsebalance = (TextView) findViewById(R.id.checkout_use_balance_value);
				txtUsebalance.setText("-"
						+ StringUtil.priceToString(Math.abs(soAmount
								.getPrePayAmt())));
				balancelayout.setVisibility(View.VISIBLE);
			} else {
				balancelayout.setVisibility(View.GONE);
			}

			// This test is for non-zero, not positive, so a negative discount also shows, as a
			// deduction.
			if (soAmount.getSaleRuleDiscountAmount() != 0) {
				TextView txtPrice = (TextView) findViewById(R.id.checkout_salerulediscountamount_price_value);
				txtPrice.setText("-"
						+ StringUtil.priceToString(Math.abs(soAmount
								.getSaleRuleDiscountAmount())));
				scountamountlayout.setVisibility(View.VISIBLE);
			} else {
				scountamountlayout.setVisibility(View.GONE);
			}

			if (Math.abs(soAmount.getChangeAmount()) != 0) {
				TextView txtPrice = (TextView) findViewById(R.id.checkout_changeamount_price_value);
				txtPrice.setText("-"
						+ StringUtil.priceToString(Math.abs(soAmount
								.getChangeAmount())));
				changeamountlayout.setVisibility(View.VISIBLE);
			} else
				changeamountlayout.setVisibility(View.GONE);

			// 纽蛋券
			TextView txtUseneweggticket = (TextView) findViewById(R.id.checkout_use_neweggticket_value);
			// The coupon value is always filled in, even when zero; the row's visibility is not
			// changed here.
			txtUseneweggticket.setText("-"
					+ StringUtil.priceToString(Math.abs(soAmount
							.getPromotionCodeDiscountAmount())));

			// 实付金额
			txtTotalprice.setText(StringUtil
					.priceToString(soAmount.getTotalAmount()));
		} else {

			pricelayout.setVisibility(View.GONE);
			pointExchangelayout.setVisibility(View.GONE);
			chargelayout.setVisibility(View.GONE);
			pointlayout.setVisibility(View.GONE);
			balancelayout.setVisibility(View.GONE);
			scountamountlayout.setVisibility(View.GONE);
			changeamountlayout.setVisibility(View.GONE);
			neweggticketlayout.setVisibility(View.GONE);
			// The zero totals are literal strings here, not formatted through priceToString.
			txtSubtotalprice.setText("￥0.00");
			txtTotalprice.setText("￥0.00");
		}
	}

	/**
	 * Rebuilds the item list from scratch on each reply, removing the old rows first so a refresh
	 * does not duplicate them. An empty or null list leaves the old rows in place.
	 */
	private void setItems(CheckOutResponseInfo result) {
		// 商品列表
		if (result.getShoppingItem() != null
				&& result.getShoppingItem().size() > 0) {

			LinearLayout layout = (LinearLayout) findViewById(R.id.layout_checkout_orders);
			layout.removeAllViews();

			List<ShoppingItemInfo> items = result.getShoppingItem();

			for (int i = 0; i < items.size(); i++) {
				ShoppingItemInfo item = items.get(i);
				View convertView = creteItemView(item);
				layout.addView(convertView);
			}
		}
	}
	
	/**
	 * Used after InvoiceSetting returns. It shows the typed title without re-querying, and applies
	 * the same type-1 rule that hides the invoice section.
	 */
	private void setInvoice() {
		// 发票
		TextView txtInvoicename = (TextView) findViewById(R.id.checkout_invoice_name);
		txtInvoicename.setText("发票抬头:" + mInvoiceName);

		LinearLayout layout_invoice = (LinearLayout) findViewById(R.id.layout_checkout_invoice);
		if (NeweggApp.instace().getType() == 1) {
			layout_invoice.setVisibility(View.GONE);
		} else {
			layout_invoice.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Chooses the invoice title in this order: the title the user typed, then the server's invoice
	 * name, then the receiver's name, and writes the choice into the request. When none exists,
	 * the title is set to null, so isInvoiceTypeValid blocks submission.
	 */
	private void setInvoice(CheckOutResponseInfo result) {
		// 发票
		TextView txtInvoicename = (TextView) findViewById(R.id.checkout_invoice_name);
		// This branch does not touch the request, because onActivityResult already stored the
		// typed title there.
		if(mInvoiceName!= null){
			txtInvoicename.setText("发票抬头:" + mInvoiceName);
		} else if (result.getInvoiceInfo() != null
				&& result.getInvoiceInfo().getName() != null) {
			InvoiceInfo invoice = result.getInvoiceInfo();
			mCheckOutRequestInfo.setInvoiceName(invoice.getName());
			txtInvoicename.setText("发票抬头:" + invoice.getName());
		} else if (result.getShippingAddressInfo() != null
				&& result.getShippingAddressInfo().getReceiveName() != null) {
			mCheckOutRequestInfo.setInvoiceName(result.getShippingAddressInfo()
					.getReceiveName());
			txtInvoicename.setText("发票抬头:"
					+ result.getShippingAddressInfo().getReceiveName());
		} else {
			mCheckOutRequestInfo.setInvoiceName(null);
			txtInvoicename.setText("输入发票抬头");
		}
		LinearLayout layout_invoice = (LinearLayout) findViewById(R.id.layout_checkout_invoice);
		if (NeweggApp.instace().getType() == 1) {
			layout_invoice.setVisibility(View.GONE);
		} else {
			layout_invoice.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The chosen payment type is copied into the request. With none, -1 is written to both stored
	 * values and to the request, so isPaymentMethodValid fails until one is picked.
	 */
	private void setPayType(CheckOutResponseInfo result) {
		TextView txtPaymentname = (TextView) findViewById(R.id.checkout_paytype_paymentname);
		if (result.getPayTypeInfo() != null) {
			PayTypeInfo payType = result.getPayTypeInfo();
			mCheckOutRequestInfo.setPayTypeID(payType.getPayTypeId());
			txtPaymentname.setText(payType.getPayMentName());
		} else {
			txtPaymentname.setText("选择支付方式");
			CheckoutStorageUtil.setPAYTYPEID(-1);
			CheckoutStorageUtil.setPAYTYPE(-1);
			mCheckOutRequestInfo.setPayTypeID(-1);
		}
	}

	/**
	 * Mirrors the shipping type into the request. A missing type sets the ID to -1, which keeps
	 * submission blocked through isShippingMethodValid.
	 */
	private void setShippingType(CheckOutResponseInfo result) {
		// 配送方式

		TextView txtShiptypeNote = (TextView) findViewById(R.id.checkout_shiptype_shiptypenote);
		TextView txtShiptypename = (TextView) findViewById(R.id.checkout_shiptype_shiptypename);
		if (result.getShipTypeInfo() != null) {

			// Split type 0 means no split note and the split flag is cleared. Type 1 forces a
			// split. Any other value keeps whatever split choice the request already holds, which
			// the shipping screen may have set.
			if (result.getSplitType() != 0) {
				if (result.getSplitType() == 1) {
					txtShiptypeNote
							.setText(getResources().getString(
									R.string.checkout_shippingmethod_split));
					mCheckOutRequestInfo.setSplit(true);
				} else {
					if (mCheckOutRequestInfo.isSplit()) {
						txtShiptypeNote
								.setText(getResources().getString(
										R.string.checkout_shippingmethod_split));
						mCheckOutRequestInfo.setSplit(true);
					} else {
						txtShiptypeNote
								.setText(getResources()
										.getString(
												R.string.checkout_shippingmethod_nosplit));
						mCheckOutRequestInfo.setSplit(false);
					}
				}

				txtShiptypeNote.setVisibility(View.VISIBLE);
			} else {
				mCheckOutRequestInfo.setSplit(false);
				txtShiptypeNote.setVisibility(View.GONE);
			}

			ShippingTypeInfo shipType = result.getShipTypeInfo();
			mCheckOutRequestInfo.setShippingTypeID(shipType.getShipTypeId());
			String strShipType = shipType.getShipTypeName();
			// Kept for the analytics event sent after an order is placed.
			mSelectShippingType = shipType.getShipTypeName();
			// The price is appended to the name, and when it is zero the name gets " (免运费)"
			// instead.
			if (shipType.getShippingPrice() > 0) {
				strShipType = strShipType + "运费: "
						+ StringUtil.priceToString(shipType.getShippingPrice());
			} else {
				strShipType = strShipType + " (免运费)";
			}
			txtShiptypename.setText(strShipType);
		} else {
			txtShiptypeNote.setVisibility(View.GONE);
			txtShiptypename.setText("选择配送方式");
			mCheckOutRequestInfo.setShippingTypeID(-1);
		}
	}

	private void setShippingAddressInfo(CheckOutResponseInfo result) {
		TextView txtContact = (TextView) findViewById(R.id.checkout_shippingaddress_contact);
		TextView txtPhone = (TextView) findViewById(R.id.checkout_shippingaddress_phone);
		TextView txtArea = (TextView) findViewById(R.id.checkout_shippingaddress_area);
		TextView txtZip = (TextView) findViewById(R.id.checkout_shippingaddress_zip);
		TextView txtAddr = (TextView) findViewById(R.id.checkout_shippingaddress_addr);

		if (result.getShippingAddressInfo() != null) {
			ShippingAddressInfo shippingAddress = result
					.getShippingAddressInfo();
			// The server's address ID goes into the request, so isShippingAddressValid passes once
			// a reply includes an address.
			mCheckOutRequestInfo.setShippingAddressID(shippingAddress
					.getSysNo());
			txtContact.setVisibility(View.VISIBLE);
			txtPhone.setVisibility(View.VISIBLE);
			txtArea.setVisibility(View.VISIBLE);
			txtZip.setVisibility(View.VISIBLE);
			txtAddr.setVisibility(View.VISIBLE);
			txtContact.setText(shippingAddress.getContact());
			txtPhone.setText(shippingAddress.getCellPhone());
			txtArea.setText(shippingAddress.getReceiveArea());
			txtZip.setText(shippingAddress.getZipCode());
			txtAddr.setText(shippingAddress.getAddress());
		} else {
			// Without an address, only the contact line stays, reused as the prompt; the other
			// four lines are hidden. The next reply with an address makes them visible again.
			txtContact.setText("选择收货地址");
			txtPhone.setVisibility(View.GONE);
			txtArea.setVisibility(View.GONE);
			txtZip.setVisibility(View.GONE);
			txtAddr.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds one order row: image, title, up to two group properties, quantity, gift points, cash
	 * rebate and line price. It also adds a list of gifts and attachments when the item has any.
	 */
	private View creteItemView(ShoppingItemInfo item) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = inflater.inflate(R.layout.orderpreview_item_cell,
				null);

		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.orderpreview_item_image);
		// The placeholder shows until ImageLoaderUtil replaces it; with no image URL the
		// placeholder stays.
		imageView.setImageResource(R.drawable.loadingimg);

		if (item.getImageUrl() != null) {
			String imageUrl = ImageUrlUtil.getImageUrl(item.getImageUrl(),
					60);
			ImageLoaderUtil.displayImage(imageUrl, imageView);

		}

		TextView txtTitle = (TextView) convertView
				.findViewById(R.id.orderpreview_item_title);

		TextView txtProperty = (TextView) convertView
				.findViewById(R.id.orderpreview_item_property);
		ProductGroupPropertyInfo groupPropertyInfo = item
				.getGroupPropertyInfo();
		// Properties are joined as "p1:v1;p2:v2". A pair counts only when both parts are non-null,
		// so with only the second pair the text starts with ";". With neither pair the property
		// line is hidden.
		if (groupPropertyInfo != null) {
			StringBuffer buff = new StringBuffer();

			String propertyDescription1 = groupPropertyInfo
					.getPropertyDescription1();
			String valueDescription1 = groupPropertyInfo
					.getValueDescription1();
			if (propertyDescription1 != null && valueDescription1 != null) {
				buff.append(propertyDescription1 + ":" + valueDescription1);
			}

			String propertyDescription2 = groupPropertyInfo
					.getPropertyDescription2();
			String valueDescription2 = groupPropertyInfo
					.getValueDescription2();

			if (propertyDescription2 != null && valueDescription2 != null) {
				buff.append(";" + propertyDescription2 + ":"
						+ valueDescription2);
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

		TextView txtQty = (TextView) convertView
				.findViewById(R.id.orderpreview_item_qty);
		txtQty.setTextColor(getResources().getColor(R.color.blue2));

		TextView txtWarehouse = (TextView) convertView
				.findViewById(R.id.orderpreview_item_warehouse);

		TextView txtCashRebate = (TextView) convertView
				.findViewById(R.id.orderpreview_item_cashrebate);
		TextView txtPrice = (TextView) convertView
				.findViewById(R.id.orderpreview_item_price);

		txtTitle.setText(item.getTitle());
		txtQty.setText("数量: " + item.getQuantity());

		// Gift points shown are per-unit points × quantity; for example, 20 points with quantity 2
		// shows 40.
		if (item.getPresentPoint() > 0) {
			txtWarehouse.setVisibility(View.VISIBLE);
			txtWarehouse.setText("赠送积分:" + item.getPresentPoint()
					* item.getQuantity());
		} else {
			txtWarehouse.setVisibility(View.GONE);
		}

		LinearLayout cashRebateContainer = (LinearLayout) convertView
				.findViewById(R.id.orderpreview_item_cashrebate_layout);
		// The rebate shown is the per-unit rebate × quantity, formatted by priceToString.
		if (item.getPrice().hasCashRebate()) {
			cashRebateContainer.setVisibility(View.VISIBLE);
			double totalCashRebate = item.getPrice().getCashRebate()
					* item.getQuantity();
			txtCashRebate.setText("已返现" + StringUtil.priceToString(totalCashRebate)
					+ "元");
		} else {
			cashRebateContainer.setVisibility(View.GONE);
		}

		double totalPrice = item.getPrice().getCurrentPrice()
				* item.getQuantity();
		// The points string is always built, using the same ×10 rule as the subtotal in
		// setOrderPreviewInfo, but it is shown only for point-only items.
		String itemPoint = StringUtil.getPointToString(item.getPrice()
				.getCurrentPrice()
				* item.getQuantity()
				* 10)
				+ "积分";

		// 显示纯积分商品：PlaceOrder中(总价)中的(合计金额)
		if (item.getPrice() != null && !item.getPrice().isPointOnly()) {
			txtPrice.setText(StringUtil.priceToString(totalPrice));
		} else
			txtPrice.setText(itemPoint);

		if (hasAttachmentsOrGifts(item)) {
			ViewStub stub = (ViewStub) convertView
					.findViewById(R.id.orderpreview_item_cell_viewstub_attachmentspresents);
			// The stub is inflated only when needed. Gifts are added before attachments, so gifts
			// always come first in the list.
			ViewGroup viewGroup = (ViewGroup) stub.inflate();
			setItemGifts(item.getGiftList(), viewGroup);
			setItemAttachments(item.getAttachmentItemList(), viewGroup);
		}
		return convertView;
	}

	/**
	 * && binds tighter than ||, so this is true when either list is non-null and non-empty.
	 */
	private boolean hasAttachmentsOrGifts(ShoppingItemInfo item) {
		return item.getAttachmentItemList() != null
				&& item.getAttachmentItemList().size() > 0
				|| item.getGiftList() != null && item.getGiftList().size() > 0;
	}

	/**
	 * Adds one text line per gift, with the "[赠品]" tag at characters 0–3 in orange and the rest,
	 * from the space onward, in black.
	 */
	private void setItemGifts(List<ProductInfo> gifts, ViewGroup container) {
		if (gifts != null) {

			for (ProductInfo info : gifts) {

				TextView textView = new TextView(this);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.textsize_m));

				SpannableString text = new SpannableString("[赠品] "
						+ info.getTitle());
				text.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								R.color.orange)), 0, 4,
						0);
				text.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.black)), 4, text.length(),
						0);
				textView.setText(text);

				container.addView(textView);
			}
		}
	}

	/**
	 * Same layout as setItemGifts, with the "[附件]" tag spanning characters 0–3 in orange.
	 */
	private void setItemAttachments(List<ProductInfo> attachments,
			ViewGroup container) {
		if (attachments != null) {

			for (ProductInfo info : attachments) {

				TextView textView = new TextView(this);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.textsize_m));

				SpannableString text = new SpannableString("[附件] "
						+ info.getTitle());
				text.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								R.color.orange)), 0, 4,
						0);
				text.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.black)), 4, text.length(),
						0);
				textView.setText(text);

				container.addView(textView);
			}
		}
	}

	/**
	 * Shows a non-cancelable progress dialog, creates the order in the background, and on success
	 * hands the result to goToThankyou.
	 */
	public void placeOrder() {
		mProgressDialog = ProgressDialog.show(this, "", "正在提交订单，请稍候...",
				false);
		new AsyncTask<Void, Void, CreateSOResultInfo>() {
			// Written by doInBackground and read by onPostExecute. AsyncTask runs those in order,
			// so the value set on the worker thread is visible on the UI thread.
			String errorMessage = null;

			@Override
			protected CreateSOResultInfo doInBackground(Void... params) {
				CreateSOResultInfo result = null;
				try {
					// The value is set again here, right before the order is created.
					mCheckOutRequestInfo
							.setIsPhoneOrder(4);
					result = new CheckOutService()
							.createOrder(mCheckOutRequestInfo);
				} catch (JsonParseException e) {
					errorMessage = getResources().getString(
							R.string.json_error_message);
				} catch (IOException e) {
					errorMessage = getResources().getString(
							R.string.web_io_error_message);
				} catch (ServiceException e) {
					if (e.isClientError()) {
						errorMessage = getResources().getString(
								R.string.web_client_error_message);
					} else {
						errorMessage = getResources().getString(
								R.string.web_server_error_message);
					}
				} catch (BizException e) {
					errorMessage = e.getDescription();
				}
				return result;
			}

			@Override
			protected void onPostExecute(CreateSOResultInfo result) {
				// The progress dialog is dismissed before either outcome, including failure.
				mProgressDialog.dismiss();
				if (result == null) {
					if (errorMessage == null) {
						// With no message to show, a generic toast is shown; with a message, the
						// message goes to the showError popup.
						NeweggToast.show(OrderPreview.this, "调用服务出现错误");
					} else {
						showError(errorMessage);

					}
				} else {

					switch (mCheckoutType) {
					case 0: // checkout from the cart
						// The cart is emptied only for checkout type 0; other types keep the
						// cart's contents.
						Cart.getInstance().empty();
						break;
					default:
						break;
					}
					goToThankyou(result);
				}
			}

		}.execute();
	}

	/**
	 * Sends analytics for the new order, then opens ThankYou with the order details. finish()
	 * removes this page, so Back cannot return to an order already submitted.
	 */
	private void goToThankyou(CreateSOResultInfo result) {
		sendOrderTag(result.getSONumber(), result.getSOAmount(),
				result.getPayTypeName(), mCustomerNumber);
		ShopAction9List coreMetrics = result.getCoreMetrics();

		// One shop-action tag is sent per product entry the server returns, each with the order's
		// number and total.
		if (coreMetrics != null && coreMetrics.getShopAction9List() != null
				&& coreMetrics.getShopAction9List().size() > 0) {
			List<ShopAction9> ShopActionList = coreMetrics.getShopAction9List();
			for (int i = 0; i < ShopActionList.size(); i++) {
				ShopAction9 shopAction = ShopActionList.get(i);
				sendShopAction9Tag(shopAction.getProductID(),
						shopAction.getProductName(), mCustomerNumber,
						result.getSOAmount(), result.getSONumber());
			}
		}

		UMengEventUtil.addEvent(this,
				getString(R.string.event_id_place_order),
				getString(R.string.event_key_shiptype), mSelectShippingType);
		UMengEventUtil.addEvent(this,
				getString(R.string.event_id_place_order),
				getString(R.string.event_key_paytype), result.getPayTypeName());

		Bundle bundle = new Bundle();
		bundle.putInt(INTENT_SONUMBER_KEY, result.getSONumber());
		bundle.putDouble(INTENT_PRICE_KEY, result.getSOAmount());
		// The payment type ID comes from the request, not from the result.
		bundle.putInt(INTENT_PAYTYPEID_KEY, mCheckOutRequestInfo.getPayTypeID());
		bundle.putString(INTENT_PAYTYPENAME_KEY, result.getPayTypeName());
		bundle.putBoolean(INTENT_CANPAYONPHONE_KEY, result.isIsShowPayType());
		// ThankYou reads the order result and the pay type under these two keys.
		bundle.putSerializable("INTENT_CHECK_OUT_RESULT", result);
		bundle.putSerializable(INTENT_ISONLINEPAY_KEY, mCheckOutResponseInfo.getPayTypeInfo());
		bundle.putString(INTENT_ORDERDATE_KEY, result.getOrderDate());
		bundle.putInt("checkout type", mCheckoutType);
		IntentUtil.deliverToNextActivity(this, ThankYou.class, bundle);
		finish();
	}

	private void sendShopAction9Tag(String productID, String productName,
			String customerID, double totalOrderValue, int orderNumber) {
		ShopActionTag shopTag = new ShopActionTag("Https", "9");
		shopTag.setPageID("ADCheckout");
		shopTag.setCategoryID("ADShop");
		shopTag.setProductID(productID);

		// Java always supports UTF-8, so the catch does not run in practice and pName holds the
		// encoded name.
		String pName = null;
		try {
			pName = URLEncoder.encode(productName, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}

		shopTag.setProductName(pName);

		shopTag.setCustomerID(customerID);
		// String concatenation uses Double.toString, so a total of 199 is sent as "199.0".
		shopTag.setTotalOrderValue(totalOrderValue + "");
		shopTag.setOrderNumber(orderNumber + "");
		shopTag.sendTagRequest();
	}

	private void sendOrderTag(int orderID, double orderSubtotal,
			String orderShipping, String customerID) {
		OrderTag oTag = new OrderTag("Https");
		oTag.setPageID("Android10");
		oTag.setOrderID(String.valueOf(orderID));
		oTag.setOrderSubtotal(String.valueOf(orderSubtotal));

		String ship = null;
		try {
			// The payment type name passed in as orderShipping is URL-encoded the same way as the
			// product name in sendShopAction9Tag.
			ship = URLEncoder.encode(orderShipping, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}

		oTag.setOrderShipping(ship);
		oTag.setCustomerID(customerID);
		oTag.sendTagRequest();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only OK and CANCELED are handled; any other result code leaves the submit item hidden.
		if (resultCode == RESULT_OK) {
			// The invoice title needs no new query: it is stored in the request and in
			// mInvoiceName, and the menu is shown directly.
			if (requestCode == REQUEST_CODE_INVOICETYPE) {
				String invoiceName = data.getStringExtra("RESULT_INVOICENAME");
				mCheckOutRequestInfo.setInvoiceName(invoiceName);
				mInvoiceName = invoiceName;
				setInvoice();
				showMenu();
			} else if (requestCode == REQUEST_CODE_SHIPPINGADDRESS) {
				int shippingAddressID = data.getIntExtra(
						"RESULT_SHIPPINGADDRESS_ID", 0);
				mCheckOutRequestInfo.setShippingAddressID(shippingAddressID);
				this.refreshPage();
			} else if (requestCode == REQUEST_CODE_SHIPPINGMETHOD) {
				int shippingTypeID = data.getIntExtra(
						"RESULT_SHIPPINGTYPE_ID", 0);
				// Split choice, delivery date and time range all come from the shipping screen and
				// are sent on the next query and order.
				boolean split = data.getBooleanExtra("RESULT_SHIPPINGTYPE_SPLIT", false);
				String deliveryDate = data.getStringExtra("RESULT_SHIPPINGTYPE_DELIVERYDATE");
				int timeRangeKey = data.getIntExtra("RESULT_SHIPPINGTYPE_TIMERANGEKEY", 0);
				mCheckOutRequestInfo.setShippingTypeID(shippingTypeID);
				mCheckOutRequestInfo.setSplit(split);
				mCheckOutRequestInfo.setDeliveryDate(deliveryDate);
				mCheckOutRequestInfo.setTimeRangeKey(timeRangeKey);
				this.refreshPage();
			} else if (requestCode == REQUEST_CODE_PAYTPYE) {
				int payTypeID = data.getIntExtra("RESULT_PAYTYPE_ID", 0);
				// The online-pay flag is kept only for the ThankYou bundle; it is not sent in the
				// request.
				mIsOnLinePayType = data
						.getBooleanExtra("RESULT_PAYTYPE_ISONLINE", false);
				mCheckOutRequestInfo.setPayTypeID(payTypeID);
				this.refreshPage();
			} else if (requestCode == REQUEST_CODE_USEPOINT) {

				int customerUsedPoint = data.getIntExtra(
						"RESULT_CUSTOMERUSEDPOINT", 0);
				mCheckOutRequestInfo
						.setCustomerUsedPointAmount(customerUsedPoint);
				this.refreshPage();
			} else if (requestCode == REQUEST_CODE_USEBALANCE) {
				boolean isUsedPrePay = data.getBooleanExtra("RESULT_USEPREPAY",
						false);
				mCheckOutRequestInfo.setUsedPrePay(isUsedPrePay);
				this.refreshPage();
			} else if (requestCode == REQUEST_CODE_USENEWEGGTICKET) {
				String promotionCode = data.getStringExtra("RESULT_PROMOTIONCODE");
				mCheckOutRequestInfo.setPromotionCode(promotionCode);
				this.refreshPage();
			}else {
				// Unknown request codes still trigger a fresh checkout query.
				this.requestCheckOut();
			}
		} else if (resultCode == RESULT_CANCELED) {
			// Canceling a child screen changes nothing in the request, so the data already shown
			// is current and the menu can be shown again.
			showMenu();
		}
	}

	/**
	 * These four checks gate submission. IDs of 0 or -1 count as not chosen, and an invoice title
	 * of only whitespace counts as empty.
	 */
	private boolean isShippingAddressValid() {
		return mCheckOutRequestInfo != null
				&& mCheckOutRequestInfo.getShippingAddressID() > 0;
	}

	private boolean isShippingMethodValid() {
		return mCheckOutRequestInfo != null
				&& mCheckOutRequestInfo.getShippingTypeID() > 0;
	}

	private boolean isPaymentMethodValid() {
		return mCheckOutRequestInfo != null
				&& mCheckOutRequestInfo.getPayTypeID() > 0;
	}

	private boolean isInvoiceTypeValid() {
		return mCheckOutRequestInfo != null
				&& mCheckOutRequestInfo.getInvoiceName() != null
				&& mCheckOutRequestInfo.getInvoiceName().trim().length() > 0;
	}

	/**
	 * Shows a service error as a dark popup across the window's full width, 70dp below the top of
	 * the content view, with an alert icon at the left.
	 */
	private void showError(String errorMessage) {
		// Removes carriage returns, newlines, tabs and one escaped character, so the message is
		// laid out as a single flowing text.
		errorMessage = (errorMessage.replaceAll("\r", ""))
				.replaceAll("\n", "").replaceAll("\t", "")
				.replaceAll("\uD83C\uDF4E", "");

		int padding = DisplayUtil.getPxByDp(this, 5);
		TextView textview = new TextView(this);
		textview.setBackgroundColor(getResources().getColor(R.color.black_cc));
		textview.setPadding(padding, padding * 2, padding, padding * 2);
		textview.setText(errorMessage);
		textview.setTextColor(getResources().getColor(R.color.white));
		textview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alert_icon, 0, 0, 0);
		textview.setCompoundDrawablePadding(padding);

		Paint p = new Paint();
	    Rect bounds = new Rect();
	    // A separate Paint set to the view's text size measures the text's single-line width
	    // before the view is laid out.
	    p.setTextSize(textview.getTextSize());
	    p.getTextBounds(errorMessage, 0, errorMessage.length(), bounds);
	    float textWidth = p.measureText(errorMessage);
		
		// popup window
		int width = this.getWindowManager().getDefaultDisplay().getWidth(); 
		
		int paddingTop = textview.getPaddingTop(); 
		int paddingLeft = textview.getPaddingLeft() ; 
		int paddingRight = textview.getPaddingRight(); 
		
		int paddingBottom = textview.getPaddingTop(); 
		Drawable compoundDrawable = textview.getCompoundDrawables()[0]; 
		int compoundDrawableWidth = (compoundDrawable == null) ? 0 : 
		        compoundDrawable.getIntrinsicWidth(); 
		int compoundDrawableHeight = (compoundDrawable == null) ? 0 : 
		            compoundDrawable.getIntrinsicHeight(); 
		int compoundDrawablePadding = textview.getCompoundDrawablePadding(); 
		int compoundPaddingTop = textview.getCompoundPaddingTop(); 
		int compoundPaddingBottom = textview.getCompoundPaddingBottom(); 
		
		// The width left for text is the display width minus the side padding, the icon width and
		// the icon gap.
		int avaiableWidth = width - paddingLeft - paddingRight -
		            compoundDrawableWidth - compoundDrawablePadding; 
		// The line count is the floor of textWidth / avaiableWidth, but at least 1. For example,
		// 900px of text in 400px gives 2, and 300px gives 1.
		int lines = ((int) (textWidth / avaiableWidth)) == 0? 1 : ((int) (textWidth / avaiableWidth)); 
		int height = 0; 
		// Height allows one extra line, (lines + 1) × line height plus padding, and is never less
		// than the icon's height plus compound padding. For example, with 2 lines at 40px and 20px
		// padding on each side, the height is 160.
		if (((lines + 1) * textview.getLineHeight() + paddingTop + paddingBottom) >= 
		            (compoundDrawableHeight + compoundPaddingTop + compoundPaddingBottom)) 
		    height = (lines + 1) * textview.getLineHeight() + paddingTop + paddingBottom; 
		else height = compoundDrawableHeight + compoundPaddingTop + compoundPaddingBottom; 
		
		// The focusable flag lets the popup take touches, and the empty BitmapDrawable background
		// lets a touch outside the popup dismiss it.
		PopupWindow popupWindow = new PopupWindow(textview, width, height, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		View parent = findViewById(android.R.id.content);

		int titleHeight = DisplayUtil.getPxByDp(this, 70);
		popupWindow.showAtLocation(parent, Gravity.TOP, 0, titleHeight);
	}

	@Override
	public void onClick(View v) {
		// The submit item is hidden while a child screen is open; onActivityResult shows it again
		// directly, or through a refresh that ends in onLoaded.
		hideMenu();
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.checkout_shipingaddress:
			Bundle bundle = new Bundle();
			bundle.putString("previous activity", "OrderPreview");
			// The shared request object is passed as an extra, so the child screen gets it as
			// serialized data rather than as this live instance.
			intent.putExtra(INTENT_SHIPPINGADDRESS_KEY, mCheckOutRequestInfo);
			intent.setClass(this, ShippingAddressSetting.class);
			intent.putExtras(bundle);
			this.startActivityForResult(intent, REQUEST_CODE_SHIPPINGADDRESS);
			break;
		case R.id.checkout_shiptype:
			intent.setClass(this, ShippingMethodSetting.class);
			intent.putExtra(INTENT_SHIPPINGMETHOD_KEY, mCheckOutRequestInfo);
			this.startActivityForResult(intent, REQUEST_CODE_SHIPPINGMETHOD);
			break;
		case R.id.checkout_paytype:
			intent.setClass(this, PaymentMethodList.class);
			intent.putExtra(INTENT_PAYMETHOD_KEY, mCheckOutRequestInfo);
			this.startActivityForResult(intent, REQUEST_CODE_PAYTPYE);
			break;
		case R.id.checkout_invoice:
			intent.setClass(this, InvoiceSetting.class);
			// The invoice screen gets only the current title string, not the whole request.
			intent.putExtra(INTENT_INVOICE_KEY,
					mCheckOutRequestInfo.getInvoiceName());
			this.startActivityForResult(intent, REQUEST_CODE_INVOICETYPE);
			break;
		case R.id.checkout_use_point:
			intent.setClass(this, PointSetting.class);
			intent.putExtra(INTENT_USE_POINT_KEY, mCheckOutRequestInfo);
			// The point screen gets the request, the current used points and the min and max
			// points from the last reply.
			intent.putExtra(INTENT_USE_POINT, mCheckOutRequestInfo.getCustomerUsedPointAmount());
			intent.putExtra(INTENT_USE_POINT_MAXPOINT, mMaxCustomerUsedPoint);
			intent.putExtra(INTENT_USE_POINT_MINPOINT, mMinCustomerUsedPoint);
			this.startActivityForResult(intent, REQUEST_CODE_USEPOINT);
			break;
		case R.id.checkout_use_balance:
			intent.setClass(this, BalanceSetting.class);
			intent.putExtra(INTNET_USE_BALANCE_KEY, mCheckOutRequestInfo);
			intent.putExtra(INTNET_USE_BALANCE, mCheckOutRequestInfo.isUsedPrePay());
			this.startActivityForResult(intent, REQUEST_CODE_USEBALANCE);
			break;
		case R.id.checkout_use_neweggticket:
			intent.setClass(this, NeweggTicketSetting.class);
			// Only the coupon screen also gets the last checkout reply.
			intent.putExtra(INTNET_USE_TICKET_RESPONSEINFO, mCheckOutResponseInfo);
			intent.putExtra(INTNET_USE_TICKET_REQUESTINFO, mCheckOutRequestInfo);
			this.startActivityForResult(intent, REQUEST_CODE_USENEWEGGTICKET);
			break;
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (menu != null) {
			menu.clear();
		}
		// The single submit item is rebuilt on each invalidate, and the menu is cleared first so
		// items do not pile up. It is visible only when mNewDataLoaded is set.
		menu.add("提交订单").setVisible(mNewDataLoaded)
				.setIcon(R.drawable.ic_menu_ok)
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						boolean isValid = false;
						// Checks stop at the first failure, in the order address, shipping,
						// payment, invoice, and show a toast for that one.
						if (!isShippingAddressValid()) {
							NeweggToast.show(OrderPreview.this, "请选择送货地址");
						} else if (!isShippingMethodValid()) {
							NeweggToast.show(OrderPreview.this, "请选择配送方式");
						} else if (!isPaymentMethodValid()) {
							NeweggToast.show(OrderPreview.this, "请选择支付方式");
						} else if (!isInvoiceTypeValid()) {
							NeweggToast.show(OrderPreview.this, "请填写发票内容");
						} else {
							isValid = true;
						}

						if (isValid) {
							// A confirmation dialog stands between a valid form and placeOrder; No
							// just closes it.
							DialogUtil.getAlertDialog(OrderPreview.this,
									"温馨提示", "确认提交订单？", "是",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											OrderPreview.this.placeOrder();
										}
									}, "否", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).show();

						}
						return false;
					}
				}).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's up button asks for the same exit confirmation as Back.
		case android.R.id.home:
			checkExitPage();
			break;
		}
		return false;
	}
}
