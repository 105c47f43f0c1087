package com.bellelor.app.screens;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.app.activity.checkout.OrderPreviewActivity;
import com.bellelor.app.activity.home.HomeActivity;
import com.bellelor.app.activity.myaccount.LoginActivity;
import com.bellelor.app.activity.myaccount.MyAccountActivity;
import com.bellelor.app.activity.myaccount.LoginParterSitesActivity;
import com.bellelor.lib.Cart;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.cache.NeweggFileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The log-in screen's partner sites: the sign-in page loads from the server's site; its 新浪微博 link signs in the
 * partner's account, whose customer the app then holds and whose partner token the cart's checkout has verified.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerLoginScreenTest extends ScreenTestBase {

	@Test
	public void aPartnerSiteSignsInItsCustomerWhoseTokenTheCheckoutVerifies() throws Exception {
		// a fresh start: no version check has cached the site configuration, and the page is the local host's
		assertNull(NeweggFileCache.getInstance().get("web site common"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_parter_sites).performClick();
		Intent toPartners = nextStarted(login);
		assertEquals(LoginParterSitesActivity.class.getName(), toPartners.getComponent().getClassName());
		final LoginParterSitesActivity partners = Robolectric.buildActivity(LoginParterSitesActivity.class, toPartners).setup().get();
		WebView page = (WebView) partners.findViewById(R.id.login_partersites_webview);
		String url = shadowOf(page).getLastLoadedUrl();
		assertEquals(server.root() + "m/Customer/appunionLogin.aspx", url);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

		// the web view loads the page; once it is in, the spinner goes
		HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, get.getResponseCode());
		assertTrue(get.getContentType().startsWith("text/html"));
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		final Dialog spinner = ShadowDialog.getLatestDialog();
		waitFor(() -> !spinner.isShowing());
		assertFalse(partners.isFinishing());
		assertFalse(CustomerAccountManager.getInstance().isLogin());

		// following the page's 新浪微博 link loads the partner's sign-in, whose redirect the app takes over
		Matcher sina = Pattern.compile("href=\"([^\"]+)\">新浪微博<").matcher(
				new String(get.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		assertTrue(sina.find());
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, sina.group(1)));
		assertEquals(sina.group(1), shadowOf(page).getLastLoadedUrl());
		followPartnerLink(partners, sina.group(1));
		assertEquals(HomeActivity.class.getName(), nextStarted(partners).getComponent().getClassName());
		assertEquals(13, CustomerAccountManager.getInstance().getParterLoginSource());
		String name = CustomerAccountManager.getInstance().getCustomer().getName();
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		assertEquals(name, ((TextView) account.findViewById(R.id.user_name)).getText().toString());

		// the cart's checkout has the partner's token verified and goes on as that customer
		Cart.getInstance().addNormalItem(1001);
		MyCartActivity cart = checkoutFromCart();
		assertEquals(OrderPreviewActivity.class.getName(), nextStarted(cart).getComponent().getClassName());
	}
}
