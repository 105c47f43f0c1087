/*
 * Registers a customer without signing in, then opens home and waits for its pager to reach six
 * pages. It moves to the last page and taps the first coupon while signed out, which opens log-in.
 * After logging in, the claim goes through and a success dialog shows. A second tap gives the
 * already-taken toast. Confirming the dialog opens the coupons screen, which lists the claimed
 * coupon but not the other one.
 */
package com.bellelor.app.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.home.HomeActivity;
import com.bellelor.app.activity.myaccount.MyEggTicketActivity;
import com.bellelor.lib.webservice.MyAccountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The super sale's tab on home, which opens while the sale runs: a coupon is claimed after log-in,
 * once, and is then among the customer's coupons. */
@RunWith(RobolectricTestRunner.class)
public class PromotionScreenTest extends ScreenTestBase {

	@Test
	public void aCouponIsClaimedOnceFromThePromotionTab() throws Exception {
		new MyAccountService().register("bob", "secret1", "bob@example.com");
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		// Index 5 is the last of the six pages.
		waitFor(() -> pager.getAdapter().getCount() == 6);
		pager.setCurrentItem(5);
		// The coupon view exists only once that page is built, so the wait checks it for both
		// presence and visibility.
		waitFor(() -> home.findViewById(R.id.ticket_get_first) != null && home.findViewById(R.id.ticket_get_first).isShown());
		View coupon = home.findViewById(R.id.ticket_get_first);
		assertEquals("领\n取", ((TextView) home.findViewById(R.id.ticket_detail_get_first)).getText().toString());
		assertTrue(coupon.isEnabled());

		coupon.performClick();
		// The tap while signed out queued the log-in screen; logIn pops that intent and submits
		// the name and password.
		logIn(home, "bob", "secret1");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "领取成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		AlertDialog claimed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("恭喜您，领取蛋券成功.请在“我的蛋券“中查看！", String.valueOf(shadowOf(claimed).getMessage()));

		// The second tap comes while the success dialog is still open, and must only bring the
		// already-taken toast.
		coupon.performClick();
		waitFor(() -> "您已经参与过本次抽奖".equals(ShadowToast.getTextOfLatestToast()));

		claimed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The intent is held in an array because the lambda can only write through an effectively
		// final reference; the wait retries nextStarted until it returns one.
		final Intent[] toTickets = new Intent[1];
		waitFor(() -> (toTickets[0] = nextStarted(home)) != null);
		assertEquals(MyEggTicketActivity.class.getName(), toTickets[0].getComponent().getClassName());
		final MyEggTicketActivity tickets = Robolectric.buildActivity(MyEggTicketActivity.class, toTickets[0]).setup().get();
		waitFor(() -> String.valueOf(texts(tickets)).contains("满1000减50"));
		assertFalse(String.valueOf(texts(tickets)).contains("新人券10元"));
	}
}
