/*
 * Shows a list of hot-sale products related to the product passed in the intent extras, and lets
 * the user act on one of them. The resolver asks ProductService for products matching the detail's
 * C3SysNo and ID and wraps the list in a ProductListInfo, which HotSaleListAdapter loads once
 * startQuery runs. A tap on a row opens that product's detail page. A long press highlights the
 * row and starts an action mode for adding it to the cart, adding it to the wish list after a
 * login check, or opening the cart. The fields mSelectedHotSaleProductInfo, mActionMode and
 * mIsLongClick are shared by the row listeners, the adapter and the action mode callback, and they
 * keep the highlight and the open mode in step.
 */
package com.bellelor.app.activity.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.app.activity.myaccount.Login;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.listener.AddWishListListener;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.Cart;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.content.CBCollectionResolver;
import com.bellelor.lib.content.CollectionStateObserver;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.product.ProductDetailsInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.entity.product.ProductListInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

/***
 * 热销产品
 */
public class ProductDetailHotSale extends BaseActivity{
	private ListView mListView;
	private ActionMode mActionMode;
	private HotSaleListAdapter mAdapter;
	/**
	 * The row to highlight, matched by ID in fillControllerData; it is set on long press and
	 * cleared when the action mode closes, except while a long press is still being handled.
	 */
	private ProductBasicInfo mSelectedHotSaleProductInfo;
	private CBCollectionResolver<ProductBasicInfo> mResolver;
	private ProductDetailsInfo mProductDetailsInfo;
	/**
	 * True only inside the long-press handler, so that onDestroyActionMode does not clear the
	 * newly chosen selection if starting the new mode ends a previous one.
	 */
	private boolean mIsLongClick = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_hotsale_list);
		
		// 添加home按钮能返回(ActioBar)
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// onCreate needs the intent extras to carry this key; the resolver's query reads C3SysNo
		// and ID from this object.
		mProductDetailsInfo = (ProductDetailsInfo) getIntent().getExtras().getSerializable("com.bellelor.app.activity.product.baseinfo");
		mResolver = new CBCollectionResolver<ProductBasicInfo>() {

			@Override
			public HasCollection<ProductBasicInfo> query() throws IOException,
					ServiceException {
				List<ProductBasicInfo> productInfos =   new ProductService().getHotSaleProductList(mProductDetailsInfo.getC3Sysno(), mProductDetailsInfo.getID());
				ProductListInfo info = new ProductListInfo();
				info.setgetProductInfoList (productInfos); 
				return info;
			}
		};
		
		mAdapter = new HotSaleListAdapter(this);
		mListView = (ListView) findViewById(R.id.prdocut_detail_hotsale_list);
		mListView.setAdapter(mAdapter);
		ViewGroup listParent = (ViewGroup) mListView.getParent();
		View emptyView = this.getLayoutInflater().inflate(R.layout.product_detail_hotsale_empty, listParent, false);
		listParent.addView(emptyView);
		mListView.setEmptyView(emptyView);
		// The observer is linked to this activity and the adapter before the query starts.
		CollectionStateObserver observer = new CollectionStateObserver();
		observer.setActivity(this);
		observer.setAdapters(mAdapter);
		// The query starts only after the adapter, the list and the observer are wired together.
		mAdapter.startQuery(mResolver);
		/**技术统计：传送产品详细*/
		sendTechnicalProductDetail();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdapter.setVisible(true);
	}

	@Override
    protected void onStop() {
        super.onStop();
        mAdapter.setVisible(false);
    }

	
	@Override
	protected void onPause() {
		super.onPause();
		// Ending the mode runs onDestroyActionMode, which clears the highlight and sets
		// mActionMode back to null before the activity leaves the screen.
		if (mActionMode != null) {
			mActionMode.finish();
		}
	}

	
	@Override
	protected void onRestart() {
		if (mAdapter != null) {
			// Redraws the rows on return so their backgrounds match the current selection.
			mAdapter.notifyDataSetChanged();
		}
		super.onRestart();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// 按下home之后，关闭当前Activity，回到前一个Activity
		case android.R.id.home:
			finish();
			break;
		}
		// Only home is handled, by closing this screen; false is returned in every case.
		return false;		
	}
	
	/**技术统计：添加购物车*/
	private void sendTechnicalAddCart() {
		// Sends an analytics tag with fixed page and category IDs; it is called from the action
		// mode's add-to-cart item.
		TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
		techTag.setPageID("ADAddCart");
		techTag.setCategoryID("ADMyFavorite");
		techTag.sendTagRequest();
	}
	
	/**技术统计：传送产品详细*/
	private void sendTechnicalProductDetail() {
		TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
		techTag.setPageID("ADProdcutDetail");
		techTag.setCategoryID("AndroidProductView");
		techTag.sendTagRequest();
	}
	/**热销产品list */
	private class HotSaleListAdapter extends NeweggDecoratedAdapter<ProductBasicInfo>{
		
		public HotSaleListAdapter(Context context) {
			super(context);
		}

		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			final LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View v = inflater.inflate(R.layout.list_item_error, parent, false);
	        // The retry button on the error row calls retry() to run the query again.
	        v.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					retry();
				}
			});
	        return v;
		}

		@Override
		protected View newLoadingView(Context context, ViewGroup parent) {
			final LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View v = inflater.inflate(R.layout.list_item_loading, parent, false);
	        return v;
		}

		@Override
		protected View newNormalView(int position, View convertView,
				ViewGroup parent) {
			ViewHolderWishListInfoCell holder;
			// A recycled view is reused only if it carries a holder tag; otherwise a new cell is
			// inflated and its holder is stored as the tag.
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolderWishListInfoCell) convertView.getTag();
			} else {
				LayoutInflater inflater = (LayoutInflater) this.mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.product_detail_hotsale_list_cell, null);

				holder = new ViewHolderWishListInfoCell();
				holder.layout = (RelativeLayout) convertView
						.findViewById(R.id.product_detail_hotsale_layout_item);
				holder.imageview = (ImageView) convertView.findViewById(R.id.product_detail_hotsale_singleitem_image);
				// The placeholder image is set only when a cell is first inflated.
				holder.imageview.setImageResource(R.drawable.loadingimg);
				holder.txtTitle = (TextView) convertView.findViewById(R.id.product_detail_hotsale_singleitem_title);
				holder.propertyTitle = (TextView) convertView.findViewById(R.id.product_detail_hotsale_singleitem_property_title);
				holder.price = (TextView) convertView.findViewById(R.id.product_detail_hotsale_singleitem_price_txt);
				convertView.setTag(holder);
			}

			fillControllerData(holder, position);
			return convertView;
		}
		
		private void fillControllerData(final ViewHolderWishListInfoCell holder, int position){
			final ProductBasicInfo data = getItem(position);
			// The image URL is built with size 125 before ImageLoaderUtil loads it into the cell.
			final String imageUrl = ImageUrlUtil.getImageUrl(data.getImageUrl(), 125);
			ImageLoaderUtil.displayImage(imageUrl, holder.imageview);
			
			holder.txtTitle.setText(data.getTitle());
			holder.propertyTitle.setText(data.getPromotionTitle());
			holder.price.setText(StringUtil.priceToString(data.getPriceInfo().getCurrentPrice()));
			// 当前选中的Item设置背景
			
			holder.layout.setBackgroundColor(getResources().getColor(R.color.white));
			if (mSelectedHotSaleProductInfo != null) {
				if(mSelectedHotSaleProductInfo.getID() == data.getID()){
					holder.layout.setBackgroundColor(getResources().getColor(R.color.orange18));
				}
			}
			
			// set long on item, show the action mode
			holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					mSelectedHotSaleProductInfo = data;
					mIsLongClick = true;
					// Starts the mode while mIsLongClick is true, redraws so that the highlight
					// shows, then clears the flag; mActionMode is assigned here, so setTitle below
					// acts on the new mode.
					mActionMode = startActionMode(new MyActionMode(data));
					HotSaleListAdapter.this.notifyDataSetChanged();
					mIsLongClick = false;
					mActionMode.setTitle("选中1个");
					return true;
				}
			});
			
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 如果action mode已打开，此时需要关闭action mode
					if (null != mActionMode) {
						mSelectedHotSaleProductInfo = null;
						mActionMode.finish();
					} else {
						holder.layout.setBackgroundColor(getResources().getColor(R.color.orange18));
						// The product is passed under the same extra key that onCreate reads, so
						// the detail page receives it.
						IntentUtil.deliverToNextActivity(mContext, ProductDetailActivity.class, "com.bellelor.app.activity.product.baseinfo", data);
					}
				}
			});
		}
		
		private final class ViewHolderWishListInfoCell {
			RelativeLayout layout;
			ImageView imageview;
			TextView txtTitle;
			TextView propertyTitle;
			TextView price;
		}
		
		private final class MyActionMode implements ActionMode.Callback {
			/**
			 * The product captured at the time of the long press; every menu action acts on it.
			 */
			private ProductBasicInfo mHotSaleProductInfo;

			public MyActionMode(ProductBasicInfo hotSaleProductInfo) {
				mHotSaleProductInfo = hotSaleProductInfo;
			}

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				// The add-to-cart item has its own click listener that shows a toast, adds the
				// product ID to the Cart singleton and sends the analytics tag.
				menu.add("加入购物车")
						.setIcon(R.drawable.ic_menu_addtocart)
						.setOnMenuItemClickListener(
								new MenuItem.OnMenuItemClickListener() {
									@Override
									public boolean onMenuItemClick(MenuItem item) {
										NeweggToast.show(
												ProductDetailHotSale.this,
												"已经成功加入购物车");
										Cart.getInstance().addNormalItem(
												mHotSaleProductInfo.getID());
										/**技术统计：添加购物车*/
										sendTechnicalAddCart();
										return true;
									}
								}).setShowAsAction(
								MenuItem.SHOW_AS_ACTION_ALWAYS);

				// onActionItemClicked matches the submenu items by their titles, so the titles
				// added here and the titles checked there must stay identical.
				SubMenu subMenu = menu.addSubMenu("更多操作");
				subMenu.setIcon(R.drawable.ic_menu_more);
				subMenu.add("我要收藏");
				subMenu.add("购物车");
				MenuItem subMenuItem = subMenu.getItem();
				subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				
				return true;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				// Returns false because the menu never changes after creation.
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				// The wish-list bundle carries the product code, and checkLogin receives the Login
				// class and an AddWishListListener for the product ID.
				if ("我要收藏".equals(
						item.getTitle())) {
					Bundle bundleWishList = new Bundle();
					bundleWishList.putString(
							"com.bellelor.app.activity.product.ItemNumber",
							mHotSaleProductInfo.getCode());
					
				
					// 如果没有登陆或者用户未获取到数据，则应该登陆
					CustomerAccountManager.getInstance().checkLogin(
							ProductDetailHotSale.this, Login.class,
							new AddWishListListener(mHotSaleProductInfo.getID()),
							bundleWishList);
				} else if ("购物车".equals(
						item.getTitle())) {
					startActivity(new Intent(ProductDetailHotSale.this,
							MyCartActivity.class));
				}
				
				// Returns true for every item, including items that match no branch.
				return true;
			}
			
			@Override
			public void onDestroyActionMode(ActionMode mode) {
				
				// Outside a long press, clears the highlight and invalidates the list; mActionMode
				// is always set to null, so the next tap opens a detail page.
				if(!mIsLongClick){
					mSelectedHotSaleProductInfo = null;
					mAdapter.notifyDataSetInvalidated();
				}
				mActionMode = null;
			}

		};
		
	}
}
