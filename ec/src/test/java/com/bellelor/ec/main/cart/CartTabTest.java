/*
 * Seeds a new customer's cart on the server with two lines, signs in through the email login
 * screen, switches to the cart tab, and checks the cart list shows the same lines. It then taps
 * the plus button of the first goods row and waits until its counter shows the new count and the
 * total text changes, before comparing both with the cart the server returns. cart and lines read
 * the server's side; shown reads what the list displays.
 */
package com.bellelor.ec.main.cart;

import static com.bellelor.ec.LocalShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.core.widget.GoodsCountView;
import com.bellelor.ec.NewHomeActivity;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.sign.EmailLoginFragment;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** The cart tab of a signed-in customer against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CartTabTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // before the application starts: it reads the server's root then
        server();
    }

    /** The server's cart after this post: {title x quantity, ...} and the total. */
    private static JSONObject cart(String[] customer, String lines) throws IOException {
        // customer[0] is sent as CustomerID and customer[1] goes to call as its last argument;
        // lines is spliced in as the raw GoodsList contents, so an empty string posts an empty
        // list.
        return JSON.parseObject(call("POST", "ShoppingCartV3.egg/ShoppingCart/0", "application/json",
                "{\"CustomerID\":\"" + customer[0] + "\",\"GoodsList\":[" + lines + "]}", customer[1])).getJSONObject("Data");
    }

    private static List<String> lines(JSONObject cart) {
        List<String> lines = new ArrayList<>();
        // Reads only the first vendor's items, each as "title xquantity", e.g. "Mug x2"; with no
        // vendor the lookup throws.
        JSONArray items = cart.getJSONArray("ShoppingVendorList").getJSONObject(0).getJSONArray("ShoppingItemList");
        for (int i = 0; i < items.size(); i++) {
            lines.add(items.getJSONObject(i).getString("Title") + " x" + items.getJSONObject(i).getIntValue("Quantity"));
        }
        return lines;
    }

    /** The goods rows the cart shows, with the count each row's counter shows. */
    private static List<String> shown(RecyclerView list) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are visited, so off-screen rows are not listed; subtracting
            // the header count turns the adapter position into an index in getData(), which holds
            // no header entries.
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            Object item = ((ShopCartAdapter) list.getAdapter()).getData().get(holder.getAdapterPosition()
                    - ((ShopCartAdapter) list.getAdapter()).getHeaderLayoutCount());
            GoodsCountView count = holder.itemView.findViewById(R.id.gcv_goods_count);
            // Keeps rows with a shown counter and a goods title; the count is read from the
            // counter's own text, so it is what the user sees rather than the data.
            if (item instanceof MultipleItemEntity && count != null && count.isShown()
                    && ((MultipleItemEntity) item).getField(ShopCartFields.GOODS_TITLE) != null) {
                lines.add(((MultipleItemEntity) item).getField(ShopCartFields.GOODS_TITLE) + " x"
                        + ((TextView) count.findViewById(R.id.tv_count)).getText());
            }
        }
        return lines;
    }

    @Test
    public void theServersLinesShowAndAChangedCountChangesTheServersCartAndTheTotal() throws Exception {
        String[] customer = customer("eve", "secret5", "13800000005");
        // The server's view of the seeded cart, in the server's order: item 1007 at quantity 2 and
        // item 1011 at quantity 1.
        List<String> held = lines(cart(customer, "{\"ID\":1007,\"Quantity\":2,\"Action\":\"Add\"},"
                + "{\"ID\":1011,\"Quantity\":1,\"Action\":\"Add\"}"));
        NewHomeActivity activity = launch();
        submit(openEmailLogin(activity), "eve", "secret5");
        // signed in, the sign screens close
        assertTrue(await(() -> AccountManager.isSignedIn() && fragment(activity, EmailLoginFragment.class) == null));
        tab(activity, 2);
        ShopCartFragment tab = fragment(activity, ShopCartFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.rv_shop_cart);

        // The wait's result is ignored; the assertion after it reports the difference if it timed
        // out.
        await(() -> held.equals(shown(list)));
        assertEquals(held, shown(list));

        TextView total = tab.getView().findViewById(R.id.ptv_total_price);
        String before = total.getText().toString();
        // firstGoodsRow returns -1 when no counter is shown, and getChildAt(-1) then gives null,
        // so the click throws.
        list.getChildAt(firstGoodsRow(list)).findViewById(R.id.gcv_goods_count).findViewById(R.id.iv_add).performClick();
        List<String> more = new ArrayList<>(held);
        // Expected display after one plus: only the first line's " x2" becomes " x3", so the first
        // shown goods row must be the first server line.
        more.set(0, held.get(0).replace(" x2", " x3"));
        // the counter shows the new count at once; the total changes once the server's cart has answered
        await(() -> more.equals(shown(list)) && !before.equals(total.getText().toString()));
        assertEquals(more, shown(list));
        // An empty GoodsList reads the server's cart as it now stands, after a fresh sign-in
        // supplies the customer values.
        JSONObject after = cart(signIn("eve", "secret5"), "");
        assertEquals(more, lines(after));
        // The total shows the full-width yuan sign and two decimals, e.g. 59.7 is shown as
        // "￥59.70".
        assertEquals("￥" + new DecimalFormat("0.00").format(after.getJSONObject("ShoppingAmountInfo").getDoubleValue("TotalAmount")),
                total.getText().toString());
    }

    /**
     * Returns an index among laid-out children, not an adapter position, or -1 when no row has a
     * shown counter.
     */
    private static int firstGoodsRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.gcv_goods_count) != null
                    && list.getChildAt(i).findViewById(R.id.gcv_goods_count).isShown()) {
                return i;
            }
        }
        return -1;
    }
}
