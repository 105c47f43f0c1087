/*
 * Shows a paged product list for a category, a keyword search or a barcode scan, chosen from the
 * extras of the launching intent. onCreate runs initComponent to read those extras, then
 * getServiceData builds a resolver whose query() turns the current fields (page, sort, filter
 * string mN, promotion code mEP) into a service request and posts the result to mHandler. The
 * handler updates the empty-result views, the count in the title or spinner, and the options menu.
 * Sorting, spinner navigation and results from the filter screens change those shared fields and
 * call initAdapterAndObServer to start a fresh query, and mQueryGeneration lets query() drop
 * results from a run that was replaced. A long press opens an action mode with cart,
 * arrival-notice and wishlist actions for one product.
 */
package com.bellelor.app.activity.product;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.OnNavigationListener;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.app.activity.myaccount.Login;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.listener.AddProductNotifyListener;
import com.bellelor.app.listener.AddWishListListener;
import com.bellelor.app.ui.adapters.ProductListAdapter;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.framework.util.UMengEventUtil;
import com.bellelor.lib.Cart;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.content.CBCollectionResolver;
import com.bellelor.lib.content.CollectionStateObserver;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.product.BrowseResultInfo;
import com.bellelor.lib.entity.product.CategoryLevelInfo;
import com.bellelor.lib.entity.product.ProductBrowseCriteria;
import com.bellelor.lib.entity.product.ProductDetailsInfo;
import com.bellelor.lib.entity.product.ProductFilter;
import com.bellelor.lib.entity.product.ProductFilterItem;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商品列表
 */
