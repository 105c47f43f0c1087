package com.bellelor.app.screens;

import android.app.AlarmManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.bellelor.app.R;
import com.bellelor.app.activity.home.HomeActivity;
import com.bellelor.app.activity.home.HomeShellShockerFragmentTmp;
import com.bellelor.app.util.CountDownTimerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Home's 秒杀 tab lists the sales to come after the running ones; a reminder for one is set, then cancelled;
 * a running sale that ends on screen can no longer be bought. */
@RunWith(RobolectricTestRunner.class)
public class ShellShockerScreenTest extends ScreenTestBase {

	@Test
	public void aReminderForAComingSaleIsSetAndCancelled() throws Exception {
		// the rows change on the count-down's tick; its timer, a static, ran on an earlier test's looper
		Field timers = CountDownTimerUtil.class.getDeclaredField("mInstance");
		timers.setAccessible(true);
		timers.set(null, null);
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		pager.setCurrentItem(3);
		final ListView sales = (ListView) tab(home).getView().findViewById(R.id.container);
		waitFor(() -> sales.getAdapter() != null && sales.getAdapter().getCount() == 3);
		sales.setSelection(2);   // scrolled to the sale to come, below the two running
		waitFor(() -> texts(home).contains("开抢提醒"));
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);

		reminderButton(home, "开抢提醒").performClick();
		assertEquals("已设置开抢提醒", ShadowToast.getTextOfLatestToast());
		waitFor(() -> texts(home).contains("取消提醒"));
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

		reminderButton(home, "取消提醒").performClick();
		assertEquals("已取消开抢提醒", ShadowToast.getTextOfLatestToast());
		waitFor(() -> texts(home).contains("开抢提醒"));
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
	}

	@Test
	public void aSaleThatEndsOnScreenCanNoLongerBeBought() throws Exception {
		Field timers = CountDownTimerUtil.class.getDeclaredField("mInstance");
		timers.setAccessible(true);
		timers.set(null, null);
		// the running sale ends 5 hours after the server's start (catalogue.json): here, in 30 seconds
		Field start = server.catalogue.getClass().getDeclaredField("startMillis");
		start.setAccessible(true);
		start.setLong(server.catalogue, System.currentTimeMillis() + 30000 - 5 * 3600000L);
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(3);
		final ListView sales = (ListView) tab(home).getView().findViewById(R.id.container);
		waitFor(() -> sales.getAdapter() != null && sales.getAdapter().getCount() == 3);

		// its time runs out while the list is shown
		waitFor(() -> {
			Thread.sleep(200);
			return texts(home).contains("抢购结束");
		});
		assertFalse(texts(home).contains("立即抢购"));
		assertFalse(reminderButton(home, "已结束").isEnabled());
	}

	private static HomeShellShockerFragmentTmp tab(HomeActivity home) {
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof HomeShellShockerFragmentTmp) {
				return (HomeShellShockerFragmentTmp) f;
			}
		}
		throw new AssertionError("no 秒杀 tab");
	}

	private static View reminderButton(HomeActivity home, String text) {
		ArrayList<View> found = new ArrayList<View>();
		home.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v.isShown()) {
				return v;
			}
		}
		throw new AssertionError("no " + text);
	}
}
