/*
 * Shows the order confirmation screen, built from the CreateSOResultInfo and PayTypeInfo extras of
 * the launching Intent, and offers buttons to open the order, continue shopping or pay now. The
 * pay-now button chooses one of four start methods by running mPayTypeID through the four
 * is...Payment checks in a fixed order. onCreate registers three broadcast receivers and onDestroy
 * releases them. onActivityResult re-broadcasts web pay results on the actions those receivers
 * listen for. The receiver callbacks and the startAliPay callback all end in onPaySuccess, which
 * updates the screen.
 */
package com.bellelor.app.activity.checkout;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.home.HomeActivity;
import com.bellelor.app.activity.order.MyOrdersActivity;
import com.bellelor.app.activity.order.OrderDetailActivity;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.checkout.CreateSOResultInfo;
import com.bellelor.lib.entity.checkout.PayTypeInfo;
import com.bellelor.lib.entity.checkout.PaymentInfoParams;
import com.bellelor.lib.entity.client.PaySec;
import com.bellelor.lib.pay.alipay.MobileSecurePayer;
import com.bellelor.lib.pay.bestpay.BestPayResultReceiver;
import com.bellelor.lib.pay.bestpay.BestPayTask;
import com.bellelor.lib.pay.bestpay.BestPayUtils;
import com.bellelor.lib.pay.ccbpay.CCBPayResultReceiver;
import com.bellelor.lib.pay.uppay.UPPayAsyncTask;
import com.bellelor.lib.pay.uppay.UPPayAsyncTask.OnPaySuccess;
import com.bellelor.lib.pay.uppay.UPPayResultReceiver;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.widget.MyToast;

import java.util.List;

public class ThankYou extends BaseActivity {

	/**
	 * Set only when the result holds exactly one order. Otherwise it keeps its default 0, and that
	 * 0 is what the pay starters, the shared PaymentInfoParams and the detail screen then receive.
	 */
	private int mSONumber;

	private int mShoppingCartID;

	private UPPayResultReceiver mPayResultReceiver;

	private BestPayResultReceiver mBestPayResultReceiver;
	
	private CCBPayResultReceiver mCCBPayResultReceiver;

	private double mOrderAmount;

	private int mPayTypeID;

	private String mPayTypeName;

	private boolean mCanPayOnPhone;

	private String mOrderDate;

	/**
	 * Order numbers from the checkout result. Its size chooses single-order or multi-order
	 * handling in the display, startBestPay, startAliPay and redirectOrderDetail.
	 */
	private List<Integer> mSONumberList;

