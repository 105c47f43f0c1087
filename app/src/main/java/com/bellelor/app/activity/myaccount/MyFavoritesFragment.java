/*
 * Shows the signed-in customer's wish list as a paged pull-to-refresh list inside
 * MyProductsActivity, with an edit mode for choosing items and deleting them in one batch.
 * onCreateView must run first: it sets mContext and the Handler that the resolver uses to show or
 * hide the activity's edit menu item. onActivityCreated then builds the resolver, adapter and list
 * and starts the first query. The activity switches edit mode on through onPageLoaded and off
 * through onPageChanged. Checked item IDs collect in mSelectedItems, and each delete task records
 * its outcome in mDeleteItemResult until every selected ID has reported, after which the list
 * reloads.
 */
package com.bellelor.app.activity.myaccount;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseFragment;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.app.listener.DeleteItemsListener;
import com.bellelor.app.util.AppConstant;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.content.CBCollectionResolver;
import com.bellelor.lib.content.CollectionStateObserver;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.myaccount.WishListInfo;
import com.bellelor.lib.entity.myaccount.WishListItemInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.MyToast;
import com.bellelor.lib.widget.PullToRefreshBase;
import com.bellelor.lib.widget.PullToRefreshListView;

import java.io.IOException;
import java.util.HashMap;

public class MyFavoritesFragment extends BaseFragment implements MyProductsActivity.OnPageSelectListener {
	/**
	 * Number of items asked for in each wish-list request.
	 */
	private static final int PAGE_SIZE = 20;

	private MyProductsActivity mContext;
	private View mContainerView;
	private PullToRefreshListView mListView;
	private MyAdapter mAdapter;

	/**
	 * Page number for the next request: the resolver resets it to 0 while the adapter has no rows,
	 * and moves it forward only when a response holds items.
	 */
	private int mCurrentPageNumber = 0;
	private CBCollectionResolver<WishListItemInfo> mResolver;

	private ActionMode mActionMode;
	/**
	 * Read by fillControllerData for every row; true shows the checkboxes and turns off the row's
	 * own click.
	 */
	private boolean mIsInEditMode;
	private ProgressDialog mLoadingDialog;

