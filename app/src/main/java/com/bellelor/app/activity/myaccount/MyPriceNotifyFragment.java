/*
 * Shows the signed-in customer's price-alert products as a paged, pull-to-refresh list inside
 * MyProductsActivity. From the list the user can open a product, add it to the cart, or select
 * several items in an action mode and delete them. onActivityCreated builds a resolver that
 * fetches one page at a time from MyAccountService. The adapter drives that resolver on the first
 * load, on pull-to-refresh and on scroll. The resolver also logs each request with the activity
 * under key 2 and posts Boolean messages to mHandler, which shows or hides the activity's edit
 * menu item. onCreateView must run first, because onActivityCreated uses mContainerView and the
 * resolver uses mHandler.
 */
package com.bellelor.app.activity.myaccount;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.bellelor.app.listener.AddItems2WishListListener;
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
import com.bellelor.lib.entity.myaccount.ProductPriceNotifyInfo;
import com.bellelor.lib.entity.myaccount.ProductPriceNotifyItemInfo;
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
import java.util.List;

public class MyPriceNotifyFragment extends BaseFragment implements MyProductsActivity.OnPageSelectListener {
	/**
	 * Number of items requested per page from the price-alert service.
	 */
	private static final int PAGE_SIZE = 20;

	private PullToRefreshListView mListView;
	
	private ActionMode mActionMode;
	
	private MyAdapter mAdapter;

	private View mContainerView;
	/**
	 * One-based number of the next page to request. It is reset to 1 on refresh, after a delete
	 * batch, and whenever the adapter is empty.
	 */
	private int mCurrentPageNumber = 1;
	private ProgressDialog mLoadingDialog;

	private MyProductsActivity mContext;
	/**
	 * Keys are the IDs of checked items. Only key presence matters, because unchecking removes the
	 * key instead of storing false.
	 */
	private HashMap<Integer, Boolean> mSelectedItems = new HashMap<Integer, Boolean>();
	/**
	 * Holds the success flag for each item ID in the current delete batch. The batch counts as
	 * finished when this map is as large as mSelectedItems.
	 */
	private HashMap<Integer, Boolean> mDeleteItemResult = new HashMap<Integer, Boolean>();
	/**
	 * When true, rows show their checkboxes and the row content stops responding to taps.
	 */
	private boolean mIsInEditMode;
	private CBCollectionResolver<ProductPriceNotifyItemInfo> mResolver;
	private Handler mHandler;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		// The fragment assumes its host is MyProductsActivity; any other host throws
		// ClassCastException here.
		mContext = (MyProductsActivity)getActivity(); 
		refreshPageMenu(false);
		
