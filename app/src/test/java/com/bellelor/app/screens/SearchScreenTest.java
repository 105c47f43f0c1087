/*
 * Opens the product list directly, with the keyword passed in the same extra the search box uses.
 * It waits until the list has drawn rows, checks that both X5 products appear numbered in order,
 * and checks that no row mentions the other product line.
 */
package com.bellelor.app.screens;

import android.content.Intent;
import android.widget.ListView;

import com.bellelor.app.R;
import com.bellelor.app.activity.product.ProductListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search: the result list that the search box opens (with the keyword as Main hands it) shows the server's matches. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest extends ScreenTestBase {

	@Test
	public void aKeywordListsTheMatchingProducts() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
				.putExtra("SEARCH_KEY_WORD", "X5");
		final ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
		// The condition counts drawn child views rather than adapter items, so the texts read
		// below already exist when the wait ends.
		waitFor(() -> ((ListView) list.findViewById(R.id.content)).getChildCount() > 0);

		List<String> shown = texts(list.findViewById(R.id.content));
		assertTrue(shown.toString(), shown.contains("1. 晨光 X5 5G手机 8G+256G"));
		assertTrue(shown.toString(), shown.contains("2. 晨光 X5 Pro 5G手机 12G+512G"));
		// Searching the joined string rather than testing membership of whole rows catches the
		// word inside any row.
		assertFalse(shown.toString(), shown.toString().contains("远山"));
	}
}
