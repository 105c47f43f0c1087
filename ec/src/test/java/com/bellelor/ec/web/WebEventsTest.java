/*
 * Opens the program's web screens under Robolectric and fires page events through the JavaScript
 * interface named bellelor, as a page's script would. It then checks what the program does in
 * response: the script it evaluates back, the activity it starts, the pay dialog it shows, and the
 * pages it closes and reloads. productPage reaches a product page from a cart row and orderList
 * reaches the order list from the personal tab; both first sign in through signedIn. Accounts,
 * carts and orders are set up directly on the server with call, and settle() runs after each test.
 */
package com.bellelor.ec.web;

import static com.bellelor.ec.LocalShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.core.app.ConfigHelper;
import com.bellelor.ec.NewHomeActivity;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.main.cart.ShopCartFragment;
import com.bellelor.ec.main.personal.PersonalFragment;
import com.bellelor.ec.order.OrderActivity;
import com.bellelor.ec.pay.PayDialogFragment;
import com.bellelor.ec.pay.PayLauncher;
import com.bellelor.ec.pay.PayTypeListAdapter;
import com.bellelor.ec.pay.bean.PayTypeBean;
import com.bellelor.ec.sign.EmailLoginFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The web pages' events, called through the bellelor bridge of the web screens the program opens, as a page calls them. */
@RunWith(RobolectricTestRunner.class)
public class WebEventsTest {

    @BeforeClass
    public static void startServer() throws IOException {
        server();
    }

    @After
    public void settleCalls() throws Exception {
        settle();
    }

    /** What the page's script calls: window.bellelor.event(json). */
    private static void event(WebFragmentImpl page, String json) throws Exception {
        // Robolectric's WebView shadow keeps each interface added with addJavascriptInterface
        // under its name; event is looked up on the object's runtime class, and setAccessible lets
        // the call through even if that class is not public.
        Object bridge = shadowOf(page.getWebView()).getJavascriptInterface("bellelor");
        Method event = bridge.getClass().getMethod("event", String.class);
        event.setAccessible(true);
        event.invoke(bridge, json);
    }

    /**
     * Launches, signs in by account and password, and waits until the account is signed in and the
     * login screen is gone.
     */
    private static NewHomeActivity signedIn(String name, String password) throws IOException {
        NewHomeActivity activity = launch();
        submit(openEmailLogin(activity), name, password);
        assertTrue(await(() -> AccountManager.isSignedIn() && fragment(activity, EmailLoginFragment.class) == null));
        return activity;
    }

