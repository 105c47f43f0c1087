/*
 * Lets the user choose a shipping type, either for a checkout or for editing an existing order,
 * depending on which serializable extra the launching intent carries. The list is fetched through
 * one of two content resolvers, whose visibility follows onResume and onStop. The result goes to
 * an adapter that splits the entries into two groups by their getIsGetSelf value. Tapping an entry
 * writes its id into the shared request object and opens ShippingTypeDetailActivity for a result.
 * When that screen returns OK, the chosen id and the detail screen's values are sent back as this
 * activity's result and the activity finishes.
 */
package com.bellelor.app.activity.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.BizException;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.checkout.ShippingTypeDetailInfo;
import com.bellelor.lib.entity.myaccount.UIChangeSOEntity;
import com.bellelor.lib.entity.myaccount.UIChangeSORequestData;
import com.bellelor.lib.webservice.CheckOutService;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能：</b>商品送货设置界面<br>
 */
public class ShippingTypeListActivity extends BaseActivity {

	/**
	 * Keys for the result intent built by setResultOKAndFinish; onActivityResult reads the same
	 * keys from the detail screen's result, so both screens must agree on them.
	 */
	public static final String RESULT_SHIPPINGTYPE_ID = "RESULT_SHIPPINGTYPE_ID";
	public static final String RESULT_SHIPPINGTYPE_SPLIT = "RESULT_SHIPPINGTYPE_SPLIT";
	public static final String RESULT_SHIPPINGTYPE_DELIVERYDATE = "RESULT_SHIPPINGTYPE_DELIVERYDATE";
	public static final String RESULT_SHIPPINGTYPE_TIMERANGEKEY = "RESULT_SHIPPINGTYPE_TIMERANGEKEY";
	public static final String RESULT_SHIPPINGTYPE_SELLER_TYPE_KEY = "RESULT_SHIPPINGTYPE_SELLER_TYPE_KEY";
	public static final String RESULT_SELLER_TYPE_SYS_NO = "RESULT_SELLER_TYPE_SYS_NO";
	/**
	 * Only results carrying this code are handled in onActivityResult; any other result is
	 * ignored.
	 */
	private static final int REQUEST_CODE = 18;

	private ListView mListView;
	/**
	 * At most one of the two resolvers is created, because onCreate takes a single branch; if the
	 * intent has neither extra, both stay null and no data is requested.
	 */
	private CBContentResolver<List<ShippingTypeDetailInfo>> mResolver;
	private CBContentResolver<UIChangeSOEntity> mEditSOResolver;
	private CheckOutRequestInfo mCheckOutRequestInfo;

