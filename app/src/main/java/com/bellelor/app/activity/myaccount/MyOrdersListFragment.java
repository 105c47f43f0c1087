/*
 * Shows one tab of the order history as a pull-to-refresh list that loads orders 20 per page for a
 * single search type. Its arguments supply the search type plus the shared count and page-cache
 * maps from MyOrders. The resolver's query fetches the next page from MyAccountService and posts
 * the result to a main-thread Handler. The Handler appends the page to the cached list, advances
 * the page number and reports the total and the map back to the activity. requestOrdersServiceData
 * builds the adapter from the cache and decides whether a first query is needed; pull-to-refresh
 * clears the cache and queries again.
 */
package com.bellelor.app.activity.myaccount;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.order.OrderDetail;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.content.CBCollectionResolver;
import com.bellelor.lib.content.CollectionStateObserver;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.myaccount.OrderInfo;
import com.bellelor.lib.entity.myaccount.OrderListInfo;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.PullToRefreshBase;
import com.bellelor.lib.widget.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class MyOrdersListFragment extends Fragment {

    /**
     * This page size is sent with every getOrders call.
     */
    private static final int ORDER_LIST_PAGE_SIZE = 20;
    /**
     * This message code marks a finished page fetch; arg1 carries the search type and obj carries
     * the OrderListInfo, which may be null.
     */
    private static final int MSG_ORDERLIST_GET = 1;
    private PullToRefreshListView mMyOrderListView;

    private OrderListAdapter mOrderListAdapter;
    private CBCollectionResolver<OrderInfo> mOrderListResolver;
    private CollectionStateObserver mOrderListStateObserver;

    /**
     * These maps come from the activity's arguments; the handler and the refresh listener replace
     * entries in the data map.
     */
    private HashMap<Integer, Long> mOrderListCountMap;
    private HashMap<Integer, MyOrders.OrderListData> mOrderListDataMap;
    private int mOrderListSearchType;
    private Handler mHandler = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, the search type stays 0 and both maps stay null.
        if (getArguments() != null) {
            mOrderListSearchType = getArguments().getInt(MyOrders.PARAMS_ORDER_LIST_SEARCH_TYPE);
            mOrderListCountMap = (HashMap<Integer, Long>) getArguments().getSerializable(
                    MyOrders.PARAMS_ORDER_LIST_COUNT_MAP);
            mOrderListDataMap = (HashMap<Integer, MyOrders.OrderListData>) getArguments().getSerializable(
                    MyOrders.PARAMS_ORDER_LIST_DATA_MAP);
        }
       
        // initUI creates the resolver and the list view before the handler exists. That order
        // works because no query starts until requestOrdersServiceData runs below.
        final View view = initUI(inflater, container);

        // Merges each loaded page into the cached order list and reports the total count to the activity
        mHandler = new Handler() 
        {
           // The Handler is created without a Looper argument inside onCreateView, so this method
           // runs on the main thread. That keeps the cache merge, the adapter call and the
           // activity callbacks on that thread, whatever thread ran the query.
           public void handleMessage(Message msg) 
           {
                switch (msg.what) 
                {
                    case MSG_ORDERLIST_GET:
                        int orderListSearchType = msg.arg1;
                        OrderListInfo orderListInfo=(OrderListInfo)msg.obj;
                        
                    	long orderListCount = 0;
                        MyOrders.OrderListData orderListData = new MyOrders.OrderListData();
                        Collection<OrderInfo> cachedOrderList = new ArrayList<OrderInfo>();
                        // A page with orders is appended after the cached ones. For example, with
                        // 20 cached and page 2 returning 20, the list grows to 40, the next page
                        // becomes 3, and the count takes the server's total.
                        if (orderListInfo != null && orderListInfo.getList() != null
                                && orderListInfo.getList().size() > 0) {
                            Collection<OrderInfo> orderList = orderListInfo.getList();
                            if (mOrderListDataMap.containsKey(orderListSearchType)) {
                                cachedOrderList.addAll(mOrderListDataMap.get(orderListSearchType).getOrderList());
                            }
                            cachedOrderList.addAll(orderList);
                            orderListData.setOrderList(cachedOrderList);
                            orderListData.setCurrentPageNumber(orderListInfo.getPageInfo().getPageNumber() + 1);
                            orderListCount = orderListInfo.getPageInfo().getTotalCount();
                        } else {
                            if (mOrderListDataMap.containsKey(orderListSearchType)) {
                                cachedOrderList.addAll(mOrderListDataMap.get(orderListSearchType).getOrderList());
                            }
                            orderListData.setOrderList(cachedOrderList);
                            orderListData.setCurrentPageNumber(cachedOrderList.size() > 0
                                    ? mOrderListDataMap.get(orderListSearchType).getCurrentPageNumber() : 1);
                            orderListCount = cachedOrderList.size();
                        }

                        // A new OrderListData object replaces the map entry rather than mutating
                        // the old one.
                        mOrderListDataMap.put(orderListSearchType, orderListData);
                        
                        mOrderListAdapter.notifyDataSetInvalidated();
                        
                        // getActivity is null once the fragment is detached, so a result arriving
                        // then updates only the local map. The count is reported under the field
                        // mOrderListSearchType, which is the same value query copied into arg1.
                        if(getActivity()!=null)
                        {
                            ((MyOrders) getActivity()).setOrderListCount(mOrderListSearchType, orderListCount);
                            ((MyOrders) getActivity()).setOrderListData(mOrderListDataMap);
                        }
                    break;
                }
         }
        };
        
        // This call must follow the handler assignment, because a query started here posts its
        // result to mHandler.
        requestOrdersServiceData();
        sendTechnicalPropertiesTag();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mOrderListAdapter != null) {
            mOrderListAdapter.setVisible(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mOrderListAdapter != null) {
            mOrderListAdapter.setVisible(false);
        }
    }

    private void sendTechnicalPropertiesTag() {
        TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Https");
        techTag.setPageID("ADMyOrder");
        techTag.setCategoryID("Android10");
        techTag.sendTagRequest();
    }

    private View initUI(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.my_account_myorder_list, container, false);
        initOrderList(view);

        return view;
    }

    private void initOrderList(View view) {
        // Every call re-reads the next page number from the cache, so paging and refresh are
        // steered only by mOrderListDataMap. When the search type has no entry, the query fetches
        // page 1.
        mOrderListResolver = new CBCollectionResolver<OrderInfo>() {

            @Override
            public HasCollection<OrderInfo> query() throws IOException, ServiceException {
                int orderListSearchType = mOrderListSearchType;
                int orderListCurrentPageNumber = 1;
                if (mOrderListDataMap.containsKey(orderListSearchType)) {
                    orderListCurrentPageNumber = mOrderListDataMap.get(orderListSearchType)
                            .getCurrentPageNumber();
                }
                // Requires a logged-in customer, since the customer id comes from
                // CustomerAccountManager's current customer.
                final String customerNumber = CustomerAccountManager.getInstance()
                        .getCustomer().getId();
                OrderListInfo orderListInfo =  new MyAccountService().getOrders(customerNumber, orderListCurrentPageNumber, ORDER_LIST_PAGE_SIZE,
                        orderListSearchType);

                // The fetched page is both posted to the handler for caching and returned to the
                // caller.
                Message msg = new Message();
                msg.what = MSG_ORDERLIST_GET;
                msg.arg1 = orderListSearchType;
                msg.obj = orderListInfo;
                mHandler.sendMessage(msg);                          
                            
                return orderListInfo;

            }
        };
        mMyOrderListView = (PullToRefreshListView) view.findViewById(R.id.myorder_list_listview);
        // The list shows this view while the adapter has no rows.
        mMyOrderListView.getRefreshableView().setEmptyView(
                getActivity().getLayoutInflater().inflate(R.layout.myorders_empty, null));

        // The observer is tied to the root view and the pull-to-refresh list;
        // requestOrdersServiceData later hands it the adapter.
        mOrderListStateObserver = new CollectionStateObserver();
        mOrderListStateObserver.setView(view);
        mOrderListStateObserver.setPullToRefreshView(mMyOrderListView);
    }

    /**
     * Builds a fresh adapter for this tab from the cached orders, wires up refresh and paging, and
     * starts a first query only when one is needed.
     */
    private void requestOrdersServiceData()
    {
        // Makes a copy of the cached orders for the adapter; later merges put new list objects
        // into the map rather than changing this copy.
        List<OrderInfo> orderList = new ArrayList<OrderInfo>();
        if (mOrderListDataMap.containsKey(mOrderListSearchType)) {
                orderList.addAll(mOrderListDataMap.get(mOrderListSearchType).getOrderList());
        }

        // Any previous adapter is marked not visible before it is replaced.
        if (mOrderListAdapter != null) {
                mOrderListAdapter.setVisible(false);
        }

        if (orderList.size() == 0) {
                mOrderListAdapter = new OrderListAdapter(getActivity());
        } else {
                mOrderListAdapter = new OrderListAdapter(getActivity(), orderList);
        }

        // With a known total, more pages exist while fewer orders are cached than the total. For
        // example, 20 cached of 45 gives true and 45 of 45 gives false.
        if (mOrderListCountMap.containsKey(mOrderListSearchType)) {
                boolean result = orderList.size() < mOrderListCountMap.get(mOrderListSearchType);
                mOrderListAdapter.setHasMore(result);
        }

        mOrderListAdapter.setVisible(true);
        mMyOrderListView.getRefreshableView().setAdapter(mOrderListAdapter);
        mMyOrderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
                resetListViewAndStartQueryAgain();
            }

            // Resetting an existing entry to an empty list at page 1 makes the next query fetch
            // page 1, and the handler then rebuilds the list from scratch. With no entry, query
            // already starts at page 1.
            private void resetListViewAndStartQueryAgain() {
                if (mOrderListDataMap.containsKey(mOrderListSearchType)) {
                    MyOrders.OrderListData orderListData = new MyOrders.OrderListData();
                    orderListData.setCurrentPageNumber(1);
                    orderListData.setOrderList(new ArrayList<OrderInfo>());
                    mOrderListDataMap.put(mOrderListSearchType, orderListData);
                }
                mOrderListAdapter.startQuery(mOrderListResolver, true);
            }
        });
        mOrderListStateObserver.setAdapters(mOrderListAdapter);
        mOrderListStateObserver.showContent();

        // The scroll listener shares this adapter and resolver, so further pages come from query
        // using the advanced page number.
        mMyOrderListView.setOnScrollListener(new NeweggDecoratedAdapter.ListScrollListener(mOrderListAdapter,
                mOrderListResolver));

        // Decides whether to run a first query. With no known total it queries. With a total of 0
        // it does not, so the empty view stays. With a nonzero total it queries only when the
        // adapter is empty; for example, a total of 45 with 20 cached rows reuses the cache.
        if (mOrderListCountMap != null && mOrderListCountMap.containsKey(mOrderListSearchType)) {
                if (!(mOrderListCountMap.get(mOrderListSearchType) == 0)) {
                        if (!(mOrderListAdapter.getCount() != 0)) {
                                mOrderListAdapter.startQuery(mOrderListResolver);
                        }
                }
        } else {
                mOrderListAdapter.startQuery(mOrderListResolver);
        }
                
    }

    /**
     * Loading and error rows come from the base-class hooks below, and order rows come from the
     * order cell layout.
     */
    private class OrderListAdapter extends NeweggDecoratedAdapter<OrderInfo> {
        private final LayoutInflater inflater;
        private final Context currentContext;

        public OrderListAdapter(Context context) {
            super(context);
            currentContext = context;
            // currentContext must be an Activity, because fillControllerData casts it to read
            // colour resources.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public OrderListAdapter(Context context, List<OrderInfo> list) {
            super(context, list);
            currentContext = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        protected View newErrorView(Context context, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.list_item_error, parent, false);
            final View retry = view.findViewById(R.id.retry);
            // The retry button calls the base class's retry for the failed load.
            retry.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    retry();
                }
            });
            return view;
        }

        @Override
        protected View newLoadingView(Context context, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return inflater.inflate(R.layout.list_item_loading, parent, false);
        }

        @Override
        protected View newNormalView(int position, View convertView, ViewGroup parent) {
            ViewHolderMyOrderCell myOrderCellView = null;
            // A recycled row that carries a holder tag reuses its views. Otherwise the cell is
            // inflated, its five views are looked up once, and the holder is stored as the tag.
            if (convertView != null 
                    && convertView.getTag() != null) {
                myOrderCellView = (ViewHolderMyOrderCell) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.my_account_myorder_list_cell,
                        null);
                myOrderCellView = new ViewHolderMyOrderCell();
                myOrderCellView.view = convertView;
                myOrderCellView.txtOrderId = (TextView) convertView
                        .findViewById(R.id.myorder_list_cell_orderId);
                myOrderCellView.txtTotal = (TextView) convertView
                        .findViewById(R.id.myorder_list_cell_total);
                myOrderCellView.txtStatus = (TextView) convertView
                        .findViewById(R.id.myorder_list_cell_status);
                myOrderCellView.txtSubmitted = (TextView) convertView
                        .findViewById(R.id.myorder_list_cell_submitted);
                myOrderCellView.orderTrackingView = (ImageView) convertView
                        .findViewById(R.id.myorder_list_cell_ordertracking);

                convertView.setTag(myOrderCellView);
            }
            OrderInfo order = getItem(position);
            fillControllerData(myOrderCellView, order);
            return convertView;
        }

        private class ViewHolderMyOrderCell {
            View view;
            TextView txtOrderId;
            TextView txtTotal;
            TextView txtStatus;
            TextView txtSubmitted;
            ImageView orderTrackingView;
        }

        private void fillControllerData(ViewHolderMyOrderCell viewHolder,
                final OrderInfo order) {

            // A row click opens OrderDetail with the order's SONumber under the "SoOrderNumber"
            // extra. The listener is set on every bind, so a recycled row opens the order it now
            // shows.
            viewHolder.view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    IntentUtil.deliverToNextActivity(currentContext, OrderDetail.class,
                            "SoOrderNumber", order.getSONumber());
                }
            });

            viewHolder.txtOrderId.setText(Html.fromHtml(Integer.toString(order.getSONumber())));
            viewHolder.txtTotal.setText(Html.fromHtml(order.getSOAmount()));
            String statusString = order.getStatus();
            // A status exactly equal to this label gets the green3 colour, and any other status
            // gets black; a null status would throw on equals.
            String statucStrings="待支付";
            Activity activityThis=(Activity)currentContext;
            if(statusString.equals(statucStrings))
            {
                viewHolder.txtStatus.setTextColor(activityThis.getResources().getColor(R.color.green3));
            }else{
                viewHolder.txtStatus.setTextColor(activityThis.getResources().getColor(R.color.black));
            }
            viewHolder.txtStatus.setText(Html.fromHtml(statusString));
            // The order date is shown in parentheses; string concatenation turns the Spanned into
            // plain text.
            viewHolder.txtSubmitted.setText("(" + Html.fromHtml(order.getOrderDate()) + ")");
            // Tracking opens MyOrderTracking with the same extra. When tracking is not shown, the
            // image is disabled, so a listener left over from a recycled row does not fire.
            if (order.isShowOrderTracking()) {
                viewHolder.orderTrackingView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        IntentUtil.deliverToNextActivity(currentContext, MyOrderTracking.class,
                                "SoOrderNumber", order.getSONumber());
                    }
                });
                viewHolder.orderTrackingView.setEnabled(true);
            } else {
                viewHolder.orderTrackingView.setEnabled(false);
            }
        }
    }
}
