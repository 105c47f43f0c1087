/*
 * Checks that a keyword search from the category tab shows the same product titles, in the same
 * order, as the server's search endpoint, and that the price switch in the order bar reorders
 * them. served asks the server directly and shown reads the result adapter; SearchPagesTest reuses
 * both. The server starts once for the class, before the application is launched.
 */
package com.bellelor.ec.search.result.content;

import static com.bellelor.ec.LocalShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bellelor.ec.NewHomeActivity;
import com.bellelor.ec.R;
import com.bellelor.ec.main.sort.SortFragment;
import com.bellelor.ec.search.input.SearchInputFragment;
import com.bellelor.ec.search.SearchActivity;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Searching by keyword from the category tab's search box, against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // before the application starts: it reads the server's root then
        server();
    }

    /**
     * Asks SearchV3.egg for page 1 with 20 items per page, with the caller's query added after
     * those parameters, and returns each item's Title in the order of ProductListItems; an empty
     * array gives an empty list.
     */
    static List<String> served(String query) throws IOException {
        JSONArray items = JSON.parseObject(call("GET", "SearchV3.egg?pagesize=20&page=1&" + query, null, null, null))
                .getJSONObject("Data").getJSONArray("ProductListItems");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            titles.add(items.getJSONObject(i).getString("Title"));
        }
        return titles;
    }

    /**
     * Reads the adapter's data rather than the drawn rows, so items scrolled out of view count
     * too; each item is a MultipleItemEntity whose PRODUCT_TITLE field is read.
     */
    static List<String> shown(SearchActivity activity) {
        List<String> titles = new ArrayList<>();
        SearchResultContentFragment results = fragment(activity, SearchResultContentFragment.class);
        SearchProductAdapter adapter = (SearchProductAdapter) ((android.support.v7.widget.RecyclerView)
                results.getView().findViewById(R.id.recycler_view)).getAdapter();
        for (Object item : adapter.getData()) {
            titles.add(((MultipleItemEntity) item).<String>getField(ProductFields.PRODUCT_TITLE));
        }
        return titles;
    }

    @Test
    public void aKeywordListsTheServersProductsAndThePriceSwitchReordersThem() throws Exception {
        String keyword = "手机";
        List<String> found = served("keyword=" + URLEncoder.encode(keyword, "UTF-8"));
        // The sort values 30 and 40 give the two reference orders, named cheapFirst and dearFirst.
        List<String> cheapFirst = served("keyword=" + URLEncoder.encode(keyword, "UTF-8") + "&sort=30");
        List<String> dearFirst = served("keyword=" + URLEncoder.encode(keyword, "UTF-8") + "&sort=40");
        // With more than one result, and with the two orders different, the reorder checks below
        // can tell a real switch from no change.
        assertTrue(found.size() > 1);
        assertFalse(cheapFirst.equals(dearFirst));

        NewHomeActivity home = launch();
        tab(home, 1);
        // the search box hands its clicks to its input field
        fragment(home, SortFragment.class).getView().findViewById(R.id.search_view).findViewById(R.id.et_search).performClick();
        Intent opened = startedActivity();
        // The click must open the search screen with 0 under ARGUMENTS_INDEX_KEY; the default of
        // -1 would show that the extra is missing.
        assertEquals(0, opened.getIntExtra(SearchActivity.ARGUMENTS_INDEX_KEY, -1));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
        assertTrue(await(() -> fragment(activity, SearchInputFragment.class) != null));
        EditText box = fragment(activity, SearchInputFragment.class).getView().findViewById(R.id.et_search);
        box.setText(keyword);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        assertTrue(await(() -> found.equals(shown(activity))));

        ViewGroup orderBar = fragment(activity, SearchResultContentFragment.class).getView().findViewById(R.id.order_bar);
        // The first tap on child 2 gives the cheapFirst order and a second tap on the same child
        // gives dearFirst, so the one control switches between the two.
        orderBar.getChildAt(2).performClick();
        assertTrue(await(() -> cheapFirst.equals(shown(activity))));
        orderBar.getChildAt(2).performClick();
        assertTrue(await(() -> dearFirst.equals(shown(activity))));
    }
}
