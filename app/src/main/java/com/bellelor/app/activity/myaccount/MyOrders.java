/*
 * Hosts the order history screen as three tabs, each showing a MyOrdersListFragment for one order
 * search type. The activity owns two maps keyed by search type: one for cached order pages and one
 * for total counts. It passes both maps into every tab's arguments. Fragments write results back
 * through setOrderListData and setOrderListCount, and setOrderListCount also relabels the tab with
 * its count. The tabs are built, and the tracking tag is sent, only when BaseActivity.checkLogin
 * returns true.
 */
package com.bellelor.app.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.ui.adapters.TabsAdapter;
import com.bellelor.lib.entity.myaccount.OrderInfo;
import com.viewpagerindicator.TabPageIndicator;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class MyOrders extends SherlockFragmentActivity {

    /**
     * These argument keys are shared with MyOrdersListFragment, which reads the same three values
     * back out of its arguments.
     */
    public static final String PARAMS_ORDER_LIST_DATA_MAP = "params_order_list_data_map";
    public static final String PARAMS_ORDER_LIST_COUNT_MAP = "params_order_list_count_map";
    public static final String PARAMS_ORDER_LIST_SEARCH_TYPE = "params_order_list_search_type";

    /**
     * These are the base tab titles; setOrderListCount appends the bracketed total to them.
     */
    private static final String ONE_MONTH_ORDERS_TITLE = "一个月内";
    private static final String THREE_MONTH_ORDERS_TITLE = "三个月内";
    private static final String ALL_ORDERS_TITLE = "所有";
    private static final Character LEFT_BRACKET = '(';
    private static final Character RIGHT_BRACKET = ')';
    
    private TabPageIndicator mIndicator;
    private TabsAdapter mTabsAdapter;
    private ViewPager mViewPager;

    /**
     * Holds the total order count per search type, filled in as each tab's first result arrives.
     */
    private HashMap<Integer, Long> mOrderListCountMap = new HashMap<Integer, Long>();
    /**
     * Holds the cached pages per search type; a tab fragment built from these arguments starts
     * from the orders already cached here.
     */
    private HashMap<Integer, OrderListData> mOrderListDataMap = new HashMap<Integer, OrderListData>();
    /**
     * Holds the search type of the most recently selected tab, parsed from its tag; it is 0 until
     * a tab is selected.
     */
    private int mOrderListSearchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_myorder);

        // When checkLogin returns false, the layout is left with no adapter, tabs or tracking tag.
        if (BaseActivity.checkLogin(this, MyOrders.class)) {
            initUI();
            sendTechnicalPropertiesTag();
        }
    }

    private void sendTechnicalPropertiesTag() {
        TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Https");
        techTag.setPageID("ADMyOrder");
        techTag.setCategoryID("Android10");
        techTag.sendTagRequest();
    }

    private void initUI() {
        initActionBar();
    }

    private void initActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mTabsAdapter = new TabsAdapter(this, mViewPager);
        mTabsAdapter.setOnSelectedListener(new TabsAdapter.OnSelectedLisenter() {

            @Override
            public void onSelected(List<TabsAdapter.TabInfo> tabInfo, int position) {
                // The tag is the numeric search type written as a string, so "15" becomes 15; a
                // non-numeric tag would throw NumberFormatException.
                mOrderListSearchType = Integer.valueOf(tabInfo.get(position).tag);
                Intent intent = new Intent();
                intent.putExtra(PARAMS_ORDER_LIST_DATA_MAP, mOrderListDataMap);
                intent.putExtra(PARAMS_ORDER_LIST_COUNT_MAP, mOrderListCountMap);
                intent.putExtra(PARAMS_ORDER_LIST_SEARCH_TYPE, mOrderListSearchType);

                TabsAdapter.TabInfo info = new TabsAdapter.TabInfo(tabInfo.get(position).title, tabInfo.get(position).tag, MyOrdersListFragment.class,
                        intent.getExtras());

                tabInfo.set(position, info);
            }
        });

        // These are the initial arguments; at this point both maps are still empty and the search
        // type is 0.
        Intent intent = new Intent();
        intent.putExtra(PARAMS_ORDER_LIST_DATA_MAP, mOrderListDataMap);
        intent.putExtra(PARAMS_ORDER_LIST_COUNT_MAP, mOrderListCountMap);
        intent.putExtra(PARAMS_ORDER_LIST_SEARCH_TYPE, mOrderListSearchType);

        // Tab tags are the order search types: 12 = one month, 15 = three months, 14 = all
        mTabsAdapter.addTab(ONE_MONTH_ORDERS_TITLE, "12", MyOrdersListFragment.class, intent.getExtras());
        mTabsAdapter.addTab(THREE_MONTH_ORDERS_TITLE, "15", MyOrdersListFragment.class, intent.getExtras());
        mTabsAdapter.addTab(ALL_ORDERS_TITLE, "14", MyOrdersListFragment.class, intent.getExtras());
        mIndicator.setViewPager(mViewPager);
    }

    /**
     * Replaces the map reference wholesale; later tab selections package whatever map the fragment
     * passed in.
     */
    public void setOrderListData(HashMap<Integer, OrderListData> orderListData) {
        mOrderListDataMap = orderListData;
    }

    /**
     * Records the total, then rewrites the matching tab title as base title plus bracketed count;
     * for example, type 15 with 7 orders gives 三个月内(7). A type other than 12, 15 or 14 is still
     * stored but leaves every title unchanged. notifyDataSetChanged then lets the indicator pick
     * up the new label.
     */
    public void setOrderListCount(int orderListSearchType, long orderListCount) {
        mOrderListCountMap.put(orderListSearchType, orderListCount);
        switch (orderListSearchType) {
            case 12:
                String labelOneMonthWithCount = ONE_MONTH_ORDERS_TITLE + LEFT_BRACKET
                        + orderListCount + RIGHT_BRACKET;
                mTabsAdapter.setPageTitle("12", labelOneMonthWithCount);
                break;
            case 15:
                String labelThreeMonthWithCount = THREE_MONTH_ORDERS_TITLE + LEFT_BRACKET
                        + orderListCount + RIGHT_BRACKET;
                mTabsAdapter.setPageTitle("15", labelThreeMonthWithCount);
                break;
            case 14:
                String labelAllMonthWithCount = ALL_ORDERS_TITLE + LEFT_BRACKET + orderListCount
                        + RIGHT_BRACKET;
                mTabsAdapter.setPageTitle("14", labelAllMonthWithCount);
                break;
        }

        mIndicator.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action-bar home item is handled, and it closes the activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return false;
    }

    /**
     * Holds one tab's cached state: the orders loaded so far and the page number to request next.
     * It is Serializable because the map holding it travels as a serializable argument extra.
     */
    public static class OrderListData implements Serializable {

        private static final long serialVersionUID = 2452407613665610929L;
        /**
         * This is the next page to fetch. The fragment sets it to the received page number plus
         * one, and to 1 after an empty result or a refresh.
         */
        private int mCurrentPageNumber;
        private Collection<OrderInfo> mOrderList;

        public int getCurrentPageNumber() {
            return mCurrentPageNumber;
        }

        public void setCurrentPageNumber(int mCurrentPageNumber) {
            this.mCurrentPageNumber = mCurrentPageNumber;
        }

        public Collection<OrderInfo> getOrderList() {
            return mOrderList;
        }

        public void setOrderList(Collection<OrderInfo> mOrderList) {
            this.mOrderList = mOrderList;
        }
    }
}
