package com.bellelor.app.screens;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.bellelor.app.R;
import com.bellelor.app.activity.myaccount.LoginActivity;
import com.bellelor.app.activity.myaccount.LoginParterSitesActivity;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.cache.NeweggFileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The log-in screen's partner sites: the sign-in page loads from the server's site, and no partner signs in. */
@RunWith(RobolectricTestRunner.class)
public class PartnerLoginScreenTest extends ScreenTestBase {

	@Test
	public void partnerSitesLoadTheServersPageAndSignNoOneIn() throws Exception {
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
	}
}
