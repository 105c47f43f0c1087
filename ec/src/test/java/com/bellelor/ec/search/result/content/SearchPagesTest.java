/*
 * Drives the search screen under Robolectric and checks that its result list matches, in order,
 * what the server returns for the same query, using served and shown from SearchTest. openSearch
 * reaches the input page from the category tab, search types a keyword and presses Enter, and
 * showing finds visible text anywhere in a view tree. The tests cover three cases: a history row
 * that runs a search again, a brand picked in the filter drawer that narrows the results, and a
 * keyword that matches nothing. The server starts once for the class, before any activity is
 * launched.
 */
package com.bellelor.ec.search.result.content;

import static com.bellelor.ec.LocalShop.*;
import static com.bellelor.ec.search.result.content.SearchTest.served;
import static com.bellelor.ec.search.result.content.SearchTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bellelor.ec.NewHomeActivity;
import com.bellelor.ec.R;
import com.bellelor.ec.main.sort.SortFragment;
import com.bellelor.ec.search.SearchActivity;
import com.bellelor.ec.search.input.HistoryFragment;
import com.bellelor.ec.search.input.SearchInputFragment;
import com.bellelor.ec.search.result.SearchResultFragment;
import com.bellelor.ec.search.result.filter.FilterFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

/** The search history, the filter drawer and a search that finds nothing, against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchPagesTest {

    /**
     * Runs once for the whole class, so every test here shares the one server.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        // before the application starts: it reads the server's root then
        server();
    }

    /** The category tab's search box: the search screen, on its input page. */
    private static SearchActivity openSearch(NewHomeActivity home) {
        // Tab 1 holds SortFragment, whose search box opens the search screen when its input field
        // is clicked.
        tab(home, 1);
        fragment(home, SortFragment.class).getView().findViewById(R.id.search_view).findViewById(R.id.et_search).performClick();
        // Robolectric records the started intent rather than opening the screen, so the intent
        // from startedActivity is built into a SearchActivity here.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, startedActivity()).setup().get();
        // Waits until the input page is attached, because callers look up its box right away.
        assertTrue(await(() -> fragment(activity, SearchInputFragment.class) != null));
        return activity;
    }

    private static void search(SearchActivity activity, String keyword) {
        EditText box = fragment(activity, SearchInputFragment.class).getView().findViewById(R.id.et_search);
        box.setText(keyword);
        // The Enter key-down on the box submits the search; no key-up is sent.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** The shown view below this one that shows this text, or null. */
    private static View showing(View view, String text) {
        // The search is depth-first and checks a view before its children, so the first match in
        // child order wins; views that are not shown are skipped, and contentEquals compares the
        // text whatever its CharSequence type.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The loop condition also stops at views that are not groups, so a leaf that fails the
        // check above gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = showing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void searchedKeywordsShowSideBySideInTheHistoryNextTimeAndATapSearchesOneAgain() throws Exception {
        String keyword = "耳机";
        // The reference titles come from the server before launch, with the keyword URL-encoded as
        // UTF-8 for the query string.
        List<String> found = served("keyword=" + URLEncoder.encode(keyword, "UTF-8"));
        NewHomeActivity home = launch();
        SearchActivity before = openSearch(home);
        // A search for another keyword that ends before the next one, so the history holds two
        // entries when it is read later.
        search(before, "手机");
        assertTrue(await(() -> !shown(before).isEmpty()));
        before.finish();
        SearchActivity first = openSearch(home);
        search(first, keyword);
        // The lists must be equal, so both the titles and their order must match.
        assertTrue(await(() -> found.equals(shown(first))));
        first.finish();

        // A third opening of the screen shows the history left by the two earlier searches.
        SearchActivity again = openSearch(home);
        View history = fragment(again, HistoryFragment.class).getView().findViewById(R.id.rv_record_history);
        // Both keywords must be visible in the history list at the same time.
        assertTrue(await(() -> showing(history, keyword) != null && showing(history, "手机") != null));
        // the row's root is its container, which takes the tap
        ((View) showing(history, keyword).getParent()).performClick();
        // The tap must run the same search again and show the same ordered titles.
        assertTrue(await(() -> found.equals(shown(again))));
    }

    @Test
    public void aBrandPickedInTheFilterDrawerNarrowsTheResultsToIt() throws Exception {
        // Encoded once and reused in every query this test builds.
        String keyword = URLEncoder.encode("手机", "UTF-8");
        NewHomeActivity home = launch();
        SearchActivity activity = openSearch(home);
        search(activity, "手机");
        assertTrue(await(() -> served("keyword=" + keyword).equals(shown(activity))));
        ((ViewGroup) fragment(activity, SearchResultContentFragment.class).getView().findViewById(R.id.order_bar))
                .getChildAt(3).performClick();
        View drawer = fragment(activity, SearchResultFragment.class).getView().findViewById(R.id.drawer_view);
        RecyclerView filters = drawer.findViewById(R.id.recycler_view);
        // Waits until the drawer's list has laid out rows.
        assertTrue(await(() -> filters.getChildCount() > 0));
        View brand = null;
        String brandId = null;
        // Each visible row is mapped to its adapter item through getChildAdapterPosition, because
        // a child's index on screen can differ from its adapter position; the first item whose ID
        // starts with "b" counts as a brand, and the loop stops once one is found.
        for (int i = 0; i < filters.getChildCount() && brand == null; i++) {
            Object item = ((com.chad.library.adapter.base.BaseQuickAdapter) filters.getAdapter())
                    .getData().get(filters.getChildAdapterPosition(filters.getChildAt(i)));
            if (item instanceof MultipleItemEntity && ((MultipleItemEntity) item).getField(FilterFields.ID).toString().startsWith("b")) {
                brand = filters.getChildAt(i);
                brandId = ((MultipleItemEntity) item).getField(FilterFields.ID);
            }
        }
        brand.performClick();
        // Confirming the drawer applies the picked brand to the search.
        drawer.findViewById(R.id.tv_ok).performClick();

        // The reference for the narrowed list passes the brand's ID as the N parameter together
        // with the keyword.
        List<String> narrowed = served("keyword=" + keyword + "&N=" + brandId);
        // Checks that the brand really changes the result, so the final check can tell a filtered
        // list from an unfiltered one.
        assertFalse(narrowed.equals(served("keyword=" + keyword)));
        assertTrue(await(() -> narrowed.equals(shown(activity))));
    }

    @Test
    public void aKeywordThatMatchesNothingShowsTheEmptyView() throws Exception {
        NewHomeActivity home = launch();
        SearchActivity activity = openSearch(home);
        // A keyword for which the server has no products.
        search(activity, "无此商品");

        View results = fragment(activity, SearchResultContentFragment.class).getView();
        // The empty view is found by its visible text, the search_empty string.
        assertTrue(await(() -> showing(results, activity.getString(R.string.search_empty)) != null));
        // The adapter must hold no items at all, not just show none.
        assertEquals(0, shown(activity).size());
    }
}
