/*
 * A Robolectric test that walks from home's category tab to a sub-category screen, then to its
 * third-level list, and finally to a product list. At each step it checks that the server's data
 * appears. Each hop clicks a list row, takes the started intent and builds the next activity from
 * it.
 */
package com.bellelor.app.screens;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.bellelor.app.R;
import com.bellelor.app.activity.category.ProductListActivity;
import com.bellelor.app.activity.category.SubCategoryActivity;
import com.bellelor.app.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Browsing: home's category tab -> a top category's sub-categories -> the product list of one, from the server. */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest extends ScreenTestBase {

	@Test
	public void categoryTabLeadsThroughSubCategoriesToTheServersProducts() throws Exception {
		// Robolectric's spinner tells its listener of setSelection at once; Android's does after the next layout, as
		// the list screen's action bar drop-down expects (it selects the category before it looks its list view up).
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		try {
			// The walk runs inside try so the spinner property is cleared even when an assertion
			// fails.
			browse();
		} finally {
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
	}

	private void browse() throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Waits for the category tab title before switching pages.
		waitFor(() -> texts(home).contains(home.getString(R.string.home_tab_category)));
		((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(0);
		// Waits for a top category title from the server on page 0 before reading its list.
		waitFor(() -> texts(home).contains("手机数码"));
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
		// finds page 0's fragment.
		ListView categories = (ListView) home.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView().findViewById(R.id.container);
		// performItemClick takes the row view, its position and its id; getChildAt(1) is the
		// second row view on screen.
		categories.performItemClick(categories.getChildAt(1), 1, 1);

		Intent toSub = nextStarted(home);
		assertEquals(SubCategoryActivity.class.getName(), toSub.getComponent().getClassName());
		final SubCategoryActivity sub = Robolectric.buildActivity(SubCategoryActivity.class, toSub).setup().get();
		// Waits for a sub-category title before clicking the second sub-category row.
		waitFor(() -> texts(sub).contains("耳机音箱"));
		ListView subCategories = (ListView) sub.findViewById(R.id.subcategory_listview);
		subCategories.performItemClick(subCategories.getChildAt(1), 1, 1);
		final ListView third = (ListView) sub.findViewById(R.id.third_category_listview);
		// Row 0 of the third-level list is clicked only once the show-all text appears in that
		// list.
		waitFor(() -> texts(third).contains(sub.getString(R.string.category_show_all_product)));
		third.performItemClick(third.getChildAt(0), 0, 0);

		Intent toList = nextStarted(sub);
		assertEquals(ProductListActivity.class.getName(), toList.getComponent().getClassName());
		final ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, toList).setup().get();
		// Waits until the product list has row views on screen.
		waitFor(() -> ((ListView) list.findViewById(R.id.content)).getChildCount() > 0);
		List<String> shown = texts(list);
		assertFalse(shown.isEmpty());
		// shown is passed as the message so a failure prints every collected text.
		assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("耳机")));
	}
}
