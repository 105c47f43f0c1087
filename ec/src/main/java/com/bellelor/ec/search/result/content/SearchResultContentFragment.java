/*
 * Shows product search results in a two-column grid, fetched from a REST endpoint through one
 * shared parameter map, requestParams. loadProducts always restarts at page 1 and replaces the
 * list, while onLoadMoreRequested appends later pages using the counters kept in PagingState.
 * Sort-order, sort-bar and filter-drawer callbacks write into requestParams (filter selections go
 * through selectedFilters) and then reload from page 1. The style toggle restamps each item's view
 * type and redraws in place. initView must run before any of these, since it creates the adapter
 * and emptyView and caches searchResultFragment.
 */
package com.bellelor.ec.search.result.content;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.FailureListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.core.prefs.AppPrefs;
import com.bellelor.core.widget.SearchOrderBarView;
import com.bellelor.core.widget.SimpleSearchView;
import com.bellelor.ec.EnvConfig;
import com.bellelor.ec.R;
import com.bellelor.ec.bean.JumpBean;
import com.bellelor.ec.search.result.SearchResultFragment;
import com.bellelor.ec.search.result.filter.FilterFields;
import com.bellelor.ec.ui.paging.PagingState;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;
import com.bellelor.ec.web.WebFragmentImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Receives list item taps, load-more requests, order-bar picks and sort-bar confirmations, turning
 * each into a page fetch, a full reload or a navigation.
 */
