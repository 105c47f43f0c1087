/*
 * Places an order for a new customer, signs in and opens its detail screen. editInvoice enters
 * edit mode, opens InvoiceEditActivity for a result, lets the caller fill it, saves through its
 * menu item and hands the result back to the order. orderEditedToVat fills every VAT field and
 * confirms the edit. One test then opens the invoice info screen and compares its seven lines in
 * order. The other edits again to a normal invoice with a title and looks for the title line on
 * the order.
 */
package com.bellelor.app.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.bellelor.app.R;
import com.bellelor.app.activity.order.InvoiceEditActivity;
import com.bellelor.app.activity.order.InvoiceInfoActivity;
import com.bellelor.app.activity.order.OrderDetailActivity;
import com.bellelor.lib.webservice.CheckOutService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's invoice edited to a VAT invoice: the server keeps it, and the order's invoice area then shows its fields; edited back to a normal one, its title. */
@RunWith(RobolectricTestRunner.class)
public class VatInvoiceScreenTest extends ScreenTestBase {

	@Test
	public void anOrderEditedToAVatInvoiceKeepsItAndShowsItsInfo() throws Exception {
		final OrderDetailActivity order = orderEditedToVat();

		order.findViewById(R.id.order_invoice_area).performClick();
		// The info screen is started as a plain activity, so it is read with nextStarted, not the
		// for-result queue used when editing.
		Intent toInfo = nextStarted(order);
		assertEquals(InvoiceInfoActivity.class.getName(), toInfo.getComponent().getClassName());
		InvoiceInfoActivity info = Robolectric.buildActivity(InvoiceInfoActivity.class, toInfo).setup().get();
		// List.of with assertEquals fixes both the count and the order of the lines, so an extra
		// or reordered field fails.
		assertEquals(List.of("发票类型：增值税发票", "单位名称：苏州某某科技有限公司", "注册地址：苏州市姑苏区人民路1号",
				"注册电话：0512-12345678", "纳税人识别号：320500123456789", "开户银行及账号：工商银行 6222000011112222",
				"发票寄送地址：苏州市姑苏区人民路2号"), texts(info.findViewById(R.id.order_invoice_type1)));
	}

	@Test
	public void aVatInvoiceEditedBackToANormalOneShowsItsTitle() throws Exception {
		final OrderDetailActivity order = orderEditedToVat();

		// This edit starts from an already confirmed VAT invoice, so pressing the normal button
		// switches the type back.
		editInvoice(order, edit -> {
			edit.findViewById(R.id.invoice_normal_btn).performClick();
			((EditText) edit.findViewById(R.id.invoice_title_value)).setText("汤姆");
		});
		// Passing the texts as the message shows everything on screen when the title line is
		// missing.
		assertTrue(texts(order).toString(), texts(order).contains("发票抬头:汤姆"));
	}

	/** A new order, its invoice edited to a VAT invoice and the edit confirmed. */
	private OrderDetailActivity orderEditedToVat() throws Exception {
		// The order is created through the service before signing in, so the detail screen opens
		// on an order that already exists.
		int soNumber = new CheckOutService().createOrder(CheckoutScreenTest.oneItemOrder(CheckoutScreenTest.registerWithAddress()))
				.getSONumberList().get(0);
		signIn("tom", "secret1");
		final OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("SoOrderNumber", soNumber)).setup().get();
		// The detail has loaded once the SO number appears in any text on the screen.
		waitFor(() -> texts(order).toString().contains(String.valueOf(soNumber)));
		editInvoice(order, edit -> {
			edit.findViewById(R.id.invoice_added_btn).performClick();
			((EditText) edit.findViewById(R.id.invoice_company_name_edit_text)).setText("苏州某某科技有限公司");
			((EditText) edit.findViewById(R.id.invoice_company_add_edit_text)).setText("苏州市姑苏区人民路1号");
			((EditText) edit.findViewById(R.id.invoice_tax_num_edit_text)).setText("320500123456789");
			((EditText) edit.findViewById(R.id.invoice_company_phone_edit_text)).setText("0512-12345678");
			((EditText) edit.findViewById(R.id.invoice_bank_account_edit_text)).setText("工商银行 6222000011112222");
			((EditText) edit.findViewById(R.id.invoice_delivery_add_edit_text)).setText("苏州市姑苏区人民路2号");
		});
		// Confirming sends the edit; the wait needs the edit button shown again and the VAT type
		// line, so that the saved state, not the edit form, is returned.
		order.findViewById(R.id.confirm_edit).performClick();
		waitFor(() -> order.findViewById(R.id.order_edit_btn).isShown() && texts(order).contains("发票类型：增值税发票"));
		return order;
	}

	/** 修改订单, then the invoice area: the invoice screen, filled by fill and saved, hands its invoice back. */
	private static void editInvoice(OrderDetailActivity order, Consumer<InvoiceEditActivity> fill) throws Exception {
		order.findViewById(R.id.order_edit_btn).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The modifying text is the sign that edit mode is on, and the invoice area is only
		// clicked after it appears.
		waitFor(() -> texts(order).contains(order.getString(R.string.my_orders_modifiying)));

		order.findViewById(R.id.order_invoice_area).performClick();
		// This takes the next for-result start from the queue, which must be the invoice editor
		// opened by the click above.
		ShadowActivity.IntentForResult toEdit = shadowOf(order).getNextStartedActivityForResult();
		InvoiceEditActivity edit = Robolectric.buildActivity(InvoiceEditActivity.class, toEdit.intent).setup().get();
		fill.accept(edit);
		// The save menu item is fired by calling the handler directly, with a RoboMenuItem of that
		// id wrapped in a MenuItemWrapper.
		edit.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.menu_item_edit_invoice)));
		// The editor's result code and intent are relayed to the order as if the editor had
		// finished.
		shadowOf(order).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}
}
