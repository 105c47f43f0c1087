/*
 * Starts the shop server before the application, launches the home screen, and follows rows of the
 * home list to where they lead. One test reads the server's countdown plan and checks that tapping
 * the first row of type 302 opens BuyLimitFragment with one tab per slot, each labelled time then
 * status. The other reads the home page's first banner and checks that clicking the banner page on
 * show starts MallEventActivity with that banner's URL. homeList and row find and scroll to rows;
 * tap turns a row into touch events.
 */
package com.bellelor.ec.main.index.tab;

import static com.bellelor.ec.LocalShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.ec.NewHomeActivity;
import com.bellelor.ec.R;
import com.bellelor.ec.main.personal.BuyLimitFragment;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;
import com.bellelor.ec.web.MallEventActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Where the home tab's rows lead, against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJumpsTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // before the application starts: it reads the server's root then
        server();
    }

    /** The home list once the server's rows are in it. */
    private static RecyclerView homeList(NewHomeActivity activity) {
        // Array so the lambda can hand back the list it found; the wait ends once the list exists,
        // uses the home adapter and holds at least one item.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(await(() -> (list[0] = find(activity.getWindow().getDecorView(), RecyclerView.class)) != null
                && list[0].getAdapter() instanceof IndexTabAdapter && list[0].getAdapter().getItemCount() > 0));
        return list[0];
    }

    /** The row of the first item of this type, scrolled into view. */
    private static View row(RecyclerView list, int type) {
        // Linear scan for the first item of the type; with none, the index runs past the end and
        // get throws IndexOutOfBoundsException.
        List<?> items = ((IndexTabAdapter) list.getAdapter()).getData();
        int position = 0;
        while (((MultipleItemEntity) items.get(position)).getItemType() != type) {
            position++;
        }
        // Copied to an effectively final local so the lambdas below can use it.
        int found = position;
        list.scrollToPosition(found);
        // scrollToPosition only requests the scroll; the holder exists after layout runs, which
        // the wait lets happen.
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(found) != null));
        return list.findViewHolderForAdapterPosition(found).itemView;
    }

    /** A finger's tap on the middle of a row (the home list takes its taps from touches). */
    private static void tap(RecyclerView list, View row) {
        // Row bounds are relative to the list, as dispatchTouchEvent on the list expects; e.g. a
        // row at top 400 with height 200 is touched at y 500.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up follows down by 50 ms at the same point, so the list sees a short tap rather than a
        // drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aFlashSaleProductOpensTheBuyLimitPageWithTheServersTimeSlots() throws Exception {
        JSONArray plan = JSON.parseObject(call("GET", "CountDownV3.egg/1", null, null, null))
                .getJSONObject("Data").getJSONArray("CountDownTimePlan");
        List<String> slots = new ArrayList<>();
        for (int i = 0; i < plan.size(); i++) {
            // Each expected label is the slot's ShowDateTime and ShowStatus on two lines.
            slots.add(plan.getJSONObject(i).getString("ShowDateTime") + "\n" + plan.getJSONObject(i).getString("ShowStatus"));
        }
        NewHomeActivity activity = launch();
        RecyclerView list = homeList(activity);
        tap(list, row(list, 302));

        assertTrue(await(() -> fragment(activity, BuyLimitFragment.class) != null));
        TabLayout tabs = fragment(activity, BuyLimitFragment.class).getView().findViewById(R.id.tablayout);
        // Counts are matched first, so getTabAt(i) below finds a tab for every slot.
        assertTrue(await(() -> tabs.getTabCount() == slots.size()));
        for (int i = 0; i < slots.size(); i++) {
            assertEquals(slots.get(i), tabs.getTabAt(i).getText().toString());
        }
    }

    @Test
    public void theLoopBannersFirstPageOpensItsPromotion() throws Exception {
        JSONObject banner = JSON.parseObject(call("GET", "HomeV3.egg", null, null, null)).getJSONArray("Data")
                .getJSONObject(0).getJSONArray("BannerInfo").getJSONObject(0);
        NewHomeActivity activity = launch();
        // The banner row's banner_recycler_item view is a group whose first child is taken as the
        // ViewPager.
        ViewPager pages = (ViewPager) ((ViewGroup) row(homeList(activity), 201).findViewById(R.id.banner_recycler_item)).getChildAt(0);
        // the page on show: the first, until the banner turns after 3 seconds
        View[] page = new View[1];
        assertTrue(await(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                // The page whose left edge equals the pager's scroll offset is the one on screen,
                // e.g. with scrollX 0 the child at left 0; a width above 0 means layout has run,
                // so the edges are real.
                page[0] = pages.getChildAt(i).getLeft() == pages.getScrollX() ? pages.getChildAt(i) : page[0];
            }
            return page[0] != null && pages.getWidth() > 0;
        }));
        page[0].performClick();

        // The click's started intent is checked for MallEventActivity and the banner's URL in the
        // INTENT_URL extra.
        Intent opened = startedActivity();
        assertNotNull(opened);
        assertEquals(MallEventActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(banner.getJSONObject("Jump").getJSONObject("Value").getString("Url"), opened.getStringExtra("INTENT_URL"));
    }
}
