/*
 * Robolectric screen tests of the cart, built on ScreenTestBase's waitFor, nextStarted and texts
 * helpers. One adds a product from its detail page and opens the cart through the menu. One seeds
 * two items and expects one line set apart and left out of the total. One changes a line's
 * quantity twice in quick succession. Each test expects ￥4999.00 as the total.
 */
package com.bellelor.app.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.bellelor.app.R;
import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.lib.Cart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart: a product's detail page adds it, and the cart screen prices it through the server. */
@RunWith(RobolectricTestRunner.class)
public class CartScreenTest extends ScreenTestBase {

	@Test
	public void addingFromTheDetailPageShowsTheLineAndTotalInTheCart() throws Exception {
		// Opens the detail page for item A11-001 through its item-number extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
				.putExtra("com.bellelor.app.activity.product.ItemNumber", "A11-001");
		final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		// The button must be shown and have a click listener before performClick, or the click
		// would reach no handler.
		waitFor(() -> {
			View button = detail.findViewById(R.id.product_add_to_cart_button);
			return button != null && button.isShown() && button.hasOnClickListeners();
		});
		detail.findViewById(R.id.product_add_to_cart_button).performClick();
		// One tap adds exactly one unit to the shared cart.
		assertEquals(1, Cart.getInstance().getTotalQuantity());

		// ActionBarSherlock's onOptionsItemSelected takes its own MenuItem type, so the
		// Robolectric item is wrapped before the call.
		detail.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.menu_item_cart)));
		Intent toCart = nextStarted(detail);
		assertEquals(MyCartActivity.class.getName(), toCart.getComponent().getClassName());
		final MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class, toCart).setup().get();
		final TextView total = (TextView) cart.findViewById(R.id.total_amount);
		// A shown, non-empty total means the cart has finished pricing.
		waitFor(() -> total.isShown() && total.getText().length() > 0);

		assertTrue(texts(cart).contains("星河 14英寸轻薄笔记本 i5/16G/512G"));
		// The expected text follows priceToString's yen sign and two decimals.
		assertEquals("￥4999.00", total.getText().toString());
		assertTrue(((CheckBox) cart.findViewById(R.id.cart_singleitem_select)).isChecked());   // ticked, as the total counts it
	}

	@Test
	public void anOutOfStockLineIsSetApartAndLeftOutOfTheTotal() throws Exception {
		// Two item numbers go into the cart; the assertions expect 1003 to be the line set apart.
		Cart.getInstance().addNormalItem(1001);
		Cart.getInstance().addNormalItem(1003);
		final MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class).setup().get();
		final TextView total = (TextView) cart.findViewById(R.id.total_amount);
		waitFor(() -> total.isShown() && total.getText().length() > 0);

		// The set-apart indicator is shown, that line's title is missing from the shown texts, and
		// the total counts only the other line.
		assertTrue(cart.findViewById(R.id.uncheckoutable_list_indicator).isShown());
		assertFalse(texts(cart).contains("远山 13英寸商务笔记本"));
		assertEquals("￥4999.00", total.getText().toString());
	}

	@Test
	public void aQuantityRaisedAndSetBackAtOnceIsOneAgain() throws Exception {
		Cart.getInstance().addNormalItem(1001);
		final MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class).setup().get();
		final TextView total = (TextView) cart.findViewById(R.id.total_amount);
		waitFor(() -> total.isShown() && total.getText().length() > 0);

		pickQuantity(cart, 2);
		pickQuantity(cart, 1);   // before the cart has asked the server again
		// Waits until the cart is no longer stale and the total is shown, so the work after both
		// picks has settled before reading quantity and total.
		waitFor(() -> !Cart.getInstance().isStale() && total.isShown());
		assertEquals(1, Cart.getInstance().getTotalQuantity());
		assertEquals("￥4999.00", total.getText().toString());
	}

	/** Taps the line's quantity, picks this one in the dialog and confirms it. */
	private static void pickQuantity(MyCartActivity cart, int quantity) {
		// Tapping the quantity opens the picker dialog, which is then the latest alert dialog.
		cart.findViewById(R.id.cart_item_quantity).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) dialog.findViewById(R.id.numberPicker)).setValue(quantity);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();   // the dialog hands the click on and closes
	}
}
