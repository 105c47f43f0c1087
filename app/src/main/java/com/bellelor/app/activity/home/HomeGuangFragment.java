/*
 * Shows a paged grid of "guang" products and a rotating line of broadcast messages above it. On
 * activity creation the fragment builds a resolver that fetches one page of PAGE_COUNT items per
 * query for either the logged-in customer or the device, then binds a decorated adapter and starts
 * the first query. A background task loads the broadcast messages and turns each into a styled,
 * partly clickable line that a ViewSwitcher flips through on a shared CountDownTimerUtil timer.
 * Lifecycle and menu-visibility callbacks start, stop and remove that timer. Tapping a cell opens
 * HomeGuangActivity with the whole list, and its result can replace the list and scroll back to a
 * position.
 */
package com.bellelor.app.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseFragment;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.util.CountDownTimerUtil;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.content.CBCollectionResolver;
import com.bellelor.lib.content.CollectionStateObserver;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.home.BroadcastMessage;
import com.bellelor.lib.entity.home.GuangProductInfo;
import com.bellelor.lib.entity.home.UIGuangProductList;
import com.bellelor.lib.util.DeviceUtil;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.HomeV1Service;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.ExtendClickableSpan;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * State is shared between the resolver callback, the adapter and the activity-result handler:
 * mGuangProductList and mPageNumber are read and written by all three on the main thread.
 */
public class HomeGuangFragment extends BaseFragment {

    /**
     * These three keys name the Bundle and Intent extras exchanged with HomeGuangActivity: the
     * list, the tapped position, and a flag telling onActivityResult whether the list was edited.
     */
    public static final String GUANG_PRODUCT_INFO_KEY = "GUANG_PRODUCT_INFO_KEY";
    public static final String GUANG_PRODUCT_POSITION_KEY = "GUANG_PRODUCT_POSITION_KEY";
    public static final String GUANG_PRODUCT_DATA_CHANGED_KEY = "GUANG_PRODUCT_DATA_CHANGED_KEY";

    /**
     * Prefixing the class's toString() gives a timer key tied to this class, so starting, stopping
     * and removing here address only the marquee timer.
     */
    public static final String GUANG_FLIP_TIMER_KEY = HomeGuangFragment.class.toString()
                    + "Guang Broadcast";
    /**
     * Passed as the last argument of addCountDownTimer, so it sets how often onTick flips to the
     * next broadcast line.
     */
    public static final int GUANG_FILP_INTERVAL_TIME = 5;

    /**
     * onActivityResult ignores any result whose request code differs from this one.
     */
    public final static int GUANG_REQUEST_CODE = 21;

    /**
     * Page size sent with every getGuangProducts call; mPageNumber picks which page.
     */
    public static final int PAGE_COUNT = 10;

    /**
     * Null until the first non-empty page arrives; later pages are appended to it, and the whole
     * object is passed to HomeGuangActivity on a tap.
     */
    private UIGuangProductList mGuangProductList;

    private CollectionStateObserver mObserver;

