/*
 * Shows the signed-in customer's arrival-notice products as a paged pull-to-refresh list inside
 * MyProductsActivity, with an edit mode for deleting several items at once. onActivityCreated
 * builds a resolver that fetches pages from MyAccountService. Each fetch records a request in the
 * activity before and after the call, and posts to mHandler to hide and then re-show the
 * activity's edit menu item. The activity calls onPageLoaded to enter edit mode, which opens an
 * action mode with row checkboxes, and onPageChanged to leave it. A delete sends one async request
 * per selected ID, gathers the outcomes in mDeleteItemResult, and once all have returned it shows
 * the result and reloads from page one.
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
import com.bellelor.lib.entity.myaccount.ProductNotifyInfo;
import com.bellelor.lib.entity.myaccount.ProductNotifyItemInfo;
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

public class MyProductNotifyFragment extends BaseFragment implements MyProductsActivity.OnPageSelectListener {

	/**
	 * Page size sent with every list request.
	 */
	private static final int PAGE_SIZE = 20;
	/**
	 * Next page to ask for. The resolver sets it to one past the page just returned, and
	 * pull-to-refresh and a finished delete reset it to 1.
	 */
	private int mCurrentPageNumber = 1;
	private MyProductsActivity mContext;
	private MyAdapter mAdapter;
	private CBCollectionResolver<ProductNotifyItemInfo> mResolver;
	private Handler mHandler;
	private View mContainerView;
	private PullToRefreshListView mListView;
	private boolean mIsInEditMode;
	private ActionMode mActionMode;
	private ProgressDialog mLoadingDialog;
	/**
	 * Keys are the item IDs of checked rows. Unchecking removes the key rather than storing false,
	 * so size() is exactly the number of checked rows.
	 */
	private HashMap<Integer, Boolean> mSelectedItems = new HashMap<Integer, Boolean>();
	/**
	 * Outcome of each deletion in the current batch, keyed by item ID. The batch counts as
	 * finished when its size equals the number of selected IDs.
	 */
	private HashMap<Integer, Boolean> mDeleteItemResult = new HashMap<Integer, Boolean>();

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.mContext = (MyProductsActivity) getActivity();	
		this.refreshPageMenu(false);
		// Created in onCreateView, so menu changes requested from the resolver's query are applied
		// on the thread that created this handler. Every message sent here carries a Boolean in
		// obj.
		this.mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				boolean complete = (Boolean) msg.obj;
				refreshPageMenu(complete);
			}
		};
		this.mContainerView = inflater.inflate(R.layout.my_products_content,
				container, false);
		return this.mContainerView;
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if(menuVisible && getActivity() != null){
			UMengEventUtil.addEvent(getActivity(), R.string.event_id_myproduct_product_notify);

			OMUtil.trackState(getString(R.string.om_state_my_account_arrival),
					getString(R.string.om_page_type_account_management),
					getString(R.string.om_page_type_account_management),
                    getString(R.string.om_state_my_account),
					getString(R.string.om_state_my_account), null);
		}
	}
	
	/**
	 * The edit menu item is shown only when the adapter already holds rows; with no adapter or
	 * zero rows it stays hidden.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (this.mAdapter != null) {
			this.mAdapter.setVisible(true);
			this.mAdapter.notifyDataSetChanged();
			if (this.mAdapter.getCount() > 0) {
				refreshPageMenu(true);
			} else {
				refreshPageMenu(false);
			}
		} else {
			refreshPageMenu(false);
		}
	}

	/**
	 * Stores the flag on the host activity, then invalidates its options menu so the menu is
	 * rebuilt using that flag.
	 */
	private void refreshPageMenu(boolean isVisible) {
		this.mContext.setIsProductNotifyEditItemVisible(isVisible);
		this.mContext.invalidateOptionsMenu();
	}

	/**
	 * Leaves edit mode by dropping all selections and delete outcomes, then redraws so the
	 * checkboxes hide and show as unchecked.
	 */
	private void refreshPage() {
		this.mSelectedItems.clear();
		this.mDeleteItemResult.clear();
		this.mIsInEditMode = false;
		if (this.mAdapter != null) {
			this.mAdapter.notifyDataSetChanged();
		}
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		this.mContext.setProductNotifyPageSelectListener(this);
		this.refreshPageMenu(false);
		// Called by the adapter to load a page. It also keeps the activity's request record for
		// slot 3 and the edit menu in step with the load.
		this.mResolver = new CBCollectionResolver<ProductNotifyItemInfo>() {

			@Override
			public HasCollection<ProductNotifyItemInfo> query() throws IOException,
					ServiceException {
				// Hides the edit menu item while the request is in flight.
				Message msgHide = new Message();
				msgHide.obj = false;
				MyProductNotifyFragment.this.mHandler.sendMessage(msgHide);
				// With nothing loaded yet, always ask for page 1 so a page number left over from
				// earlier loads is not reused.
				if(MyProductNotifyFragment.this.mAdapter == null
						|| (mAdapter != null && mAdapter.getCount() == 0)){
					MyProductNotifyFragment.this.mCurrentPageNumber = 1;
				}
				
				// Saves a placeholder record (hasData false, time 0) under this ID before the
				// network call. It is overwritten below with the real result and timestamp.
				int id = MyProductNotifyFragment.this.mContext.makeRequestId(3);
				MyProductsActivity.MyRequest requestBefore = MyProductNotifyFragment.this.mContext.new MyRequest();
				requestBefore.id = id;
				requestBefore.hasData = false;
				requestBefore.time = 0;
				MyProductNotifyFragment.this.mContext.saveRequest(3, id, requestBefore);

				ProductNotifyInfo info = new MyAccountService().getProductNotifyList(
						CustomerAccountManager.getInstance().getCustomer().getId(),
						PAGE_SIZE, MyProductNotifyFragment.this.mCurrentPageNumber);
				// Advances only on a non-empty page. For example, if the server reports page 2
				// with items, the next request asks for page 3; an empty page leaves the number
				// unchanged.
				if(info != null && info.getWishListInfoList() != null && info.getWishListInfoList().size() > 0){
					MyProductNotifyFragment.this.mCurrentPageNumber = info.getPageInfo().getPageNumber() + 1;
				}
				
				// True if rows were already shown or this page brought new items, so loading an
				// empty later page still counts as having data.
				boolean hasData = false;
				if(mAdapter != null && mAdapter.getCount() > 0
						|| (info != null && info.getWishListInfoList() != null && info.getWishListInfoList().size() > 0)){
					hasData = true;
				}else{
					hasData = false;
				}
				MyProductsActivity.MyRequest requestAfter = MyProductNotifyFragment.this.mContext.new MyRequest();
				requestAfter.id = id;
				requestAfter.hasData = hasData;
				requestAfter.time = System.currentTimeMillis();
				MyProductNotifyFragment.this.mContext.saveRequest(3, id, requestAfter);
				// Re-shows the edit item only when the activity reports that the latest slot-3
				// task is complete.
				if(MyProductNotifyFragment.this.mContext.isLatestTaskComplete(3)){
					Message msgShow = new Message();
					msgShow.obj = true;
					MyProductNotifyFragment.this.mHandler.sendMessage(msgShow);
				}
				
				return info;
			}

		};

		this.mAdapter = new MyAdapter(this.mContext);
		// The error row's retry clears the activity's cached requests for slot 3.
		mAdapter.setOnRetryListener(new NeweggDecoratedAdapter.OnRetryListener() {
            @Override
            public void onRetry() {
                mContext.resetRequestCache(3);
            }
        });
		this.mListView = (PullToRefreshListView) this.mContainerView.findViewById(R.id.content);
		this.mListView.getRefreshableView().setAdapter(this.mAdapter);
		View emptyView = this.mContext.getLayoutInflater().inflate(R.layout.arrivalnotice_empty, null);
		this.mListView.setEmptyView(emptyView);
		this.mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
		        resetListViewAndStartQueryAgain(); 
			}

			// Full reload: reset to page 1, hide the edit item, clear selections, close any action
			// mode, then restart the query with the flag set to true.
			private void resetListViewAndStartQueryAgain() {
				MyProductNotifyFragment.this.mCurrentPageNumber = 1;
				MyProductNotifyFragment.this.refreshPageMenu(false);//the edit menu item goes away
				refreshPage();//view reset, selections clear
				closeActionMode();
				if(mAdapter != null && mResolver != null){
					mAdapter.startQuery(mResolver,true);
				}
			}
			
		});
		// The scroll listener gets both the adapter and the resolver, so scrolling can request
		// further pages.
		this.mListView.setOnScrollListener(new NeweggDecoratedAdapter.ListScrollListener(this.mAdapter,this.mResolver));	

		// The observer is bound to the list container, the adapter and the pull-to-refresh view,
		// and shows the content before the first query starts.
		final CollectionStateObserver collectionState = new CollectionStateObserver();
		collectionState.setView(mContainerView, R.id.content);
		collectionState.setAdapters(this.mAdapter);
		collectionState.setPullToRefreshView(mListView);
		collectionState.showContent();
		this.mAdapter.startQuery(this.mResolver);

		this.mAdapter.setVisible(true); 

	}
	

	/**
	 * Supplies the three row kinds the base adapter asks for: normal product rows, an error row
	 * with a retry button, and a loading row.
	 */
	private class MyAdapter extends NeweggDecoratedAdapter<ProductNotifyItemInfo> {

		private LayoutInflater mLayoutInflater;
		private Context mContext;
		public MyAdapter(Context context) {
			super(context);
			this.mContext = context;
			this.mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		protected View newErrorView(Context context, ViewGroup container) {
			LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View view = inflater.inflate(R.layout.list_item_error, container, false);
			// The retry button calls the base adapter's retry().
			view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					retry();
				}
			});
			return view;
		}

		@Override
		protected View newLoadingView(Context context, ViewGroup container) {
			LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View view = inflater.inflate(R.layout.list_item_loading, container, false);
			return view;
		}

		@Override
		protected View newNormalView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// A recycled row is reused only if it carries a ViewHolder. Otherwise a new row is
			// inflated and its child views are looked up once and cached in the tag.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolder();
				convertView = this.mLayoutInflater.inflate(R.layout.my_products_content_item, null);

				holder.itemContentView = (LinearLayout)convertView.findViewById(R.id.item_content);
				holder.itemSelectView = (CheckBox)convertView.findViewById(R.id.item_select);
				holder.itemImageView = (ImageView)convertView.findViewById(R.id.item_image);
				holder.itemTitleView = (TextView)convertView.findViewById(R.id.item_title);				
				holder.itemTipView = (TextView)convertView.findViewById(R.id.item_tip);
				holder.itemPriceView = (TextView)convertView.findViewById(R.id.item_price);
				
				holder.vdividerView = convertView.findViewById(R.id.vdivider_space);
				holder.hdividerView = convertView.findViewById(R.id.hdivder_space);
				holder.itemActionLayout = (LinearLayout)convertView.findViewById(R.id.item_action);	
				holder.addToFavoriteView = (LinearLayout)convertView.findViewById(R.id.add_to_favorite);
				holder.addToCartView = (LinearLayout)convertView.findViewById(R.id.add_to_cart);
				
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

					
			final ProductNotifyItemInfo item = this.getItem(position);
			this.fillControllerData(holder, item);

			return convertView;
		}

		/**
		 * Rebinds every view and listener on each call, because recycled rows still hold the
		 * previous item's state.
		 */
		private void fillControllerData(final ViewHolder holder, final ProductNotifyItemInfo item) {
			holder.itemSelectView.setVisibility(mIsInEditMode ? View.VISIBLE : View.GONE);
			// The new listener must replace the old one before setChecked below. Otherwise
			// setChecked would run the previous item's listener and change that item's selection.
			// With this item's listener in place, setChecked only puts or removes what
			// mSelectedItems already says.
			holder.itemSelectView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						mSelectedItems.put(item.getID(), isChecked);
					}else{
						mSelectedItems.remove(item.getID());
					}
					if(mActionMode != null){
						mActionMode.setTitle("选中" + mSelectedItems.size() + "个");
					}
				}
			});
			holder.itemSelectView.setChecked((!mSelectedItems.isEmpty())
					&&  mSelectedItems.containsKey(item.getID()));
			
			
			String imageUrl = ImageUrlUtil.getImageUrl(item.getImageUrl(),125);
			ImageLoaderUtil.displayImage(imageUrl, holder.itemImageView);
			holder.itemTitleView.setText(item.getTitle());
			// The out-of-stock tip shows for any operation other than OPERATION_INSTOCK, while the
			// horizontal divider and add-to-cart show only for OPERATION_INSTOCK.
			holder.itemTipView.setVisibility((item.getOperation() == ProductNotifyItemInfo.OPERATION_INSTOCK) ? View.GONE : View.VISIBLE);			
			holder.itemTipView.setText(getString(R.string.product_list_no_quantity));	
			holder.itemPriceView.setText(StringUtil.priceToString(item.getPriceInfo().getCurrentPrice()));

			// In edit mode the content area is disabled, so tapping a row does not open its
			// details.
			holder.itemContentView.setClickable(!mIsInEditMode);
			holder.itemContentView.setFocusable(!mIsInEditMode);
			holder.itemContentView.setEnabled(!mIsInEditMode);
			holder.itemContentView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UMengEventUtil.addEvent(mContext, R.string.event_id_view_product_detail, R.string.event_key_from, R.string.event_value_product_notify);
					((MyProductsActivity)mContext).gotoDetail(item.getCode());
					
				}
			});
			holder.vdividerView.setVisibility(View.GONE);
			holder.hdividerView.setVisibility((item.getOperation() == ProductNotifyItemInfo.OPERATION_INSTOCK) ? View.VISIBLE : View.GONE);			
			holder.addToCartView.setVisibility((item.getOperation() == ProductNotifyItemInfo.OPERATION_INSTOCK) ? View.VISIBLE : View.GONE);	
			holder.addToCartView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UMengEventUtil.addEvent(mContext, R.string.event_id_add_to_cart, R.string.event_key_from, R.string.event_value_product_notify);
					((MyProductsActivity)mContext).addToCart(item.getID());					
				}
			});			
			holder.addToFavoriteView.setVisibility(View.GONE);
			
		}


		private final class ViewHolder {

			LinearLayout itemContentView;
			CheckBox itemSelectView;
			ImageView itemImageView;
			TextView itemTitleView;
			TextView itemTipView;
			TextView itemPriceView;
			
			View vdividerView;
			View hdividerView;
			LinearLayout itemActionLayout;
			LinearLayout addToFavoriteView;
			LinearLayout addToCartView;
			
		}

	}

	/**
	 * Closes any open action mode first, so only one is active, then titles the new one with the
	 * current selection count.
	 */
	private void showActionMode(){
		closeActionMode(); 
		this.mActionMode = this.mContext.startActionMode(new MyActionMode());
		this.mActionMode.setTitle("选中" + this.mSelectedItems.size() + "个");
		this.mActionMode.invalidate();
	}
	
	private void closeActionMode(){
		if(this.mActionMode != null){
			this.mActionMode.finish();
			this.mActionMode = null;
		}
	}
	
	
	/**
	 * Turns the selected ID keys into strings. The order follows HashMap iteration, not list
	 * order, and an empty selection gives an empty array.
	 */
	private String[] getCheckedIdArray() {
		Object[] tmpIdObjects=new Integer[this.mSelectedItems.size()];
		this.mSelectedItems.keySet().toArray(tmpIdObjects);
		String[] finalStrings = new String[mSelectedItems.size()];
		for(int i=0;i<finalStrings.length;i++){
			finalStrings[i]=String.valueOf(tmpIdObjects[i]);
		}
		return finalStrings;

	}
	/**
	 * Deletes one notice in the background. Parse, IO and service exceptions are printed and
	 * return null, which onPostExecute records as a failure.
	 */
	private void deleteItem(final CustomerInfo customerInfo,final int itemid) {
		AsyncTask<Void, Void, CommonResultInfo> task = new AsyncTask<Void, Void, CommonResultInfo>() {

			@Override
			protected CommonResultInfo doInBackground(Void... params) {
				try {
					return new MyAccountService().deleteProductNotify(customerInfo.getId(), itemid);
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
				mDeleteItemResult.put(itemid,result != null && result.getStatus() == AppConstant.STATUS_SUCCESS);
				// Compares against the current selection size. For example, with 3 items selected,
				// only the third callback closes the dialog and reloads.
				if(getCheckedIdArray().length == mDeleteItemResult.size()){
					try {
						if(mLoadingDialog != null && mLoadingDialog.isShowing()){
							mLoadingDialog.dismiss();
						}
						closeActionMode();
					} catch (Exception e) {
						
					}
					// A single false outcome gives the failure message, even if the other
					// deletions succeeded.
					if(!mDeleteItemResult.containsValue(false)){
						UMengEventUtil.addEvent(getActivity(),R.string.event_id_delete_product_notify);
						MyToast.show(NeweggApp.instace(), "已成功删除到货通知的商品");
					}else{
						MyToast.show(NeweggApp.instace(), "删除失败，请重试");
					}
					
					// After a batch, the list is cleared and queried again from page 1.
					mCurrentPageNumber = 1;//reset
					
					mAdapter.clear();
					if(mAdapter != null && mResolver != null){
						mAdapter.startQuery(mResolver,true);
					}
				}
			}
		};
		execute(task);
	}

	/**
	 * Action-mode callback for edit mode: it inflates the delete menu, handles delete taps, and
	 * resets the page when the mode ends.
	 */
	private class MyActionMode implements ActionMode.Callback {
		
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			MyProductNotifyFragment.this.mContext.getSupportMenuInflater().inflate(R.menu.my_products_selected, menu);	
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return true;
		}

		/**
		 * However the action mode ends, by the close button or by closeActionMode, edit mode is
		 * left through refreshPage.
		 */
		@Override
		public void onDestroyActionMode(ActionMode mode) {
			refreshPage();
			
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {
				case R.id.menu_item_delete:
					if(mSelectedItems.size() > 0){
						deleteItems();
					}else{
						MyToast.show(mContext, "请选择要删除的商品");
					}
					break;
				default:
					break;
			}
			return false;
		}

		/**
		 * Asks for confirmation, then passes a snapshot of the selected IDs to DeleteItemsListener
		 * through checkLogin. When onLogined runs with at least one ID, it shows a progress dialog
		 * and starts one deleteItem per ID.
		 */
		private void deleteItems() {
			if(mSelectedItems.size() > 0){
				DialogUtil.getConfirmAlertDialog(mContext, "温馨提示", "确认删除选中的商品？", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DeleteItemsListener deleteItemsListener = new DeleteItemsListener(getCheckedIdArray());
						deleteItemsListener.setOnLoginedListener(new DeleteItemsListener.OnLoginedListener() {
							@Override
							public void onLogined(CustomerInfo customerInfo, String[] ids) {
								if(ids.length > 0){
									mLoadingDialog = ProgressDialog.show(mContext, "", "请稍候...", false);	
									for(int i=0;i<ids.length;i++){
										deleteItem(customerInfo,Integer.parseInt(ids[i]));
									}
								}
							}
						});

						CustomerAccountManager.getInstance().checkLogin(mContext, LoginActivity.class, deleteItemsListener , null);
					}
				}).show();

			}
		}



	}


	/**
	 * Opens the action mode, then sets the flag and redraws so every row shows its checkbox.
	 */
	@Override
	public void onPageLoaded() {
	
		showActionMode();
		
		this.mIsInEditMode = true;
		if (this.mAdapter != null) {
			this.mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Closing the action mode already runs refreshPage through onDestroyActionMode. The explicit
	 * call still resets the page when no action mode was open.
	 */
	@Override
	public void onPageChanged() {
		closeActionMode();		
		refreshPage();
	}

	
}
