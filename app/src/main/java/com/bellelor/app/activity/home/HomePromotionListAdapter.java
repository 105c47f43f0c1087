/*
 * Feeds a ListView on the home promotion screen with two stacked sections: an optional coupon
 * block (a title row, then rows holding two coupons each) and, for each product group, a title row
 * followed by rows holding two products each. The constructor caches each group's product count
 * and row count in mProductGroup and mProductColumn. getCount, getItemViewType and the per-type
 * view builders all turn a flat list position into a section, group and row by subtracting those
 * counts in order. Claim and buy taps hand the chosen coupon or product to a broadcast receiver
 * registered on the activity and then go through a login step. Group refresh taps fetch a new
 * product list in the background, patch the cached counts and call notifyDataSetChanged, and the
 * owner releases the receivers through unregisterReceiver.
 */
package com.bellelor.app.activity.home;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.cart.GoCheckOutListener;
import com.bellelor.app.activity.checkout.QuickCheckoutBroadcastReceiver;
import com.bellelor.app.activity.myaccount.LoginActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.listener.GetNeweggTicketsListener;
import com.bellelor.app.ui.widgets.CountDownLeftTimeView;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.UISaleData;
import com.bellelor.lib.entity.home.UIGroupProductInfo;
import com.bellelor.lib.entity.home.UILotteryRequestData;
import com.bellelor.lib.entity.home.UIPromotionProductGroupInfo;
import com.bellelor.lib.entity.home.UISaleCouponInfo;
import com.bellelor.lib.entity.product.ProductDetailsInfo;
import com.bellelor.lib.util.DateUtil;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.HomeV1Service;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

/**
 * Row positions are computed rather than stored: no item objects are kept, so every row view is
 * built straight from the UISaleData passed to the constructor.
 */
public class HomePromotionListAdapter extends BaseAdapter {

	/**
	 * The same action string is used for the quick-checkout receiver's IntentFilter and for the
	 * GoCheckOutListener built in quickCheckout, which links the login step back to this adapter's
	 * receiver.
	 */
	private final String INTENT_ACTION_CHECKOUT_LOGIN = "HomePromotionList_Intent_Action";
	
	/**
	 * Only its coupon list and product group list are read, and only in the constructor.
	 */
	private UISaleData mSaleData;
	/**
	 * Product groups in display order; the index into this list is the group position used by
	 * every row mapping and by the refresh callback, and refreshed groups are updated in place
	 * here.
	 */
	private List<UIPromotionProductGroupInfo> mSaleProductList;

	/**
	 * May be null when the sale has no coupons; mCouponCount is then 0, no coupon row is produced,
	 * and getCouponColumnView never reads this list.
	 */
	private List<UISaleCouponInfo> mCouponInfos;

	/**
	 * mCouponCount is fixed at construction, while mProductCount is recomputed on every getCount
	 * call as the total number of product-section rows, group titles included.
	 */
	private int mCouponCount;
	private int mProductCount;

	/**
	 * Adapter-wide reference time for countdowns, used for any group whose own last update time is
	 * still 0 because it was never refreshed.
	 */
	private long mLastUpdateTime;

	/**
	 * Created and registered in the constructor; quickCheckout stores the chosen product id on it
	 * before the login step.
	 */
	private QuickCheckoutBroadcastReceiver mBroadcastReceiver;
	/**
	 * Created and registered lazily on the first coupon tap, so it stays null until then, which
	 * unregisterReceiver checks for.
	 */
	private GetNeweggTicketsBroadcastReceiver mGetNeweggTicketsBroadcastReceiver;

	private LayoutInflater mLayoutInflater;
	
	/**
	 * Activity that owns both receiver registrations and runs the background refresh task.
	 */
	private BaseActivity mContext;

	/**
	 * The four view type ids must stay within 0 to ITEM_VIEW_TYPE_COUNT - 1, because ListView uses
	 * them as indexes into its recycle bins.
	 */
	private final int ITEM_VIEW_TYPE_COUPON_TITLE = 0;
	private final int ITEM_VIEW_TYPE_COUPON_COLUMN = 1;
	private final int ITEM_VIEW_TYPE_PRODUCT_TITLE = 2;
	private final int ITEM_VIEW_TYPE_PRODUCT_COLUMN = 3;
	private final int ITEM_VIEW_TYPE_COUNT = 4;

	/**
	 * Product count per group, indexed like mSaleProductList; stays empty when there are no
	 * groups, which makes the product section zero rows long in getCount.
	 */
	private int[] mProductGroup = new int[0];
//each group contains productcount
	private int[] mProductColumn = new int[0];
//count each colunn contains count view	columnCount =colunnCount+1
									
	public HomePromotionListAdapter(UISaleData saleData,
			BaseActivity context) {
		mLayoutInflater = LayoutInflater.from(context);
		mContext = context;
		mSaleData = saleData;
		mCouponInfos = mSaleData.getSaleCouponList();
		mSaleProductList = mSaleData.getSaleProductList();
		
		// A null coupon list counts as zero coupons, which suppresses the whole coupon section
		// including its title row.
		mCouponCount = mSaleData.getSaleCouponList() == null ? 0 : mSaleData
				.getSaleCouponList().size();
		//calculate the product group have column count;
		int producGroupCount;
		int productCount;
		// When the product list is null or empty both arrays keep length 0, so every loop over
		// them is skipped.
		if (mSaleData.getSaleProductList() != null
				&& mSaleData.getSaleProductList().size() > 0) {
			producGroupCount = mSaleData.getSaleProductList().size();
			mProductGroup = new int[producGroupCount];
			mProductColumn = new int[producGroupCount];
			for (int i = 0; i < producGroupCount; i++) {
				// A group whose product list is null counts as 0 products and becomes a title row
				// with nothing under it.
				productCount = mSaleData.getSaleProductList().get(i)
						.getGroupProductList() == null ? 0 : mSaleData
						.getSaleProductList().get(i).getGroupProductList().size();
				mProductGroup[i] = productCount;
				mProductColumn[i] = productCount % 2 == 0 ? (productCount / 2) + 1
						: (productCount / 2) + 1 +1;
			}

		}
		// Registered as soon as the adapter exists, so the checkout receiver is live before any
		// buy button is tapped.
		setupBroadcast();
	}