    private CBCollectionResolver<GuangProductInfo> mResolver;
    private GuangListAdapter mGuangListAdapter;
    private GridView mListView;
    /**
     * Page the next resolver query will request; starts at 1 and only moves forward when the
     * server's total count exceeds what the adapter holds.
     */
    private int mPageNumber = 1;
    private ViewSwitcher mMarqueeTextView;
    /**
     * One prepared line per non-null broadcast message, rebuilt on every successful broadcast
     * fetch.
     */
    private List<Spannable> mStringBuilders = new ArrayList<Spannable>();
    /**
     * Index of the next line to show; onTick wraps it back to 0 after the last line.
     */
    private int mMessageCurrentPosition;
    private TextView mEmptyTextView;
    private View mBroadcastLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.home_guang_list_layout, container,
                        false);
        mListView = (GridView) containerView.findViewById(R.id.guang_list_view);
        mBroadcastLayout = containerView.findViewById(R.id.guang_broadcast_layout);
        mEmptyTextView = (TextView) containerView.findViewById(R.id.empty_view);
        mMarqueeTextView = (ViewSwitcher) containerView
                        .findViewById(R.id.guang_broadcast_viewswitch);
        // The whole list and the tapped position go to the detail screen, which can send back an
        // edited list under the same keys.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                b.putSerializable(GUANG_PRODUCT_INFO_KEY, mGuangProductList);
                b.putInt(GUANG_PRODUCT_POSITION_KEY, position);
                Intent intent = new Intent(getActivity(), HomeGuangActivity.class);
                intent.putExtras(b);
                startActivityForResult(intent, GUANG_REQUEST_CODE);
                // Called after startActivityForResult so the fade-in animation applies to the
                // activity just launched.
                getActivity().overridePendingTransition(R.anim.alpha_in, 0);
            }
        });
        // A fixed title line fills the switcher until broadcast messages arrive, so the bar is
        // never blank.
        mMarqueeTextView.addView(getBrpadcastTextView(getString(R.string.v2_home_guang_broad_cast_title)),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
        // With a single child there is nothing to switch to, so showNext runs only when a second
        // view exists.
        if (mMarqueeTextView.getChildCount() > 1) {
            mMarqueeTextView.showNext();
        }
        return containerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A logged-in user is queried by customer id under the "customerid" type; otherwise the
        // device id is sent under "clientid".
        final boolean isLogIn = CustomerAccountManager.getInstance().isLogin();
        initObServerAndResolver(isLogIn ? "customerid" : "clientid", isLogIn ? CustomerAccountManager
                        .getInstance().getCustomer().getId() : DeviceUtil.getDeviceID());
        // initObServerAndResolver must run first, because getGuangProductListData hands mObserver
        // and mResolver to the adapter and scroll listener.
        getGuangProductListData();
        getGuangBroadcastMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null if onResume comes before onActivityCreated has built it, hence the
        // check.
        if (mGuangListAdapter != null) {
            mGuangListAdapter.setVisible(true);
        }
        // Restarts marquee flipping stopped in onPause; a matching stop happens in onPause and
        // when the fragment's menu is hidden.
        CountDownTimerUtil.getInstance().startCountDownTimer(
                        HomeGuangFragment.GUANG_FLIP_TIMER_KEY);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Menu visibility tracks whether this fragment is the shown page, so the marquee runs and
        // the analytics event fires only while it is visible.
        if (menuVisible) {
            CountDownTimerUtil.getInstance().startCountDownTimer(HomeGuangFragment.GUANG_FLIP_TIMER_KEY);
            if (getActivity() != null) {
                UMengEventUtil.addEvent(getActivity(), R.string.event_id_main_guang);
            }
        } else {
            CountDownTimerUtil.getInstance().stopCountDownTimer(HomeGuangFragment.GUANG_FLIP_TIMER_KEY);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping is not enough here: the timer entry is removed entirely so no listener holding
        // this fragment outlives it.
        CountDownTimerUtil.getInstance().removeCountDownTimer(HomeGuangFragment.GUANG_FLIP_TIMER_KEY);
    }

    @Override
    public void onPause() {
        super.onPause();
        CountDownTimerUtil.getInstance().stopCountDownTimer(HomeGuangFragment.GUANG_FLIP_TIMER_KEY);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mGuangListAdapter != null) {
            mGuangListAdapter.setVisible(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result can arrive after the fragment has detached; without an activity none of the UI
        // work below is possible.
        if (getActivity() == null) {
            return;
        }

        // Anything but an OK result for GUANG_REQUEST_CODE that carries data is dropped without
        // touching the list or the scroll position.
        if (requestCode != GUANG_REQUEST_CODE || resultCode != Activity.RESULT_OK
                        || data == null) {
            return;
        }

        final boolean isDataChanged = data.getBooleanExtra(GUANG_PRODUCT_DATA_CHANGED_KEY, false);
        // With no position extra the grid is scrolled toward position 0.
        final int position = data.getIntExtra(GUANG_PRODUCT_POSITION_KEY, 0);

        if (isDataChanged) {

            final UIGuangProductList guangProductList = (UIGuangProductList) data
                            .getSerializableExtra(GUANG_PRODUCT_INFO_KEY);

            /**
             * First, we need to update data.
             */
            mGuangProductList.getProductBasicInfos().clear();
            mGuangProductList.getProductBasicInfos().addAll(
                            guangProductList.getProductBasicInfos());
            // The adapter's own list is cleared and refilled separately from mGuangProductList, so
            // both must be updated to stay in step.
            mGuangListAdapter.getList().clear();
            mGuangListAdapter.getList().addAll(guangProductList.getProductBasicInfos());
            mGuangProductList.setPageInfo(guangProductList.getPageInfo());

            /**
             * Secondly, it needs to reset flag that if there is more and should
             * update the Adapter
             */
            mPageNumber = guangProductList.getPageInfo().getPageNumber() + 1;
            // For example, if the returned page info gives total 25 and the adapter now holds 20
            // items, hasMore is true and a returned page number of 2 makes the next query fetch
            // page 3; with 25 of 25 loaded, hasMore is false.
            final boolean hasMore = guangProductList.getPageInfo().getTotalCount() > mGuangListAdapter
                            .getList().size() ? true : false;
            mGuangListAdapter.setHasMore(hasMore);
            mGuangListAdapter.notifyDataSetChanged();
            // Broadcast messages are refetched whenever the list was changed by the detail screen.
            getGuangBroadcastMessages();
        }
        // Scrolling is posted so it runs after the grid has processed notifyDataSetChanged; the
        // null check covers the view being gone by then.
        mListView.post(new Runnable() {

            @Override
            public void run() {
                if (mListView != null) {
                    setSelectedItem(position);
                }
            }
        });
    }

    @SuppressLint("NewApi")
    public void setSelectedItem(int newSelected) {
        // A position the grid holds is scrolled to only when it lies outside the visible range;
        // for example, with items 0 to 5 visible, 3 is left alone and 12 triggers
        // smoothScrollToPosition(12).
        if (mListView.getCount() > newSelected) {
            if ((newSelected >= mListView.getFirstVisiblePosition())
                            && (newSelected <= mListView.getLastVisiblePosition())) {
                return;
            } else if ((newSelected < mListView.getFirstVisiblePosition())
                            || (newSelected > mListView.getLastVisiblePosition())) {
                mListView.smoothScrollToPosition(newSelected);
            }
        } else {
            // When the position is past the grid's count, it scrolls to the last item of
            // mGuangProductList instead, and does nothing if that list is null or empty.
            if (mGuangProductList != null && mGuangProductList.getList() != null
                            && mGuangProductList.getList().size() > 0) {
                mListView.smoothScrollToPosition(mGuangProductList.getList().size() - 1);
            }
        }
    }

    /**
     * request the data by using the resolver
     */
    private void getGuangProductListData() {
        // A new adapter is created on every call, and the observer, grid and scroll listener are
        // all pointed at this same instance.
        mGuangListAdapter = new GuangListAdapter(getActivity());
        mObserver.setAdapters(mGuangListAdapter);
        mListView.setAdapter(mGuangListAdapter);
        // The scroll listener receives the same adapter and resolver that the first query below
        // uses.
        mListView.setOnScrollListener(new NeweggDecoratedAdapter.ListScrollListener(mGuangListAdapter, mResolver));
        mGuangListAdapter.setVisible(true);
        // The adapter is marked visible before the query starts, matching the onResume and onStop
        // toggling.
        mGuangListAdapter.startQuery(mResolver);
    }

    /**
     * Hiding the grid and the broadcast bar leaves only the empty text.
     */
    private void showEmptyView() {
        mEmptyTextView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mBroadcastLayout.setVisibility(View.GONE);
    }

    /**
     * Set the observer and resolver
     */
    private void initObServerAndResolver(final String idType, final String id) {
        // query() throws IOException and ServiceException, and it returns the page to the adapter
        // while doing all view and field updates inside runOnUiThread.
        mResolver = new CBCollectionResolver<GuangProductInfo>() {

            @Override
            public HasCollection<GuangProductInfo> query() throws IOException,
                            ServiceException {
                // Reads mPageNumber when the query runs, so each call fetches whatever page the
                // last update advanced to.
                final UIGuangProductList guangProductList = new HomeV1Service()
                                .getGuangProducts(idType, id, mPageNumber, PAGE_COUNT);
                if (getActivity() != null) {
                    // If the fragment has detached, the UI block is skipped, but the page is still
                    // returned to the caller.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // The empty view appears only when the page is null, has no page info,
                            // or has no items, and the adapter also holds nothing; an empty later
                            // page leaves rows already shown in place.
                            if (((guangProductList == null) || (guangProductList.getPageInfo() == null)
                                            || (guangProductList.getList() == null || guangProductList.getList().size() == 0))
                                            && (mGuangListAdapter.getCount() == 0)) {
                                if (mGuangListAdapter.hasError()) {
                                    mBroadcastLayout.setVisibility(View.GONE);
                                }
                                showEmptyView();
                            } else if (guangProductList != null && guangProductList.getPageInfo() != null
                                            && guangProductList.getList() != null) {
                                mBroadcastLayout.setVisibility(View.VISIBLE);
                                // The first usable page becomes mGuangProductList itself; later
                                // pages are appended to its list and its page number is updated.
                                if (mGuangProductList == null) {
                                    mGuangProductList = guangProductList;
                                } else {
                                    mGuangProductList.getList().addAll(guangProductList.getList());
                                    mGuangProductList.getPageInfo().setPageNumber(guangProductList.getPageInfo().getPageNumber());
                                }

                                // The page number advances only while the server's total exceeds
                                // the adapter's count; for example, total 30 with 10 counted and
                                // page 1 returned sets mPageNumber to 2.
                                if (guangProductList.getPageInfo().getTotalCount() > mGuangListAdapter.getCount()) {
                                    mPageNumber=guangProductList.getPageInfo().getPageNumber()+1;
                                }
                            }
                        }
                    });
                }
                // The result, possibly null, goes back to the adapter whether or not the UI update
                // ran.
                return guangProductList;
            }
        };
        mObserver = new CollectionStateObserver();
        // getView() is non-null here because onActivityCreated runs after onCreateView has
        // returned the layout.
        mObserver.setView(getView(), R.id.guang_list_view);
    }

    /**
     * Loads broadcast messages off the main thread and, on success, rebuilds the rotating lines
     * and resets the marquee timer to match their number.
     */
    public void getGuangBroadcastMessages() {
        execute(new AsyncTask<Void, Void, List<BroadcastMessage>>() {
            @Override
            protected List<BroadcastMessage> doInBackground(Void... params) {
                List<BroadcastMessage> list = null;
                try {
                    // Any exception leaves list null, which onPostExecute treats like an empty
                    // result and returns without changing the marquee.
                    list = new HomeV1Service().getGuangBroadcastMessages();
                } catch (Exception e) {

                }
                return list;
            }

            @Override
            protected void onPostExecute(List<BroadcastMessage> result) {
                // A detached fragment or an empty or null result leaves the current lines and
                // timer as they were.
                if (getActivity() == null
                                || result == null || result.size() <= 0) {
                    return;
                }
                // Lines and position are reset before rebuilding, so a refetch never mixes old and
                // new messages.
                mStringBuilders.clear();
                mMessageCurrentPosition = 0;

                int count = result.size();
                for (int i = 0; i < count; i++) {
                    BroadcastMessage broadcastMessage = result.get(i);
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    // Null entries are skipped, so mStringBuilders may end up shorter than count.
                    if (broadcastMessage != null) {
                        stringBuilder.append(getFormattedClickableString(broadcastMessage,
                                        R.color.v2_orange_dark, R.color.TextColorBlack));
                        mStringBuilders.add(stringBuilder);
                    }
                }

                if (count > 0 && mMarqueeTextView != null) {
                    // With several lines the first is shown at once, the position moves to 1, and
                    // the timer carries on from there.
                    if (count > 1) {
                        if (mMarqueeTextView != null) {
                            updateMarqueenTextView(mMessageCurrentPosition);
                            mMessageCurrentPosition++;
                        }

                        // Long.MAX_VALUE as the duration keeps the timer ticking indefinitely, so
                        // onCountDownFinish needs no body.
                        CountDownTimerUtil.getInstance().addCountDownTimer(
                                        HomeGuangFragment.GUANG_FLIP_TIMER_KEY, Long.MAX_VALUE,
                                        new CountDownTimerUtil.OnCountDownTimeTickListener() {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                // With three lines the ticks show indices 1 and 2,
                                                // then after showing 2 the index wraps to 0, giving
                                                // 1, 2, 0, 1 and so on.
                                                if (mMessageCurrentPosition < mStringBuilders.size()) {
                                                    if (mMarqueeTextView != null) {
                                                        updateMarqueenTextView(mMessageCurrentPosition);
                                                    }
                                                    if (mMessageCurrentPosition == mStringBuilders
                                                                    .size() - 1) {
                                                        mMessageCurrentPosition = 0;
                                                    } else {
                                                        mMessageCurrentPosition++;
                                                    }

                                                }
                                            }

                                            @Override
                                            public void onCountDownFinish() {
                                            }
                                        },
                                        HomeGuangFragment.GUANG_FILP_INTERVAL_TIME);
                    } else {
                        // A single line is shown once and the flip timer is removed, since there
                        // is nothing to rotate.
                        updateMarqueenTextView(mMessageCurrentPosition);
                        CountDownTimerUtil.getInstance().removeCountDownTimer(
                                        HomeGuangFragment.GUANG_FLIP_TIMER_KEY);
                    }
                }
            }
        });
    }

    private void updateMarqueenTextView(int currentPosition) {
        // Removing the oldest child first keeps the switcher at no more than two views, so
        // showNext always moves to the view just added.
        if (mMarqueeTextView.getChildCount() == 2) {
            mMarqueeTextView.removeViewAt(0);
        }
        mMarqueeTextView
                        .addView(
                                        getBroadcastTextView(mStringBuilders
                                                        .get(currentPosition)),
                                        new ViewGroup.LayoutParams(
                                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                                        ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mMarqueeTextView.getChildCount() > 1) {
            mMarqueeTextView.showNext();
        }
    }

    /**
     * Builds one marquee row from a styled line; the plain-string version below is used for the
     * initial title.
     */
    private View getBroadcastTextView(Spannable stringBuilder) {
        View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.guang_broadcast_textview, null);
        TextView messTextView = (TextView) view.findViewById(R.id.text);
        messTextView.setText(stringBuilder);
        // LinkMovementMethod is what makes ClickableSpans in the text react to taps, and the
        // transparent highlight hides the default tap colour.
        messTextView.setMovementMethod(LinkMovementMethod.getInstance());
        messTextView.setHighlightColor(Color.TRANSPARENT);
        return view;
    }

    /**
     * Same row layout as getBroadcastTextView, but takes a plain String so onCreateView can show
     * the title before any messages are loaded.
     */
    private View getBrpadcastTextView(String string) {
        View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.guang_broadcast_textview, null);
        TextView messTextView = (TextView) view.findViewById(R.id.text);
        messTextView.setText(string);
        messTextView.setMovementMethod(LinkMovementMethod.getInstance());
        messTextView.setHighlightColor(Color.TRANSPARENT);
        return view;
    }

    /**
     * The line is the nickname followed by fixed literal text, the action coloured with preColor,
     * more fixed literal text, and the action target coloured with suffixColor, which opens the
     * product detail for the message's page id when tapped.
     */
    private SpannableStringBuilder getFormattedClickableString(BroadcastMessage broadcastMessage,
                    int preColor, int suffixColor) {
        final String productCode = broadcastMessage.getPageId();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(broadcastMessage.getNickName() + "刚刚");
        ssb.append(broadcastMessage.getAction());
        // The span starts at the length before the action was appended; for example, if nickname
        // plus literal is 6 chars and the action is 4, the span covers [6, 10).
        ssb.setSpan(
                        new ForegroundColorSpan(getResources().getColor(preColor)),
                        ssb.length() - broadcastMessage.getAction().length(), ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append("了");
        // The page id is captured before the span is built, so a tap always opens the product
        // belonging to this message.
        ExtendClickableSpan clickableSpan = new ExtendClickableSpan(false) {
            @Override
            public void onClick(View widget) {
                UMengEventUtil.addEvent(getActivity(), R.string.event_id_home_guang, R.string.event_key_action, R.string.event_value_guang_broadcast);
                UMengEventUtil.addEvent(getActivity(), R.string.event_id_view_product_detail, R.string.event_key_from, R.string.event_value_guang);
                // go to product details
                IntentUtil.deliverToNextActivity(getActivity(), ProductDetailActivity.class,
                                "com.bellelor.app.activity.product.ItemNumber", productCode);
            }
        };
        ssb.append(broadcastMessage.getActionTarget());
        // Below API 11 the target text is still coloured but no clickable span is attached, so
        // tapping it does nothing.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            ssb.setSpan(clickableSpan, ssb.length()
                            - broadcastMessage.getActionTarget().length(),
                            ssb.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Applied after the clickable span over the same range, giving the target its suffix
        // colour.
        ssb.setSpan(
                        new ForegroundColorSpan(getResources().getColor(suffixColor)),
                        ssb.length() - broadcastMessage.getActionTarget().length(), ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Supplies the product cells, while its NeweggDecoratedAdapter base decides when to show the
     * loading or error rows built by the two methods below.
     */
    private class GuangListAdapter extends NeweggDecoratedAdapter<GuangProductInfo> {

        private LayoutInflater mLayoutInflater;

        public GuangListAdapter(Context context) {
            super(context);
            mLayoutInflater = LayoutInflater.from(context);
        }

        public GuangListAdapter(Context context, List<GuangProductInfo> list) {
            super(context, list);
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        protected View newNormalView(final int position, View convertView,
                                     ViewGroup parent) {
            GuangListViewHolder holder;

            // A recycled view without a holder tag is inflated afresh rather than cast, since only
            // cells built here carry a GuangListViewHolder.
            if (convertView == null || convertView.getTag() == null) {

                convertView = mLayoutInflater.inflate(R.layout.guang_product_list_cell,
                                parent, false);

                holder = new GuangListViewHolder();

                holder.imageView = (ImageView) convertView.findViewById(R.id.cell_imageView);
                holder.promotionImageView = (ImageView) convertView
                                .findViewById(R.id.cell_promotion_icon);
                holder.titleTextView = (TextView) convertView
                                .findViewById(R.id.cell_title);
                holder.tagImageView = (ImageView) convertView.findViewById(R.id.cell_liked);
                convertView.setTag(holder);
            } else {
                holder = (GuangListViewHolder) convertView.getTag();
            }

            // A null item leaves the recycled cell's previous contents in place.
            final GuangProductInfo item = getItem(position);
            if (item != null) {
                if (item.getImageUrl() != null) {
                    // The URL goes through ImageUrlUtil.getImageUrl with 150 before loading; with
                    // no image URL the image view is not updated.
                    ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(item.getImageUrl(), 150), holder.imageView);
                }

                // Promotion icons use the no-stub image options, and the icon view is hidden when
                // the item has none so recycled cells do not keep an old icon.
                if (item.getPromotionIcon() != null) {
                    holder.promotionImageView.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.displayImage(item.getPromotionIcon(), holder.promotionImageView, ImageLoaderUtil.mNoStubImageOptions);
                } else {
                    holder.promotionImageView.setVisibility(View.GONE);
                }
                holder.titleTextView.setText(item.getTitle());

                // The liked marker is set on every bind, because a recycled cell may have shown it
                // for a different item.
                holder.tagImageView.setVisibility(item.isLiked() ? View.VISIBLE : View.GONE);
            }
            return convertView;
        }

        @Override
        protected View newErrorView(Context mContext, ViewGroup parent) {
            View result = mLayoutInflater.inflate(R.layout.gridlist_item_error, parent,
                            false);
            // The retry button calls the base adapter's retry(), which is meant to re-run the
            // failed query.
            result.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    retry();
                }
            });
            return result;
        }

        @Override
        protected View newLoadingView(Context mContext, ViewGroup parent) {
            // Shown by the base adapter while a page request is in progress.
            return mLayoutInflater.inflate(R.layout.list_item_loading, parent, false);
        }

        /**
         * Caches the cell's four views in the cell's tag so rebinding skips findViewById.
         */
        private class GuangListViewHolder {
            private ImageView imageView;
            private ImageView promotionImageView;
            private TextView titleTextView;
            private ImageView tagImageView;
        }

    }
}
