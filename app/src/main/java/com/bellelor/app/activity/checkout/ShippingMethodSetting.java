/*
 * Loads the shipping types that apply to the checkout request passed in by the caller, splits them
 * into self-pickup and other types, and shows each group in its own list sized to fit every row.
 * Tapping a row sends that type's id to the checkout service on a background task. On success, the
 * returned result, the tapped row and the request go to ShippingMethodDetailSetting. When that
 * screen returns RESULT_OK, its four extras are copied back under the same keys and this activity
 * finishes with RESULT_OK, so the caller gets one result for both screens.
 */
package com.bellelor.app.activity.checkout;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.lib.BizException;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.checkout.ShippingTypeDetailInfo;
import com.bellelor.lib.entity.checkout.ShippingTypeResultInfo;
import com.bellelor.lib.util.DisplayUtil;
import com.bellelor.lib.webservice.CheckOutService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShippingMethodSetting extends BaseActivity implements AdapterView.OnItemClickListener {

	// 返回信息1、配送类型ID
	public static final String RESULT_SHIPPINGTYPE_ID = "RESULT_SHIPPINGTYPE_ID";
	// 返回信息2、是否分开送货
	public static final String RESULT_SHIPPINGTYPE_SPLIT = "RESULT_SHIPPINGTYPE_SPLIT";
	// 返回信息3、期望送货日
	public static final String RESULT_SHIPPINGTYPE_DELIVERYDATE = "RESULT_SHIPPINGTYPE_DELIVERYDATE";
	// 返回信息4、 期望送货时段
	public static final String RESULT_SHIPPINGTYPE_TIMERANGEKEY = "RESULT_SHIPPINGTYPE_TIMERANGEKEY";

	/**
	 * Filled by showShippingMethod: rows whose getIsGetSelf() is 1 or 2 go here, and every other
	 * row goes to mCommonShippingTypes.
	 */
	private ArrayList<ShippingTypeDetailInfo> mSelfShippingTypes;
	private ArrayList<ShippingTypeDetailInfo> mCommonShippingTypes;
	/**
	 * Set on each row tap before the service call and read later by gotoShippingTypeDetailSetting,
	 * so it always holds the most recently tapped row.
	 */
	private ShippingTypeDetailInfo mSelectedShippingTypeDetailInfo;
	/**
	 * Comes from the caller and is changed in place: selectShippingType overwrites its shipping
	 * type id before each service call, and getView compares against that id to draw the check
	 * mark.
	 */
	private CheckOutRequestInfo mCheckOutRequestInfo;
	private ProgressDialog mProgressDialog;
	private CBContentResolver<List<ShippingTypeDetailInfo>> mResolver;

	/**
	 * Horizontal row padding in pixels, computed once from 20dp in onCreate; the adapter reads it,
	 * so it must be set before any list is built.
	 */
	private int mPadding;
	/**
	 * Copied from the detail screen's result in onActivityResult and only forwarded on through
	 * setResultOKAndFinish.
	 */
	private int mShippingTypeID;
	private boolean mSplit;
	private String mDeliveryDate;
	private int mTimeRangeKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shipping_method_setting);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mPadding = DisplayUtil.getPxByDp(this, 20);

		// getView calls a method on this request, so it must not be null by the time the lists are
		// shown.
		mCheckOutRequestInfo = (CheckOutRequestInfo) getIntent().getSerializableExtra("INTENT_SHIPPINGMETHOD_KEY");
		setShippingMethod();
	}

	private void setShippingMethod() {
		// query runs the service call and onLoaded receives its list; the observer below is given
		// the scroll view, loading and error ids of this layout together with the resolver.
		mResolver = new CBContentResolver<List<ShippingTypeDetailInfo>>() {
			@Override
			public List<ShippingTypeDetailInfo> query() throws IOException, ServiceException, BizException {
				return new CheckOutService().getShippingTypeList(mCheckOutRequestInfo);
			}

			@Override
			public void onLoaded(List<ShippingTypeDetailInfo> result) {
				showShippingMethod(result);
			}
		};

		ContentStateObserver observer = new ContentStateObserver();
		observer.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.shipping_method_scrollview, R.id.loading,
				R.id.error);
		observer.setResolver(mResolver);
		// Marked visible before the query starts; onStop marks it invisible again.
		mResolver.setVisible(true);
		mResolver.startQuery();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mResolver.setVisible(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as backing out of the detail screen, leaves this screen open so
		// another type can be picked. The request code is not checked because
		// startActivityForResult is only called with 0.
		if (resultCode == RESULT_OK) {
			mShippingTypeID = data.getIntExtra("RESULT_SHIPPINGTYPE_ID", 0);
			mSplit = data.getBooleanExtra("RESULT_SHIPPINGTYPE_SPLIT", false);
			mDeliveryDate = data.getStringExtra("RESULT_SHIPPINGTYPE_DELIVERYDATE");
			mTimeRangeKey = data.getIntExtra("RESULT_SHIPPINGTYPE_TIMERANGEKEY", 0);

			setResultOKAndFinish(mShippingTypeID, mSplit, mDeliveryDate, mTimeRangeKey);
		}
	}

	private void showShippingMethod(List<ShippingTypeDetailInfo> list) {
		mSelfShippingTypes = new ArrayList<ShippingTypeDetailInfo>();// 自取方式
		mCommonShippingTypes = new ArrayList<ShippingTypeDetailInfo>();// 非自取方式

		// 分类处理 所有也方式
		for (ShippingTypeDetailInfo shippingType : list) {
			if (shippingType.getIsGetSelf() == ShippingTypeDetailInfo.GET_SELF_TYPE_CUSTOMER || shippingType.getIsGetSelf() == ShippingTypeDetailInfo.GET_SELF_TYPE_SCHOOL) {
				mSelfShippingTypes.add(shippingType);
			} else {
				mCommonShippingTypes.add(shippingType);
			}
		}

		// Each non-empty list gets a fixed height equal to its measured rows plus the dividers
		// between them, so every row is laid out at once inside the enclosing scroll view. Each
		// row is built by getView without a recycled view and measured with unspecified specs.
		// Example: three rows of 60px and a 2px divider give 3*60 + 2*2 = 184px.
		int totalHeight = 0;
		if (mCommonShippingTypes.size() > 0) {
			ListView commonShippingListView = (ListView) findViewById(R.id.shipping_method_listview_commonshipping);
			commonShippingListView.setVisibility(View.VISIBLE);
			commonShippingListView.setOnItemClickListener(this);
			ShippingMethodAdapter commonShippingMethodAdapter = new ShippingMethodAdapter(this, mCommonShippingTypes);
			commonShippingListView.setAdapter(commonShippingMethodAdapter);

			for (int i = 0; i < commonShippingMethodAdapter.getCount(); i++) {
				View item = commonShippingMethodAdapter.getView(i, null, commonShippingListView);
				item.measure(0, 0);
				totalHeight += item.getMeasuredHeight();
			}
			// There is one divider fewer than rows; the list is non-empty here, so the factor is
			// never negative.
			totalHeight += commonShippingListView.getDividerHeight() * (commonShippingMethodAdapter.getCount() - 1);
			ViewGroup.LayoutParams lp = commonShippingListView.getLayoutParams();
			lp.height = totalHeight;
			commonShippingListView.setLayoutParams(lp);
			commonShippingListView.invalidate();
		}
		if (mSelfShippingTypes.size() > 0) {
			findViewById(R.id.shipping_method_selfshipping_line).setVisibility(View.VISIBLE);
			TextView selfShippingTitleTextView = (TextView) findViewById(R.id.shipping_method_textview_selfshipping);
			selfShippingTitleTextView.setVisibility(View.VISIBLE);
			selfShippingTitleTextView.getPaint().setFakeBoldText(true);
			ListView selfShippingListView = (ListView) findViewById(R.id.shipping_method_listview_selfshipping);
			selfShippingListView.setVisibility(View.VISIBLE);
			selfShippingListView.setOnItemClickListener(this);
			ShippingMethodAdapter selfShippingMethodAdapter = new ShippingMethodAdapter(this, mSelfShippingTypes);
			selfShippingListView.setAdapter(selfShippingMethodAdapter);

			// Reset because the common list used the same counter.
			totalHeight = 0;
			for (int i = 0; i < selfShippingMethodAdapter.getCount(); i++) {
				View item = selfShippingMethodAdapter.getView(i, null, selfShippingListView);
				item.measure(0, 0);
				totalHeight += item.getMeasuredHeight();
			}
			totalHeight += selfShippingListView.getDividerHeight() * (selfShippingMethodAdapter.getCount() - 1);
			ViewGroup.LayoutParams lp = selfShippingListView.getLayoutParams();
			lp.height = totalHeight;
			selfShippingListView.setLayoutParams(lp);
			selfShippingListView.invalidate();
		}
	}

	/**
	 * Builds a fresh TextView for every position and ignores convertView, which also lets the
	 * height loops call getView directly. getItemId returns the ship type id.
	 */
	private class ShippingMethodAdapter extends BaseAdapter {

		private Context mContext;
		private ArrayList<ShippingTypeDetailInfo> mShippingMethodList;

		public ShippingMethodAdapter(Context context, ArrayList<ShippingTypeDetailInfo> shippingMethodList) {
			mContext = context;
			mShippingMethodList = shippingMethodList;
		}

		@Override
		public int getCount() {
			// A null list is treated as zero rows.
			return mShippingMethodList == null ? 0 : mShippingMethodList.size();
		}

		@Override
		public Object getItem(int position) {
			return mShippingMethodList == null ? null : mShippingMethodList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return mShippingMethodList == null ? 0 : mShippingMethodList.get(position).getShipTypeId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ShippingTypeDetailInfo shippingType = mShippingMethodList.get(position);

			TextView textView = new TextView(mContext);
			textView.setText(shippingType.getShipTypeName());
			textView.setTextColor(getResources().getColor(R.color.black));
			textView.setPadding(mPadding, 0, mPadding, 0);
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

			// The check mark goes on the row whose id equals the request's id. Because
			// selectShippingType writes the tapped id into the request, the mark follows the last
			// tap whenever rows are redrawn.
			if (mCheckOutRequestInfo.getShippingTypeID() == shippingType.getShipTypeId()) {
				textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.check), null);
			} else {
				textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.uncheck), null);
			}

			return textView;
		}
	}

	/**
	 * Shows a progress dialog, then stores the id in the shared request and asks the service for
	 * that type's result off the UI thread. onPostExecute closes the dialog and then either shows
	 * an error popup or opens the detail screen. A null result with no message only closes the
	 * dialog.
	 */
	private void selectShippingType(final int shippingTypeID) {
		mProgressDialog = DialogUtil.getProgressDialog(this, "请稍候...");
		mProgressDialog.show();
		new AsyncTask<Void, Void, ShippingTypeResultInfo>() {

			// Written in doInBackground and read in onPostExecute, which AsyncTask runs in that
			// order.
			String errorMessage = null;

			@Override
			protected ShippingTypeResultInfo doInBackground(Void... params) {
				ShippingTypeResultInfo result = null;
				try {
					mCheckOutRequestInfo.setShippingTypeID(shippingTypeID);
					result = new CheckOutService().getShippingTypeResultInfo(mCheckOutRequestInfo);
				} catch (JsonParseException ex) {
					errorMessage = getResources().getString(R.string.json_error_message);
				} catch (IOException ex) {
					errorMessage = getResources().getString(R.string.web_io_error_message);
				} catch (ServiceException ex) {
					// Client-side and server-side service failures get different message
					// resources; a BizException shows its own description instead.
					if (ex.isClientError()) {
						errorMessage = getResources().getString(R.string.web_client_error_message);
					} else {
						errorMessage = getResources().getString(R.string.web_server_error_message);
					}
				} catch (BizException e) {
					errorMessage = e.getDescription();
				}
				return result;
			}

			@Override
			protected void onPostExecute(ShippingTypeResultInfo result) {
				closeDialog();
				if (result == null) {
					if (errorMessage != null && errorMessage.length() > 0) {
						showShippingMethodSettingErrorMessage(errorMessage);
					}
				} else {
					gotoShippingTypeDetailSetting(result);
				}
			}
		}.execute();
	}

	/**
	 * Strips carriage returns, newlines, tabs and one further sequence before measuring. The popup
	 * height is estimated from the text's measured width, not from a layout pass.
	 */
	private void showShippingMethodSettingErrorMessage(String errorMessage) {
		errorMessage = errorMessage.replaceAll("\r", "");
		errorMessage = errorMessage.replaceAll("\n", "");
		errorMessage = errorMessage.replaceAll("\t", "");
		errorMessage = errorMessage.replaceAll("\uD83C\uDF4E", "");

		int padding = DisplayUtil.getPxByDp(this, 5);
		TextView textview = new TextView(this);
		textview.setBackgroundColor(getResources().getColor(R.color.black_cc));
		textview.setPadding(padding, padding * 2, padding, padding * 2);
		textview.setText(errorMessage);
		textview.setTextColor(getResources().getColor(R.color.white));
		textview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alert_icon, 0, 0, 0);
		textview.setCompoundDrawablePadding(padding);

		// 获取ErrorMessage的所需要高度
		Paint p = new Paint();
		Rect bounds = new Rect();
		p.setTextSize(textview.getTextSize());
		p.getTextBounds(errorMessage, 0, errorMessage.length(), bounds);
		float textWidth = p.measureText(errorMessage);

		int width = getWindowManager().getDefaultDisplay().getWidth();
		int paddingTop = textview.getPaddingTop();
		int paddingLeft = textview.getPaddingLeft();
		int paddingRight = textview.getPaddingRight();
		int paddingBottom = textview.getPaddingTop();

		Drawable[] compondrawables = textview.getCompoundDrawables();
		Drawable compondrawable = compondrawables[0];
		int ImgHeight = compondrawable == null ? 0 : compondrawable.getIntrinsicWidth();
		int ImgWidth = compondrawable == null ? 0 : compondrawable.getIntrinsicHeight();
		int CompoundDrawablePadding = textview.getCompoundDrawablePadding();
		int CompoundPaddingTop = textview.getCompoundPaddingTop();
		int CompoundPaddingBottom = textview.getCompoundPaddingBottom();
		int CompoundPaddingHeight = CompoundPaddingTop + CompoundPaddingBottom;

		// The line count is the text width divided by the width left after the horizontal padding,
		// the icon width and the drawable padding, truncated, with a minimum of 1. Example: with
		// 900px of text, a 480px screen, 5px side padding, a 40px icon and 5px drawable padding,
		// 425px are left, and 900/425 truncates to 2 lines.
		int LineCount = (int) (textWidth / (width - paddingLeft - paddingRight - ImgHeight - CompoundDrawablePadding)) == 0 ? 1
				: (int) (textWidth / (width - paddingLeft - paddingRight - ImgHeight - CompoundDrawablePadding));
		// One extra line is added as slack for the truncation. The height never drops below the
		// icon height plus the compound padding. Continuing the example, with a 30px line height
		// and 10px top and bottom padding: (2+1)*30 + 20 = 110px.
		int height = (LineCount + 1) * textview.getLineHeight() + paddingTop + paddingBottom >= ImgWidth + CompoundPaddingHeight ? (LineCount + 1)
				* textview.getLineHeight() + paddingTop + paddingBottom : ImgWidth + CompoundPaddingHeight;
		PopupWindow popupWindow = new PopupWindow(textview, width, height, true);
		// PopupWindow needs a background drawable for outside touches and the back key to dismiss
		// a focusable popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		View parent = findViewById(android.R.id.content);
		int titleHeight = DisplayUtil.getPxByDp(this, 70);
		// Full screen width, placed 70dp below the top of the content view.
		popupWindow.showAtLocation(parent, Gravity.TOP, 0, titleHeight);
	}

	private void gotoShippingTypeDetailSetting(ShippingTypeResultInfo result) {
		Intent intent = new Intent(this, ShippingMethodDetailSetting.class);
		// The service result, the tapped row and the changed request travel under three separate
		// keys.
		intent.putExtra("INTENT_SHIPPINGMETHOD_KEY", result);
		intent.putExtra("SHIPPINGTYPE_DETAIL_KEY", mSelectedShippingTypeDetailInfo);
		intent.putExtra("CHECKOUTREQUEST_KEY", mCheckOutRequestInfo);
		startActivityForResult(intent, 0);
	}

	/**
	 * Uses the same keys the detail screen returns its values under, so the caller reads both
	 * screens the same way.
	 */
	private void setResultOKAndFinish(int shippingTypeID, boolean split, String deliveryDate, int timeRangeKey) {
		Intent intent = new Intent();
		intent.putExtra(RESULT_SHIPPINGTYPE_ID, shippingTypeID);
		intent.putExtra(RESULT_SHIPPINGTYPE_SPLIT, split);
		intent.putExtra(RESULT_SHIPPINGTYPE_DELIVERYDATE, deliveryDate);
		intent.putExtra(RESULT_SHIPPINGTYPE_TIMERANGEKEY, timeRangeKey);

		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Does nothing when no dialog was created or it is already hidden.
	 */
	private void closeDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition goes through the adapter of whichever list was tapped, so one listener
		// serves both lists.
		mSelectedShippingTypeDetailInfo = (ShippingTypeDetailInfo) parent.getItemAtPosition(position);
		selectShippingType(mSelectedShippingTypeDetailInfo.getShipTypeId());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up button finishes with RESULT_CANCELED, so the caller keeps its previous shipping
		// choice.
		case android.R.id.home:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
		return false;
	}
}
