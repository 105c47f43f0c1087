/*
 * Shows one order's details for the signed-in customer and lets the user pay for it or cancel it
 * from the action bar. onCreate reads the order number from the intent and starts a query through
 * a CBContentResolver. When the result arrives, setOrderDetail fills each section of the layout,
 * hides the sections that have no data, and the menu is rebuilt. The loaded OrderDetailsInfo is
 * shared state: the click handlers, the menu and both payment starters read it, so they act on the
 * most recently loaded order. Both the broadcast receiver (registered in onCreate, unregistered in
 * onDestroy) and the startAliPay callback end in onPaySuccess.
 */
package com.bellelor.app.activity.order;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.home.Main;
import com.bellelor.app.activity.myaccount.MyOrderTracking;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.ui.widgets.NeweggTextView;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.framework.util.UMengEventUtil;
import com.bellelor.lib.BizException;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.cart.ShoppingItemInfo;
import com.bellelor.lib.entity.checkout.InstallmentInfo;
import com.bellelor.lib.entity.checkout.PayTypeInfo;
import com.bellelor.lib.entity.checkout.SOAmountInfo;
import com.bellelor.lib.entity.checkout.ShippingTypeInfo;
import com.bellelor.lib.entity.client.PaySec;
import com.bellelor.lib.entity.myaccount.OrderDetailsInfo;
import com.bellelor.lib.entity.myaccount.OrderInfo;
import com.bellelor.lib.entity.myaccount.ShippingAddressInfo;
import com.bellelor.lib.entity.product.ProductGroupPropertyInfo;
import com.bellelor.lib.pay.alipay.MobileSecurePayer;
import com.bellelor.lib.pay.uppay.UPPayAsyncTask;
import com.bellelor.lib.pay.uppay.UPPayResultReceiver;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * The status line, the invoice row and the old-for-new row all route to onClick through this
 * listener, while each order item row gets its own anonymous listener.
 */
public class OrderDetail extends BaseActivity implements View.OnClickListener {
	/**
	 * Extra key for passing the whole mOrderDetailInfo to InvoiceInfo, so the receiving screen
	 * must read it under the same key.
	 */
	public static final String INVOICE_INFO_BUNDLE = "invoice info bundle";
	/**
	 * Extra key for passing mOrderDetailInfo to OldChangeNew, read there under this same string.
	 */
	public static final String OLD_CHANGE_NEW_BUNDLE = "old change new bundle";
	/**
	 * Order number from the "SoOrderNumber" extra, or 0 when the extra is absent; it feeds the
	 * query, order tracking, cancellation and both payment calls.
	 */
	private int mSONumber;
	/**
	 * Replaced by a new resolver on every requestOrderDetailData call; its visible flag decides
	 * whether onLoaded applies a result.
	 */
	private CBContentResolver<OrderDetailsInfo> mResolver;
	/**
	 * Null until the first result is loaded; onPrepareOptionsMenu hides both menu items while it
	 * is null.
	 */
	private OrderDetailsInfo mOrderDetailInfo;
	private UPPayResultReceiver mPayResultReceiver;
	/**
	 * Read from the "is from thankyou page" extra in init and used only by onBackPressed.
	 */
	private boolean mIsFromThankYouPage = false;
	/**
	 * Kept as a field so setOrderDetail can detach its click listener for normal invoices.
	 */
	private LinearLayout mLayoutInvoice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init and setTitleTextBold look up views by
		// id.
		setContentView(R.layout.order_detail);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// init must run before the request, since the query reads mSONumber, which init sets.
		init();
		requestOrderDetailData();
		sendTechnicalPropertiesTag();
		
