package com.bellelor.app.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bellelor.app.MainActivityLaunchTest;
import com.bellelor.app.R;
import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.app.activity.myaccount.LoginActivity;
import com.bellelor.app.activity.myaccount.LoginParterSitesActivity;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.ServiceRequestResult;
import com.bellelor.lib.entity.home.UILotteryRequestData;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.util.FastClickUtil;
import com.bellelor.lib.webservice.BaseService;
import com.bellelor.lib.webservice.HomeV1Service;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.stubs.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's screens against the shop server stand-in (stubs), started in-process and reached through the local
 * environment saved in the app's preference, as MainActivityLaunchTest does. The screens' tasks run on real threads,
 * so the main looper is driven until what a test waits for shows.
 */
public abstract class ScreenTestBase {

	/**
	 * The shop keeps one address for the whole run, as a device's shop does (the app keeps addresses from its
	 * configuration in statics, such as UploadService's upload address); each test has a fresh server on it.
	 */
	private static final String SHOP_PORT = "bellelor.test.shop.port";

	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		server = ShopServer.start(Integer.getInteger(SHOP_PORT, 0));
		System.setProperty(SHOP_PORT, String.valueOf(server.port()));
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
		System.setProperty(BaseService.LOCAL_SERVICE_HOST_SETTING, server.root());
		((NeweggApp) RuntimeEnvironment.getApplication()).changeServiceEnvironment(BaseService.EnvironmentType_LOCAL_TEST);
	}

	@After
	public void stopServer() {
		CustomerAccountManager.getInstance().setCustomer(null);
		server.stop();
		System.clearProperty(BaseService.LOCAL_SERVICE_HOST_SETTING);
	}

	/** Registers a customer on the server and signs in as the log-in screen does after a successful log-in. */
	protected CustomerInfo signIn(String name, String password) throws Exception {
		MyAccountService service = new MyAccountService();
		service.register(name, password, name + "@example.com");
		ServiceRequestResult result = service.login(name, password, "device");
		CustomerInfo customer = (CustomerInfo) result.getObj();
		CustomerAccountManager.getInstance().setCustomer(customer);
		return customer;
	}

	/** Claims these coupons of the shop's for the customer, as the promotion tab's 领取 does. */
	protected static void claimCoupons(String customerId, int... couponIds) throws Exception {
		for (int id : couponIds) {
			UILotteryRequestData claim = new UILotteryRequestData();
			claim.setCustomerID(customerId);
			claim.setItemID(id);
			new HomeV1Service().getLottery(claim);
		}
	}

	/** Runs the main looper and its clock (layout passes, timers) until the condition holds (tasks end on their own threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 800; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		assertTrue("timed out", condition.call());
	}

	/** Taps 去结算; the fast-click guard keeps its time in a static, so a tap in an earlier test is forgotten first. */
	protected static void goCheckout(MyCartActivity cart) throws Exception {
		Field lastClick = FastClickUtil.class.getDeclaredField("sLastClickTime");
		lastClick.setAccessible(true);
		lastClick.setLong(null, 0L);
		cart.findViewById(R.id.gocheckout).performClick();
	}

	/**
	 * Opens the cart on what it holds, taps 去结算 once its loads have ended (a cart changed before it opens is
	 * fetched again 200 ms after it shows, and that answer rewrites the items that the checkout reads) and
	 * waits until it opens the next screen.
	 */
	protected static MyCartActivity checkoutFromCart() throws Exception {
		final MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class).setup().get();
		final TextView total = (TextView) cart.findViewById(R.id.total_amount);
		final Field resolver = MyCartActivity.class.getDeclaredField("mCartResolver");
		resolver.setAccessible(true);
		final Method loading = resolver.getType().getDeclaredMethod("isLoading");
		loading.setAccessible(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		waitFor(() -> total.isShown() && total.getText().length() > 0 && !(Boolean) loading.invoke(resolver.get(cart)));
		goCheckout(cart);
		waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
		return cart;
	}

	/** The log-in screen that a step needing a customer opened from this screen, with the name and password sent. */
	protected static LoginActivity logIn(Activity from, String name, String password) {
		Intent toLogin = nextStarted(from);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.login_name)).setText(name);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		return login;
	}

	/** Follows a partner's sign-in link as the partner sites' web view does, its redirect going to the screen. */
	protected static void followPartnerLink(LoginParterSitesActivity partners, String link) throws Exception {
		WebView page = (WebView) partners.findViewById(R.id.login_partersites_webview);
		HttpURLConnection follow = (HttpURLConnection) new URL(link).openConnection();
		follow.setInstanceFollowRedirects(false);
		assertEquals(302, follow.getResponseCode());
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, follow.getHeaderField("Location"));
		waitFor(partners::isFinishing);
	}

	/** The shown text view with this text, or null. */
	protected static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	protected static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		MainActivityLaunchTest.collectTexts(view, texts);
		return texts;
	}
}
