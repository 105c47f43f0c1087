/*
 * Binds a list of countdown sale items to list cells, each with an image, titles, prices, a
 * remaining-time view and one action button. getView reuses a cached holder of child views and
 * works out the time left from the item's left seconds and the two times given through the
 * setters. It then calls fillControllerData for the image, titles and detail-page click, and that
 * calls setupCountDownData for the parts that depend on status. Activated items get a buy button
 * that adds the item to the cart. Other items get a reminder button that toggles an upcoming-sale
 * notification in ShellShockerNotificationSetting and then rebinds the list. getView reads the
 * setter values on every bind, so they should be set before the list is drawn.
 */
package com.bellelor.app.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.notification.ShellShockerNotificationSetting;
import com.bellelor.app.ui.widgets.CountDownLeftTimeView;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.Cart;
import com.bellelor.lib.entity.product.CountDownInfo;
import com.bellelor.lib.entity.product.PriceInfo;
import com.bellelor.lib.util.DateUtil;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;

import java.util.List;

public class HomeShellShockerListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Added to mLastModified in getView and passed to DateUtil.getFinalLeftTime; it stays zero
	 * until its setter is called.
	 */
	private long mCountDownTmpTime;
	private long mLastModified;
	/**
	 * Read directly by getCount, getItem and getView, so it must be non-null; the detail click
	 * also reads it by position when the click happens.
	 */
	private List<CountDownInfo> mCountDownInfos = null;
	/**
	 * Holds the reminder registrations; exists() decides which reminder button a not-yet-active
	 * item shows.
	 */
	private ShellShockerNotificationSetting settings = null;

	public void setCountDownTmpTime(long countDownTmpTime) {
		mCountDownTmpTime = countDownTmpTime;
	}

	public void setLastModified(long lastModified) {
		mLastModified = lastModified;
	}

	public HomeShellShockerListAdapter(Context context,
			List<CountDownInfo> countDownInfos) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mCountDownInfos = countDownInfos;
		settings = new ShellShockerNotificationSetting(mContext);
	}

	public int getCount() {
		return mCountDownInfos.size();
	}

	public Object getItem(int position) {
		return mCountDownInfos.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CountDownInfo countDownInfo = mCountDownInfos.get(position);
		ViewHolderCountDownInfoCell holder;
		// A recycled view is reused only if it carries a holder under convert_view_tag_id; a view
		// without that tag is replaced by a newly inflated cell.
		if (convertView == null
				|| convertView.getTag(R.id.convert_view_tag_id) == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.home_countdown_list_cell, null);
			holder = new ViewHolderCountDownInfoCell();
			holder.countDownLayout = (LinearLayout) convertView
					.findViewById(R.id.product_count_down_layout);
			holder.countDownTitleTextView = (TextView) convertView
					.findViewById(R.id.product_count_down_title);
			holder.countDownLeftTimeView = (CountDownLeftTimeView)convertView
					.findViewById(R.id.product_count_down_left_time_view);
			holder.imageview = (ImageView) convertView
					.findViewById(R.id.product_image);
			holder.startTiemTextView = (TextView) convertView
					.findViewById(R.id.product_start_time);
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.product_title);
			holder.propertyTitle = (TextView) convertView
					.findViewById(R.id.product_property_title);
			holder.basicPrice = (TextView) convertView
					.findViewById(R.id.product_basic_price);
			holder.finalPrice = (TextView) convertView
					.findViewById(R.id.product_final_price);
			holder.lockImageView = (ImageView) convertView
					.findViewById(R.id.product_lock_image);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.product_layout);
			holder.addToCartButton = (Button) convertView
					.findViewById(R.id.buy_right_now);
			// Caches the looked-up children so later binds of this view skip findViewById.
			convertView.setTag(R.id.convert_view_tag_id, holder);
		} else {
			holder = (ViewHolderCountDownInfoCell) convertView
					.getTag(R.id.convert_view_tag_id);
		}

		// The cell also records its position and the item's raw left seconds as tags, separate
		// from the adjusted time below.
		convertView.setTag(R.id.convert_position_tag_id, position);
		convertView.setTag(R.id.convert_lefttime_tag_id,
				countDownInfo.getLeftSecond());
		// The result goes to setupCountDownData, where a value of zero or less marks an activated
		// item as ended and disables its buy button.
		long leftSeconds = DateUtil.getFinalLeftTime(mLastModified
				+ mCountDownTmpTime, countDownInfo.getLeftSecond());
		fillControllerData(holder, position, countDownInfo, leftSeconds);

		return convertView;
	}

	/**
	 * Every field that can vary is set or hidden on each call, because the holder may still show a
	 * different item from its last bind.
	 */
	private void fillControllerData(final ViewHolderCountDownInfoCell holder,
			final int position, final CountDownInfo countDownInfo,
			long leftTIme) {
		String imageUrl = countDownInfo.getImageUrl();
		String title = countDownInfo.getTitle();
		String promotionTitle = countDownInfo.getPromotionTitle();

		// Only the empty string skips loading; in that case the image is cleared so a recycled
		// cell does not keep the previous picture.
		if (!"".equals(imageUrl)) {
			imageUrl = ImageUrlUtil.getImageUrl(imageUrl, 180);
			ImageLoaderUtil.displayImage(imageUrl, holder.imageview);
		} else {
			holder.imageview.setImageDrawable(null);
		}

		if (!"".equals(promotionTitle)) {
			holder.propertyTitle.setText(promotionTitle);
			holder.propertyTitle.setVisibility(View.VISIBLE);
		} else {
			holder.propertyTitle.setVisibility(View.GONE);
		}

		holder.txtTitle.setText(title);
		// Sets the same divider-sized padding on all four sides of the product area.
		int dividerHeight = mContext.getResources().getDimensionPixelOffset(
				R.dimen.divider_height);
		holder.layout.setPadding(dividerHeight, dividerHeight, dividerHeight,
				dividerHeight);

		holder.layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mContext != null) {
					// Looks the item up by position at click time instead of using the
					// countDownInfo bound here, and passes the whole object to the detail screen.
					CountDownInfo info = mCountDownInfos.get(position);
					UMengEventUtil.addEvent(mContext, mContext
							.getString(R.string.event_id_view_product_detail),
							mContext.getString(R.string.event_key_from),
							mContext.getString(R.string.event_value_countdown));
					IntentUtil.deliverToNextActivity(mContext,
							ProductDetailActivity.class,
							"com.bellelor.app.activity.product.baseinfo", info);
				}
			}
		});

		setupCountDownData(holder, position, countDownInfo, leftTIme);
	}

	/**
	 * Chooses one of two layouts by status, and for each it resets the visibility, text, enabled
	 * state, colours and listener of the shared button.
	 */
	public void setupCountDownData(final ViewHolderCountDownInfoCell holder,
			int position, final CountDownInfo countDownInfo, long leftTime) {
		PriceInfo priceInfo = countDownInfo.getPriceInfo();
		if (countDownInfo.getStatus() == CountDownInfo.COUNTDOWN_STATUS_ACTIVATED) {

			// Example: leftTime 0 with 5 in stock gives a disabled button with the end text;
			// leftTime 30 with 0 in stock gives a disabled button with the out-of-stock text.
			boolean countDownDisEnable = leftTime <= 0;
			holder.countDownLayout.setVisibility(View.VISIBLE);
			if (leftTime > 0) {
				holder.countDownTitleTextView.setText("剩余时间");
				holder.countDownLeftTimeView.setVisibility(View.VISIBLE);
				holder.countDownLeftTimeView.setLeftTime(leftTime);				
			} else {
				holder.countDownTitleTextView.setText("抢购结束");
				holder.countDownLeftTimeView.setVisibility(View.GONE);
			}

			holder.startTiemTextView.setVisibility(View.GONE);
			holder.lockImageView.setVisibility(View.GONE);

			holder.basicPrice.setVisibility(View.VISIBLE);
			holder.finalPrice.setVisibility(View.VISIBLE);

			holder.addToCartButton.setVisibility(View.VISIBLE);

			// Without price info the price views keep whatever text they had, and only their
			// visibility is set above.
			if (priceInfo != null) {
				holder.finalPrice.setText(priceInfo.getFinalPriceExtension());
				if (priceInfo.getBasicPrice() > 0) {
					holder.basicPrice.setText(priceInfo
							.getOriginPriceExtension());
				}
				holder.basicPrice.setVisibility(priceInfo.isShowBasicPrice() ? View.VISIBLE
						: View.INVISIBLE);
			}

			// Zero or negative online quantity counts as out of stock; the button is enabled only
			// when the item is in stock and time is left.
			final boolean notInStock = countDownInfo.getOnLineQty() <= 0;
			holder.addToCartButton.setEnabled(!(notInStock | countDownDisEnable));
			holder.addToCartButton.setText(mContext
					.getString(R.string.v2_buy_right_now));

			// When both apply, the ended text wins over the out-of-stock text.
			holder.addToCartButton
					.setText(mContext
							.getString(countDownDisEnable ? R.string.home_shellshocker_end
									: notInStock ? R.string.home_shellshocker_stock_null
											: R.string.v2_buy_right_now));

			holder.addToCartButton
					.setBackgroundResource(R.drawable.btn_red_light);
			holder.addToCartButton.setTextColor(mContext.getResources()
					.getColor(R.color.white));

			// Adds the item to the cart by ID and shows a toast; an analytics event is logged
			// first.
			holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mContext != null) {
						UMengEventUtil
								.addEvent(mContext,
										R.string.event_id_view_product_detail,
										R.string.event_key_from,
										R.string.event_value_shellshocker);
						Cart.getInstance().addNormalItem(countDownInfo.getID());
						String message = mContext
								.getResources()
								.getString(R.string.cart_message_addsuccessfully);
						NeweggToast.show(mContext, message);
					}
				}
			});
		} else {
			// Not yet active: prices become invisible but keep their space, and the start time and
			// lock image are shown in their place.
			holder.countDownLayout.setVisibility(View.GONE);
			holder.addToCartButton.setVisibility(View.GONE);
			holder.addToCartButton.setEnabled(false);
			holder.addToCartButton.setText(mContext
					.getString(R.string.v2_start_soon));

			holder.startTiemTextView.setVisibility(View.VISIBLE);
			holder.lockImageView.setVisibility(View.VISIBLE);

			holder.basicPrice.setVisibility(View.INVISIBLE);
			holder.finalPrice.setVisibility(View.INVISIBLE);

			holder.startTiemTextView.setText(StringUtil.getFormatDate(countDownInfo.getBeginTime()) + mContext.getString(R.string.home_shellshocker_suffix));
			// Whether a reminder is already registered for this ID chooses between the gray cancel
			// button and the orange set-reminder button.
			if (settings.exists(countDownInfo.getID())) {
				holder.addToCartButton.setVisibility(View.VISIBLE);
				holder.addToCartButton.setText("取消提醒");
				holder.addToCartButton.setEnabled(true);
				holder.addToCartButton
						.setBackgroundResource(R.drawable.btn_gray);
				holder.addToCartButton.setTextColor(mContext.getResources()
						.getColor(R.color.TextColorGrayDark));

				holder.addToCartButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mContext != null) {
							UMengEventUtil.addEvent(mContext,
									R.string.event_id_remove_shellshocker_notify);
							String message = mContext
									.getResources()
									.getString(
											R.string.home_shellShocker_Notify_removesuccessfully);
							NeweggToast.show(mContext, message);

							// Passing false unregisters the reminder; notifyDataSetChanged then
							// rebinds, so exists() now fails and the cell shows the set-reminder
							// button.
							settings.registerUpComingNotification(
									countDownInfo.getID(),
									countDownInfo.getCode(),
									countDownInfo.getTitle(),
									countDownInfo.getBeginTime(), false);
							HomeShellShockerListAdapter.this.notifyDataSetChanged();
						}
					}
				});
			} else {
				holder.addToCartButton.setVisibility(View.VISIBLE);
				holder.addToCartButton.setText("开抢提醒");
				holder.addToCartButton.setEnabled(true);
				holder.addToCartButton
						.setBackgroundResource(R.drawable.btn_orange);
				holder.addToCartButton.setTextColor(mContext.getResources()
						.getColor(R.color.white));

				holder.addToCartButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mContext != null) {
							UMengEventUtil
									.addEvent(mContext,
											R.string.event_id_shellshocker_notify);

							String message = mContext
									.getResources()
									.getString(
											R.string.home_shellShocker_Notify_addsuccessfully);
							NeweggToast.show(mContext, message);

							// Passing true registers the reminder with ID, code, title and begin
							// time; the rebind that follows switches the cell to the cancel
							// button.
							settings.registerUpComingNotification(
									countDownInfo.getID(),
									countDownInfo.getCode(),
									countDownInfo.getTitle(),
									countDownInfo.getBeginTime(), true);
							HomeShellShockerListAdapter.this.notifyDataSetChanged();
						}
					}
				});
			}
		}
	}

	/**
	 * Holds the child views of one cell so a recycled view can be rebound without looking them up
	 * again.
	 */
	public static class ViewHolderCountDownInfoCell {
		LinearLayout countDownLayout;
		TextView countDownTitleTextView;
		CountDownLeftTimeView countDownLeftTimeView;
		ImageView imageview;
		TextView startTiemTextView;
		TextView txtTitle;
		TextView propertyTitle;
		TextView basicPrice;
		TextView finalPrice;
		ImageView lockImageView;
		RelativeLayout layout;
		Button addToCartButton;
	}
}
