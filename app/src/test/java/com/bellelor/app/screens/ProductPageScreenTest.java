/*
 * Opens a product page by item number through open(), which waits until a given view is shown and
 * has a click listener before returning. The first test signs in a customer and taps the
 * price-drop entry. It then sends a done item to the alert screen and checks the toast and the
 * server, which must hold one alert whose instant price is 799. The second test checks the page's
 * gift count and that tapping the gift area opens a gift screen listing the gift.
 */
package com.bellelor.app.screens;

import android.content.Intent;
import android.view.View;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.bellelor.app.R;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.activity.product.ProductDetailGiftActivity;
import com.bellelor.app.activity.product.ProductDiscountNotifyActivity;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.myaccount.ProductPriceNotifyItemInfo;
import com.bellelor.lib.webservice.MyAccountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A product page's price-drop alert and its gifts. */
@RunWith(RobolectricTestRunner.class)
public class ProductPageScreenTest extends ScreenTestBase {

	@Test
	public void aPriceDropAlertIsSetFromTheProductPage() throws Exception {
		CustomerInfo customer = signIn("cat", "secret1");
		// The page is ready only once discount_notify is shown and clickable, so the click below
		// reaches its listener.
		ProductDetailActivity detail = open("A12-002", R.id.discount_notify);
		detail.findViewById(R.id.discount_notify).performClick();
		Intent toAlert = nextStarted(detail);
		assertEquals(ProductDiscountNotifyActivity.class.getName(), toAlert.getComponent().getClassName());
		final ProductDiscountNotifyActivity alert = Robolectric.buildActivity(ProductDiscountNotifyActivity.class, toAlert)
				.setup().get();

		// The item has id 0 and only its title set; it is wrapped so it can be passed to the alert
		// screen's options handler.
		RoboMenuItem done = new RoboMenuItem(0);
		done.setTitle("完成");
		alert.onOptionsItemSelected(new MenuItemWrapper(done));
		// The screen finishes after the alert is saved, so the toast and the server list are
		// checked only then.
		waitFor(() -> alert.isFinishing());
		assertEquals("降价通知设置成功", ShadowToast.getTextOfLatestToast());
		List<ProductPriceNotifyItemInfo> alerts = new MyAccountService()
				.getProductPriceNotifyList(customer.getId(), 10, 1).getProductNotifyList();
		assertEquals(1, alerts.size());
		// The instant price is a floating value, so it is compared with a 0.001 tolerance.
		assertEquals(799, alerts.get(0).getInstantPrice(), 0.001);
	}

	@Test
	public void aProductsGiftsOpenFromItsPage() throws Exception {
		ProductDetailActivity detail = open("A11-001", R.id.product_gift_container);
		// The page shows the number of gifts as "[1]" before the gift area is tapped.
		assertTrue(texts(detail).contains("[1]"));
		detail.findViewById(R.id.product_gift_container).performClick();
		Intent toGifts = nextStarted(detail);
		assertEquals(ProductDetailGiftActivity.class.getName(), toGifts.getComponent().getClassName());
		final ProductDetailGiftActivity gifts = Robolectric.buildActivity(ProductDetailGiftActivity.class, toGifts).setup().get();
		waitFor(() -> texts(gifts).contains("晨光 便携蓝牙音箱"));
	}

	/** The product's page, once the view asked for shows and can be tapped. */
	private ProductDetailActivity open(String code, final int view) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
				.putExtra("com.bellelor.app.activity.product.ItemNumber", code);
		final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		// A view that exists but has no listener yet would ignore the click, so all three
		// conditions must hold.
		waitFor(() -> {
			View v = detail.findViewById(view);
			return v != null && v.isShown() && v.hasOnClickListeners();
		});
		return detail;
	}
}
