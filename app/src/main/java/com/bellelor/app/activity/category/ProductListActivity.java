/*
 * Shows a paged product list for a category, a keyword search or a barcode search, and lets the
 * user re-sort, filter or switch between sibling categories. Each change resets the query state
 * and calls initAdapterAndObServer, which creates a new ProductListAdapter and starts it on the
 * CBCollectionResolver built in getServiceData. The resolver's query builds a
 * ProductBrowseCriteria from the shared fields (page, sort, promotion, filter string, category or
 * keyword), calls ProductService, advances mPageNumber and sends the result to mHandler. mHandler
 * then picks the empty or error layout, fills the recommendation header, updates the title count
 * and sets one-shot flags that onPrepareOptionsMenu applies to the sort and filter items.
 * mQueryGeneration lets a query that was overtaken by a newer one return without touching the
 * shared state.
 */
package com.bellelor.app.activity.category;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.ui.adapters.ProductListAdapter;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.content.CBCollectionResolver;
import com.bellelor.lib.content.CollectionStateObserver;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.product.BrowseResultInfo;
import com.bellelor.lib.entity.product.CategoryLevelInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.entity.product.ProductBrowseCriteria;
import com.bellelor.lib.entity.product.ProductDetailsInfo;
import com.bellelor.lib.entity.product.ProductFilter;
import com.bellelor.lib.entity.product.SubCategoryRecommandResult;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class ProductListActivity extends BaseActivity implements
        ActionBar.OnNavigationListener {

    /**
     * Keyword extra key. When it is present, initComponent takes the keyword from it and ignores
     * the barcode and category extras.
     */
    public static final String SEARCH_KEY_WORD = "SEARCH_KEY_WORD";
    public static final String SEARCH_KEY_WORD_ACTION = "SEARCH_KEY_WORD_ACTION";

    public static final String SEARCH_BARCODE_KEY = "barcode";
    public static final String SEARCH_BARCODE_TYPE_KEY = "barcode type";

    public static final int SEARCH_BARCODE_TYPE_QR = 0;
    public static final int SEARCH_BARCODE_TYPE_UPC = 1;

    /**
     * Read in onCreate. mHandler compares the value with the same literal to choose the category
     * empty-message, and onActivityResult clears it after the filter screen returns.
     */
    public final static String PARAMS_FROM_CATEGORY = "FromCategories";

    /**
     * Used to append the total count to a name, as in "name(120)", and by getCategoryName to strip
     * that suffix again.
     */
    private final static char LEFT_BRACKET = '(';
    private final static char RIGHT_BRACKET = ')';

    // 排序条件
    public static final int SORT_CODE_REVIEWS_NUM_DOWN = 20;
    /**
     * These codes go into criteria.sort. onPrepareOptionsMenu maps each one to a sort sub-menu
     * position, and addUMengEvent maps each one to an event value.
     */
    public static final int SORT_CODE_PRICE_UP = 30;
    public static final int SORT_CODE_PRICE_DOWN = 40;
    public static final int SORT_CODE_NEW_DOWN = 50;
    public static final int SORT_CODE_SELL_DOWN = 60;
    public static final int SORT_CODE_RATING_DOWN = 130;

    /**
     * browerFilter and searchFilter act only on results that carry this request code and
     * RESULT_OK.
     */
    public static final int REQUEST_CODE_START_FILTER = 1;

    private Intent mIntent;
    private String fromCategories;

    private TextView mEmptyPromotionTextView;

    private BrowseResultInfo mBrowseResultInfo;
    /**
     * Incremented by initAdapterAndObServer before each new query. A query remembers the value it
     * started with, and if the value has changed by the time it returns, it returns its result
     * without storing it, advancing the page or messaging the handler.
     */
    private volatile int mQueryGeneration;
    private CategoryLevelInfo mLevelInfo;
    private int mCatID;
    private String mCatName;
    private String mSearchWord;

    protected int mEventId;
    private String mActionBarName;
    private String mBarcode;
    /**
     * Set by distillEP from the promotion-type filter; 0 means no promotion restriction.
     */
    private int mEP; // 促销类型
    /**
     * Space-separated ids of the selected filters, built by assembleNValue. Null means no filter,
     * and a query that returns nothing sets it to "".
     */
    private String mN; // 筛选条件

    private ProductListAdapter mAdapter;
    private ListView mSearchListView;
    private CBCollectionResolver<ProductDetailsInfo> mResolver;
    private CollectionStateObserver mObserver;
    /**
     * The next page to request. It starts at 1 and, after each result, becomes the returned page
     * number plus one.
     */
    private int mPageNumber;
    private final int mPageSize = 20;

    // 排序默认设置为10,综合排序
    private int mSort = ProductBrowseCriteria.SORT_DEFAULT;

    /**
     * The list message carries the BrowseResultInfo in obj. The recommendation message carries the
     * recommendation result, or nothing when none was fetched.
     */
    private final int MSG_PRODUCTLIST_GET = 1;
    private final int MSG_RECOMMAND_GET = 2;

    private Handler mHandler;

    private SubCategoryRecommandResult mRecommandResult;

    private View mHeaderView;

    /**
     * Sibling categories for the action-bar drop-down. mCategoryList holds their display names in
     * the same order, and the selected entry gets a "(count)" suffix.
     */
    private List<CategoryLevelInfo> mCategoryLevelInfoList = null;
    private ArrayAdapter<String> mCategoryListAdapter = null;
    private List<String> mCategoryList = null;
    /**
     * Both come from the filter screen's result. mIsFromFilter is cleared after mHandler handles
     * each message, and while it is true onNavigationItemSelected ignores selection changes.
     */
    private boolean mIsFiltersReset;
    private boolean mIsFromFilter;
    /**
     * Filters from the first result of a fresh query series, or the set last applied from the
     * filter screen. They are passed to the filter screen, compared against its next result, and
     * given to the browse tracking.
     */
    private List<ProductFilter> mFirstFilters;

    /**
     * Non-null only after mHandler has handled a result. While it is null, onPrepareOptionsMenu
     * hides both the sort and the filter items.
     */
    private String mProductListString = null;
    private boolean mFirstRunWithResult = true;

    /**
     * When false, each flag makes onOptionsItemSelected ignore the matching sort choice (sales,
     * new, rating).
     */
    private boolean mBtnSalesFlag = true;
    private boolean mBtnNewFlag = true;
    private boolean mBtnScoreFlag = true;

    /**
     * One-shot: mHandler clears them when a result should hide the item, and onPrepareOptionsMenu
     * applies them and then sets them back to true.
     */
    private boolean mDisplayFilterItem = true;
    private boolean mDisplayOrderItem = true;
    /**
     * True until the first return from the filter screen, so the search not-found layout is used
     * only for the initial search.
     */
    private boolean mFirstSearchEnter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_listview);

        mIntent = getIntent();
        if (mIntent != null) {
            fromCategories = mIntent.getExtras().getString(
                    PARAMS_FROM_CATEGORY);
        }
        // 设置从1页开始获取数据
        mPageNumber = 1;

        // Created on the UI thread in onCreate, so the view work below runs there even though the
        // resolver's query sends the messages.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_PRODUCTLIST_GET) {
                    if (mEmptyPromotionTextView != null) {
                        mEmptyPromotionTextView.setVisibility(View.GONE);
                    }
                    BrowseResultInfo browseResultInfo =
                            (BrowseResultInfo) (msg.obj);
                    // A null result or a null item list means nothing was found. Which layout and
                    // message appear depends, in order, on: an initial keyword search, a barcode,
                    // entry from categories, and otherwise the general case.
                    if (browseResultInfo == null ||
                            browseResultInfo.getProductListItems() == null) {
                        TextView mEmptyText =
                                (TextView) findViewById(R.id.emptyText);
                        TextView mEmptyText1 =
                                (TextView) findViewById(R.id.search_emptyText);

                        LinearLayout mErrorLayout =
                                (LinearLayout) findViewById(R.id.errorLayout);
                        LinearLayout mErrorLayout1 =
                                (LinearLayout) findViewById(R.id.searchErrorLayout);
                        if (mEmptyText == null || mEmptyText1 == null ||
                                mErrorLayout == null || mErrorLayout1 == null) {
                            return;
                        }
                        if (mSearchWord != null && mFirstSearchEnter) {
                            mErrorLayout.setVisibility(View.GONE);
                            mErrorLayout1.setVisibility(View.VISIBLE);
                            mEmptyText1.setText(
                                    getString(R.string.exception_product_not_found));

                            mDisplayFilterItem = false;
                        } else if (mBarcode != null) {
                            mEmptyText1.setText(
                                    getString(R.string.exception_barcode_not_found));
                            mErrorLayout.setVisibility(View.GONE);
                            mErrorLayout1.setVisibility(View.VISIBLE);

                            mDisplayFilterItem = false;
                        } else if ("FromCategories".equals(fromCategories)) {
                            mEmptyText.setText(
                                    getString(R.string.exception_category_product_not_found));
                            findViewById(R.id.errorLayout).setLayoutParams(
                                    new LinearLayout.LayoutParams(-1, -1));
                            mErrorLayout.setVisibility(View.VISIBLE);
                            mErrorLayout1.setVisibility(View.GONE);

                            // Coming back from the filter screen keeps the filter item visible so
                            // the user can change the filter that produced no results.
                            if (!mIsFromFilter) {
                                mDisplayFilterItem = false;
                            }

                        } else {
                            mEmptyText.setText(
                                    getString(R.string.exception_product_not_found));
                            findViewById(R.id.errorLayout).setLayoutParams(
                                    new LinearLayout.LayoutParams(-1, -1));
                            mErrorLayout.setVisibility(View.VISIBLE);
                            mErrorLayout1.setVisibility(View.GONE);

                            if (!mIsFromFilter) {
                                mDisplayFilterItem = false;
                            } else {
                                Button btnFilter = (Button) findViewById(R.id.re_filter);
                                btnFilter.setVisibility(View.VISIBLE);
                                btnFilter.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        filterActivity();
                                    }

                                });
                            }

                        }

                        // The sort item is hidden for every empty result. Server-suggested items
                        // fill the list only when the empty result did not come from a filter.
                        mDisplayOrderItem = false;

                        if (browseResultInfo != null &&
                                browseResultInfo.getNoResultItems() != null && (!mIsFromFilter)) {
                            mEmptyPromotionTextView
                                    .setVisibility(View.VISIBLE);
                            bindSearchCommendList(browseResultInfo
                                    .getNoResultItems());
                        }
                    } else {
                        // A keyword search that returns exactly one product hides both sort and
                        // filter.
                        if (browseResultInfo.getProductListItems().size() == 1) {
                            if (mSearchWord != null) {
                                mDisplayFilterItem = false;
                                mDisplayOrderItem = false;
                            }
                        }
                    }
                } else if (msg.what == MSG_RECOMMAND_GET) {
                    if (mAdapter != null && mAdapter.isVisible())
                    {
                        // The check is on the field, not on msg.obj. When getRecommand fails it
                        // clears the field and sends an empty message, so the header is hidden.
                        if (mRecommandResult != null) {
                            mHeaderView.setVisibility(View.VISIBLE);
                            addRecommandHeader((SubCategoryRecommandResult) (msg.obj));
                        } else {
                            mHeaderView.setVisibility(View.GONE);
                        }
                    }
                }

                // Runs after both message types, so the count in the title or drop-down is
                // refreshed even when only recommendations arrived.
                dealRequestData();

                mProductListString = "list";
                invalidateOptionsMenu();
                mIsFromFilter = false;

            }
        };

        initComponent();
        getServiceData();
    }

    /**
     * Clears the container first so repeated results do not pile up. Special-offer items come
     * before hot-sale items, each with its own tag, and when both lists are empty the scroller and
     * its shadow are hidden.
     */
    protected void addRecommandHeader(SubCategoryRecommandResult result) {
        boolean isSpecialNull =
                (result.getSpecialProductList() == null || result
                        .getSpecialProductList().size() <= 0) ? true : false;
        boolean isHotNull =
                (result.getHotSaleProductList() == null || result
                        .getHotSaleProductList().size() <= 0) ? true : false;

        LinearLayout headerContainer = (LinearLayout) mHeaderView
                .findViewById(R.id.product_list_header_container);


        headerContainer.removeAllViews();

        HorizontalScrollView headerScrollView = (HorizontalScrollView) mHeaderView.
                findViewById(R.id.product_list_header_scroller);
        View shadowView = mHeaderView
                .findViewById(R.id.product_list_header_shadow);

        if (!isSpecialNull || !isHotNull) {
            headerScrollView.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            if (!isSpecialNull) {
                for (int i = 0; i < result.getSpecialProductList().size(); i++) {
                    ProductBasicInfo item = result.getSpecialProductList().get(
                            i);
                    bindHeaderItem(item, headerContainer, true);
                }
            }

            if (!isHotNull) {
                for (int i = 0; i < result.getHotSaleProductList().size(); i++) {
                    ProductBasicInfo item = result.getHotSaleProductList().get(
                            i);
                    bindHeaderItem(item, headerContainer, false);
                }
            }
        } else {
            headerScrollView.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
        }


    }

    private void bindHeaderItem(final ProductBasicInfo item,
                                LinearLayout headerContainer, boolean isSpecial) {
        // Inflating with the container as parent but not attached gives LinearLayout parameters,
        // which is why the margin cast below works. The first item in the row gets a zero left
        // margin.
        View itemView = getLayoutInflater().inflate(
                R.layout.product_listview_header_item, headerContainer, false);

        if (headerContainer.getChildCount() == 0) {
            ((LinearLayout.LayoutParams) itemView.getLayoutParams()).leftMargin = 0;
        }

        ImageView imageView = (ImageView) itemView
                .findViewById(R.id.product_list_header_item_image);
        TextView titleTextView = (TextView) itemView
                .findViewById(R.id.product_list_header_item_title);

        TextView priceTextView = (TextView) itemView.findViewById(R.id.product_list_header_price);
        ImageView saleImg = (ImageView) itemView.findViewById(R.id.product_list_header_hot_sale);

        saleImg.setImageResource(isSpecial ? R.drawable.browse_tehui
                : R.drawable.hotsale_tag);
        priceTextView.setText(item.getPriceInfo().getFinalPriceExtension());

        titleTextView.setText(item.getTitle());

        ImageLoaderUtil.displayImage(
                ImageUrlUtil.getImageUrl(item.getImageUrl(),
                        100), imageView);

        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the product detail screen with the item code as the extra.
                IntentUtil.deliverToNextActivity(ProductListActivity.this,
                        ProductDetailActivity.class,
                        "com.bellelor.app.activity.product.ItemNumber", item
                                .getCode());
            }
        });

        headerContainer.addView(itemView);
    }

    /**
     * Every recommended item's online quantity is set to 1 before display. The list's adapter is
     * replaced by one of the empty-result recommendation type, and this adapter is not tied to the
     * resolver.
     */
    private void bindSearchCommendList(List<ProductDetailsInfo> noResultItem) {
        for (ProductDetailsInfo obj : noResultItem)
        {
            obj.setOnLineQty(1);
        }
        mAdapter = new ProductListAdapter(this, noResultItem);
        mAdapter.setVisible(true);
        mAdapter.setType(ProductListAdapter.TYPE_EMPTY_RECOMMEND);
        mSearchListView.setAdapter(mAdapter);
    }

    /**
     * 初始化界面
     */
    private void initComponent() {
        // Title priority outside the keyword case: a barcode first, then the alternate keyword
        // extra, then the category name.
        if (mIntent.getStringExtra(SEARCH_KEY_WORD) != null) {
            mSearchWord = mIntent.getStringExtra(SEARCH_KEY_WORD);
            mActionBarName = mSearchWord;
        }
        else {
            mBarcode = mIntent.getStringExtra(SEARCH_BARCODE_KEY);
            mSearchWord =
                    mIntent.getStringExtra("com.bellelor.app.activity.product.SearchKeyWordKey");

            mLevelInfo =
                    (CategoryLevelInfo) mIntent
                            .getSerializableExtra("current selected category");
            mCategoryLevelInfoList =
                    (List<CategoryLevelInfo>) mIntent
                            .getSerializableExtra("all subchild cateogry list");

            if (mLevelInfo != null) {
                mCatName = mLevelInfo.getCatName();

                if (mCatName != null && !"".equals(mCatName)) {
                    mActionBarName = mCatName;
                }
                mIntent.getExtras().getBoolean(
                        "com.bellelor.app.activity.product.CategoryListAllKey");

                mCatID = mLevelInfo.getCatID();
            }

            // Only a category launch with a sibling list switches the action bar to drop-down
            // navigation.
            if (mCategoryLevelInfoList != null) {

                setCategroyList();
            }


            if (mBarcode != null) {
                mActionBarName = mBarcode;
            }
            else if (mSearchWord != null) {
                mActionBarName = mSearchWord;

            }
        }
        mSearchListView = (ListView) findViewById(R.id.content);

        mEmptyPromotionTextView = (TextView) findViewById(R.id.product_search_null_commend_tip);

        if (!StringUtil.isEmpty(mActionBarName)) {
            // In category mode the name matches mCatName, so the title is left to the drop-down. A
            // keyword or barcode title is shown with the Up arrow.
            if (!mActionBarName.equals((mCatName == null ? "" : mCatName))) {
                getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
                getSupportActionBar().setTitle(mActionBarName);
            }

        }
    }

    /**
     * Removes the "(count)" suffix that dealRequestData adds. For example, "Phones(120)" becomes
     * "Phones", and a name with no '(' is returned unchanged. A name that itself contains '(' is
     * cut at the first one.
     */
    private String getCategoryName(String name) {
        int tempStartIndex = name.indexOf(LEFT_BRACKET);
        String realName = null;

        if (tempStartIndex != -1) {
            realName = name.substring(0, tempStartIndex);
        }
        else {
            realName = name;

        }
        return realName;
    }

    /**
     * Builds the names in list order and selects the entry whose id equals mCatID, or the first
     * entry when none matches.
     */
    private void setCategroyList() {
        if (mCategoryLevelInfoList != null && mCategoryLevelInfoList.size() > 0) {
            mCategoryList = new ArrayList<String>();

            for (CategoryLevelInfo categroyLevelInfo : mCategoryLevelInfoList) {
                mCategoryList.add(categroyLevelInfo.getCatName());

            }

            mCategoryListAdapter =
                    new ArrayAdapter<String>(
                            getSupportActionBar()
                                    .getThemedContext(),
                            R.layout.sherlock_spinner_item,
                            mCategoryList);
            mCategoryListAdapter
                    .setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);

            getSupportActionBar().setNavigationMode(
                    ActionBar.NAVIGATION_MODE_LIST);

            getSupportActionBar().setListNavigationCallbacks(
                    mCategoryListAdapter, this);

            int index = 0;

            for (int i = 0; i < mCategoryLevelInfoList.size(); i++) {
                if (mCategoryLevelInfoList.get(i).getCatID() == mCatID) {
                    index = i;
                    break;
                }
            }

            getSupportActionBar().setSelectedNavigationItem(index);
        }
    }

    /**
     * Restores the start of a new query series: page 1, default sort, no promotion or filter, and
     * filters to be captured again from the next result. The menu items are hidden until that
     * result arrives.
     */
    private void resetParams() {
        mPageNumber = 1;
        mSort = ProductBrowseCriteria.SORT_DEFAULT;
        mFirstRunWithResult = true;

        mEP = 0; // 促销类型
        mN = null; // 筛选条件

        mProductListString = null;
        invalidateOptionsMenu();

    }

    private void getServiceData() {
        mResolver = new CBCollectionResolver<ProductDetailsInfo>() {
            @Override
            public HasCollection<ProductDetailsInfo> query() throws IOException,
                    ServiceException
            {
                // Posted to the UI thread so the menu is refreshed while the query runs.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        invalidateOptionsMenu();
                    }
                });

                ProductBrowseCriteria criteria = new ProductBrowseCriteria();
                // Captured before the network call, which can take long enough for the user to
                // start a different query.
                final int generation = mQueryGeneration;

                criteria.pageNumber = (mPageNumber);
                criteria.pageSize = (mPageSize);
                criteria.sort = (mSort);

                criteria.EP = (mEP);
                criteria.filter = (mN);
                mEventId = R.string.event_id_view_search_list;
                // When neither a category nor a non-empty keyword or barcode is set, no request is
                // made and the previous result is used again.
                BrowseResultInfo result = mBrowseResultInfo;

                // Category browsing wins over search when both a category and a keyword are
                // present.
                if (mLevelInfo != null) {
                    mEventId = R.string.event_id_view_category_list;
                    criteria.categoryID = mCatID;
                    result =
                            new ProductService().getProductList(criteria);
                }
                else if ((mBarcode != null && !"".equals(mBarcode)) ||
                        (mSearchWord != null && !"".equals(mSearchWord))) {

                    criteria.barcode = (mBarcode);
                    criteria.keyword = (mSearchWord);
                    result =
                            new ProductService().search(criteria);

                }
                if (generation != mQueryGeneration) {
                    return result;
                }
                mBrowseResultInfo = result;

                addOmniture(mSearchWord, mPageNumber);

                if (mBrowseResultInfo != null) {

                    if (mBrowseResultInfo.getPageInfo() != null) {
                        // For example, a result for page 3 sets the next request to page 4, so the
                        // next page load continues from there.
                        mPageNumber =
                                mBrowseResultInfo.getPageInfo().getPageNumber() + 1;
                    }

                    if (mFirstRunWithResult) {
                        mFirstFilters = mBrowseResultInfo.getFilters();
                        mFirstRunWithResult = false;
                    }
                }
                else {
                    mN = "";
                }

                addUMengEvent(criteria, mEventId);


                // Recommendations are fetched only for category browsing without a keyword, and
                // not after a filter unless the filters were reset. Otherwise the header is
                // removed on the UI thread.
                if (StringUtil.isEmpty(mSearchWord)
                        && (mLevelInfo != null)
                        && ((!mIsFromFilter) || mIsFiltersReset)) {
                    getRecommand(mLevelInfo.getCatID());
                }
                else {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            mSearchListView.removeHeaderView(mHeaderView);
                        }
                    });

                }

                // Sent after any recommendation message from getRecommand, so mHandler shows the
                // header before it handles the list.
                Message msg = new Message();
                msg.what = MSG_PRODUCTLIST_GET;
                msg.obj = mBrowseResultInfo;
                mHandler.sendMessage(msg);
                return mBrowseResultInfo;
            }

        };
        mObserver =
                new CollectionStateObserver();
        mObserver.setActivity(this, R.id.content);

        // with the category drop-down, its selection (told after the first layout) starts the one first query
        if (mCategoryListAdapter == null) {
            initAdapterAndObServer();
        }
    }

    protected void addOmniture(String searchWord, int pageNumber) {
        OMUtil.trackBrowseState(mFirstFilters, mBrowseResultInfo, searchWord, pageNumber);

    }

    /**
     * Runs in the same call as the query, so the list message waits for this request. Every path
     * reaches mHandler: the result on success, or an empty message after an exception or a null
     * result, so the header is hidden.
     */
    protected void getRecommand(int catID) {
        mRecommandResult = null;
        try {
            mRecommandResult =
                    new ProductService()
                            .getProductBySubCategory(catID);

            if (mRecommandResult != null) {
                Message msg = new Message();
                msg.what = MSG_RECOMMAND_GET;
                msg.obj = mRecommandResult;
                mHandler.sendMessage(msg);
            }
        }
        catch (JsonParseException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (ServiceException e) {
            e.printStackTrace();
        }

        if (mRecommandResult == null) {
            mHandler.sendEmptyMessage(MSG_RECOMMAND_GET);
        }
    }

    /**
     * 新增产品列表事件
     */
    private void addUMengEvent(ProductBrowseCriteria criteria, int eventId) {
        // Sort codes outside the known set fall through the default label to the default-sort
        // value. The filter value says only whether any filter string was set, not which one.
        int sortValue;

        switch (criteria.sort) {
            case SORT_CODE_RATING_DOWN:
                sortValue = R.string.event_value_score;
                break;
            case SORT_CODE_NEW_DOWN:
                sortValue = R.string.event_value_new;
                break;
            case SORT_CODE_PRICE_DOWN:
                sortValue = R.string.event_value_pricehigh;
                break;
            case SORT_CODE_PRICE_UP:
                sortValue = R.string.event_value_pricelow;
                break;
            case SORT_CODE_REVIEWS_NUM_DOWN:
                sortValue = R.string.event_value_comment;
                break;
            case SORT_CODE_SELL_DOWN:
                sortValue = R.string.event_value_sales;
                break;
            default:
            case ProductBrowseCriteria.SORT_DEFAULT:
                sortValue = R.string.event_value_default;
                break;
        }
        String filterValue;
        if (StringUtil.isEmpty(criteria.filter)) {
            filterValue = getString(R.string.event_value_none);
        }
        else {
            filterValue = getString(R.string.event_value_all);
        }

        HashMap<String, String> keyValuePairs = new HashMap<String, String>();
        keyValuePairs.put(getString(R.string.event_key_sort),
                getString(sortValue));
        keyValuePairs.put(getString(R.string.event_key_filter), filterValue);
        UMengEventUtil.addEvent(this, getString(eventId),
                keyValuePairs);
    }

    /**
     * Every sort, filter or category change comes through here, always with a new adapter that
     * restarts paging from mPageNumber.
     */
    private void initAdapterAndObServer() {

        findViewById(R.id.errorLayout).setVisibility(View.GONE);
        mAdapter = new ProductListAdapter(this);
        mAdapter.setVisible(true);

        // The header is added only once, only for non-keyword lists, and only while the list has
        // no adapter or already has a header-wrapped one. The catch covers ListView's refusal, on
        // older platform versions, to add a header after an adapter is set.
        if (mSearchListView.getHeaderViewsCount() == 0
                && StringUtil.isEmpty(mSearchWord))
        {
            if (mSearchListView.getAdapter() == null
                    || mSearchListView.getAdapter() instanceof HeaderViewListAdapter)
            {
                mHeaderView = getLayoutInflater().inflate(R.layout.product_listview_header, null);

                try {
                    mSearchListView.addHeaderView(mHeaderView, null, false);
                }
                catch (IllegalStateException e) {
                }
            }
        }

        mObserver.setAdapters(mAdapter);
        // Incremented before the new query starts, so a query still in flight sees a different
        // value when it returns and leaves the shared state alone.
        mQueryGeneration++;
        mAdapter.startQuery(mResolver);
        mSearchListView.setEmptyView(getLayoutInflater().inflate(R.layout.product_listview_empty, null));

        // 根据请求数据类型绑定Adapter
        if (mLevelInfo != null) {
            mAdapter.setType(ProductListAdapter.TYPE_CATEGORY);
        }
        else {
            mAdapter.setType(ProductListAdapter.TYPE_SEARCH);
        }

        mSearchListView.setAdapter(mAdapter);

        mSearchListView.setOnScrollListener(new NeweggDecoratedAdapter.ListScrollListener(mAdapter,
                mResolver));
    }

    /**
     * Appends the total count to the name. For example, category "Phones" with 120 results gives
     * "Phones(120)" in the drop-down entry; without a drop-down the title becomes "keyword(120)".
     * A missing result or page info shows (0).
     */
    private void dealRequestData() {

        if (mBrowseResultInfo != null
                && mBrowseResultInfo.getPageInfo() != null) {
            if (mCategoryLevelInfoList != null) {
                String categroyName =
                        mCatName + LEFT_BRACKET
                                + mBrowseResultInfo.getPageInfo().getTotalCount()
                                + RIGHT_BRACKET;

                mCategoryList.set(getSupportActionBar()
                        .getSelectedNavigationIndex(), categroyName);
                mCategoryListAdapter.notifyDataSetChanged();
            }
            else {
                getSupportActionBar().setTitle(
                        mActionBarName
                                + LEFT_BRACKET
                                + mBrowseResultInfo.getPageInfo().getTotalCount()
                                + RIGHT_BRACKET);
            }
        } else {
            if (mCategoryLevelInfoList != null) {
                String categroyName =
                        mCatName + LEFT_BRACKET + 0
                                + RIGHT_BRACKET;

                mCategoryList.set(getSupportActionBar()
                        .getSelectedNavigationIndex(), categroyName);
                mCategoryListAdapter.notifyDataSetChanged();
            }
            else {
                getSupportActionBar().setTitle(
                        mActionBarName + LEFT_BRACKET + 0 + RIGHT_BRACKET);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter's visibility flag is what mHandler checks before filling the recommendation
        // header; onStop clears it.
        if (mAdapter != null) {
            mAdapter.setVisible(true);
        }

    }

    @Override
    protected void onRestart() {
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

    // 筛选界面
    private void filterActivity() {
        // Sends the filter screen the current category, its id, the sibling list and the current
        // filters. Its result comes back in onActivityResult under REQUEST_CODE_START_FILTER.
        OMUtil.trackState(getString(R.string.om_state_productfilter),
                getString(R.string.om_page_type_browsing),
                getString(R.string.om_page_type_productfiltering),
                getString(R.string.om_state_productfilter),
                getString(R.string.om_state_productfilter), null);

        Bundle bundle = new Bundle();
        Intent intent = new Intent(ProductListActivity.this,
                FilterActivity.class);

        if (mLevelInfo != null) {
            bundle.putSerializable("com.bellelor.app.activity.product.CategoryListKey", mLevelInfo);
            /** 记录的传入进来的类别ID **/
            bundle.putInt("catID", mCatID);
            bundle.putSerializable("categoryLevelInfoList",
                    (Serializable) mCategoryLevelInfoList);
        }

        bundle.putSerializable("currentFilters",
                (Serializable) mFirstFilters);

        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtras(bundle);
        ProductListActivity.this.startActivityForResult(intent,
                REQUEST_CODE_START_FILTER);
    }

    /**
     * 用户筛选时请求并返回
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 不展示从type入口的初始
        fromCategories = null;
        // The flags are read from the returned data; with no data both stay false.
        mIsFiltersReset = false;

        if (data != null) {
            mIsFiltersReset = data.getExtras().getBoolean("isreset");
            mIsFromFilter = data.getExtras().getBoolean("isfilter");

        }

        if (mLevelInfo != null) {
            // A reset goes back to the launch category: the first drop-down entry, default
            // parameters and a fresh query.
            if (mIsFiltersReset && (mLevelInfo != null)) // 用户点击了重置，返回当前类型
            {
                mEmptyPromotionTextView.setVisibility(View.GONE);
                getSupportActionBar().setSelectedNavigationItem(0);

                mCatName = mLevelInfo.getCatName();

                mCatID = mLevelInfo.getCatID();
                resetParams();
                initAdapterAndObServer();
            }
            else {
                // The filter may have changed mCatID, so the drop-down is moved to the matching
                // entry. While mIsFromFilter is true, that selection does not start another query.
                browerFilter(requestCode, resultCode, data);
                if (mCategoryLevelInfoList != null && mCategoryListAdapter != null) {
                    int index = 0;

                    for (int i = 0; i < mCategoryLevelInfoList.size(); i++) {
                        if (mCategoryLevelInfoList.get(i).getCatID() == mCatID) {
                            index = i;
                            break;
                        }
                    }

                    mCatName = getCategoryName(mCategoryListAdapter.getItem(index));
                    getSupportActionBar().setSelectedNavigationItem(index);
                }
            }

            // 更新actionBar标题
            dealRequestData();
        }
        else if ((mBarcode != null && !"".equals(mBarcode)) ||
                (mSearchWord != null && !"".equals(mSearchWord))) {
            searchFilter(requestCode, resultCode, data);
        }

        // From now on, an empty search result uses the general empty layout instead of the initial
        // search one.
        mFirstSearchEnter = false;
    }

    /***
     * 筛选数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void browerFilter(int requestCode, int resultCode, Intent data) {

        // Starts a new category query only when the returned filters differ from mFirstFilters.
        // When they match, it returns without a new query.
        if (requestCode == REQUEST_CODE_START_FILTER) {
            if (resultCode == RESULT_OK) {
                mProductListString = null;
                invalidateOptionsMenu();

                mPageNumber = 1;
                List<ProductFilter> currentFilter =
                        (List<ProductFilter>) data.getExtras().getSerializable(
                                "currentFilters");

                // 如果存在上一次filter，则校验是否与上次的filter
                if (mFirstFilters != null) {

                    boolean compare =
                            compareFilter(currentFilter, mFirstFilters);

                    // 如果一样，则返回不做处理
                    if (compare) {
                        return;
                    }
                }

                mFirstFilters = currentFilter;

                mN = assembleNValue(mFirstFilters);

                HashMap<String, String> keyValuePairs =
                        new HashMap<String, String>();

                String xxxFilterString = "";

                // Promotion type ("促销类型") sets mEP. Category, brand and price each get their own
                // event key, and every other filter's selected name is appended after two spaces
                // into one combined value.
                for (ProductFilter f : mFirstFilters) {
                    if ("促销类型".equals(f.getName())) {
                        mEP = distillEP(f.getSelectedName());
                        if (mEP != 0) {
                            keyValuePairs
                                    .put(
                                            getString(R.string.event_key_view_filter_promotion),
                                            f.getSelectedName());
                        }
                    }
                    else if ("类别".equals(f.getName())) {
                        keyValuePairs.put(
                                getString(R.string.event_key_view_filter_cate),
                                f.getSelectedName());
                    }
                    else if ("品牌".equals(f.getName())) {
                        keyValuePairs.put(
                                getString(R.string.event_key_view_filter_brand),
                                f.getSelectedName());
                    }
                    else if ("价格".equals(f.getName())) {
                        keyValuePairs.put(
                                getString(R.string.event_key_view_filter_price),
                                f.getSelectedName());
                    }
                    else
                    {
                        xxxFilterString += "  " + f.getSelectedName();
                    }
                }

                if (!StringUtil.isEmpty(xxxFilterString)) {
                    keyValuePairs.put(
                            getString(R.string.event_key_view_filter_xxx),
                            xxxFilterString);
                }

                UMengEventUtil.addEvent(this,
                        getString(R.string.event_id_view_category_list),
                        keyValuePairs);

                // The filter screen may switch to a different category, so its id is used for the
                // new query.
                mCatID = data.getExtras().getInt("catID");
                initAdapterAndObServer();
            }
        }

    }

    /**
     * For example, filters with ids "A1" and "B2" selected plus one left at "全部" (all) give "A1
     * B2". The promotion type is skipped because it travels in mEP, and no selection gives "".
     */
    private String assembleNValue(List<ProductFilter> filters)
    {
        StringBuffer sb = new StringBuffer();

        for (ProductFilter filter : filters) {
            if (!StringUtil.isEmpty(filter.getSelectedEnID())
                    && !"全部".equals(filter.getSelectedName().trim()) &&
                    !"促销类型".equals(filter.getName())) {
                sb.append(filter.getSelectedEnID() + " ");
            }
        }

        return sb.toString().trim();
    }

    // 只有当两组筛选的所有选中名称都相同时才视为一致
    private boolean compareFilter(List<ProductFilter> currentFilters,
                                  List<ProductFilter> lastFilters)
    {
        // Compared by position, so the same selections in a different order count as different.
        // Lists of different length are never equal.
        if (currentFilters.size() != lastFilters.size()) {
            return false;
        }
        for (int i = 0; i < lastFilters.size(); i++) {
            if (!currentFilters.get(i).getSelectedName().equals(
                    lastFilters.get(i).getSelectedName())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Does the same for search results, except that the category id is not taken from the data and
     * the event id is the search-list one.
     */
    private void searchFilter(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_START_FILTER) {
            if (resultCode == RESULT_OK) {
                mProductListString = null;
                invalidateOptionsMenu();

                mPageNumber = 1;
                List<ProductFilter> currentFilter =
                        (List<ProductFilter>) data.getExtras().getSerializable(
                                "currentFilters");

                // 如果存在上一次filter，则校验是否与上次的filter
                if (mFirstFilters != null) {

                    boolean compare =
                            compareFilter(currentFilter, mFirstFilters);

                    // 如果一样，则返回不做处理
                    if (compare) {
                        return;
                    }
                }

                mFirstFilters = currentFilter;

                mN = assembleNValue(mFirstFilters);

                HashMap<String, String> keyValuePairs =
                        new HashMap<String, String>();

                String xxxFilterString = "";
                for (ProductFilter f : mFirstFilters) {
                    if ("促销类型".equals(f.getName())) {
                        mEP = distillEP(f.getSelectedName());
                        if (mEP != 0) {
                            keyValuePairs
                                    .put(
                                            getString(R.string.event_key_view_filter_promotion),
                                            f.getSelectedName());
                        }
                    }
                    else if ("类别".equals(f.getName())) {
                        keyValuePairs.put(
                                getString(R.string.event_key_view_filter_cate),
                                f.getSelectedName());
                    }
                    else if ("品牌".equals(f.getName())) {
                        keyValuePairs.put(
                                getString(R.string.event_key_view_filter_brand),
                                f.getSelectedName());
                    }
                    else if ("价格".equals(f.getName())) {
                        keyValuePairs.put(
                                getString(R.string.event_key_view_filter_price),
                                f.getSelectedName());
                    }
                    else
                    {
                        xxxFilterString += "  " + f.getSelectedName();
                    }
                }

                if (!StringUtil.isEmpty(xxxFilterString)) {
                    keyValuePairs.put(
                            getString(R.string.event_key_view_filter_xxx),
                            xxxFilterString);
                }

                UMengEventUtil.addEvent(this,
                        getString(R.string.event_id_view_search_list),
                        keyValuePairs);

                initAdapterAndObServer();

            }
        }

    }

    /**
     * 处理促销类型
     *
     * @param sales
     * @return
     */
    private int distillEP(String sales)
    {
        // Maps the five promotion labels (cash rebate, points, free shipping, gift, limited-time)
        // to criteria constants; any other label gives 0, meaning no promotion.
        return "有返现".equals(sales) ? ProductBrowseCriteria.FILTER_HAS_CASH_REBATE : "送积分".equals(sales) ? ProductBrowseCriteria.FILTER_PRESENT_POINT : "免运费".equals(sales) ? ProductBrowseCriteria.FILTER_IS_FREE_SHIPPING
                : "有赠品".equals(sales) ? ProductBrowseCriteria.FILTER_HAS_GIFT : "限时抢".equals(sales) ? ProductBrowseCriteria.FILTER_IS_COUNT_DOWN_PRODUCT : 0;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Item 0 is the sort sub-menu and item 1 is the filter, following the order in
        // onCreateOptionsMenu.
        if (mProductListString != null) {
            menu.getItem(1)
                    .setVisible(mDisplayFilterItem ? true : false);
            menu.getItem(0)
                    .setVisible(mDisplayOrderItem ? true : false);
        }
        else {
            menu.getItem(0).setVisible(false);
            menu.getItem(1).setVisible(false);
        }

        // The flags are put back to true after each use, so a hide lasts only until the next menu
        // refresh unless mHandler clears them again.
        mDisplayFilterItem = true;
        mDisplayOrderItem = true;

        SubMenu subMenu = menu.getItem(0).getSubMenu();

        for (int i = 0; i < subMenu.size(); i++)
        {
            subMenu.getItem(i).setChecked(false);
        }

        // The sub-menu positions follow the add order in onCreateOptionsMenu. With the default
        // sort, no entry is checked.
        switch (mSort) {
            case SORT_CODE_REVIEWS_NUM_DOWN:
                subMenu.getItem(0).setChecked(true);
                break;
            case SORT_CODE_PRICE_UP:
                subMenu.getItem(1).setChecked(true);
                break;
            case SORT_CODE_PRICE_DOWN:
                subMenu.getItem(2).setChecked(true);
                break;
            case SORT_CODE_SELL_DOWN:
                subMenu.getItem(3).setChecked(true);
                break;

            case SORT_CODE_NEW_DOWN:
                subMenu.getItem(4).setChecked(true);
                break;

            case SORT_CODE_RATING_DOWN:
                subMenu.getItem(5).setChecked(true);
                break;

        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The ids 4097 and 4098 are not used for dispatch. onOptionsItemSelected matches on the
        // titles, so a label changed here must also change there.
        SubMenu subMenu = menu.addSubMenu(Menu.NONE, 4097, Menu.NONE,
                "商品排序").setIcon(R.drawable.ic_menu_sort);

        subMenu.add("评论数降序").setCheckable(true);
        subMenu.add("价格升序").setCheckable(true);
        subMenu.add("价格降序").setCheckable(true);
        subMenu.add("销量降序").setCheckable(true);
        subMenu.add("新品降序").setCheckable(true);
        subMenu.add("评分降序").setCheckable(true);


        subMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        menu.add(Menu.NONE, 4098, Menu.NONE, "筛选")
                .setIcon(R.drawable.browse_filter)
                .setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_ALWAYS
                                | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;

        }

        // The sort sub-menu's own item matches none of the titles below, so tapping it does
        // nothing beyond opening the sub-menu.
        if (item.getTitle() == null)
        {
            return true;
        }

        String item_title = item.getTitle().toString();

        if ("筛选".equals(item_title)) {
            filterActivity();
        }
        else if ("价格升序".equals(item_title)) {
            order(SORT_CODE_PRICE_UP);
        }
        else if ("价格降序".equals(item_title)) {
            order(SORT_CODE_PRICE_DOWN);
        }
        else if ("销量降序".equals(item_title) && mBtnSalesFlag) {
            order(SORT_CODE_SELL_DOWN);
        }
        else if ("新品降序".equals(item_title) && mBtnNewFlag) {
            order(SORT_CODE_NEW_DOWN);
        }
        else if ("评分降序".equals(item_title) && mBtnScoreFlag) {
            order(SORT_CODE_RATING_DOWN);
        }
        else if ("评论数降序".equals(item_title)) {
            order(SORT_CODE_REVIEWS_NUM_DOWN);
        }

        return true;
    }

    /**
     * 排序
     *
     * @param sort
     */
    private void order(int sort) {
        // Keeps the current filter and promotion but restarts at page 1 with a new query, and
        // hides the menu items until the result arrives.
        mSort = sort;
        mPageNumber = 1;

        mProductListString = null;
        initAdapterAndObServer();
        invalidateOptionsMenu();

    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {

        // Skipped while a filter result is being applied, so moving the drop-down for that result
        // does not start a second query. Returning false leaves the event to other handlers.
        if (!mIsFromFilter) {
            mCatName = getCategoryName(mCategoryListAdapter.getItem(itemPosition));
            mCatID = mCategoryLevelInfoList.get(itemPosition).getCatID();
            mLevelInfo = mCategoryLevelInfoList.get(itemPosition);
            resetParams();
            initAdapterAndObServer();
            UMengEventUtil.addEvent(this, R.string.event_id_choose_category);
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
