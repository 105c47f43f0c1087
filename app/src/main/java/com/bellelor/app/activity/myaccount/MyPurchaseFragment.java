/*
 * Shows the products found in the signed-in customer's orders as a pull-to-refresh list, fetching
 * orders PAGE_SIZE at a time. On each query the resolver fetches one page of orders, gathers their
 * master items and drops repeated product IDs. Past page one it also drops products the adapter
 * already holds. It then posts a has-more flag back through mHandler. mCurrentPageNumber is shared
 * by the query, which advances it, and the refresh listener, which resets it to 1. Each row can
 * open product details or add the product to the cart. mLoadingDialog is shared between the
 * wish-list click and the background task that later dismisses it.
 */
package com.bellelor.app.activity.myaccount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseFragment;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.listener.AddItems2WishListListener;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.content.CBCollectionResolver;
import com.bellelor.lib.content.CollectionStateObserver;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.HasPageInfo;
import com.bellelor.lib.entity.PageInfo;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.myaccount.OrderInfo;
import com.bellelor.lib.entity.myaccount.OrderListInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.MyToast;
import com.bellelor.lib.widget.PullToRefreshBase;
import com.bellelor.lib.widget.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 我购买的
 */
public class MyPurchaseFragment extends BaseFragment {
    /**
     * Orders requested per page; it is also the page size used when working out whether more
     * orders remain.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The hosting activity. It is held as MyProductsActivity because rows call its addToCart and
     * pass it to the login check.
     */
    private MyProductsActivity mContext;