		// The Handler is created in onCreateView on the main thread, so messages posted from the
		// resolver's query are handled on the main thread, where the options menu can be
		// invalidated.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A message object of false hides the edit item and true shows it.
				boolean complete = (Boolean)msg.obj;
				refreshPageMenu(complete);
			}
		};
		
        mContainerView = inflater.inflate(R.layout.my_products_content, container, false);
        return mContainerView;
    }

	@Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // setMenuVisibility can be called while the fragment is detached, so the null check keeps
        // tracking to times when an activity exists.
        if (menuVisible && getActivity() != null) {
        	UMengEventUtil.addEvent(getActivity(), R.string.event_id_myproduct_pricealert);
        	OMUtil.trackState(getString(R.string.om_state_my_account_discount), getString(R.string.om_page_type_account_management), getString(R.string.om_page_type_account_management), getString(R.string.om_state_my_account), getString(R.string.om_state_my_account), null);
        }
    }
	
	
	@Override
    public void onResume() {
    	super.onResume();
    	if (mAdapter != null) {
    		mAdapter.setVisible(true);
    		mAdapter.notifyDataSetChanged();
    		// The edit item is offered only when there are rows to select.
    		if (mAdapter.getCount() > 0) {
    			refreshPageMenu(true);
    		} else {
    			refreshPageMenu(false);
    		}
    		
    	} else {
    		refreshPageMenu(false);
    	}
    }
	
	/**
	 * Stores the flag on the activity and then invalidates the options menu so the activity
	 * rebuilds it with the new value.
	 */
	private void refreshPageMenu(boolean isVisible) {
		mContext.setIsPriceNotifyEditItemVisible(isVisible);
		mContext.invalidateOptionsMenu();
	}
	
	/**
	 * Leaves edit mode and clears the selection and the delete results. The redraw then hides
	 * every checkbox.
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

		// Registers with the activity so onPageLoaded and onPageChanged are called back for this
		// page.
		mContext.setPriceNotifyPageSelectListener(this);
		refreshPageMenu(false);
		mResolver = new CBCollectionResolver<ProductPriceNotifyItemInfo>() {

			@Override
			public HasCollection<ProductPriceNotifyItemInfo> query()
					throws IOException, ServiceException {

				// Hides the edit item while a query is in flight.
				Message msgHide = new Message();
				msgHide.obj = false;
				mHandler.sendMessage(msgHide);
				
				// An empty adapter means a first load or a list just cleared, so paging restarts
				// at page 1.
				if (mAdapter == null || (mAdapter != null && mAdapter.getCount() == 0)) {
					mCurrentPageNumber = 1;
				}
				
				// Key 2 is the one this fragment uses for makeRequestId, saveRequest,
				// isLatestTaskComplete and resetRequestCache.
				int id = mContext.makeRequestId(2);
				
				// Before the call, the request is saved with hasData false and time 0. The same id
				// is saved again with real values after the call.
				MyProductsActivity.MyRequest requestBefore = mContext.new MyRequest();
				requestBefore.id = id;
				requestBefore.hasData = false;
				requestBefore.time = 0;
				
				mContext.saveRequest(2, id, requestBefore);
				
				ProductPriceNotifyInfo info = new MyAccountService()
				.getProductPriceNotifyList(CustomerAccountManager.getInstance()
								.getCustomer().getId(), PAGE_SIZE,
						mCurrentPageNumber);

				// The page number advances only when the page has items. For example, page 1
				// returning 20 items makes the next request page 2, while an empty page keeps the
				// number unchanged.
				if (info != null && info.getProductNotifyList() != null && info.getProductNotifyList().size() > 0) {
					mCurrentPageNumber = info.getPageInfo().getPageNumber() + 1;
				}
				
				boolean hasData = false;
				// hasData is true if rows were already shown or if this page brought new ones.
				if ((mAdapter != null && mAdapter.getCount() > 0) || (info != null && info.getProductNotifyList() != null && info.getProductNotifyList().size() > 0)) {
					hasData = true;
				}
				
				MyProductsActivity.MyRequest requestAfter = mContext.new MyRequest();
				requestAfter.id = id;
				requestAfter.hasData = hasData;
				requestAfter.time = System.currentTimeMillis();
				
				mContext.saveRequest(2, id, requestAfter);
				// The edit item is shown again only when the activity reports that the latest task
				// for key 2 is complete. Otherwise it stays hidden until a later query posts true.
				if (mContext.isLatestTaskComplete(2)) {
					Message msgShow = new Message();
					msgShow.obj = true;
					mHandler.sendMessage(msgShow);
				}
				
				// May be null; the adapter receives it as is.
				return info;
			}

		};

		mAdapter = new MyAdapter(mContext);

		mAdapter.setOnRetryListener(new NeweggDecoratedAdapter.OnRetryListener() {

			@Override
			public void onRetry() {
				// Retry only resets the activity's request cache for key 2.
				mContext.resetRequestCache(2);
			}

		});

		mListView = (PullToRefreshListView) mContainerView
				.findViewById(R.id.content);
		mListView.getRefreshableView().setAdapter(mAdapter);
		mListView.setEmptyView(mContext.getLayoutInflater().inflate(R.layout.mypricenotify_empty, null));
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				resetListViewAndStartQueryAgain();
			}

			// Resets paging, selection and the action mode first, then forces a new query with
			// true so the list reloads from page 1.
			private void resetListViewAndStartQueryAgain() {
				mCurrentPageNumber = 1;
				refreshPageMenu(false);
				refreshPage();
				closeActionMode();
				if (mAdapter != null && mResolver != null) {
					mAdapter.startQuery(mResolver, true);
				}
			}

		});

		// The scroll listener uses the same resolver to fetch further pages, so all loads share
		// mCurrentPageNumber.
		mListView.setOnScrollListener(new NeweggDecoratedAdapter.ListScrollListener(mAdapter,
				mResolver));

		// Links the container's content view and pull-to-refresh view to the adapter's state.
		CollectionStateObserver observer = new CollectionStateObserver();

		observer.setView(mContainerView, R.id.content);
		observer.setAdapters(mAdapter);
		observer.showContent();

		observer.setPullToRefreshView(mListView);

		mAdapter.startQuery(mResolver);
		mAdapter.setVisible(true);
    }
	
	/**
	 * Closes any open action mode first so that only one is active. The title shows the current
	 * number of selected items.
	 */
	private void showActionMode() {
		closeActionMode();
		mActionMode = this.mContext.startActionMode(new MyActionMode());
		mActionMode.setTitle("选中" + mSelectedItems.size() + "个");
		mActionMode.invalidate(); 
	}
	
	private void closeActionMode() {
		if (mActionMode != null) {
			mActionMode.finish();
			mActionMode = null;
		}
	}
	
	/**
	 * Turns the selected IDs into strings in HashMap iteration order. An empty selection gives an
	 * empty array.
	 */
	private String[] getCheckedIdArray() {
		Integer[] array = new Integer[mSelectedItems.size()];
		mSelectedItems.keySet().toArray(array);
		String[] finalStrings = new String[mSelectedItems.size()];
		for (int i = 0; i < finalStrings.length; i++) {
			finalStrings[i] = String.valueOf(array[i]);
		}
		return finalStrings;
	}
	
	/**
	 * Sends one delete request per item ID. JSON, I/O and service exceptions are logged and return
	 * null, which onPostExecute records as a failure.
	 */
	private void deleteItem(final CustomerInfo customerInfo, final int itemid) {
		AsyncTask<Void, Void, CommonResultInfo> task = new AsyncTask<Void, Void, CommonResultInfo>() {

			@Override
			protected CommonResultInfo doInBackground(Void... params) {
				try {
					return new MyAccountService().deleteProductPriceNotifyInfo(
							customerInfo.getId(), itemid);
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
				// Success means a non-null result whose status equals STATUS_SUCCESS.
				mDeleteItemResult.put(itemid, result != null && result.getStatus() == AppConstant.STATUS_SUCCESS);
				// For example, with 3 items selected the batch finishes on the third callback,
				// when both sizes are 3, whatever order the callbacks arrive in.
				if (getCheckedIdArray().length == mDeleteItemResult.size()) {
					try {
						if (mLoadingDialog != null && mLoadingDialog.isShowing())
							mLoadingDialog.dismiss();

						closeActionMode();
					} catch (Exception e) {
					}
					// One summary toast is shown for the whole batch: the failure text if any ID
					// failed, the success text otherwise.
					MyToast.show(NeweggApp.instace(), mDeleteItemResult.containsValue(false) ? "删除降价通知的商品失败" : "已成功删除降价通知的商品");
					// The list is cleared and reloaded from page 1, so deleted rows disappear
					// without the adapter removing them one by one.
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
	 * Sends one add-to-wishlist request for the item ID; exceptions are logged and give null. When
	 * the call returns, it dismisses the shared loading dialog.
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
				try {
					if (mLoadingDialog != null && mLoadingDialog.isShowing())
						mLoadingDialog.dismiss();
				} catch (Exception e) {
				}
				MyToast.show(NeweggApp.instace(), "已成功添加到收藏夹");
			}
		};
		execute(task);
	}

	/**
	 * Called back by the activity to enter edit mode: the action mode opens and a redraw shows the
	 * checkboxes.
	 */
	@Override
	public void onPageLoaded() {
		showActionMode();
		mIsInEditMode = true;
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Called back by the activity to leave edit mode, closing the action mode and clearing the
	 * selection.
	 */
	@Override
	public void onPageChanged() {
		closeActionMode();
		refreshPage();
	}

	/**
	 * Supplies item rows and also the error and loading rows used by the base adapter.
	 */
	class MyAdapter extends NeweggDecoratedAdapter<ProductPriceNotifyItemInfo> {

		/**
		 * This field hides the fragment's mContext, so code inside the adapter sees a plain
		 * Context and must cast it to reach MyProductsActivity methods.
		 */
		private Context mContext;
		private LayoutInflater mLayoutInflater;

		public MyAdapter(Context context) {
			super(context);
			mContext = context;
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		/**
		 * Both remove methods change the backing list without notifying, so callers must refresh
		 * the view themselves.
		 */
		public void removeItem(ProductPriceNotifyItemInfo item) {
			this.getList().remove(item);
		}
		
		public void removeItems(List<ProductPriceNotifyItemInfo> items) {
			this.getList().removeAll(items);
		}
		
		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			LayoutInflater i = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = i.inflate(R.layout.list_item_error, parent, false);

			view.findViewById(R.id.retry).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Hands the retry to the base adapter's retry().
							retry();
						}
					});

			return view;
		}

		@Override
		protected View newLoadingView(Context context, ViewGroup parent) {
			LayoutInflater i = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = i.inflate(R.layout.list_item_loading, parent, false);
			return view;
		}

		@Override
		protected View newNormalView(int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder = null;
			// Only views that carry a holder tag are reused; the error and loading rows do not.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.my_products_content_item, null);

				holder.itemContentView = (LinearLayout) convertView
						.findViewById(R.id.item_content);
				holder.itemSelectView = (CheckBox) convertView
						.findViewById(R.id.item_select);
				holder.itemImageView = (ImageView) convertView
						.findViewById(R.id.item_image);

				holder.itemTitleView = (TextView) convertView
						.findViewById(R.id.item_title);
				holder.itemTipView = (TextView) convertView
						.findViewById(R.id.item_tip);
				holder.itemPriceView = (TextView) convertView
						.findViewById(R.id.item_price);

				holder.itemActionLayout = (LinearLayout) convertView
						.findViewById(R.id.item_action);
				holder.vdividerView = convertView
						.findViewById(R.id.vdivider_space);
				holder.addToFavoriteView = (LinearLayout) convertView
						.findViewById(R.id.add_to_favorite);
				holder.addToCartView = (LinearLayout) convertView
						.findViewById(R.id.add_to_cart);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ProductPriceNotifyItemInfo item = getItem(position);
			fillControllerData(holder, item);
			return convertView;
		}

		private final class ViewHolder {
			LinearLayout itemContentView;
			CheckBox itemSelectView;
			ImageView itemImageView;
			TextView itemTitleView;
			TextView itemTipView;
			TextView itemPriceView;
			LinearLayout itemActionLayout;
			View vdividerView;
			LinearLayout addToFavoriteView;
			LinearLayout addToCartView;
		}

		private void fillControllerData(ViewHolder holder,
				final ProductPriceNotifyItemInfo item) {
			holder.itemSelectView
					.setVisibility(mIsInEditMode ? View.VISIBLE : View.GONE);
			// The new listener is set before setChecked, so a recycled row's old listener cannot
			// change the previous item's selection. setChecked then fires this listener for the
			// current item, which keeps mSelectedItems in step with the box.
			holder.itemSelectView
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								mSelectedItems.put(item.getID(), isChecked);
							} else {
								mSelectedItems.remove(item.getID());
							}
							if (mActionMode != null) {
								mActionMode.setTitle("选中" + mSelectedItems.size()
										+ "个");
							}
						}
					});
			holder.itemSelectView.setChecked(!mSelectedItems.isEmpty()
					&& mSelectedItems.containsKey(item.getID()));
			final String imageUrl = ImageUrlUtil.getImageUrl(
					item.getImageUrl(), 125);
			ImageLoaderUtil.displayImage(imageUrl, holder.itemImageView);
			holder.itemTitleView.setText(item.getTitle());
			// The tip is shown when a last-notify time exists or when the status is H or F,
			// compared without regard to case.
			if (!StringUtil.isEmpty(item.getLastNotifyTime())
					|| item.getNotifyStatus().equalsIgnoreCase("H")
					|| item.getNotifyStatus().equalsIgnoreCase("F")) {
				holder.itemTipView.setVisibility(View.VISIBLE);
			} else {
				holder.itemTipView.setVisibility(View.GONE);
			}
			holder.itemPriceView.setText(StringUtil.priceToString(item
					.getInstantPrice()));

			// In edit mode the row content is disabled, so taps reach only the checkbox.
			holder.itemContentView.setClickable(!mIsInEditMode);
			holder.itemContentView.setFocusable(!mIsInEditMode);
			holder.itemContentView.setEnabled(!mIsInEditMode);
			holder.itemContentView
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							UMengEventUtil.addEvent(mContext, R.string.event_id_view_product_detail, R.string.event_key_from, R.string.event_value_price_notify);
							((MyProductsActivity) mContext).gotoDetail(item
									.getCode());
						}
					});

			// Add-to-cart is shown on every row, while the favourite action and its divider are
			// hidden.
			holder.addToCartView.setVisibility(View.VISIBLE);
			holder.addToCartView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UMengEventUtil.addEvent(mContext, R.string.event_id_add_to_cart, R.string.event_key_from, R.string.event_value_price_notify);
					((MyProductsActivity)mContext).addToCart(item.getID());
				}
			});

			holder.vdividerView.setVisibility(View.GONE);
			holder.addToFavoriteView.setVisibility(View.GONE);
			holder.addToFavoriteView
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// A one-element array, because the listener takes a batch of IDs.
							int[] items = new int[] { item
									.getID() };
							
							AddItems2WishListListener addItems2WishListListener = new AddItems2WishListListener(
									items);
							addItems2WishListListener
									.setOnLoginedListener(new AddItems2WishListListener.OnLoginedListener() {

										@Override
										public void onLogined(
												CustomerInfo customerInfo, int[] ids) {
											// One loading dialog covers the batch, and each add
											// task dismisses it when it completes.
											if (ids.length > 0) {
												UMengEventUtil.addEvent(getActivity(), R.string.event_id_add_to_favorite, R.string.event_key_from, R.string.event_value_price_notify);
												mLoadingDialog = ProgressDialog
														.show(mContext, "",
																"请稍候...", false);
												for(int i=0;i<ids.length;i++){
													addItem2WishList(customerInfo, ids[i]);
												}
											}
										}

									});
							// checkLogin receives the activity, LoginActivity and the listener,
							// whose onLogined callback starts the adds.
							CustomerAccountManager
									.getInstance()
									.checkLogin(
											(MyProductsActivity) mContext,
											LoginActivity.class,
											addItems2WishListListener, null);
						}

					});
		}
	}

	/**
	 * Callback for the selection action mode; its menu offers delete.
	 */
	private class MyActionMode implements ActionMode.Callback {

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			mContext.getSupportMenuInflater().inflate(
					R.menu.my_products_selected, menu);
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return true;
		}

		/**
		 * Any way of closing the action mode, including finish() from closeActionMode, ends edit
		 * mode through refreshPage.
		 */
		@Override
		public void onDestroyActionMode(ActionMode mode) {
			refreshPage();
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {
			case R.id.menu_item_delete:
				// An empty selection shows a toast instead of opening the confirm dialog.
				if (mSelectedItems.size() > 0)
					deleteItems();
				else
					MyToast.show(mContext, "请选择要删除的商品");
				break;
			}
			return false;
		}

		/**
		 * Asks for confirmation, then runs a login check. Once logged in, it opens the shared
		 * loading dialog and starts one deleteItem task per selected ID.
		 */
		private void deleteItems() {
			if (mSelectedItems.size() > 0) {
				DialogUtil.getConfirmAlertDialog(mContext, "温馨提示",
						"确认删除选中的商品？",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// The selected IDs are captured as strings when the user confirms;
								// onLogined parses each back to an int.
								DeleteItemsListener deleteItemsListener = new DeleteItemsListener(
										getCheckedIdArray());
								deleteItemsListener
										.setOnLoginedListener(new DeleteItemsListener.OnLoginedListener() {

											@Override
											public void onLogined(
													CustomerInfo customerInfo,
													String[] ids) {
												if (ids.length > 0) {
													mLoadingDialog = ProgressDialog
															.show(mContext, "",
																	"请稍候...",
																	false);
													for (int i = 0; i < ids.length; i++) {
														deleteItem(
																customerInfo,
																Integer.parseInt(ids[i]));
													}
												}
											}
										});

								CustomerAccountManager
										.getInstance()
										.checkLogin(mContext,
												LoginActivity.class,
												deleteItemsListener, null);
							}
						}).show();
			}
		}

	}

}
