/*
 * Lists hot-selling products for the product passed in the intent extra, and lets the user open
 * any of them in ProductDetailActivity. onCreate builds a collection resolver that fetches the
 * list through ProductService using the product's getC3Sysno and getID values. The resolver wraps
 * the list in a ProductListInfo and switches to the empty view when nothing comes back.
 * HotSaleListAdapter takes the resolver through startQuery and draws loading, error and product
 * rows, and a CollectionStateObserver is wired to the list and adapter before the query starts.
 * The lifecycle callbacks pass visibility on to the adapter and refresh the rows on restart.
 */
package com.bellelor.app.activity.product;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.content.CBCollectionResolver;
import com.bellelor.lib.content.CollectionStateObserver;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.entity.product.ProductDetailsInfo;
import com.bellelor.lib.entity.product.ProductListInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class ProductDetailHotSaleActivity extends BaseActivity {

	private ListView mListView;

	private HotSaleListAdapter mAdapter;

	private ProductDetailsInfo mProductDetailsInfo;

	private CBCollectionResolver<ProductBasicInfo> mResolver;

	private View mEmptyView;

	private View mLoadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_hotsale_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The extras must carry a ProductDetailsInfo under this key, because the query, the item
		// click and the tracking call all read from it.
		mProductDetailsInfo = (ProductDetailsInfo) getIntent().getExtras().getSerializable("com.bellelor.app.activity.product.baseinfo");
		mEmptyView = findViewById(R.id.hot_sale_empty);
		// The query runs the request and returns the wrapped list. When the list is null or empty,
		// it posts the empty-state switch to the UI thread and still returns the empty wrapper.
		mResolver = new CBCollectionResolver<ProductBasicInfo>() {
			@Override
			public HasCollection<ProductBasicInfo> query() throws IOException, ServiceException {
				List<ProductBasicInfo> hotSaleProduct = new ProductService().getHotSaleProductList(mProductDetailsInfo.getC3Sysno(),
						mProductDetailsInfo.getID());
				ProductListInfo productListInfo = new ProductListInfo();
				productListInfo.setgetProductInfoList(hotSaleProduct);
				if (hotSaleProduct == null || hotSaleProduct.size() <= 0) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (mEmptyView != null) {
								mListView.setVisibility(View.GONE);
								if (mLoadingView != null) {
									mLoadingView.setVisibility(View.GONE);
								}
								mEmptyView.setVisibility(View.VISIBLE);
							}
						}
					});
				} else {
					if (mEmptyView != null) {
						mEmptyView.setVisibility(View.GONE);
					}
				}
				return productListInfo;
			}
		};
		// The adapter and list view are assigned here, but the query only starts further down, so
		// mListView is already set when the empty-state runnable hides it.
		mAdapter = new HotSaleListAdapter(this);
		mListView = (ListView) findViewById(R.id.prdocut_detail_hotsale_list);

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked row's ProductBasicInfo is cast to Serializable and sent under the
				// same extra key this activity reads, so the detail screen opens for the chosen
				// product.
				IntentUtil.deliverToNextActivity(ProductDetailHotSaleActivity.this, ProductDetailActivity.class, "com.bellelor.app.activity.product.baseinfo",
						(Serializable) mAdapter.getItem(position));

			}
		});

		// The observer is wired to the list id and the adapter before startQuery runs.
		CollectionStateObserver observer = new CollectionStateObserver();
		observer.setActivity(this, R.id.prdocut_detail_hotsale_list);
		observer.setAdapters(mAdapter);
		mAdapter.startQuery(mResolver);
		// The tracked state name is the state string, a colon, then the product code, for example
		// "<state>:<code>".
		OMUtil.trackState(getString(R.string.om_state_producthotsale)+":"+mProductDetailsInfo.getCode(), getString(R.string.om_page_type_browsing), "", getString(R.string.om_page_type_productdetail_topsale),
				getString(R.string.om_page_type_productdetail_topsale),null);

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
	
	/**
	 * Coming back from the stopped state asks the adapter to re-bind its rows.
	 */
	@Override
	protected void onRestart() {
		if(mAdapter!=null){
			mAdapter.notifyDataSetChanged();
		}
		super.onRestart();
	}

	/**
	 * Returns true without adding any items of its own.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Supplies the three kinds of row the decorated base adapter asks for: an error row with a
	 * retry button, a loading row, and product rows.
	 */
	private class HotSaleListAdapter extends NeweggDecoratedAdapter<ProductBasicInfo> {
		public HotSaleListAdapter(Context context) {
			super(context);
		}

		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.list_item_error, parent, false);
			// The retry button calls the base adapter's retry() to run the query again.
			itemView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					retry();
				}
			});
			return itemView;
		}

		@Override
		protected View newLoadingView(Context context, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.list_item_loading, parent, false);
			return itemView;
		}

		@Override
		protected View newNormalView(int position, View convertView, ViewGroup parent) {
			ViewHolderWishListInfoCell cell = null;
			// A recycled view is reused only when it carries a holder tag. Otherwise a fresh cell
			// is inflated and its four child views are cached in a new holder.
			if (convertView == null || convertView.getTag() == null) {
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.product_detail_hotsale_list_cell, null);
				cell = new ViewHolderWishListInfoCell();
				cell.imageview = (ImageView) convertView.findViewById(R.id.product_detail_hotsale_singleitem_image);
				cell.txtTitle = (TextView) convertView.findViewById(R.id.product_detail_hotsale_singleitem_title);
				cell.propertyTitle = (TextView) convertView.findViewById(R.id.product_detail_hotsale_singleitem_property_title);
				cell.price = (TextView) convertView.findViewById(R.id.product_detail_hotsale_singleitem_price_txt);
				convertView.setTag(cell);
			} else {
				cell = (ViewHolderWishListInfoCell) convertView.getTag();
			}
			fillControllerData(cell, position);
			return convertView;
		}

		/**
		 * Fills a cell from the item at this position. The image URL comes from ImageUrlUtil with
		 * the argument 125 and is shown through ImageLoaderUtil, and the current price is
		 * formatted by StringUtil.priceToString.
		 */
		private void fillControllerData(ViewHolderWishListInfoCell cell, int position) {
			ProductBasicInfo productInfo = getItem(position);
			String imageUrl = ImageUrlUtil.getImageUrl(productInfo.getImageUrl(), 125);
			ImageLoaderUtil.displayImage(imageUrl, cell.imageview);
			cell.txtTitle.setText(productInfo.getTitle());
			cell.propertyTitle.setText(productInfo.getPromotionTitle());
			cell.price.setText(StringUtil.priceToString(productInfo.getPriceInfo().getCurrentPrice()));
		}

		/**
		 * Holds one cell's image, title, promotion title and price views, and is stored as the row
		 * view's tag.
		 */
		private final class ViewHolderWishListInfoCell {
			ImageView imageview;
			TextView txtTitle, propertyTitle, price;
		}
	}
}
