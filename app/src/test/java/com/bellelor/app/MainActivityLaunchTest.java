/*
 * A Robolectric test of the launch flow. It starts ShopServer, points the app's local test
 * environment at its root, and launches MainActivity twice. The first launch must open the intro
 * screen and write the first-run preference as false. The second must open home and then the start
 * banner, and home must come to show the home tab title and a count-down title from the server.
 * Subclasses receive that home screen through the shown hook.
 */
package com.bellelor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.app.activity.home.HomeActivity;
import com.bellelor.app.activity.home.HomeStartBannerActivity;
import com.bellelor.app.activity.home.HomeStartIntroduceActivity;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.webservice.BaseService;
import com.bellelor.lib.webservice.HomeV1Service;
import com.bellelor.stubs.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch job as Android runs it: MainActivity against the shop server stand-in (stubs), started in-process and
 * reached through the local environment saved in the app's preference. Prints the screens opened and what home
 * shows; AppStart runs it with native graphics and saves a screenshot of home.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLaunchTest {

	@Test
	public void firstRunShowsTheIntroThenHomeShowsTheServersData() throws Exception {
		ShopServer server = ShopServer.start(0);
		// every device has an id (逛一逛 asks for its products by it); Robolectric's settings hold none
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
		try {
			// The finally block stops the server and clears this property even when an assertion
			// fails, so later tests start without them.
			System.setProperty(BaseService.LOCAL_SERVICE_HOST_SETTING, server.root());
			((NeweggApp) RuntimeEnvironment.getApplication()).changeServiceEnvironment(BaseService.EnvironmentType_LOCAL_TEST);
			launchTwice();
		} finally {
			server.stop();
			System.clearProperty(BaseService.LOCAL_SERVICE_HOST_SETTING);
		}
	}

	private void launchTwice() throws Exception {
		List<Intent> first = launch();
		// launch returns starts in start order, so index 0 is the first activity MainActivity
		// opened.
		assertEquals(HomeStartIntroduceActivity.class.getName(), first.get(0).getComponent().getClassName());
		// The default here is true, so reading false proves the first run wrote the key.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getBoolean(MainActivity.HOME_SPECIAL_SHAREDPREFERENCES_KEY, true));
		Robolectric.buildActivity(HomeStartIntroduceActivity.class, first.get(0)).setup();

		List<Intent> second = launch();
		assertEquals(HomeActivity.class.getName(), second.get(0).getComponent().getClassName());
		// Home is kept so its texts can be read; the banner screen only needs to be created.
		Activity home = Robolectric.buildActivity(HomeActivity.class, second.get(0)).setup().get();
		assertEquals(HomeStartBannerActivity.class.getName(), second.get(1).getComponent().getClassName());
		Robolectric.buildActivity(HomeStartBannerActivity.class, second.get(1)).setup();
		List<String> countDowns = new ArrayList<String>();
		// Asks the server for the count-down titles that home should end up showing.
		for (ProductBasicInfo product : new HomeV1Service().getHome().getCountDowns()) {
			countDowns.add(product.getTitle());
		}
		List<String> texts = new ArrayList<String>();
		// Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper so background
		// results reach the views. It stops once any count-down title is shown, and the list is
		// rebuilt on each pass.
		for (int i = 0; i < 100 && Collections.disjoint(texts, countDowns); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			texts.clear();
			collectTexts(home.getWindow().getDecorView(), texts);
		}
		System.out.println("Home shows: " + texts);
		// The tab title shows home's own layout is up, and the next assertion shows the server's
		// data reached it.
		assertTrue(texts.contains(getString(R.string.home_tab_home)));
		assertFalse(Collections.disjoint(texts, countDowns));
		// The hook runs only after both assertions pass.
		shown(home);
	}

	/** Hook for AppStart: home with the server's data on it. */
	protected void shown(Activity home) throws Exception {
	}

	/** Starts MainActivity from the launcher, lets the banner fetch end and the second pass; returns what it starts. */
	private List<Intent> launch() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		// Waits up to about 5 s for the custom banner cache entry, then lets one more second of
		// looper time run delayed work before checking that MainActivity is finishing.
		for (int i = 0; i < 100 && NeweggFileCache.getInstance().get(MainActivity.CACHE_CUSTOM_BANNER_KEY) == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertTrue(main.isFinishing());
		List<Intent> started = new ArrayList<Intent>();
		for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
			// getNextStartedActivity returns the most recent start first, so inserting at 0 puts
			// the list back in start order.
			started.add(0, next);
		}
		for (Intent next : started) {
			System.out.println("MainActivity opened " + next.getComponent().getShortClassName());
		}
		return started;
	}

	public static void collectTexts(View view, List<String> texts) {
		// A view that is not visible is skipped along with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Collects non-empty texts in depth-first tree order; EditText counts too, as it is a
		// TextView.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
