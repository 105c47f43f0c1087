/*
 * Shows the logged-in customer's arrival-notice list as a paged, pull-to-refresh list and lets the
 * user act on one entry through an action mode. onCreate builds a resolver that fetches one page
 * from MyAccountService and advances mCurrentPageNumber, then hands it to ArrivalNoticeAdapter for
 * the first load, for refreshes and for scroll loading. A long click on a row stores it in
 * mSelectedNotifyProduct and opens MyActionMode, whose items add to the cart, delete through an
 * AsyncTask, add to the wish list or open the cart. The adapter reads mSelectedNotifyProduct to
 * highlight that row, and ending the action mode clears it and redraws.
 */
package com.bellelor.app.activity.myaccount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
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
import com.bellelor.app.listener.AddWishListListener;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.AppConstant;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.framework.util.UMengEventUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.content.CBCollectionResolver;
import com.bellelor.lib.content.CollectionStateObserver;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.myaccount.ProductNotifyInfo;
import com.bellelor.lib.entity.myaccount.ProductNotifyItemInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.PullToRefreshBase;
import com.bellelor.lib.widget.PullToRefreshListView;

import java.io.IOException;
import java.util.Collection;

public class ArrivalNotice extends BaseActivity {

	private final static int PAGE_SIZE = 20;
	/**
	 * One-based page requested by the next query; the resolver advances it and a pull-to-refresh
	 * puts it back to 1.
	 */
	private int mCurrentPageNumber = 1;
	/**
	 * True only while a long click is starting an action mode, so that onDestroyActionMode leaves
	 * the selection and mActionMode alone during that window.
	 */
	private boolean mIsLongClick = false;
	private static String mCustomerID;

	private ActionMode mActionMode;
	ProgressDialog mDialog = null;