    /** The cart tab's row of the product: its page, opened as the program opens it. */
    private static WebFragmentImpl productPage(String name, String password, String phone, int product) throws IOException {
        String[] customer = customer(name, password, phone);
        // Puts one unit of the product into the customer's cart on the server before sign-in,
        // passing the second element of customer()'s result as the call's last argument, so the
        // cart tab has a row to tap.
        call("POST", "ShoppingCartV3.egg/ShoppingCart/0", "application/json", "{\"CustomerID\":\"" + customer[0]
                + "\",\"GoodsList\":[{\"ID\":" + product + ",\"Quantity\":1,\"Action\":\"Add\"}]}", customer[1]);
        NewHomeActivity activity = signedIn(name, password);
        // Tab 2 holds ShopCartFragment.
        tab(activity, 2);
        RecyclerView list = fragment(activity, ShopCartFragment.class).getView().findViewById(R.id.rv_shop_cart);
        // Product rows are told apart from other rows by their gcv_goods_count view; the first
        // such row is tapped inside the await condition, so the search repeats until a row is laid
        // out, and it returns true right after that single tap.
        assertTrue(await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.gcv_goods_count) != null) {
                    list.getChildAt(i).performClick();
                    return true;
                }
            }
            return false;
        }));
        assertTrue(await(() -> fragment(activity, WebFragmentImpl.class) != null));
        WebFragmentImpl page = fragment(activity, WebFragmentImpl.class);
        // The page must load a product path under the server's root.
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().startsWith(server() + "products/"));
        return page;
    }

    /** Personal tab, 全部订单: the order list page in the order screen. */
    private static WebFragmentImpl orderList(String name, String password) throws IOException {
        NewHomeActivity home = signedIn(name, password);
        // Tab 3 holds PersonalFragment, whose all-orders entry starts the order screen.
        tab(home, 3);
        fragment(home, PersonalFragment.class).getView().findViewById(R.id.ll_all_order).performClick();
        Intent started = startedActivity();
        assertEquals(OrderActivity.class.getName(), started.getComponent().getClassName());
        FragmentActivity order = Robolectric.buildActivity(OrderActivity.class, started).setup().get();
        assertTrue(await(() -> fragment(order, WebFragmentImpl.class) != null));
        WebFragmentImpl page = fragment(order, WebFragmentImpl.class);
        // The exact URL, status parameter included, is compared.
        assertEquals(ConfigHelper.getH5Host() + "WebUI/Mobile/mall/order/orderList-vue.html?status=14",
                shadowOf(page.getWebView()).getLastLoadedUrl());
        return page;
    }

    private static String lastScript(WebFragmentImpl page) {
        // String.valueOf turns a null, meaning no script has been evaluated yet, into "null", so
        // the contains checks do not throw.
        return String.valueOf(shadowOf(page.getWebView()).getLastEvaluatedJavascript());
    }

    @Test
    public void collectGoodsAddsThePagesProductToTheFavouritesAndRemovesIt() throws Exception {
        WebFragmentImpl page = productPage("webfan", "secret25", "13800002511", 1007);
        // Operation 1 and then 0 on the same product: the script sent back must report num 1 and
        // then num 0, each with status 1.
        event(page, "{\"action\":\"CollectGoods\",\"param\":{\"operation\":1,\"productID\":\"1007\"}}");
        assertTrue(await(() -> lastScript(page).contains("\"num\":1")));
        // The script itself is the failure message, so a failed check shows what the page
        // received.
        assertTrue(lastScript(page), lastScript(page).contains("\"status\":1"));

        event(page, "{\"action\":\"CollectGoods\",\"param\":{\"operation\":0,\"productID\":\"1007\"}}");
        assertTrue(await(() -> lastScript(page).contains("\"num\":0")));
        assertTrue(lastScript(page), lastScript(page).contains("\"status\":1"));
        // A fresh sign-in gives a token for reading CollectionCount on the server, which must be 0
        // after the removal.
        String[] customer = signIn("webfan", "secret25");
        assertEquals(0, JSON.parseObject(call("GET", "CustomersInfoCountV3.egg/" + customer[0], null, null, customer[1]))
                .getJSONObject("Data").getIntValue("CollectionCount"));
    }

    @Test
    public void checkOutOpensTheOrderCheckWithThePagesGoods() throws Exception {
        WebFragmentImpl page = productPage("webbuyer", "secret25", "13800002521", 1011);
        // The goods reach the order screen unchanged; they are compared as parsed JSON, so key
        // order and spacing do not matter.
        String goods = "{\"GoodsList\":[{\"ID\":1011,\"Quantity\":2}]}";
        event(page, "{\"action\":\"CheckOut\",\"param\":" + goods + "}");
        Intent started = startedActivity();
        assertEquals(OrderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(OrderActivity.ROOT_FRAGMENT_CHECKOUT, started.getIntExtra(OrderActivity.ROOT_FRAGMENT_KEY, -1));
        // BUY_TYPE_KEY must be true; the default of false would show that the extra is missing.
        assertTrue(started.getBooleanExtra(OrderActivity.BUY_TYPE_KEY, false));
        assertEquals(JSON.parseObject(goods), JSON.parseObject(started.getStringExtra(OrderActivity.GOODS_LIST_KEY)));
    }

    @Test
    public void payShowsTheServersPayTypesAndPaysByThePagesType() throws Exception {
        String[] customer = customer("webpayer", "secret25", "13800002531");
        // Places an order on the server with pay type 70; its SOAmount and the first entry of
        // SONumberList feed the Pay event below.
        JSONObject placed = JSON.parseObject(call("POST", "OrdersV3.egg", "application/json", "{\"CustomerID\":\"" + customer[0]
                + "\",\"ItemList\":[{\"ID\":1007,\"Quantity\":1}],\"ShippingTypeID\":2,\"PayTypeID\":70}", customer[1]))
                .getJSONObject("Data");
        List<String> served = new ArrayList<>();
        JSONArray types = JSON.parseObject(call("POST", "PayTypeV3.egg", "application/json", "{}", customer[1]))
                .getJSONObject("Data").getJSONArray("UIPayTypeList");
        // Builds the expected list in the server's order: each pay type's name, with " (chosen)"
        // added for id 70; the shown list below is built the same way from the dialog adapter's
        // isClick flag.
        for (int i = 0; i < types.size(); i++) {
            served.add(types.getJSONObject(i).getString("PayTypeName")
                    + (types.getJSONObject(i).getIntValue("PayTypeId") == 70 ? " (chosen)" : ""));
        }
        WebFragmentImpl page = orderList("webpayer", "secret25");

        event(page, "{\"action\":\"Pay\",\"param\":{\"payTypeData\":{},\"orderData\":{\"PayAmount\":"
                + placed.getDoubleValue("SOAmount") + ",\"PayTypeID\":70,\"SONumber\":"
                + placed.getJSONArray("SONumberList").getIntValue(0) + "}}}");
        FragmentActivity order = page.getActivity();
        List<String> shown = new ArrayList<>();
        assertTrue(await(() -> {
            // Cleared on every try, so retries by await do not pile up entries; the wait ends once
            // the list is not empty.
            shown.clear();
            for (PayTypeBean type : ((PayTypeListAdapter) ((RecyclerView) fragment(order, PayDialogFragment.class).getView()
                    .findViewById(R.id.recycler_view)).getAdapter()).getData()) {
                shown.add(type.getPayTypeName() + (type.isClick() ? " (chosen)" : ""));
            }
            return !shown.isEmpty();
        }));
        assertEquals(served, shown);

        PayDialogFragment dialog = fragment(order, PayDialogFragment.class);
        // Tapping pay in the dialog starts the payment for the page's pay type.
        dialog.getView().findViewById(R.id.tv_pay).performClick();
        // the pay path ends on the order screen with the payment's result
        Intent started = startedActivity();
        assertEquals(OrderActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.hasExtra(PayLauncher.PAY_RESULT_KEY));
    }

    @Test
    public void backOrderInfoClosesThePageAndReloadsTheOneBelow() throws Exception {
        customer("webback", "secret25", "13800002541");
        WebFragmentImpl list = orderList("webback", "secret25");
        // a link of the page opens the next page over it
        String review = ConfigHelper.getH5Host() + "WebUI/Mobile/mall/order/review.html";
        // Calls the WebViewClient directly with the review URL, as if the page had followed a link
        // to it.
        list.getWebView().getWebViewClient().shouldOverrideUrlLoading(list.getWebView(), review);
        FragmentActivity order = list.getActivity();
        WebFragmentImpl[] top = new WebFragmentImpl[1];
        // Waits for a WebFragmentImpl holding the review URL while the list is hidden; top is a
        // one-element array because the lambda can only capture effectively final locals.
        assertTrue(await(() -> {
            for (Fragment f : order.getSupportFragmentManager().getFragments()) {
                if (f instanceof WebFragmentImpl && review.equals(((WebFragmentImpl) f).getUrl()) && list.isHidden()) {
                    top[0] = (WebFragmentImpl) f;
                }
            }
            return top[0] != null;
        }));
        // The reload count before the event, so exactly one more reload can be checked.
        int reloads = shadowOf(list.getWebView()).getReloadInvocations();

        event(top[0], "{\"action\":\"BackOrderInfo\"}");
        // The list must be shown again and the review page removed, and the list must have
        // reloaded exactly once.
        assertTrue(await(() -> !list.isHidden() && !top[0].isAdded()));
        assertEquals(reloads + 1, shadowOf(list.getWebView()).getReloadInvocations());
    }
}
