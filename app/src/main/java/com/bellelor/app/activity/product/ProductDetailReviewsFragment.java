/*
 * Shows a product's customer reviews as a paged list, with a header that summarises scores and
 * tags and an action bar spinner that filters by score category. The first time the fragment
 * becomes visible it reads the item number and score type from its arguments, builds a resolver,
 * and calls initAdapter. initAdapter either reuses the reviews cached for the current score type
 * or starts a query. The resolver's query calls ProductService and posts the result to mHandler,
 * which appends the page to the cache, updates the count, shows the header, spinner and empty
 * text, and attaches the adapter. Tag buttons and spinner selections change mScoreType and mTag,
 * then call initAdapter again.
 */
package com.bellelor.app.activity.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.base.BaseFragment;
import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.app.activity.home.HomeActivity;
import com.bellelor.app.activity.myaccount.MyAccountActivity;
import com.bellelor.app.activity.myaccount.MyProductsActivity;
import com.bellelor.app.ui.adapters.CustomerReviewsAdapter;
import com.bellelor.app.ui.widgets.CircleProgressView;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.content.CBCollectionResolver;
import com.bellelor.lib.content.CollectionStateObserver;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.review.UIEvaluateStats;
import com.bellelor.lib.entity.review.UIProductReviewData;
import com.bellelor.lib.entity.review.UIProductReviewEntity;
import com.bellelor.lib.entity.review.UIReviewQueryEntity;
import com.bellelor.lib.entity.review.UIReviewTagUseStats;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.ScreenUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.FlowLayout;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the adapter's selection delegate and as the action bar's list-navigation listener, so
 * spinner picks arrive through onNavigationItemSelected and are forwarded to selectSpinner.
 */
public class ProductDetailReviewsFragment extends BaseFragment implements CustomerReviewsAdapter.Delegate, ActionBar.OnNavigationListener {
    private View mMainLayout;
    
    /**
     * Receives the MSG_CUSTOMERREVIREWSS_GET message posted from the resolver's query and applies
     * each fetched page to the views and caches.
     */
    private Handler mHandler;
    
    /**
     * The only message code that mHandler acts on. It is set on every message the resolver posts.
     */
    private final int MSG_CUSTOMERREVIREWSS_GET = 1;
    
    private TextView mNoneReviewssTextView;

    private ListView mListview;
    
    private CustomerReviewsAdapter mAdapter;
    
    /** customer review list map*/
    private HashMap<Integer, CustomerReviewData> mCustomerReviewMap;
    
    /** customer review count map*/
    private HashMap<Integer, Long> mCustomerReviewCountMap;
    
    /** customer levelPoint*/
    private int mScoreType;
    
    /**
     * The most recent response from the review service. Later responses replace it, so the header,
     * spinner counts and menu tags always reflect the last page fetched.
     */
    private UIProductReviewData mProductReviewInfo;
    
    /**
     * The tag currently used as a filter, or null when none is selected. While it is non-null,
     * fetched pages are not written into the per-score-type caches.
     */
    private UIReviewTagUseStats mTag;
    
    /**
     * Next page number to ask for while a tag filter is active.
     */
    private int mTagPageNumber = 1;
    
    /**
     * Item number from the fragment arguments, sent as the product ID in every review query.
     */
    private String mItemNumber;
    
    /**
     * True until mHandler attaches the adapter for the first time. After that, initAdapter
     * attaches each new adapter itself.
     */
    private boolean mIsSetAdapter = true;
    
    /**
     * Built once in initObServerAndResolver. Every adapter shares it to load pages, including the
     * scroll listener's next-page loads.
     */
    private CBCollectionResolver<UIProductReviewEntity> mResolver;
    private CollectionStateObserver mObserver;
    
    /**
     * Header views created by getListHeaderView. They stay null until the first non-empty page
     * arrives, and setMenuVisibility checks mCircleView for that reason.
     */
    private CircleProgressView mCircleView;
    
    private ProgressBar mGoodBar;
    private ProgressBar mSosoBar;
    private ProgressBar mBadBar;
    
    /**
     * Makes sure the navigation spinner is set up only once, on the first handled response.
     */
    private boolean mIsFirst = true;
    
    /**current Position of tab*/
    private int mCurrentPosition;
    
