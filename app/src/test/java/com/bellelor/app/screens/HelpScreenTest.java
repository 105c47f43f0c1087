/*
 * Follows About to the help centre and on to two topic pages, then reads each page's HTML asset
 * itself. The payment page must name cash on delivery and immediate payment but not WeChat Pay;
 * the buying guide must start from the category page and never mention search.
 */
package com.bellelor.app.screens;

import android.content.Intent;
import android.webkit.WebView;

import com.bellelor.app.R;
import com.bellelor.app.activity.more.AboutActivity;
import com.bellelor.app.activity.more.HelpList;
import com.bellelor.app.activity.more.HelpPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About -> 帮助中心 -> a topic: its page says what the app's screens do for it. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest extends ScreenTestBase {

	@Test
	public void theHelpCentresPaymentAndBuyingPagesTellWhatTheAppDoes() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.about_help_center).performClick();
		Intent toList = nextStarted(about);
		assertEquals(HelpList.class.getName(), toList.getComponent().getClassName());
		HelpList list = Robolectric.buildActivity(HelpList.class, toList).setup().get();
		list.findViewById(R.id.layout_help_pay).performClick();
		HelpPage page = Robolectric.buildActivity(HelpPage.class, nextStarted(list)).setup().get();

		// Robolectric's WebView records the last URL loaded instead of rendering it, so the test
		// opens that asset file itself to check its content.
		String url = shadowOf((WebView) page.findViewById(R.id.webView_help_content)).getLastLoadedUrl();
		assertEquals("file:///android_asset/help_pay.html", url);
		try (InputStream in = page.getAssets().open(url.substring(url.lastIndexOf('/') + 1))) {
			// The "\\A" delimiter makes the whole stream one token, so next() returns the entire
			// page.
			String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			assertTrue(html.contains("<h3>关于支付</h3><p>"));
			assertTrue(html.contains("货到付款"));
			assertTrue(html.contains("立即支付"));
			assertFalse(html.contains("微信支付"));
		}

		// the buying guide finds goods where the home has them: it has no search or barcode scan
		list.findViewById(R.id.layout_help_guide).performClick();
		// The same list screen is reused, and nextStarted hands back the intent this second click
		// started.
		HelpPage guide = Robolectric.buildActivity(HelpPage.class, nextStarted(list)).setup().get();
		url = shadowOf((WebView) guide.findViewById(R.id.webView_help_content)).getLastLoadedUrl();
		try (InputStream in = guide.getAssets().open(url.substring(url.lastIndexOf('/') + 1))) {
			String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			assertTrue(html.contains("<h3>怎样购物</h3><p>1. 找商品：在“分类”页"));
			assertFalse(html.contains("搜索"));
		}
	}
}
