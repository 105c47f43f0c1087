/*
 * Hands an order to the Alipay SDK's PayTask on a new thread and reports back on the UI thread.
 * pay builds the order string from the constructor's fields, waits for the SDK's result string,
 * then extracts resultStatus and memo from it. Status 9000 calls the caller's listener with the
 * memo; any other status shows a toast.
 */
package com.bellelor.lib.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.widget.MyToast;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：支付宝安全支付：把订单交给支付宝付款，付款成功（resultStatus 9000）时回调
 */
public class MobileSecurePayer {

	private static final String PAY_SUCCESS_STATUS = "9000";

	private Activity mActivity;
	private String mSONumber;
	private double mAmount;
	private int mPayTypeID;
	private int mShoppingCartID;

	public MobileSecurePayer(Activity activity, String soNumber, double amount, int payTypeID, int shoppingCartID) {
		this.mActivity = activity;
		this.mSONumber = soNumber;
		this.mAmount = amount;
		this.mPayTypeID = payTypeID;
		this.mShoppingCartID = shoppingCartID;
	}

	public MobileSecurePayer(Activity activity, String soNumber, double amount, int payTypeID) {
		// Without a shopping cart ID, 0 is sent as shopping_cart_id.
		this(activity, soNumber, amount, payTypeID, 0);
	}

	public MobileSecurePayer(Activity activity, int soNumber, double amount, int payTypeID) {
		this(activity, String.valueOf(soNumber), amount, payTypeID, 0);
	}

	private String getOrderInfo() {
		// Each value is wrapped in double quotes and the pairs are joined with &; total_fee uses
		// Locale.US with two decimals, so 12.5 becomes "12.50" with a dot on every device locale.
		return "out_trade_no=\"" + mSONumber + "\"&total_fee=\""
				+ String.format(Locale.US, "%.2f", mAmount) + "\"&pay_type_id=\"" + mPayTypeID
				+ "\"&shopping_cart_id=\"" + mShoppingCartID + "\"&subject=\"订单" + mSONumber + "\"";
	}

	private static String getValue(String result, String key) {
		// Finds key={value} in the result; for resultStatus={9000};memo={} it gives "9000" and for
		// memo an empty string, and a missing key or a null result also gives an empty string.
		Matcher matcher = Pattern.compile(key + "=\\{([^}]*)\\}").matcher(result == null ? "" : result);
		return matcher.find() ? matcher.group(1) : "";
	}

	public void pay(final OnPaySuccessfully onPaySuccessfully) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until the SDK returns, which is why it runs on this
				// background thread rather than the UI thread.
				final String result = new PayTask(mActivity).pay(getOrderInfo(), true);
				// The listener and the toast must touch the UI, so they are posted back with
				// runOnUiThread.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String memo = getValue(result, "memo");
						if (PAY_SUCCESS_STATUS.equals(getValue(result, "resultStatus"))) {
							onPaySuccessfully.onPaySuccessfully(memo);
						} else {
							// An empty memo falls back to a generic failure message.
							MyToast.show(mActivity, StringUtil.isEmpty(memo) ? "订单支付失败" : memo);
						}
					}
				});
			}
		}).start();
	}

	public interface OnPaySuccessfully {
		public void onPaySuccessfully(String memo);
	}
}
