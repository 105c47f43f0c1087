/*
 * Shows a ranked list of products that viewers of one product also browsed. onCreate reads the
 * product id from the intent extras. request then builds a CBContentResolver whose query asks
 * ProductService for the list. Its onLoaded either swaps the list for the empty view or installs
 * AlsoBrowseListAdapter with a row click handler that opens ProductDetailActivity. A
 * ContentStateObserver is given the same resolver with the list, loading and error view ids, and
 * onResume and onStop toggle the resolver's visible flag. The adapter binds each row through a
 * cached ViewHolder and marks the first three positions with rank images and colored title lines.
 */
package com.bellelor.app.activity.product;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.BizException;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.product.PriceInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.entity.product.ProductDetailsInfo;
import com.bellelor.lib.util.DisplayUtil;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.ScreenUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.FlowLayout;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailAlsoBrowseActivity extends BaseActivity{

	/**
	 * Created in request and read by onResume and onStop, which is why both check it for null.
	 */
	private CBContentResolver<List<ProductDetailsInfo>> mResolver;
	/**
	 * Product id taken from the launching intent; the query reads it when it runs.
	 */
	private String mID;
	private View mEmptyView;
	/**
	 * Stays null until onLoaded gets a non-empty result; the item click handler reads products
	 * back from it.
	 */
	private AlsoBrowseListAdapter mAdapter;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.product_detail_hotsale_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// The launcher must supply an extras bundle holding this id as a String under this key;
		// with no extras, getExtras returns null and the call throws.
		mID = (String) getIntent().getExtras().getSerializable(
				"com.bellelor.app.activity.product.baseinfo.id");
		
		mEmptyView = findViewById(R.id.hot_sale_empty);
		mListView = (ListView) findViewById(R.id.prdocut_detail_hotsale_list);
		
		UMengEventUtil.addEvent(this, R.string.event_id_view_product_also_view);
		
		// Loading starts only after both views are found, since onLoaded touches them.
		request();
	}


	private void request() {
		mResolver = new CBContentResolver<List<ProductDetailsInfo>>() {
			@Override
			public List<ProductDetailsInfo> query() throws JsonParseException, IOException, ServiceException,
					BizException {
				// The service call takes a list of ids, so the single product id is wrapped in a
				// one-element list.
				List<String> ids = new ArrayList<String>();
				ids.add(mID);

				return new ProductService().getBrowseAlsoBrowse(ids, 15);
			}

			@Override
			public void onLoaded(List<ProductDetailsInfo> result) {

				// On a null or empty result the list is hidden and the empty view shown, and no
				// adapter or click listener is installed.
				if (result == null || result.size() == 0) {
					mListView.setVisibility(View.GONE);
					mEmptyView.setVisibility(View.VISIBLE);

					return;
				}
				mAdapter = new AlsoBrowseListAdapter(ProductDetailAlsoBrowseActivity.this, result);

				mListView.setAdapter(mAdapter);

				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						UMengEventUtil.addEvent(ProductDetailAlsoBrowseActivity.this,
								R.string.event_id_view_product_detail,R.string.event_key_from, R.string.event_value_my_view_also_view);
						// The product is cast to Serializable so IntentUtil can carry the whole
						// object to the detail screen under the baseinfo key.
						ProductDetailsInfo product = (ProductDetailsInfo) mAdapter.getItem(position);
						IntentUtil.deliverToNextActivity(ProductDetailAlsoBrowseActivity.this,
								ProductDetailActivity.class, "com.bellelor.app.activity.product.baseinfo", (Serializable)product);

					}
				});

			}
		};

		// The observer gets the activity's content root, the list, loading and error view ids, and
		// the resolver, so it works against the same query that fills the list.
		ContentStateObserver observer = new ContentStateObserver();
		observer.setView(getWindow().getDecorView().findViewById(android.R.id.content),
				R.id.prdocut_detail_hotsale_list, R.id.loading, R.id.error);
		observer.setResolver(mResolver);

		// Marked visible before the query starts; onStop and onResume later flip this flag as the
		// screen leaves and returns.
		mResolver.setVisible(true);
		mResolver.startQuery();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mResolver != null) {
			mResolver.setVisible(true);
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		if (mResolver != null) {
			mResolver.setVisible(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items and does not call the superclass, so this screen puts no entries of its
		// own in the options menu.
		return true;
	}
	
	/**
	 * Keeps the loaded list as given; positions map straight to list indices and also serve as
	 * item ids.
	 */
	private class AlsoBrowseListAdapter extends BaseAdapter {
		Context mContext;
		List<ProductDetailsInfo> infos;

		public AlsoBrowseListAdapter(Context context, List<ProductDetailsInfo> productInfos) {
			super();
			infos = productInfos;
			mContext = context;
		}

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ProductDetailsInfo detailsInfo = (ProductDetailsInfo) getItem(position);
			ViewHolder holder;

			// A recycled view without a ViewHolder tag is treated like a missing one and a fresh
			// cell is inflated; passing the parent with attachToRoot false gives the cell its
			// layout params without adding it to the list.
			if (convertView == null || convertView.getTag() == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				convertView = inflater.inflate(
						R.layout.product_detail_also_browse_list_cell, parent, false);

				holder = new ViewHolder();
				holder.container = (FrameLayout)convertView.findViewById(R.id.productlist_cell_layout);
				holder.thumbnail = (ImageView) convertView.findViewById(R.id.productlist_cell_thumbnail);
				holder.itemreview_rating = (RatingBar) convertView.findViewById(R.id.productlist_cell_itemreview_rating);
				holder.itemreview_count = (TextView) convertView.findViewById(R.id.productlist_cell_itemreview_count);
				holder.title = (TextView) convertView.findViewById(R.id.productlist_cell_item_title);
				holder.promotionTextView = (TextView) convertView.findViewById(R.id.productlist_cell_item_promotion_title);
				holder.price = (TextView) convertView.findViewById(R.id.productlist_cell_item_price);
				holder.originPrice = (TextView) convertView.findViewById(R.id.productlist_cell_item_origin_price);
				holder.labelContainer = (FlowLayout) convertView
						.findViewById(R.id.productlist_cell_properties_container);

				holder.promotionIcon = (ImageView) convertView.findViewById(R.id.product_promotionIcon);
				
				holder.rankBar = (ImageView) convertView.findViewById(R.id.hot_rank_image);
				holder.titleLine = convertView.findViewById(R.id.hot_rank_title_line);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				holder.thumbnail.setTag(position);
			}
			
			
			// Padding is set on every bind because a recycled view may have been row 0: the first
			// row gets 10dp on top, every other row 5dp, with 10dp sides and 5dp bottom
			// throughout.
			int sidePadding = ScreenUtil.getPxByDp(10);
			int bottomPadding = ScreenUtil.getPxByDp(5);
			if (position == 0) {
				convertView.setPadding(sidePadding, sidePadding, sidePadding, bottomPadding);
			} else {
				convertView.setPadding(sidePadding, bottomPadding, sidePadding, bottomPadding);
			}

			fillControllerData(holder, position, detailsInfo);

			return convertView;
		}
		
		/**
		 * Fills every holder view from the product; because cells are recycled, each branch below
		 * sets both the shown and the hidden state rather than relying on what the previous row
		 * left.
		 */
		private void fillControllerData(final ViewHolder holder, final int position, ProductDetailsInfo productItem) {
			
			// Reset to visible first because the default branch hides these views, and a cell
			// hidden at position 5 may be reused for position 1.
			holder.rankBar.setVisibility(View.VISIBLE);
			holder.titleLine.setVisibility(View.VISIBLE);
			switch (position) {
			case 0:
				holder.rankBar.setImageResource(R.drawable.hot_rank_1);
				holder.titleLine.setBackgroundResource(R.color.v2_orange_light);
				break;
			case 1:
				holder.rankBar.setImageResource(R.drawable.hot_rank_2);
				holder.titleLine.setBackgroundResource(R.color.v2_green_light);

				break;
			case 2:
				holder.rankBar.setImageResource(R.drawable.hot_rank_3);
				holder.titleLine.setBackgroundResource(R.color.v2_gray_light_2);
				break;

			default:
				holder.rankBar.setVisibility(View.GONE);
				holder.titleLine.setVisibility(View.GONE);
				break;
			}

			// The thumbnail is requested at size 125 through ImageUrlUtil only when the product
			// has an image url.
			if (productItem.getImageUrl() != null) {
				String imageUrl = ImageUrlUtil.getImageUrl(productItem.getImageUrl(),125);

				ImageLoaderUtil.displayImage( imageUrl, holder.thumbnail);
			}

			if (productItem.getPromotionIcon() != null && productItem.getPromotionIcon().length()>0) {
				// Any ".gif" in the icon url is replaced with ".png" before loading; the else
				// branch uses INVISIBLE, which keeps the icon's space in the layout, unlike GONE.
				String iconUrl = productItem.getPromotionIcon().replace(".gif", ".png");
				ImageLoaderUtil.displayImage( iconUrl,holder.promotionIcon);
				holder.promotionIcon.setVisibility(View.VISIBLE);
			} else {
				holder.promotionIcon.setVisibility(View.INVISIBLE);
			}
			
			// Titles carry a 1-based rank, so position 0 with title "Shoes" shows "1. Shoes".
			holder.title.setText(String.format("%d. %s", position+1, productItem.getTitle()));

			// A promotion title of only whitespace counts as absent, and the text is cleared so a
			// recycled row does not keep the old one.
			if (productItem.getPromotionTitle() != null && !"".equals(productItem.getPromotionTitle().trim())) {
				holder.promotionTextView.setText(productItem.getPromotionTitle().trim());
			} else {
				holder.promotionTextView.setText("");
			}
			holder.itemreview_rating.setRating(productItem.getReviewEggCount());
			holder.itemreview_count.setText("[" + productItem.getReviewCount() + "]");

			// Labels are rebuilt on each bind, so old ones are removed first or a recycled row
			// would collect labels from earlier products.
			holder.labelContainer.removeAllViews();

			holder.price.setText(productItem.getPriceInfo().getFinalPriceExtension());

			// The original price shows only for a discount: final 80 with basic 100 shows both
			// prices, while final 100 with basic 100, or a points-only price, hides it.
			if (productItem.getPriceInfo().isPointOnly() ||  productItem.getPriceInfo().getFinalPrice() >= productItem.getPriceInfo().getBasicPrice()) {
				holder.originPrice.setVisibility(View.GONE);
			} else {
				holder.originPrice.setVisibility(View.VISIBLE);
				holder.originPrice.setText(productItem.getPriceInfo().getOriginPriceExtension());
			}

			// Out of stock (online quantity below 1) shows a single gray label and none of the
			// green promotional labels.
			if (productItem.getOnLineQty() < 1) {

				TextView label = new TextView(mContext);
				label.setBackgroundResource(R.drawable.gray_label);
				label.setText(mContext.getString(R.string.product_list_no_quantity));
				label.setPadding(DisplayUtil.getPxByDp(mContext, 10), DisplayUtil.getPxByDp(mContext, 1),
						DisplayUtil.getPxByDp(mContext, 10), DisplayUtil.getPxByDp(mContext, 1));
				label.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.labelContainer.addView(label);

			} else {

				// In stock, free shipping, gift, points and cash rebate each add their own green
				// label in that order; a points-pay-only price never gets the rebate label.
				if (productItem.isFreeShipping()) {
					addLabel(mContext.getString(R.string.product_list_free_shipping), holder.labelContainer);
				}

				if (productItem.isHaveGift()) {
					addLabel(mContext.getString(R.string.product_list_gift), holder.labelContainer);
				}
				if (productItem.getPresentPoint() > 0) {
					addLabel(mContext.getString(R.string.product_list_point), holder.labelContainer, "");
				}
				if(productItem.getPriceInfo().getPointType() != PriceInfo.POINT_TYPE_POINT_PAY_ONLY && productItem.getPriceInfo() != null && productItem.getPriceInfo().getCashRebate() >0.0){
					addLabel(mContext.getString(R.string.product_list_rebate), holder.labelContainer, "");
				}
			}
			// A new listener is attached on each bind so it captures this row's position; clicks
			// on the cell's container go through deliverToNextActivity.
			holder.container.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					deliverToNextActivity((ProductDetailsInfo)getItem(position));
					
				}
			});

		}
		
		/**
		 * A product that is a ProductBasicInfo is passed whole under the baseinfo key; otherwise
		 * only its code is passed under the ItemNumber key.
		 */
		private void deliverToNextActivity(ProductDetailsInfo productItem){
			
			if ( productItem instanceof  ProductBasicInfo) {
				
				IntentUtil.deliverToNextActivity(this.mContext, ProductDetailActivity.class, 
						"com.bellelor.app.activity.product.baseinfo", productItem);
				
			} else {
				
				IntentUtil.deliverToNextActivity(this.mContext, ProductDetailActivity.class,
						"com.bellelor.app.activity.product.ItemNumber", productItem.getCode());
			}
			
		}
		
		/**
		 * The label text goes through String.format with the extra arguments, so a resource string
		 * may hold a format specifier; calls that pass no extras use an empty argument array.
		 */
		private void addLabel(String text, FlowLayout container, Object... value) {
			TextView label = new TextView(mContext);
			label.setBackgroundResource(R.drawable.green_label);
			label.setPadding(DisplayUtil.getPxByDp(mContext, 10), DisplayUtil.getPxByDp(mContext, 1), DisplayUtil.getPxByDp(mContext, 10), DisplayUtil.getPxByDp(mContext, 1));
			label.setTextColor(mContext.getResources().getColor(R.color.white));
			label.setText(String.format(text, value));
			label.setGravity(Gravity.CENTER);
			container.addView(label);
		}
		
		/**
		 * Caches the cell's child views and is stored as the cell's tag, so later binds skip
		 * findViewById.
		 */
		private class ViewHolder {
			FrameLayout container;
			ImageView thumbnail;
			RatingBar itemreview_rating;
			TextView itemreview_count;
			TextView title;
			TextView promotionTextView;
			TextView price;
			TextView originPrice;
			FlowLayout labelContainer;
			ImageView promotionIcon;

			ImageView rankBar;
			View titleLine;
		}
	}
	
}
