package com.bellelor.ec.main.sort;

import static com.bellelor.ec.LocalShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.ec.NewHomeActivity;
import com.bellelor.ec.R;
import com.bellelor.ec.main.sort.content.SectionBean;
import com.bellelor.ec.main.sort.content.SortContentFragment;
import com.bellelor.ec.search.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The category tab against the shop server stand-in: categories on the left, the chosen one's sub-categories. */
@RunWith(RobolectricTestRunner.class)
public class SortTabTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // before the application starts: it reads the server's root then
        server();
    }

    /** The content grid shown now: each rebind of the chosen category's row loads its content into a new fragment. */
    private static RecyclerView grid(NewHomeActivity activity) {
        return fragment(activity, SortContentFragment.class).getView().findViewById(R.id.rv_sort_content);
    }

    /** The row of the grid's first sub-category, below the header views and the first group's header. */
    private static RecyclerView.ViewHolder firstSubCategory(NewHomeActivity activity) {
        RecyclerView grid = grid(activity);
        int headers = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter()).getHeaderLayoutCount();
        return grid.findViewHolderForAdapterPosition(headers + 1);
    }

    /** What the content grid holds: group headers and their sub-categories' names. */
    private static List<String> content(NewHomeActivity activity) {
        List<String> names = new ArrayList<>();
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid(activity).getAdapter()).getData()) {
            SectionBean section = (SectionBean) o;
            names.add(section.isHeader ? section.header : section.t.getCatName());
        }
        return names;
    }

    @Test
    public void aTappedCategoryShowsItsSubCategoriesAndASubCategoryOpensItsSearch() throws Exception {
        // Data[0] holds all categories and the screen skips it: row 1 is Data[2]
        JSONObject second = JSON.parseObject(call("GET", "categoryV3.egg", null, null, null))
                .getJSONArray("Data").getJSONObject(2).getJSONObject("Category");
        List<String> expected = new ArrayList<>();
        JSONArray groups = second.getJSONArray("SubCategoryList");
        for (int i = 0; i < groups.size(); i++) {
            expected.add(groups.getJSONObject(i).getString("CatName"));
            JSONArray leaves = groups.getJSONObject(i).getJSONArray("SubCategoryList");
            for (int j = 0; j < leaves.size(); j++) {
                expected.add(leaves.getJSONObject(j).getString("CatName"));
            }
        }
        NewHomeActivity activity = launch();
        tab(activity, 1);
        SortFragment sort = fragment(activity, SortFragment.class);
        RecyclerView list = sort.getView().findViewById(R.id.rv_sort_list);
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(1) != null));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertTrue(await(() -> expected.equals(content(activity))));

        assertTrue(await(() -> firstSubCategory(activity) != null));
        firstSubCategory(activity).itemView.performClick();
        Intent search = startedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra(SearchActivity.ARGUMENTS_INDEX_KEY, 0));
        assertEquals("categoryV3.egg/" + groups.getJSONObject(0).getJSONArray("SubCategoryList").getJSONObject(0).getString("CatId"),
                search.getStringExtra("JUMP_SEARCH_API"));
    }
}