	/**
	 * Set when an entry is tapped, not taken from the detail result; it stays 0 until a tap
	 * happens.
	 */
	private int mShippingTypeID;
	private boolean mSplit;
	private String mDeliveryDate;
	private int mTimeRangeKey;
	private int mSellerTypeSysNo;
	private UIChangeSORequestData mEditSORequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.shipping_method_setting);

		mListView = (ListView) findViewById(R.id.ship_type_listview);

		if (getIntent() != null) {
			mCheckOutRequestInfo = (CheckOutRequestInfo) getIntent().getSerializableExtra(
					"INTENT_SHIPPINGMETHOD_KEY");
			mEditSORequest = (UIChangeSORequestData) getIntent().getSerializableExtra("PARAMS_EDIT_SO_REQUEST");

			// The checkout request takes precedence, so if both extras are present only the
			// checkout list is loaded and the click handlers use the checkout branch.
			if (mCheckOutRequestInfo != null) {
				getShippingMethodData(mCheckOutRequestInfo);
			} else if (mEditSORequest != null) {
				requestEditSO(mEditSORequest);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Visibility is turned on in onResume but off in onStop, so the resolvers count as visible
		// from resume until the screen is fully hidden.
		if (mResolver != null) {
			mResolver.setVisible(true);
		}

		if (mEditSOResolver != null) {
			mEditSOResolver.setVisible(true);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mResolver != null) {
			mResolver.setVisible(false);
		}

		if (mEditSOResolver != null) {
			mEditSOResolver.setVisible(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true with no items added shows an empty options menu.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The shipping type id sent back is the one stored by the last tap, while the split, date,
		// time range and seller type come from the detail screen.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
			mSplit = data.getBooleanExtra(RESULT_SHIPPINGTYPE_SPLIT, false);
			mDeliveryDate = data.getStringExtra(RESULT_SHIPPINGTYPE_DELIVERYDATE);
			mTimeRangeKey = data.getIntExtra(RESULT_SHIPPINGTYPE_TIMERANGEKEY, 0);
			mSellerTypeSysNo = data.getIntExtra(RESULT_SHIPPINGTYPE_SELLER_TYPE_KEY, 0);

			// Passed back to this activity's caller unchanged.
			boolean isCancelPromotionCode = data.getBooleanExtra("PARAMS_HAS_CANCEL_PROMOTION_CODE", false);

			setResultOKAndFinish(mShippingTypeID, mSplit, mDeliveryDate, mTimeRangeKey, mSellerTypeSysNo, isCancelPromotionCode);
		}
	}

	private void requestEditSO(final UIChangeSORequestData editSORequest) {
		mEditSOResolver = new CBContentResolver<UIChangeSOEntity>() {

			@Override
			public UIChangeSOEntity query() throws JsonParseException, IOException, ServiceException, BizException {
				return new MyAccountService().editSO(editSORequest);
			}

			@Override
			public void onLoaded(UIChangeSOEntity item) {
				// A null result leaves the screen as it is; unlike an empty list, it does not show
				// the empty view.
				if (item == null) {
					return;
				}

				// Results that arrive after onStop are dropped, so the list is only filled while
				// the screen is visible.
				if (mEditSOResolver.isVisible()) {
					onDataLoaded(item.getShipTypeList());
				}
			}
		};

		ContentStateObserver contentStateObserver = new ContentStateObserver();
		// The observer switches between the content, loading and error views; this path uses
		// R.id.contentLayout as its content view, while the checkout path uses the list view
		// itself.
		contentStateObserver.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.contentLayout, R.id.loading,
				R.id.error);
		contentStateObserver.setResolver(mEditSOResolver);

		// Visibility is set before the query starts so that a fast result is not dropped by the
		// check in onLoaded.
		mEditSOResolver.setVisible(true);
		mEditSOResolver.startQuery();
	}

	private void getShippingMethodData(final CheckOutRequestInfo requestInfo) {
		mResolver = new CBContentResolver<List<ShippingTypeDetailInfo>>() {
			@Override
			public List<ShippingTypeDetailInfo> query() throws IOException, ServiceException, BizException {
				return new CheckOutService().getShippingTypeList(requestInfo);
			}

			@Override
			public void onLoaded(List<ShippingTypeDetailInfo> item) {
				// Unlike the edit path, this does not check visibility, so the list is filled even
				// if the result arrives after onStop.
				onDataLoaded(item);
			}
		};

		ContentStateObserver contentStateObserver = new ContentStateObserver();
		contentStateObserver.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.ship_type_listview, R.id.loading,
				R.id.error);
		contentStateObserver.setResolver(mResolver);

		mResolver.setVisible(true);
		mResolver.startQuery();
	}

	private void onDataLoaded(List<ShippingTypeDetailInfo> result) {
		// A new adapter replaces any earlier one; a null or empty list shows the empty view and
		// hides the list instead.
		if (result != null && result.size() > 0) {
			mListView.setAdapter(new ShipTypeListAdapter(this, result));
		} else {
			findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

	private void gotoShippingTypeDetailSetting(ShippingTypeDetailInfo typeDetailInfo) {
		Intent intent = new Intent(ShippingTypeListActivity.this, ShippingTypeDetailActivity.class);
		intent.putExtra("SHIPPINGTYPE_DETAIL_KEY", typeDetailInfo);
		// The checkout request already holds the tapped type id, set by the click handler just
		// before this call.
		intent.putExtra("CHECKOUTREQUEST_KEY", mCheckOutRequestInfo);
		startActivityForResult(intent, REQUEST_CODE);
	}
	
	private void gotoShippingTypeDetailSettingForEditSO(UIChangeSORequestData request,ShippingTypeDetailInfo detailInfo) {
		Intent intent = new Intent(ShippingTypeListActivity.this,ShippingTypeDetailActivity.class);
		// The edit path sends the order request rather than the checkout request.
		intent.putExtra("PARAM_EDIT_SO_REQUEST", request);
		intent.putExtra("SHIPPINGTYPE_DETAIL_KEY", detailInfo);
		startActivityForResult(intent, REQUEST_CODE);
	}

	private void setResultOKAndFinish(int shippingTypeID, boolean split, String deliveryDate, int timeRangeKey, int sellerTypeSysNo,
			boolean isCancelPromotionCode) {
		Intent data = new Intent();
		data.putExtra(RESULT_SHIPPINGTYPE_ID, shippingTypeID);
		data.putExtra(RESULT_SHIPPINGTYPE_SPLIT, split);
		data.putExtra(RESULT_SHIPPINGTYPE_DELIVERYDATE, deliveryDate);
		data.putExtra(RESULT_SHIPPINGTYPE_TIMERANGEKEY, timeRangeKey);
		data.putExtra(RESULT_SHIPPINGTYPE_SELLER_TYPE_KEY, sellerTypeSysNo);
		data.putExtra("PARAMS_HAS_CANCEL_PROMOTION_CODE", isCancelPromotionCode);

		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Shows exactly two rows: row 0 holds the entries outside the GET_SELF group, and row 1 holds
	 * the GET_SELF entries under a title and a notice.
	 */
	private class ShipTypeListAdapter extends BaseAdapter {

		private LayoutInflater mLayoutInflater;
		private ArrayList<ShippingTypeDetailInfo> mSelfShippingTypes;
		private ArrayList<ShippingTypeDetailInfo> mCommonShippingTypes;
		private int mSelfShippingTypesCount;
		private int mCommonShippingTypesCount;

		public ShipTypeListAdapter(Context context, List<ShippingTypeDetailInfo> shippingTypeList) {
			mSelfShippingTypes = new ArrayList<ShippingTypeDetailInfo>();
			mCommonShippingTypes = new ArrayList<ShippingTypeDetailInfo>();
			mLayoutInflater = LayoutInflater.from(context);

			sortShipTyeList(shippingTypeList);
		}

		/**
		 * Keeps the order of the input. Example: [A customer, B other, C school] gives self [A, C]
		 * and common [B], so the counts are 2 and 1.
		 */
		private void sortShipTyeList(List<ShippingTypeDetailInfo> totalList) {
			int count = totalList.size();
			for (int i = 0; i < count; i++) {
				ShippingTypeDetailInfo shippingType = totalList.get(i);

				if (shippingType.getIsGetSelf() == ShippingTypeDetailInfo.GET_SELF_TYPE_CUSTOMER || shippingType.getIsGetSelf() == ShippingTypeDetailInfo.GET_SELF_TYPE_SCHOOL) {
					mSelfShippingTypes.add(shippingType);
				} else {
					mCommonShippingTypes.add(shippingType);
				}
			}

			mSelfShippingTypesCount = mSelfShippingTypes.size();
			mCommonShippingTypesCount = mCommonShippingTypes.size();
		}

		@Override
		public int getCount() {
			// The count is fixed at two even when a group is empty; an empty group's row is hidden
			// with GONE instead of being removed.
			return 2;
		}

		@Override
		public Object getItem(int position) {
			// Returns null because taps are handled by listeners on each entry view, not by the
			// list's item click.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// convertView is ignored and a fresh row is inflated on each call, so the holder is
			// used only inside this call and entries are never added twice to a reused row.
			ShipTypeListViewHolder holder = new ShipTypeListViewHolder();

			switch (position) {
			case 0: {
				convertView = mLayoutInflater.inflate(R.layout.checkout_shiptype_list_cell, parent, false);
				holder.groupTitleTextView = (TextView) convertView.findViewById(R.id.ship_type_group_title);
				holder.notifyTextView = (TextView) convertView.findViewById(R.id.ship_type_group_notify);
				holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.ship_type_group);
				if (mCommonShippingTypesCount > 0) {
					for (int i = 0; i < mCommonShippingTypesCount; i++) {
						holder.groupLayout.addView(getShipTypeItemVIew(mCommonShippingTypes.get(i), false));
						// A divider follows every entry, including the last one in the group.
						holder.groupLayout.addView(mLayoutInflater.inflate(R.layout.divider_view_horizontal, null), new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.divider_height)));
					}

				} else {
					// A hidden row still takes up its list position; only its view is GONE.
					convertView.setVisibility(View.GONE);
				}

			}
				break;

			case 1: {
				convertView = mLayoutInflater.inflate(R.layout.checkout_shiptype_list_cell, parent, false);

				holder.groupTitleTextView = (TextView) convertView.findViewById(R.id.ship_type_group_title);
				holder.notifyTextView = (TextView) convertView.findViewById(R.id.ship_type_group_notify);
				holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.ship_type_group);
				if (mSelfShippingTypesCount > 0) {
					// Only the GET_SELF group sets its title and notice; row 0 keeps whatever the
					// layout defines for them.
					holder.groupTitleTextView.setVisibility(View.VISIBLE);
					holder.notifyTextView.setVisibility(View.VISIBLE);
					holder.groupTitleTextView.setText(getString(R.string.checkout_shiptype_group_title));
					holder.notifyTextView.setText(getString(R.string.checkout_shiptype_group_notify));

					for (int i = 0; i < mSelfShippingTypesCount; i++) {
						holder.groupLayout.addView(getShipTypeItemVIew(mSelfShippingTypes.get(i), true));
						holder.groupLayout.addView(mLayoutInflater.inflate(R.layout.divider_view_horizontal, null), new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.divider_height)));
					}
				} else {
					convertView.setVisibility(View.GONE);
				}

			}
				break;
			}
			return convertView;
		}

		/**
		 * Builds one entry view. isSelfShip chooses which of two price text views is shown. A
		 * price above 0 shows a fee label with the amount in gray, for example 10 gives the fee
		 * text with 10. A price of 0 or less shows the free-shipping text in green.
		 */
		private View getShipTypeItemVIew(final ShippingTypeDetailInfo detailInfo, boolean isSelfShip) {

			View convertView = mLayoutInflater.inflate(R.layout.checkout_shiptype_list_cell_item, null);
			TextView nameTextView = (TextView) convertView.findViewById(R.id.ship_type_name);
			TextView priceSelfShipTextView = (TextView) convertView.findViewById(R.id.ship_type_price_self);
			TextView priceShipTextView = (TextView) convertView.findViewById(R.id.ship_type_price_ship);
			ImageView view = (ImageView) convertView.findViewById(R.id.ship_type_arrow);

			nameTextView.setText(detailInfo.getShipTypeName());
			priceSelfShipTextView.setVisibility(isSelfShip ? View.VISIBLE : View.GONE);
			priceShipTextView.setVisibility(isSelfShip ? View.GONE : View.VISIBLE);
			if (isSelfShip) {
				priceSelfShipTextView.setText(detailInfo.getShippingPrice() > 0 ? "运费: "
						+ detailInfo.getShippingPrice() + "元" : "免运费");
				priceSelfShipTextView.setTextColor(getResources().getColor(
						detailInfo.getShippingPrice() > 0 ? R.color.v2_text_gray : R.color.v2_text_green));
			} else {
				priceShipTextView.setText(detailInfo.getShippingPrice() > 0 ? "运费: "
						+ detailInfo.getShippingPrice() + "元" : "免运费");
				priceShipTextView.setTextColor(getResources().getColor(
						detailInfo.getShippingPrice() > 0 ? R.color.v2_text_gray : R.color.v2_text_green));
			}

			// The entry whose id matches the request's current type is shown in blue. If neither
			// request is present, the entry gets no click listener.
			if (mCheckOutRequestInfo != null) {
				if (mCheckOutRequestInfo.getShippingTypeID() == detailInfo.getShipTypeId()) {
					nameTextView.setTextColor(getResources().getColor(R.color.v2_blue));
				} else {
					nameTextView.setTextColor(getResources().getColor(R.color.v2_black));
				}

				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This changes the shared request object, so the new id is carried into
						// the detail screen and stays set even if that screen is cancelled.
						mShippingTypeID = detailInfo.getShipTypeId();
						mCheckOutRequestInfo.setShippingTypeID(mShippingTypeID);
						gotoShippingTypeDetailSetting(detailInfo);
					}
				});
			} else if (mEditSORequest != null) {
				if (mEditSORequest.getShippingTypeID() == detailInfo.getShipTypeId()) {
					nameTextView.setTextColor(getResources().getColor(R.color.v2_blue));
				} else {
					nameTextView.setTextColor(getResources().getColor(R.color.v2_black));
				}

				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same flow for the edit request: the id is stored both here and in the
						// request before the detail screen opens.
						mShippingTypeID = detailInfo.getShipTypeId();
						mEditSORequest.setShippingTypeID(mShippingTypeID);

						gotoShippingTypeDetailSettingForEditSO(mEditSORequest, detailInfo);
					}
				});
			}

			return convertView;
		}
	}

	private static class ShipTypeListViewHolder {
		TextView groupTitleTextView;
		TextView notifyTextView;
		LinearLayout groupLayout;
	}
}
