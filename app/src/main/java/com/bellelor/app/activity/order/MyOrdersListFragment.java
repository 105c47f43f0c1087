/*
 * Shows one list of the customer's orders as a pull-to-refresh list that pages orders in from the
 * account web service and lets the user open, pay for or track each order. The resolver built from
 * onCreateView runs the service query, posts each result to a Handler bound to the main thread,
 * and returns the same result to the decorated adapter, which fills rows through a view holder.
 * The Handler advances the page counter, reports the total to the hosting MyOrdersActivity and
 * restores the scroll position after a reload's first page. Loading starts only once the
 * fragment's menu has become visible, from either onActivityCreated or setMenuVisibility, and row
 * buttons route the order's pay type ID to one of four payment launchers.
 */
package com.bellelor.app.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseStateFragment;
import com.bellelor.app.activity.base.ViewHelper;
import com.bellelor.app.activity.checkout.BestPayWapActivity;
import com.bellelor.app.activity.checkout.CCBPayWapActivity;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.content.CBCollectionResolver;
import com.bellelor.lib.content.CollectionStateObserver;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.checkout.PayTypeInfo;
import com.bellelor.lib.entity.client.PaySec;
import com.bellelor.lib.entity.myaccount.OrderInfo;
import com.bellelor.lib.entity.myaccount.OrderListInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.pay.alipay.MobileSecurePayer;
import com.bellelor.lib.pay.bestpay.BestPayTask;
import com.bellelor.lib.pay.bestpay.BestPayUtils;
import com.bellelor.lib.pay.uppay.UPPayAsyncTask;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.PullToRefreshBase;
import com.bellelor.lib.widget.PullToRefreshListView;

import java.io.IOException;
import java.util.List;

public class MyOrdersListFragment extends BaseStateFragment {

    /**
     * Message code the resolver posts after every query; it is the only code handleMessage acts
     * on.
     */
    private static final int MSG_ORDERLIST_GET = 1;
    /**
     * Request code sent with the order-detail launch from a row's product strip.
     */
    public static final int REQUEST_CODE = 24;

    private PullToRefreshListView mMyOrderListView;
    private OrderListAdapter mOrderListAdapter;
    private View mEmptyView;
    /**
     * One-based page number sent with the next query. It is reset to 1 by a pull-to-refresh and
     * incremented by the Handler after each page that carries page info, so it reads 2 right after
     * the first page arrives.
     */
    private int mOrderListCurrentPageNumber = 1;

    private Handler mHandler;
    /**
     * Total order count taken from the latest page info and forwarded to the host activity for
     * this search type.
     */
    private long mTotalCount;
    /**
     * Stays 0 unless the arguments carry all three keys checked in onActivityCreated.
     */
    private int mOrderListSearchType;
    private CBCollectionResolver<OrderInfo> mOrderListResolver;
    private CollectionStateObserver mOrderListStateObserver;
    /**
     * Set once the menu first becomes visible and never cleared; onActivityCreated uses it to
     * decide whether to start loading.
     */
    private boolean mMenuVisibility;
    /**
     * True until the first setMenuVisibility(true). While true, updateData does nothing and
     * setMenuVisibility may start the first load.
     */
    private boolean mIsFirstCreate = true;
    /**
     * Row last tapped to open order details; the Handler scrolls back to it after the first page
     * of the next load.
     */
    private int mPosition = 0;