public class ProductListActivity extends BaseActivity implements
        OnItemClickListener, OnItemLongClickListener, OnNavigationListener {

    /** 搜索商品关键字 */
    public static final String SEARCH_KEY_WORD_ACTION = "SEARCH_KEY_WORD_ACTION";
    /**
     * Intent extra key for a keyword. When it is present, initComponent takes the keyword path and
     * ignores the barcode and category extras.
     */
    public static final String SEARCH_KEY_WORD = "SEARCH_KEY_WORD";
    /**
     * The two brackets wrap the total count shown after a name, as in "name(120)". getCategoryName
     * cuts a spinner label at the first '(' to get the bare name back.
     */
    private static final char LEFT_BRACKET = '(';
    private static final char RIGHT_BRACKET = ')';
    /**
     * Page size sent with every query and passed to the filter screens as "threePageSize".
     */
    private final int mPageSize = 20;
    /**
     * Current sort code. order() sets it, and resetParams returns it to SORT_DEFAULT.
     */
    private int mSort = ProductBrowseCriteria.SORT_DEFAULT;
    /**
     * Last result stored by query(). dealRequestData reads it for the count, and query() returns
     * it unchanged when there is neither a category nor a search term.
     */
    private BrowseResultInfo mBrowseResultInfo;
    /**
     * Next page to request. query() sets it to the returned page number plus one, so a response
     * for page 2 makes the next query ask for page 3. Every change of criteria sets it back to 1.
     */
    private int mPageNumber;
    private ListView mSearchListView;
    private Intent mIntent;
    /**
     * Category id sent in category queries. It comes from mLevelInfo, then from spinner selection
     * or the filter screen result.
     */
    private int mCatID;
    private String mSearchWord;
    private String mActionBarName;
    private String mBarcode;
    /**
     * The message code query() posts and the handler checks.
     */
    private final int MSG_PRODUCTLIST_GET = 1;
    private Handler mHandler;
    private ProductListAdapter mAdapter;
    /**
     * Bumped in initAdapterAndObServer before each startQuery. query() captures it, and if it has
     * changed by the time the service call returns, the result is returned without touching shared
     * fields or posting to the handler. Being volatile makes the increment visible wherever
     * query() runs.
     */
    private volatile int mQueryGeneration;

    private String mCatName;
    private CategoryLevelInfo mLevelInfo;
    /**
     * Categories behind the navigation spinner. They are index-aligned with mCategoryList, so a
     * spinner position maps directly to a category id.
     */
    private List<CategoryLevelInfo> mCategoryLevelInfoList = null;
    private ArrayAdapter<String> mCategoryListAdapter = null;
    private List<String> mCategoryList = null;
    /**
     * Holds "fromfilter" after a filter screen returns that marker. While it is set,
     * onNavigationItemSelected does not reset and requery, and for empty results the filter button
     * stays visible. The handler clears it after each result.
     */
    private String mIsFromFilterString;
    /**
     * Selected filter entries handed back by a filter screen, kept for later queries.
     */
    List<Map<String, String>> mSelectedList;
    private boolean mIsFiltersReset;
    /**
     * mFirstFilters, mTmpFirstFilters and mForverFilters are all taken from getFilters() of the
     * first non-null result after a reset. Only mFirstFilters and mSecondFilters are then replaced
     * by filter screen results. All four are passed to the filter screens.
     */
    private List<ProductFilter> mFirstFilters;
    private List<ProductFilter> mSecondFilters;
    private List<ProductFilter> mTmpFirstFilters;
    private List<ProductFilter> mForverFilters;
    /**
     * Null until a result has been handled. onPrepareOptionsMenu hides the filter and sort items
     * while it is null, and resetParams, order() and the filter paths null it again.
     */
    private String mProductListString = null;
    private CollectionStateObserver mObserver;
    /**
     * The "FromCategories" extra. When it equals "fromCategories", an empty result shows the
     * category-specific message. Any activity result clears it.
     */
    private String fromCategories;

    /**
     * Row view last tapped. It is tinted on tap and set back to white in onResume.
     */
    private View mOnClickedItem;
    private CBCollectionResolver<ProductDetailsInfo> mResolver;

    /**
     * True until query() gets its first non-null result. resetParams sets it again so the filter
     * lists are reloaded for a new category.
     */
    private boolean mFirstRunWithResult = true;
    private ActionMode mActionMode;
    /**
     * Product behind the open action mode. The cart action uses its id, and "查看商品描述" uses its
     * code.
     */
    private ProductDetailsInfo mOnCheckedActionBarItem;
    private String mSelectedProduct;

    /**
     * These three flags gate the sales, new and score sort items in onOptionsItemSelected. An item
     * whose flag is false is ignored.
     */
    private boolean mBtnSalesFlag = true;
    private boolean mBtnNewFlag = true;
    private boolean mBtnScoreFlag = true;

    /**
     * Set on every long press. onDestroyActionMode clears the selection and mActionMode only while
     * it is true.
     */
    private boolean mActionBarChecked = false;

    /**
     * Filter string sent as criteria.filter. It holds space-separated unique EnIds built by
     * distillN or distillSearchN, and becomes "" after a null result.
     */
    private String mN;

    /**
     * Promotion filter code from distillEP, 0 when no promotion is chosen. resetParams also sets
     * it to 0.
     */
    private int mEP;

    /**
     * Menu visibility for the next onPrepareOptionsMenu. The handler clears these for empty or
     * single-hit results, and onPrepareOptionsMenu sets both back to true after applying them.
     */
    private boolean mDisplayFilterItem = true;
    private boolean mDisplayOrderItem = true;

    /**
     * True until the first onActivityResult. Only then does an empty keyword result get the
     * search-specific empty layout; later empty keyword results fall to the generic branch.
     */
    private boolean mFirstSearchEnter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_listview);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 返回主页可用
        getSupportActionBar().setDisplayShowCustomEnabled(true);// 添加自定义界面支持

        mIntent = getIntent();
        if (mIntent != null) {
            // Reads the origin marker that later picks the empty-result message.
            fromCategories = mIntent.getExtras().getString("FromCategories");
        }
        mPageNumber = 1;
        // Created on the UI thread, so handleMessage runs there and may touch views even though
        // query() posts from the resolver.
        mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // Only result messages run the empty-result logic. The adapter invalidation, title
                // update and menu refresh below run for any message.
                if (msg.what == MSG_PRODUCTLIST_GET) {
                    // The no-result recommendation panel is hidden first. It is shown again only
                    // when the result carries no-result items.
                    View search_null_commend_tip=findViewById(R.id.product_search_null_commend_tip);
                    if(search_null_commend_tip!=null)
                    {
                        search_null_commend_tip.setVisibility(View.GONE);
                    }
                    BrowseResultInfo browseResultInfo = (BrowseResultInfo) msg.obj;
                    // A null result or a null product list means nothing to show. The message is
                    // chosen in this order: keyword search (first entry only), barcode, category
                    // origin, everything else.
                    if (browseResultInfo == null
                            || browseResultInfo.getProductListItems() == null) {
                        TextView emptyText = (TextView) findViewById(R.id.emptyText);
                        TextView emptySearchText = (TextView) findViewById(R.id.search_emptyText);

                        LinearLayout errorLayout = (LinearLayout) findViewById(R.id.errorLayout);
                        LinearLayout searchErrorLayout = (LinearLayout) findViewById(R.id.searchErrorLayout);
                        if (null != mSearchWord && mFirstSearchEnter) {
                            // 关键字搜索结果为空
                            errorLayout.setVisibility(View.GONE);
                            searchErrorLayout.setVisibility(View.VISIBLE);
                            emptySearchText.setText("抱歉哦，没有找到相应的商品呢~");
                            mDisplayFilterItem = false;
                        } else if (null != mBarcode) {
                            // 扫码搜索结果为空
                            emptySearchText.setText("抱歉哦，没有找到与该条形码匹配的商品呢~");
                            errorLayout.setVisibility(View.GONE);
                            searchErrorLayout.setVisibility(View.VISIBLE);
                            mDisplayFilterItem = false;
                        } else if ("fromCategories".equals(fromCategories)) {
                            // 商品分类下商品为空
                            emptyText.setText("抱歉哦，该分类下暂时没有商品");

                            // Stretches the error layout to fill the screen so the message is not
                            // squeezed beside the list.
                            findViewById(R.id.errorLayout).setLayoutParams(
                                    new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT));
                            errorLayout.setVisibility(View.VISIBLE);
                            searchErrorLayout.setVisibility(View.GONE);
                            // When the empty result came from filtering, the filter button stays
                            // visible so the filters can be loosened again.
                            if (!"fromfilter".equals(mIsFromFilterString)) {
                                mDisplayFilterItem = false;
                            }
                        } else {
                            // 其他情况下商品为空
                            emptyText.setText("抱歉哦，没有找到相应的商品呢");
                            findViewById(R.id.errorLayout).setLayoutParams(
                                    new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT));
                            errorLayout.setVisibility(View.VISIBLE);
                            searchErrorLayout.setVisibility(View.GONE);

                            if (!"fromfilter".equals(mIsFromFilterString)) {
                                mDisplayFilterItem = false;
                            }
                        }

                        // Sorting an empty result is pointless, so the sort item is hidden in
                        // every empty case.
                        mDisplayOrderItem = false;
                        // Recommended items replace the list through bindSearchCommendList, which
                        // swaps in a new adapter.
                        if (browseResultInfo != null
                                && browseResultInfo.getNoResultItems() != null)// 空搜索结果提示
                        {
                            findViewById(R.id.product_search_null_commend_tip).setVisibility(
                                    View.VISIBLE);
                            bindSearchCommendList(browseResultInfo.getNoResultItems());
                        }

                    } else {
                        // A keyword search with exactly one hit hides both the filter and sort
                        // items.
                        if (browseResultInfo.getProductListItems().size() == 1
                                && null != mSearchWord) {
                            mDisplayFilterItem = false;
                            mDisplayOrderItem = false;
                        }
                    }
                }

                mAdapter.notifyDataSetInvalidated();

                // Writes the total count into the title or spinner entry. Setting
                // mProductListString and invalidating the menu then lets onPrepareOptionsMenu show
                // the items the flags allow.
                dealRequestData();
                mProductListString = "list";
                // 数据加载完毕后，立即调用invalidateOptionsMenu()方法，此时菜单显示。
                invalidateOptionsMenu();
                // Clearing the marker here means later spinner selections reload again.
                mIsFromFilterString = null;
            }
        };

        // initComponent must run first: the resolver reads mLevelInfo, mSearchWord and mBarcode,
        // and initAdapterAndObServer needs mSearchListView.
        initComponent();
        getServiceData();
        sendTechnicalSearchResults();
    }

    /**
     * Shows the no-result recommendations as a plain list. Each item's stock is set to 1 so
     * hasOnLineQty offers "加入购物车" on long press unless the item is flagged isMiaoSha. mAdapter is
     * replaced by an adapter over this fixed list, so later adapter calls act on it.
     */
    private void bindSearchCommendList(List<ProductDetailsInfo> items) {
        for (ProductDetailsInfo ad : items) {
            ad.setOnLineQty(1);
        }
        mSearchListView.setVisibility(View.VISIBLE);
        mAdapter = new ProductListAdapter(this, items);
        mAdapter.setVisible(true);
        mSearchListView.setAdapter(mAdapter);
    }

    /**
     * Analytics tag for the results page, sent once from onCreate.
     */
    private void sendTechnicalSearchResults() {
        TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
        techTag.setPageID("ADSearchResults");
        techTag.setCategoryID("ADSearch");
        techTag.sendTagRequest();
    }

    /**
     * Analytics tag for a hot-search entry. Only the SEARCH_KEY_WORD path sends it.
     */
    private void sendHotSearchTechnicalPropertiesTag() {
        TechnicalPropertiesTag techTag = new TechnicalPropertiesTag(
                "Http");
        techTag.setPageID("ADHotSearch");
        techTag.setCategoryID("ADSearch");
        techTag.sendTagRequest();
    }

    /**
     * Analytics tag for search history, sent together with the hot-search tag.
     */
    private void sendSearchHistoryTechnicalPropertiesTag() {
        TechnicalPropertiesTag techTag = new TechnicalPropertiesTag(
                "Http");
        techTag.setPageID("ADSearchHistory");
        techTag.setCategoryID("ADSearch");
        techTag.sendTagRequest();
    }

    /*
     * 初始化
     */
    private void initComponent() {

        // Two launch shapes: the SEARCH_KEY_WORD extra alone, or the longer keys for barcode,
        // keyword and category.
        if (null != mIntent.getStringExtra(SEARCH_KEY_WORD)) {
            sendHotSearchTechnicalPropertiesTag();
            sendSearchHistoryTechnicalPropertiesTag();// 无结果也属于搜索历史
            mSearchWord = mIntent.getStringExtra(SEARCH_KEY_WORD);
            mActionBarName = mSearchWord;

        } else {
            // 条形码获取
            mBarcode = mIntent
                    .getStringExtra("com.bellelor.app.activity.product.SearchBarcodeKey");
            // 搜索关键字获取
            mSearchWord = mIntent
                    .getStringExtra("com.bellelor.app.activity.product.SearchKeyWordKey");
            // 分类列表项目获取
            mLevelInfo = (CategoryLevelInfo) mIntent
                    .getSerializableExtra("current selected category");
            // Unchecked cast of the serialized subcategory list. It stays null when the extra is
            // missing, and then no spinner is built.
            mCategoryLevelInfoList = (List<CategoryLevelInfo>) mIntent
                    .getSerializableExtra("all subchild cateogry list");
            if (mLevelInfo != null) {
                if (mLevelInfo.getSubCategories() != null) {
                    // A selected category that has subcategories is put at index 0, so the spinner
                    // starts with the parent entry. This changes the list taken from the intent.
                    mCategoryLevelInfoList.add(0, mLevelInfo);
                }
                mCatName = mLevelInfo.getCatName();
                if (mCatName != null && !"".equals(mCatName)) {
                    mActionBarName = mCatName;
                    // The title is cleared because the name is shown in the spinner, or later with
                    // its count by dealRequestData.
                    getSupportActionBar().setTitle(null);
                }
                mIntent.getExtras().getBoolean(
                        "com.bellelor.app.activity.product.CategoryListAllKey");

                mCatID = mLevelInfo.getCatID();
            }
            if (mCategoryLevelInfoList != null) {
                setCategroyList();
            }

            // 设置ActionBar的标题，条形码优先，其次为搜索关键字
            if (mBarcode != null) {
                getSupportActionBar().setTitle(null);

                mActionBarName = mBarcode;

            } else if (mSearchWord != null) {
                getSupportActionBar().setTitle(null);

                mActionBarName = mSearchWord;
            }

        }

        // The list reports both taps and long presses to this activity.
        mSearchListView = (ListView) this.findViewById(R.id.content);
        mSearchListView.setOnItemClickListener(this);
        mSearchListView.setOnItemLongClickListener(this);
    }

    /**
     * Returns the text before the first '(' or the whole string. Example: "Phones(120)" gives
     * "Phones", and "Phones" stays "Phones".
     */
    private String getCategoryName(String catogeryString) {

        int index = catogeryString.indexOf(LEFT_BRACKET);
        String catName = "";
        if (index != -1) {
            catName = catogeryString.substring(0, index);
        } else {
            catName = catogeryString;
        }

        return catName;
    }

    /**
     * Builds the spinner labels in the same order as mCategoryLevelInfoList, switches the action
     * bar to list navigation with this activity as callback, and selects the entry for mCatID.
     */
    private void setCategroyList() {
        if ((mCategoryLevelInfoList != null)
                && (mCategoryLevelInfoList.size() > 0)) {
            mCategoryList = new ArrayList<String>();

            for (CategoryLevelInfo categoryLevelInfo : mCategoryLevelInfoList) {
                mCategoryList.add(categoryLevelInfo.getCatName());
            }

            mCategoryListAdapter = new ArrayAdapter<String>(
                    getSupportActionBar().getThemedContext(),
                    R.layout.sherlock_spinner_item, mCategoryList);
            mCategoryListAdapter
                    .setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
            getSupportActionBar().setNavigationMode(
                    ActionBar.NAVIGATION_MODE_LIST);
            getSupportActionBar().setListNavigationCallbacks(
                    mCategoryListAdapter, this);
            int pos = 0;
            // Linear search for the current category. Example: ids [10, 11, 12] with mCatID 12
            // give position 2, and no match leaves position 0.
            for (int i = 0; i < mCategoryLevelInfoList.size(); i++) {
                if (mCategoryLevelInfoList.get(i).getCatID() == mCatID) {
                    pos = i;
                    break;
                }
            }
            getSupportActionBar().setSelectedNavigationItem(pos);

        }
    }

    /**
     * Returns paging, sort and filters to their start values before loading another category or a
     * filter reset. mFirstRunWithResult makes the next result refresh the filter lists, and the
     * null mProductListString hides the menu items until that result arrives.
     */
    private void resetParams() {
        mPageNumber = 1;
        mSort = ProductBrowseCriteria.SORT_DEFAULT;
        mFirstRunWithResult = true;
        mEP = 0;
        mN = null;
        mSelectedList = null;
        mProductListString = null;
        invalidateOptionsMenu();

    }

    /*
     * 获取页面ServiceData
     */
    private void getServiceData() {
        // The resolver carries all loading. Each query() reads the current fields, so callers
        // change the fields first and then call initAdapterAndObServer.
        mResolver = new CBCollectionResolver<ProductDetailsInfo>() {

            @Override
            public HasCollection<ProductDetailsInfo> query() throws IOException, ServiceException {
                // The menu is refreshed on the UI thread at the start of each query, which hides
                // items while mProductListString is null.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        invalidateOptionsMenu();
                    }
                });
                ProductBrowseCriteria productBrowseCriteria=new ProductBrowseCriteria();
                // Generation at the start of this run, compared after the service call returns.
                final int generation = mQueryGeneration;
                productBrowseCriteria.pageNumber=mPageNumber;
                productBrowseCriteria.pageSize= mPageSize;
                productBrowseCriteria.sort=mSort;
                productBrowseCriteria.EP=mEP;
                productBrowseCriteria.filter=mN;

                // The analytics event defaults to the search list and switches to the category
                // list when a category is loaded.
                String eventId = getString(R.string.event_id_view_search_list);
                // Fallback used when there is neither a category nor a non-empty barcode or
                // keyword.
                BrowseResultInfo result = mBrowseResultInfo;
                // Category browsing takes precedence over barcode and keyword search.
                if (mLevelInfo != null) {
                    eventId = getString(R.string.event_id_view_category_list);
                    productBrowseCriteria.categoryID = mCatID;
                    result = new ProductService().getProductList(productBrowseCriteria);
                } else if ((mBarcode != null && !"".equals(mBarcode))
                        || (mSearchWord != null && !"".equals(mSearchWord))) {
                    // Both values go into one search request, and either may be null.
                    productBrowseCriteria.barcode = mBarcode;
                    productBrowseCriteria.keyword = mSearchWord;
                    result = new ProductService().search(productBrowseCriteria);
                }
                // A newer query started while this one was waiting. The result goes back to the
                // caller, but the shared fields and the handler are left alone.
                if (generation != mQueryGeneration) {
                    return result;
                }
                mBrowseResultInfo = result;
                if (mBrowseResultInfo != null) {
                    if (mBrowseResultInfo.getPageInfo() != null) {
                        // Advances paging from the page the server reports, not from the one
                        // requested.
                        mPageNumber = mBrowseResultInfo.getPageInfo().getPageNumber() + 1;
                    }
                    // Filter lists are captured only from the first non-null result after a reset,
                    // so later pages and filtered reloads keep the original choices.
                    if (mFirstRunWithResult) {
                        mFirstFilters = mBrowseResultInfo.getFilters();
                        mTmpFirstFilters = mBrowseResultInfo.getFilters();
                        mForverFilters = mBrowseResultInfo.getFilters();
                        mFirstRunWithResult = false;
                    }
                } else {
                    // A null result clears the filter string to "", so the next query runs
                    // unfiltered.
                    mN = "";
                }
                addUMengEvent(productBrowseCriteria,eventId);
                // The message is posted even for a null result, so the handler can show the empty
                // state.
                Message msg = new Message();
                msg.what = MSG_PRODUCTLIST_GET;
                msg.obj = mBrowseResultInfo;
                mHandler.sendMessage(msg);

                return mBrowseResultInfo;
            }
        };

        mObserver = new CollectionStateObserver();
        mObserver.setActivity(this);
        // 有数据时设定List
        initAdapterAndObServer();
    }

    /**
     * 添加UMeng自定义事件
     * 
     * @param productBrowseCriteria
     * @param eventId
     */
    private void addUMengEvent(ProductBrowseCriteria productBrowseCriteria,String eventId){

        // Maps the sort code to an analytics label, with unknown codes counted as the default
        // sort. The filter is reported as event_value_none when empty or null and event_value_all
        // otherwise. Each query sends two events under the same event id.
        String sortName=null;
        switch (productBrowseCriteria.sort) {
        case ProductBrowseCriteria.SORT_DEFAULT:
            sortName=getString(R.string.event_value_default);
            break;
        case ProductBrowseCriteria.SORT_PRICE_LOW_TO_HIGH:
            sortName=getString(R.string.event_value_pricelow);
            break;
        case ProductBrowseCriteria.SORT_PRICE_HIGH_TO_LOW:
            sortName=getString(R.string.event_value_pricehigh);
            break;
        case ProductBrowseCriteria.SORT_DATE_NEW_TO_OLD:
            sortName=getString(R.string.event_value_new);
            break;
        case ProductBrowseCriteria.SORT_SALE_HIGH_TO_LOW:
            sortName=getString(R.string.event_value_sales);
            break;
        case ProductBrowseCriteria.SORT_REVIEWSCORE_HIGH_TO_LOW:
            sortName=getString(R.string.event_value_score);
            break;
        default:
            sortName=getString(R.string.event_value_default);
            break;
        }
        String filterName=null;
        if(StringUtil.isEmpty(productBrowseCriteria.filter)){
            filterName=getString(R.string.event_value_none);
        } else {
            filterName=getString(R.string.event_value_all);
        }
        UMengEventUtil.addEvent(this, eventId, getString(R.string.event_key_sort), sortName);
        UMengEventUtil.addEvent(this, eventId, getString(R.string.event_key_filter), filterName);
        
        
    }
    /*
     * 设置列表适配器并开始查询
     */
    private void initAdapterAndObServer() {
        // The error layout is hidden and the list shown before reloading, so an earlier empty
        // state does not linger.
        findViewById(R.id.errorLayout).setVisibility(View.GONE);
        mSearchListView.setVisibility(View.VISIBLE);

        // A new adapter per reload drops the rows of the previous criteria instead of appending to
        // them.
        mAdapter = new ProductListAdapter(this);
        mAdapter.setVisible(true);// 设置调用onResume()方法时，重新加载adapter中的图片
        // The observer switches between loading, content and error views for this adapter.
        mObserver.setAdapters(mAdapter);// 此行代码是CollectionStateObserver中提供的
        // 在加载数据表时，显示加载数据
        mObserver.showContent();
        // Incremented before startQuery so any earlier query still in flight sees a mismatch and
        // is discarded.
        mQueryGeneration++;
        mAdapter.startQuery(mResolver);
        // A new empty view is inflated on every reload.
        mSearchListView.setEmptyView(getLayoutInflater().inflate(
                R.layout.product_listview_empty, null));
        mSearchListView.setAdapter(mAdapter);
        // The scroll listener is rebuilt so it refers to the new adapter rather than the old one.
        mSearchListView.setOnScrollListener(new NeweggDecoratedAdapter.ListScrollListener(
                mAdapter, mResolver));
    }

    /*
     * 在标题中显示商品总数
     */
    private void dealRequestData() {
        // With a known result, the total count is appended; otherwise 0 is shown. In category mode
        // the selected spinner label is replaced, e.g. mCatName "Phones" and 120 results give
        // "Phones(120)". Otherwise the action bar title gets the same form from mActionBarName.
        if ((mBrowseResultInfo != null)
                && (mBrowseResultInfo.getPageInfo() != null)) {
            if (mCategoryLevelInfoList != null) {
                String catNameCount = mCatName + LEFT_BRACKET
                        + mBrowseResultInfo.getPageInfo().getTotalCount()
                        + RIGHT_BRACKET;

                mCategoryList.set(
                        getSupportActionBar().getSelectedNavigationIndex(),
                        catNameCount);
                mCategoryListAdapter.notifyDataSetChanged();
            } else {
                getSupportActionBar().setTitle(
                        mActionBarName + LEFT_BRACKET
                                + +mBrowseResultInfo.getPageInfo().getTotalCount()
                                + RIGHT_BRACKET);
            }
        } else {
            if (mCategoryLevelInfoList != null) {
                String catNameCount = mCatName + LEFT_BRACKET + 0
                        + RIGHT_BRACKET;

                mCategoryList.set(
                        getSupportActionBar().getSelectedNavigationIndex(),
                        catNameCount);
                mCategoryListAdapter.notifyDataSetChanged();
            } else {
                getSupportActionBar().setTitle(
                        mActionBarName + LEFT_BRACKET + 0 + RIGHT_BRACKET);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the adapter load images again after onStop turned them off.
        if (mAdapter != null) {
            mAdapter.setVisible(true);// 设置调用onResume()方法时，重新加载adapter中的图片
        }
        // Removes the tap highlight from the row that opened the detail page.
        if (mOnClickedItem != null) {
            mOnClickedItem.setBackgroundColor(getResources().getColor(
                    R.color.white));
        }
    }

    @Override
    protected void onRestart() {
        // Refreshes rows when coming back, for example after a product was added elsewhere.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAdapter != null) {
            mAdapter.setVisible(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the long-press menu when leaving, so it is not left open on return.
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    /*
     * 点击ListItem进入商品详细页面
     */
    @Override
    public void onItemClick(AdapterView<?> listView, View v, int position,
            long id) {
        // Remembered so onResume can clear the highlight.
        mOnClickedItem = v;
        // A tap while the long-press menu is open only closes the menu.
        if (mActionMode != null) {
            mActionMode.finish();

        } else {
            if (listView.getAdapter().getItem(position) != null) {
                v.setBackgroundColor(getResources().getColor(R.color.orange18));
                v.invalidate();
                deliverToNextActivity(mAdapter.getItem(position));
            }
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> listView, View view,
            int position, long arg3) {
        // The adapter may return null for a position such as a loading row, and those positions
        // are ignored.
        if (listView.getAdapter().getItem(position) != null) {
            ProductDetailsInfo currentProduct = (ProductDetailsInfo) listView
                    .getAdapter().getItem(position);
            if (currentProduct != null) {
                // Closes any previous action mode so only one product is selected at a time.
                if (mActionMode != null) {
                    mActionMode.getMenu().clear();
                    mActionMode.finish();
                }
                mOnCheckedActionBarItem = currentProduct;
                // The adapter highlights the row whose code matches the selected product.
                mSelectedProduct = currentProduct.getCode();
                mAdapter.setIsLongClick(true);
                mAdapter.setSelectedProduct(mSelectedProduct);
                mAdapter.notifyDataSetChanged();
                mActionMode = startActionMode(new AnActionModeOfEpicProportions(
                        currentProduct));
                mActionMode.setTitle("选中1个");
                mActionBarChecked = true;
            }
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    /**
     * 跳转到下一Activity
     * 
     * @param productItem
     */
    private void deliverToNextActivity(final ProductDetailsInfo productItem) {
        // A ProductBasicInfo is passed whole under the "baseinfo" key. Any other item passes only
        // its code under "ItemNumber".
        if (productItem instanceof ProductBasicInfo) {
            IntentUtil.deliverToNextActivity(this, ProductDetailActivity.class,
                    "com.bellelor.app.activity.product.baseinfo",
                    productItem);

        } else {
            IntentUtil.deliverToNextActivity(this, ProductDetailActivity.class,
                    "com.bellelor.app.activity.product.ItemNumber",
                    productItem.getCode());
        }
    }

    /**
     * Action mode callback for one long-pressed product. It builds the action menu from that
     * product's stock and dispatches actions by their menu title.
     */
    private final class AnActionModeOfEpicProportions implements
            ActionMode.Callback {
        /** 商品详细信息 */
        private ProductDetailsInfo mProductDetailsInfo;

        /**
         * 构造方法
         * 
         * @param productDetailsInfo
         */
        public AnActionModeOfEpicProportions(
                ProductDetailsInfo productDetailsInfo) {
            mProductDetailsInfo = productDetailsInfo;
        }

        /*
         * 创建List长按菜单
         */
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // "加入购物车" and "加入到货通知" are mutually exclusive. Stock above zero without isMiaoSha
            // shows the cart action; otherwise the arrival notice is shown.
            menu.add("加入购物车")
                    .setIcon(R.drawable.ic_menu_addtocart)
                    .setVisible(hasOnLineQty())
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add("加入到货通知")
                    .setIcon(R.drawable.ic_menu_arrivalnotice)
                    .setVisible(!hasOnLineQty())
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // Wishlist and cart navigation sit in a submenu whose own item is always shown.
            SubMenu subMenu = menu.addSubMenu("更多操作");
            subMenu.setIcon(R.drawable.ic_menu_more);
            subMenu.add("我要收藏");
            subMenu.add("购物车");
            MenuItem subMenuItem = subMenu.getItem();
            subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu needs no update.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clears the row highlight and forgets the mode once it closes.
            if (mActionBarChecked) {
                mSelectedProduct = null;
                mAdapter.setSelectedProduct(mSelectedProduct);
                mAdapter.notifyDataSetChanged();
                mActionMode = null;
            }
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Actions are matched by title, so these strings must equal those added in
            // onCreateActionMode.
            if ("查看商品描述".equals(item.getTitle())) {// 点击跳转到商品详情页面
                IntentUtil.deliverToNextActivity(ProductListActivity.this,
                        ProductDetailActivity.class,
                        "com.bellelor.app.activity.product.ItemNumber",
                        mOnCheckedActionBarItem.getCode());
            } else if ("加入购物车".equals(item.getTitle())) { // 加入购物车ActionBar

                UMengEventUtil.addEvent(ProductListActivity.this, getString(R.string.event_id_add_to_cart),
                        getString(R.string.event_key_from), getString(R.string.event_value_product_list));
                // Adds by product id and shows a success toast right away.
                Cart.getInstance().addNormalItem(mOnCheckedActionBarItem.getID());
                NeweggToast.show(
                        ProductListActivity.this,
                        getResources().getString(
                                R.string.cart_message_addsuccessfully));

            } else if ("加入到货通知".equals(item.getTitle())) {// 加入到货通知ActionBar
                // For the arrival notice and the wishlist, the product code goes in a bundle, the
                // product id goes to a listener, and both are handed to checkLogin together with
                // the Login screen.
                Bundle bundleNotify = new Bundle();
                bundleNotify.putString(
                        "com.bellelor.app.activity.product.ItemNumber",
                        mProductDetailsInfo.getCode());

                CustomerAccountManager.getInstance().checkLogin(
                        ProductListActivity.this,
                        Login.class,
                        new AddProductNotifyListener(mProductDetailsInfo
                                .getID()), bundleNotify);
            } else if ("我要收藏".equals(item.getTitle())) {// 我要收藏ActionBar
                Bundle bundleWishList = new Bundle();
                bundleWishList.putString(
                        "com.bellelor.app.activity.product.ItemNumber",
                        mProductDetailsInfo.getCode());
                CustomerAccountManager.getInstance().checkLogin(
                        ProductListActivity.this,
                        Login.class,
                        new AddWishListListener(mProductDetailsInfo.getID()),
                        bundleWishList);

            } else if ("购物车".equals(item.getTitle())) {// 点击跳转到购物车页面
                startActivity(new Intent(ProductListActivity.this,
                        MyCartActivity.class));

            }
            // Returning false keeps the action mode open after an action.
            return false;
        }

        /**
         * 判断商品是否有货物
         * 
         * @return
         */
        public boolean hasOnLineQty() {
            // Example: stock 0, or stock 3 with isMiaoSha true, gives false, so the arrival-notice
            // action appears instead of the cart.
            if (mProductDetailsInfo.getOnLineQty() > 0
                    && !mProductDetailsInfo.isMiaoSha()) {
                return true;
            }

            return false;
        }

        /**
         * 此商品是否有评论
         * 
         * @return
         */
        public boolean hasReviewCount() {
            // True when the product has at least one review.
            if (mProductDetailsInfo.getReviewCount() > 0) {
                return true;
            }

            return false;
        }
    }

    /**
     * 筛选按钮的点击响应
     */
    private void filterActivity() {
        // A category opens FilterCategoryActivity with the level info and mCatID. Keyword and
        // barcode searches open FilterSearchActivity with the keyword, which is null for a
        // barcode-only search. Both get the filter lists and the paging state, and request code 1
        // routes their result through onActivityResult.
        Intent intent = null;
        Bundle bundle = new Bundle();
        if (mLevelInfo != null) {
            intent = new Intent(this, FilterCategoryActivity.class);
            bundle.putSerializable("com.bellelor.app.activity.product.CategoryListKey",
                    mLevelInfo);
            bundle.putInt("catID", mCatID);

        } else {
            intent = new Intent(this, FilterSearchActivity.class);
            bundle.putString("Keyword", mSearchWord);
        }
        bundle.putSerializable("categoryLevelInfoList",
                (Serializable) mCategoryLevelInfoList);
        bundle.putSerializable("firstFilters", (Serializable) mFirstFilters);
        bundle.putSerializable("tmpFirstFilters",
                (Serializable) mTmpFirstFilters);
        bundle.putSerializable("secondFilters", (Serializable)mSecondFilters);
        bundle.putSerializable("forverFirst", (Serializable) mForverFilters);
        bundle.putInt("threePageSize", mPageSize);
        bundle.putInt("threePageNumber", mPageNumber);
        bundle.putInt("threeSort", mSort);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After any return the category-origin empty message no longer applies, so empty results
        // use the generic or filter-aware text.
        fromCategories = null;
        mIsFiltersReset = false;
        if (data != null) {
            mIsFiltersReset = data.getExtras().getBoolean("isreset");
            mIsFromFilterString = data.getExtras().getString("fromfilter");// 判断activity跳回来的信息是从哪来的，“fromfilter”是从筛选时跳回来的，其他值是从分类spinner列表中跳回来的
        }
        // Category mode runs browerFilter first, then either resets to the top category or
        // reselects the spinner entry for the current mCatID.
        if (mLevelInfo != null) {
            browerFilter(requestCode, resultCode, data);
            if (mIsFiltersReset && mLevelInfo != null) {
                findViewById(R.id.product_search_null_commend_tip)
                        .setVisibility(View.GONE);
                // A reset returns to the top category at spinner position 0 and reloads with
                // default paging, sort and filters.
                getSupportActionBar().setSelectedNavigationItem(0);
                mCatName = mLevelInfo.getCatName();
                mCatID = mLevelInfo.getCatID();
                resetParams();
                initAdapterAndObServer();
            } else {
                int pos = 0;
                for (int i = 0; i < mCategoryLevelInfoList.size(); i++) {
                    if (mCategoryLevelInfoList.get(i).getCatID() == mCatID) {
                        pos = i;
                        break;
                    }
                }
                // The name is read back from the spinner label with its "(count)" part stripped,
                // e.g. "Phones(120)" gives "Phones".
                mCatName = getCategoryName(mCategoryListAdapter.getItem(pos));
                getSupportActionBar().setSelectedNavigationItem(pos);

            }

            // Rewrites the count for the reselected entry from the last stored result.
            dealRequestData();
        } else if ((mBarcode != null && !"".equals(mBarcode))
                || (mSearchWord != null && !"".equals(mSearchWord))) {

            // Search mode has no spinner, so only the filter state is updated.
            searchFilter(requestCode, resultCode, data);
        }
        // From now on, empty keyword results use the generic empty layout.
        mFirstSearchEnter = false;
    }

    /**
     * Applies a category filter screen's result unless it was cancelled. Request 1 with result 5
     * and request 8 with result 8 each carry their own extra keys. When compareFilter finds the
     * returned names matching the current filters, only the page number is reset; otherwise the
     * filter fields are replaced and the list reloads.
     */
    private void browerFilter(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_CANCELED) {
            if ((requestCode == 1) && (resultCode == 5)) {
                mProductListString = null;
                invalidateOptionsMenu();
                mPageNumber = 1;
                List<String> selectItemList = (List<String>) data.getExtras()
                        .getSerializable("selectItemList");
                boolean compare = compareFilter(selectItemList, mFirstFilters);
                if (!compare) {
                    mFirstFilters = (List<ProductFilter>) data.getExtras()
                            .getSerializable("updateFirst");
                    mN = distillN(selectItemList, mFirstFilters);

                    for (ProductFilter f : mFirstFilters) {
                        if ("促销类型".equals(f.getName())) {
                            mEP = distillEP(f.getSelectedName());
                            break;
                        }
                    }
                    // The filter screen may have switched to another category, and its id is taken
                    // as returned.
                    mCatID = data.getExtras().getInt("catID");
                    mSelectedList = (List<Map<String, String>>) data.getExtras()
                            .getSerializable("selectedList");

                    mSecondFilters = (List<ProductFilter>) data.getExtras()
                            .getSerializable("secondFilters");
                    initAdapterAndObServer();
                    return;
                }
            } else if ((requestCode == 8) && (resultCode == 8)) {
                mPageNumber = 1;
                boolean outVariety = data.getExtras().getBoolean("outVariety",
                        false);
                // With "outVariety" set, the query goes back to the top category's id.
                if (outVariety && mLevelInfo != null) {
                    mCatID = mLevelInfo.getCatID();
                }
                List<String> updateList = (List<String>) data.getExtras()
                        .getSerializable("updateList");
                boolean compare = compareFilter(updateList, mFirstFilters);
                if (!compare) {
                    mSelectedList = (List<Map<String, String>>) data.getExtras()
                            .getSerializable("updateSelectedList");
                    mFirstFilters = (List<ProductFilter>) data.getExtras()
                            .getSerializable("updateFirstList");
                    mSecondFilters = (List<ProductFilter>) data.getExtras()
                            .getSerializable("updateSecondFilter");
                    mN = distillN(updateList, mFirstFilters);
                    for (ProductFilter f : mFirstFilters) {
                        if ("促销类型".equals(f.getName())) {
                            mEP = distillEP(f.getSelectedName());
                            break;
                        }
                    }
                    initAdapterAndObServer();
                    return;
                }
            }
        }

    }

    /**
     * Search-mode counterpart of browerFilter. It uses distillSearchN, has no cancel check and
     * does not touch mCatID.
     */
    private void searchFilter(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 1) && (resultCode == 5)) {
            mProductListString = null;
            invalidateOptionsMenu();
            mPageNumber = 1;
            List<String> selectItemList = (List<String>) data.getExtras()
                    .getSerializable("selectItemList");
            boolean compare = compareFilter(selectItemList, mFirstFilters);
            if (!compare) {
                mFirstFilters = (List<ProductFilter>) data.getExtras()
                        .getSerializable("updateFirst");
                mN = distillSearchN(selectItemList, mFirstFilters);
                for (ProductFilter f : mFirstFilters) {
                    if ("促销类型".equals(f.getName())) {
                        mEP = distillEP(f.getSelectedName());
                        break;
                    }
                }
                mSelectedList = (List<Map<String, String>>) data.getExtras()
                        .getSerializable("selectedList");
                mSecondFilters = (List<ProductFilter>) data.getExtras()
                        .getSerializable("secondFilters");
                initAdapterAndObServer();
                return;
            }
        } else if ((requestCode == 8) && (resultCode == 8)) {
            mPageNumber = 1;
            List<String> updateList = (List<String>) data.getExtras()
                    .getSerializable("updateList");
            boolean compare = compareFilter(updateList, mFirstFilters);
            if (!compare) {
                mSelectedList = (List<Map<String, String>>) data.getExtras()
                        .getSerializable("updateSelectedList");
                mFirstFilters = (List<ProductFilter>) data.getExtras()
                        .getSerializable("updateFirstList");
                mSecondFilters = (List<ProductFilter>) data.getExtras()
                        .getSerializable("updateSecondFilter");
                mN = distillSearchN(updateList, mFirstFilters);
                for (ProductFilter f : mFirstFilters) {
                    if ("促销类型".equals(f.getName())) {
                        mEP = distillEP(f.getSelectedName());
                        break;
                    }
                }
                initAdapterAndObServer();
                return;
            }
        }
    }

    /**
     * 判断此次筛选是前一次筛选还是重新筛选
     * 
     * @param selectItemList
     * @param mFirstFilters2
     * @return
     */
    private boolean compareFilter(List<String> selectItemList,
            List<ProductFilter> mFirstFilters2) {
        // True only when both lists have the same length and each string equals the name of the
        // filter at the same index. Example: ["Brand","Price"] against filters named Brand then
        // Price gives true, and any size difference gives false.
        if (mFirstFilters2.size() == selectItemList.size()) {
            for (int i = 0; i < selectItemList.size(); i++) {
                if (!(selectItemList.get(i).equals(mFirstFilters2.get(i)
                        .getName()))) {
                    return false;
                }

            }
            return true;
        }
        return false;
    }

    /**
     * 生成筛选条件N
     * 
     * @param selectItemList
     * @param firstOrSecond
     * @return
     */
    private String distillN(List<String> selectItemList,
            List<ProductFilter> firstOrSecond) {
        // For each filter i, finds the item whose name equals selectItemList[i] and appends its
        // EnId. The promotion filter "促销类型" is skipped because it goes through distillEP.
        // selectItemList must be at least as long as the filter list.
        StringBuffer buffer = new StringBuffer();
        Set<String> set = new HashSet<String>();
        for (int i = 0; i < firstOrSecond.size(); i++) {
            String itemName = selectItemList.get(i);
            ProductFilter f = firstOrSecond.get(i);
            List<ProductFilterItem> items = f.getItems();
            for (int j = 0; j < items.size(); j++) {
                if (!("促销类型".equals(f.getName()))
                        && (items.get(j).getName().equals(itemName))) {
                    buffer.append(items.get(j).getEnId()).append(" ");
                    break;
                }

            }

        }
        // Duplicates are removed through a HashSet, so order is not kept. Example: "a1 b2 a1"
        // becomes "a1 b2" or "b2 a1". With no match the result is "", which query() sends as the
        // filter.
        if (buffer.length() != 0) {
            StringBuffer target = new StringBuffer();
            String[] arrayN = buffer.toString().trim().split(" ");
            for (String ss : arrayN) {
                set.add(ss);
            }
            for (String ss : set) {
                target.append(ss).append(" ");
            }

            return target.toString().trim();
        }
        return "";
    }

    /**
     * Same steps as distillN, used for keyword and barcode searches.
     */
    private String distillSearchN(List<String> selectItemList,
            List<ProductFilter> firstOrSecond) {
        StringBuffer buffer = new StringBuffer();
        Set<String> set = new HashSet<String>();
        for (int i = 0; i < firstOrSecond.size(); i++) {
            String itemName = selectItemList.get(i);
            ProductFilter f = firstOrSecond.get(i);
            List<ProductFilterItem> items = f.getItems();
            for (int j = 0; j < items.size(); j++) {
                if (!("促销类型".equals(f.getName()))
                        && (items.get(j).getName().equals(itemName))) {
                    buffer.append(items.get(j).getEnId()).append(" ");
                    break;
                }

            }

        }
        if (buffer.length() != 0) {
            StringBuffer target = new StringBuffer();
            String[] arrayN = buffer.toString().trim().split(" ");
            for (String ss : arrayN) {
                set.add(ss);
            }
            for (String ss : set) {
                target.append(ss).append(" ");
            }

            return target.toString().trim();
        }
        return "";
    }

    /* 
     * 根据促销条件判断EP大小
     * 
     */
    private int distillEP(String sales) {
        // Maps the selected promotion label to its criteria constant. Example: "免运费" gives
        // FILTER_IS_FREE_SHIPPING, and an unknown or null label gives 0.
        int EP=0;
        if("有返现".equals(sales)){
            EP=ProductBrowseCriteria.FILTER_HAS_CASH_REBATE;
        }else if("送积分".equals(sales)){
            EP=ProductBrowseCriteria.FILTER_PRESENT_POINT;
        }else if("免运费".equals(sales)){
            EP=ProductBrowseCriteria.FILTER_IS_FREE_SHIPPING;
        }else if("有赠品".equals(sales)){
            EP=ProductBrowseCriteria.FILTER_HAS_GIFT;
        }else if("限时抢".equals(sales)){
            EP=ProductBrowseCriteria.FILTER_IS_COUNT_DOWN_PRODUCT;
        }
        
        return EP;
    }

    // 数据加载完成前隐藏筛选和排序菜单
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Index 0 is the filter item and index 1 the sort submenu, in the order
        // onCreateOptionsMenu adds them. Both stay hidden until a result has been handled.
        if (mProductListString != null) {
            if (mDisplayFilterItem) {
                menu.getItem(0).setVisible(true);
            } else {
                menu.getItem(0).setVisible(false);
            }
            if (mDisplayOrderItem) {
                menu.getItem(1).setVisible(true);
            } else {
                menu.getItem(1).setVisible(false);
            }
        } else {
            menu.getItem(0).setVisible(false);
            menu.getItem(1).setVisible(false);
        }
        // The flags are reset after each preparation, so a value the handler set applies only to
        // the refresh it triggers.
        mDisplayFilterItem = true;
        mDisplayOrderItem = true;
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The filter item must be added before the sort submenu, because onPrepareOptionsMenu
        // addresses them by index.
        menu.add("筛选").setIcon(R.drawable.ic_menu_filter).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        SubMenu subMenu = menu.addSubMenu("商品排序").setIcon(
                R.drawable.ic_menu_sort);
        subMenu.add("价格升序");
        subMenu.add("价格降序");
        subMenu.add("销量降序");
        subMenu.add("新品降序");
        subMenu.add("评分降序");
        subMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    // 选项菜单事件响应
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes this screen. Other items are dispatched by title and must match
        // the titles added in onCreateOptionsMenu.
        if (item.getItemId() == android.R.id.home) {
            // app icon in action bar clicked; goto parent activity.
            finish();

        } else if (item.getTitle() != null) {
            String item_title = item.getTitle().toString();

            if ("筛选".equals(item_title)) { // 筛选按钮
                filterActivity();
            } else if ("价格升序".equals(item_title)) {// 价格升序排列
                order(ProductBrowseCriteria.SORT_PRICE_LOW_TO_HIGH);
            } else if ("价格降序".equals(item_title)) {// 价格降序排列
                order(ProductBrowseCriteria.SORT_PRICE_HIGH_TO_LOW);
            } else if ("销量降序".equals(item_title) && mBtnSalesFlag) {// 销量降序排列
                order(ProductBrowseCriteria.SORT_SALE_HIGH_TO_LOW);
            } else if ("新品降序".equals(item_title) && mBtnNewFlag) {// 新品降序排列
                order(ProductBrowseCriteria.SORT_DATE_NEW_TO_OLD);
            } else if ("评分降序".equals(item_title) && mBtnScoreFlag) {// 评分降序排列
                order(ProductBrowseCriteria.SORT_REVIEWSCORE_HIGH_TO_LOW);
            }
        }

        // Returns true for every item, including unmatched ones.
        return true;
    }

    /**
     * Analytics tag sent each time a sort is chosen.
     */
    private void sendTechnicalProductSort() {
        TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
        techTag.setPageID("ADProdcutSort");
        techTag.setCategoryID("ADSearch");
        techTag.sendTagRequest();
    }

    /**
     * Changes only the sort, keeping mN and mEP, restarts from page 1, and hides the menu items
     * until the new result arrives.
     */
    private void order(int sort) {
        mSort = sort;
        mPageNumber = 1;
        mProductListString = null;
        sendTechnicalProductSort();
        initAdapterAndObServer();
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Skipped while returning from a filter screen, so restoring the spinner selection does
        // not wipe the new filters.
        if (!"fromfilter".equals(mIsFromFilterString)) {
            mCatName = getCategoryName(mCategoryListAdapter
                    .getItem(itemPosition));
            // The spinner position indexes mCategoryLevelInfoList directly, because both lists
            // were built in the same order.
            mCatID = mCategoryLevelInfoList.get(itemPosition).getCatID();
            resetParams();
            initAdapterAndObServer();
        }

        // Returning false reports the selection as not handled.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only passes the change on to the superclass.
        super.onConfigurationChanged(newConfig);
    }
}