		// The receiver only gets the order's payment data in onLoaded if it already exists when
		// the result arrives.
		registerPayRecevier();
	}
	
	@Override
	public void onBackPressed() {
		// When opened from the thank-you page, Main is started before this screen finishes, so
		// back leads to the home screen instead of the checkout flow.
		if (mIsFromThankYouPage) {
			IntentUtil.deliverToNextActivity(this, Main.class);
		}
		
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		// The resolver is marked visible again on resume; results that arrived while it was hidden
		// were dropped by onLoaded's isVisible check.
		if (mResolver != null) {
			mResolver.setVisible(true);
		}
		
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		// Hiding the resolver while paused makes onLoaded ignore results, so views are not filled
		// while the screen is in the background.
		if (mResolver != null) {
			mResolver.setVisible(false);
		}
		
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		unregisterPayRecevier();
		
		super.onDestroy();
	}
	
	private void registerPayRecevier() {
		// The receiver listens for this payment result action and calls back into onPaySuccess
		// through the OnPaySuccess callback.
		IntentFilter filter = new IntentFilter("com.unionpay.uppay.payResult");
		mPayResultReceiver = new UPPayResultReceiver(new UPPayAsyncTask.OnPaySuccess() {
			
			@Override
			public void handlePaySuccess() {
				OrderDetail.this.onPaySuccess();
			}
		});
		registerReceiver(mPayResultReceiver, filter);
	}
	
	private void unregisterPayRecevier() {
		// Guards against unregistering a receiver that was never created.
		if (mPayResultReceiver != null) {
			unregisterReceiver(mPayResultReceiver);
		}
	}

	private void onPaySuccess() {
		TextView txtStatus = (TextView) findViewById(R.id.orderdetail_order_status);
		// Updates only the visible status text to "pending review (paid)"; no reload is made, so
		// mOrderDetailInfo still holds the old status.
		txtStatus.setText("待审核(已付款)");
		
		NeweggToast.show(this, "支付成功，我们会尽快帮您安排出货");
	}

	private void init() {
		// Falls back to 0 when the caller passed no order number.
		mSONumber = getIntent().getIntExtra("SoOrderNumber",
				0);
		mIsFromThankYouPage = getIntent().getBooleanExtra("is from thankyou page", false);
		setTitleTextBold();
		
		mLayoutInvoice = (LinearLayout) findViewById(R.id.order_detail_invoice);
		mLayoutInvoice.setOnClickListener(this);
		
		LinearLayout layoutOldChangeNew = (LinearLayout) findViewById(R.id.order_detail_oldchangenew);
		layoutOldChangeNew.setOnClickListener(this);
	}
	
	/**
	 * Bolds the section headings by setting fake-bold on each TextView's paint, which does not
	 * change the typeface.
	 */
	private void setTitleTextBold() {
		TextView trackTitle = (TextView) findViewById(R.id.orderdetail_tracking_title);
		TextView addrTitle = (TextView) findViewById(R.id.orderdetail_addr_title);
		TextView installmentTitle = (TextView) findViewById(R.id.orderdetail_installment_title);
		TextView shipTypeTitle = (TextView) findViewById(R.id.orderdetail_shiptype_title);
		TextView payTypeTitle = (TextView) findViewById(R.id.orderdetail_paytype_title);
		TextView invoiceTitle = (TextView) findViewById(R.id.orderdetail_invoice_title);
		TextView oldchangenewTitle = (TextView) findViewById(R.id.orderdetail_oldchangenew_title);
		TextView remarkTitle = (TextView) findViewById(R.id.orderdetail_remark_title);
		TextView orderItemsTitle = (TextView) findViewById(R.id.orderdetail_order_items_title);
		
		TextPaint trackPaint = trackTitle.getPaint();
		TextPaint addrPaint = addrTitle.getPaint();
		TextPaint installmentPaint = installmentTitle.getPaint();
		TextPaint shipTypePaint = shipTypeTitle.getPaint();
		TextPaint payTypePaint = payTypeTitle.getPaint();
		TextPaint invoicePaint = invoiceTitle.getPaint();
		TextPaint oldchangenewPaint = oldchangenewTitle.getPaint();
		TextPaint remarkPaint = remarkTitle.getPaint();
		TextPaint orderItemsPaint = orderItemsTitle.getPaint();
		
		trackPaint.setFakeBoldText(true);
		addrPaint.setFakeBoldText(true);
		installmentPaint.setFakeBoldText(true);
		shipTypePaint.setFakeBoldText(true);
		payTypePaint.setFakeBoldText(true);
		invoicePaint.setFakeBoldText(true);
		oldchangenewPaint.setFakeBoldText(true);
		remarkPaint.setFakeBoldText(true);
		orderItemsPaint.setFakeBoldText(true);
	}
	
	/**
	 * 发送coremetrics统计
	 */
	private void sendTechnicalPropertiesTag() {
		TechnicalPropertiesTag techTag = new TechnicalPropertiesTag(
				"Https");
		// Page and category ids identify this detail view; sendTechnicalProperties reports the
		// cancel action under the same category.
		techTag.setPageID("ADMyOrderDetail");
		techTag.setCategoryID("ADMyOrder");
		techTag.sendTagRequest();
	}
	
    /**
     * Requires mOrderDetailInfo to be loaded. It only ever sets sections to GONE and never back to
     * VISIBLE, so after a reload a section hidden earlier stays hidden even if the new data has
     * content.
     */
    private void setOrderDetail() {
		NeweggTextView txtOrderID = (NeweggTextView) findViewById(R.id.orderdetail_order_orderId);
		NeweggTextView txtTotal = (NeweggTextView) findViewById(R.id.orderdetail_order_total);
		TextView txtStatus = (TextView) findViewById(R.id.orderdetail_order_status);
		NeweggTextView txtSubmit = (NeweggTextView) findViewById(R.id.orderdetail_order_submitted);
		txtOrderID.setHtml(mOrderDetailInfo.getSONumber() + "");
		txtTotal.setHtml(mOrderDetailInfo.getSOAmount());
		txtSubmit.setHtml(mOrderDetailInfo.getOrderDate());
		// The status opens order tracking only when tracking is available. Otherwise it appends
		// "(no tracking log yet)" and removes the drawables, clickability and background so it no
		// longer looks tappable.
		if (mOrderDetailInfo.isShowOrderTracking()) {
			txtStatus.setOnClickListener(this);
			txtStatus.setText(mOrderDetailInfo.getStatus());
		} else {
			txtStatus.setText(mOrderDetailInfo.getStatus() + " (暂无追踪日志)");
			txtStatus.setCompoundDrawables(null, null, null, null);
			txtStatus.setClickable(false);
			txtStatus.setBackgroundColor(Color.TRANSPARENT);
		}
		// The address section is hidden when there is no address and also for electronic gift card
		// orders, even if an address is present.
		if (mOrderDetailInfo.getShippingAddressInfo() != null
				&& mOrderDetailInfo.getSOType() != OrderDetailsInfo.SOTYPE_ELECTRONIC_GIFTCARD) {
			ShippingAddressInfo shippingAddress = mOrderDetailInfo
					.getShippingAddressInfo();
			TextView txtContact = (TextView) findViewById(R.id.orderdetail_shippingaddress_contact);
			TextView txtPhone = (TextView) findViewById(R.id.orderdetail_shippingaddress_phone);
			TextView txtArea = (TextView) findViewById(R.id.orderdetail_shippingaddress_area);
			TextView txtZip = (TextView) findViewById(R.id.orderdetail_shippingaddress_zip);
			TextView txtAddr = (TextView) findViewById(R.id.orderdetail_shippingaddress_addr);
			txtContact.setText(shippingAddress.getContact());
			txtPhone.setText(shippingAddress.getCellPhone());
			txtArea.setText(shippingAddress.getReceiveArea());
			txtZip.setText(shippingAddress.getZipCode());
			txtAddr.setText(shippingAddress.getAddress());
		} else {
			LinearLayout layout = (LinearLayout) findViewById(R.id.layout_orderdetail_shippingaddress);
			layout.setVisibility(View.GONE);
		}

		if (mOrderDetailInfo.getInstallmentInfo() != null) {
			InstallmentInfo installmentInfo = mOrderDetailInfo
					.getInstallmentInfo();
			TextView txtName = (TextView) findViewById(R.id.orderdetail_installment_name);
			TextView txtCreditNumber = (TextView) findViewById(R.id.orderdetail_installment_creditnumber);
			TextView txtIdNumber = (TextView) findViewById(R.id.orderdetail_installment_idnumber);
			TextView txtExpirtdate = (TextView) findViewById(R.id.orderdetail_installment_expirtdate);
			TextView txtContractNumber = (TextView) findViewById(R.id.orderdetail_installment_contractNumber);
			// Each field is prefixed with its label: real name, card number, ID number, expiry and
			// contract number.
			txtName.setText("真实姓名:" + installmentInfo.getName());
			txtCreditNumber.setText("信用卡号:" + installmentInfo.getCreditNumber());
			txtIdNumber.setText("身份证号:" + installmentInfo.getIdNumber());
			txtExpirtdate.setText("有效期:" + installmentInfo.getExpirtDate());
			txtContractNumber.setText("合同号:"
					+ installmentInfo.getContractNumber());
		} else {
			LinearLayout layout = (LinearLayout) findViewById(R.id.layout_orderdetail_installment);
			layout.setVisibility(View.GONE);
		}

		// A null memo and an empty memo both hide the remark section.
		if (mOrderDetailInfo.getOrderMemo() != null
				&& mOrderDetailInfo.getOrderMemo().length() > 0) {
			TextView orderMemo = (TextView) findViewById(R.id.order_detail_remark_content);
			orderMemo.setText(mOrderDetailInfo.getOrderMemo());
		} else {
			LinearLayout layout = (LinearLayout) findViewById(R.id.layout_order_detail_remark);
			layout.setVisibility(View.GONE);
		}

		if (mOrderDetailInfo.getShipTypeInfo() != null
				&& mOrderDetailInfo.getSOType() != OrderDetailsInfo.SOTYPE_ELECTRONIC_GIFTCARD) {
			ShippingTypeInfo shipType = mOrderDetailInfo.getShipTypeInfo();
			TextView txtShiptypename = (TextView) findViewById(R.id.orderdetail_shiptype_shiptypename);
			String strShipType = shipType.getShipTypeName();
			// A price above zero is appended, e.g. price 10 gives the name, a space and
			// priceToString(10); zero or less appends "(free shipping)" instead.
			if (shipType.getShippingPrice() > 0) {
				strShipType += " " + StringUtil.priceToString(shipType.getShippingPrice());
			} else {
				strShipType += "(免运费)";
			}
			txtShiptypename.setText(strShipType);
		} else {
			LinearLayout layout = (LinearLayout) findViewById(R.id.layout_orderdetail_shiptype);
			layout.setVisibility(View.GONE);
		}

		// There is no else branch: with no pay type info the section stays as the layout defines
		// it, and only the text is left unset.
		if (mOrderDetailInfo.getPayTypeInfo() != null) {
			PayTypeInfo payType = mOrderDetailInfo.getPayTypeInfo();
			TextView txtPaymentname = (TextView) findViewById(R.id.orderdetail_paytype_paymentname);
			txtPaymentname.setText(payType.getPayMentName());
		} 

		if (mOrderDetailInfo.getInvoiceInfo() != null) {
			TextView txtInvoicetype = (TextView) findViewById(R.id.txt_order_detail_invoice_type);
			TextView txtInvoicename = (TextView) findViewById(R.id.txt_order_detail_invoice_name);
			// A normal invoice shows its type and title. For orders that are not electronic gift
			// cards it also hides the detail option and detaches mLayoutInvoice's listener, so the
			// row no longer opens InvoiceInfo. VAT invoices hide the title line and stay
			// clickable.
			if (mOrderDetailInfo.getInvoiceInfo().getInvoiceType() == com.bellelor.lib.entity.checkout.InvoiceInfo.INVOICE_TYPE_NORMAL) {
				txtInvoicetype.setText("普通发票");
				txtInvoicename.setText("发票抬头:"
						+ mOrderDetailInfo.getInvoiceInfo().getName());
				if (mOrderDetailInfo.getSOType() != OrderDetailsInfo.SOTYPE_ELECTRONIC_GIFTCARD) {
					LinearLayout layoutInvoiceDetail = (LinearLayout) findViewById(R.id.order_detail_invoice_opt);
					layoutInvoiceDetail.setVisibility(View.GONE);
					mLayoutInvoice.setOnClickListener(null);
				}
			} else {
				txtInvoicetype.setText("增值税发票");
				txtInvoicename.setVisibility(View.GONE);
			}
		} else {
			LinearLayout layout = (LinearLayout) findViewById(R.id.layout_order_detail_invoice);
			layout.setVisibility(View.GONE);
		}
		
		// This section is only hidden here; the row's click listener was attached in init.
		if (mOrderDetailInfo.getOldChangeNewInfo() == null) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.layout_order_detail_oldchangenew);
			layout.setVisibility(View.GONE);
		}

		if (mOrderDetailInfo.getListShoppingItem() != null
				&& mOrderDetailInfo.getListShoppingItem().size() > 0) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.layout_orderdetail_items);
			// Old rows are cleared first so a reload after cancellation does not append a second
			// copy of every item.
			layout.removeAllViews();
			List<ShoppingItemInfo> items = mOrderDetailInfo
					.getListShoppingItem();
			for (int i = 0; i < items.size(); i++) {
				final ShoppingItemInfo item = items.get(i);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View convertView = inflater.inflate(
						R.layout.orderdetail_items_cell, null);

				ImageView imageView = (ImageView) convertView
						.findViewById(R.id.orderdetail_item_image);
				// Extended-warranty items get a fixed service drawable. Other items show the
				// loading placeholder, then a 60-size image when a URL exists.
				if (item.getItemType() == ShoppingItemInfo.ITEM_TYPE_EXTENDWARRENTY) {
					imageView.setImageResource(R.drawable.care_service);
				} else {
					imageView.setImageResource(R.drawable.loadingimg);
					if (item.getImageUrl() != null) {
						ImageLoaderUtil
								.displayImage(ImageUrlUtil.getImageUrl(
										item.getImageUrl(),
										60),
										imageView);
					}
				}
				LinearLayout conLayout = (LinearLayout) convertView
						.findViewById(R.id.orderdetail_item);
				TextView txtTitle = (TextView) convertView
						.findViewById(R.id.orderdetail_item_title);
				TextView txtQty = (TextView) convertView
						.findViewById(R.id.orderdetail_item_qty);
				TextView txtWarehouse = (TextView) convertView
						.findViewById(R.id.orderdetail_item_warehouse);
				TextView txtPrice = (TextView) convertView
						.findViewById(R.id.orderdetail_item_price);
				TextView txtProperty = (TextView) convertView
						.findViewById(R.id.orderdetail_item_properties_text);
				ProductGroupPropertyInfo groupPropertyInfo = item.getGroupPropertyInfo();
				// Builds "P1:V1;P2:V2" from the two property pairs, skipping any pair with a null
				// part. With only the second pair the text starts with ";", and with neither the
				// view keeps its layout visibility.
				if(groupPropertyInfo != null){
					StringBuffer buff = new StringBuffer();
					String propertyDescription1 = groupPropertyInfo.getPropertyDescription1();
					String valueDescription1 = groupPropertyInfo.getValueDescription1();
					if(propertyDescription1 != null && valueDescription1 != null){
						buff.append(propertyDescription1 + ":" + valueDescription1);
					}
					String propertyDescription2 = groupPropertyInfo.getPropertyDescription2();
					String valueDescription2 = groupPropertyInfo.getValueDescription2();
					if(propertyDescription2 != null && valueDescription2 != null){
						buff.append(";" + propertyDescription2 + ":" + valueDescription2);
					}
					if(buff.length() > 0){
						txtProperty.setText(buff.toString());
						txtProperty.setVisibility(View.VISIBLE);
					}
				}
								
				// Gift rows disable their container, show the gift prefix and hide quantity and
				// price.
				if (item.getItemType() == ShoppingItemInfo.ITEM_TYPE_GIFT) {
					conLayout.setEnabled(false);
					TextView giftPre = (TextView) convertView
							.findViewById(R.id.orderdetail_item_gifts_pre);
					giftPre.setVisibility(View.VISIBLE);
					txtQty.setVisibility(View.GONE);
					txtPrice.setVisibility(View.GONE);
				} else {
					// The row price is the line total, e.g. current price 99.5 with quantity 2
					// shows priceToString(199.0).
					txtQty.setText("数量: " + item.getQuantity());
					txtPrice.setText(StringUtil
							.priceToString(item.getPrice()
									.getCurrentPrice()
									* item.getQuantity()));
				}
				txtTitle.setText(item.getTitle());
				// The warehouse view is reused to show bonus points as quantity times points per
				// unit, e.g. 3 × 10 shows "赠送积分:30"; with no points it is hidden.
				if (item.getPresentPoint() > 0) {
					txtWarehouse.setVisibility(View.VISIBLE);
					txtWarehouse.setText("赠送积分:"
							+ (item.getQuantity() * item.getPresentPoint()));
				} else {
					txtWarehouse.setVisibility(View.GONE);
				}
				layout.addView(convertView);
				// The row is tagged with the item's code.
				convertView.setTag(item.getCode());
				// Only items with product status 1, of product item type and with product type 0
				// open ProductDetailActivity, which receives the item under the baseinfo key;
				// every other row is made non-clickable.
				if (item.getProductStatus() == 1
						&& item.getItemType() == ShoppingItemInfo.ITEM_TYPE_PRODUCT
						&& item.getProductType() == 0) {
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							IntentUtil
									.deliverToNextActivity(
											OrderDetail.this,
											ProductDetailActivity.class,
											"com.bellelor.app.activity.product.baseinfo",
											item);
						}
					});
				} else {
					convertView.setClickable(false);
				}
			}
			layout.setFocusable(true);
		}
		// Without SOAmountInfo the whole amount block keeps its layout defaults.
		if (mOrderDetailInfo.getSOAmountInfo() != null) {
			SOAmountInfo soAmount = mOrderDetailInfo.getSOAmountInfo();
			TextView txtShippingPrice = (TextView) findViewById(R.id.orderdetail_shipping_price_value);
			// Shipping shows in orange when it costs something, and in green as "免运费" when it is
			// zero or less.
			if (soAmount.getShippingPrice() > 0) {
				txtShippingPrice
						.setText(StringUtil.priceToString(soAmount
								.getShippingPrice()));
				txtShippingPrice.setTextColor(getResources().getColor(
						R.color.orange));
			} else {
				txtShippingPrice.setText("免运费");
				txtShippingPrice.setTextColor(getResources().getColor(
						R.color.green));
			}
			// Cash and point subtotals are recomputed from the items, not read from soAmount.
			// Point-only items add price × quantity × 10 to totalPoint, e.g. 5 × 2 × 10 = 100
			// shows "100积分"; the compound += narrows the double to int, dropping any fraction.
			double totalPrice = 0;
			int totalPoint = 0;
			List<ShoppingItemInfo> shoppingItems = mOrderDetailInfo.getListShoppingItem();
			if (shoppingItems != null && shoppingItems.size() > 0) {
				for (ShoppingItemInfo item : shoppingItems) {
					if (!item.getPrice().isPointOnly()) {
						totalPrice += item.getPrice().getCurrentPrice()
								* item.getQuantity();
					} else {
						totalPoint += item.getPrice().getCurrentPrice()
								* item.getQuantity() * 10;
					}
				}
			}
			// Each subtotal row is hidden when its sum is zero, which also happens when the item
			// list is null or empty.
			if (totalPoint > 0) {
				TextView txtPoint = (TextView) findViewById(R.id.orderdetail_cashpayamount_point_value);
				txtPoint.setText(totalPoint + "积分");
			} else {
				RelativeLayout pointLayout = (RelativeLayout) findViewById(R.id.orderdetail_cashpayamount_point);
				pointLayout.setVisibility(View.GONE);
			}
			if (totalPrice > 0) {
				TextView txtPrice = (TextView) findViewById(R.id.orderdetail_cashpayamount_price_value);
				txtPrice.setText(StringUtil.priceToString(totalPrice));
			} else {
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderdetail_cashpayamount_price);
				layout.setVisibility(View.GONE);
			}

			// The commission row is shown only for a positive charge.
			if (soAmount.getCommissionCharge() > 0) {
				TextView txtPrice = (TextView) findViewById(R.id.orderdetail_commission_charge_value);
				txtPrice.setText(StringUtil.priceToString(soAmount
						.getCommissionCharge()));
			} else {
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderdetail_commission_charge);
				layout.setVisibility(View.GONE);
			}

			// Point payment is shown as a deduction of its absolute value divided by 10 in float,
			// e.g. -500 or 500 both show "-" + priceToString(50.0).
			if (soAmount.getCustomerPointAmount() != 0) {
				TextView txtPrice = (TextView) findViewById(R.id.orderdetail_pointpayamount_price_value);
				txtPrice.setText("-"
						+ StringUtil.priceToString(Math.abs((float)soAmount.getCustomerPointAmount()) / 10));
			} else {
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderdetail_pointpayamount_price);
				layout.setVisibility(View.GONE);
			}

			// This and each deduction below use the absolute value with a fixed "-", so the sign
			// the server sends does not change the display, e.g. 20 and -20 both show "-" +
			// priceToString(20); a zero value hides its row.
			if (soAmount.getPrePayAmt() != 0) {
				TextView txtPrice = (TextView) findViewById(R.id.orderdetail_prepayamt_price_value);
				txtPrice.setText("-"
						+ StringUtil.priceToString(Math.abs(soAmount
								.getPrePayAmt())));
			} else {
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderdetail_prepayamt_price);
				layout.setVisibility(View.GONE);
			}
			
			if (soAmount.getSaleRuleDiscountAmount() != 0) {
				TextView txtPrice = (TextView) findViewById(R.id.orderdetail_salerulediscountamount_price_value);
				txtPrice.setText("-"
						+ StringUtil.priceToString(Math.abs(soAmount
								.getSaleRuleDiscountAmount())));
			} else {
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderdetail_salerulediscountamount_price);
				layout.setVisibility(View.GONE);
			}
			
			if (soAmount.getPromotionCodeDiscountAmount() != 0) {
				TextView txtPrice = (TextView) findViewById(R.id.orderdetail_promotioncodediscountamount_price_value);
				txtPrice.setText("-"
						+ StringUtil.priceToString(Math.abs(soAmount
								.getPromotionCodeDiscountAmount())));
			} else {
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderdetail_promotioncodediscountamount_price);
				layout.setVisibility(View.GONE);
			}
			
			if (soAmount.getGiftCardPay() != 0) {
				TextView txtPrice = (TextView) findViewById(R.id.orderdetail_giftcardpay_price_value);
				txtPrice.setText("-"
						+ StringUtil.priceToString(Math.abs(soAmount
								.getGiftCardPay())));
			} else {
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderdetail_giftcardpay_price);
				layout.setVisibility(View.GONE);
			}
						
			if (soAmount.getChangeAmount() != 0) {
				TextView txtPrice = (TextView) findViewById(R.id.orderdetail_changeamount_price_value);
				txtPrice.setText("-"
						+ StringUtil.priceToString(Math.abs(soAmount
								.getChangeAmount())));
			} else {
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderdetail_changeamount_price);
				layout.setVisibility(View.GONE);
			}
			// The grand total comes straight from soAmount, not from the subtotals computed above.
			TextView txtTotalprice = (TextView) findViewById(R.id.orderdetail_total_price);
			txtTotalprice.setText(StringUtil
					.priceToString(soAmount.getTotalAmount()));
		}
	}

	/**
	 * Each call builds a fresh resolver and observer, which is how onActivityResult reloads the
	 * order after a cancellation.
	 */
	private void requestOrderDetailData() {
		mResolver = new CBContentResolver<OrderDetailsInfo>() {

			@Override
			public OrderDetailsInfo query() throws JsonParseException,
					IOException, ServiceException, BizException {
				// The query uses the current customer's id together with mSONumber.
				String customerNumber = CustomerAccountManager.getInstance()
						.getCustomer().getId();
				return new MyAccountService().getOrderDetails(customerNumber,
						mSONumber);
			}

			@Override
			public void onLoaded(OrderDetailsInfo result) {
				// Drops null results and results that arrive while the resolver is marked not
				// visible, i.e. between onPause and onResume.
				if (result != null && this.isVisible()) {
					mOrderDetailInfo = result;
					setOrderDetail();
					
					// Triggers onPrepareOptionsMenu again so the pay and cancel items reflect the
					// loaded order.
					invalidateOptionsMenu();
					
					// Copies pay type, amount and order number into an OrderInfo for the receiver,
					// so it has this order's data when a payment result is broadcast.
					if (mPayResultReceiver != null) {
						OrderInfo orderInfo = new OrderInfo();
						orderInfo.setPayTypeID(mOrderDetailInfo.getPayTypeID());
						orderInfo.setPayAmount(mOrderDetailInfo.getPayAmount());
						orderInfo.setSONumber(mOrderDetailInfo.getSONumber());
						
						mPayResultReceiver.setOrderInfo(orderInfo);
					}
				}
			}
		};
		ContentStateObserver observer = new ContentStateObserver();
		// The observer is given the content root and the ids of the scroll view, loading view and
		// error view, and is bound to the resolver.
		observer.setView(
				getWindow().getDecorView().findViewById(android.R.id.content),
				R.id.myaccount_orderdetail_scrollview, R.id.loading, R.id.error);
		observer.setResolver(mResolver);
		// Marked visible before querying so the first result is not dropped by onLoaded.
		mResolver.setVisible(true);
		mResolver.startQuery();
	}

	@Override
	public void onClick(View v) {
		// The status case is reachable only when tracking is shown. The invoice and old-for-new
		// cases pass mOrderDetailInfo, which is null if tapped before loading.
		switch (v.getId()) {
		case R.id.orderdetail_order_status:
			IntentUtil.deliverToNextActivity(this, MyOrderTracking.class,
					"SoOrderNumber", mSONumber);
			break;

		case R.id.order_detail_invoice:
			IntentUtil.deliverToNextActivity(this, InvoiceInfo.class,
					INVOICE_INFO_BUNDLE, mOrderDetailInfo);
			break;
			
		case R.id.order_detail_oldchangenew:
			IntentUtil.deliverToNextActivity(this, OldChangeNew.class,
					OLD_CHANGE_NEW_BUNDLE, mOrderDetailInfo);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only CancelOrder is started for a result here. On RESULT_OK the order is reloaded
		// through a Handler post with zero delay, so the reload runs after this callback returns.
		if (resultCode == RESULT_OK) {
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					requestOrderDetailData();
				}
			}, 0);
		}
	}
	
	
	/**
	 * 启动UpPay支付
	 */
	private void startUPPay() {
		// Passes the order number, the total from SOAmountInfo, the pay type id from PayTypeInfo
		// and the order date to the task.
		UPPayAsyncTask asyncTask = new UPPayAsyncTask(this, mSONumber,
				mOrderDetailInfo.getSOAmountInfo().getTotalAmount(),
				mOrderDetailInfo.getPayTypeInfo().getPayTypeId(),
				mOrderDetailInfo.getOrderDate());
		asyncTask.execute();
	}

	/**
	 * 启动AliPay支付
	 */
	private void startAliPay() {
		// Takes the same amount and pay type id as startUPPay but no order date; a successful
		// payment calls onPaySuccess through the callback.
		MobileSecurePayer msp = new MobileSecurePayer(this, mSONumber,
				mOrderDetailInfo.getSOAmountInfo().getTotalAmount(),
				mOrderDetailInfo.getPayTypeInfo().getPayTypeId());
		msp.pay(new MobileSecurePayer.OnPaySuccessfully() {

			@Override
			public void onPaySuccessfully(String memo) {
				OrderDetail.this.onPaySuccess();
			}
		});
	}
	
	private void sendTechnicalProperties() {
		TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Https");
		// Reports the cancel action; called from onOptionsItemSelected before CancelOrder opens.
		techTag.setPageID("ADCancelOrder");
		techTag.setCategoryID("ADMyOrder");
		techTag.sendTagRequest();
	}
	
	/**
	 * With a non-empty cached PaySec list, the result is true only if some entry lists the order's
	 * pay type id and that id is 70 or 34, so the cache can only narrow the choice. Without the
	 * cache, 70, 34 or a payment name containing "支付宝" qualify. For example, id 34 not listed by
	 * any cached entry gives false.
	 */
	private boolean isAliPayment(OrderDetailsInfo orderDetailsInfo) {
		int payTypeID = orderDetailsInfo.getPayTypeID();
		String payName = orderDetailsInfo.getPayTypeInfo() == null ? null : orderDetailsInfo.getPayTypeInfo().getPayMentName();
		boolean isValid = false;
		
		@SuppressWarnings("unchecked")
		List<PaySec> paySecList = (List<PaySec>) NeweggFileCache.getInstance().get("NEWEGG_COM_PAYSEC");
		
		if ((paySecList != null) && (paySecList.size() > 0)) {
			for (PaySec paySec : paySecList) {
				List<Integer> supportPayList = paySec.getSupportPayIDs();
	
				if ((supportPayList != null) && (supportPayList.size() > 0)) {
					for (int payId : supportPayList) {
						if ((payId == payTypeID) 
								&& ((payTypeID == 70) || (payTypeID == 34))) {
							isValid = true;
							// This break leaves only the inner loop; the isValid check below stops
							// the outer one.
							break;
						}
					}
				}
				
				if (isValid) {
					break;
				}
			}
		} else {
			if ((payTypeID == 70) || (payTypeID == 34)) {
				isValid = true;
			} else if ((payName != null) && (payName.contains("支付宝"))) {
				isValid = true;
			}
		}
		
		return isValid;
	}
	
	/**
	 * Same logic as isAliPayment, but with ids 78 and 68 and a name containing "银联" as the
	 * fallback.
	 */
	private boolean isUnionPayment(OrderDetailsInfo orderDetailsInfo) {
		int payTypeID = orderDetailsInfo.getPayTypeID();
		String payName = orderDetailsInfo.getPayTypeInfo() == null ? null : orderDetailsInfo.getPayTypeInfo().getPayMentName();
		boolean isValid = false;
		
		@SuppressWarnings("unchecked")
		List<PaySec> paySecList = (List<PaySec>) NeweggFileCache.getInstance().get("NEWEGG_COM_PAYSEC");
		
		if ((paySecList != null) && (paySecList.size() > 0)) {
			for (PaySec paySec : paySecList) {
				List<Integer> supportPayList = paySec.getSupportPayIDs();
	
				if ((supportPayList != null) && (supportPayList.size() > 0)) {
					for (int payId : supportPayList) {
						if ((payId == payTypeID) 
								&& ((payTypeID == 78) || (payTypeID == 68))) {
							isValid = true;
							break;
						}
					}
				}
				
				if (isValid) {
					break;
				}
			}
		} else {
			if ((payTypeID == 78) || (payTypeID == 68)) {
				isValid = true;
			} else if ((payName != null) && (payName.contains("银联"))) {
				isValid = true;
			}
		}
		
		return isValid;
	}
	
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		// Items are matched by title, which must equal the strings added in onPrepareOptionsMenu.
		// The first payment check is tried before isUnionPayment, and if neither matches nothing
		// happens.
		if (item.getTitle().equals("立即支付")) {
			if (isAliPayment(mOrderDetailInfo)) {
				startAliPay();
			} else if (isUnionPayment(mOrderDetailInfo)) {
				startUPPay();
			}
		} else if (item.getTitle().equals("作废订单")) {
			sendTechnicalProperties();
			UMengEventUtil.addEvent(this, getString(R.string.event_id_cancel_order));
			Intent intent = new Intent(this, CancelOrder.class);
			intent.putExtra("SoOrderNumber", mSONumber);
			// Request code 0; onActivityResult reloads the order when cancellation returns
			// RESULT_OK.
			startActivityForResult(intent, 0);
		}
		
		switch (item.getItemId()) {
	        case android.R.id.home:
	        	// The up button only finishes the activity and, unlike onBackPressed, never opens
	        	// Main.
	        	finish();
	            break;
		}
		
        // Returns false for every item, including the handled ones.
        return false;
    }
	
	@Override
    public boolean onPrepareOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		if (menu != null) {
			// The menu is rebuilt from scratch on each invalidation, so items are not added twice.
			menu.clear();
		}
		
		// The pay item is shown only once an order is loaded and it allows payment.
		menu.add("立即支付")
			.setVisible(mOrderDetailInfo == null ? false : mOrderDetailInfo.isShowPayType())
			.setIcon(R.drawable.ic_menu_pay)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		
    	// The cancel item sits inside the "更多操作" submenu.
    	SubMenu subMenu = menu.addSubMenu("更多操作")
    			.setIcon(R.drawable.ic_menu_more);
        subMenu.add("作废订单");
        MenuItem subMenuItem = subMenu.getItem();
        subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Visibility is set on the submenu's own item, so the whole "更多操作" entry is hidden when
        // the order cannot be cancelled or is not loaded yet.
        subMenuItem.setVisible(mOrderDetailInfo == null ? false : mOrderDetailInfo.isCancelOrder());
        
        return true;
    }
}