    private View mContainerView;
    private PullToRefreshListView mListView;
    private MyAdapter mAdapter;
    /**
     * Next order page to request, starting at 1. The query sets it to the returned page number
     * plus one, and pull-to-refresh or an empty adapter resets it to 1.
     */
    private int mCurrentPageNumber = 1;
    private CBCollectionResolver<ProductBasicInfo> mResolver;
    /**
     * Created without a Looper in onActivityCreated, so it delivers messages on the thread that
     * created it, the UI thread. It carries a Boolean has-more flag in msg.obj to the adapter.
     */
    private Handler mHandler;
    /**
     * Set when a wish-list add starts and dismissed in that task's onPostExecute.
     */
    private ProgressDialog mLoadingDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MyProductsActivity, or this cast throws ClassCastException on attach.
        mContext = (MyProductsActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainerView = inflater.inflate(R.layout.my_products_content, container, false);
        return mContainerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until onActivityCreated has run, so on the first resume this block
        // is skipped.
        if (mAdapter != null) {
            mAdapter.setVisible(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The message is cast straight to Boolean, so only the resolver's flag message should be
        // sent here.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (mAdapter != null) {
                    mAdapter.setHasMore((Boolean) msg.obj);
                }
            }
        };
        // Reads mAdapter when queried, not when created, so building it before the adapter exists
        // is fine.
        mResolver = new CBCollectionResolver<ProductBasicInfo>() {

            @Override
            public HasCollection<ProductBasicInfo> query() throws IOException, ServiceException {
                // An empty or missing adapter means nothing is shown, so the query restarts from
                // page 1 whatever the counter held.
                if (mAdapter == null || (mAdapter != null && mAdapter.getCount() == 0)) {
                    mCurrentPageNumber = 1;
                }
                // Needs a signed-in customer, because the result of getCustomer() is used without
                // a null check.
                String customerNumber = CustomerAccountManager.getInstance().getCustomer().getId();
                OrderListInfo orderListInfos = new MyAccountService().getOrders(customerNumber, mCurrentPageNumber,
                        PAGE_SIZE, 14);

                OrderProductListInfo result = null;
                // An empty or null order list leaves result null, and no has-more message is sent.
                if (orderListInfos != null && orderListInfos.getList() != null && orderListInfos.getList().size() > 0) {
                    // The next page comes from the page number the server reports, not from the
                    // local counter. For example, a reply for page 2 sets the counter to 3.
                    mCurrentPageNumber = orderListInfos.getPageInfo().getPageNumber() + 1;
                    List<ProductBasicInfo> basicProductInfo = new ArrayList<ProductBasicInfo>();
                    for (OrderInfo orderInfo : orderListInfos.getList()) {
                        basicProductInfo.addAll(orderInfo.getMasterItemList());
                    }
                    // LinkedHashMap keyed by product ID keeps one entry per product in first-seen
                    // order. A repeated ID keeps its first position but takes the later object.
                    // For example, IDs 7, 3, 7 give keys 7 then 3, with the second 7's item as the
                    // value.
                    HashMap<Integer, ProductBasicInfo> tmp = new LinkedHashMap<Integer, ProductBasicInfo>();
                    for (int i = 0; i < basicProductInfo.size(); i++) {
                        tmp.put(basicProductInfo.get(i).getID(), basicProductInfo.get(i));
                    }
                    // Only later pages remove products already in the adapter. On page 1, which
                    // includes a refresh, the old list is being replaced, so removing them would
                    // empty the result.
                    if (orderListInfos.getPageInfo().getPageNumber() > 1) {
                        for (ProductBasicInfo shown : mAdapter.getList()) {
                            tmp.remove(shown.getID());
                        }
                    }
                    List<ProductBasicInfo> resultList = new ArrayList<ProductBasicInfo>();
                    Iterator<ProductBasicInfo> it = tmp.values().iterator();
                    while (it.hasNext()) {
                        resultList.add(it.next());
                    }
                    result = new OrderProductListInfo();
                    result.mOrderInfoList = resultList;
                    Message msg = new Message();
                    // More pages remain when the total order count exceeds the orders seen so far,
                    // counted in orders, not products. For example, with a total of 45, page 2
                    // with 20 orders gives 40 < 45, so true. Page 3 with 5 orders gives 45, so
                    // false.
                    msg.obj = orderListInfos.getPageInfo().getTotalCount() > (orderListInfos.getPageInfo().getPageNumber() - 1)
                            * PAGE_SIZE + orderListInfos.getList().size();
                    // Sent through the handler so the adapter's has-more flag is changed on the
                    // handler's thread, 100 ms later.
                    mHandler.sendMessageDelayed(msg, 100);
                }
                return result;
            }
        };
        // The adapter and resolver must both exist before the scroll listener below is built,
        // since it receives them as values.
        mAdapter = new MyAdapter(mContext);
        mListView = (PullToRefreshListView) mContainerView.findViewById(R.id.content);
        mListView.getRefreshableView().setAdapter(mAdapter);
        // Inflated with no parent, then shown by the list when the adapter has no rows.
        mListView.setEmptyView(mContext.getLayoutInflater().inflate(R.layout.mypurchase_empty, null));
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetListViewAndStartQueryAgain();
            }

            private void resetListViewAndStartQueryAgain() {
                // Resetting the counter here makes the refreshed query ask for page 1, which also
                // skips the already-shown filter.
                mCurrentPageNumber = 1;
                if (mAdapter != null && mResolver != null) {
                    mAdapter.startQuery(mResolver, true);
                }
            }
        });
        // Scrolling toward the end uses the same resolver, so further pages advance
        // mCurrentPageNumber.
        mListView.setOnScrollListener(new NeweggDecoratedAdapter.ListScrollListener(mAdapter, mResolver));
        CollectionStateObserver observer = new CollectionStateObserver();
        observer.setView(mContainerView, R.id.content);
        observer.setAdapters(mAdapter);
        observer.showContent();
        observer.setPullToRefreshView(mListView);
        // First load, run after the observer is bound to the list and the adapter.
        mAdapter.startQuery(mResolver);
        mAdapter.setVisible(true);
    }

    /**
     * Sends one add-to-wish-list request for the given product ID in the background. Any parse, IO
     * or service exception is printed, and null is returned.
     */
    private void addItem2WishList(final CustomerInfo customerInfo, final int itemid) {
        AsyncTask<Void, Void, CommonResultInfo> task = new AsyncTask<Void, Void, CommonResultInfo>() {
            @Override
            protected CommonResultInfo doInBackground(Void... params) {

                try {
                    return new MyAccountService().addProductWishList(customerInfo.getId(), itemid);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(CommonResultInfo result) {
                // Any exception thrown while dismissing the shared dialog is ignored, so the toast
                // below is still shown.
                try {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    // ignores
                }
                MyToast.show(NeweggApp.instace(), "已成功添加到收藏夹");
            }
        };
        execute(task, new Void[0]);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Analytics fire only when this page becomes visible, and only while attached, because
        // getString needs an attached fragment.
        if (menuVisible && getActivity() != null) {
            UMengEventUtil.addEvent(getActivity(), R.string.event_id_myproduct_purchased);
            OMUtil.trackState(getString(R.string.om_state_my_account_purchased),
                    getString(R.string.om_page_type_account_management), getString(R.string.om_page_type_account_management),
                    getString(R.string.om_state_my_account), getString(R.string.om_state_my_account), null);
        }
    }

    /**
     * Result type built by the query. Only mOrderInfoList is filled there, so getPageInfo returns
     * null for those results.
     */
    class OrderProductListInfo implements HasPageInfo, HasCollection<ProductBasicInfo> {

        private static final long serialVersionUID = -7265689916943102320L;

        /**
         * The SerializedName keys map JSON fields if Gson parses this type. The query sets the
         * fields directly.
         */
        @SerializedName("MasterItemList")
        private List<ProductBasicInfo> mOrderInfoList;

        @SerializedName("PageInfo")
        private PageInfo mPageInfo;

        @Override
        public Collection<ProductBasicInfo> getList() {
            return mOrderInfoList;
        }

        @Override
        public PageInfo getPageInfo() {
            return mPageInfo;
        }
    }

    /**
     * Supplies the row, loading and error views for the list. Rows show one purchased product
     * each.
     */
    private class MyAdapter extends NeweggDecoratedAdapter<ProductBasicInfo> {

        private Context mContext;
        private LayoutInflater mLayoutInflater;

        public MyAdapter(Context context) {
            super(context);
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        protected View newErrorView(Context context, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View errorView = inflater.inflate(R.layout.list_item_error, parent, false);
            // The retry button hands back to the base adapter's retry().
            errorView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            });
            return errorView;
        }

        @Override
        protected View newLoadingView(Context context, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View loadingView = inflater.inflate(R.layout.list_item_loading, parent, false);
            return loadingView;
        }

        @Override
        protected View newNormalView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses a recycled row only when it carries a ViewHolder tag. Otherwise it inflates a
            // new row and caches its child views.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                // Inflated without a parent, so the list sets the layout params when it adds the
                // row.
                final View contentView = mLayoutInflater.inflate(R.layout.my_products_content_item, null);
                holder.itemContentView = (LinearLayout) contentView.findViewById(R.id.item_content);
                holder.itemSelectView = (CheckBox) contentView.findViewById(R.id.item_select);
                holder.itemImageView = (ImageView) contentView.findViewById(R.id.item_image);
                holder.itemTitleView = (TextView) contentView.findViewById(R.id.item_title);
                holder.itemTipView = (TextView) contentView.findViewById(R.id.item_tip);
                holder.itemPriceView = (TextView) contentView.findViewById(R.id.item_price);
                holder.hdividerView = contentView.findViewById(R.id.hdivder_space);

                holder.vdividerView = contentView.findViewById(R.id.vdivider_space);
                holder.itemActionLayout = (LinearLayout) contentView.findViewById(R.id.item_action);
                holder.addToFavoriteView = (LinearLayout) contentView.findViewById(R.id.add_to_favorite);
                holder.addToCartView = (LinearLayout) contentView.findViewById(R.id.add_to_cart);
                convertView = contentView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ProductBasicInfo item = getItem(position);
            // 填充数据
            fillControllerData(holder, item);
            return convertView;
        }

        /**
         * Hides the checkbox, tip, price, vertical divider and favourite button, and shows only
         * the image, title and add-to-cart. Listeners are replaced on every bind, so a recycled
         * row acts on its current item.
         */
        private void fillControllerData(ViewHolder holder, final ProductBasicInfo item) {
            holder.itemSelectView.setVisibility(View.GONE);
            // Passes 125 to ImageUrlUtil to get the image URL to load for the thumbnail.
            String imageUrl = ImageUrlUtil.getImageUrl(item.getImageUrl(), 125);
            ImageLoaderUtil.displayImage(imageUrl, holder.itemImageView);
            holder.itemTitleView.setText(item.getTitle());
            holder.itemTipView.setVisibility(View.GONE);
            holder.itemPriceView.setVisibility(View.GONE);
            holder.itemContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengEventUtil.addEvent(mContext, R.string.event_id_view_product_detail, R.string.event_key_from,
                            R.string.event_value_order);
                    // Opens product detail with the item's code under the ItemNumber extra, not
                    // its numeric ID.
                    IntentUtil.deliverToNextActivity(mContext, ProductDetailActivity.class,
                            "com.bellelor.app.activity.product.ItemNumber", item.getCode());
                }
            });

            holder.addToCartView.setVisibility(View.VISIBLE);
            // Add-to-cart goes through the activity using the product's numeric ID.
            holder.addToCartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyProductsActivity) mContext).addToCart(item.getID());
                }
            });

            holder.vdividerView.setVisibility(View.GONE);
            // Hidden here, though it still gets a click listener below.
            holder.addToFavoriteView.setVisibility(View.GONE);
            holder.addToFavoriteView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Wraps the one product ID in an array, because the wish-list listener works
                    // on arrays.
                    final int[] items = { item.getID() };
                    final AddItems2WishListListener addItems2WishListListener = new AddItems2WishListListener(items);
                    addItems2WishListListener.setOnLoginedListener(new AddItems2WishListListener.OnLoginedListener() {
                        @Override
                        public void onLogined(CustomerInfo customerInfo, int[] items) {

                            // Shows one blocking dialog, then starts one task per ID. Every task
                            // dismisses the same dialog field when it finishes.
                            if (items.length > 0) {
                                mLoadingDialog = ProgressDialog.show(mContext, "", "请稍候...", false);
                                for (int i = 0; i < items.length; i++) {
                                    addItem2WishList(customerInfo, items[i]);
                                }
                            }
                        }
                    });
                    // Passes the listener to checkLogin with LoginActivity, and the wish-list add
                    // runs from onLogined.
                    CustomerAccountManager.getInstance().checkLogin((MyProductsActivity) mContext, LoginActivity.class,
                            addItems2WishListListener, null);
                }
            });
        }

        /**
         * Caches a row's child views so recycled rows skip findViewById. It is stored as the row's
         * tag.
         */
        private final class ViewHolder {
            public LinearLayout itemContentView;
            public CheckBox itemSelectView;
            public ImageView itemImageView;
            public TextView itemTitleView;
            public TextView itemTipView;
            public TextView itemPriceView;

            public View hdividerView;
            public View vdividerView;
            public LinearLayout itemActionLayout;
            public LinearLayout addToFavoriteView;
            public LinearLayout addToCartView;
        }
    }
}