    /**
     * this view contains ProductReview info summary
     */
    private View mHeaderView;
    
    /**
     * Last value passed to setMenuVisibility. Together with mShowActionBar it decides whether list
     * navigation is shown.
     */
    private boolean mMenuVisible;
    
    /**
     * Becomes true after the first response is handled. It shows the write-review menu item and
     * enables the category spinner.
     */
    private boolean mShowActionBar;
    
    /** judge whether the fragment is shown for the first time*/
    private boolean mIsFirstShowing = true;
    
    /** judge whether select NavigationTab or tag*/
    private boolean mIsSelectTag = false;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loading, error, list and empty-text views all come from this layout.
        // onActivityCreated and the handler toggle them by id.
        mMainLayout = inflater.inflate(R.layout.product_detail_reviews_frag, container, false);
        mListview = (ListView) mMainLayout.findViewById(R.id.customerreviews_listview);
        mNoneReviewssTextView = (TextView) mMainLayout.findViewById(R.id.customerreviews_none_textview);
        // Creates the handler here so it exists before setMenuVisibility can start a query.
        setupHandler();

        return mMainLayout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The two caches are keyed by score type (0, 11, 13 or 15) and are always filled together
        // by the handler.
        mCustomerReviewCountMap = new HashMap<Integer, Long>();
        mCustomerReviewMap = new HashMap<Integer, CustomerReviewData>();