	/**
	 * The value is only read while product rows are bound, so it affects rows bound after this
	 * call.
	 */
	public void setLastUpdateTime(long lastUpdateTime) {
		mLastUpdateTime = lastUpdateTime;
	}

	private void setupBroadcast() {
		mBroadcastReceiver = new QuickCheckoutBroadcastReceiver(INTENT_ACTION_CHECKOUT_LOGIN);

		IntentFilter intentFilter = new IntentFilter(INTENT_ACTION_CHECKOUT_LOGIN);
		mContext.registerReceiver(mBroadcastReceiver, intentFilter);
	}

	/**
	 * Unregisters each receiver that has been created; the tickets receiver may never exist if no
	 * coupon was tapped. Neither field is cleared afterwards, and Android rejects unregistering an
	 * already unregistered receiver with IllegalArgumentException, so a second call fails.
	 */
	public void unregisterReceiver() {
		if (mContext != null) {
			if (mBroadcastReceiver != null) {
				mContext.unregisterReceiver(mBroadcastReceiver);
			}
			if (mGetNeweggTicketsBroadcastReceiver != null) {
				mContext.unregisterReceiver(mGetNeweggTicketsBroadcastReceiver);
			}
		}
	}

	@Override
	public int getViewTypeCount() {
		return ITEM_VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Peels off the coupon section, then each group's rows. With 3 coupons (3 rows) and groups
		// of 3 and 2 products (3 and 2 rows), position 3 is the first product title, 4 and 5 are
		// product rows, 6 is the second group's title and 7 is its only product row.
		int tmpPosition = 0;
		if (mCouponCount > 0) {
			if (position == 0) {
				return ITEM_VIEW_TYPE_COUPON_TITLE;
			} else if (position * 2 <= mCouponCount + 1) {
				return ITEM_VIEW_TYPE_COUPON_COLUMN;
			} else {
				// Coupon rows are the title plus the coupons rounded up to pairs, 1 + ceil(count /
				// 2); getCount, getProductTitleView and getProductColumnView repeat this formula
				// and must stay in step with it.
				int couponRows = mCouponCount % 2 == 0 ? mCouponCount / 2 + 1
						: mCouponCount / 2 + 2;
				tmpPosition = position - couponRows;
			}
		} else
			tmpPosition = position;
		if (tmpPosition == 0) {
			return ITEM_VIEW_TYPE_PRODUCT_TITLE;
		} else {
			int productRows;
			// A remainder of exactly 0 after subtracting the rows of the first i+1 groups means
			// the position is the title of group i+1; any other remainder is a product row.
			for (int i = 0; i < mProductGroup.length; i++) {
				productRows = (mProductGroup[i] % 2 == 0) ? mProductGroup[i] / 2 + 1
						: mProductGroup[i] / 2 + 2;
				tmpPosition -= productRows;
				if (tmpPosition == 0) {
					return ITEM_VIEW_TYPE_PRODUCT_TITLE;
				} else
					continue;
			}
			// Reached for every product row, since only an exact match in the loop returns a
			// title.
			return ITEM_VIEW_TYPE_PRODUCT_COLUMN;
		}
	}

	@Override
	public int getCount() {
		// Zero coupons contribute no rows at all, not even the coupon title row.
		int couponRows = mCouponCount == 0 ? mCouponCount
				: (mCouponCount % 2 == 0 ? mCouponCount / 2 + 1
						: mCouponCount / 2 + 2);
		// first count group count;
		mProductCount = mProductGroup.length;
		// Starts from one title row per group and adds ceil(count / 2) product rows per group,
		// which equals the sum of mProductColumn.
		for (int i = 0; i < mProductGroup.length; i++) {
			mProductCount += (mProductGroup[i] % 2 == 0) ? mProductGroup[i] / 2
					: mProductGroup[i] / 2 + 1;
		}
		return couponRows + mProductCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row type chosen here is also the type ListView used to pick convertView, so each
		// builder gets a recycled view of its own layout or null.
		int itemViewType = getItemViewType(position);
		switch (itemViewType) {
		case ITEM_VIEW_TYPE_COUPON_TITLE:
			convertView = getCouponTitleView(convertView);
			break;
		case ITEM_VIEW_TYPE_COUPON_COLUMN:
			convertView = getCouponColumnView(convertView, position);
			break;
		case ITEM_VIEW_TYPE_PRODUCT_TITLE:
			convertView = getProductTitleView(convertView, position);
			break;
		case ITEM_VIEW_TYPE_PRODUCT_COLUMN:
			convertView = getProductColumnView(convertView, position);
			break;
		default:
			break;
		}

		return convertView;
	}

	/**
	 * Inflated fresh on every call and never tagged, so a recycled coupon header is discarded
	 * rather than reused.
	 */
	private View getCouponTitleView(View convertView) {
		convertView = mLayoutInflater.inflate(
				R.layout.home_promotion_egg_tickets_header_layout, null);
		return convertView;
	}

	/**
	 * Holds the two halves of a coupon row and is cached on the row view under
	 * convert_coupon_view_tag.
	 */
	private class EggTicketsViewHolder {
		ImageView ticketImageViewFirst;
		ImageView ticketImageViewSec;
		LinearLayout ticketLayoutFirst;
		LinearLayout ticketLayoutSec;
		TextView ticketTextViewFirst;
		TextView ticketTextViewSec;
		TextView ticketGetTextViewFirst;
		TextView ticketGetTextViewSec;
	}

