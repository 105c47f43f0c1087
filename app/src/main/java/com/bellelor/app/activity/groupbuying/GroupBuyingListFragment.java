/*
 * Shows a paged, filterable list of group-buying deals and keeps the countdown in each visible row
 * ticking. A resolver built in setupResover sends the current page, area, type and sort settings
 * to GroupBuyingService and stamps each returned item with the load time. It then advances the
 * page counter and posts the empty or content state and the spinner choices back to the UI thread.
 * The first load happens only once the page becomes visible. refreshData restarts from page 1 when
 * a spinner picks a new filter or when data is older than thirty minutes on resume. A one-second
 * CountDownTimer rewrites the countdown text of child rows, using the position stored in each
 * row's ViewHolder.
 */
package com.bellelor.app.activity.groupbuying;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseStateFragment;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.content.CBCollectionResolver;
import com.bellelor.lib.content.CollectionStateObserver;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.groupbuying.UIGroupBuyingAreaInfo;
import com.bellelor.lib.entity.groupbuying.UIGroupBuyingInfo;
import com.bellelor.lib.entity.groupbuying.UIGroupBuyingQuery;
import com.bellelor.lib.entity.groupbuying.UIGroupBuyingQueryResult;
import com.bellelor.lib.entity.groupbuying.UIGroupBuyingSearchInfo;
import com.bellelor.lib.entity.groupbuying.UIGroupBuyingSortInfo;
import com.bellelor.lib.entity.groupbuying.UIGroupBuyingTypeInfo;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.GroupBuyingService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

/**
 * 团购子页面
 */
public class GroupBuyingListFragment extends BaseStateFragment {

    /**
     * 每页记录数
     */
    private final int mPageSize = 10;
    /**
     * 当前页数
     */
    private int mPageNumber = 1;
    /**
     * 地区
     */
    private int mGroupBuyingAreaID = 0;
    /**
     * 类型
     */
    private int mGroupBuyingTypeID = 0;
    /**
     * 排序
     */
    private int mGroupBuyingSortID = 0;
    /**
     * 排序方向，默认为true
     */
    private boolean mGroupBuyingSortType= true;
    /**
     * 所属Activity
     */
    private Activity mActivity;

    /**
     * 团购数据抓取者
     */
    private CBCollectionResolver<UIGroupBuyingInfo> mResolver;    
    /**
     * 团购适配器
     */
    private GroupBuyingListAdapter mAdapter;
    /**
     * 团购内容列表
     */
    private ListView mListView;
    /**
     * 切换列表视图或者网格视图按钮
     */
    private ImageView mSwitchImageView;        
    /**
     * 组件容器
     */
    private View mContainer;
    /**
     * 标记是否曾经请求过数据
     */
    private boolean mIsLoaded = false;
    /**
     * Filter lists from the last non-empty response; the UI-thread runnable reads them to fill the
     * three spinners.
     */
    private UIGroupBuyingSearchInfo mSearchInfo;
    /**
     * 类型
     */
    private Spinner mTypeSpinner;
    /**
     * 地区
     */
    private Spinner mAreaSpinner;
    /**
     * 排序
     */
    private Spinner mSortSpinner;
    /**
     * Wall-clock time of the last non-empty response, used by onResume to decide whether the data
     * is stale.
     */
    private long mLastTime;
    /**
     * 定时器，默认用于1s进行刷新活动的剩余时间
     */
    private final CountDownTimer mTimer = new CountDownTimer(Long.MAX_VALUE, 1 * 1000) {
        // With Long.MAX_VALUE as the total, the timer in practice never finishes. It ticks every
        // second until it is cancelled in onPause or by switching to list view.
        @Override
        public void onTick(long millisUntilFinished) {
            // 遍历可见项
            int count = mListView.getCount();
            for (int i = 0; i < count; i++) {
                View convertView = mListView.getChildAt(i);
                if (convertView != null) {
                    // Children are recycled rows, so the item is looked up through the holder's
                    // stored position, not through the loop index.
                    GroupBuyingListAdapter.ViewHolder viewHolder = (GroupBuyingListAdapter.ViewHolder) convertView.getTag();
                    if (viewHolder != null) {
                        UIGroupBuyingInfo uiGroupBuyingInfo = mAdapter.getItem(viewHolder.position);
                        if (uiGroupBuyingInfo != null) {
                            // Only the countdown text is rewritten here; all other fields keep
                            // what newNormalView bound.
                            viewHolder.leftTimeTextView.setText(mAdapter.getFormatedLeftTime(
                                    uiGroupBuyingInfo.getlastModified(), uiGroupBuyingInfo.getLeftSecond() - 1));
                        }
                    }
                }
            }
        }

        @Override
        public void onFinish() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the caller.
        mContainer = inflater.inflate(R.layout.home_frag_group_buying, null);

        mListView = (ListView) mContainer.findViewById(R.id.home_frag_group_buying_listView);
        mSwitchImageView = (ImageView) mContainer.findViewById(R.id.home_frag_group_buying_banner_switchView);
        mTypeSpinner = (Spinner) mContainer.findViewById(R.id.home_frag_group_buying_banner_type_spinner);
        mAreaSpinner = (Spinner) mContainer.findViewById(R.id.home_frag_group_buying_banner_area_spinner);
        mSortSpinner = (Spinner) mContainer.findViewById(R.id.home_frag_group_buying_banner_sort_spinner);

        return mContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading view covers the list until the first page arrives and the resolver's
        // runnable calls hideStatusView.
        showLoadingView();

        // Reset here so that the first time the page is shown after the view is rebuilt, the data
        // loads again.
        mIsLoaded = false;
        mActivity = getActivity();
        mAdapter = new GroupBuyingListAdapter(getActivity());
        mListView.setAdapter(mAdapter);                

        // The resolver must exist before the scroll listener is built, because the listener
        // receives it together with the adapter.
        setupResover();
        mListView.setOnScrollListener(new NeweggDecoratedAdapter.ListScrollListener(
                mAdapter, mResolver));

        setSwitchImageView();
        // 创建前已被选为当前页时，此时再加载
        setMenuVisibility(isMenuVisible());
    }

