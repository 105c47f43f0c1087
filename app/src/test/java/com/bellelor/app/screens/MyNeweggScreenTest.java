/*
 * Runs the account area's screens against the shop server that ScreenTestBase starts. Each test
 * first sets up state on the server through the app's own service classes. It then taps an entry
 * on a live screen and builds the next activity from the intent that tap queued. Checks go through
 * waitFor, because the screens load on background threads. The three tests cover points and
 * coupons, the message box's wait-to-pay orders and the tap into an order, and a customer-service
 * mail with two photos whose reply arrives through the screen's alarm-driven polling.
 */
package com.bellelor.app.screens;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.VersionCheckUtil;
import com.bellelor.app.activity.myaccount.MessageBoxActivity;
import com.bellelor.app.activity.myaccount.MyAccountActivity;
import com.bellelor.app.activity.myaccount.MyEggTicketActivity;
import com.bellelor.app.activity.myaccount.MyPointsActivity;
import com.bellelor.app.activity.onlineservice.OnlineServiceDetailActivity;
import com.bellelor.app.activity.order.OrderDetailActivity;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.onlineservice.OnlineServiceOrderRecordCache;
import com.bellelor.lib.entity.product.EmailInfo;
import com.bellelor.lib.webservice.CheckOutService;
import com.bellelor.lib.webservice.MyAccountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的新蛋's points, coupons and message box, and a customer-service mail about an order, against the server. */
@RunWith(RobolectricTestRunner.class)
public class MyNeweggScreenTest extends ScreenTestBase {

	@Test
	public void pointsAndCouponsShowLabelledRowsAndTheRecordsStopAtTheServersTotal() throws Exception {
		// Coupon ids 1 and 2 are claimed through the same call the promotion tab uses; the tickets
		// check further down expects both SAVE50 and NEW10, so both claims are needed.
		claimCoupons(signIn("tom", "secret1").getId(), 1, 2);
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		account.findViewById(R.id.credits).performClick();
		// nextStarted pops the oldest intent the account screen queued, so each tap here is
		// followed by exactly one nextStarted; an unread intent would be returned by the next call
		// instead.
		final MyPointsActivity points = Robolectric.buildActivity(MyPointsActivity.class, nextStarted(account)).setup().get();
		final View empty = points.findViewById(R.id.integral_obtainrecords_layout_empty);
		// The list is looked up from the empty placeholder's parent, so the list read is the one
		// beside that placeholder.
		final ListView records = (ListView) ((View) empty.getParent()).findViewById(R.id.content);
		// The condition covers both the single record and the 100-point balance, so the asserts
		// below run only once both are on screen.
		waitFor(() -> records.getAdapter().getCount() == 1 && texts(points).contains("积分：100"));
		// The registration record carries the day of sign-in, so the expected row is built from
		// today's date in the same yyyy-MM-dd pattern.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertTrue(texts(points).toString(), texts(points).containsAll(List.of("获得方式：注册赠送", "获得日期：" + today)));
		// With one record loaded, the empty placeholder must be hidden.
		assertEquals(View.GONE, empty.getVisibility());

		// The account screen is still alive, so its second entry is tapped directly and the next
		// queued intent is the tickets screen's.
		account.findViewById(R.id.tickets).performClick();
		final MyEggTicketActivity tickets = Robolectric.buildActivity(MyEggTicketActivity.class, nextStarted(account)).setup().get();
		waitFor(() -> texts(tickets).contains("蛋券号：SAVE50"));
		// Only one code is waited for; containsAll then checks the other code, the face value and
		// the validity label in one assert.
		assertTrue(texts(tickets).toString(), texts(tickets).containsAll(List.of("面值：满1000减50", "蛋券号：NEW10", "有效")));
	}

	@Test
	public void anOrderMessageShowsTheOrderAndOpensIt() throws Exception {
		String customerId = CheckoutScreenTest.registerWithAddress();
		// The first order keeps the pay type oneItemOrder gives it; the next two reuse one request
		// set to pay type 70, and each createOrder call returns its own SO number.
		int cashOnDelivery = new CheckOutService().createOrder(CheckoutScreenTest.oneItemOrder(customerId)).getSONumberList().get(0);
		CheckOutRequestInfo online = CheckoutScreenTest.oneItemOrder(customerId);
		online.setPayTypeID(70);   // 支付宝: the order waits for its payment
		int soNumber = new CheckOutService().createOrder(online).getSONumberList().get(0);
		int cancelled = new CheckOutService().createOrder(online).getSONumberList().get(0);
		signIn("tom", "secret1");
		// The third order is voided through the account service after sign-in, so of the three
		// only soNumber is expected in the box.
		new MyAccountService().voidSO(customerId, cancelled, 1, "");
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		account.findViewById(R.id.msgbox).performClick();
		final MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class, nextStarted(account)).setup().get();
		// Waiting on the wait-to-pay label ensures the box's messages have loaded before their
		// order numbers are read.
		waitFor(() -> texts(box).contains(box.getString(R.string.msgbox_wait_to_pay)));
		// The label and the number are joined with nothing between them, as the row shows them.
		assertTrue(texts(box).toString(), texts(box).contains(box.getString(R.string.msgbox_order_id) + soNumber));
		// neither the cash-on-delivery order nor the cancelled one waits for a payment
		assertFalse(texts(box).toString(), texts(box).toString().matches("(?s).*订单号?：?(" + cashOnDelivery + "|" + cancelled + ")\\D.*"));