	/**
	 * Row position 1 is the first coupon row and shows coupons 0 and 1, position 2 shows 2 and 3;
	 * with an odd coupon count the second slot of the last row stays null.
	 */
	private View getCouponColumnView(View convertView, int position) {
		int firstPosition = (position - 1) * 2;
		int secPosition = (position - 1) * 2 + 1;

		UISaleCouponInfo firstCouponInfo = null;
		UISaleCouponInfo secCouponInfo = null;

		if (mCouponInfos.size() > firstPosition) {
			firstCouponInfo = mCouponInfos.get(firstPosition);
		}
		if (mCouponInfos.size() > secPosition) {
			secCouponInfo = mCouponInfos.get(secPosition);
		}

		EggTicketsViewHolder eggTicketsViewHolder;
		// A view is rebuilt whenever it lacks this specific tag, so a holder from another row
		// layout is never cast to EggTicketsViewHolder.
		if (convertView == null
				|| convertView.getTag(R.id.convert_coupon_view_tag) == null) {
			eggTicketsViewHolder = new EggTicketsViewHolder();

			convertView = mLayoutInflater.inflate(
					R.layout.home_promotion_ticket_cell, null);

			eggTicketsViewHolder.ticketLayoutFirst = (LinearLayout) convertView
					.findViewById(R.id.ticket_get_first);
			eggTicketsViewHolder.ticketLayoutSec = (LinearLayout) convertView
					.findViewById(R.id.ticket_get_sec);

			eggTicketsViewHolder.ticketImageViewFirst = (ImageView) convertView
					.findViewById(R.id.ticket_image_first);
			eggTicketsViewHolder.ticketImageViewSec = (ImageView) convertView
					.findViewById(R.id.ticket_image_sec);

			eggTicketsViewHolder.ticketTextViewFirst = (TextView) convertView
					.findViewById(R.id.ticket_detail_first);
			eggTicketsViewHolder.ticketTextViewSec = (TextView) convertView
					.findViewById(R.id.ticket_detail_sec);

			eggTicketsViewHolder.ticketGetTextViewFirst = (TextView) convertView
					.findViewById(R.id.ticket_detail_get_first);
			eggTicketsViewHolder.ticketGetTextViewSec = (TextView) convertView
					.findViewById(R.id.ticket_detail_get_sec);

			convertView
					.setTag(R.id.convert_coupon_view_tag, eggTicketsViewHolder);
		} else {
			eggTicketsViewHolder = (EggTicketsViewHolder) convertView
					.getTag(R.id.convert_coupon_view_tag);
		}

		fillCouponColumnData(firstCouponInfo, secCouponInfo,
				eggTicketsViewHolder);

		return convertView;
	}