	/**
	 * Each message carries a Boolean in obj, which is passed to refreshPageMenu.
	 */
	private Handler mHandler;
	/**
	 * Keys are checked item IDs and only the keys are used; unchecking removes the key, so every
	 * stored value is true.
	 */
	private HashMap<Integer, Boolean> mSelectedItems = new HashMap<Integer, Boolean>();
	/**
	 * Holds one entry per finished delete task, true only when the service returned
	 * STATUS_SUCCESS; the batch counts as done once its size equals the number of selected IDs.
	 */
	private HashMap<Integer, Boolean> mDeleteItemResult = new HashMap<Integer, Boolean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = ((MyProductsActivity) getActivity());
		// Hides the edit menu item until a query reports data.
		refreshPageMenu(false);

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// The resolver puts a boolean in every message it sends, so this cast holds for
				// those messages.
				boolean isVisible = (Boolean)msg.obj;
				refreshPageMenu(isVisible);
			}
		};

		mContainerView = inflater.inflate(R.layout.my_products_content, container, false);
		return mContainerView;
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);

		// getActivity is null while the fragment is detached, and getString needs an attached
		// fragment, so tracking only runs when both conditions hold.
		if (menuVisible && this.getActivity() != null) {
			UMengEventUtil.addEvent(this.getActivity(), R.string.event_id_myproduct_wishlist);
			OMUtil.trackState( this.getString(R.string.om_state_my_account_wishlist),
                    this.getString(R.string.om_page_type_account_management),
                    this.getString(R.string.om_page_type_account_management),
                    this.getString(R.string.om_state_my_account),
                    this.getString(R.string.om_state_my_account),
                    null);

		}
	}

	@Override
	public void onResume() {
		super.onResume();

		UMengEventUtil.addEvent(this.getActivity(), R.string.event_id_myproduct_wishlist);

		// The edit menu item is shown only when the adapter reports rows; before the adapter
		// exists it stays hidden.
		if (mAdapter != null) {
			mAdapter.setVisible(true);
			mAdapter.notifyDataSetChanged();

			if (mAdapter.getCount() > 0) {
				refreshPageMenu(true);
			}
			else {
				refreshPageMenu(false);
			}
		}
		else {
			refreshPageMenu(false);
		}
	}

	/**
	 * Stores the flag on the activity, then invalidates the options menu so the activity rebuilds
	 * it with the new flag.
	 */
	private void refreshPageMenu(boolean isVisible) {
		mContext.setIsFavoritesEditItemVisible(isVisible);
		mContext.invalidateOptionsMenu();
	}

	/**
	 * Clears the selection and any delete results and leaves edit mode; notifying the adapter
	 * rebinds the rows so the checkboxes are hidden and unchecked.
	 */
	private void refreshPage() {
		mSelectedItems.clear();
		mDeleteItemResult.clear();
		mIsInEditMode = false;

		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mContext.setFavoritesPageSelectListener(this);
		refreshPageMenu(false);

		mResolver = new CBCollectionResolver<WishListItemInfo>() {
			@Override
			public HasCollection<WishListItemInfo> query() throws IOException, ServiceException {
				// The edit menu item is hidden for the whole request and comes back only through
				// msgShow below.
				Message msgHide = new Message();
				msgHide.obj = false;
				mHandler.sendMessage(msgHide);

				// An empty adapter means a first load or a reload after clear, so paging starts
				// again at 0.
				if(mAdapter == null || ((mAdapter != null) && (mAdapter.getCount() == 0)))
					mCurrentPageNumber = 0;

				// Slot 0 belongs to this fragment's requests; a placeholder with hasData false and
				// time 0 is saved under the new id before the network call, and the same id is
				// overwritten with the real outcome afterwards.
				int id = mContext.makeRequestId(0);
				MyProductsActivity.MyRequest requestBefore = mContext. new MyRequest();
				requestBefore.id = id;
				requestBefore.hasData = false;
				requestBefore.time = 0;
				mContext.saveRequest(0, id, requestBefore);

				MyAccountService service = new MyAccountService();
				WishListInfo wishListInfo = service.getWishListInfoList(CustomerAccountManager.getInstance()
						.getCustomer().getId(), PAGE_SIZE, mCurrentPageNumber);

				// Example: a response with page number 2 and some items makes the next request ask
				// for page 3. An empty or null page leaves the counter unchanged.
				if (wishListInfo != null && wishListInfo.getWishListInfoList() != null
						&& wishListInfo.getWishListInfoList().size() > 0)
					mCurrentPageNumber = wishListInfo.getPageInfo().getPageNumber() + 1;

				// && binds tighter than ||, so this is true if the adapter already has rows or if
				// this response brought items.
				boolean hasData = mAdapter != null && mAdapter.getCount() > 0
						|| wishListInfo != null && wishListInfo.getWishListInfoList() != null
							&& wishListInfo.getWishListInfoList().size() > 0;

				MyProductsActivity.MyRequest requestAfter = mContext. new MyRequest();
				requestAfter.id = id;
				requestAfter.hasData = hasData;
				requestAfter.time = System.currentTimeMillis();
				mContext.saveRequest(0, id, requestAfter);

				// The menu item is shown again only when the activity reports slot 0's latest task
				// as complete; otherwise it stays hidden.
				if (mContext.isLatestTaskComplete(0)) {
					Message msgShow = new Message();
					msgShow.obj = true;
					mHandler.sendMessage(msgShow);
				}

				return wishListInfo;
			}
		};

		mAdapter = new MyAdapter(mContext);
		mAdapter.setOnRetryListener(new NeweggDecoratedAdapter.OnRetryListener() {
			@Override
			public void onRetry() {
				// Retrying clears the activity's slot-0 request record.
				mContext.resetRequestCache(0);
			}
		});

		mListView = (PullToRefreshListView) mContainerView.findViewById(R.id.content);
		mListView.getRefreshableView().setAdapter(mAdapter);
		mListView.setEmptyView(mContext.getLayoutInflater().inflate(R.layout.myfavorites_empty, null));
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				resetListViewAndStartQueryAgain();
			}

			// Pull-to-refresh goes back to page 0, hides the menu item, drops the selection and
			// edit mode, closes the action mode and forces a new query with true.
			private void resetListViewAndStartQueryAgain() {
				mCurrentPageNumber = 0;
				refreshPageMenu(false);
				refreshPage();
				closeActionMode();

				if (mAdapter != null && mResolver != null) {
					mAdapter.startQuery(mResolver, true);
				}
			}
		});

		// The scroll listener gets the same adapter and resolver, so any further loads go through
		// the same page counter.
		mListView.setOnScrollListener(new NeweggDecoratedAdapter.ListScrollListener(mAdapter, mResolver));

		CollectionStateObserver stateObserver = new CollectionStateObserver();
		stateObserver.setView(mContainerView, R.id.content);
		stateObserver.setAdapters(mAdapter);
		stateObserver.showContent();
		stateObserver.setPullToRefreshView(mListView);

		// mResolver was assigned above, so the first query always has a resolver.
		mAdapter.startQuery(mResolver);
		mAdapter.setVisible(true);
	}

	/**
	 * Any open action mode is finished first, so only one is open at a time; the title shows how
	 * many items are checked.
	 */
	private void showActionMode() {
		closeActionMode();
		mActionMode = mContext.startActionMode(new MyActionMode());

		mActionMode.setTitle("选中" + mSelectedItems.size() + "个");
		mActionMode.invalidate();
	}

	private void closeActionMode() {
		if (null != mActionMode) {
			mActionMode.finish();
			mActionMode = null;
		}
	}

	/**
	 * Converts the selected ID keys to strings. HashMap key order is not defined, so the order of
	 * the array is not fixed. An empty selection gives an empty array.
	 */
	private String[] getCheckedIdArray() {
		Integer[] sourcerIds = new Integer[mSelectedItems.size()];
		mSelectedItems.keySet().toArray(sourcerIds);

		String[] finalStrings = new String[mSelectedItems.size()];
		for (int i = 0; i < finalStrings.length; i++) {
			finalStrings[i] = String.valueOf(sourcerIds[i]);
		}

		return finalStrings;
	}

	/**
	 * Starts one background task per ID. Any parse, IO or service exception is printed, and null
	 * is returned, which the result handler records as a failure.
	 */
	private void deleteItem(final CustomerInfo customerInfo, final int itemid) {
		AsyncTask<Void, Void, CommonResultInfo> task = new AsyncTask<Void, Void, CommonResultInfo>() {
			@Override
			protected CommonResultInfo doInBackground(Void... params) {

				try {
					MyAccountService myAccountService = new MyAccountService();
					return myAccountService.deleteProductWishList(customerInfo.getId(), itemid);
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
				// Example: with three items selected, the tasks may finish in any order; only the
				// third result makes the sizes equal (3 == 3), and that call closes the dialog,
				// shows the toast and reloads.
				mDeleteItemResult.put(itemid, result != null && result.getStatus() == AppConstant.STATUS_SUCCESS);
				if (getCheckedIdArray().length == mDeleteItemResult.size()) {
					// Exceptions from dismissing the dialog or closing the action mode are
					// ignored, so the toast and reload still run.
					try {
						if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
							mLoadingDialog.dismiss();
						}

						closeActionMode();
					} catch (Exception e) {
					}

					// A single false result picks the partial-failure toast; otherwise the success
					// toast is shown.
					if (mDeleteItemResult.containsValue(false)) {
						MyToast.show(NeweggApp.instace(), "部分商品删除失败，请重试");
					} else {
						MyToast.show(NeweggApp.instace(), "已成功删除收藏的商品");
					}

					// After clear() the adapter has no rows, and the resolver sets the page back
					// to 0 whenever the adapter reports no rows.
					mCurrentPageNumber = 1;
					mAdapter.clear();

					if (mAdapter != null && mResolver != null) {
						mAdapter.startQuery(mResolver, true);
					}
				}
			}
		};

		execute(task);
	}

	/**
	 * List adapter for wish-list rows. The base class supplies loading and error rows, and the
	 * normal rows are built here from WishListItemInfo.
	 */
	private class MyAdapter extends NeweggDecoratedAdapter<WishListItemInfo> {
		private Context mContext;
		private LayoutInflater mLayoutInflater;

		public MyAdapter(Context context) {
			super(context);
			this.mContext = context;
			this.mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		protected View newErrorView(Context context, ViewGroup root) {
			LayoutInflater layoutInflater = (LayoutInflater) this.mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.list_item_error, root, false /* attachToRoot */);
			view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					retry();
				}
			});

			return view;
		}

		@Override
		protected View newLoadingView(Context context, ViewGroup root) {
			LayoutInflater layoutInflater = (LayoutInflater) this.mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.list_item_loading, root, false /* attachToRoot */);
			return view;
		}

		@Override
		protected View newNormalView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;

			// A recycled view without a tag has no ViewHolder, so a fresh item layout is inflated
			// instead of reusing it.
			if (convertView == null || (convertView != null && convertView.getTag() == null)) {
				viewHolder = new ViewHolder();

				convertView = mLayoutInflater.inflate(R.layout.my_products_content_item, null /* root */);
				viewHolder.itemContentView = (LinearLayout) convertView.findViewById(R.id.item_content);
				viewHolder.itemSelectView = (CheckBox) convertView.findViewById(R.id.item_select);
				viewHolder.itemImageView = (ImageView) convertView.findViewById(R.id.item_image);
				viewHolder.itemTitleView = (TextView) convertView.findViewById(R.id.item_title);
				viewHolder.itemTipView = (TextView) convertView.findViewById(R.id.item_tip);
				viewHolder.itemPriceView = (TextView) convertView.findViewById(R.id.item_price);
				viewHolder.itemActionLayout = (LinearLayout) convertView.findViewById(R.id.item_action);
				viewHolder.addToFavoriteView = (LinearLayout) convertView.findViewById(R.id.add_to_favorite);
				viewHolder.hdividerView = convertView.findViewById(R.id.hdivder_space);
				viewHolder.vdividerView = convertView.findViewById(R.id.vdivider_space);
				viewHolder.addToCartView = (LinearLayout) convertView.findViewById(R.id.add_to_cart);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			WishListItemInfo item = getItem(position);
			fillControllerData(viewHolder, item);

			return convertView;
		}

		/**
		 * Binds one row. The checkbox listener is installed before setChecked, so the callback
		 * that setChecked may fire acts on this row's ID and matches the map, leaving it
		 * unchanged. Done in the other order, the previous row's listener would add or remove that
		 * row's ID.
		 */
		private void fillControllerData(ViewHolder viewHolder, final WishListItemInfo item) {
			viewHolder.itemSelectView.setVisibility(mIsInEditMode ? View.VISIBLE : View.GONE);
			viewHolder.itemSelectView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					if (isChecked) {
						mSelectedItems.put(item.getID(), isChecked);
					} else {
						mSelectedItems.remove(item.getID());
					}

					if (mActionMode != null) {
						mActionMode.setTitle("选中" + mSelectedItems.size() + "个");
					}
				}
			});
			viewHolder.itemSelectView.setChecked(!mSelectedItems.isEmpty() && mSelectedItems.containsKey(item.getID()));

			String sizedImageUrl = ImageUrlUtil.getImageUrl(item.getImageUrl(), 125);
			ImageLoaderUtil.displayImage(sizedImageUrl, viewHolder.itemImageView);
			viewHolder.itemTitleView.setText(item.getTitle());

			viewHolder.itemTipView.setVisibility(View.VISIBLE);
			// Each listed message type sets its own label and background colour, and types 2 and 3
			// share one; any other value hides the tip view.
			switch (item.getMessageType()) {
				case 0: {
					viewHolder.itemTipView.setText("降价了");
					viewHolder.itemTipView.setBackgroundColor(Color.parseColor("#3686D1"));
					break;
				}
				case 1: {
					viewHolder.itemTipView.setText("到货了");
					viewHolder.itemTipView.setBackgroundColor(Color.parseColor("#79A937"));
					break;
				}
				case 2:
				case 3: {
					viewHolder.itemTipView.setText("库存紧张");
					viewHolder.itemTipView.setBackgroundColor(Color.parseColor("#F97A0B"));
					break;
				}
				case 4: {
					viewHolder.itemTipView.setText("已经售完");
					viewHolder.itemTipView.setBackgroundColor(Color.parseColor("#B9B9B9"));
					break;
				}
				case 5: {
					viewHolder.itemTipView.setText("不再销售");
					viewHolder.itemTipView.setBackgroundColor(Color.parseColor("#B9B9B9"));
					break;
				}
				default: {
					viewHolder.itemTipView.setVisibility(View.GONE);
					break;
				}
			}

			viewHolder.itemPriceView.setText(StringUtil.priceToString(item.getPriceInfo().getCurrentPrice()));

			// In edit mode the row content cannot be clicked or focused, so taps do not open the
			// product detail.
			viewHolder.itemContentView.setClickable(!mIsInEditMode);
			viewHolder.itemContentView.setFocusable(!mIsInEditMode);
			viewHolder.itemContentView.setEnabled(mIsInEditMode ? false : true);
			viewHolder.itemContentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UMengEventUtil.addEvent( mContext, R.string.event_id_view_product_detail,
                            R.string.event_key_from, R.string.event_value_favorite);

					((MyProductsActivity) mContext).gotoDetail(item.getCode());
				}
			});

			// Add-to-cart is shown only when some quantity is for sale and the message type is
			// neither 4 nor 5. For example, quantity 3 with type 4 keeps it hidden.
			viewHolder.addToCartView.setVisibility(item.getQuantityForSale() > 0
					&& item.getMessageType() != 4
					&& item.getMessageType() != 5 ? View.VISIBLE : View.GONE);
			viewHolder.addToCartView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UMengEventUtil.addEvent( mContext, R.string.event_id_add_to_cart,
                            R.string.event_key_from, R.string.event_value_favorite);

					((MyProductsActivity) mContext).addToCart(item.getID());
				}
			});

			// The horizontal divider depends only on the quantity for sale, unlike the add-to-cart
			// button.
			viewHolder.hdividerView.setVisibility(item.getQuantityForSale() > 0 ? View.VISIBLE : View.GONE);
			viewHolder.vdividerView.setVisibility(View.GONE);
			viewHolder.addToFavoriteView.setVisibility(View.GONE);
		}

		private final class ViewHolder {
			LinearLayout itemContentView;
			CheckBox itemSelectView;
			ImageView itemImageView;
			TextView itemTitleView;
			TextView itemTipView;
			TextView itemPriceView;
			LinearLayout itemActionLayout;
			LinearLayout addToFavoriteView;
			View hdividerView;
			View vdividerView;
			LinearLayout addToCartView;
		}
	}

	/**
	 * Action-mode callbacks for edit mode. Destroying the mode, whether by the user or by
	 * closeActionMode, calls refreshPage, which ends edit mode and clears the selection.
	 */
	private class MyActionMode implements ActionMode.Callback {

		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			mContext.getSupportMenuInflater().inflate(R.menu.my_products_selected, menu);
			return true;
		}

		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return true;
		}

		public void onDestroyActionMode(ActionMode mode) {
			refreshPage();
		}

		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {
				// Delete with nothing checked only shows a toast; otherwise it records an event
				// and asks for confirmation.
				case R.id.menu_item_delete: {
					if (mSelectedItems.size() > 0) {
						UMengEventUtil.addEvent(MyFavoritesFragment.this.getActivity(),R.string.event_id_delete_favorite);
						this.deleteItems();
					} else {
						MyToast.show(mContext, "请选择要删除的商品");
					}

					break;
				}
			}

			// Returns false for every item, including delete.
			return false;
		}

		/**
		 * After confirmation, DeleteItemsListener receives the checked IDs and the login check
		 * runs. onLogined shows a progress dialog and then starts one delete task per ID, and
		 * those tasks close the dialog when the batch is done.
		 */
		private void deleteItems() {
			if (mSelectedItems.size() > 0) {
				DialogUtil.getConfirmAlertDialog(mContext, "温馨提示", "确认删除选中的商品？",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DeleteItemsListener listener = new DeleteItemsListener(getCheckedIdArray());
							listener.setOnLoginedListener(new DeleteItemsListener.OnLoginedListener() {
								@Override
								public void onLogined(CustomerInfo customerInfo, String[] productIds) {
									if (productIds.length > 0) {
										mLoadingDialog = ProgressDialog.show(mContext, "", "请稍候...", false);

										for (int i = 0; i < productIds.length; i++) {
											// The IDs came from Integer keys in getCheckedIdArray,
											// so each one converts back to an int.
											deleteItem(customerInfo, Integer.parseInt(productIds[i]));
										}
									}
								}
							});

							CustomerAccountManager.getInstance().checkLogin(mContext, LoginActivity.class,
								listener, null);
						}
					}).show();
			}
		}
	}

	/**
	 * The flag is set after showActionMode because finishing an earlier action mode runs
	 * refreshPage, which clears it. The rebind then shows the checkboxes.
	 */
	@Override
	public void onPageLoaded() {
		showActionMode();
		mIsInEditMode = true;
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	// 改变页面
	@Override
	public void onPageChanged() {
		// refreshPage also runs here because no action mode may be open, and then there is no
		// destroy callback to reset the state.
		closeActionMode();
		refreshPage();
	}
}
