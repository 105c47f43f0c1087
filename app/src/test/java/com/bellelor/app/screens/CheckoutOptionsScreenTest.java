/*
 * Drives the checkout option screens end to end under Robolectric: a customer is signed in through
 * LoginActivity, a one-product cart is checked out into OrderPreviewActivity, and each option
 * screen is built from the intent the previous screen started. open checks that the started intent
 * targets the expected class before building it. handBack waits for the opened screen to finish
 * and then passes its result code and intent to the screen that opened it, because the test builds
 * every screen itself. The first test stacks points, a coupon and the balance, then checks the
 * total and the stored account; the second adds and picks a new customer's first address.
 */
package com.bellelor.app.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.bellelor.app.R;
import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.app.activity.checkout.BalanceSettingActivity;
import com.bellelor.app.activity.checkout.NeweggTicketSettingActivity;
import com.bellelor.app.activity.checkout.OrderPreviewActivity;
import com.bellelor.app.activity.checkout.PointSettingActivity;
import com.bellelor.app.activity.checkout.ThankYou;
import com.bellelor.app.activity.myaccount.LoginActivity;
import com.bellelor.app.activity.myaccount.ShippingAddressDetailActivity;
import com.bellelor.app.activity.myaccount.ShippingAddressListActivity;
import com.bellelor.lib.Cart;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.myaccount.ShippingAddressInfo;
import com.bellelor.lib.webservice.MyAccountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order preview's options: points, a coupon and the account's balance; a new customer's first address. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutOptionsScreenTest extends ScreenTestBase {

	/**
	 * Amounts traced: product 1010 shows as ￥599.00, 50 points as -￥5.00, coupon NEW10 as -￥10.00
	 * and the whole ￥200.00 balance as -￥200.00, so the total is 599 - 5 - 10 - 200 = 384, the
	 * figure checked on the preview and on ThankYou.
	 */
	@Test
	public void pointsCouponAndBalanceLowerTheAmountDueToWhatTheOrderCharges() throws Exception {
		CustomerInfo customer = signInOnTheLoginScreen("amy");
		// The claimed coupons are set up for this customer only; SAVE50 below is a code outside
		// them and must be refused.
		claimCoupons(customer.getId(), 2);
		ShippingAddressInfo address = new ShippingAddressInfo();
		address.setReceiveName("艾米");
		address.setCellPhone("13900000000");
		address.setAddressAreaID(10101);
		address.setAddress("世纪大道1号");
		// The address is created through the service before the preview opens, so this preview
		// starts with an address on file, unlike the second test's.
		new MyAccountService().createShippingAddress(customer.getId(), address);
		final OrderPreviewActivity preview = previewFromTheCart(1010);
		// The preview loads its figures asynchronously, so the test waits for the price before
		// touching any option row.
		waitFor(() -> texts(preview).contains("￥599.00"));
		// The balance row has to be showing before it can be clicked further down.
		assertTrue(preview.findViewById(R.id.checkout_use_balance).isShown());

		// Each option follows one pattern: click its row on the preview, build the screen the
		// preview started, act, then hand the result back; the preview's figures change only after
		// handBack.
		preview.findViewById(R.id.checkout_use_point).performClick();
		PointSettingActivity point = open(preview, PointSettingActivity.class);
		((EditText) point.findViewById(R.id.input_checkout_use_point)).setText("50");
		point.findViewById(R.id.checkout_use_point_button).performClick();
		handBack(preview, point);
		// 50 points entered show as a ￥5.00 discount, ten points to the yuan by this figure.
		waitFor(() -> texts(preview).contains("-￥5.00"));

		preview.findViewById(R.id.checkout_use_neweggticket).performClick();
		NeweggTicketSettingActivity ticket = open(preview, NeweggTicketSettingActivity.class);
		((EditText) ticket.findViewById(R.id.newegg_ticket_edittext_ticketnumber)).setText("SAVE50");   // never claimed
		ticket.findViewById(R.id.newegg_ticket_use_button).performClick();
		handBack(preview, ticket);
		// A refused coupon surfaces as an alert on the preview; the null check comes first, so the
		// message is read only once a dialog exists.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "优惠券不可用".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// Dismissed before the coupon row is clicked again.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		preview.findViewById(R.id.checkout_use_neweggticket).performClick();
		ticket = open(preview, NeweggTicketSettingActivity.class);
		// The use button showing again on the reopened screen is how the test sees that the
		// refused code was not kept.
		assertTrue("the refused code is dropped", ticket.findViewById(R.id.newegg_ticket_use_button).isShown());
		((EditText) ticket.findViewById(R.id.newegg_ticket_edittext_ticketnumber)).setText("NEW10");
		ticket.findViewById(R.id.newegg_ticket_use_button).performClick();
		handBack(preview, ticket);
		waitFor(() -> texts(preview).contains("-￥10.00"));

		preview.findViewById(R.id.checkout_use_balance).performClick();
		BalanceSettingActivity balance = open(preview, BalanceSettingActivity.class);
		// The balance screen shows the whole ￥200.00 on the account, and its use button below
		// applies all of it.
		assertTrue(texts(balance).contains("账户余额:￥200.00"));
		balance.findViewById(R.id.btn_newegg_ticket_use).performClick();
		handBack(preview, balance);
		waitFor(() -> texts(preview).contains("-￥200.00"));
		List<String> shown = texts(preview);
		// The earlier discounts must still show after the balance is applied, so each option adds
		// to the others rather than replacing them.
		assertTrue(shown.toString(), shown.contains("￥599.00") && shown.contains("-￥5.00") && shown.contains("-￥10.00"));
		assertEquals("￥384.00", ((TextView) preview.findViewById(R.id.checkout_total_price)).getText().toString());

		((EditText) preview.findViewById(R.id.checkout_invoice_header)).setText("个人");
		// Submitting opens a confirmation dialog; the order is placed only through its positive
		// button.
		preview.findViewById(R.id.checkout_submit_order_button).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> preview.isFinishing());
		// The preview finishes once the order is placed and has started ThankYou, which must show
		// the same total.
		ThankYou thankYou = open(preview, ThankYou.class);
		assertTrue(texts(thankYou).toString(), texts(thankYou).contains("￥384.00"));
		// A fresh service log-in reads the account as stored after the order: the balance is used
		// up and 50 points remain.
		CustomerInfo after = (CustomerInfo) new MyAccountService().login("amy", "secret1", "device").getObj();
		assertEquals(0, after.getValidPrepay(), 0.001);
		assertEquals(50, after.getValidScore());
	}

	/**
	 * The customer here has no address, so the preview asks for one and the address is added from
	 * the list screen.
	 */
	@Test
	public void aNewCustomerAddsAndPicksTheFirstAddressAtCheckout() throws Exception {
		signInOnTheLoginScreen("ann");
		final OrderPreviewActivity preview = previewFromTheCart(1010);
		waitFor(() -> texts(preview).contains("请选择收货地址"));
		// The submit button shows even before an address is chosen.
		assertTrue(preview.findViewById(R.id.checkout_submit_order_button).isShown());

		preview.findViewById(R.id.checkout_shipingaddress).performClick();
		final ShippingAddressListActivity list = open(preview, ShippingAddressListActivity.class);
		waitFor(() -> list.findViewById(R.id.shipping_address_empty).isShown());
		// The options item with id 1, wrapped for ActionBarSherlock, is the list screen's add
		// action; it starts the detail screen.
		list.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(1)));
		final ShippingAddressDetailActivity detail = open(list, ShippingAddressDetailActivity.class);
		final Spinner province = (Spinner) detail.findViewById(R.id.txt_province);
		final Spinner city = (Spinner) detail.findViewById(R.id.txt_city);
		final Spinner district = (Spinner) detail.findViewById(R.id.txt_district);
		// Waits until the province list has loaded ("上海" is shown) and the city spinner has an
		// adapter to reload.
		waitFor(() -> texts(detail).contains("上海") && city.getAdapter() != null);
		province.setSelection(1);
		// Choosing the second province reloads the cities asynchronously; the wait expects a
		// two-entry list whose second entry is "苏州市".
		waitFor(() -> city.getAdapter().getCount() == 2 && "苏州市".equals(city.getAdapter().getItem(1).toString()));
		// The district list follows the city at once; the form is saved before the next layout pass.
		city.setSelection(1);
		// Read straight after the selection with no wait, which is what the comment above relies
		// on.
		assertEquals("姑苏区", district.getSelectedItem().toString());
		((EditText) detail.findViewById(R.id.txt_name)).setText("安妮");
		((EditText) detail.findViewById(R.id.txt_telephone_number)).setText("051288880000");
		((EditText) detail.findViewById(R.id.txt_cellphone)).setText("13700000000");
		((EditText) detail.findViewById(R.id.txt_zipcode)).setText("215000");
		((EditText) detail.findViewById(R.id.txt_detailAddress)).setText("平江路2号");
		detail.findViewById(R.id.btn_save).performClick();
		handBack(list, detail);

		final ListView rows = (ListView) list.findViewById(R.id.shipping_address_list);
		// Exactly one row: the address just saved.
		waitFor(() -> rows.getChildCount() == 1);
		// editing the default address, 设为默认地址 ticked, keeps it the default
		rows.getChildAt(0).findViewById(R.id.shipping_address_setting_edit_layout).performClick();
		final ShippingAddressDetailActivity edit = open(list, ShippingAddressDetailActivity.class);
		// The edit screen reloads the saved areas, so the test waits until the district spinner
		// shows "姑苏区" again before saving.
		waitFor(() -> "姑苏区".equals(String.valueOf(((Spinner) edit.findViewById(R.id.txt_district)).getSelectedItem())));
		((EditText) edit.findViewById(R.id.txt_detailAddress)).setText("平江路2号1室");
		edit.findViewById(R.id.btn_save).performClick();
		handBack(list, edit);
		waitFor(() -> texts(list).stream().anyMatch(t -> t.contains("平江路2号1室")));
		// The edited row must still carry the "默认地址" label.
		assertTrue(texts(list).toString(), texts(list).contains("默认地址"));
		// Picking a row is a real tap through the window, so whichever view lies at the contact
		// text's centre takes it and returns the address to the preview.
		tap(list, rows.getChildAt(0).findViewById(R.id.txt_shipping_address_setting_contact));
		handBack(preview, list);
		waitFor(() -> texts(preview).stream().anyMatch(t -> t.contains("平江路2号")));
		// The preview shows the picked address's areas joined by single spaces, with the
		// receiver's name.
		assertTrue(texts(preview).toString(), texts(preview).stream().anyMatch(t -> t.contains("江苏 苏州市 姑苏区")));
		assertTrue(texts(preview).toString(), texts(preview).stream().anyMatch(t -> t.contains("安妮")));
	}

	/** A registered customer signs in on the log-in screen, which remembers the customer for the cart's checkout. */
	private CustomerInfo signInOnTheLoginScreen(String name) throws Exception {
		// The record returned comes from the service-level signIn; the log-in screen below repeats
		// the same name and password.
		CustomerInfo customer = signIn(name, "secret1");
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_name)).setText(name);
		((EditText) login.findViewById(R.id.login_password)).setText("secret1");
		login.findViewById(R.id.login_button).performClick();
		// The log-in screen finishing marks the sign-in as done.
		waitFor(() -> login.isFinishing());
		return customer;
	}

	/** The signed-in customer's cart with one product, checked out: the order preview it opens. */
	private OrderPreviewActivity previewFromTheCart(int productId) throws Exception {
		Cart.getInstance().addNormalItem(productId);
		MyCartActivity cart = checkoutFromCart();
		return open(cart, OrderPreviewActivity.class);
	}

	/**
	 * Builds and sets up the screen from the intent `from` last started, after asserting the
	 * intent names that class, so a wrong navigation fails here with both class names.
	 */
	private static <T extends Activity> T open(Activity from, Class<T> screen) {
		Intent intent = nextStarted(from);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** A finger's tap on the middle of the view, given to the window: the view that lies there takes it. */
	private static void tap(Activity activity, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The centre in window coordinates; for example, a view at (40, 300) that is 200 wide and
		// 60 high gives (140, 330).
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		View window = activity.getWindow().getDecorView();
		// A DOWN then an UP at the same point and time make one click.
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Once the screen that was opened for a result finishes, the one that opened it gets its result. */
	private static void handBack(Activity from, final Activity opened) throws Exception {
		waitFor(() -> opened.isFinishing());
		// Delivered with the opened screen's own intent, so the receiver matches it to the start
		// it made.
		shadowOf(from).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
	}
}