	/**
	 * Boolean key that redirectOrderDetail sets to true in the Bundle it passes to
	 * OrderDetailActivity.
	 */
	public static final String ACTIVIT_ORDER_ISFROMTHANKYOU_KEY = "is from thankyou page";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thankyou);
		setTitle("感谢");

		// Both extras are read with no null check, so a launching Intent must carry both, with
		// these keys and types.
		Bundle bundle = getIntent().getExtras();
		CreateSOResultInfo checkoutResult = (CreateSOResultInfo) bundle
				.getSerializable("INTENT_CHECK_OUT_RESULT");
		PayTypeInfo payType = (PayTypeInfo) bundle
				.getSerializable("INTENT_ISONLINEPAY_KEY");
		mSONumberList = checkoutResult.getSONumberList();
		mShoppingCartID = checkoutResult.getShoppingCartSysNo();
		mOrderAmount = checkoutResult.getSOAmount();
		mPayTypeID = checkoutResult.getPayTypeID();
		mPayTypeName = checkoutResult.getPayTypeName();
		// Only this flag decides whether the pay-now button is visible; the payment checks play no
		// part in that.
		mCanPayOnPhone = checkoutResult.isIsShowPayType();
		mOrderDate = checkoutResult.getOrderDate();

		TextView txt_thankyou_orderNumber = (TextView) findViewById(R.id.txt_thankyou_orderNumber);
		TextView txt_thankyou_payPrice = (TextView) findViewById(R.id.txt_thankyou_payPrice);
		TextView payTypeTitleTextView = (TextView) findViewById(R.id.paytype_title);
		TextView txt_thankyou_payType = (TextView) findViewById(R.id.txt_thankyou_payType);
		TextView txt_thankyou_message = (TextView) findViewById(R.id.txt_thankyou_message);
		TextView pay_tip = (TextView) findViewById(R.id.txt_thankyou_pay_tip);

		// An empty list leaves the order number view with its layout text. For two orders 101 and
		// 102, the loop builds the label, a newline, then "订单 1 : 101", a newline, and "订单 2 :
		// 102", with no trailing newline.
		if (mSONumberList.size() > 0) {
			if (mSONumberList.size() == 1) {
				mSONumber = mSONumberList.get(0);
				String orderNumber = String.valueOf(mSONumberList.get(0));
				StringBuilder orderNumberBuilder = new StringBuilder(
						"您的订单编号：");
				SpannableString text = new SpannableString(orderNumber);
				text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				orderNumberBuilder.append(text);
				txt_thankyou_orderNumber.setText(orderNumberBuilder);
			} else {
				StringBuilder orderNumberBuilder = new StringBuilder(
						"您的订单编号：\n");
				for (int i = 0; i < mSONumberList.size(); i++) {
					orderNumberBuilder.append("订单 " + (i + 1) + " : ");
					SpannableString orderItem = new SpannableString(
							String.valueOf(mSONumberList.get(i)));
					orderItem.setSpan(new StyleSpan(Typeface.BOLD), 0,
							orderItem.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					orderNumberBuilder.append(orderItem);
					if (i != mSONumberList.size() - 1) {
						orderNumberBuilder.append("\n");
					}
				}

				txt_thankyou_orderNumber.setText(orderNumberBuilder);
			}
		}

		txt_thankyou_payPrice.setText(StringUtil
				.priceToString(mOrderAmount));

		payTypeTitleTextView.setVisibility(View.GONE);
		txt_thankyou_payType.setVisibility(View.GONE);

		// The tip shows only when the pay type is online pay and the ID matches none of the four
		// checks. Each check reads the file cache again. Any other pay type hides the tip.
		if (payType.getPayType() != PayTypeInfo.PAY_TYPE_ONLINE_PAY || isAliPayment(mPayTypeID)
				|| isUnionPayment(mPayTypeID) || isBestPayment(mPayTypeID) || isCCBPayment(mPayTypeID)) {
			pay_tip.setVisibility(View.GONE);
		} else {
			pay_tip.setVisibility(View.VISIBLE);
		}
		
		// Only cash on arrival replaces the message; every other pay type keeps the layout text.
		if (payType.getPayType() == PayTypeInfo.PAY_TYPE_ARRIVAL_PAY) {
			txt_thankyou_message.setText("我们会尽快安排为您出货。您在收到货品时当面付清钱款。");
		}

		Button viewOrderDetail = (Button) findViewById(R.id.btn_thankyou_view_order);
		viewOrderDetail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				redirectOrderDetail();
			}
		});

		Button continueShopping = (Button) findViewById(R.id.btn_thankyou_continue);
		continueShopping.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				continueShopping();
			}
		});
		
		Button payImmediatlyButton = (Button) findViewById(R.id.btn_pay_immidiately);
		payImmediatlyButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checks run in this order, so the first match wins, and an ID that matches
				// none makes the tap do nothing.
				if(isAliPayment(mPayTypeID)) {
					startAliPay();
				} else if(isUnionPayment(mPayTypeID)) {
					startUPPay();
				} else if(isBestPayment(mPayTypeID)) {
					startBestPay();
				} else if(isCCBPayment(mPayTypeID)) {
					startCCBPay();
				}
			}
		});
		payImmediatlyButton.setVisibility(mCanPayOnPhone ? View.VISIBLE : View.GONE);

		// This must come after the fields above are set, because the receivers' shared params copy
		// mSONumber, the cart ID, the amount and the pay type at this moment.
		registerPayRecevier();
	}

	@Override
	protected void onDestroy() {
		unregisterPayRecevier();

		super.onDestroy();
	}

	/**
	 * It first drops any earlier receivers, so a repeat call does not register twice. All three
	 * receivers share one PaymentInfoParams and call onPaySuccess when payment succeeds.
	 */
	private void registerPayRecevier() {
		unregisterPayRecevier();

		IntentFilter filter = new IntentFilter(
				"com.unionpay.uppay.payResult");
		mPayResultReceiver = new UPPayResultReceiver(
				new OnPaySuccess() {
					
					@Override
					public void handlePaySuccess() {
						onPaySuccess();
					}
				});

		IntentFilter filter2 = new IntentFilter(
				"com.bestpay.payResult");
		mBestPayResultReceiver = new BestPayResultReceiver(
				new OnPaySuccess() {

					@Override
					public void handlePaySuccess() {
						onPaySuccess();
					}
				});

		IntentFilter filter3 = new IntentFilter(
				"com.ccbpay.payResult");
		mCCBPayResultReceiver = new CCBPayResultReceiver(new OnPaySuccess() {
			
			@Override
			public void handlePaySuccess() {
				onPaySuccess();
			}
		});
		
		PaymentInfoParams params = new PaymentInfoParams();
		params.setPayTypeID(mPayTypeID);
		params.setPayAmount(mOrderAmount);
		params.setSOID(mSONumber);
		params.setShoppingCartID(mShoppingCartID);

		mPayResultReceiver.setPaymentInfoParams(params);
		mBestPayResultReceiver.setPaymentInfoParams(params);
		mCCBPayResultReceiver.setPaymentInfoParams(params);

		registerReceiver(mPayResultReceiver, filter);
		registerReceiver(mBestPayResultReceiver, filter2);
		registerReceiver(mCCBPayResultReceiver, filter3);
	}

	/**
	 * Each receiver is nulled after it is unregistered, so later calls skip it. Any exception
	 * thrown here is ignored.
	 */
	private void unregisterPayRecevier() {
		try {
			if (mPayResultReceiver != null) {
				unregisterReceiver(mPayResultReceiver);
				mPayResultReceiver = null;
			}

			if (mBestPayResultReceiver != null) {
				unregisterReceiver(mBestPayResultReceiver);
				mBestPayResultReceiver = null;
			}
			
			if (mCCBPayResultReceiver != null) {
				unregisterReceiver(mCCBPayResultReceiver);
				mCCBPayResultReceiver = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Request code 17185 is matched in onActivityResult, which turns the returned result code into
	 * a broadcast for mCCBPayResultReceiver.
	 */
	private void startCCBPay() {
		Intent intent = new Intent(this, CCBPayWapActivity.class);
		intent.putExtra("so id", mSONumber);
		intent.putExtra("shopping cart id", mShoppingCartID);
		intent.putExtra("newegg amount", mOrderAmount);
		intent.putExtra("order date", mOrderDate);
		startActivityForResult(intent, 17185);
	}

	private void startBestPay() {
		// When this check passes, the task runs in-app. With several orders it gets SO number 0
		// and the cart ID, and with one order it gets the SO number and cart ID 0. Otherwise the
		// web screen opens with request code 4660.
		if (BestPayUtils.isAPPMarketVersion(this)) {
			if (mSONumberList != null && mSONumberList.size() > 1) {
				execute(new BestPayTask(this, 0, mShoppingCartID,
						mOrderAmount, mOrderDate, null, null));
			} else {
				execute(new BestPayTask(this, mSONumber, 0,
						mOrderAmount, mOrderDate, null, null));
			}
		} else {
			Intent intent = new Intent(this, BestPayWapActivity.class);
			intent.putExtra("so id", mSONumber);
			intent.putExtra("shopping cart id", mShoppingCartID);
			intent.putExtra("newegg amount", mOrderAmount);
			intent.putExtra("order date", mOrderDate);
			startActivityForResult(intent, 4660);
		}
	}

	private void startUPPay() {
		// The task receives mSONumber, which is 0 when there are several orders, together with the
		// cart ID and the amount.
		execute(new UPPayAsyncTask(this, mSONumber,
				mShoppingCartID, mOrderAmount), (String[]) null);
	}

	private void startAliPay() {
		// One order gives its number as text, and several give "S" plus the cart ID, so cart 5021
		// gives "S5021". An empty list leaves the empty string.
		String soNum = "";
		if (mSONumberList.size() > 0) {
			if (mSONumberList.size() == 1) {
				soNum += String.valueOf(mSONumberList.get(0));
			} else {
				soNum = "S" + mShoppingCartID;
			}
		}
		MobileSecurePayer mobileSecurePayer = new MobileSecurePayer(this, soNum,
				mOrderAmount, mPayTypeID, mShoppingCartID);
		mobileSecurePayer.pay(new MobileSecurePayer.OnPaySuccessfully() {
			@Override
			public void onPaySuccessfully(String memo) {
				onPaySuccess();
			}
		});
	}
	
	/**
	 * Codes 4660 and 17185 come from startBestPay and startCCBPay. Result code 0 maps to success,
	 * 1 to fail, 2 to cancel, and any other code to fail. The outcome is broadcast on the action
	 * the matching receiver listens on. Any other request that returns data forwards its
	 * pay_result extra on the com.unionpay.uppay.payResult action. With no data, nothing is sent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 银联支付插件返回处理传入data返回空
		if (requestCode == 4660) {
			// 翼支付
			Intent intent = new Intent("com.bestpay.payResult");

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

			sendBroadcast(intent);
		} else if (requestCode == 17185) {
			// 建行
			Intent intent = new Intent("com.ccbpay.payResult");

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

			sendBroadcast(intent);
		} else if (data != null) {
			Intent intent = new Intent("com.unionpay.uppay.payResult");
			intent.putExtra("pay_result", data.getExtras().getString("pay_result"));
			sendBroadcast(intent);
		}
	}
	
	/**
	 * Hides the message and the pay-now button, so the screen no longer offers payment, then shows
	 * a toast.
	 */
	private void onPaySuccess() {
		TextView txt_thankyou_message = (TextView) findViewById(R.id.txt_thankyou_message);
		txt_thankyou_message.setVisibility(View.GONE);
		
		Button payImmediatlyButton = (Button) findViewById(R.id.btn_pay_immidiately);
		payImmediatlyButton.setVisibility(View.GONE);
		
		MyToast.show(this,
				"支付成功，我们会尽快帮您安排出货");
	}
	
	/**
	 * With a non-empty cached pay-section list, the ID must be 70 or 34 and must also appear in
	 * some section's supported IDs; the pay type name is not consulted. With no cached list,
	 * either fixed ID matches, or a name containing the channel text. For example, ID 34 returns
	 * false when no section lists 34, and returns true when the cache is empty.
	 */
	private boolean isAliPayment(int payTypeID) {
		final int ALIPAY_PREDEFINEDID1 = 70;
		final int ALIPAY_PREDEFINEDID2 = 34;
		final String ALIPAY_TYPENAME = "支付宝";

		boolean isValid = false;

		// The cached value is cast unchecked. A null or empty list selects the fallback branch
		// below.
		List<PaySec> paySecList = (List<PaySec>) NeweggFileCache.getInstance()
				.get("NEWEGG_COM_PAYSEC");
		if (paySecList != null && paySecList.size() > 0) {
			for (PaySec paySec : paySecList) {

				List<Integer> supportPayList = paySec.getSupportPayIDs();
				if (supportPayList != null && supportPayList.size() > 0) {
					for (int payId : supportPayList) {
						if (payId == payTypeID && (payTypeID == ALIPAY_PREDEFINEDID1
								|| payTypeID == ALIPAY_PREDEFINEDID2)) {
							isValid = true;
							break;
						}
					}
				}

				// This stops the outer loop once the inner loop has found a match.
				if (isValid) {
					break;
				}
			}
		} else {
			if (payTypeID == ALIPAY_PREDEFINEDID1
					|| payTypeID == ALIPAY_PREDEFINEDID2) {
				isValid = true;
			} else if (mPayTypeName != null
					&& mPayTypeName.contains(ALIPAY_TYPENAME)) {
				isValid = true;
			}
		}

		return isValid;
	}

	/**
	 * The rules are the same as in isAliPayment, with fixed IDs 78 and 68 and its own name text.
	 */
	private boolean isUnionPayment(int payTypeID) {
		final int UNION_PREDEFINEDID1 = 78;
		final int UNION_PREDEFINEDID2 = 68;
		final String UNION_TYPENAME = "银联";

		boolean isValid = false;

		List<PaySec> paySecList = (List<PaySec>) NeweggFileCache.getInstance()
				.get("NEWEGG_COM_PAYSEC");
		if (paySecList != null && paySecList.size() > 0) {
			for (PaySec paySec : paySecList) {

				List<Integer> supportPayList = paySec.getSupportPayIDs();
				if (supportPayList != null && supportPayList.size() > 0) {
					for (int payId : supportPayList) {
						if (payId == payTypeID && (payTypeID == UNION_PREDEFINEDID1
								|| payTypeID == UNION_PREDEFINEDID2)) {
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
			if (payTypeID == UNION_PREDEFINEDID1
					|| payTypeID == UNION_PREDEFINEDID2) {
				isValid = true;
			} else if (mPayTypeName != null
					&& mPayTypeName.contains(UNION_TYPENAME)) {
				isValid = true;
			}
		}

		return isValid;
	}

	/**
	 * The rules are the same as in isAliPayment, with fixed IDs 123 and 125 and its own name text.
	 */
	private boolean isBestPayment(int payTypeID) {
		final int BEST_PREDEFINEDID1 = 123;
		final int BEST_PREDEFINEDID2 = 125;
		final String BEST_TYPENAME = "翼支付";

		boolean isValid = false;

		List<PaySec> paySecList = (List<PaySec>) NeweggFileCache.getInstance()
				.get("NEWEGG_COM_PAYSEC");
		if (paySecList != null && paySecList.size() > 0) {
			for (PaySec paySec : paySecList) {

				List<Integer> supportPayList = paySec.getSupportPayIDs();
				if (supportPayList != null && supportPayList.size() > 0) {
					for (int payId : supportPayList) {
						if (payId == payTypeID && (payTypeID == BEST_PREDEFINEDID1
								|| payTypeID == BEST_PREDEFINEDID2)) {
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
			if (payTypeID == BEST_PREDEFINEDID1
					|| payTypeID == BEST_PREDEFINEDID2) {
				isValid = true;
			} else if (mPayTypeName != null
					&& mPayTypeName.contains(BEST_TYPENAME)) {
				isValid = true;
			}
		}

		return isValid;
	}
	
	/**
	 * The rules are the same as in isAliPayment, but with a single fixed ID, 126.
	 */
	private boolean isCCBPayment(int payTypeID) {
		final int CCB_PREDEFINEDID1 = 126;
		final String CCB_TYPENAME = "建行支付";

		boolean isValid = false;

		List<PaySec> paySecList = (List<PaySec>) NeweggFileCache.getInstance()
				.get("NEWEGG_COM_PAYSEC");
		if (paySecList != null && paySecList.size() > 0) {
			for (PaySec paySec : paySecList) {

				List<Integer> supportPayList = paySec.getSupportPayIDs();
				if (supportPayList != null && supportPayList.size() > 0) {
					for (int payId : supportPayList) {
						if (payId == payTypeID && (payTypeID == CCB_PREDEFINEDID1)) {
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
			if (payTypeID == CCB_PREDEFINEDID1) {
				isValid = true;
			} else if (mPayTypeName != null
					&& mPayTypeName.contains(CCB_TYPENAME)) {
				isValid = true;
			}
		}

		return isValid;
	}

	/**
	 * Returns true without adding any items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * More than one order opens the order list. One order, or none, opens the detail for
	 * mSONumber, which is 0 when the list is empty. The activity finishes in both cases.
	 */
	private void redirectOrderDetail() {
		if (mSONumberList.size() > 1) {
			IntentUtil.deliverToNextActivity(this, MyOrdersActivity.class);
		} else {
			Bundle data = new Bundle();
			data.putInt("SoOrderNumber", mSONumber);
			data.putBoolean(ACTIVIT_ORDER_ISFROMTHANKYOU_KEY, true);

			IntentUtil.deliverToNextActivity(this, OrderDetailActivity.class,
					data);
		}
		this.finish();
	}

	private void continueShopping() {
		// Goes to the home screen and finishes this activity.
		IntentUtil.deliverToNextActivity(this, HomeActivity.class);
		this.finish();
	}
}