	/**
	 * Binds each coupon slot independently; a null coupon makes its slot INVISIBLE rather than
	 * GONE, so the other slot keeps its place in the row.
	 */
	private void fillCouponColumnData(final UISaleCouponInfo firstCouponInfo,
			final UISaleCouponInfo secCouponInfo,
			EggTicketsViewHolder eggTicketsViewHolder) {
		if (firstCouponInfo != null) {
			eggTicketsViewHolder.ticketLayoutFirst.setVisibility(View.VISIBLE);
			// Status codes map to vertical labels, one character per line: W not started, E ended,
			// D all claimed, A claim. Only A enables the slot, and any other code is shown as not
			// started. A null status throws here.
			if (firstCouponInfo.getCouponStatus().equals("W")) {
				eggTicketsViewHolder.ticketLayoutFirst.setEnabled(false);
				eggTicketsViewHolder.ticketGetTextViewFirst.setText("未\n开\n始");
			} else if (firstCouponInfo.getCouponStatus().equals("E")) {
				eggTicketsViewHolder.ticketLayoutFirst.setEnabled(false);
				eggTicketsViewHolder.ticketGetTextViewFirst.setText("已\n结\n束");
			} else if (firstCouponInfo.getCouponStatus().equals("D")) {
				eggTicketsViewHolder.ticketLayoutFirst.setEnabled(false);
				eggTicketsViewHolder.ticketGetTextViewFirst.setText("已\n领\n完");
			} else if (firstCouponInfo.getCouponStatus().equals("A")) {
				eggTicketsViewHolder.ticketLayoutFirst.setEnabled(true);
				eggTicketsViewHolder.ticketGetTextViewFirst.setText("领\n取");
			} else {
				eggTicketsViewHolder.ticketLayoutFirst.setEnabled(false);
				eggTicketsViewHolder.ticketGetTextViewFirst.setText("未\n开\n始");
			}

			// The listener is attached whatever the status, but a disabled layout receives no
			// taps, so only A coupons reach it. It is replaced on every bind, so a recycled row
			// always acts on its current coupon.
			eggTicketsViewHolder.ticketLayoutFirst
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UILotteryRequestData requestData = new UILotteryRequestData();
							requestData.setItemID(firstCouponInfo
									.getCouponID());
							requestData.setItemIndex(firstCouponInfo
									.getItemIndex());
							// The coupon id and index are stored on the receiver before checkLogin
							// runs, so whatever the login step triggers finds them already set.
							if(mGetNeweggTicketsBroadcastReceiver == null) {
								setupNeweggTicketsBroadcast();
							}
							mGetNeweggTicketsBroadcastReceiver
									.setRequestData(requestData);
							CustomerAccountManager.getInstance().checkLogin(
									mContext, LoginActivity.class,
									new GetNeweggTicketsListener(), null);
						}
					});
			// A coupon with an image URL shows only the image; without one it shows only its brief
			// name as text.
			if (StringUtil.isEmpty(firstCouponInfo.getCouponImgUrl())) {
				eggTicketsViewHolder.ticketImageViewFirst
						.setVisibility(View.GONE);
				eggTicketsViewHolder.ticketTextViewFirst
						.setVisibility(View.VISIBLE);
				eggTicketsViewHolder.ticketTextViewFirst
						.setText(firstCouponInfo.getCouponBriefName());
			} else {
				eggTicketsViewHolder.ticketImageViewFirst
						.setVisibility(View.VISIBLE);
				eggTicketsViewHolder.ticketTextViewFirst
						.setVisibility(View.GONE);
				//load image picture
				ImageLoaderUtil.displayImage(firstCouponInfo.getCouponImgUrl(), eggTicketsViewHolder.ticketImageViewFirst);
			}
		} else {
			eggTicketsViewHolder.ticketLayoutFirst.setVisibility(View.INVISIBLE);
		}

		// Same binding as the first slot, for the coupon at the odd index.
		if (secCouponInfo != null) {
			eggTicketsViewHolder.ticketLayoutSec.setVisibility(View.VISIBLE);
			if (secCouponInfo.getCouponStatus().equals("W")) {
				eggTicketsViewHolder.ticketLayoutSec.setEnabled(false);
				eggTicketsViewHolder.ticketGetTextViewSec.setText("未\n开\n始");
			} else if (secCouponInfo.getCouponStatus().equals("E")) {
				eggTicketsViewHolder.ticketLayoutSec.setEnabled(false);
				eggTicketsViewHolder.ticketGetTextViewSec.setText("已\n结\n束");
			} else if (secCouponInfo.getCouponStatus().equals("D")) {
				eggTicketsViewHolder.ticketLayoutSec.setEnabled(false);
				eggTicketsViewHolder.ticketGetTextViewSec.setText("已\n领\n完");
			} else if (secCouponInfo.getCouponStatus().equals("A")) {
				eggTicketsViewHolder.ticketLayoutSec.setEnabled(true);
				eggTicketsViewHolder.ticketGetTextViewSec.setText("领\n取");
			} else {
				eggTicketsViewHolder.ticketLayoutSec.setEnabled(false);
				eggTicketsViewHolder.ticketGetTextViewSec.setText("未\n开\n始");
			}
			
			eggTicketsViewHolder.ticketLayoutSec
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UILotteryRequestData requestData = new UILotteryRequestData();
							requestData
									.setItemID(secCouponInfo.getCouponID());
							requestData.setItemIndex(secCouponInfo
									.getItemIndex());
							if(mGetNeweggTicketsBroadcastReceiver == null) {
								setupNeweggTicketsBroadcast();
							}
							mGetNeweggTicketsBroadcastReceiver
									.setRequestData(requestData);
							CustomerAccountManager.getInstance().checkLogin(
									mContext, LoginActivity.class,
									new GetNeweggTicketsListener(), null);
						}
					});
			if (StringUtil.isEmpty(secCouponInfo.getCouponImgUrl())) {
				eggTicketsViewHolder.ticketImageViewSec.setVisibility(View.GONE);
				eggTicketsViewHolder.ticketTextViewSec
						.setVisibility(View.VISIBLE);
				eggTicketsViewHolder.ticketTextViewSec
						.setText(secCouponInfo.getCouponBriefName());
			} else {
				eggTicketsViewHolder.ticketImageViewSec
						.setVisibility(View.VISIBLE);
				eggTicketsViewHolder.ticketTextViewSec.setVisibility(View.GONE);
				//load  coupon  image
				ImageLoaderUtil.displayImage(secCouponInfo.getCouponImgUrl(), eggTicketsViewHolder.ticketImageViewSec);
			}
		} else {
			eggTicketsViewHolder.ticketLayoutSec.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Registers for the action string GetNeweggTicketsBroadcastReceiver; both coupon click
	 * handlers call it only while the field is null, so those taps register at most one tickets
	 * receiver.
	 */
	private void setupNeweggTicketsBroadcast() {
		mGetNeweggTicketsBroadcastReceiver = new GetNeweggTicketsBroadcastReceiver(
				mContext);

		IntentFilter  intentFilter=new IntentFilter("GetNeweggTicketsBroadcastReceiver");
		mContext.registerReceiver(mGetNeweggTicketsBroadcastReceiver,
				intentFilter);
	}

	/**
	 * Finds the group for this title row: a product-section offset of 0 is group 0; otherwise the
	 * offset equals the running sum of mProductColumn up to group i, which makes it group i+1.
	 * With groups of 3 and 2 rows, offset 3 gives group 1.
	 */
	private View getProductTitleView(View convertView, int position) {
		int tmpPosition = 0;
		if (mCouponCount == 0) {
			tmpPosition = position;
		} else {
			int couponRows;
			couponRows = (mCouponCount % 2 == 0) ? (mCouponCount / 2 + 1)
					: (mCouponCount / 2 + 2);
			tmpPosition = position - couponRows;
		}
		int count = 0;
		int i = 0;
		// map the row position to the index of its product group
		if(tmpPosition != 0) {
			for(i=0;i<mProductColumn.length;i++) {
				count += mProductColumn[i];
				if(tmpPosition == count) {
					tmpPosition = i+1;
					break;
				}
			}
		}
		
		final UIPromotionProductGroupInfo productGroupInfo = mSaleProductList
				.get(tmpPosition);

		ProductTitleViewHolder holder;
		if (convertView == null
				|| convertView
						.getTag(R.id.convert_product_group_title_view_tag) == null) {
			holder = new ProductTitleViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.home_promotion_list_group_header, null);

			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.promotion_group_title);
			holder.refreshView = convertView
					.findViewById(R.id.group_refresh);
			holder.refreshProgressBar = (ProgressBar) convertView
					.findViewById(R.id.group_refresh_progress);
			holder.refreshTextView = (TextView) convertView
					.findViewById(R.id.group_refresh_title);
			convertView.setTag(
					R.id.convert_product_group_title_view_tag, holder);
		} else {
			holder = (ProductTitleViewHolder) convertView
					.getTag(R.id.convert_product_group_title_view_tag);
		}

		// Final copy for the refresh listener, which runs later; the listener is replaced on every
		// bind, so a recycled header refreshes its current group.
		final int groupPosition = tmpPosition;
		holder.refreshView
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The progress bar and label are looked up inside the tapped view, so they
						// must be children of group_refresh in the layout; the spinner shows and
						// the change icon is cleared until the request finishes.
						ProgressBar progressBar = (ProgressBar) v
								.findViewById(R.id.group_refresh_progress);
						progressBar.setVisibility(View.VISIBLE);
						TextView refreshTextView = (TextView) v
								.findViewById(R.id.group_refresh_title);
						refreshTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						getProductGroupListData(productGroupInfo.getGroupNo(), groupPosition, v);
					}
				});

		// Every bind hides the spinner and restores the icon, so a header recycled during a
		// refresh does not keep showing progress.
		holder.refreshProgressBar.setVisibility(View.GONE);
		holder.refreshTextView
				.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_change, 0, 0, 0);
		holder.titleTextView.setText(productGroupInfo.getGroupName());
		// The refresh control appears only when the group's isShowRefresh flag is set.
		holder.refreshView.setVisibility(productGroupInfo.isShowRefresh() ? View.VISIBLE
						: View.GONE);
		return convertView;
	}

	private class ProductTitleViewHolder {
		TextView titleTextView;
		View refreshView;
		ProgressBar refreshProgressBar;
		TextView refreshTextView;
	}
	
	/**
	 * Fetches one group by its group number off the main thread and writes the result into
	 * mSaleProductList at groupPosition; view is the tapped refresh control, whose spinner is
	 * reset when the task ends.
	 */
	private void getProductGroupListData(final int groupID,final int groupPosition,final View view) {
		mContext.execute(new AsyncTask<Void, Void, UIPromotionProductGroupInfo>() {
			String mErrorDescription = "";

			@Override
			protected UIPromotionProductGroupInfo doInBackground(Void... params) {
				try {
					// Each caught failure leaves its own message (network unavailable, parse
					// error, client error, server error) and the method returns null; other
					// exception types are not caught here.
					return new HomeV1Service().getSaleDataGroup(groupID);
				} catch (IOException e) {
					mErrorDescription = "网络不可用！请检查您的网络设置";
				} catch (JsonParseException e) {
					mErrorDescription = "网络解析错误，请稍后再试。";
				} catch (ServiceException e) {
					if (e.isClientError()) {
						mErrorDescription = "客户端错误，请稍后再试。";
					} else {
						mErrorDescription = "服务端错误，请稍后再试。";
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(UIPromotionProductGroupInfo result) {
				// The spinner and icon are reset on the captured view even if it has since been
				// rebound to another group.
				if (view != null) {
					ProgressBar progressBar = (ProgressBar) view
							.findViewById(R.id.group_refresh_progress);
					progressBar.setVisibility(View.GONE);
					TextView refreshTextView = (TextView) view
							.findViewById(R.id.group_refresh_title);
					refreshTextView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.icon_change, 0, 0, 0);
				}
				// A null or empty result leaves the group untouched; a toast appears only when a
				// caught exception set a message, so an empty successful reply is silent.
				if (result == null || result.getGroupProductList() == null
						|| result.getGroupProductList().size() <= 0) {
					if (!StringUtil.isEmpty(mErrorDescription)) {
						NeweggToast.show(mContext, mErrorDescription);
					}
				} else {
					// Only groups that already have a product list are updated; a group that
					// started with a null list keeps it.
					if(mSaleProductList.get(groupPosition) != null && mSaleProductList.get(groupPosition).getGroupProductList() != null) {
						UIPromotionProductGroupInfo groupInfo =  mSaleProductList.get(groupPosition);
						groupInfo.setGroupProductList(result.getGroupProductList());
						// Once a group has a time here, getProductColumnView uses it instead of
						// the adapter-wide time for that group's countdowns.
						groupInfo.setLastUpdateTime(System.currentTimeMillis());//set product group refresh time
						int productCount = groupInfo.getGroupProductList().size();
						// Row counts are recomputed with the constructor's formula, so a group
						// that grows from 4 to 5 products goes from 3 to 4 rows.
						mProductGroup[groupPosition] = productCount;
						mProductColumn[groupPosition] = productCount % 2 == 0 ? (productCount / 2) + 1
								: (productCount / 2) + 1 + 1;
						// Makes ListView call getCount and the position mapping again over the
						// updated arrays.
						notifyDataSetChanged();
					}

				}
			}

		}, new Void[0]);
	}

	/**
	 * Holds both halves of a product row and is cached on the row view under
	 * convert_product_group_view_tag.
	 */
	public class ProductLayoutCellViewHolder {
		LinearLayout firstProductLayout;  //the layout wrap product_info one grid view , when no query data layout will be invisible
		LinearLayout secProductLayout;   //the layout wrap  product info two grid view , when no query data layout will be invisible
		FrameLayout firstInfoLayout;
		FrameLayout secInfoLayout;
		ImageView firstImageView; 
		TextView firstRangeTextView;
		TextView secRangeTextView;
		ImageView secImageView;
		TextView firstTitleTextView;
		TextView secTitleTextView;
		TextView firstBasicPriceTextView;
		TextView secBasicPriceTextView;
		TextView firstFinalPriceTextView;
		TextView secFinalPriceTextView;
		CountDownLeftTimeView firsTimeView;
		CountDownLeftTimeView secTimeView;
		Button firstButton; 
		Button secButton;
	}

	/**
	 * Subtracts each group's rows until the remainder is 0 or below; adding back that group's rows
	 * minus one then gives the zero-based product row after the title. With groups of 3 and 2
	 * rows, offset 2 gives 2 - 3 = -1, then -1 + 2 = 1: group 0, row 1, products 2 and 3.
	 */
	private View getProductColumnView(View convertView, int position) {
		int groupPosition = 0;
		int tmpPosition;
		if (mCouponCount == 0) {
			tmpPosition = position;
		} else {
			int couponRows;
			couponRows = (mCouponCount % 2 == 0) ? (mCouponCount / 2 + 1)
					: (mCouponCount / 2 + 2);
			tmpPosition = position - couponRows;
		}

		for (int i = 0; i < mProductColumn.length; i++) {
			tmpPosition -= mProductColumn[i];
			if (tmpPosition <= 0) {
				tmpPosition += mProductColumn[i] - 1;
				// now get the box position is i, and row position = tmpPosition
				groupPosition = i;
				break;
			}
		}
		//judge have product;
		UIGroupProductInfo fistProductInfo = null;
		UIGroupProductInfo secProductInfo = null;
		
		// A group with no products has no product rows, so the recycled view is returned
		// unchanged.
		if(mSaleProductList.get(groupPosition) == null || mSaleProductList.get(groupPosition).getGroupProductList() == null || mSaleProductList.get(groupPosition).getGroupProductList().size() == 0) {
			return convertView;
		}
		
		// On the last row of a group with an odd product count, secProductInfo stays null.
		if (mSaleProductList.get(groupPosition).getGroupProductList()
				.size() > tmpPosition * 2) {
			fistProductInfo = mSaleProductList.get(groupPosition)
					.getGroupProductList().get(tmpPosition * 2);
		}
		if (mSaleProductList.get(groupPosition).getGroupProductList()
				.size() > tmpPosition * 2 + 1) {
			secProductInfo = mSaleProductList.get(groupPosition)
					.getGroupProductList().get(tmpPosition * 2 + 1);
		}

		ProductLayoutCellViewHolder viewHolder;
		if (convertView == null
				|| convertView.getTag(R.id.convert_product_group_view_tag) == null) {
			viewHolder = new ProductLayoutCellViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.home_promotion_product_cell, null);
			viewHolder.firstProductLayout = (LinearLayout) convertView
					.findViewById(R.id.product_first);
			viewHolder.secProductLayout = (LinearLayout) convertView
					.findViewById(R.id.product_sec);
			viewHolder.firstInfoLayout = (FrameLayout) convertView
					.findViewById(R.id.product_info_layout_first);
			viewHolder.secInfoLayout = (FrameLayout) convertView
					.findViewById(R.id.product_info_layout_sec);
			viewHolder.firstImageView = (ImageView) convertView
					.findViewById(R.id.product_image_first);
			viewHolder.firstRangeTextView = (TextView) convertView
					.findViewById(R.id.product_count_down_range_first);
			viewHolder.secRangeTextView = (TextView) convertView
					.findViewById(R.id.product_count_down_range_sec);
			viewHolder.secImageView = (ImageView) convertView
					.findViewById(R.id.product_image_sec);
			viewHolder.firstTitleTextView = (TextView) convertView
					.findViewById(R.id.product_title_first);
			viewHolder.secTitleTextView = (TextView) convertView
					.findViewById(R.id.product_title_sec);
			viewHolder.firstBasicPriceTextView = (TextView) convertView
					.findViewById(R.id.product_basic_price_first);
			viewHolder.secBasicPriceTextView = (TextView) convertView
					.findViewById(R.id.product_basic_price_sec);
			viewHolder.firstFinalPriceTextView = (TextView) convertView
					.findViewById(R.id.product_final_price_first);
			viewHolder.secFinalPriceTextView = (TextView) convertView
					.findViewById(R.id.product_final_price_sec);
			viewHolder.firsTimeView = (CountDownLeftTimeView) convertView
					.findViewById(R.id.count_down_timer_first);
			viewHolder.secTimeView = (CountDownLeftTimeView) convertView
					.findViewById(R.id.count_down_timer_sec);
			viewHolder.firstButton = (Button) convertView
					.findViewById(R.id.add_to_cart_first);
			viewHolder.secButton = (Button) convertView
					.findViewById(R.id.add_to_cart_sec);

			// Set only when the cell is created; recycled cells keep the setting.
			viewHolder.firsTimeView.setIsShowDays(false);
			viewHolder.secTimeView.setIsShowDays(false);

			convertView.setTag(R.id.convert_product_group_view_tag,
					viewHolder);
		} else {
			viewHolder = (ProductLayoutCellViewHolder) convertView.getTag(R.id.convert_product_group_view_tag);
		}

		// Group index, first product index, remaining seconds, status and the group's update time
		// are stored as tags, so each row view carries what it was last bound with.
		convertView.setTag(R.id.convert_group_position_tag_id,
				groupPosition);
		convertView.setTag(R.id.convert_position_tag_id, tmpPosition * 2);

		if (fistProductInfo != null
				&& fistProductInfo.getProductDetailInfo() != null) {
			// initProductStatus runs before getProductStatus is read, so both the tag and
			// fillProductGroupData see the status it sets.
			fistProductInfo.initProductStatus();
			convertView.setTag(R.id.convert_first_product_lefttime_tag_id,
					fistProductInfo.getProductDetailInfo().getLeftSecond());
			convertView.setTag(R.id.convert_first_product_status_tag_id,
					fistProductInfo.getProductStatus());
		}
		if (secProductInfo != null
				&& secProductInfo.getProductDetailInfo() != null) {
			secProductInfo.initProductStatus();
			convertView.setTag(R.id.convert_sec_product_lefttime_tag_id,
					secProductInfo.getProductDetailInfo().getLeftSecond());
			convertView.setTag(R.id.convert_sec_product_status_tag_id,
					secProductInfo.getProductStatus());
		}

		//fill product group data
		long lastUpdateTime = mSaleProductList.get(groupPosition)
				.getLastUpdateTime();

		if (lastUpdateTime > 0) {
			convertView.setTag(R.id.convert_product_group_last_update_time_tag, lastUpdateTime);
		}

		// Falls back to the adapter-wide time when the group's own time is 0 or less.
		lastUpdateTime = lastUpdateTime > 0 ? lastUpdateTime : mLastUpdateTime;
		fillProductGroupData(viewHolder, lastUpdateTime, fistProductInfo,
				secProductInfo, groupPosition, tmpPosition * 2);
		return convertView;
	}

	/**
	 * Binds each product slot as the coupon slots are bound: a missing product makes its slot
	 * INVISIBLE and keeps status -1 and left time 0, which setCountDownTime uses to decide what to
	 * show.
	 */
	private void fillProductGroupData(ProductLayoutCellViewHolder holder, long lastUpdateTime, UIGroupProductInfo firstProductInfo, UIGroupProductInfo secProductInfo, final int groupPosition, int firstProductPosition) {
		long firstLeftTime = 0;
		long secLeftSecond = 0;
		int firstProductStastus = -1;
		int secProductStastus = -1;
		if (firstProductInfo != null
				&& firstProductInfo.getProductDetailInfo() != null) {
			firstProductStastus = firstProductInfo.getProductStatus();
			final ProductDetailsInfo firstInfo = firstProductInfo.getProductDetailInfo();
			
			holder.firstProductLayout.setVisibility(View.VISIBLE);
			//set query details
			holder.firstInfoLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtil.deliverToNextActivity(mContext,ProductDetailActivity.class, "com.bellelor.app.activity.product.baseinfo", firstInfo);
				}
			});
			
			// The range label is shown only when the product has non-empty range text.
			boolean hasRangeText = StringUtil.isEmpty(firstProductInfo.getCountDownTimeRange()) ? false
					: true;
			if (hasRangeText) {
				holder.firstRangeTextView.setVisibility(View.VISIBLE);
				holder.firstRangeTextView.setText(firstProductInfo
						.getCountDownTimeRange());
			} else {
				holder.firstRangeTextView.setVisibility(View.GONE);
			}
			ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(firstInfo.getImageUrl(), 125), holder.firstImageView);
			
			holder.firstTitleTextView.setText(firstInfo.getTitle());
			holder.firstFinalPriceTextView.setText(firstInfo
					.getPriceInfo().getFinalPriceExtension());
			// The origin price becomes INVISIBLE rather than GONE, so the final price keeps its
			// position when no origin price is shown.
			if (firstInfo.getPriceInfo().isShowBasicPrice()) {
				holder.firstBasicPriceTextView.setText(firstInfo
						.getPriceInfo().getOriginPriceExtension());
				holder.firstBasicPriceTextView
						.setVisibility(View.VISIBLE);
			} else {
				holder.firstBasicPriceTextView
						.setVisibility(View.INVISIBLE);
			}
			firstLeftTime = firstInfo.getLeftSecond();

			String btnString = "";
			// First pass at the button state; setCountDownTime sets text and enabled state again
			// afterwards. A status not listed here leaves an empty label.
			switch (firstProductInfo.getProductStatus()) {
			case UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_NORMAL:
			case UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_COUNTDOWNING:
				btnString = mContext
						.getString(R.string.product_buy_now);
				holder.firstButton.setEnabled(true);
				break;
			case UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_COUNTDOWN_ENDED:
				btnString = mContext
						.getString(R.string.product_countdown_ended);
				holder.firstButton.setEnabled(false);
				break;
			case UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_SOUD_OUT:
				btnString = mContext
						.getString(R.string.product_sold_out);
				holder.firstButton.setEnabled(false);
				break;
			}
			holder.firstButton.setText(btnString);
			
			// Buying goes through quickCheckout; the null check registers the checkout receiver
			// again if the field is empty.
			holder.firstButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mBroadcastReceiver == null) {
						setupBroadcast();
					}
					quickCheckout(firstInfo.getID());
				}
			});

		} else {
			holder.firstProductLayout.setVisibility(View.INVISIBLE);
		}
		if (secProductInfo != null
				&& secProductInfo.getProductDetailInfo() != null) {
			secProductStastus = secProductInfo.getProductStatus();
			final ProductDetailsInfo secInfo = secProductInfo.getProductDetailInfo();

			holder.secProductLayout.setVisibility(View.VISIBLE);
			//set query details
			holder.secInfoLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtil.deliverToNextActivity(mContext,ProductDetailActivity.class, "com.bellelor.app.activity.product.baseinfo", secInfo);
				}
			});
			
			boolean hasRangeText = StringUtil.isEmpty(secProductInfo
					.getCountDownTimeRange()) ? false : true;
			if (hasRangeText) {
				holder.secRangeTextView.setVisibility(View.VISIBLE);
				holder.secRangeTextView.setText(secProductInfo
						.getCountDownTimeRange());
			} else {
				holder.secRangeTextView.setVisibility(View.GONE);
			}
			ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(secInfo.getImageUrl(), 125), holder.secImageView);
			
			holder.secTitleTextView.setText(secInfo.getTitle());
			holder.secFinalPriceTextView.setText(secInfo.getPriceInfo()
					.getFinalPriceExtension());
			if (secInfo.getPriceInfo().isShowBasicPrice()) {
				holder.secBasicPriceTextView.setText(secInfo.getPriceInfo()
						.getOriginPriceExtension());
				holder.secBasicPriceTextView.setVisibility(View.VISIBLE);
			} else {
				holder.secBasicPriceTextView.setVisibility(View.INVISIBLE);
			}
			secLeftSecond = secInfo.getLeftSecond();

			String btnString = "";
			switch (secProductInfo.getProductStatus()) {
			case UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_NORMAL:
			case UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_COUNTDOWNING:
				btnString = mContext.getString(R.string.product_buy_now);
				holder.secButton.setEnabled(true);
				break;
			case UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_COUNTDOWN_ENDED:
				btnString = mContext
						.getString(R.string.product_countdown_ended);
				holder.secButton.setEnabled(false);
				break;
			case UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_SOUD_OUT:
				btnString = mContext.getString(R.string.product_sold_out);
				holder.secButton.setEnabled(false);
				break;
			}
			holder.secButton.setText(btnString);
			holder.secButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mBroadcastReceiver == null) {
						setupBroadcast();
					}
					quickCheckout(secInfo.getID());
				}
			});
		} else {
			holder.secProductLayout.setVisibility(View.INVISIBLE);
		}
		
		// Both left times pass through DateUtil.getFinalLeftTime with the reference update time
		// before they reach the countdown views; a missing product still passes 0.
		firstLeftTime = DateUtil.getFinalLeftTime(lastUpdateTime,
				firstLeftTime);
		secLeftSecond = DateUtil
				.getFinalLeftTime(lastUpdateTime, secLeftSecond);

		setCountDownTime(holder, firstLeftTime, secLeftSecond, firstProductStastus, secProductStastus,groupPosition, firstProductPosition);
	}
	
	/**
	 * Writes the statuses back into the group's product list, then decides per slot between a
	 * running countdown and a fixed button label; the second slot is handled only when a second
	 * product exists, that is when its status is not -1.
	 */
	public void  setCountDownTime(ProductLayoutCellViewHolder holder, long firstLeftSecond, long secLeftSecond, int firstProductStatus, int secProductStatus, int groupPosition, int firstProductPosition) {
		if(mSaleProductList.get(groupPosition).getGroupProductList().size() -1> firstProductPosition && mSaleProductList.get(groupPosition).getGroupProductList().get(firstProductPosition) != null) {
			mSaleProductList.get(groupPosition).getGroupProductList().get(firstProductPosition).setProductStatus(firstProductStatus);
		}
		
		if(mSaleProductList.get(groupPosition).getGroupProductList().size() -1 > firstProductPosition+1 && mSaleProductList.get(groupPosition).getGroupProductList().get(firstProductPosition+1) != null) {
			mSaleProductList.get(groupPosition).getGroupProductList().get(firstProductPosition+1).setProductStatus(secProductStatus);
		}
		
		// A countdown runs only with time left and a status other than NORMAL or NOT_COUNTDOWN; a
		// sold-out product in this branch hides its timer and shows a disabled sold-out button.
		if (firstLeftSecond > 0 && firstProductStatus != UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_NORMAL
				&& firstProductStatus != UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_NOT_COUNTDOWN) {
			
			
			holder.firsTimeView.setLeftTime(firstLeftSecond);
			boolean isSoldOut = firstProductStatus == UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_SOUD_OUT ? true: false;
			holder.firstButton.setEnabled(!isSoldOut);
			
			holder.firsTimeView.setVisibility(isSoldOut ? View.GONE
					: View.VISIBLE);
			holder.firstButton
					.setText(mContext
							.getString(isSoldOut ? R.string.product_sold_out
									: R.string.product_buy_now));
		} else {
			// Without a running countdown the label depends on the status alone; any status other
			// than ended or sold out, including -1 for a missing first product, gives an enabled
			// buy button.
			switch (firstProductStatus) {
			case UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_COUNTDOWN_ENDED:
				holder.firstButton.setText(mContext
						.getString(R.string.product_countdown_ended));
				holder.firstButton.setEnabled(false);
				
				break;
			case UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_SOUD_OUT:
				holder.firstButton.setText(mContext
						.getString(R.string.product_sold_out));
				holder.firstButton.setEnabled(false);
				
				break;
			default:
				holder.firstButton.setText(mContext
						.getString(R.string.product_buy_now));
				holder.firstButton.setEnabled(true);
				break;
			}
			holder.firsTimeView.setVisibility(View.GONE);
		}
		if (secProductStatus != -1) {
			if (secLeftSecond > 0
					&& secProductStatus != UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_NORMAL
					&& secProductStatus != UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_NOT_COUNTDOWN) {


				holder.secTimeView.setLeftTime(secLeftSecond);
				boolean isSoldOut = secProductStatus == UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_SOUD_OUT ? true
						: false;
				// The second timer becomes INVISIBLE rather than GONE while the first timer shows,
				// so both halves of the row keep the same height.
				holder.secTimeView.setVisibility(isSoldOut ? (holder.firsTimeView
						.getVisibility() == View.VISIBLE ? View.INVISIBLE
						: View.GONE)
						: View.VISIBLE);
				holder.secButton.setEnabled(!isSoldOut);
				holder.secButton
						.setText(mContext
								.getString(isSoldOut ? R.string.product_sold_out
										: R.string.product_buy_now));
			} else {
				switch (secProductStatus) {
				case UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_COUNTDOWN_ENDED:
					holder.secButton.setText(mContext
							.getString(R.string.product_countdown_ended));
					holder.secButton.setEnabled(false);

					break;
				case UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_SOUD_OUT:
					holder.secButton.setText(mContext
							.getString(R.string.product_sold_out));
					holder.secButton.setEnabled(false);

					break;
				default:
					holder.secButton.setText(mContext
							.getString(R.string.product_buy_now));
					holder.secButton.setEnabled(true);
					break;
				}
				holder.secTimeView.setVisibility(holder.firsTimeView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.GONE);
			}
			// The first timer is then made INVISIBLE when only the second one shows, for the same
			// alignment, and both stay GONE when neither shows; rows without a second product skip
			// this step.
			holder.firsTimeView.setVisibility(holder.firsTimeView
					.getVisibility() == View.VISIBLE ? View.VISIBLE
					: (holder.secTimeView.getVisibility() == View.VISIBLE ? View.INVISIBLE
							: View.GONE));
		}
	}

	/**
	 * Only stores the product id on the receiver and starts a forced login; the GoCheckOutListener
	 * carries the same action string that the receiver's filter listens for.
	 */
	private void quickCheckout(int id) {
		mBroadcastReceiver.setProductID(id);
		CustomerAccountManager.getInstance().forceUserLogin(mContext, LoginActivity.class, new GoCheckOutListener(INTENT_ACTION_CHECKOUT_LOGIN));
	}

}