	private ArrivalNoticeAdapter mAdapter;
	/**
	 * Row chosen by the last long click; the adapter highlights it and the action-mode menu acts
	 * on it. Null when no action mode is open.
	 */
	private ProductNotifyItemInfo mSelectedNotifyProduct;
	private PullToRefreshListView mListView;
	private CBCollectionResolver<ProductNotifyItemInfo> mResolver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arrivalnotice);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Everything below runs only when checkLogin returns true; otherwise no resolver, adapter
		// or list is set up.
		if (checkLogin(this, ArrivalNotice.class)) {
			mCustomerID = CustomerAccountManager.getInstance().getCustomer().getId();
			mResolver = new CBCollectionResolver<ProductNotifyItemInfo>() {
				@Override
				public HasCollection<ProductNotifyItemInfo> query() throws IOException, ServiceException {
					ProductNotifyInfo info = new MyAccountService().getProductNotifyList(mCustomerID, PAGE_SIZE,
							mCurrentPageNumber);
					// The page number is advanced only when the page held items. For example, a
					// reply for page 1 with 20 items sets the next page to 2, while an empty or
					// null reply keeps the same page for the next query.
					if (info != null && info.getWishListInfoList() != null && info.getWishListInfoList().size() > 0) {
						mCurrentPageNumber = info.getPageInfo().getPageNumber() + 1;
					}
					return info;
				}
			};
			mAdapter = new ArrivalNoticeAdapter(ArrivalNotice.this);
			mListView = (PullToRefreshListView) findViewById(R.id.content);
			mListView.getRefreshableView().setAdapter(mAdapter);
			mListView.getRefreshableView().setEmptyView(getLayoutInflater().inflate(R.layout.arrivalnotice_empty, null));
			mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

				public void onRefresh() {
					resetListViewAndStartQueryAgain();
				}

				private void resetListViewAndStartQueryAgain() {
					// Starting again from page 1 makes the resolver fetch the first page instead
					// of the page after the last one loaded.
					mCurrentPageNumber = 1;
					mAdapter.startQuery(mResolver, true);
				}
			});
			CollectionStateObserver observer = new CollectionStateObserver();
			observer.setActivity(this);
			observer.setAdapters(mAdapter);
			observer.setPullToRefreshView(mListView);
			mAdapter.startQuery(mResolver);
			// The scroll listener gets the same adapter and resolver, so any further page it loads
			// reads and advances the shared mCurrentPageNumber.
			mListView.setOnScrollListener(new NeweggDecoratedAdapter.ListScrollListener(mAdapter, mResolver));
			sendTechnicalPropertiesTag();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with setVisible(false) in onStop, so the adapter's visible flag follows the
		// activity between these two callbacks.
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
		if (mAdapter != null) {
			// Rebinding the rows on return redraws highlights and labels with the current
			// selection and data.
			mAdapter.notifyDataSetChanged();
		}
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closing the action mode when leaving the screen also runs onDestroyActionMode, which
		// clears the selection.
		if (mActionMode != null) {
			mActionMode.finish();
		}
	}

	/**
	 * 发送页面的TAG
	 */
	private void sendTechnicalPropertiesTag() {
		// Each of these three tag methods builds a TechnicalPropertiesTag with fixed page and
		// category ids and sends it; this one runs once after the list is set up, the other two
		// after an add-to-cart or a confirmed delete.
		TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Https");
		techTag.setPageID("ADProductNotify");
		techTag.setCategoryID("ADMyAccount");
		techTag.sendTagRequest();
	}

	/**
	 * 加入购物车
	 */
	private void sendTechnicalAddCart() {
		TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
		techTag.setPageID("ADAddCart");
		techTag.setCategoryID("ADProductNotify");
		techTag.sendTagRequest();
	}

	/**
	 * 删除通知
	 */
	private void sendTechnicalDeleteNotify() {
		TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
		techTag.setPageID("ADDeleteNotify");
		techTag.setCategoryID("ADProductNotify");
		techTag.sendTagRequest();
	}

	/**
	 * 添加商品到购物车
	 * 
	 * @param itemID
	 */
	private void addProductToCart(int itemID) {
		// Logs the analytics event and shows the success toast first, then adds the item ID to the
		// shared Cart instance.
		UMengEventUtil.addEvent(this, getString(R.string.event_id_add_to_cart), getString(R.string.event_key_from),
				getString(R.string.event_value_notify));
		NeweggToast.show(this, "已经成功加入购物车");
		com.bellelor.lib.Cart.getInstance().addNormalItem(itemID);
	}

	private void showActionViews(ProductNotifyItemInfo notifyItemInfo) {
		mActionMode = startActionMode(new MyActionMode(notifyItemInfo));
		mActionMode.setTitle("选中1个");
	}

	private void deleteArrivalNoticeProduct(final int itemID) {

		// The progress dialog is kept in mDialog so onPostExecute can dismiss it when the delete
		// finishes.
		mDialog = DialogUtil.getProgressDialog(this, "正在删除...");
		mDialog.show();
		new AsyncTask<Void, Void, CommonResultInfo>() {
			// Set on the background thread when the service call throws and read in onPostExecute,
			// which runs only after doInBackground returns.
			boolean hasError = false;

			@Override
			protected CommonResultInfo doInBackground(Void... params) {
				CommonResultInfo info = null;
				try {
					MyAccountService myAccountservice = new MyAccountService();
					info = myAccountservice.deleteProductNotify(mCustomerID, itemID);
				} catch (JsonParseException e) {
					hasError = true;
				} catch (IOException e) {
					hasError = true;
				} catch (ServiceException e) {
					hasError = true;
				}

				return info;
			}

			@Override
			protected void onPostExecute(CommonResultInfo result) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
				// A thrown error, a null result or status 0 all count as failure; only status 1
				// removes the row.
				if (hasError || result == null || result.getStatus() == AppConstant.STATUS_FAILURE) {
					NeweggToast.show(ArrivalNotice.this, "删除失败");
				} else if (result.getStatus() == AppConstant.STATUS_SUCCESS) {
					// The deleted entry is taken out of the adapter's own list by ID and the list
					// is redrawn, so no reload from the service is needed.
					Collection<ProductNotifyItemInfo> items = mAdapter.getList();
					for (ProductNotifyItemInfo info : items) {
						if (info.getID() == itemID) {
							items.remove(info);
							mAdapter.notifyDataSetChanged();
							NeweggToast.show(ArrivalNotice.this, "删除成功");
							UMengEventUtil.addEvent(ArrivalNotice.this,
									getString(R.string.event_id_delete_product_notify));
							if (mActionMode != null) {
								mActionMode.finish();
							}
							// Leaving the loop right after the remove means iteration never
							// continues over the changed collection.
							break;
						}
					}
				}
			}
		}.execute();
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
		return false;
	}

	/**
	 * Action-mode callback bound to the entry that was long-clicked; its menu items act on that
	 * entry.
	 */
	private final class MyActionMode implements ActionMode.Callback {

		private ProductNotifyItemInfo mProductNotifyItemInfo;

		public MyActionMode(ProductNotifyItemInfo productNotifyItemInfo) {
			mProductNotifyItemInfo = productNotifyItemInfo;
		}

		/**
		 * Builds the menu once: add-to-cart is visible only when the entry's operation is 1,
		 * delete always shows, and the sub-menu entries have no own listeners and are handled in
		 * onActionItemClicked by title.
		 */
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {

			// Add menu item
			menu.add("加入购物车").setIcon(R.drawable.ic_menu_addtocart)
					.setVisible(mProductNotifyItemInfo.getOperation() == ProductNotifyItemInfo.OPERATION_INSTOCK)
					.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
						public boolean onMenuItemClick(com.actionbarsherlock.view.MenuItem item) {
							if (mProductNotifyItemInfo != null) {

								addProductToCart(mProductNotifyItemInfo.getID());
							}

							sendTechnicalAddCart();
							return true;
						}
					}).setShowAsAction(com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_ALWAYS);

			menu.add("删除").setIcon(R.drawable.ic_menu_trash)
					.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
						public boolean onMenuItemClick(com.actionbarsherlock.view.MenuItem item) {
							if (mSelectedNotifyProduct != null) {
								DialogUtil.getConfirmAlertDialog(ArrivalNotice.this, "提示", "确认删除选中的商品?",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// Runs only after the user confirms the dialog; it
												// deletes the entry this callback was created for,
												// then sends the delete tag.
												deleteArrivalNoticeProduct(mProductNotifyItemInfo.getID());
												sendTechnicalDeleteNotify();
											}
										}).show();

							}
							return true;
						}
					}).setShowAsAction(com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_ALWAYS);

			SubMenu subMenu = menu.addSubMenu("更多操作");
			subMenu.setIcon(R.drawable.ic_menu_more);
			subMenu.add("我要收藏");
			subMenu.add("购物车");
			com.actionbarsherlock.view.MenuItem subMenuItem = subMenu.getItem();
			subMenuItem.setShowAsAction(com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
			return true;
		}

		/**
		 * Returning false leaves the menu built in onCreateActionMode unchanged.
		 */
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return false;
		}

		public boolean onActionItemClicked(ActionMode mode, com.actionbarsherlock.view.MenuItem item) {
			// Sub-menu entries are told apart by comparing their titles with the strings added in
			// onCreateActionMode.
			if ("我要收藏".equals(item.getTitle())) {
				Bundle bundleWishList = new Bundle();
				// The wish-list path passes the product code in a bundle and the product ID to
				// AddWishListListener, both taken from the selected row, and goes through
				// checkLogin with Login.class.
				bundleWishList.putString("com.bellelor.app.activity.product.ItemNumber", mSelectedNotifyProduct.getCode());
				CustomerAccountManager.getInstance().checkLogin(ArrivalNotice.this, Login.class,
						new AddWishListListener(mSelectedNotifyProduct.getID()), bundleWishList);
			} else if ("购物车".equals(item.getTitle())) {
				startActivity(new Intent(ArrivalNotice.this, MyCartActivity.class));
			}
			return true;
		}

		public void onDestroyActionMode(ActionMode mode) {
			// Outside a long click, ending the mode drops the selection, redraws so the highlight
			// goes away, and nulls mActionMode so the next row click opens product details again.
			if (!mIsLongClick) {
				mSelectedNotifyProduct = null;
				mAdapter.notifyDataSetChanged();
				mActionMode = null;
			}

		}

	}

	/**
	 * List adapter built on NeweggDecoratedAdapter: it supplies the error row with a retry button,
	 * the loading row, and the product rows.
	 */
	private final class ArrivalNoticeAdapter extends NeweggDecoratedAdapter<ProductNotifyItemInfo> {

		private LayoutInflater mInflater;

		public ArrivalNoticeAdapter(Activity activity) {
			super(activity);
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			final View view = mInflater.inflate(R.layout.list_item_error, parent, false);
			view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					retry();
				}
			});
			return view;
		}

		@Override
		protected View newLoadingView(Context context, ViewGroup parent) {
			return mInflater.inflate(R.layout.list_item_loading, parent, false);
		}

		@Override
		protected View newNormalView(int position, View convertView, ViewGroup parent) {

			ViewHolderArrivalNoticeCell holder;

			// A new cell is inflated only when there is no recycled view or it has no holder tag;
			// otherwise the stored holder is reused.
			if (convertView == null || convertView.getTag() == null) {
				convertView = mInflater.inflate(R.layout.arrivalnotice_list_cell, null);
				holder = new ViewHolderArrivalNoticeCell();

				holder.layout = (RelativeLayout) convertView.findViewById(R.id.arrivalnotice_layout_item);

				holder.imageView = (ImageView) convertView.findViewById(R.id.arrivalnotice_singleitem_image);
				holder.imageView.setImageResource(R.drawable.loadingimg);

				holder.txtTitle = (TextView) convertView.findViewById(R.id.arrivalnotice_singleitem_title);
				holder.short_product = (TextView) convertView.findViewById(R.id.arrivalnotice_short_product);
				holder.price = (TextView) convertView.findViewById(R.id.arrivalnotice_singleitem_price_txt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderArrivalNoticeCell) convertView.getTag();
			}

			fillControllerData(holder, position);
			return convertView;
		}

		private void fillControllerData(final ViewHolderArrivalNoticeCell holder, int position) {

			final ProductNotifyItemInfo data = getItem(position);

			String imageUrl = ImageUrlUtil.getImageUrl(data.getImageUrl(), 80);
			ImageLoaderUtil.displayImage(imageUrl, holder.imageView);
			holder.txtTitle.setText(Html.fromHtml(data.getTitle()));
			int oper = data.getOperation();

			if (oper == ProductNotifyItemInfo.OPERATION_OUTOFSTOCK) {
				holder.short_product.setVisibility(View.VISIBLE);
			}
			if (oper == ProductNotifyItemInfo.OPERATION_INSTOCK) {
				holder.short_product.setVisibility(View.GONE);
			}
			holder.price.setText(StringUtil.priceToString((float) data.getPrice().getCurrentPrice()));
			// Recycled rows may still carry the orange highlight, so each bind resets the row to
			// white before highlighting it again only if its ID matches the selected entry.
			holder.layout.setBackgroundColor(getResources().getColor(R.color.white));
			// 高亮当前选中的商品
			if (mSelectedNotifyProduct != null) {
				if (mSelectedNotifyProduct.getID() == data.getID()) {
					holder.layout.setBackgroundColor(getResources().getColor(R.color.orange18));
				}
			}
			// Only rows whose getCompanyProduct() is 0 get click and long-click handlers.
			if (data.getCompanyProduct() == ProductNotifyItemInfo.COMPANY_TYPE_NEWEGG) {
				holder.layout.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// While an action mode is open, a tap just closes it; otherwise the row is
						// highlighted and ProductDetailActivity opens with the entry as an extra.
						if (mActionMode != null) {
							mActionMode.finish();
						} else {
							holder.layout.setBackgroundColor(getResources().getColor(R.color.orange18));

							IntentUtil.deliverToNextActivity(mContext, ProductDetailActivity.class,
									"com.bellelor.app.activity.product.baseinfo", data);
						}
					}
				});
				holder.layout.setOnLongClickListener(new View.OnLongClickListener() {

					public boolean onLongClick(View v) {
						// The flag is raised before startActionMode and lowered only after the new
						// selection is set and the list redrawn.
						mIsLongClick = true;
						showActionViews(data);
						// The selection is set after the mode starts, and the redraw that follows
						// highlights this row.
						mSelectedNotifyProduct = data;

						mAdapter.notifyDataSetChanged();
						mIsLongClick = false;
						return true;
					}
				});
			} else {
				holder.layout.setOnClickListener(null);
				holder.layout.setOnLongClickListener(null);
			}
		}

		/**
		 * Holds the cell's views, stored as the view tag, so a recycled row skips the findViewById
		 * calls.
		 */
		private final class ViewHolderArrivalNoticeCell {
			RelativeLayout layout;
			ImageView imageView;
			TextView txtTitle;
			TextView short_product;
			TextView price;
		}
	}

}