        // The list stays hidden behind the loading indicator until a response arrives.
        mListview.setVisibility(View.GONE);
        mMainLayout.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        mMainLayout.findViewById(R.id.error).setVisibility(View.GONE);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Turns the adapter back on after onStop switched it off.
            mAdapter.setVisible(true);
        }
    }
    
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        mMenuVisible = menuVisible;
        // Reapplies the navigation mode every time visibility changes, so the category spinner
        // only shows while this fragment is the visible page.
        invalidateOptionsMenu();
        // Setup runs only on the first visible call, which delays the network query until the user
        // actually reaches this page.
        if (menuVisible && mIsFirstShowing) {
            mIsFirstShowing = false;
            getSherlockActivity().getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_HOME_AS_UP);
            getSherlockActivity().getSupportActionBar().setTitle("");
            Bundle bundle = getArguments();
            if (bundle != null) {
                mItemNumber = bundle.getString("com.bellelor.app.activity.product.ItemNumber");
                // The score type to filter by. 0 means all reviews, and the same value is used as
                // the cache key and as the query's score type.
                mScoreType = bundle.getInt("lavelpoint");

                initObServerAndResolver();
                initAdapter();
            }
            // Checked because getString needs the fragment to be attached to an activity.
            if (isAdded()) {
                OMUtil.trackState(getString(R.string.om_state_productreview) + ":" + mItemNumber, getString(R.string.om_page_type_browsing), 
                        getString(R.string.om_page_type_productreview_browsing), getString(R.string.om_page_type_productdetail), 
                        getString(R.string.om_page_type_productdetail_product_review), null);
            }
        } else if (menuVisible && mCircleView != null && mProductReviewInfo != null 
                && mProductReviewInfo.getEvaluateStats() != null) {
            mCircleView.circleAnimate();
            
            UIEvaluateStats evaluateStats = mProductReviewInfo.getEvaluateStats();
            // Percentages use float division, so a zero total does not throw. For example, 30 good
            // reviews out of 40 gives (int)(0.75 × 100) = 75.
            animateProgressBar(mGoodBar, 
                    (int) ( (float) evaluateStats.getScoreCount1() / evaluateStats.getAllScoreCount() * 100));
            animateProgressBar(mSosoBar, 
                    (int) ( (float) evaluateStats.getScoreCount2() / evaluateStats.getAllScoreCount() * 100));
            animateProgressBar(mBadBar, 
                    (int) ( (float) evaluateStats.getScoreCount3() / evaluateStats.getAllScoreCount() * 100));
        }
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears the menu first so the host's items are replaced rather than merged with this
        // fragment's menu.
        menu.clear();
        getSherlockActivity().getSupportMenuInflater().inflate(R.menu.product_detail_review_fragment_menu, menu);
    }
    
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem miCollect = menu.findItem(R.id.reviews_menu_review);
        // The write-review item stays hidden until the first response sets mShowActionBar.
        miCollect.setVisible(mShowActionBar);
        invalidateOptionsMenu();
        getSherlockActivity().getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_HOME_AS_UP);
        getSherlockActivity().getSupportActionBar().setTitle("");
    }
    
    /**
     * Despite its name, it only switches the action bar between list and standard navigation. It
     * does nothing while the fragment is detached.
     */
    private void invalidateOptionsMenu() {
        if (isAdded()) {
            getSherlockActivity().getSupportActionBar().setNavigationMode(
                    (mShowActionBar && mMenuVisible) ? ActionBar.NAVIGATION_MODE_LIST : ActionBar.NAVIGATION_MODE_STANDARD);
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up/home simply closes the hosting activity.
                getActivity().finish();
                break;
            case R.id.menu_item_home: {
                // Stores a marker in shared preferences before opening HomeActivity with pager
                // position 1, so the home screen can tell where it was opened from.
                SharedPreferences.Editor sharedata = getActivity().getSharedPreferences("productdetail sharedpreference",
                        Context.MODE_PRIVATE).edit();
                sharedata.putString("from productdetail", "productdetail");
                sharedata.commit();

                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtra("params_view_pager_position", 1);
                startActivity(intent);
                break;
            }
            case R.id.menu_item_cart: {
                IntentUtil.deliverToNextActivity(this, MyCartActivity.class);
                break;
            }
            case R.id.menu_item_myaccount: {
                IntentUtil.deliverToNextActivity(this, MyAccountActivity.class);
                break;
            }
            case R.id.menu_item_myproduct: {
                IntentUtil.deliverToNextActivity(this, MyProductsActivity.class);
                break;
            }
            case R.id.reviews_menu_review: {
                Bundle customerBundle = new Bundle();
                // Tag stats are passed on only when the latest response has at least one, so the
                // comment screen can offer them.
                if (mProductReviewInfo != null && mProductReviewInfo.getTagsStats() != null && mProductReviewInfo.getTagsStats().size() > 0) {
                    customerBundle.putSerializable("CUSTOMER_REVIEW_TAGS", (Serializable) mProductReviewInfo.getTagsStats());
                }
                customerBundle.putString("com.bellelor.app.activity.product.ItemNumber", mItemNumber);
                // The comment screen opens directly only when checkLogin returns true. The same
                // class and bundle are handed to checkLogin for the other path.
                if(BaseActivity.checkLogin(getActivity(), CustomerCommentActivity.class, customerBundle)) {
                    IntentUtil.deliverToNextActivity(getActivity(), CustomerCommentActivity.class, customerBundle);
                }
                break;
            }
            default:
                break;
        }
        // Returns true for every item, including ids not handled here.
        return true;
    }
    
    @Override
    public void onStop() {
        super.onStop();

        if (mAdapter != null) {
            // Paired with onResume, so the adapter is marked invisible whenever the fragment is
            // stopped.
            mAdapter.setVisible(false);
        }
    }

    /**
     * Per-score-type cache entry holding every review loaded so far and the page number to ask for
     * next.
     */
    private static final class CustomerReviewData {
        /**
         * Set to the server's page number plus one, so the resolver's next query asks for the
         * following page.
         */
        private int mCurrentPageNumber;

        private List<UIProductReviewEntity> mReviewList;

        public int getCurrentPageNumber() {
            return mCurrentPageNumber;
        }

        public void setCurrentPageNumber(int mCurrentPageNumber) {
            this.mCurrentPageNumber = mCurrentPageNumber;
        }

        public List<UIProductReviewEntity> getReviewList() {
            return mReviewList;
        }

        public void setReviewList(List<UIProductReviewEntity> mReviewList) {
            this.mReviewList = mReviewList;
        }
    }

    private void setupHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Drops results that arrive after the fragment has left its activity, because the
                // code below touches views and resources.
                if(getActivity() == null || isDetached() || !isAdded()) {
                    return;
                }
                if (msg.what == MSG_CUSTOMERREVIREWSS_GET) {
                    // A null or non-review payload keeps the previous mProductReviewInfo, so the
                    // code below works with the last good data.
                    if (msg.obj != null) {
                        if (msg.obj instanceof UIProductReviewData) {
                            mProductReviewInfo = (UIProductReviewData) msg.obj;
                        }
                    }
                    mMainLayout.findViewById(R.id.loading).setVisibility(View.GONE);

                    CustomerReviewData obj = new CustomerReviewData();
                    List<UIProductReviewEntity> cacheReviewItemList = new ArrayList<UIProductReviewEntity>();
                    long reviewListCount = 0;
                    // A non-empty page appends to what is cached for this score type. For example,
                    // 20 cached reviews plus a page of 10 gives 30 in the new entry, and next page
                    // = server page + 1.
                    if (mProductReviewInfo != null && mProductReviewInfo.getList() != null
                            && mProductReviewInfo.getList().size() > 0) {
                        Collection < UIProductReviewEntity > reviewItemList = mProductReviewInfo.getList();
                        // validate if the page is the first page
                        if (mCustomerReviewMap.containsKey(mScoreType)) {
                            cacheReviewItemList.addAll(mCustomerReviewMap.get(mScoreType).getReviewList());
                        }
                        cacheReviewItemList.addAll(reviewItemList);
                        
                        obj.setCurrentPageNumber(mProductReviewInfo.getPageInfo().getPageNumber() + 1);
                        obj.setReviewList(cacheReviewItemList);
                        reviewListCount = mProductReviewInfo.getPageInfo().getTotalCount();
                        mNoneReviewssTextView.setVisibility(View.GONE);
                    } else {
                        obj.setReviewList(cacheReviewItemList);
                        obj.setCurrentPageNumber(1);
                        reviewListCount = 0;
                        mListview.setVisibility(View.GONE);
                        mNoneReviewssTextView.setVisibility(View.VISIBLE);
                        // Score type 0 is the unfiltered view, so a different message is shown
                        // when a specific category has no reviews.
                        if(mScoreType == UIReviewQueryEntity.REVIEW_TYPE_ALL) {
                            mNoneReviewssTextView.setText("暂无评论");
                        } else {
                            mNoneReviewssTextView.setText("暂无此类别的评论");
                        }
                    }

                    // Pages loaded under a tag filter are kept out of the score-type caches so
                    // they cannot mix with unfiltered results.
                    if(mTag == null) {
                        mCustomerReviewMap.put(mScoreType, obj);
                        mCustomerReviewCountMap.put(mScoreType, reviewListCount);
                    } else {
                        mTagPageNumber = obj.getCurrentPageNumber();
                    }
                    
                    mShowActionBar = true;
                    // Rebuilds the menu so onPrepareOptionsMenu can show the review item and
                    // switch to list navigation.
                    getSherlockActivity().invalidateOptionsMenu();

                    if(mIsFirst) {
                        setupNavigationSpinner();
                    }
                }

                // The header is added only once, and only before any adapter is set. Older
                // platform ListView versions reject addHeaderView after setAdapter.
                if (mProductReviewInfo != null && mProductReviewInfo.getList() != null && mProductReviewInfo.getList().size() > 0) {
                    if(mListview.getHeaderViewsCount() == 0 && 
                            mListview.getAdapter() == null) {
                        mHeaderView = getListHeaderView();
                        mListview.addHeaderView(mHeaderView);
                    }
                }

                // Attaching the adapter here, after the header, keeps the header above the list on
                // the first load.
                if (mIsSetAdapter) {
                    mListview.setAdapter(mAdapter);
                    mIsSetAdapter = false;
                }
            }
        };
    }

    /**
     * Builds the category spinner from the four-entry title array. It appends counts from the
     * latest stats, so a title for a category with 30 reviews reads title + "(30)".
     */
    private void setupNavigationSpinner() {
        Resources res = getResources();
        final char LEFT_BRACKET = '(';
        final char RIGHT_BRACKET = ')';

        String[] reviewTitles = res.getStringArray(R.array.product_review_spinner_title);
        // Index 0 gets the overall count and indexes 1 to 3 get the three category counts. The
        // titles stay bare when no stats have arrived.
        reviewTitles[0] = mProductReviewInfo != null && mProductReviewInfo.getEvaluateStats() != null ? reviewTitles[0] + LEFT_BRACKET + mProductReviewInfo.getEvaluateStats().getAllScoreCount() + RIGHT_BRACKET : reviewTitles[0];
        reviewTitles[1] = mProductReviewInfo != null && mProductReviewInfo.getEvaluateStats() != null ? reviewTitles[1] + LEFT_BRACKET + mProductReviewInfo.getEvaluateStats().getScoreCount1() + RIGHT_BRACKET : reviewTitles[1];
        reviewTitles[2] = mProductReviewInfo != null && mProductReviewInfo.getEvaluateStats() != null ? reviewTitles[2] + LEFT_BRACKET + mProductReviewInfo.getEvaluateStats().getScoreCount2() + RIGHT_BRACKET : reviewTitles[2];
        reviewTitles[3] = mProductReviewInfo != null && mProductReviewInfo.getEvaluateStats() != null ? reviewTitles[3] + LEFT_BRACKET + mProductReviewInfo.getEvaluateStats().getScoreCount3() + RIGHT_BRACKET : reviewTitles[3];
        ArrayAdapter<CharSequence> reviewCategoryAdapter = new ArrayAdapter<CharSequence> (getActivity(), R.layout.sherlock_spinner_item, reviewTitles);

        reviewCategoryAdapter.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
        // Registers this fragment as the listener, so each selection is routed to
        // onNavigationItemSelected.
        getSherlockActivity().getSupportActionBar().setListNavigationCallbacks(reviewCategoryAdapter, this);
        mIsFirst = false;
    }
    
    /**
     * Deselects every tag button in the header. It is called when a spinner change should drop the
     * tag filter.
     */
    private void clearTagsBtnSelection() {
        if(mHeaderView == null) {
            return;
        }
        FlowLayout container = (FlowLayout) mHeaderView.findViewById(R.id.product_review_labels_container);
        for(int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if(child instanceof Button) {
                child.setSelected(false);
            }
        }
    }

    /**
     * Inflates the summary header and fills it from mProductReviewInfo. It also stores the circle
     * view and the three progress bars in fields so setMenuVisibility can animate them again
     * later.
     */
    private View getListHeaderView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.product_review_list_header, null);
        TextView totalPoints = (TextView) headView.findViewById(R.id.product_review_total_point);
        RatingBar totalRating = (RatingBar) headView.findViewById(R.id.product_review_total_rating);
        mCircleView = (CircleProgressView) headView.findViewById(R.id.product_review_header_circleview);
        
        View tagsContainerTag = headView.findViewById(R.id.product_review_tags_area);
        FlowLayout tagsContainer = (FlowLayout) headView.findViewById(R.id.product_review_labels_container);
        TextView tagsIndicator = (TextView) headView.findViewById(R.id.product_review_tag_indicator);
        
        TextView veryGoodNum = (TextView) headView.findViewById(R.id.product_review_very_good_num);
        TextView sosoNum = (TextView) headView.findViewById(R.id.product_review_soso_num);
        TextView badNum = (TextView) headView.findViewById(R.id.product_review_bad_num);
        
        mGoodBar = (ProgressBar) headView.findViewById(R.id.product_review_very_good_progressbar);
        mSosoBar = (ProgressBar) headView.findViewById(R.id.product_review_soso_progressbar);
        mBadBar = (ProgressBar) headView.findViewById(R.id.product_review_bad_progressbar);
        
        if(mProductReviewInfo != null) {
            totalPoints.setText(mProductReviewInfo.getProductAvgScore() + "");
            // The star rating is half the egg count, for example an egg count of 8 shows 4 stars.
            totalRating.setRating(mProductReviewInfo.getReviewEggCount() / 2);
            UIEvaluateStats evaluateStats = mProductReviewInfo.getEvaluateStats();
            if(evaluateStats != null) {
                veryGoodNum.setText(String.format(getString(R.string.product_review_very_good), evaluateStats.getScoreCount1()));
                sosoNum.setText(String.format(getString(R.string.product_review_soso), evaluateStats.getScoreCount2()));
                badNum.setText(String.format(getString(R.string.product_review_bad), evaluateStats.getScoreCount3()));
                
                animateProgressBar(mGoodBar, 
                        (int) ( (float) evaluateStats.getScoreCount1() / evaluateStats.getAllScoreCount() * 100));
                animateProgressBar(mSosoBar, 
                        (int) ( (float) evaluateStats.getScoreCount2() / evaluateStats.getAllScoreCount() * 100));
                animateProgressBar(mBadBar, 
                        (int) ( (float) evaluateStats.getScoreCount3() / evaluateStats.getAllScoreCount() * 100));
                // The circle shows the same good-review percentage as mGoodBar.
                mCircleView.setPercent((int) ((float) evaluateStats.getScoreCount1() / evaluateStats.getAllScoreCount() * 100));
            }
            // The tag area starts hidden and is shown only when the response has at least one tag.
            tagsContainerTag.setVisibility(View.GONE);
            List<UIReviewTagUseStats> tags = mProductReviewInfo.getTagsStats();
            if(tags != null && tags.size() > 0) {
                tagsContainerTag.setVisibility(View.VISIBLE);
                addTags(tagsContainer, tagsIndicator, tags);
            }
        }
        
        return headView;
    }
    
    /**
     * Adds one button per non-null tag, labelled with the tag name rendered from HTML plus its
     * count in brackets. It also wires the indicator to expand or collapse the tag rows.
     */
    private void addTags(final FlowLayout container, final TextView tagsIndicator, final List<UIReviewTagUseStats> tags) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for(final UIReviewTagUseStats tag : tags) {
            if(tag == null) {
                continue;
            }
            Button tagBtn = (Button) inflater.inflate(R.layout.review_tag_item, container, false);
            tagBtn.setText(Html.fromHtml(tag.getName()) + "(" + tag.getCount() + ")");
            FlowLayout.LayoutParams containerParam = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            container.addView(tagBtn, containerParam);
            if(mTag != null && tag.getName().equals(mTag.getName())) {
                tagBtn.setSelected(false);
            }
            tagBtn.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Each button's listener captures its own tag, so a click filters by exactly
                    // that tag.
                    onTagSelected(container, v, tag);
                }
            });
        }
        
        tagsIndicator.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                int from = 0;
                int to = 0;
                // toggle between a single line of tags and all lines
                if(container.getLayoutParams().height == ScreenUtil.getPxByDp(30) * container.getLineCount()) {
                    from = ScreenUtil.getPxByDp(30) * container.getLineCount();
                    to = ScreenUtil.getPxByDp(30);
                    tagsIndicator.setCompoundDrawablesWithIntrinsicBounds(null, null, 
                            getResources().getDrawable(R.drawable.icon_open), null);
                } else {
                    from = ScreenUtil.getPxByDp(30);
                    to = ScreenUtil.getPxByDp(30) * container.getLineCount();
                    tagsIndicator.setCompoundDrawablesWithIntrinsicBounds(null, null, 
                            getResources().getDrawable(R.drawable.icon_close), null);
                }
                ValueAnimator animator = ValueAnimator.ofInt(from, to);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ViewGroup.LayoutParams lp = container.getLayoutParams();
                        // Writes the animated height into the layout params on every frame, which
                        // resizes the container as the animation runs.
                        lp.height = (Integer) animation.getAnimatedValue();
                        container.setLayoutParams(lp);
                    }
                });
                animator.setDuration(200);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.start();
            }
        });
        if(container.getViewTreeObserver() != null) {
            // The listener stays registered and runs before every draw. It hides the indicator
            // once the layout reports no lines.
            container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                
                @Override
                public boolean onPreDraw() {
                    int childCount = container.getLineCount();
                    if(childCount <= 0 && tagsIndicator.getVisibility() == View.VISIBLE) {
                        tagsIndicator.setVisibility(View.GONE);
                    }
                    // Returning true lets each draw pass continue.
                    return true;
                }
            });
        }
    }
    
    /**
     * Toggles the tag filter on or off. Selecting a tag deselects the other buttons, so at most
     * one tag filters at a time.
     */
    private void onTagSelected(FlowLayout container, View v, UIReviewTagUseStats tag) {
        // Drops the unfiltered (score type 0) cache, so the next load for that type goes back to
        // the server with or without the tag.
        mCustomerReviewCountMap.remove(UIReviewQueryEntity.REVIEW_TYPE_ALL);
        mCustomerReviewMap.remove(UIReviewQueryEntity.REVIEW_TYPE_ALL);
        mTagPageNumber = 1;
        if(v.isSelected()) {
            v.setSelected(false);
            mTag = null;
        } else {
            if(getActivity() != null) {
                UMengEventUtil.addEvent(getActivity(), R.string.event_id_view_new_product_comment, R.string.event_key_sort, R.string.event_value_label);
            }
            
            for(int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if(child instanceof Button) {
                    if(v != child && child.isSelected()) {
                        child.setSelected(false);
                    }
                }
            }
            v.setSelected(true);
            mTag = tag;
        }
        
        // Tag filtering always applies to the first spinner entry. If another entry is selected,
        // changing it triggers onNavigationItemSelected, and mIsSelectTag tells selectSpinner to
        // keep mTag.
        if(getSherlockActivity().getSupportActionBar().getSelectedNavigationIndex() == 0) {
            initAdapter();
        } else {
            getSherlockActivity().getSupportActionBar().setSelectedNavigationItem(0);
            mIsSelectTag  = true;
        }        
    }
    
    private SpannableStringBuilder getFormattedString(String prefix, String surfix, int color1, int color2) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(prefix);
        ssb.setSpan(new ForegroundColorSpan(this.getResources().getColor(
                        color1)), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(surfix);
        ssb.setSpan(new ForegroundColorSpan(this.getResources().getColor(color2)),
                ssb.length() - surfix.length(), ssb.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return ssb;
    }


    /**
     * The resolver reads mScoreType, mTag and the caches when each query runs, so it always
     * fetches for the current filter rather than the one active when it was built.
     */
    private void initObServerAndResolver() {
        mResolver = new CBCollectionResolver<UIProductReviewEntity>() {

            @Override
            public HasCollection<UIProductReviewEntity> query() throws IOException, ServiceException {
                int currentPageNumber = 1;
                // Resumes from the cached next-page number for this score type or tag filter, or
                // page 1 if nothing is cached yet.
                if (mCustomerReviewCountMap.containsKey(mScoreType)) {
                    currentPageNumber = mCustomerReviewMap.get(mScoreType).getCurrentPageNumber();
                } else if (mTag != null) {
                    currentPageNumber = mTagPageNumber;
                }
                UIReviewQueryEntity query = new UIReviewQueryEntity();
                query.setPageNumber(currentPageNumber);
                query.setProductID(mItemNumber);
                query.setScoreType(mScoreType);
                if(mTag != null) {
                    query.setTag(mTag.getName());
                }
                ProductService service = new ProductService();

                UIProductReviewData productReviewInfo = service.getGroupProductReviewInfo(query);

                Message msg = new Message();
                msg.what = MSG_CUSTOMERREVIREWSS_GET;
                msg.obj = productReviewInfo;
                // The result is handed to mHandler as well as returned, so the handler updates the
                // caches and views for every page.
                mHandler.sendMessage(msg);
                return productReviewInfo;
            }

        };

        mObserver = new CollectionStateObserver();
        // Binds the observer to the list view, and initAdapter later registers each new adapter
        // with it.
        mObserver.setView(mMainLayout, R.id.customerreviews_listview);
    }

    /**
     * Replaces the adapter for the current mScoreType. It starts from cached reviews when there
     * are some, sets the more-pages flag, hooks up paging, and queries only if needed.
     */
    private void initAdapter() {
        List<UIProductReviewEntity> reviewList = new ArrayList<UIProductReviewEntity>();
        if (mCustomerReviewMap != null && mCustomerReviewMap.containsKey(mScoreType)) {
            mListview.setVisibility(View.VISIBLE);
            mNoneReviewssTextView.setVisibility(View.GONE);

            reviewList.addAll(mCustomerReviewMap.get(mScoreType).getReviewList());
        }

        if (mAdapter != null) {
            // The outgoing adapter is marked invisible before it is replaced.
            mAdapter.setVisible(false);
        }

        if (reviewList.size() == 0) {
            mAdapter = new CustomerReviewsAdapter(getActivity());
        } else {
            mAdapter = new CustomerReviewsAdapter(getActivity(), reviewList);
        }
        if (mCustomerReviewCountMap.containsKey(mScoreType)) {
            // More pages exist while fewer reviews are cached than the server's total, for example
            // 20 cached of 45.
            final boolean hasMore = (reviewList.size() < mCustomerReviewCountMap.get(mScoreType));
            mAdapter.setHasMore(hasMore);
        }
        // Before the handler's first attach, setting the adapter is left to the handler so the
        // header can be added first.
        if (!mIsSetAdapter) {
            if(mProductReviewInfo != null && mListview.getHeaderViewsCount() == 0 && 
                    mListview.getAdapter() == null) {
                mListview.addHeaderView(getListHeaderView());
            }
            mListview.setAdapter(mAdapter);
        }
        mAdapter.setVisible(true);
        mAdapter.setSelectDelegate(this);

        mObserver.setAdapters(mAdapter);
        // Scroll-driven paging uses the same resolver, so each next page also goes through
        // mHandler and grows the cache.
        mListview.setOnScrollListener(new NeweggDecoratedAdapter.ListScrollListener(mAdapter, mResolver));

        // Queries when this score type has never loaded, or when it loaded as empty and the new
        // adapter has no items.
        if (!mCustomerReviewMap.containsKey(mScoreType)) {
                mAdapter.startQuery(mResolver);
        }else if (mCustomerReviewCountMap.get(mScoreType).longValue() == 0 && mAdapter.getCount() == 0) {
            mAdapter.startQuery(mResolver);
        }
    }

    /**
     * when a item of spinner is selected, perform this method
     * @param scoreType review level
     * @param requestId ID
     */
    @Override
    public void selectSpinner(int scoreType, int requestId) {
        sendUMengEvent(scoreType);
        mScoreType = scoreType;
        // A spinner change made by the user clears the tag filter. A change forced by
        // onTagSelected only clears the flag, so the selected tag survives.
        if(!mIsSelectTag) {
            mTag = null;
            clearTagsBtnSelection();
        } else {
            mIsSelectTag = false;
        }

        initAdapter();
    }
    
    /**
     * Reports an analytics event only for score types 11, 13 and 15. Other values send nothing.
     */
    private void sendUMengEvent(int level) {
        int id = -1;
        switch (level) {
        case UIReviewQueryEntity.REVIEW_TYPE_VERY_GOOD:
            id = R.string.event_value_better;
            break;
        case UIReviewQueryEntity.REVIEW_TYPE_SOSO:
            id = R.string.event_value_normal;
            break;
        case UIReviewQueryEntity.REVIEW_TYPE_BAD:
            id = R.string.event_value_worse;
            break;
        default:
            break;
        }
        if(id != -1) {
            UMengEventUtil.addEvent(getActivity(), R.string.event_id_view_new_product_comment, R.string.event_key_sort, id);
        }
    }

    /**
     * Maps spinner positions 1, 2 and 3 to score types 11, 13 and 15. Position 0 and any other
     * value map to 0, meaning all reviews.
     */
    private int getProductReviewCategory(int position) {
        int categoryResult = UIReviewQueryEntity.REVIEW_TYPE_ALL;
        switch (position) {
            case 1: {
                categoryResult = UIReviewQueryEntity.REVIEW_TYPE_VERY_GOOD;
                break;
            }
            case 2: {
                categoryResult = UIReviewQueryEntity.REVIEW_TYPE_SOSO;
                break;
            }
            case 3: {
                categoryResult = UIReviewQueryEntity.REVIEW_TYPE_BAD;
                break;
            }
            default:
                break;
        }
        return categoryResult;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        if (getActivity() != null && isAdded() && !isDetached()) {
            // Reloads only when the position actually changes or a tag is active. The tag case
            // lets re-selecting position 0 after a tag click refresh the list.
            if (mCurrentPosition != itemPosition || mTag != null) {
                mCurrentPosition = itemPosition;
                int categoryResult = getProductReviewCategory(itemPosition);

                if (mNoneReviewssTextView != null && mNoneReviewssTextView.getVisibility() == View.VISIBLE) {
                    mNoneReviewssTextView.setVisibility(View.GONE);
                }

                selectSpinner(categoryResult, 1);
            }
        }

        // Returns false for every selection, including ones that trigger a reload.
        return false;
    }
    
    /**
     * Sets the bar's max to 100 and animates progress from 0 to the given percentage over two
     * seconds, slowing toward the end.
     */
    private void animateProgressBar(final ProgressBar bar, int toValue) {
        bar.setMax(100);
        ObjectAnimator progressBarAnimator =
                ObjectAnimator.ofInt(bar, "progress", 0, toValue);
        progressBarAnimator.setDuration(2000);
        progressBarAnimator.setInterpolator(new DecelerateInterpolator());
        progressBarAnimator.start();
    }
}
