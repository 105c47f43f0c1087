/*
 * Runs OrderActivity's order check screen under Robolectric. orderCheck adds a shipping address
 * and cart items through direct server calls, signs in on NewHomeActivity, taps the cart's
 * settlement and builds OrderActivity from the intent that was started. The tests then pay by
 * Alipay and read the order back from the server, save an invoice e-mail and open its dialog
 * again, and rebuild the goods dialog from a parcelled saved state. Server state is checked with
 * call, using the key from a fresh signIn.
 */
package com.bellelor.ec.order.check;

import static com.bellelor.ec.LocalShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.ec.NewHomeActivity;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.main.cart.ShopCartFragment;
import com.bellelor.ec.order.check.goods.GoodsDialogFragment;
import com.bellelor.ec.order.check.invoice.InvoiceDialogFragment;
import com.bellelor.ec.order.OrderActivity;
import com.bellelor.ec.pay.PayDialogFragment;
import com.bellelor.ec.pay.PayLauncher;
import com.bellelor.ec.pay.PayTypeListAdapter;
import com.bellelor.ec.pay.bean.PayTypeBean;
import com.bellelor.ec.sign.EmailLoginFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Paying by Alipay from the order check screen: the server signs the request, the Alipay stand-in cancels. */
@RunWith(RobolectricTestRunner.class)
public class CheckOrderPayTest {

    /**
     * JUnit requires a BeforeClass method to be static, and it runs once for the class, ahead of
     * every launch.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        // before the application starts: it reads the server's root then
        server();
    }

    @Test
    public void alipayFromTheOrderCheckIsCancelledAndTheOrderStaysUnpaid() throws Exception {
        String[] customer = customer("alipayer", "secret23", "13800000023");
        ActivityController<OrderActivity> order = orderCheck(customer, "alipayer", "secret23", "13800000023", 1007);

        // the order check screen's 提交 offers the server's pay types
        fragment(order.get(), CheckOrderFragment.class).getView().findViewById(R.id.tv_settlement).performClick();
        // The pay dialog's list is awaited until rows are laid out, so its adapter data is filled
        // before it is searched.
        assertTrue(await(() -> ((RecyclerView) fragment(order.get(), PayDialogFragment.class).getView()
                .findViewById(R.id.recycler_view)).getChildCount() > 0));
        View dialog = fragment(order.get(), PayDialogFragment.class).getView();
        RecyclerView types = dialog.findViewById(R.id.recycler_view);
        List<PayTypeBean> offered = ((PayTypeListAdapter) types.getAdapter()).getData();
        int alipay = 0;
        // If no pay type is named 支付宝, get goes past the end and throws, failing the test there.
        while (!"支付宝".equals(offered.get(alipay).getPayTypeName())) {
            alipay++;
        }
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the row is
        // scrolled to first.
        types.scrollToPosition(alipay);
        // Copied to a final local so the lambda below can read it.
        final int row = alipay;
        assertTrue(await(() -> types.findViewHolderForAdapterPosition(row) != null));
        types.findViewHolderForAdapterPosition(row).itemView.performClick();
        dialog.findViewById(R.id.tv_pay).performClick();

        // the order is placed and its signed pay request goes to Alipay, which answers cancelled
        Intent result = startedActivity();
        // The default of -1 makes a missing extra fail this check.
        assertEquals(2, result.getIntExtra(PayLauncher.PAY_RESULT_KEY, -1));
        // The result is handed back to the order activity through newIntent, which should lead it
        // to show its failure toast.
        order.newIntent(result);
        assertTrue(await(() -> "订单支付失败".equals(((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString())));
        // A fresh sign-in supplies the key at index 1 for the checks below.
        String key = signIn("alipayer", "secret23")[1];
        // The first order of the list is read as the one just placed.
        JSONObject placed = JSON.parseObject(call("GET", "customers/" + customer[0] + "/orders/1/10/14", null, null, key))
                .getJSONArray("OrderInfoList").getJSONObject(0);
        assertEquals("待支付", placed.getString("Status"));
        assertEquals(70, placed.getIntValue("PayTypeID"));
        String log = call("POST", "trackorder.egg", "application/json",
                "{\"CustomerID\":\"" + customer[0] + "\",\"SONumber\":" + placed.getIntValue("SONumber") + "}", key);
        // log is the assertion message, so a failure prints the whole track.
        assertTrue(log, log.contains("支付请求（支付宝）") && log.contains("支付记录：调起支付\""));
    }

    /** A customer with an address and the given items in the cart signs in, and the cart's 结算 opens the order check screen. */
    private static ActivityController<OrderActivity> orderCheck(String[] customer, String name, String password,
            String phone, int... items) throws Exception {
        // The address is created on the server before launch, so the order check has one to show.
        call("POST", "Customers/" + customer[0] + "/CreateCustomerShippingAddressV3.egg", "application/json",
                "{\"ReceiveName\":\"安\",\"CellPhone\":\"" + phone + "\",\"AddressAreaID\":10101,\"Address\":\"世纪大道1号\"}",
                customer[1]);
        // Each item id is added on its own, with quantity 1.
        for (int item : items) {
            call("POST", "ShoppingCartV3.egg/ShoppingCart/0", "application/json", "{\"CustomerID\":\"" + customer[0]
                    + "\",\"GoodsList\":[{\"ID\":" + item + ",\"Quantity\":1,\"Action\":\"Add\"}]}", customer[1]);
        }
        NewHomeActivity home = launch();
        submit(openEmailLogin(home), name, password);
        assertTrue(await(() -> AccountManager.isSignedIn() && fragment(home, EmailLoginFragment.class) == null));
        // Tab 2 is the cart.
        tab(home, 2);
        View cart = fragment(home, ShopCartFragment.class).getView();
        // The cart is awaited until it lays out more than one row, before settlement is tapped.
        assertTrue(await(() -> ((RecyclerView) cart.findViewById(R.id.rv_shop_cart)).getChildCount() > 1));
        cart.findViewById(R.id.tv_settlement).performClick();
        // setup runs the activity's create, start and resume with the intent the cart started.
        ActivityController<OrderActivity> order = Robolectric.buildActivity(OrderActivity.class, startedActivity()).setup();
        // The screen is returned once its settlement button is shown.
        assertTrue(await(() -> fragment(order.get(), CheckOrderFragment.class).getView().findViewById(R.id.tv_settlement).isShown()));
        return order;
    }

