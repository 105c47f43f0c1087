/*
 * Launches NewHomeActivity under Robolectric against a shop server started once for the class,
 * records each activity and fragment as it is created, advances past the splash, then polls until
 * the home list has rows. It compares the bottom bar's shown texts with four string resources, and
 * the home list's titled rows with the products the server's HomeV3.egg page returns, in the same
 * order. Results are printed and passed to shown, an empty protected hook, before the assertions
 * run.
 */
package com.bellelor.ec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.ec.main.index.tab.IndexTabAdapter;
import com.bellelor.ec.main.index.tab.IndexTabFields;
import com.bellelor.ec.ui.banner.BannerBean;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/**
 * The launch job: NewHomeActivity as Android starts it, against the shop server stand-in. After the
 * splash's 3-second fade the bottom tabs show and the home tab lists the goods the server served.
 * It prints the screens and fragments that opened and what the home tab shows; EcStart, the start
 * command, also saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHomeActivityTest {

    /**
     * Set once in startServer and shared by the class, so every request in the run goes to the
     * same server.
     */
    private static String root;

    @BeforeClass
    public static void startServer() throws IOException {
        // one server for the run: RestCreator keeps the API host it first met
        root = LocalShop.server();
    }

    @Test
    public void afterTheSplashTheBottomTabsShowAndTheHomeTabListsTheServersGoods() throws IOException {
        final List<String> screens = new ArrayList<>();
        final List<String> fragments = new ArrayList<>();
        // Registered before the activity is built so NewHomeActivity itself is recorded; each
        // created activity must be a FragmentActivity for the cast, and passing true also records
        // fragments created in child fragment managers.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new OpenedScreens() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                screens.add(activity.getClass().getSimpleName());
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                        new FragmentManager.FragmentLifecycleCallbacks() {
                            @Override
                            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                                fragments.add(f.getClass().getSimpleName());
                            }
                        }, true);
            }
        });
        // setup() takes the activity through create, start, resume and visible in one call.
        NewHomeActivity activity = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        // Advances the paused main looper 3100 ms, so anything posted for up to that delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        // After 30 seconds without rows the list returned may be null or empty, and the cast or
        // the goods comparison below then fails.
        RecyclerView list = awaitHomeList(activity);

        // texts walks the bottom bar depth first, so tabs holds the labels in view-tree order.
        List<String> tabs = texts(activity.findViewById(R.id.bottom_bar), new ArrayList<String>());
        List<String> banners = new ArrayList<>();
        List<String> goods = new ArrayList<>();
        for (Object item : ((IndexTabAdapter) list.getAdapter()).getData()) {
            MultipleItemEntity entity = (MultipleItemEntity) item;
            // Rows of type 201 carry a BANNERS list; their titles are gathered for printing only.
            if (entity.getItemType() == 201) {
                for (BannerBean banner : entity.<List<BannerBean>>getField(IndexTabFields.BANNERS)) {
                    banners.add(banner.getTitle());
                }
            }
            // Any row with a TITLE counts as goods, written as "title ¥price" so it compares as a
            // string, e.g. title Cup and price 9.9 give "Cup ¥9.9".
            if (entity.getField(IndexTabFields.TITLE) != null) {
                goods.add(entity.getField(IndexTabFields.TITLE) + " ¥" + entity.getField(IndexTabFields.PRICE));
            }
        }
        List<String> served = new ArrayList<>();
        // Fetches the page the app loaded and keeps the entries that have ProductBasicInfo, in the
        // same form; CurrentPrice goes through getDouble, so its printed form must equal how the
        // app's PRICE prints for the lists to be equal.
        JSONArray page = JSON.parseObject(get(root + "HomeV3.egg")).getJSONArray("Data");
        for (int i = 0; i < page.size(); i++) {
            JSONObject product = page.getJSONObject(i).getJSONObject("ProductBasicInfo");
            if (product != null) {
                served.add(product.getString("Title") + " ¥" + product.getJSONObject("Price").getDouble("CurrentPrice"));
            }
        }
        System.out.println("screens opened: " + screens);
        System.out.println("fragments opened: " + fragments);
        System.out.println("home tab texts: " + texts(list.getRootView(), new ArrayList<String>()));
        System.out.println("banners: " + banners);
        System.out.println("bottom tabs: " + tabs);
        System.out.println("recommended goods: " + goods);
        // Called before the assertions, so the hook still gets the screen when an assertion would
        // fail.
        shown(activity);

        assertEquals(Arrays.asList(activity.getString(R.string.home_bottom_newegg), activity.getString(R.string.home_bottom_sort),
                activity.getString(R.string.home_bottom_cart), activity.getString(R.string.home_bottom_personal)), tabs);
        // Without this, an empty home list and an empty server page would pass the equality below.
        assertFalse(served.isEmpty());
        assertEquals(served, goods);
    }

    /** Runs the main looper (where the server's answers arrive) until the home list has rows. */
    private static RecyclerView awaitHomeList(NewHomeActivity activity) {
        // 30-second wall-clock cap; each pass advances looper time 100 ms, then sleeps 20 ms of
        // real time so answers from other threads can reach the looper.
        long end = System.currentTimeMillis() + 30000;
        RecyclerView list = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Searched again from the decor view each pass, since the list may appear only after
            // fragments load.
            list = LocalShop.find(activity.getWindow().getDecorView(), RecyclerView.class);
            if (list != null && list.getAdapter() instanceof IndexTabAdapter
                    && !((IndexTabAdapter) list.getAdapter()).getData().isEmpty()) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still runs on until rows appear or the
                // deadline passes.
                Thread.currentThread().interrupt();
            }
        }
        return list;
    }

    /**
     * Depth-first walk that appends each shown TextView's text, or its hint when the text is
     * empty, and returns the same list; a view with neither adds nothing, and isShown fails for
     * views under hidden ancestors.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            CharSequence text = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                into.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** What the start command does with the home screen once it shows. */
    protected void shown(Activity home) throws IOException {
    }

    /** Records the screens and their fragments as they open; the other callbacks do nothing. */
    private abstract static class OpenedScreens implements Application.ActivityLifecycleCallbacks {
        public void onActivityStarted(Activity activity) {}
        public void onActivityResumed(Activity activity) {}
        public void onActivityPaused(Activity activity) {}
        public void onActivityStopped(Activity activity) {}
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        public void onActivityDestroyed(Activity activity) {}
    }

    /**
     * The \A delimiter matches only at the start of input, so next() returns the whole body as one
     * UTF-8 string; an empty body makes next() throw NoSuchElementException.
     */
    private static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
