/*
 * Lets the user pick a payment method, either for a checkout (a CheckOutRequestInfo extra) or for
 * changing an existing order (a UIChangeSORequestData extra), and returns the choice to the
 * caller. onCreate starts a CBContentResolver query for the matching mode. onDataLoaded filters
 * the returned list and hands it to PaymentListAdapter, which groups the entries into app, arrival
 * and online sections. Checking a radio button sends the choice to the server through
 * checkPaymentType or checkEditSO. A successful check finishes with RESULT_OK and result extras; a
 * failed one restores the previous selection.
 */
package com.bellelor.app.activity.checkout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.AppConstant;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.lib.BizException;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.checkout.PayTypeInfo;
import com.bellelor.lib.entity.client.PaySec;
import com.bellelor.lib.entity.myaccount.UIChangeSOEntity;
import com.bellelor.lib.entity.myaccount.UIChangeSORequestData;
import com.bellelor.lib.pay.bestpay.BestPayUtils;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.CheckOutService;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PaymentTypeListActivity extends BaseActivity {

	/**
	 * Intent extra keys for the checkout-mode result: the chosen pay type id, and whether it
	 * counts as online (any pay type other than arrival pay).
	 */
	public static final String RESULT_PAYTYPE_ID = "RESULT_PAYTYPE_ID";
	public static final String RESULT_PAYTYPE_ISONLINE = "RESULT_PAYTYPE_ISONLINE";
	/**
	 * Extra key under which the order-edit mode returns the UIChangeSOEntity from the server.
	 */
	public static final String RESULT_CHANGE_SO_RESULT_INFO = "RESULT_CHANGE_SO_RESULT_INFO";
	
	/**
	 * Resolver for checkout mode. It stays null in order-edit mode, which is why the lifecycle
	 * methods null-check it.
	 */
	private CBContentResolver<List<PayTypeInfo>> mResolver;
	private CBContentResolver<UIChangeSOEntity> mEditSOResolver;
	private PaymentListAdapter adapter;
	private ListView mListView;
	/**
	 * Exactly one of editSORequest and checkOutRequestInfo drives the screen. The click listener
	 * and onCreate test checkOutRequestInfo first, so it wins if both extras are present.
	 */
	private UIChangeSORequestData editSORequest;
	private CheckOutRequestInfo checkOutRequestInfo;
	private List<PaySec> mPaySecList;
	/**
	 * Set when the user agrees to drop an invalid promotion code in order-edit mode. It is
	 * returned as "PARAMS_HAS_CANCEL_PROMOTION_CODE" on success.
	 */
	private boolean mHasCancelPromotionCode = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_payment_list);
        mListView = (ListView) findViewById(R.id.pay_type_listview);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated against the ListView so it gets list layout params, but it is not
        // attached yet (false); addFooterView attaches it.
        View footer = inflater.inflate(R.layout.my_account_payment_list_footer, mListView, false);
        mListView.addFooterView(footer);
		checkOutRequestInfo = (CheckOutRequestInfo) getIntent().getSerializableExtra("INTENT_PAYMETHOD_KEY");
		editSORequest = (UIChangeSORequestData) getIntent().getSerializableExtra("PARAMS_EDIT_SO_REQUEST");
		// If neither extra is present, no query starts and the list stays empty.
		if(checkOutRequestInfo != null){
			requestPaymentListDataFromService(checkOutRequestInfo);
		}else if(editSORequest != null){
			requestEditSO(editSORequest);
		}
		// The cached PaySec list is read later by isAPPPayValid when the adapter sorts the loaded
		// pay types into the app group.
		mPaySecList = (List<PaySec>) NeweggFileCache.getInstance().get("NEWEGG_COM_PAYSEC");
	}

	/**
	 * Order-edit mode: loads the order's editable data and shows its pay type list with the
	 * order's current pay type checked.
	 */
	private void requestEditSO(final UIChangeSORequestData editSORequest){
		mEditSOResolver = new CBContentResolver<UIChangeSOEntity>() {

			@Override
			public UIChangeSOEntity query() throws JsonParseException,
					IOException, ServiceException, BizException {
				return new MyAccountService().editSO(editSORequest);
			}

			@Override
			public void onLoaded(UIChangeSOEntity result) {
				// A null result leaves the list unset and shows no toast, unlike an empty list,
				// which reaches onDataLoaded's failure toast.
				if(result != null){
					onDataLoaded(result.getPayTypeList(), editSORequest.getPayTypeID());
				}
			}
		};
		
		// The observer toggles the content, loading and error views in the activity's content root
		// as the resolver changes state.
		ContentStateObserver observer = new ContentStateObserver();
		observer.setView(getWindow().getDecorView().findViewById(
				android.R.id.content), R.id.contentLayout, R.id.loading,
				R.id.error);
		observer.setResolver(mEditSOResolver);
		mEditSOResolver.setVisible(true);
		mEditSOResolver.startQuery();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(mResolver != null)
			mResolver.setVisible(true);
		if(mEditSOResolver != null)
			mEditSOResolver.setVisible(true);
	}
		
	@Override
	protected void onStop() {
		super.onStop();
		if(mResolver != null)
			mResolver.setVisible(false);
		if(mEditSOResolver != null)
			mEditSOResolver.setVisible(false);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onBackPressed() {
		// The result is set explicitly so the caller gets RESULT_CANCELED when the user leaves
		// without a successful selection.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
	
	/**
	 * Checkout mode: fetches the pay types for this checkout, with the checkout's current pay type
	 * id pre-checked.
	 */
	private void requestPaymentListDataFromService(final CheckOutRequestInfo checkOutRequestInfo){
		mResolver = new CBContentResolver<List<PayTypeInfo>>() {

			@Override
			public List<PayTypeInfo> query() throws JsonParseException,
					IOException, ServiceException, BizException {
				return new CheckOutService().getPayTypeList(checkOutRequestInfo);
			}

			@Override
			public void onLoaded(List<PayTypeInfo> result) {
				onDataLoaded(result, checkOutRequestInfo.getPayTypeID());
			}
		};
		
		ContentStateObserver observer = new ContentStateObserver();
		observer.setView(getWindow().getDecorView().findViewById(
				android.R.id.content), R.id.contentLayout, R.id.loading,
				R.id.error);
		observer.setResolver(mResolver);
		mResolver.setVisible(true);
		mResolver.startQuery();
	}

	/**
	 * Rejects a null or empty list with a toast. Otherwise it filters by build flavour before
	 * building the adapter.
	 */
	private void onDataLoaded(List<PayTypeInfo> result, int defaultPayTypeID){
		if (result == null || result.size() == 0) {
			NeweggToast.show(PaymentTypeListActivity.this, "获取支付方式失败");
		} else {
			final List<PayTypeInfo> finalPayTypeInfos = new ArrayList<PayTypeInfo>();
			// In the market build, only arrival-pay entries and the online entry with id 123 are
			// kept. For example, arrival 1, online 123 and online 200 become arrival 1 and online
			// 123. Other builds keep everything except id 123, so the same input gives arrival 1
			// and online 200.
			if (BestPayUtils.isAPPMarketVersion(PaymentTypeListActivity.this)) {
				for (PayTypeInfo payTypeInfo : result) {
					if (payTypeInfo.getPayType() == PayTypeInfo.PAY_TYPE_ARRIVAL_PAY) { 	// 到付
						finalPayTypeInfos.add(payTypeInfo);
					} else if (payTypeInfo.getPayType() == PayTypeInfo.PAY_TYPE_ONLINE_PAY	// 在线支付
							&& payTypeInfo.getPayTypeId() == 123) { // only pay type 123 among online types
						finalPayTypeInfos.add(payTypeInfo);
					}
				}
			} else {
				for (PayTypeInfo payTypeInfo : result) {
					if (payTypeInfo.getPayTypeId() != 123) {  // hide pay type 123
						finalPayTypeInfos.add(payTypeInfo);
					}
				}
			}
			setPaymentTypeList(finalPayTypeInfos, defaultPayTypeID);
		}

	}
	
	
	/**
	 * A new adapter is built on every load, replacing the previous groups.
	 */
	private void setPaymentTypeList(List<PayTypeInfo> paymentList, int checkoutPayTypeID) {
		adapter = new PaymentListAdapter(paymentList, this, checkoutPayTypeID);
		mListView.setAdapter(adapter);
	}

	private static class PaymentTypeAdapterViewHolder {
		TextView titleTextView;
		TextView descTextView;
		LinearLayout paymentGroupLayout;
	}

	/**
	 * Shows exactly three rows, one per payment group (app, arrival, online) in that fixed order,
	 * each holding that group's radio items. Pay types that are neither arrival nor online are
	 * dropped in sortPaymentType.
	 */
	private class PaymentListAdapter extends BaseAdapter {
		private List<PayTypeInfo> mArrivalPayTypeInfos = new ArrayList<PayTypeInfo>();
		private List<PayTypeInfo> mOnLinePayTypeInfos = new ArrayList<PayTypeInfo>();
		private List<PayTypeInfo> mAppPayTypeInfos = new ArrayList<PayTypeInfo>();
		private LayoutInflater mLayoutInflater;
		private int mDefaultPaymentType;
		/**
		 * While true, the checked item shows its progress bar. It is set when a selection is sent
		 * to the server and cleared when the reply arrives.
		 */
		private boolean mIsLoading;
		
		public PaymentListAdapter(List<PayTypeInfo> payTypeInfos, Context context, int defaultPaymentType) {
			mLayoutInflater=LayoutInflater.from(context);
			sortPaymentType(payTypeInfos);
			mDefaultPaymentType = defaultPaymentType;
		}
		
		/**
		 * notifyDataSetChanged makes getView rebuild every row, so the radio state and spinner
		 * always follow mDefaultPaymentType. The radio buttons sit in separate containers, not a
		 * RadioGroup, so this redraw is what unchecks the other buttons.
		 */
		public void setDefaultPaymentType(int defaultPaymentType, boolean isLoading){
			mDefaultPaymentType = defaultPaymentType;
			mIsLoading = isLoading;
			notifyDataSetChanged();
		}
		
		/**
		 * An online pay type whose id appears in any cached PaySec's supported ids goes to the app
		 * group; other online types go to the online group. With no cached PaySec list, every
		 * online type lands in the online group.
		 */
		private void sortPaymentType(List<PayTypeInfo> payTypeInfos){
			int count = payTypeInfos.size();
			for(int i = 0; i < count; ++i){
				PayTypeInfo payType = payTypeInfos.get(i);
				if(payType.getPayType() == PayTypeInfo.PAY_TYPE_ARRIVAL_PAY){
					mArrivalPayTypeInfos.add(payType);
				}else if(payType.getPayType() == PayTypeInfo.PAY_TYPE_ONLINE_PAY && isAPPPayValid(payType.getPayTypeId())){
					mAppPayTypeInfos.add(payType);
				}else if(payType.getPayType() == PayTypeInfo.PAY_TYPE_ONLINE_PAY){
					mOnLinePayTypeInfos.add(payType);
				}
			}
		}

		@Override
		public int getCount() {
			// The count is fixed at three even when groups are empty. An empty group still gets a
			// row, with its title hidden and no items.
			return 3;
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
			// A new row is inflated on every call and convertView is ignored. This matters because
			// setPaymentGroupData appends child views; a reused row would collect duplicate items.
			PaymentTypeAdapterViewHolder holder = new PaymentTypeAdapterViewHolder();
			View view = mLayoutInflater.inflate(R.layout.checkout_payment_list_cell, null);
			holder.titleTextView = (TextView)view.findViewById(R.id.payment_group_title);
			holder.descTextView = (TextView)view.findViewById(R.id.payment_group_desc);
			holder.paymentGroupLayout = (LinearLayout)view.findViewById(R.id.payment_group);
			switch (position) {
			case 0:	//app payment type
				if(mAppPayTypeInfos.size() != 0){
					holder.titleTextView.setText(getString(R.string.checkout_payment_type_app));
					setPaymentGroupData(holder.paymentGroupLayout, mAppPayTypeInfos);
				}else{
					holder.titleTextView.setVisibility(View.GONE);
				}
				break;
			case 1:	//arrival payment type 
				if(mArrivalPayTypeInfos.size() != 0){
					holder.titleTextView.setText(getString(R.string.checkout_payment_type_arrival));
					setPaymentGroupData(holder.paymentGroupLayout, mArrivalPayTypeInfos);
				}else{
					holder.titleTextView.setVisibility(View.GONE);
				}
				break;
			case 2:	//on-line payment
				if(mOnLinePayTypeInfos.size() != 0){
					holder.titleTextView.setText(getString(R.string.checkout_payment_type_online));
					// Only the online group shows a description line.
					holder.descTextView.setText(getString(R.string.checkout_payment_type_online_desc));
					holder.descTextView.setVisibility(View.VISIBLE);
					setPaymentGroupData(holder.paymentGroupLayout, mOnLinePayTypeInfos);
				}else{
					holder.titleTextView.setVisibility(View.GONE);
				}
				break;
			}
			return view;
		}
		
		/**
		 * Each non-null pay type adds a radio item followed by a horizontal divider whose height
		 * comes from R.dimen.divider_height. Null entries are skipped without a divider.
		 */
		private void setPaymentGroupData(LinearLayout titleLayout, List<PayTypeInfo> payTypeInfos){
			if(payTypeInfos.size() != 0){
				int count = payTypeInfos.size();
				for(int i = 0; i < count; ++i){
					if(payTypeInfos.get(i) != null){
						titleLayout.addView(getPaymentItemView(payTypeInfos.get(i)));
						titleLayout.addView(mLayoutInflater.inflate(R.layout.divider_view_horizontal, null), 
								new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT, 
										getResources().getDimensionPixelOffset(R.dimen.divider_height)));
					}
				}
			}
		}
		

		private boolean isCCBPayment(int payTypeID) {
			boolean isValid = false;
			List<PaySec> paySecList = (List<PaySec>) NeweggFileCache.getInstance().get("NEWEGG_COM_PAYSEC");
			if(paySecList != null && paySecList.size() > 0){
				for(PaySec paySec : paySecList){
					List<Integer> supportPayList = paySec.getSupportPayIDs();
					if(supportPayList != null && supportPayList.size() > 0){
						for(int payId : supportPayList){
							if(payId == payTypeID && payTypeID == 126){
								isValid = true;
								break;
							}
						}
					}
					if(isValid){
						break;
					}
				}
			}else{
				if(payTypeID == 126){
					isValid = true;
				}
			}
			return isValid;
		}
		
		private View getPaymentItemView(final PayTypeInfo payTypeInfo) {
			View container = mLayoutInflater.inflate(R.layout.checkout_payment_cell_item, null);
			final RadioButton paymentRadioBtn = (RadioButton)container.findViewById(R.id.checkout_payment_radio_button);
			final ProgressBar progressBar = (ProgressBar)container.findViewById(R.id.checkout_payment_cell_progressbar);
			progressBar.setVisibility(View.GONE);
			paymentRadioBtn.setText(payTypeInfo.getPayMentName());
			paymentRadioBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			paymentRadioBtn.setPadding(paymentRadioBtn.getPaddingLeft(),
					paymentRadioBtn.getPaddingTop(), paymentRadioBtn.getPaddingRight() ,
					paymentRadioBtn.getPaddingBottom());
			
			progressBar.setVisibility(View.INVISIBLE);
			// setChecked runs before the listener is attached, so pre-checking the default item
			// during a redraw does not send a new request.
			if(mDefaultPaymentType == payTypeInfo.getPayTypeId()){
				paymentRadioBtn.setChecked(true);
				progressBar.setVisibility(mIsLoading ? View.VISIBLE :View.INVISIBLE);
			}
			
			paymentRadioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					// Unchecking fires no request; only the newly checked item does. The first
					// call redraws the list with this id checked and its spinner visible. The new
					// item view then gets its own progress bar, so the bar passed on below belongs
					// to the view that was just replaced.
					if(isChecked){
						adapter.setDefaultPaymentType(payTypeInfo.getPayTypeId(), true);
						if(checkOutRequestInfo != null){
							checkPaymentType(checkOutRequestInfo, payTypeInfo, progressBar);
						}else if(editSORequest != null){
							checkEditSO(editSORequest, payTypeInfo, progressBar);
						}
					}
				}
			});
			return container;
		}
	}
	
	/**
	 * Returns true if any cached PaySec lists payTypeId among its supported ids. A null or empty
	 * cache yields false.
	 */
	private boolean isAPPPayValid(int payTypeId){
		if(mPaySecList != null && mPaySecList.size() > 0){
			for(PaySec paySec : mPaySecList){
				List<Integer> supportPayList = paySec.getSupportPayIDs();
				if(supportPayList != null && supportPayList.size() > 0){
					for(int payId : supportPayList){
						if(payId == payTypeId){
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Sends the order edit with action "SelectDetailPayType" and the chosen pay type id. On
	 * failure it restores the previous id on the shared request so the list redraws with the old
	 * choice.
	 */
	private void checkEditSO(final UIChangeSORequestData editSORequest, final PayTypeInfo payTypeInfo, final ProgressBar progressBar){
		execute(new AsyncTask<Void, Void, UIChangeSOEntity>(){
			private String mErrorDesc;

			@Override
			protected UIChangeSOEntity doInBackground(Void... params) {
				try {
					editSORequest.setAction("SelectDetailPayType");
					// The old id is captured before the request object is changed, so either
					// dialog branch or the error branch can put it back.
					final int oldPayTypeID = editSORequest.getPayTypeID();
					editSORequest.setPayTypeID(payTypeInfo.getPayTypeId());
					try {
						return new MyAccountService().editSO(editSORequest);
					} catch (final BizException e) {
						e.printStackTrace();
						// 745: promotion code no longer valid for the selected pay type
						if ("745".equals(e.getCode())) {
							// The dialog must be built and shown on the UI thread because
							// doInBackground runs off it. The task itself still returns null right
							// after posting it.
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									AlertDialog dialog = DialogUtil.getAlertDialog(
											PaymentTypeListActivity.this, 
											getString(R.string.my_orders_promotion_code_invalid),
											e.getDescription(), 
											getString(R.string.my_orders_promotion_code_invalid_yes), 
											new DialogInterface.OnClickListener() {
												
												@Override
												public void onClick(DialogInterface dialog, int which) {
													// Retrying with the coupon cancelled starts a new
													// task on the same request, which still carries the
													// newly chosen pay type id.
													editSORequest.setCancelCouponCode(true);
													mHasCancelPromotionCode = true;
													checkEditSO(editSORequest, payTypeInfo, progressBar);
												}
											},
											getString(R.string.my_orders_promotion_code_invalid_no), 
											new DialogInterface.OnClickListener() {
												
												@Override
												public void onClick(DialogInterface dialog, int which) {
													mHasCancelPromotionCode = false;
													editSORequest.setCancelCouponCode(false);
													editSORequest.setPayTypeID(oldPayTypeID);
												}
											});
									// The dialog is skipped if the activity is already finishing.
									if (!isFinishing()) {
										dialog.setCancelable(false);
										dialog.show();
									}
								}
							});
						} else {
							mErrorDesc = e.getDescription();
							editSORequest.setPayTypeID(oldPayTypeID);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ServiceException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(UIChangeSOEntity result) {
				super.onPostExecute(result);
				// The redraw uses whatever id the request holds now: the new one on success, or
				// the restored old one after a plain business error.
				adapter.setDefaultPaymentType(editSORequest.getPayTypeID(), false);
				if (result != null) {
					if (result.getStatus() == AppConstant.STATUS_SUCCESS) {
						progressBar.setVisibility(View.GONE);
						Intent data = new Intent();
						data.putExtra(RESULT_CHANGE_SO_RESULT_INFO, result);
						// Tells the caller whether this change dropped the promotion code.
						data.putExtra("PARAMS_HAS_CANCEL_PROMOTION_CODE", mHasCancelPromotionCode);
						setResult(RESULT_OK, data);
						finish();
					}else{
						// A non-success status with no description shows no toast.
						if(result.getErrorMsg() != null && !StringUtil.isEmpty(result.getErrorMsg().getDescription())){
							NeweggToast.show(PaymentTypeListActivity.this, result.getErrorMsg().getDescription());
						}
					}
				}else if (!StringUtil.isEmpty(mErrorDesc)) {
					NeweggToast.show(PaymentTypeListActivity.this, mErrorDesc);
				}else {
					NeweggToast.show(PaymentTypeListActivity.this, getString(R.string.checkout_payment_type_select_failed));
				}
			}
			
		}, new Void[]{});
	}
	
	private void checkPaymentType(final CheckOutRequestInfo checkOutRequestInfo, final PayTypeInfo payTypeInfo, final ProgressBar progressBar){
		// The pay type id before this attempt is captured so it can be restored if the server
		// rejects the choice.
		final int oldPayType = checkOutRequestInfo.getPayTypeID();
		execute(new AsyncTask<Void, Void, CommonResultInfo>(){

			@Override
			protected CommonResultInfo doInBackground(Void... params) {
				try {
					return new CheckOutService().checkPayTypeList(checkOutRequestInfo, payTypeInfo.getPayTypeId());
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ServiceException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(CommonResultInfo result) {
				super.onPostExecute(result);
				// This first clears the loading spinner with the new id still checked. If the
				// check fails, the end of the method switches back to the old id.
				adapter.setDefaultPaymentType(payTypeInfo.getPayTypeId(), false);
				if (result != null) {
					if (result.getStatus() == AppConstant.STATUS_SUCCESS) {
						progressBar.setVisibility(View.GONE);
						Intent data = new Intent();
						data.putExtra(RESULT_PAYTYPE_ID, payTypeInfo.getPayTypeId());
						// Anything other than arrival pay is reported as online. For example, an
						// online type gives true and arrival pay gives false.
						boolean isOnline = (payTypeInfo.getPayType() == PayTypeInfo.PAY_TYPE_ARRIVAL_PAY ? false : true);
						data.putExtra(RESULT_PAYTYPE_ISONLINE, isOnline);
						setResult(RESULT_OK, data);
						finish();	
						// Returning here skips the restore steps below, which run only for a
						// rejected or failed check.
						return;
					}else if(!StringUtil.isEmpty(result.getDescription())){
						NeweggToast.show(PaymentTypeListActivity.this, result.getDescription());
					}
				} else{
					NeweggToast.show(PaymentTypeListActivity.this, getString(R.string.checkout_payment_type_select_failed));
				}
				// restore the previous pay type when the selection was not accepted
				checkOutRequestInfo.setPayTypeID(oldPayType);
				adapter.setDefaultPaymentType(oldPayType, false);
			}
			
		}, new Void[]{});
	}
}
