/*
 * Registers a customer, signs in and builds a one-item order with pay type 78, then opens ThankYou
 * with the pay-type info from checkout and the created order. Pressing pay must start PayActivity
 * for a result, and its transaction number must end in the first SO number. The plug-in's result
 * is fed back to ThankYou, which must show a failure dialog. Meanwhile the order's tracking record
 * must gain a cancel entry and the order must stay unpaid.
 */
package com.bellelor.app.screens;

import android.content.Intent;
import android.os.Bundle;

import com.bellelor.app.R;
import com.bellelor.app.activity.checkout.ThankYou;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.checkout.CreateSOResultInfo;
import com.bellelor.lib.webservice.CheckOutService;
import com.bellelor.lib.webservice.MyAccountService;
import com.google.gson.Gson;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order by UnionPay from ThankYou: the server's transaction number goes to the plug-in, whose cancel is handled. */
@RunWith(RobolectricTestRunner.class)
public class UnionPayScreenTest extends ScreenTestBase {

	@Test
	public void thankYouPaysByUnionPayAndHandlesAndLogsTheCancel() throws Exception {
		final String customerId = CheckoutScreenTest.registerWithAddress();
		signIn("tom", "secret1");
		CheckOutRequestInfo request = CheckoutScreenTest.oneItemOrder(customerId);
		// The pay type is set on the request before it is used by both checkout and createOrder,
		// so the pay-type info and the placed order agree.
		request.setPayTypeID(78);
		Bundle extras = new Bundle();
		extras.putSerializable("INTENT_ISONLINEPAY_KEY", new CheckOutService().checkout(request).getPayTypeInfo());
		CreateSOResultInfo placed = new CheckOutService().createOrder(request);
		extras.putSerializable("INTENT_CHECK_OUT_RESULT", placed);
		final ThankYou thankYou = Robolectric.buildActivity(ThankYou.class, new Intent().putExtras(extras)).setup().get();

		thankYou.findViewById(R.id.btn_pay_immidiately).performClick();
		waitFor(() -> shadowOf(thankYou).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult toPlugin = shadowOf(thankYou).getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), toPlugin.intent.getComponent().getClassName());
		assertTrue(toPlugin.intent.getStringExtra("tn").endsWith(String.valueOf(placed.getSONumberList().get(0))));
		PayActivity plugin = Robolectric.buildActivity(PayActivity.class, toPlugin.intent).setup().get();
		// The plug-in is built from the very intent ThankYou sent, and the result code and data it
		// set during setup are handed back unchanged; nothing inside it is tapped.
		shadowOf(thankYou).receiveResult(toPlugin.intent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());

		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("订单支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		final MyAccountService account = new MyAccountService();
		final int soNumber = placed.getSONumberList().get(0);
		// The whole track-order result is fetched again and serialized on each try, so the entry
		// is found wherever it sits in the record and may land after the dialog shows.
		waitFor(() -> new Gson().toJson(account.getTrackOrderResult(customerId, soNumber)).contains("支付记录（银联在线）：cancel"));
		assertEquals("待支付", account.getTrackOrderResult(customerId, soNumber).getOrderStatus());
	}
}
