/*
 * Tests the main checkout path through the screens and the services. An unsigned cart checkout
 * goes through LoginActivity and then to the order preview, whose confirmed submit starts ThankYou
 * with the order number and total and empties the cart. A customer signed in beforehand goes
 * straight from the cart to the preview, and an order placed directly through CheckOutService is
 * listed on MyOrdersActivity. registerWithAddress and oneItemOrder build the customer and the
 * request these tests share.
 */
package com.bellelor.app.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.bellelor.app.R;
import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.app.activity.checkout.OrderPreviewActivity;
import com.bellelor.app.activity.checkout.ThankYou;
import com.bellelor.app.activity.myaccount.LoginActivity;
import com.bellelor.app.activity.order.MyOrdersActivity;
import com.bellelor.lib.Cart;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.cart.CartComboItemInfo;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.myaccount.ShippingAddressInfo;
import com.bellelor.lib.webservice.CheckOutService;
import com.bellelor.lib.webservice.MyAccountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checking out: the cart's checkout signs in, the order preview places the order, ThankYou and my orders show it. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutScreenTest extends ScreenTestBase {

	/**
	 * Two of product 1001 show as ￥9998.00, so 4999.00 each.
	 */
	@Test
	public void cartCheckoutSignsInPlacesTheOrderAndShowsThankYou() throws Exception {
		registerWithAddress();
		Cart.getInstance().addNormalItem(1001, 2);
		MyCartActivity cart = checkoutFromCart();

		// With no one signed in, the cart's checkout first starts LoginActivity.
		Intent toLogin = nextStarted(cart);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.login_name)).setText("tom");
		((EditText) login.findViewById(R.id.login_password)).setText("secret1");
		login.findViewById(R.id.login_button).performClick();
		// After the sign-in the cart itself starts its next screen, the order preview.
		waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
		assertTrue(CustomerAccountManager.getInstance().isLogin());

		Intent toPreview = nextStarted(cart);
		assertEquals(OrderPreviewActivity.class.getName(), toPreview.getComponent().getClassName());
		final OrderPreviewActivity preview = Robolectric.buildActivity(OrderPreviewActivity.class, toPreview).setup().get();
		waitFor(() -> texts(preview).contains("￥9998.00"));
		((EditText) preview.findViewById(R.id.checkout_invoice_header)).setText("个人");
		preview.findViewById(R.id.checkout_submit_order_button).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The confirmation dialog's positive button is what places the order.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> preview.isFinishing());

		Intent toThankYou = nextStarted(preview);
		assertEquals(ThankYou.class.getName(), toThankYou.getComponent().getClassName());
		ThankYou thankYou = Robolectric.buildActivity(ThankYou.class, toThankYou).setup().get();
		// The new customer has only this order, so the first entry of page 1, ten to a page, is
		// its order number.
		String soNumber = String.valueOf(new MyAccountService().getOrders(
				CustomerAccountManager.getInstance().getCustomer().getId(), 1, 10).getList().iterator().next().getSONumber());
		List<String> shown = texts(thankYou);
		assertTrue(shown.toString(), shown.toString().contains(soNumber));
		assertTrue(shown.toString(), shown.contains("￥9998.00"));
		// A placed order leaves the cart with no items.
		assertEquals(0, Cart.getInstance().getTotalQuantity());
	}

	@Test
	public void aRememberedCustomerGoesFromTheCartStraightToTheOrderPreview() throws Exception {
		registerWithAddress();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_name)).setText("tom");
		((EditText) login.findViewById(R.id.login_password)).setText("secret1");
		login.findViewById(R.id.login_button).performClick();
		// Signing in before the cart opens means the checkout needs no log-in step.
		waitFor(() -> login.isFinishing());

		Cart.getInstance().addNormalItem(1001);
		MyCartActivity cart = checkoutFromCart();

		Intent next = nextStarted(cart);
		assertEquals(OrderPreviewActivity.class.getName(), next.getComponent().getClassName());
		// The -1 default makes a missing CHECKOUT_TYPE_KEY fail instead of passing as 0.
		assertEquals(0, next.getIntExtra("CHECKOUT_TYPE_KEY", -1));
	}

	@Test
	public void myOrdersListsThePlacedOrder() throws Exception {
		String customerId = registerWithAddress();
		// The order is placed through the service rather than the screens, and its first order
		// number is the one the list should show.
		int soNumber = new CheckOutService().createOrder(oneItemOrder(customerId)).getSONumberList().get(0);
		signIn("tom", "secret1");

		final MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
		// The order id is formatted with the same string resource the list uses, so the comparison
		// matches the shown text exactly.
		final String orderId = orders.getString(R.string.my_orders_order_id, String.valueOf(soNumber));
		waitFor(() -> texts(orders).contains(orderId));
		// 599.00 is the price of the one 1010 in the order.
		assertTrue(texts(orders).toString(), texts(orders).contains("599.00"));
	}

	/**
	 * Registers "tom", logs in through the service only to learn the customer id, and files one
	 * address for that id, so the preview has an address to ship to.
	 */
	static String registerWithAddress() throws Exception {
		MyAccountService account = new MyAccountService();
		account.register("tom", "secret1", "tom@example.com");
		String customerId = ((CustomerInfo) account.login("tom", "secret1", "device").getObj()).getId();
		ShippingAddressInfo address = new ShippingAddressInfo();
		address.setReceiveName("汤姆");
		address.setCellPhone("13800000000");
		address.setAddressAreaID(20101);
		address.setAddress("中山路1号");
		account.createShippingAddress(customerId, address);
		return customerId;
	}

	/** An order of one 1010 for this customer, as the order preview posts it. */
	static CheckOutRequestInfo oneItemOrder(String customerId) {
		CheckOutRequestInfo request = new CheckOutRequestInfo();
		request.setCustomerID(customerId);
		CartComboItemInfo line = new CartComboItemInfo();
		line.setID(1010);
		line.setQuantity(1);
		line.setComboType("P");
		line.setSelectedCheckout(1);
		request.setItemList(Collections.singletonList(line));
		return request;
	}
}