		// Tapping the message text opens the order's detail screen.
		box.findViewById(R.id.msg_box_normal_textview).performClick();
		Intent toOrder = nextStarted(box);
		assertEquals(OrderDetailActivity.class.getName(), toOrder.getComponent().getClassName());
		// The default of 0 makes a missing SoOrderNumber extra fail the comparison.
		assertEquals(soNumber, toOrder.getIntExtra("SoOrderNumber", 0));
	}

	@Test
	public void aMailWithTwoPhotosIsSentAndThePollingShowsTheServiceDesksReply() throws Exception {
		String customerId = CheckoutScreenTest.registerWithAddress();
		int soNumber = new CheckOutService().createOrder(CheckoutScreenTest.oneItemOrder(customerId)).getSONumberList().get(0);
		signIn("tom", "secret1");
		// mVersionCheckSuccess is a static field, so it is reached by reflection and written with
		// a null receiver.
		Field versionChecked = VersionCheckUtil.class.getDeclaredField("mVersionCheckSuccess");
		versionChecked.setAccessible(true);
		versionChecked.setBoolean(null, false);   // as in a new process, the order screen fetches the upload address
		final OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("SoOrderNumber", soNumber)).setup().get();
		// Both the repeated version check and the order number on the screen must show before the
		// mail screen is opened.
		waitFor(() -> VersionCheckUtil.ismVersionCheckSuccess() && texts(order).toString().contains(String.valueOf(soNumber)));
		order.findViewById(R.id.order_refer).performClick();
		final OnlineServiceDetailActivity mail = Robolectric.buildActivity(OnlineServiceDetailActivity.class,
				nextStarted(order)).setup().get();
		// A 40×30 black JPEG is written with the JVM's ImageIO into the app's cache directory; the
		// same file is sent as both photos.
		File photo = new File(mail.getCacheDir(), "photo.jpg");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		// The alarm manager's shadow records what the mail screen schedules, so the test can see
		// and fire the polling alarm.
		final ShadowAlarmManager alarms = shadowOf((AlarmManager) mail.getSystemService(Context.ALARM_SERVICE));
		for (int i = 0; i < 2; i++) {
			// The current next alarm is kept before each send; the wait below passes only once a
			// different ScheduledAlarm is at the head.
			final ScheduledAlarm polling = alarms.peekNextScheduledAlarm();
			// Picking the gallery item starts a pick activity; its intent is popped and answered
			// with RESULT_OK and the photo's file Uri.
			mail.onContextItemSelected(new RoboMenuItem(R.id.comment_gallery));
			shadowOf(mail).receiveResult(shadowOf(mail).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().setData(Uri.fromFile(photo)));
			waitFor(() -> alarms.peekNextScheduledAlarm() != polling);   // each send starts the polling anew
		}
		// The mail number comes from the entry the mail screen wrote to the file cache; the cast
		// requires that entry to be an OnlineServiceOrderRecordCache.
		String mailNumber = ((OnlineServiceOrderRecordCache) NeweggFileCache.getInstance()
				.get(OnlineServiceDetailActivity.CACHED_ONLINE_SERVICE_ORDER_RECORD)).getEmailNumber();
		// The reply is added on the server side and must be accepted before the poll is run.
		assertTrue(server.accounts.replyMail(customerId, mailNumber, "您好，订单已为您加急处理。"));
		// Sending the alarm's PendingIntent runs the poll at once instead of at its trigger time;
		// getNextScheduledAlarm also removes it from the shadow.
		alarms.getNextScheduledAlarm().operation.send();
		// The expected thread is the two photo mails, each with body [图片] and an attachment, then
		// the desk's reply text, all under one mail number.
		List<String> expected = List.of(mailNumber + " [图片] photo", mailNumber + " [图片] photo",
				mailNumber + " 您好，订单已为您加急处理。");
		waitFor(() -> thread(mail).size() == 3);
		assertEquals(expected, thread(mail));
	}

	/** The thread as the screen lists it: each entry's mail number and text, a photo as its [图片] text. */
	private static List<String> thread(OnlineServiceDetailActivity mail) {
		// The thread is read from the screen's list adapter, not from its drawn rows.
		ListView list = (ListView) mail.findViewById(R.id.content);
		List<String> entries = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items that are not EmailInfo are skipped, so the result can be shorter than the
			// adapter's count.
			if (list.getAdapter().getItem(i) instanceof EmailInfo) {
				EmailInfo entry = (EmailInfo) list.getAdapter().getItem(i);
				// A non-null, non-empty attachment marks a photo, giving for example "<number>
				// [图片] photo"; the reply, having none, gives "<number> 您好，订单已为您加急处理。".
				boolean photo = entry.getAttach() != null && !entry.getAttach().isEmpty();
				entries.add(entry.getMailNumber() + " " + entry.getMessageBody() + (photo ? " photo" : ""));
			}
		}
		return entries;
	}
}
