/*
 * Shows the signed-in customer's favorites list in a pull-to-refresh list that loads 20 items per
 * page through a resolver, which moves a shared page counter forward after each non-empty page.
 * Long-pressing a row highlights it and starts an action mode offering add to cart, an arrival
 * notice, delete, and a shortcut to the cart. Delete asks for confirmation, calls the service on a
 * background task, and removes the row locally only when the status is 1. The adapter's click
 * handlers and the action-mode callback coordinate through three fields: mSelectedFavoriteID,
 * mActionMode and mIsLongClick.
 */
package com.bellelor.app.activity.myaccount;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.listener.AddProductNotifyListener;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.AppConstant;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.framework.util.UMengEventUtil;
import com.bellelor.lib.Cart;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.content.CBCollectionResolver;
import com.bellelor.lib.content.CollectionStateObserver;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.myaccount.WishListInfo;
import com.bellelor.lib.entity.myaccount.WishListItemInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.PullToRefreshBase;
import com.bellelor.lib.widget.PullToRefreshListView;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public class MyFavorites extends BaseActivity {

    /**
     * Page size sent with every wish-list request.
     */
    private static final int PAGE_SIZE = 20;

    private PullToRefreshListView mListView;

    /**
     * Next page number to request. Pull-to-refresh resets it to 0, and the resolver moves it
     * forward only when a page came back with items.
     */
    private int mCurrentPageNumber;

    private FavoriteListAdapter mAdapter;

    /**
     * Loader shared by the first query, pull-to-refresh and the scroll listener, so all three read
     * and advance the same mCurrentPageNumber.
     */
    private CBCollectionResolver<WishListItemInfo> mResolver;

    /**
     * The action mode currently shown, or null when there is none. onDestroyActionMode sets it
     * back to null.
     */
    private ActionMode mActionMode;

    /**
     * ID of the long-pressed row, or -1 when nothing is selected. It is the ID passed to the cart
     * and delete actions, and it also decides which row is drawn highlighted.
     */
    private int mSelectedFavoriteID = -1;
    // Set while a long click replaces the action mode, so the selection survives its destruction
    private boolean mIsLongClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfavorites);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // When checkLogin returns false, setup stops here, so the resolver, adapter and list view
        // stay unset.
        if (!checkLogin(MyFavorites.this, MyFavorites.class)) {
            return;
        }

        mResolver = new CBCollectionResolver<WishListItemInfo>() {

            @Override
            public HasCollection<WishListItemInfo> query() throws IOException, ServiceException {
                // Asks for page mCurrentPageNumber of the current customer's list, PAGE_SIZE items
                // at a time.
                WishListInfo info = new MyAccountService().getWishListInfoList(
						CustomerAccountManager.getInstance().getCustomer().getId(), PAGE_SIZE,
                        mCurrentPageNumber);
                // The next page is the server's page number plus one. For example, a reply of page
                // 0 with 20 items sets the counter to 1. A null or empty reply leaves the counter
                // as it was.
                if (info != null && info.getWishListInfoList() != null && info.getWishListInfoList().size() > 0) {
                    mCurrentPageNumber = info.getPageInfo().getPageNumber() + 1;
                }
                return info;

            }

        };

        mAdapter = new FavoriteListAdapter(this);
        mListView = (PullToRefreshListView) findViewById(R.id.content);
        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.getRefreshableView().setEmptyView(getLayoutInflater().inflate(R.layout.myfavorites_empty, null));
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetListViewAndStartQueryAgain();
            }

            // Setting the counter back to 0 before the query makes a refresh start from the first
            // page instead of continuing after the last page loaded.
            private void resetListViewAndStartQueryAgain() {
                mCurrentPageNumber = 0;
                mAdapter.startQuery(mResolver, true);
            }

        });

        CollectionStateObserver observer = new CollectionStateObserver();
        observer.setActivity(this);
        observer.setAdapters(mAdapter);
        observer.setPullToRefreshView(mListView);

        // Starts loading the first page. The scroll listener receives the same adapter and
        // resolver so it can request further pages.
        mAdapter.startQuery(mResolver);
        mListView.setOnScrollListener(new NeweggDecoratedAdapter.ListScrollListener(mAdapter, mResolver));

        sendTechnicalPropertiesTag();

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.setVisible(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAdapter != null) {
            mAdapter.setVisible(false);
        }
    }

    @Override
    protected void onRestart() {
        // The null check covers the case where onCreate returned early after a failed login check.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing the mode here runs onDestroyActionMode, which clears the selection and redraws
        // the list.
        if (mActionMode != null)
            mActionMode.finish();
    }

    private void sendTechnicalPropertiesTag() {
        TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Https");

        techTag.setPageID("ADMyFavorite");
        techTag.setCategoryID("ADMyAccount");
        techTag.sendTagRequest();
    }

    /**
     * productID is the selected row's ID, taken from mSelectedFavoriteID. The task is built here
     * but runs only after the user confirms the dialog.
     */
    private void deleteFavorite(final int productID) {

        AsyncTask<Void, Void, CommonResultInfo> deleteFavoriteTask = new AsyncTask<Void, Void, CommonResultInfo>() {
            // Set on the background thread when the service call throws, and read in onPostExecute
            // on the UI thread.
            boolean hasError = false;

            @Override
            protected CommonResultInfo doInBackground(Void... params) {
                try {
                    return new MyAccountService().deleteProductWishList(
							CustomerAccountManager.getInstance().getCustomer().getId(), productID);
                } catch (JsonParseException | IOException | ServiceException e) {
                    hasError = true;
                }
                return null;
            }

            @Override
            protected void onPostExecute(CommonResultInfo result) {
                // An exception, a null result or status 0 all show the failure toast. Any status
                // other than 0 or 1 does nothing at all.
                if (hasError || (result == null) || result.getStatus() == AppConstant.STATUS_FAILURE) {
                    NeweggToast.show(MyFavorites.this, "删除失败");
                    return;
                }
                if (result.getStatus() == AppConstant.STATUS_SUCCESS) {
                    // Removes the first item whose ID matches. The break right after the remove
                    // stops the for-each loop before its iterator is advanced again, which would
                    // otherwise throw ConcurrentModificationException.
                    Collection<WishListItemInfo> items = mAdapter.getList();
                    boolean removed = false;
                    for (WishListItemInfo info : items) {
                        if (info.getID() == productID) {
                            items.remove(info);
                            removed = true;
                            break;
                        }
                    }
                    // If no item matches, the method stops here: no redraw, no success toast, and
                    // the action mode stays open.
                    if (!removed) {
                        return;
                    }
                    mAdapter.notifyDataSetChanged();
                    NeweggToast.show(MyFavorites.this, "删除成功");
                    // Closing the mode clears mSelectedFavoriteID through onDestroyActionMode,
                    // because mIsLongClick is false at this point.
                    if (mActionMode != null) {
                        mActionMode.finish();
                    }
                    UMengEventUtil.addEvent(MyFavorites.this, getString(R.string.event_id_delete_favorite));
                }
            }
        };

        // Only the confirm button runs the task; cancelling leaves it unexecuted. Each call builds
        // a new AsyncTask, so no task is executed more than once.
        DialogUtil.getConfirmAlertDialog(MyFavorites.this, "温馨提示", "确认删除选中的商品？", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
                deleteFavoriteTask.execute();
			}
		}).show();
    }

    /**
     * The success toast is shown before Cart.add runs, and the result of the add is not checked.
     */
    private void addProductToCart(int productId) {
        UMengEventUtil.addEvent(this, getString(R.string.event_id_add_to_cart), getString(R.string.event_key_from),
                getString(R.string.event_value_favorite));
        NeweggToast.show(this, "已经成功加入购物车");
        Cart.getInstance().addNormalItem(productId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        // Returns false for every item, including home, which still finishes the activity.
        return false;
    }

    private void sendTechnicalAddCart() {

        TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
        techTag.setPageID("ADAddCart");
        techTag.setCategoryID("ADMyFavorite");
        techTag.sendTagRequest();
    }

    private void sendTechnicalDeleteFavorite() {

        TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
        techTag.setPageID("ADDeleteFavorite");
        techTag.setCategoryID("ADMyFavorite");
        techTag.sendTagRequest();
    }

    private final class MyActionMode implements ActionMode.Callback {

        /**
         * The row this mode was opened for. When it is null, both the cart item and the
         * arrival-notice item stay hidden.
         */
        private WishListItemInfo mWishListItemInfo;

        public MyActionMode(WishListItemInfo wishListItemInfo) {
            this.mWishListItemInfo = wishListItemInfo;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            // Add to cart is shown only when the quantity for sale is above 0, and the arrival
            // notice only when it is 0 or less, so a non-null item always shows exactly one of the
            // two.
            menu.add("加入购物车").setIcon(R.drawable.ic_menu_addtocart)
                    .setVisible(mWishListItemInfo == null ? false : mWishListItemInfo.getQuantityForSale() > 0)
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Adds the selected ID only when a row is selected, but the add-cart
                            // tag is sent either way.
                            if (MyFavorites.this.mSelectedFavoriteID != -1) {
                                addProductToCart(MyFavorites.this.mSelectedFavoriteID);
                            }

                            sendTechnicalAddCart();

                            return true;
                        }
                    }).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add("加入到货通知").setIcon(R.drawable.ic_menu_arrivalnotice)
                    .setVisible(mWishListItemInfo != null && mWishListItemInfo.getQuantityForSale() <= 0)
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            if (MyFavorites.this.mSelectedFavoriteID != -1) {
                                final Bundle bundleNotify = new Bundle();
                                bundleNotify.putString("com.bellelor.app.activity.product.ItemNumber",
                                        mWishListItemInfo.getCode());
                                // Runs the login check with the Login screen. The listener gets
                                // the item's ID and the bundle carries the item code, so the
                                // notice can be registered once login succeeds.
                                CustomerAccountManager.getInstance().checkLogin(MyFavorites.this, Login.class,
                                        new AddProductNotifyListener(mWishListItemInfo.getID()), bundleNotify);

                                UMengEventUtil.addEvent(MyFavorites.this,
                                        getString(R.string.event_id_add_product_notify),
                                        getString(R.string.event_key_from),
                                        getString(R.string.event_value_favorite));
                            }

                            return true;
                        }
                    }).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add("删除").setIcon(R.drawable.ic_menu_trash)
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            if (MyFavorites.this.mSelectedFavoriteID != -1) {
                                deleteFavorite(MyFavorites.this.mSelectedFavoriteID);
                            }
                            sendTechnicalDeleteFavorite();
                            return true;
                        }
                    }).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            // The submenu holds one entry. onActionItemClicked recognises it by its title, so the
            // title here and the one compared there must stay identical.
            SubMenu subMenu = menu.addSubMenu("更多操作");
            subMenu.setIcon(R.drawable.ic_menu_more);
            subMenu.add("购物车");
            // getItem returns the submenu's own entry in the parent menu, and that entry is set to
            // always show as an action.
            MenuItem subMenuItem = subMenu.getItem();
            subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returns false because the menu is never changed after onCreateActionMode built it.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if ("购物车".equals(item.getTitle())) {
                startActivity(new Intent(MyFavorites.this, MyCartActivity.class));
            }
            return true;
        }

        /**
         * When a long press replaces a mode that is still open, this runs for the old mode while
         * mIsLongClick is true. The selection is then kept instead of reset to -1, and the
         * invalidate is skipped.
         */
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            if (!mIsLongClick) {
                MyFavorites.this.mSelectedFavoriteID = -1;
                mAdapter.notifyDataSetInvalidated();
            }
            // The onLongClick handler assigns the new mode to mActionMode only after
            // startActionMode returns, so clearing it here does not wipe out the new mode.
            mActionMode = null;
        }
    }

    private class FavoriteListAdapter extends NeweggDecoratedAdapter<WishListItemInfo> {
        public FavoriteListAdapter(Context context) {
            super(context);
        }

        /**
         * Error row whose retry button calls the adapter's retry.
         */
        @Override
        protected View newErrorView(Context context, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.list_item_error, parent, false);
            view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            });
            return view;
        }

        @Override
        protected View newLoadingView(Context context, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return layoutInflater.inflate(R.layout.list_item_loading, parent, false);
        }

        @Override
        protected View newNormalView(int position, View convertView, ViewGroup parent) {

            ViewHolderWishListInfoCell holder;
            // A recycled view is reused only if it carries a holder tag. Loading and error rows
            // are inflated without a tag, so recycling one of them here leads to a fresh inflate
            // instead of a failed cast.
            if ((convertView == null) || (convertView.getTag() == null)) {
                LayoutInflater layoutInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.myfavorites_list_cell, null);
                holder = new ViewHolderWishListInfoCell();
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.myfavorites_layout_item);
                holder.imageview = (ImageView) convertView.findViewById(R.id.myfavorites_singleitem_image);
                // The placeholder image is set only on a fresh inflate. A recycled row keeps its
                // previous image until displayImage replaces it.
                holder.imageview.setImageResource(R.drawable.loadingimg);
                holder.txtTitle = (TextView) convertView.findViewById(R.id.myfavorites_singleitem_title);
                holder.short_product = (TextView) convertView.findViewById(R.id.myfavorites_short_product);
                holder.price = (TextView) convertView.findViewById(R.id.myfavorites_singleitem_price_txt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderWishListInfoCell) convertView.getTag();
            }

            fillControllerData(holder, position);

            return convertView;
        }

        private void fillControllerData(final ViewHolderWishListInfoCell holder, int position) {

            final WishListItemInfo data = this.getItem(position);

            final String imageUrl = ImageUrlUtil.getImageUrl(data.getImageUrl(), 80);

            ImageLoaderUtil.displayImage(imageUrl, holder.imageview);
            holder.txtTitle.setText(data.getTitle());
            holder.price.setText(StringUtil.priceToString(data.getPrice().getCurrentPrice()));

            // The out-of-stock label appears when the quantity for sale is 0 or less, the same
            // test that chooses the arrival-notice action.
            if (data.getQuantityForSale() <= 0) {
                holder.short_product.setVisibility(View.VISIBLE);
            } else {
                holder.short_product.setVisibility(View.GONE);
            }

            // The background is reset to white first, because a recycled row may still carry the
            // highlight from another item. It turns orange again below only if this row is the
            // selected one.
            holder.layout.setBackgroundColor(getResources().getColor(R.color.white));

            if (MyFavorites.this.mSelectedFavoriteID == data.getID()) {
                holder.layout.setBackgroundColor(getResources().getColor(R.color.orange18));
            }

            // The listeners are attached again on every bind so that they capture this position's
            // data rather than that of the row the view last showed.
            holder.layout.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // The flag is set before startActionMode and cleared only after the redraw.
                    // This lets a replaced mode's destroy callback tell a long-press swap apart
                    // from a real dismissal.
                    MyFavorites.this.mIsLongClick = true;

                    MyFavorites.this.mActionMode = startActionMode(new MyActionMode(data));
                    MyFavorites.this.mSelectedFavoriteID = data.getID();
                    // The redraw moves the orange highlight to the newly selected row.
                    mAdapter.notifyDataSetChanged();
                    MyFavorites.this.mIsLongClick = false;

                    // The title is set only after the mode exists. Selection is always a single
                    // row.
                    MyFavorites.this.mActionMode.setTitle("选中1个");
                    return true;
                }

            });

            holder.layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // While a mode is open, a tap only closes it, which clears the selection. It
                    // does not open the product page.
                    if (MyFavorites.this.mActionMode != null) {
                        MyFavorites.this.mActionMode.finish();
                    } else {
                        // The row is highlighted at once as tap feedback. The next bind resets it
                        // to white unless the row is the selected one.
                        holder.layout.setBackgroundColor(getResources().getColor(R.color.orange18));
                        IntentUtil.deliverToNextActivity(mContext, ProductDetailActivity.class,
                                "com.bellelor.app.activity.product.baseinfo", data);
                    }
                }
            });

        }

		/**
		 * Caches the row's child views and is stored as the view's tag, so recycled rows skip the
		 * findViewById lookups.
		 */
		private final class ViewHolderWishListInfoCell {
            RelativeLayout layout;
            ImageView imageview;
            TextView txtTitle;
            TextView short_product;
            TextView price;
        }
    }
}