    /**
     * Starts a refresh through the pull-to-refresh widget, which calls the refresh listener and
     * reloads from page 1. It is skipped before the view exists or before the fragment has first
     * been shown, because the listener and adapter are only set in requestOrdersServiceData.
     */
    public void updateData(){
        if (mMyOrderListView == null || mIsFirstCreate) {
            return;
        }
        mMyOrderListView.setRefreshing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_account_myorder_list, container, false);
        mMyOrderListView = (PullToRefreshListView) view.findViewById(R.id.container);
        mEmptyView = view.findViewById(R.id.empty_layout);
        // Must run after mMyOrderListView is assigned, because the state observer is handed that
        // widget.
        initOrderListRequest(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoadingView();

        // Transparent dividers with the middle padding as their height leave an empty gap between
        // rows, and the transparent selector hides the press highlight.
        ListView listView = mMyOrderListView.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.drawable.transparent));
        listView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.padding_middle));
        listView.setClipToPadding(false);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        listView.setSelector(getResources().getDrawable(R.drawable.transparent));

        // The search type is read only when all three keys are present; the count and data keys
        // are checked but not read here.
        if (getArguments() != null && getArguments().containsKey("params_order_list_search_type") &&
                getArguments().containsKey("params_order_list_count_map") &&
                getArguments().containsKey("params_order_list_data_map")) {
            mOrderListSearchType = getArguments().getInt("params_order_list_search_type");
        }

        // setMenuVisibility loads only when isAdded() is true, so a visible call that arrived
        // earlier without loading is completed here.
        if (mMenuVisibility) {
            requestOrdersServiceData();
        }
        // Created here, on the main thread, so handleMessage runs on that thread's looper.
        setupHandler();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Only the first visible call made while added starts a load. mIsFirstCreate is cleared
        // even when not added, leaving mMenuVisibility for onActivityCreated to pick up.
        if (menuVisible) {
            if (mIsFirstCreate && isAdded()) {
                requestOrdersServiceData();
            }
            mMenuVisibility = true;
            mIsFirstCreate = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until the first load has been started, hence the checks here and in
        // onStop.
        if(mOrderListAdapter != null) {
            mOrderListAdapter.setVisible(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mOrderListAdapter != null) {
            mOrderListAdapter.setVisible(false);
        }
        if(mMyOrderListView != null) {
            // Ends any refresh still in progress so its indicator is not left showing after the
            // fragment stops.
            mMyOrderListView.onRefreshComplete();
        }

    }

    private void setupHandler() {
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_ORDERLIST_GET:
                        // The refresh indicator is ended for every result, even when the fragment
                        // is no longer attached.
                        if (mMyOrderListView != null) {
                            mMyOrderListView.onRefreshComplete();
                        }
                        // Everything below needs the activity, so it is skipped once the fragment
                        // is detached.
                        if (isAdded() && getActivity() != null){
                            OrderListInfo orderListInfo = (OrderListInfo) msg.obj;
                            // A page with page info counts as loaded. For example, the first query
                            // asks for page 1, the counter becomes 2 here, and the next query asks
                            // for page 2.
                            if (orderListInfo != null && orderListInfo.getPageInfo() != null) {
                                mTotalCount = orderListInfo.getPageInfo().getTotalCount();
                                mOrderListCurrentPageNumber++;
                                if (getActivity() != null) {
                                    ((MyOrdersActivity)getActivity()).setOrderListCount(mOrderListSearchType, mTotalCount);
                                }
                                // The counter equals 2 only right after the first page, so the
                                // tapped position is restored once per reload and not on later
                                // pages.
                                if (mOrderListCurrentPageNumber == 2) {
                                    mMyOrderListView.getRefreshableView().setSelection(mPosition);
                                }
                            } else {
                                // A null result or one without page info shows the empty layout.
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }
            }
        };
    }

    private void initOrderListRequest(View view) {
        mOrderListResolver = new CBCollectionResolver<OrderInfo>() {
            @Override
            public HasCollection<OrderInfo> query() throws IOException, ServiceException {
                // The search type is read once so the value sent to the service and the value put
                // in the message match.
                int orderListSearchType = mOrderListSearchType;
                String customerNumber = CustomerAccountManager.getInstance().getCustomer().getId();
                // Asks for 20 orders of the current page and search type; IOException and
                // ServiceException pass out of query unchanged.
                OrderListInfo orderListInfo = new MyAccountService().getOrders(customerNumber, mOrderListCurrentPageNumber, 20, orderListSearchType);
                Message msg = new Message();
                msg.what = MSG_ORDERLIST_GET;
                msg.arg1 = orderListSearchType;
                msg.obj = orderListInfo;
                // The result goes both to the Handler for page bookkeeping and back to the caller
                // of query for display.
                mHandler.sendMessage(msg);
                return orderListInfo;
            }
        };

        mOrderListStateObserver = new CollectionStateObserver();
        // The observer gets the container view and the pull-to-refresh widget now; its adapter is
        // attached later in requestOrdersServiceData.
        mOrderListStateObserver.setView(view, R.id.container);
        mOrderListStateObserver.setPullToRefreshView(mMyOrderListView);
    }

    private void requestOrdersServiceData() {
        // Each call builds a fresh adapter, so a second call starts the list again from an empty
        // adapter.
        mOrderListAdapter = new OrderListAdapter(getActivity());
        mMyOrderListView.getRefreshableView().setAdapter(mOrderListAdapter);
        mMyOrderListView.setEmptyView(mEmptyView);

        mMyOrderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mOrderListAdapter != null) {
                    // The page counter is reset before the query so a refresh starts again from
                    // page 1.
                    mOrderListCurrentPageNumber = 1;
                    mOrderListAdapter.startQuery(mOrderListResolver, true);
                }
            }
        });
        mOrderListStateObserver.setAdapters(mOrderListAdapter);
        mMyOrderListView.setOnScrollListener(new NeweggDecoratedAdapter.ListScrollListener(mOrderListAdapter, mOrderListResolver));
        mOrderListAdapter.setVisible(true);
        // Marked visible before the first query is started.
        mOrderListAdapter.startQuery(mOrderListResolver);
    }

    /**
     * Holds a row's child views and is stored as the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    private static class ViewHolderMyOrderCell {
        TextView payErrorTextView;
        Button orderStateBtn;

        TextView orderIDTextView;
        TextView orderStateTextView;
        LinearLayout productListLayout;
        TextView orderPriceTextView;
        TextView orderTimeTextView;
    }

    /**
     * Supplies order rows plus separate loading and error rows, filling order rows from OrderInfo
     * and wiring their pay, track and detail actions.
     */
    private class OrderListAdapter extends NeweggDecoratedAdapter<OrderInfo> {

        private LayoutInflater mLayoutInflater;
        private Context mContext;
        private int mMidPadding;
        private int mSuperPadding;
        /**
         * Pay sections read from the file cache once when the adapter is built; it may be null,
         * which makes isAPPPayValid return false.
         */
        private List<PaySec> mPaySecList;

        public OrderListAdapter(Context currentContext) {
            super(currentContext);
            init(currentContext);
        }

        public OrderListAdapter(Context currentContext, List<OrderInfo> list) {
            super(currentContext, list);
            init(currentContext);
        }

        private void init(Context currentContext) {
            mContext = currentContext;
            mMidPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.padding_middle);
            mSuperPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.padding_super);
            mLayoutInflater = (LayoutInflater) currentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mPaySecList = (List) NeweggFileCache.getInstance()
                    .get("NEWEGG_COM_PAYSEC");
        }

        @Override
        protected View newErrorView(Context context, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.list_item_error, parent, false);
            // The retry button asks the adapter to run the failed query again.
            view.findViewById(R.id.retry).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            });
            return view;
        }

        @Override
        protected View newLoadingView(Context context, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = layoutInflater.inflate(R.layout.list_item_loading, parent, false);
            return view;
        }

        @Override
        protected View newNormalView(final int position, View convertView, ViewGroup parent) {
            final ViewHolderMyOrderCell viewholder;
            // A recycled view is reused only if it carries a holder tag; any other view gets a new
            // inflated cell.
            if (convertView == null || convertView.getTag() == null) {
                convertView = mLayoutInflater.inflate(R.layout.my_account_myorder_list_cell, null);
                viewholder = new ViewHolderMyOrderCell();

                viewholder.orderIDTextView = (TextView) convertView.findViewById(R.id.order_id);
                viewholder.orderStateTextView = (TextView) convertView.findViewById(R.id.order_state);
                viewholder.payErrorTextView = (TextView) convertView.findViewById(R.id.order_pay_error);
                viewholder.productListLayout = (LinearLayout) convertView.findViewById(R.id.order_product_list);
                viewholder.orderPriceTextView = (TextView) convertView.findViewById(R.id.order_price);
                viewholder.orderTimeTextView = (TextView) convertView.findViewById(R.id.order_time);
                viewholder.orderStateBtn = (Button) convertView.findViewById(R.id.order_state_btn);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolderMyOrderCell) convertView.getTag();
            }
            final OrderInfo order = getItem(position);
            fillControllerData(viewholder, order, position);
            return convertView;
        }

        /**
         * True when any cached pay section lists the ID. For example, sections listing [70, 34]
         * and [126] give true for 126 and false for 5; a null or empty cache always gives false.
         */
        private boolean isAPPPayValid(int payTypeId){
            if (mPaySecList != null && mPaySecList.size() > 0){
                for (PaySec paySec : mPaySecList) {
                    List<Integer> supportPayList = paySec.getSupportPayIDs();
                    if (supportPayList == null || supportPayList.size() <= 0){
                        continue;
                    }
                    for (int payId : supportPayList) {
                        if (payId == payTypeId){
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        private void fillControllerData(final ViewHolderMyOrderCell viewholder, final OrderInfo order, final int position) {
            // The order number is put into the formatted order-ID string.
            viewholder.orderIDTextView.setText(String.format(getString(R.string.my_orders_order_id), order.getSONumber()));

            int payType = order.getPayType();
            int payTypeID = order.getPayTypeID();
            // The pay-error text is considered only for orders whose status equals this literal;
            // any other status hides it.
            if (order.getStatus().equals("待支付")){
                // Online-pay orders with a listed pay ID and arrival-pay orders go through the
                // checks below; other pending orders show the my_orders_pay_error_pc text. For
                // example, a market build with an online order whose listed ID is 70 takes the
                // first branch.
                if ((payType == OrderInfo.PAY_TYPE_ONLINE_PAY && isAPPPayValid(payTypeID)) || payType == OrderInfo.PAY_TYPE_ARRIVAL_PAY) {
                    if (BestPayUtils.isAPPMarketVersion(getActivity()) && payType == OrderInfo.PAY_TYPE_ONLINE_PAY && payTypeID != 123) {
                        viewholder.payErrorTextView.setVisibility(View.VISIBLE);
                        viewholder.payErrorTextView.setText(getString(R.string.my_orders_pay_error_bestpay_app));
                    }  else if (BestPayUtils.isAPPMarketVersion(getActivity()) && payType == OrderInfo.PAY_TYPE_ONLINE_PAY && !isAPPPayValid(payTypeID) && payType != OrderInfo.PAY_TYPE_ARRIVAL_PAY) {
                        viewholder.payErrorTextView.setVisibility(View.VISIBLE);
                        viewholder.payErrorTextView.setText(getString(R.string.my_orders_pay_error_bestpay_pc));
                    }  else if (!BestPayUtils.isAPPMarketVersion(getActivity()) && payType == OrderInfo.PAY_TYPE_ONLINE_PAY && payTypeID == 123) {
                        viewholder.payErrorTextView.setVisibility(View.VISIBLE);
                        viewholder.payErrorTextView.setText(getString(R.string.my_orders_pay_error_bestpay));
                    } else {
                        viewholder.payErrorTextView.setVisibility(View.GONE);
                    }

                } else {
                    viewholder.payErrorTextView.setVisibility(View.VISIBLE);
                    viewholder.payErrorTextView.setText(getString(R.string.my_orders_pay_error_pc));
                }
            } else {
                viewholder.payErrorTextView.setVisibility(View.GONE);
            }

            String statusString = order.getStatus();
            // The two status literals are shown in green and every other status in black.
            viewholder.orderStateTextView.setTextColor(getResources().getColor(
                      statusString.equals("待支付") || statusString.equals("修改中") ?
                              R.color.green3: R.color.TextColorBlack));
            viewholder.orderStateTextView.setText(order.getStatus());

            // The amount and date strings are rendered as HTML.
            viewholder.orderPriceTextView.setText(Html.fromHtml(order.getSOAmount())); //totalAmount
            viewholder.orderTimeTextView.setText(Html.fromHtml(order.getOrderDate()));

            // Shows at most two product images: an order with five items gets two. The old images
            // are removed first because rows are recycled.
            if (order.getMasterItemList() != null && order.getMasterItemList().size() > 0) {
                int count = order.getMasterItemList().size();
                if (count > 2) {
                    count = 2;
                }
                viewholder.productListLayout.removeAllViews();
                ViewHelper.nullViewDrawablesRecursive(viewholder.productListLayout);
                for (int i = 0; i < count; i++) {
                    ProductBasicInfo productListBasicInfo = order.getMasterItemList().get(i);
                    View itemImage = getProductItemImageView(productListBasicInfo);
                    viewholder.productListLayout.addView(itemImage);
                }
            }

            // Tapping the product strip opens order details for a result and remembers the row so
            // the list can return to it after reloading.
            viewholder.productListLayout.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.deliverToSubActivity(mContext, OrderDetailActivity.class,
                            "SoOrderNumber", order.getSONumber(), REQUEST_CODE);
                    mPosition = position;
                }
            });

            // This visibility can be overridden by the pay or tracking branches below.
            if (order.isCancelOrder()) {
                viewholder.orderStateBtn.setVisibility(View.GONE);
            } else {
                viewholder.orderStateBtn.setVisibility(View.VISIBLE);
            }

            // With a pay button, ID 123 shows it only in a market build and every other ID only
            // outside one. For example, ID 70 in a market build hides the button.
            if (order.isShowPayType()) {
                if (order.getPayTypeID() == 123){
                    if (BestPayUtils.isAPPMarketVersion(mContext)) {
                        viewholder.orderStateBtn.setVisibility(View.VISIBLE);
                    } else {
                        viewholder.orderStateBtn.setVisibility(View.GONE);
                    }
                } else {
                    if (BestPayUtils.isAPPMarketVersion(mContext)) {
                        viewholder.orderStateBtn.setVisibility(View.GONE);
                    } else {
                        viewholder.orderStateBtn.setVisibility(View.VISIBLE);
                    }

                }


                viewholder.orderStateBtn.setBackgroundResource(R.drawable.btn_red_light);
                viewholder.orderStateBtn.setText(getString(R.string.my_orders_pay));
                viewholder.orderStateBtn.setTextColor(getResources().getColor(R.color.TextColorWhite));
                viewholder.orderStateBtn.setPadding(mSuperPadding, mMidPadding, mSuperPadding, mMidPadding);
                viewholder.orderStateBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        // getPayType returns -1 for unmatched IDs, which matches no case, so the
                        // tap does nothing.
                        int payType = getPayType(order.getPayTypeID());
                        switch (payType) {
                            case PayTypeInfo.PAY_TYPE_APP_ALIPAY:
                                startAliPay(order.getSONumber(),order.getPayAmount(),order.getPayTypeID());
                                break;
                            case PayTypeInfo.PAY_TYPE_APP_UNIONPAY:
                                ((MyOrdersActivity)getActivity()).setSelectedOrderInfo(order);
                                startUPPay(order.getSONumber(),order.getPayAmount());
                                break;
                            case PayTypeInfo.PAY_TYPE_APP_BESTPAY:
                                ((MyOrdersActivity)getActivity()).setSelectedOrderInfo(order);
                                startBestPay(order.getSONumber(),order.getPayAmount(),order.getPayTypeID(),order.getOrderDate());
                                break;
                            case PayTypeInfo.PAY_TYPE_APP_CCBPAY:
                                ((MyOrdersActivity)getActivity()).setSelectedOrderInfo(order);
                                startCCBPay(order.getSONumber(),order.getPayAmount(),order.getPayTypeID(),order.getOrderDate());
                                break;
                        }
                    }
                });
            } else if (order.isShowOrderTracking()) {
                viewholder.orderStateBtn.setVisibility(View.VISIBLE);
                viewholder.orderStateBtn.setBackgroundResource(R.drawable.btn_gray);
                viewholder.orderStateBtn.setText(getString(R.string.my_orders_tracing));
                viewholder.orderStateBtn.setTextColor(getResources().getColor(R.color.TextColorBlack));
                viewholder.orderStateBtn.setPadding(mSuperPadding, mMidPadding, mSuperPadding, mMidPadding);
                viewholder.orderStateBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        IntentUtil.deliverToNextActivity(mContext, MyOrderTrackingActivity.class,
                                "SoOrderNumber", order.getSONumber());
                    }
                });
            } else {
                viewholder.orderStateBtn.setVisibility(View.GONE);
            }

        }

        /**
         * Inflates one product image cell; the image URL is built from the product's image path
         * with the value 100.
         */
        private View getProductItemImageView(ProductBasicInfo productInfo) {
            View view = mLayoutInflater.inflate(R.layout.order_list_cell_image_item, null);
            ImageView productImage = (ImageView) view.findViewById(R.id.order_product_image);
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(productInfo.getImageUrl(), 100), productImage);
            return view;
        }

        /**
         * Reads the cache again on each call. With a non-empty cache, the ID must be listed in
         * some section before it is mapped, so an unlisted ID gives -1. With no cache, the ID is
         * mapped straight from the table. For example, a cache listing only 126 gives -1 for ID
         * 70, while an empty cache gives PAY_TYPE_APP_ALIPAY for 70.
         */
        private int getPayType(int payTypeID) {
            List<PaySec> paySecList = (List) NeweggFileCache.getInstance()
                    .get("NEWEGG_COM_PAYSEC");
            if (paySecList != null && paySecList.size() > 0) {
                for (PaySec paySec : paySecList) {
                    List<Integer> supportPayList = paySec.getSupportPayIDs();
                    if (supportPayList == null || supportPayList.size() <= 0){
                        continue;
                    }
                    for (int payId : supportPayList) {
                        if (payId == payTypeID){
                            if (payTypeID == 70
                                    || payTypeID == 34){
                                return PayTypeInfo.PAY_TYPE_APP_ALIPAY;
                            } else if (payTypeID == 78
                                    || payTypeID == 68){
                                return PayTypeInfo.PAY_TYPE_APP_UNIONPAY;
                            } else if (payTypeID == 123
                                    || payTypeID == 125){
                                return PayTypeInfo.PAY_TYPE_APP_BESTPAY;
                            } else if (payTypeID == 126){
                                return PayTypeInfo.PAY_TYPE_APP_CCBPAY;
                            }
                        }
                    }
                }

            } else {
                if (payTypeID == 70
                        || payTypeID == 34){
                    return PayTypeInfo.PAY_TYPE_APP_ALIPAY;
                } else if (payTypeID == 78
                        || payTypeID == 68){
                    return PayTypeInfo.PAY_TYPE_APP_UNIONPAY;
                } else if (payTypeID == 123
                        || payTypeID == 125){
                    return PayTypeInfo.PAY_TYPE_APP_BESTPAY;
                } else if (payTypeID == 126){
                    return PayTypeInfo.PAY_TYPE_APP_CCBPAY;
                }
            }

            return -1;
        }

        /**
         * Opens the web payment screen for a result with request code 17185, passing the order
         * number, a cart ID of 0, the amount and the order date.
         */
        private void startCCBPay(int soID, double totalPrice, int payTypeID, String orderDate){
            Intent intent = new Intent(getActivity(), CCBPayWapActivity.class);
            intent.putExtra("so id", soID);
            intent.putExtra("shopping cart id", 0);
            intent.putExtra("newegg amount", totalPrice);
            intent.putExtra("order date", orderDate);
            getActivity().startActivityForResult(intent, 17185);
        }

        /**
         * Nothing happens once detached. A market build runs a BestPayTask through execute with
         * cart ID 0; any other build opens the web payment screen for a result with request code
         * 4660.
         */
        private void startBestPay(int soID, double totalPrice, int payTypeID, String orderDate){
            if (getActivity() != null) {
                if (BestPayUtils.isAPPMarketVersion(getActivity())) {
                    BestPayTask bestPayTask = new BestPayTask(getActivity(),
                            soID, 0, totalPrice, orderDate, null , null);
                    execute(bestPayTask, null);
                } else {
                    Intent intent = new Intent(getActivity(), BestPayWapActivity.class);
                    intent.putExtra("so id", soID);
                    intent.putExtra("shopping cart id", 0);
                    intent.putExtra("newegg amount", totalPrice);
                    intent.putExtra("order date", orderDate);
                    getActivity().startActivityForResult(intent, 4660);
                }
            }
        }

        /**
         * Runs the payment task for the order with cart ID 0, and only while attached.
         */
        private void startUPPay(int soID, double totalPrice){
            if (getActivity() != null) {
                UPPayAsyncTask task = new UPPayAsyncTask(getActivity(), soID, 0, totalPrice);
                execute(task, null);
            }
        }

        private void startAliPay(int soID, double totalPrice, int payTypeID){
            if (getActivity() != null) {
                // The order number is passed as a string; the success callback shows a fixed toast
                // and ignores its argument.
                MobileSecurePayer msp = new MobileSecurePayer(getActivity(), soID+"", totalPrice, payTypeID, 0);
                msp.pay(new MobileSecurePayer.OnPaySuccessfully(){
                    @Override
                    public void onPaySuccessfully(String errorInfo) {
                        NeweggToast.show(mContext, "支付成功，我们会尽快帮您安排出货");
                    }

                });
            }
        }

    }
}