    /**
     * Used as a visibility signal. It loads data the first time the page is shown, and it logs an
     * analytics event and OMUtil page state every time the page is shown. The mAdapter check skips
     * calls that arrive before onActivityCreated. onActivityCreated then repeats the call with
     * isMenuVisible(), so a page that was already selected still loads.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // 当前页面显示时，才进行数据加载
        if (menuVisible && !mIsLoaded && mAdapter != null) {
            // Set before refreshData, so later visibility calls do not start another first load.
            mIsLoaded = true;
            refreshData();            
        }
        
        if (menuVisible && getActivity() != null) {
			UMengEventUtil.addEvent(getActivity(),
					R.string.event_id_main_home_groupon);
		}
        
        if (menuVisible && getActivity() != null) {
            OMUtil.trackState(getString(R.string.om_state_group), getString(R.string.om_page_type_browsing), getString(R.string.om_page_type_promotion), getString(R.string.om_page_type_promotion_group), getString(R.string.om_page_type_promotion_group), null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        mAdapter.setVisible(true);
        // Started on every resume regardless of the current style, so the countdown runs even if
        // list mode was chosen before pausing.
        mTimer.start();
        // 30 * 60 * 1000 is 1,800,000 ms. Data last fetched longer ago than that is reloaded from
        // page 1, but only after a first load has happened.
        if (mIsLoaded && (System.currentTimeMillis() - mLastTime > 30 * 60 * 1000)) {
            refreshData();
        }
    }

    @Override
    public void onPause() {
        mAdapter.setVisible(false);
        // The timer stays cancelled while the fragment is paused; onResume starts it again.
        mTimer.cancel();
        super.onPause();
    }

    private void setupResover() {
        mResolver = new CBCollectionResolver<UIGroupBuyingInfo>() {

            // Builds the request from the fragment's current filter fields, so a filter change
            // followed by refreshData is picked up on the next call. View changes are posted
            // through runOnUiThread.
            @Override
            public HasCollection<UIGroupBuyingInfo> query() throws IOException, ServiceException {                
                UIGroupBuyingQuery query = new UIGroupBuyingQuery();
                query.setPageSize(mPageSize);
                query.setPageIndex(mPageNumber);
                query.setGroupBuyingArea(mGroupBuyingAreaID);
                query.setGroupBuyingType(mGroupBuyingTypeID);
                query.setGroupBuyingSort(mGroupBuyingSortID);
                query.setGroupBuyingSortType(mGroupBuyingSortType);                
                UIGroupBuyingQueryResult info = new GroupBuyingService().getGroupBuyingList(query);                            
                // A missing or empty result on page 1 means nothing matches the filters, so the
                // container is hidden and the empty view is shown. An empty result on a later page
                // changes no state here and is simply returned.
                if (mPageNumber == 1 && (info == null || info.getList() == null || info.getList().size() == 0)) {
                    //没有符合当前条件的数据
                    if (mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mContainer.findViewById(R.id.container).setVisibility(View.GONE);
                                mContainer.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);                                
                            }
                        });
                    }
                }
                else if(info != null) {                
                    mSearchInfo = info.getUIGroupBuyingSearchInfo();
                    // 被新查询取消（中断）的查询不改页数，新查询从第1页取
                    if (info.getPageInfo() != null && !Thread.currentThread().isInterrupted()) {
                        // The next request asks for the page after the one the server reported;
                        // for example, a reply for page 1 leaves mPageNumber at 2.
                        mPageNumber = info.getPageInfo().getPageNumber() + 1;
                    }
                    if (info.getUIGroupBuyingInfoList() != null) {
                        // One timestamp is used for the whole page, so all of its countdowns are
                        // measured from the same load moment.
                        long lastModified = System.currentTimeMillis();
                        for (UIGroupBuyingInfo item : info.getUIGroupBuyingInfoList()) {
                            item.setlastModified(lastModified);
                        }
                    }

                    if (mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mContainer.findViewById(R.id.container).setVisibility(View.VISIBLE);
                                mContainer.findViewById(R.id.empty_view).setVisibility(View.GONE);
                                // mPageNumber equals 2 right after page 1 has loaded, so the
                                // loading view is removed then and not after later pages.
                                if (mPageNumber == 2) {
                                    // 移除加载状态图
                                    hideStatusView();
                                }
                                // The spinners are refreshed from the latest search info after
                                // each non-empty page.
                                setSpinner(mSearchInfo);
                            }
                        });
                    }

                    // Stamped only after a non-empty response; an empty first page leaves the
                    // previous time unchanged.
                    mLastTime = System.currentTimeMillis();
                }                
                return info;
            }
        };

        // The observer receives the container, the list view's id and the adapter; no field keeps
        // a reference to it.
        CollectionStateObserver collectionStateObserver = new CollectionStateObserver();
        collectionStateObserver.setView(mContainer, R.id.home_frag_group_buying_listView);
        collectionStateObserver.setAdapters(mAdapter);
    }

    /**
     * Null search info leaves all three spinners as they were.
     */
    private void setSpinner(UIGroupBuyingSearchInfo searchInfo) {        
        if (searchInfo != null) {
            setTypeSpinner(searchInfo.getUIGroupBuyingTypeList());
            setAreaSpinner(searchInfo.getUIGroupBuyingAreaList());
            setSortSpinner(searchInfo.getUIGroupBuyingSortList());
        }
    }
    
