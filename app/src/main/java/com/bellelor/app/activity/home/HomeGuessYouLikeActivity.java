/*
 * Shows a list of products handed over in the launching intent, with the focused products first
 * and the recommended ones after, each row offering product detail, add to cart and add to wish
 * list. onCreate reads both serialized lists and gives them to the inner adapter, which merges
 * them into one list and works out from the position alone which header, message and buttons a row
 * shows. A wish-list add goes through the account login check; when it completes, its position is
 * stored in mFocusedPositionArray, and the adapter reads that on every bind to pick the icon. Cart
 * adds, wish-list adds and detail views are each logged as analytics events.
 */
package com.bellelor.app.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseSecondaryActivity;
import com.bellelor.app.activity.myaccount.LoginActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.listener.AddWishListListener;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.Cart;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.product.PriceInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeGuessYouLikeActivity extends BaseSecondaryActivity {
	
	/**
	 * Intent extra keys; each value is read back as a Serializable List<ProductBasicInfo>, and
	 * either may be absent.
	 */
	public static final String HOME_REC_PRODUCT_LIST_EXTRA_KEY = "HOME_REC_PRODUCT_LIST_EXTRA_KEY";
	public static final String HOME_FOCUS_PRODUCT_LIST_EXTRA_KEY = "HOME_FOCUS_PRODUCT_LIST_EXTRA_KEY";
	
	/**
	 * Maps a list position to the item id, as a string, of rows added to the wish list while this
	 * activity lives; readers only test for a non-null entry. It is keyed by position, not by
	 * item, so it matches only while the merged list keeps its order.
	 */
	private SparseArray<String> mFocusedPositionArray = new SparseArray<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(getString(R.string.v2_rec_product_title));
		setContentView(R.layout.home_product_list_layout);
		ListView listView = (ListView) findViewById(R.id.home_product_list);
		Intent intent = getIntent();
		// Without an intent no adapter is set and the list stays empty.
		if (intent != null) {
			@SuppressWarnings("unchecked")
			List<ProductBasicInfo> recProductList =	(List<ProductBasicInfo>) intent.getSerializableExtra(HOME_REC_PRODUCT_LIST_EXTRA_KEY);
			@SuppressWarnings("unchecked")
			List<ProductBasicInfo> focusProductList = (List<ProductBasicInfo>) intent.getSerializableExtra(HOME_FOCUS_PRODUCT_LIST_EXTRA_KEY);
			// The adapter accepts null for either list and then shows only the other section.
			RecProductListAdapter adapter = new RecProductListAdapter(this, recProductList, focusProductList);
			listView.setAdapter(adapter);
		}

		OMUtil.trackState(getString(R.string.om_state_personal_recommend),
				getString(R.string.om_page_type_browsing),
				getString(R.string.om_page_type_promotion),
				getString(R.string.om_page_type_promotion_personal_recommend),
				getString(R.string.om_page_type_promotion_personal_recommend),
				null);
	}

	/**
	 * Logs the event, adds the item by id to the shared cart instance and then shows the success
	 * toast; no result of addNormalItem is read here.
	 */
	private void addToCart(int itemId) {
		UMengEventUtil.addEvent(this, getString(R.string.event_id_add_to_cart),
				getString(R.string.event_key_from),
				getString(R.string.event_value_product));
		Cart.getInstance().addNormalItem(itemId);
		NeweggToast.show(this,
				getResources().getString(R.string.cart_message_addsuccessfully));
	}

	/**
	 * The item number goes into the bundle under the same key the product detail screen is opened
	 * with, and checkLogin receives it together with the login activity class and the listener.
	 */
	private void addToWishList(final int itemID, String itemNumber,
			final RecProductListAdapterViewHolder viewHolder,
			final int position) {
		Bundle otherInfoBundle = new Bundle();
		otherInfoBundle.putString("com.bellelor.app.activity.product.ItemNumber", itemNumber);

		AddWishListListener addToWishListListener = new AddWishListListener(itemID);
		addToWishListListener.setOnAddedListener(new AddWishListListener.OnAddedListener() {
			@Override
			public void onAdded() {
				// Recorded first so that any row bound later at this position gets the pressed
				// icon, even if this holder has since moved to another row.
				mFocusedPositionArray.put(position, String.valueOf(itemID));
				// The holder may have been recycled to another row while the request was pending;
				// its tag holds the position it currently shows, set by fillData, so the button is
				// changed only when that is still this position.
				if (Integer.valueOf(position).equals(viewHolder.addToFocus.getTag())) {
					viewHolder.addToFocus.setClickable(false);
					viewHolder.addToWishListTextView.setCompoundDrawablesWithIntrinsicBounds(
								getResources().getDrawable(R.drawable.home_addwishlist_press), null, null, null);
				}
				UMengEventUtil.addEvent(HomeGuessYouLikeActivity.this, getString(R.string.event_id_add_to_favorite),
						getString(R.string.event_key_from),
						getString(R.string.event_value_product));
			}
		});
		CustomerAccountManager.getInstance().checkLogin(this, LoginActivity.class, addToWishListListener, otherInfoBundle);
	}
	
	/**
	 * Cached in each row view's tag so getView looks the child views up only once per inflated
	 * row.
	 */
	private static class RecProductListAdapterViewHolder {
		FrameLayout productLayout;
		LinearLayout mainLayout;
		LinearLayout titleLayout;
		TextView recTitle;
		TextView notifyMsgTextView;
		ImageView productImag;
		TextView titleTextView;
		TextView msgTextView;
		TextView basicPrice;
		TextView finalPrice;
		TextView addToWishListTextView;
		LinearLayout addToFocus;
		LinearLayout addToCart;
		View dividerView;
	}
	
	/**
	 * Inner class so that its click handlers can call the activity's addToCart and addToWishList
	 * and read mFocusedPositionArray.
	 */
	private class RecProductListAdapter extends BaseAdapter {

		private Context mContext;
		private LayoutInflater mLayoutInflater;
		private List<ProductBasicInfo> mProductBasicInfos = new ArrayList<ProductBasicInfo>();
		/**
		 * These counts mark the section bounds: focused rows sit at 0 to mFocusProductsCount - 1,
		 * and recommended rows follow them. For example, 2 focused and 3 recommended give 5 rows,
		 * with the recommended section starting at 5 - 3 = 2.
		 */
		private int mRecProductsCount;
		private int mFocusProductsCount;

		private RecProductListAdapter(Context context, List<ProductBasicInfo> recProductBasicInfos, List<ProductBasicInfo> focusProductBasicInfos) {
			mContext = context;
			mLayoutInflater = LayoutInflater.from(context);
			// Focused products are listed first, followed by the recommended ones
			if (focusProductBasicInfos != null && focusProductBasicInfos.size() > 0) {
				mFocusProductsCount = focusProductBasicInfos.size();
				mProductBasicInfos.addAll(focusProductBasicInfos);
			}
			if (recProductBasicInfos != null && recProductBasicInfos.size() > 0) {
				mRecProductsCount = recProductBasicInfos.size();
				mProductBasicInfos.addAll(recProductBasicInfos);
			}
		}

		@Override
		public int getCount() {
			return mProductBasicInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return mProductBasicInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			RecProductListAdapterViewHolder viewHolder = null;
			// A recycled view without a holder in its tag is not reused; a new row is inflated
			// instead.
			if(convertView == null || convertView.getTag() == null) {
				viewHolder = new RecProductListAdapterViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.home_rec_product_list_cell, null);
				viewHolder.titleLayout = (LinearLayout) convertView.findViewById(R.id.rec_cell_title_layout);
				viewHolder.recTitle = (TextView) convertView.findViewById(R.id.rec_cell_title);
				viewHolder.mainLayout = (LinearLayout) convertView.findViewById(R.id.rec_main_layout);
				viewHolder.productLayout = (FrameLayout) convertView.findViewById(R.id.rec_product_layout);
				viewHolder.notifyMsgTextView = (TextView) convertView.findViewById(R.id.rec_notify_msg);
				viewHolder.productImag = (ImageView) convertView.findViewById(R.id.rec_product_img);
				viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.rec_product_title);
				viewHolder.msgTextView = (TextView) convertView.findViewById(R.id.rec_product_notify_msg);
				viewHolder.basicPrice = (TextView) convertView.findViewById(R.id.rec_product_basic_price);
				viewHolder.finalPrice = (TextView) convertView.findViewById(R.id.rec_product_final_price);
				viewHolder.addToFocus = (LinearLayout) convertView.findViewById(R.id.rec_add_to_focus);
				viewHolder.addToCart = (LinearLayout) convertView.findViewById(R.id.rec_add_to_cart);
				viewHolder.dividerView = convertView.findViewById(R.id.rec_add_to_cart_divider);
				viewHolder.addToWishListTextView = (TextView) convertView.findViewById(R.id.rec_add_to_focus_title);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (RecProductListAdapterViewHolder) convertView.getTag();
			}
			final ProductBasicInfo productBasicInfo = mProductBasicInfos.get(position);
			fillData(viewHolder, productBasicInfo, position);
			return convertView;
		}

		private void fillData(final RecProductListAdapterViewHolder viewHolder, final ProductBasicInfo productBasicInfo, final int position) {
			// The first focused row carries the "you focused" header, with the header's notify
			// message hidden.
			if (position == 0 && mFocusProductsCount > 0) {
				viewHolder.titleLayout.setVisibility(View.VISIBLE);
				viewHolder.notifyMsgTextView.setVisibility(View.GONE);
				viewHolder.recTitle.setText(mContext.getString(R.string.v2_you_focused));
			} else if (mRecProductsCount > 0 && position == mProductBasicInfos.size() - mRecProductsCount) {
				viewHolder.titleLayout.setVisibility(View.VISIBLE);
				if (productBasicInfo.getNotifyMsg() != null) {
					viewHolder.notifyMsgTextView.setText(productBasicInfo.getNotifyMsg());
				}
				viewHolder.notifyMsgTextView.setVisibility(View.VISIBLE);
				viewHolder.recTitle.setText(mContext.getString(R.string.v2_you_may_like));
			} else {
				viewHolder.titleLayout.setVisibility(View.GONE);
			}
			// Rows before the recommended section are focused rows: they show their own notify
			// message when one exists, and they get no add-to-wish-list button or divider.
			// Recommended rows get the reverse.
			if (position >= 0 && position < (mProductBasicInfos.size() - mRecProductsCount)) {
				if (productBasicInfo.getNotifyMsg() != null) {
					viewHolder.msgTextView.setVisibility(View.VISIBLE);
					viewHolder.msgTextView.setText(productBasicInfo.getNotifyMsg());
				} else {
					viewHolder.msgTextView.setVisibility(View.GONE);
				}
				viewHolder.addToFocus.setVisibility(View.GONE);
				viewHolder.dividerView.setVisibility(View.GONE);
			} else {
				viewHolder.msgTextView.setVisibility(View.GONE);
				viewHolder.addToFocus.setVisibility(View.VISIBLE);
				viewHolder.dividerView.setVisibility(View.VISIBLE);
			}
			// The background and all listeners are set again on every bind, because the holder may
			// come from a row at another position.
			viewHolder.mainLayout.setBackgroundResource(R.drawable.block_bg);
			viewHolder.productLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					IntentUtil.deliverToNextActivity(mContext, ProductDetailActivity.class, "com.bellelor.app.activity.product.ItemNumber", productBasicInfo.getCode());
					int eventValue;
					// The event value depends on the section. With 2 focused rows, position 1 logs
					// myfocus and position 2 logs getrecommend.
					if (position >= mFocusProductsCount) {
						eventValue = R.string.event_value_getrecommend;
					} else {
						eventValue = R.string.event_value_myfocus;
					}
					UMengEventUtil.addEvent(mContext, R.string.event_id_view_product_detail, R.string.event_key_from, eventValue);
				}
			});
			if (productBasicInfo.getImageUrl() != null) {
				String imageUrl = ImageUrlUtil.getImageUrl(productBasicInfo.getImageUrl(), 125);
				ImageLoaderUtil.displayImage(imageUrl, viewHolder.productImag);
			}
			if (productBasicInfo.getTitle() != null) {
				viewHolder.titleTextView.setText(productBasicInfo.getTitle());
			}
			if (productBasicInfo.getPriceInfo() != null) {
				PriceInfo priceInfo = productBasicInfo.getPriceInfo();
				// Point-only prices show the point amount with its suffix and hide the basic
				// price. INVISIBLE keeps its space, so the row layout does not shift.
				if (priceInfo.isPointOnly()) {
					viewHolder.basicPrice.setVisibility(View.INVISIBLE);
					viewHolder.finalPrice.setText(priceInfo.getPointExchange() + "积分");
				} else {
					// The basic price is shown struck through, and only when the price info asks
					// for it.
					if (priceInfo.isShowBasicPrice()) {
						viewHolder.basicPrice.setVisibility(View.VISIBLE);
						viewHolder.basicPrice.setText(getFormatBasicPriceString("￥" + StringUtil.getPriceByDouble(priceInfo.getBasicPrice())));
					} else {
						viewHolder.basicPrice.setVisibility(View.INVISIBLE);
					}
					viewHolder.finalPrice.setText("￥" + StringUtil.getPriceByDouble(priceInfo.getFinalPrice()));
				}
			}
			// The tag binds the wish-list button to the position now shown; the onAdded callback
			// in addToWishList compares against it.
			viewHolder.addToFocus.setTag(position);
			viewHolder.addToFocus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					addToWishList(productBasicInfo.getID(), productBasicInfo.getCode(), viewHolder, position);
				}
			});
			viewHolder.addToCart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					addToCart(productBasicInfo.getID());
				}
			});
			// The icon is chosen again on every bind from mFocusedPositionArray, so a recycled
			// holder does not keep the pressed icon from an earlier row.
			viewHolder.addToWishListTextView.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(mFocusedPositionArray.get(position) != null ? R.drawable.home_addwishlist_press : R.drawable.home_addwishlist), null, null, null);
		}
		
		/**
		 * Wraps the text in a strikethrough span over its whole length; the inclusive flags also
		 * extend the span to text inserted at either end.
		 */
		private SpannableString getFormatBasicPriceString(String priceString) {
			SpannableString originalPrice = new SpannableString(priceString);
			originalPrice.setSpan(new StrikethroughSpan(),
					0, originalPrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			return originalPrice;
		}
	}
	
}