    @Test
    public void anInvoicesEmailIsShownWhenItsDialogIsOpenedAgain() throws Exception {
        ActivityController<OrderActivity> order = orderCheck(customer("mailer", "secret24", "13800000024"), "mailer",
                "secret24", "13800000024", 1007);
        View invoiceRow = fragment(order.get(), CheckOrderFragment.class).getView().findViewById(R.id.rl_invoice);
        invoiceRow.performClick();
        assertTrue(await(() -> fragment(order.get(), InvoiceDialogFragment.class).getView() != null));
        View dialog = fragment(order.get(), InvoiceDialogFragment.class).getView();
        ((EditText) dialog.findViewById(R.id.et_invoice_email)).setText("mailer@example.com");
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(await(() -> fragment(order.get(), InvoiceDialogFragment.class) == null));
        // Whatever the dialog's closing left pending is settled before the row is tapped again.
        settle();

        // the server keeps the e-mail with the invoice, and the dialog opened again shows it
        invoiceRow.performClick();
        // The dialog opened again must read the e-mail back into its field.
        assertTrue(await(() -> fragment(order.get(), InvoiceDialogFragment.class).getView() != null));
        assertEquals("mailer@example.com", ((EditText) fragment(order.get(), InvoiceDialogFragment.class).getView()
                .findViewById(R.id.et_invoice_email)).getText().toString());
    }

    @Test
    public void theGoodsListRestoredFromSavedStateStillShowsItsPrices() throws Exception {
        ActivityController<OrderActivity> order = orderCheck(customer("lister", "secret25", "13800000025"), "lister",
                "secret25", "13800000025", 1007, 1011);
        RecyclerView shops = fragment(order.get(), CheckOrderFragment.class).getView().findViewById(R.id.recycler_view);
        // 共2件 must show before tv_look_more opens the goods dialog.
        assertTrue(await(() -> "共2件".contentEquals(((TextView) shops.findViewById(R.id.tv_look_more)).getText())));
        shops.findViewById(R.id.tv_look_more).performClick();
        assertTrue(await(() -> ((RecyclerView) fragment(order.get(), GoodsDialogFragment.class).getView()
                .findViewById(R.id.recycler_view)).getChildCount() == 2));
        // Prices are taken before the activity goes away, to compare after the restore.
        List<String> prices = goodsPrices(fragment(order.get(), GoodsDialogFragment.class).getView());

        // the system ends the program in the background and later restores the screen from the parcelled state
        Bundle saved = new Bundle();
        // State is saved first, then the activity is paused, stopped and destroyed, in lifecycle
        // order.
        order.saveInstanceState(saved).pause().stop().destroy();
        Parcel parcel = Parcel.obtain();
        // Writing the Bundle to a Parcel and reading it back from position 0 forces every saved
        // value through parcelling rather than keeping live objects.
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        // The class loader is set so the app's own Parcelable classes can be read back.
        restored.setClassLoader(OrderActivity.class.getClassLoader());
        parcel.recycle();
        // The same intent with the restored Bundle; the goods dialog must come back by itself,
        // with two rows.
        ActivityController<OrderActivity> again = Robolectric.buildActivity(OrderActivity.class, order.getIntent())
                .setup(restored);
        assertTrue(await(() -> ((RecyclerView) fragment(again.get(), GoodsDialogFragment.class).getView()
                .findViewById(R.id.recycler_view)).getChildCount() == 2));
        assertEquals(prices, goodsPrices(fragment(again.get(), GoodsDialogFragment.class).getView()));
    }

    private static List<String> goodsPrices(View dialog) {
        // Only the children laid out now are read, in order; the callers wait for both rows first.
        RecyclerView goods = dialog.findViewById(R.id.recycler_view);
        List<String> prices = new ArrayList<>();
        for (int i = 0; i < goods.getChildCount(); i++) {
            prices.add(((TextView) goods.getChildAt(i).findViewById(R.id.ptv_goods_price)).getText().toString());
        }
        return prices;
    }
}