    private void setSwitchImageView() {
        mSwitchImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the adapter's current style, so grid becomes list and list becomes grid.
                boolean isGridView = false;
                if (!mAdapter.getIsGridView()) {
                    isGridView = true;
                }                

                // 切换按钮图标，开启或结束定时器
                if (isGridView) {
                    // Grid mode restarts the countdown timer and list mode cancels it;
                    // changeViewStyle then rebinds the rows in the new layout.
                    mSwitchImageView.setImageDrawable(getResources().getDrawable(R.drawable.list_view));
                    mTimer.start();
                } else {
                    mSwitchImageView.setImageDrawable(getResources().getDrawable(R.drawable.image_view));
                    mTimer.cancel();
                }

                // 切换视图样式
                mAdapter.changeViewStyle(isGridView);
            }
        });
    }
    
    /**
     * Built once from the first non-null area list and reused after that; area lists from later
     * responses are not passed to it.
     */
    private GroupBuyingAreaSpinnerAdapter mAreaSpinnerAdapter;
    /**
     * The last area position that changed the filter, restored each time the spinner is set up
     * again.
     */
    private int mAreaPosition = 0;
    
    private void setAreaSpinner(List<UIGroupBuyingAreaInfo> areaList) {
        if (areaList != null) {
            if (mAreaSpinnerAdapter == null) {
                mAreaSpinnerAdapter = new GroupBuyingAreaSpinnerAdapter(mActivity, android.R.layout.simple_spinner_dropdown_item, areaList);
            }            
            mAreaSpinner.setAdapter(mAreaSpinnerAdapter);
            // onItemSelected may fire for this restored selection when the spinner lays out; the
            // ID comparison below turns that into a no-op.
            mAreaSpinner.setSelection(mAreaPosition);
            mAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                
                @Override
                public void onItemSelected(AdapterView<?> spinner, View itemView, int position,
                        long id) {
                    UIGroupBuyingAreaInfo item = mAreaSpinnerAdapter.getItem(position);
                    // Only a different area ID starts a reload, so choosing the same area again
                    // does not restart paging.
                    if (mGroupBuyingAreaID != item.getGroupBuyingAreaSysNo()) {
                        mGroupBuyingAreaID = item.getGroupBuyingAreaSysNo();
                        refreshData();
                        mAreaPosition = position;
                    }                    
                }
                
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }
    }
    
    private GroupBuyingTypeSpinnerAdapter mTypeSpinnerAdapter;
    private int mTypePosition = 0;
    private void setTypeSpinner(List<UIGroupBuyingTypeInfo> typeList) {
        if (typeList != null) {
            // Follows the area spinner's pattern: the adapter is built once, the position is
            // restored, and the list reloads only when the type ID changes.
            if (mTypeSpinnerAdapter == null) {
                mTypeSpinnerAdapter = new GroupBuyingTypeSpinnerAdapter(mActivity, android.R.layout.simple_spinner_dropdown_item, typeList);
            }            
            mTypeSpinner.setAdapter(mTypeSpinnerAdapter);
            mTypeSpinner.setSelection(mTypePosition);
            mTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                
                @Override
                public void onItemSelected(AdapterView<?> spinner, View itemView, int position,
                        long id) {
                    UIGroupBuyingTypeInfo item = mTypeSpinnerAdapter.getItem(position);
                    if (mGroupBuyingTypeID != item.getGroupBuyingTypeSysNo()) {
                        mGroupBuyingTypeID = item.getGroupBuyingTypeSysNo();
                        refreshData();
                        mTypePosition = position;
                    }                    
                }
                
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }
    }
    
    private GroupBuyingSortSpinnerAdapter mmSortSpinnerAdapter;
    private int mSortPosition = 0;
    private void setSortSpinner(List<UIGroupBuyingSortInfo> areaList) {
        if (areaList != null) {
            if (mmSortSpinnerAdapter == null) {
                mmSortSpinnerAdapter = new GroupBuyingSortSpinnerAdapter(mActivity, android.R.layout.simple_spinner_dropdown_item, areaList);          
            }
            mSortSpinner.setAdapter(mmSortSpinnerAdapter);
            mSortSpinner.setSelection(mSortPosition);
            mSortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                
                @Override
                public void onItemSelected(AdapterView<?> spinner, View itemView, int position,
                        long id) {
                    UIGroupBuyingSortInfo item = mmSortSpinnerAdapter.getItem(position);
                    // A sort choice is a pair, so a change in either the sort ID or its direction
                    // reloads the list.
                    if (mGroupBuyingSortID != item.getSortId() || mGroupBuyingSortType != item.getSortType()) {
                        mGroupBuyingSortID = item.getSortId();
                        mGroupBuyingSortType = item.getSortType();
                        refreshData();
                        mSortPosition = position;
                    }                    
                }
                
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }
    }
    
    /**
     * Restarts paging for the current filters. It resets the page counter to 1, starts a new query
     * through the resolver and scrolls the list back to the top.
     */
    private void refreshData() {        
        // Reset before startQuery so that the resolver's query() requests page 1 and the page-2
        // check removes the loading view again.
        mPageNumber = 1;
        mAdapter.startQuery(mResolver, true);
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(0);
    }
}