public class SearchResultContentFragment extends BelleLorFragment
        implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, SearchOrderBarView.OnItemClickListener,
        SearchSortBarHandler.OnSortConfirmListener {
    @BindView(R.id.iv_title_style)
    AppCompatImageView mIvTitleStyle;
    @BindView(R.id.ll_search_sort_bar)
    LinearLayout mLlBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.simple_search_view)
    SimpleSearchView mSearchView;
    @BindView(R.id.order_bar)
    SearchOrderBarView mOrderBar;


    /**
     * Path appended to EnvConfig.wwwSiteRootPath; replaced on every loadProducts call and reused
     * by load-more.
     */
    private String apiUrl;
    private String searchKey;
    /**
     * View type stamped onto parsed items; the span lookup gives every type except STYLE_2 a full
     * row, so STYLE_1 shows one item per row and STYLE_2 shows two.
     */
    private int viewStyle = SearchProductAdapter.ITEM_TYPE_STYLE_1;
    /**
     * Accumulates keyword, sort, N, EP, Op and page between requests; entries persist until
     * overwritten or removed, so every reload carries all earlier choices.
     */
    private WeakHashMap<String, Object> requestParams = new WeakHashMap<>();
    private PagingState paging = new PagingState();
    private SearchProductAdapter productAdapter;
    private GridLayoutManager layoutManager;
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, String> selectedFilters = new HashMap<>();
    private SearchSortBarHandler sortBarHandler;
    private View emptyView;
    private int sortValue = 0;
    private SearchResultFragment searchResultFragment;

    @Override
    public Object getLayout() {
        return R.layout.fragment_search_result_content;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Either value is null when the argument is absent; a null or empty key takes the hint
            // branch in initView.
            apiUrl = args.getString("JUMP_SEARCH_API");
            searchKey = args.getString("JUMP_SEARCH_KEY");
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Assumes the parent is a SearchResultFragment; any other parent fails this cast with
        // ClassCastException.
        searchResultFragment = (SearchResultFragment) getParent();

        mIvTitleStyle.setBackgroundResource(R.drawable.ic_title_search_normal);
        mOrderBar.setOnItemClickListener(this);

        // The box is not editable here; a tap hands the current key to the parent via
        // dispatchSearchEvent.
        mSearchView.setSearchViewFocusable(false);
        mSearchView.setClearVisibility(View.INVISIBLE);

        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchResultFragment) getParent()).dispatchSearchEvent(0, mSearchView.getSearchKey());
            }
        });

        // Inflated once and reused; loadProducts hides it before each request and shows it only
        // when the response lacks the expected data.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_search_empty, null, false);

        layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);

        productAdapter = new SearchProductAdapter(null);
        mRecyclerView.setAdapter(productAdapter);

        productAdapter.setOnLoadMoreListener(this, mRecyclerView);
        productAdapter.disableLoadMoreIfNotFullPage();


        mRecyclerView.addItemDecoration(new SearchProductDecoration(productAdapter));

        // With 2 spans, a STYLE_2 item takes 1 span, so two sit side by side; any other type takes
        // 2, filling the row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //视图类型不为1的条目占满一行
                return productAdapter.getItemViewType(position) != SearchProductAdapter.ITEM_TYPE_STYLE_2 ? layoutManager.getSpanCount() : 1;
            }
        });
        productAdapter.setOnItemClickListener(this);


        // The keyword is sent only when non-empty; otherwise the stored hint is only displayed and
        // the request goes without a keyword.
        if (!StringUtils.isEmpty(searchKey)) {
            setKeyword(searchKey);
        } else {
            String hintKey = AppPrefs.getString2("SEARCH_HINT_KEY");
            mSearchView.setHintSearchKey(hintKey);
        }

        loadProducts(apiUrl);
    }

    /**
     * Does not reload; a caller must follow with loadProducts for the keyword to take effect.
     */
    public void setKeyword(String keyword) {
        mSearchView.setSearchKey(keyword);
        requestParams.put("keyword", keyword);
    }


    /**
     * Like removeParam, this only edits the map; the change is sent on the next request.
     */
    public void putParam(String key, Object value) {
        requestParams.put(key, value);
    }

    public void removeParam(String key) {
        requestParams.remove(key);
    }

    /**
     * Replaces the whole list with page 1 of results. A response needs Data holding both PageInfo
     * and Filters to be shown; otherwise the list is cleared and the empty view appears. No error
     * or failure listener is set, so a failed request leaves the previous list in place.
     */
    public void loadProducts(String apiUrl) {
        emptyView.setVisibility(View.INVISIBLE);
        this.apiUrl = apiUrl;
        requestParams.put("pagesize", 20);
        // Resets any page number that load-more left in the shared map.
        requestParams.put("page", 1);
        RestClient.builder()
                .url(EnvConfig.wwwSiteRootPath + apiUrl)
                .context(getContext())
                .params(requestParams)
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject responseObj = JSON.parseObject(response);
                        JSONObject dataObj = responseObj.getJSONObject("Data");
                        if (dataObj != null) {
                            JSONObject pageObj = dataObj.getJSONObject("PageInfo");
                            JSONArray filterArray = dataObj.getJSONArray("Filters");
                            if (pageObj != null && filterArray != null) {
                                // An empty Filters array still shows the products, only skipping
                                // the sort-bar update; the handler is created once, on the first
                                // non-empty response.
                                if (filterArray.size() > 0) {
                                    ArrayList<FilterGroup> filters = searchResultFragment.buildFilters(response);
                                    if (sortBarHandler == null) {
                                        sortBarHandler = SearchSortBarHandler.create(getProxyActivity(), mLlBar);
                                        sortBarHandler.setOnClickOkListener(SearchResultContentFragment.this);
                                    }
                                    sortBarHandler.setGroups(filters);
                                }
                                // Paging takes the server's counters, then the loaded count comes
                                // from the adapter; e.g. TotalCount 45 and PageSize 20 with 20
                                // parsed items gives loadedCount 20, and nextPage prepares the
                                // page for the next load-more.
                                paging.reset();
                                paging.setTotalCount(pageObj.getInteger("TotalCount"))
                                        .setPageSize(pageObj.getInteger("PageSize"))
                                        .setPageNumber(pageObj.getInteger("PageNumber"));
                                ArrayList<MultipleItemEntity> data = new ProductListParser().parseProductList(response, viewStyle);
                                productAdapter.setNewData(data);
                                paging.setLoadedCount(productAdapter.getData().size());
                                paging.nextPage();
                            } else {
                                productAdapter.setNewData(null);
                                emptyView.setVisibility(View.VISIBLE);
                                productAdapter.setEmptyView(emptyView);
                            }
                        } else {
                            productAdapter.setNewData(null);
                            emptyView.setVisibility(View.VISIBLE);
                            productAdapter.setEmptyView(emptyView);
                        }
                    }
                })
                .build()
                .get();
    }

    /**
     * Fetches the next page only when the list holds at least one page and fewer items than the
     * total. With pageSize 20 and totalCount 45, loads run at 20 and 40 loaded items; at 45
     * loaded, 45 < 45 fails and load-more ends. A first page shorter than pageSize ends load-more
     * at once.
     */
    @Override
    public void onLoadMoreRequested() {
        int pageSize = paging.getPageSize();
        int loadedCount = paging.getLoadedCount();
        int totalCount = paging.getTotalCount();
        int pageNumber = paging.getPageNumber();

        if (productAdapter.getData().size() >= pageSize) {
            if (loadedCount < totalCount) {
                // Overwrites the shared page entry; the next loadProducts sets it back to 1.
                requestParams.put("page", pageNumber);
                RestClient.builder()
                        .url(EnvConfig.wwwSiteRootPath + apiUrl)
                        .params(requestParams)
                        .success(new SuccessListener() {
                            @Override
                            public void onSuccess(String response) {
                                ArrayList<MultipleItemEntity> data = new ProductListParser().parseProductList(response, viewStyle);
                                productAdapter.addData(data);
                                paging.setLoadedCount(productAdapter.getData().size());
                                productAdapter.loadMoreComplete();
                                // Runs only on success, so after an error or failure the same page
                                // is requested again on retry.
                                paging.nextPage();
                            }
                        })
                        .error(new ErrorListener() {
                            @Override
                            public void onError(int code, String msg) {
                                productAdapter.loadMoreFail();
                            }
                        })
                        .failure(new FailureListener() {
                            @Override
                            public void onFailure(String msg) {
                                productAdapter.loadMoreFail();
                            }
                        })
                        .build()
                        .get();
            } else {
                // Passing true to loadMoreEnd hides the end-of-list footer.
                productAdapter.loadMoreEnd(true);
            }
        } else {
            productAdapter.loadMoreEnd(true);
        }
    }

    @OnClick(R.id.iv_title_back)
    void back() {
        getProxyActivity().finish();
    }

    /**
     * Toggles between the two styles only when items are loaded, keeping the first visible
     * position so the list does not jump.
     */
    @OnClick(R.id.iv_title_style)
    void changeStyle() {
        if (productAdapter != null) {
            List<MultipleItemEntity> items = productAdapter.getData();
            int count = items.size();
            if (count > 0) {
                if (viewStyle == SearchProductAdapter.ITEM_TYPE_STYLE_1) {
                    viewStyle = SearchProductAdapter.ITEM_TYPE_STYLE_2;
                    mIvTitleStyle.setBackgroundResource(R.drawable.ic_title_search_pressed);
                } else if (viewStyle == SearchProductAdapter.ITEM_TYPE_STYLE_2) {
                    viewStyle = SearchProductAdapter.ITEM_TYPE_STYLE_1;
                    mIvTitleStyle.setBackgroundResource(R.drawable.ic_title_search_normal);
                }
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                // Relies on the GridLayoutManager set in initView.
                int top = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                refreshItemStyle(items, top);
            }
        }
    }

    /**
     * Mutates the loaded items in place and redraws all of them, because every item's span size
     * changes; later pages pick up the new style through viewStyle in the parser.
     */
    private void refreshItemStyle(List<MultipleItemEntity> items, int top) {
        for (MultipleItemEntity item : items) {
            item.setField(MultipleFields.ITEM_TYPE, viewStyle);
        }
        productAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(top);
    }

    @Override
    public void onItemSelected(int value) {
        //100：打开筛选
        if (value == SearchOrderBarView.FILTER) {
            searchResultFragment.openFilterDrawer();
        } else {
            requestParams.put("sort", value);
            loadProducts(apiUrl);
        }
    }

    @Override
    public void onOk(int key, String value) {
        // Op stays at 1 in the shared map for all later requests, since nothing here removes it.
        putParam("Op", 1);
        putFilter(key, value);
    }

    /**
     * Replaces that group's value and reloads through refreshFilterParams.
     */
    public void putFilter(int key, String value) {
        selectedFilters.put(key, value);
        refreshFilterParams();
    }

    /**
     * Builds one value per group from its selected items' FilterFields.ID: ids "a", "b" and "c"
     * become "a|b|c", while key 30 parses and sums them, so "10" and "20" become "30". A
     * non-numeric id under key 30 throws NumberFormatException; an empty list stores "" (or "0"
     * for key 30). Groups missing from the map keep their earlier values, and one reload follows
     * all entries.
     */
    public void applyFilters(HashMap<Integer, List<MultipleItemEntity>> map) {
        for (Map.Entry<Integer, List<MultipleItemEntity>> entry : map.entrySet()) {
            int key = entry.getKey();
            List<MultipleItemEntity> items = entry.getValue();
            int size = items.size();
            StringBuilder sb = new StringBuilder();
            int price_low = 0;
            for (int i = 0; i < size; i++) {
                MultipleItemEntity item = items.get(i);
                String updateID = (String) item.getField(FilterFields.ID);
                if (key == 30) {
                    price_low += Integer.valueOf(updateID);
                } else {
                    sb.append(updateID);
                    int delta = size - 1;
                    if (i < delta) {
                        sb.append("|");
                    }
                }
            }
            if (key == 30) {
                selectedFilters.put(key, String.valueOf(price_low));
            } else {
                selectedFilters.put(key, sb.toString());
            }
        }
        refreshFilterParams();
    }

    /**
     * Discards every other selection, sends the value straight as N, resets sort to comprehensive
     * and reloads; EP keeps whatever it held.
     */
    public void selectFilter(int key, String value) {
        selectedFilters.clear();
        selectedFilters.put(key, value);
        putParam("N", value);
        putParam("sort", SearchOrderBarView.SORT_COMPREHENSIVE);
        loadProducts(apiUrl);
    }

    /**
     * Joins non-empty values of every key except 30 with spaces into N and puts key 30's value
     * into EP ("" when absent). A space follows a value whenever another entry remains, even one
     * that is skipped, so {5: "a|b", 30: "100"} iterated as 5, 30 gives "a|b " before trimming.
     * HashMap iteration order decides the order of values in N.
     */
    private void refreshFilterParams() {
        StringBuilder Nsb = new StringBuilder();
        Set<Map.Entry<Integer, String>> entrySet = selectedFilters.entrySet();
        Iterator<Map.Entry<Integer, String>> iterator = entrySet.iterator();
        int key;
        String value, EP = "";
        while (iterator.hasNext()) {
            Map.Entry<Integer, String> entry = iterator.next();
            key = entry.getKey();
            value = entry.getValue();
            if (key == 30) {
                EP = value;
            } else {
                if (!StringUtils.isEmpty(value)) {
                    Nsb.append(value);
                    if (iterator.hasNext()) {
                        Nsb.append(" ");
                    }
                }
            }
        }
        String nStr = "";
        String smallStr;
        int length = Nsb.length();
        // At most one trailing space is possible, since each appended value adds at most one
        // separator, so stripping one character is enough.
        if (length > 0) {
            int last_pos = length - 1;
            smallStr = Nsb.substring(last_pos, length);
            nStr = " ".equals(smallStr) ? Nsb.substring(0, last_pos) : Nsb.toString();
        }
        requestParams.put("N", nStr);
        requestParams.put("EP", EP);
        loadProducts(apiUrl);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultipleItemEntity item = (MultipleItemEntity) adapter.getData().get(position);
        // Every clicked item must carry a JumpBean under JUMP; an empty URL does nothing.
        JumpBean jumpBean = (JumpBean) item.getField(MultipleFields.JUMP);
        String clickUrl = jumpBean.getJumpValue().getUrl();
        if (!StringUtils.isEmpty(clickUrl)) {
            // Started from the grandparent's delegate so the web page opens above the whole search
            // container.
            getParent().getParent().getSupportDelegate().start(WebFragmentImpl.newInstance(clickUrl));
        }
    }
}
