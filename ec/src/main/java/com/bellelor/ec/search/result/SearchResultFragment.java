/*
 * Shows search results with a drawer of filter chips next to a content fragment that loads and
 * shows the matching products. Tapping a chip toggles its CLICK flag and records it in
 * selectedFilters, keyed by the chip's group id. Reset, OK and closing the drawer pass that map,
 * plus an optional price range from the filter adapter, to the content fragment. buildFilters
 * parses raw filter data into the drawer's list, while a category chip narrows the search directly
 * instead of toggling. initView must run before the other public methods, because it creates both
 * the adapter and the content fragment they use.
 */
package com.bellelor.ec.search.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.R;
import com.bellelor.ec.search.SearchFragment;
import com.bellelor.ec.search.result.content.FilterGroup;
import com.bellelor.ec.search.result.content.SearchResultContentFragment;
import com.bellelor.ec.search.result.filter.FilterExpandableAdapter;
import com.bellelor.ec.search.result.filter.FilterFields;
import com.bellelor.ec.search.result.filter.FilterItemDecoration;
import com.bellelor.ec.search.result.filter.FilterParser;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultFragment extends BelleLorFragment implements BaseQuickAdapter.OnItemClickListener {
    public static final int DEFAULT_CATEGORY_ID = 400062;
    public static final int PRICE_LIMIT = 40000;
    public static final int PAGE_SIZE = 30;
    @BindView(R.id.drawer)
    DrawerLayout mDrawer;
    @BindView(R.id.drawer_view)
    LinearLayoutCompat mDrawerView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_reset)
    AppCompatTextView mTvReset;
    @BindView(R.id.tv_ok)
    AppCompatTextView mTvOk;
    /**
     * Set only when a category chip is tapped, and passed to FilterParser on the next buildFilters
     * call; it is null until then.
     */
    private String categoryId;
    private SearchResultContentFragment contentFragment;
    private FilterParser filterHelper;
    private SearchFragment searchFragment;
    private List<MultiItemEntity> items = new ArrayList<>();
    private FilterExpandableAdapter filterAdapter;
    /**
     * Read from the fragment arguments and forwarded unchanged to the content fragment;
     * refreshSearch replaces this value.
     */
    private String searchApi;
    private String searchKey;
    /**
     * Maps a filter group id (the item's PARENT_ID) to the items chosen in that group. A group's
     * list is created on first use and written back with put after each change, so a group appears
     * here once it has been touched.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, List<MultipleItemEntity>> selectedFilters = new HashMap<>();

    @Override
    public Object getLayout() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, searchApi and searchKey stay null, and initView passes those nulls on
        // to the content fragment.
        Bundle bundle = getArguments();
        if (null != bundle) {
            searchApi = bundle.getString("JUMP_SEARCH_API");
            searchKey = bundle.getString("JUMP_SEARCH_KEY");
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // The cast requires the parent fragment to be a SearchFragment; dispatchSearchEvent relies
        // on this reference.
        searchFragment = (SearchFragment) getParent();
        mDrawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            // Closing the drawer by any means applies the current selection, so swiping it shut
            // has the same effect as confirming.
            @Override
            public void onDrawerClosed(View drawerView) {
                applyFilters();
            }

            // Redraws the chips when the drawer opens, so CLICK flags changed while it was closed
            // are shown.
            @Override
            public void onDrawerOpened(View drawerView) {
                filterAdapter.notifyDataSetChanged();
            }
        });
        // Three columns: each filter item takes one span, so a group of five items fills a row of
        // three and then a row of two under its full-width group row.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        filterAdapter = new FilterExpandableAdapter(items, this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(filterAdapter);
        mRecyclerView.addItemDecoration(new FilterItemDecoration(filterAdapter));

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // only items of view type 1 share a row, every other type takes the full width
                return filterAdapter.getItemViewType(position) != FilterExpandableAdapter.TYPE_ITEM ? layoutManager.getSpanCount() : 1;
            }
        });
        filterAdapter.setOnItemClickListener(this);

        //search result fragment
        contentFragment = new SearchResultContentFragment();
        // The content fragment receives the same search api and key this fragment got, and is
        // loaded into fl_content as its root child.
        Bundle params = new Bundle();
        params.putString("JUMP_SEARCH_API", searchApi);
        params.putString("JUMP_SEARCH_KEY", searchKey);
        contentFragment.setArguments(params);
        getSupportDelegate().loadRootFragment(R.id.fl_content, contentFragment);
    }

    /**
     * Passes a page index and key to the parent SearchFragment cached in initView.
     */
    public void dispatchSearchEvent(int index, String key) {
        searchFragment.showPageWithKey(index, key);
    }

    @OnClick({R.id.tv_reset, R.id.tv_ok})
    void click(View v) {
        int id = v.getId();
        // Reset clears the CLICK flag of every item recorded in selectedFilters and redraws the
        // chips. Nothing reaches the content fragment until OK is tapped or the drawer closes.
        if (id == R.id.tv_reset) {
            for (Map.Entry<Integer, List<MultipleItemEntity>> entry : selectedFilters.entrySet()) {
                List<MultipleItemEntity> data = entry.getValue();
                for (MultipleItemEntity item : data) {
                    item.setField(FilterFields.CLICK, false);//全部设为未点击
                }
            }
            filterAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_ok) {
            applyFilters();
        }
    }

    public void openFilterDrawer() {
        mDrawer.openDrawer(mDrawerView);
    }

    /**
     * Sends the drawer's state to the content fragment and then closes the drawer. A price range
     * from the adapter becomes pf (index 0) and pt (index 1), and a null range removes both. Op is
     * set to 1, and the whole selectedFilters map is passed on.
     */
    private void applyFilters() {
        int[] priceList = filterAdapter.getPriceRange();
        // For example, a range of {100, 500} puts pf=100 and pt=500.
        if (priceList != null) {
            contentFragment.putParam("pf", priceList[0]);
            contentFragment.putParam("pt", priceList[1]);
        } else {
            contentFragment.removeParam("pf");
            contentFragment.removeParam("pt");
        }
        contentFragment.putParam("Op", 1);
        contentFragment.applyFilters(selectedFilters);
        mDrawer.closeDrawer(mDrawerView);
    }

    /**
     * A null or empty keyword returns before anything changes, so searchApi keeps its old value.
     */
    public void refreshSearch(String searchApi, String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        this.searchApi = searchApi;
        contentFragment.setKeyword(keyword);
        contentFragment.loadProducts(searchApi);
    }

    /**
     * Builds the drawer contents from the raw string. The parser is created once and reused, the
     * parsed items replace the adapter's data and every group is expanded. The returned groups are
     * read from the parser after parsing, with the categoryId chosen so far.
     */
    public ArrayList<FilterGroup> buildFilters(String reviewFp) {
        if (filterHelper == null) {
            filterHelper = new FilterParser();
        }
        ArrayList<MultiItemEntity> filtersList = filterHelper.parseFilters(reviewFp, categoryId);
        ArrayList<FilterGroup> groups = filterHelper.getCachedFilters();
        filterAdapter.replaceData(filtersList);
        filterAdapter.expandAll();
        return groups;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only MultipleItemEntity rows respond to taps; any other entity in the list is ignored.
        Object object = adapter.getData().get(position);
        if (object instanceof MultipleItemEntity) {
            MultipleItemEntity item = (MultipleItemEntity) object;
            // CLICK, IS_CATEGORY, IS_PRICE and PARENT_ID must be set, because they unbox to
            // primitives and a missing one throws here.
            boolean isClicked = (boolean) item.getField(FilterFields.CLICK);
            boolean isCategory = (boolean) item.getField(FilterFields.IS_CATEGORY);
            boolean isPrice = (boolean) item.getField(FilterFields.IS_PRICE);
            int filterId = (int) item.getField(FilterFields.PARENT_ID);//分组id
            String conditionName = (String) item.getField(FilterFields.ID);
            // A category chip does not toggle. Its ID becomes the new categoryId, the Op and Of
            // params are dropped, and the content fragment is told to select that group and id.
            if (isCategory) {
                categoryId = conditionName;
                contentFragment.removeParam("Op");
                contentFragment.removeParam("Of");
                contentFragment.selectFilter(filterId, categoryId);
            } else {
                List<MultipleItemEntity> selectedList = selectedFilters.get(filterId);
                if (selectedList == null) {
                    selectedList = new ArrayList<>();
                }
                // Only the tapped view is restyled, so it must be the chip's AppCompatTextView;
                // the rest of the list is not redrawn.
                AppCompatTextView tvFilterName = (AppCompatTextView) view;
                if (isClicked) {//选中重置为未选
                    item.setField(FilterFields.CLICK, false);
                    selectedList.remove(item);
                    tvFilterName.setTextColor(ContextCompat.getColor(activity, R.color.font_3F444A));
                    tvFilterName.setBackgroundResource(R.drawable.shape_filter_item_normal);
                } else {//未选中设为选中
                    item.setField(FilterFields.CLICK, true);
                    selectedList.add(item);
                    tvFilterName.setTextColor(ContextCompat.getColor(activity, R.color.font_EA7209));
                    tvFilterName.setBackgroundResource(R.drawable.shape_filter_item_clicked);
                    // Choosing a price chip also clears the typed price input through the adapter.
                    if (isPrice) {
                        ((FilterExpandableAdapter) adapter).clearPriceInput();
                    }
                }
                // Writing the list back stores a list that was newly created above on the group's
                // first selection.
                selectedFilters.put(filterId, selectedList);
            }
        }
    }

    /**
     * Unselects every clicked item in one group. All children are taken to share a group, because
     * the group id comes from the first child only. An empty list does nothing, and the adapter
     * redraws only if at least one item was cleared: with three children where only the second is
     * clicked, that item loses its flag and leaves the list, and the adapter redraws once.
     */
    public void clearSelectedItems(List<MultipleItemEntity> children) {
        LogUtils.e("到这了---kdlfjlkdj");
        int size = children.size();
        if (size > 0) {
            List<MultipleItemEntity> selectedList = null;
            int filterId = 0;
            boolean isUnClicked = false;
            for (int i = 0; i < size; i++) {
                MultipleItemEntity item = children.get(i);
                boolean isClicked = (boolean) item.getField(FilterFields.CLICK);
                if (i == 0) {
                    filterId = (int) item.getField(FilterFields.PARENT_ID);
                    selectedList = selectedFilters.get(filterId);
                    if (selectedList == null) {
                        selectedList = new ArrayList<>();
                    }
                }
                if (isClicked) {//选中重置为未选
                    item.setField(FilterFields.CLICK, false);
                    selectedList.remove(item);
                    isUnClicked = true;
                }
            }
            selectedFilters.put(filterId, selectedList);
            if (isUnClicked) {
                LogUtils.e("到这了" + selectedFilters.toString());
                filterAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Syncs selectedFilters with an item whose CLICK flag was set elsewhere. A clicked item is
     * added once, with contains preventing duplicates, and an unclicked item is removed. No views
     * are redrawn here.
     */
    public void recordSelection(MultipleItemEntity item) {
        int filterId = (int) item.getField(FilterFields.PARENT_ID);
        List<MultipleItemEntity> selectedList = selectedFilters.get(filterId);
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        boolean isClicked = (boolean) item.getField(FilterFields.CLICK);
        if (isClicked) {//选中添加进行
            if (!selectedList.contains(item)) {
                selectedList.add(item);
            }
        } else {
            selectedList.remove(item);
        }
        selectedFilters.put(filterId, selectedList);
    }
}
