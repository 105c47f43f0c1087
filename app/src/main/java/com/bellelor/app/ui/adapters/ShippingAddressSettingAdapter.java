/*
 * Binds a list of shipping addresses to list rows and turns taps and long-presses on a row into
 * navigation or an action-mode menu. getView fills a cached ViewHolder for each row, colours the
 * default address (isDefault 1) differently, and highlights the row whose sysNo equals
 * mShippingAddressSysNo. A long-press stores the pressed address in mAddressInfo, starts an
 * ActionModeOfShippingAddress and highlights that row, and the menu then edits, deletes or makes
 * default that same address. Set-default and delete run in a WebServiceAsyncTask behind a progress
 * dialog, and on success ask the hosting ShippingAddressSetting to reload the list, so the context
 * passed in must be that activity.
 */
package com.bellelor.app.ui.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.app.activity.myaccount.ShippingAddressModify;
import com.bellelor.app.activity.myaccount.ShippingAddressSetting;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.AppConstant;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.webservices.WebException;
import com.bellelor.lib.webservices.WebServiceAsyncTask;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.myaccount.ShippingAddressInfo;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

public class ShippingAddressSettingAdapter extends BaseAdapter {
	/**
	 * Host screen, cast to Activity for colours and dialogs and to ShippingAddressSetting after a
	 * successful service call.
	 */
	private Context currentContext;
	/**
	 * Screen that opened this list; "OrderPreview" makes a row tap return the address id instead
	 * of opening the editor. It must not be null, since equals is called on it.
	 */
	private String mPreviousPage;
	private SherlockActivity mActivity;
	private String customerNumber;
	private ProgressDialog dialog;
	private ActionMode mActionMode;
	/**
	 * Id of the address the caller currently has chosen; deleting that address closes the screen
	 * returning it, and the action-mode editor receives it.
	 */
	private int mCurrentSelectedShippingAddressID;
	/**
	 * Whether the long-pressed address is the default; onCreateActionMode reads it to leave out
	 * the set-default entry.
	 */
	private boolean mIsDefault;
	/**
	 * True only while onLongClick is starting the action mode, so an onDestroyActionMode arriving
	 * in that window does not reset the highlight or refresh the list.
	 */
	private boolean mIsLongCilck  = false;
	/**
	 * sysNo of the highlighted row, with 0 meaning no row is highlighted.
	 */
	private int mShippingAddressSysNo = 0;
	/**
	 * Address last long-pressed or tapped; every action-mode item works on this object.
	 */
	public ShippingAddressInfo mAddressInfo;
	private LayoutInflater inflater;
	public ShippingAddressSettingAdapter(Context context,
			List<ShippingAddressInfo> dataSource, String customerNumber, String previousPage, int currentSelectedShippingAddressID, SherlockActivity activity) {
		this.data = dataSource;
		this.currentContext = context;
		this.customerNumber = customerNumber;
		this.mPreviousPage = previousPage;
		this.mActivity = activity;
		this.mCurrentSelectedShippingAddressID = currentSelectedShippingAddressID;
		inflater = (LayoutInflater) NeweggApp.instace()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * May be null, in which case getCount returns 0 and getItem returns null.
	 */
	private List<ShippingAddressInfo> data;

	/**
	 * Only swaps the reference; nothing here calls notifyDataSetChanged, so the list redraws only
	 * when something else triggers it.
	 */
	public void setDataSource(List<ShippingAddressInfo> dataSource) {
		this.data = dataSource;
	}

	public int getCount() {
		return data == null ? 0 : data.size();
	}

	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	/**
	 * The position doubles as the id, so ids do not stay with an address when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int index = position;
		ViewHolder holder = null;
		// Inflates only when no recycled view is offered; the holder kept in the tag spares
		// repeated findViewById calls on reuse.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.shipping_address_setting_relative, parent, false);
			holder = new ViewHolder();
			holder.txt_shipping_address_setting_contact = (TextView) convertView
					.findViewById(R.id.txt_shipping_address_setting_contact);
			holder.txt_shipping_address_setting_cellPhone = (TextView) convertView
					.findViewById(R.id.txt_shipping_address_setting_cellPhone);
			holder.txt_shipping_address_setting_receiveArea = (TextView) convertView
					.findViewById(R.id.txt_shipping_address_setting_receiveArea);
			holder.txt_shipping_address_setting_zip = (TextView) convertView
					.findViewById(R.id.txt_shipping_address_setting_zip);
			holder.txt_shipping_address_setting_receiveAddress = (TextView) convertView
					.findViewById(R.id.txt_shipping_address_setting_receiveAddress);
			holder.txt_shipping_address_setting_default = (TextView) convertView
					.findViewById(R.id.txt_shipping_address_setting_default);
			holder.shipping_address_layout = (LinearLayout) convertView
					.findViewById(R.id.shipping_address_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_shipping_address_setting_contact
				.setText(data.get(position).getContact());
		holder.txt_shipping_address_setting_cellPhone
				.setText(data.get(position).getCellPhone());
		holder.txt_shipping_address_setting_receiveArea
				.setText(data.get(position).getReceiveArea());
		holder.txt_shipping_address_setting_zip
				.setText(data.get(position).getZipCode());
		holder.txt_shipping_address_setting_receiveAddress
				.setText(data.get(position).getAddress());
		// Throws ClassCastException if the context given to the constructor is not an Activity.
		Activity activityThis = (Activity) this.currentContext;
		// Default addresses get the label and their own colours; the else branch resets text and
		// every colour because a recycled row may still carry the previous default row's look.
		if (data.get(position).getIsDefault() == 1) {
			
			holder.txt_shipping_address_setting_default.setText("默认");
			
			holder.txt_shipping_address_setting_contact.setTextColor(activityThis.getResources().getColor(
							R.color.txt_shipping_address_setting_color));
			holder.txt_shipping_address_setting_cellPhone
					.setTextColor(activityThis.getResources()
							.getColor(R.color.txt_shipping_address_setting_color));
			holder.txt_shipping_address_setting_receiveArea
					.setTextColor(activityThis.getResources()
							.getColor(R.color.txt_shipping_address_setting_color));
			holder.txt_shipping_address_setting_zip
					.setTextColor(activityThis.getResources()
							.getColor(R.color.txt_shipping_address_setting_color));
			holder.txt_shipping_address_setting_receiveAddress
					.setTextColor(activityThis.getResources()
							.getColor(R.color.txt_shipping_address_setting_color));
			holder.txt_shipping_address_setting_default
					.setTextColor(activityThis.getResources()
							.getColor(
									R.color.txt_shipping_address_setting_default_color));
		}else{
			holder.txt_shipping_address_setting_default.setText("");
			holder.txt_shipping_address_setting_contact.setTextColor(activityThis.getResources().getColor(
					R.color.black));
			holder.txt_shipping_address_setting_cellPhone
			.setTextColor(activityThis.getResources()
					.getColor(R.color.black));
			holder.txt_shipping_address_setting_receiveArea
			.setTextColor(activityThis.getResources()
					.getColor(R.color.black));
			holder.txt_shipping_address_setting_zip
			.setTextColor(activityThis.getResources()
					.getColor(R.color.black));
			holder.txt_shipping_address_setting_receiveAddress
			.setTextColor(activityThis.getResources()
					.getColor(R.color.black));
			holder.txt_shipping_address_setting_default
			.setTextColor(activityThis.getResources()
					.getColor(R.color.graya));
		}
		// Background is set on both branches for the same recycling reason; after a long-press on
		// sysNo 42 only the row with sysNo 42 is painted with the highlight colour and the rest
		// white.
		if(data.get(position).getSysNo() == mShippingAddressSysNo){
			holder.shipping_address_layout.setBackgroundColor(Color.parseColor("#F6B818"));
		}
		else {
			holder.shipping_address_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		// Listeners are attached again on every bind, so they capture the current index rather
		// than that of the row the view first showed.
		holder.shipping_address_layout.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Acts only when the application's type is not 1; the press is consumed by
				// returning true either way.
				if (NeweggApp.instace().getType() != 1) {
					mIsLongCilck = true;
					mAddressInfo = data.get(index);
					// Must be set before startActionMode, because onCreateActionMode reads
					// mIsDefault while building the menu.
					mIsDefault = mAddressInfo.getIsDefault() == 1;
                	mActionMode = mActivity.startActionMode(new ActionModeOfShippingAddress());
                	mActionMode.setTitle("选中1个");
                	// Set after the action mode starts, so a reset made when a previous mode ends
                	// does not wipe the new selection before the refresh.
                	mShippingAddressSysNo =  mAddressInfo.getSysNo();
                	notifyDataSetChanged();
                	mIsLongCilck = false;
				}
				return true;
			}
		});
		// Final copy so the click listener can repaint this row's background immediately, ahead of
		// any refresh.
		final ViewHolder holder1 = holder;
		holder.shipping_address_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					mAddressInfo = data.get(index);
					holder1.shipping_address_layout.setBackgroundColor(Color.parseColor("#F6B818"));
				// Called from order preview: hands the chosen sysNo back under
				// RESULT_SHIPPINGADDRESS_ID with RESULT_OK and closes.
				if(mPreviousPage.equals("OrderPreview")){
					Intent intent=new Intent();   
					intent.putExtra("RESULT_SHIPPINGADDRESS_ID", mAddressInfo.getSysNo());   
					mActivity.setResult(Activity.RESULT_OK, intent);   
					mActivity.finish(); 
				}
				else {
					Bundle bundle = new Bundle();
					
					bundle.putSerializable(
							"activity.myaccount.ShippingAddressInfo", mAddressInfo);
					bundle.putString("activity.myaccount.ShippingAddressOption", "modify");
					bundle.putBoolean("activity.myaccount.isShippingAddress", true);
					// Opens the editor with request code 1 and closes any open action mode,
					// clearing the highlight.
					IntentUtil.deliverToSubActivity(mActivity,
							ShippingAddressModify.class, bundle, 1);
					if(mActionMode != null){
						mActionMode.finish();
						mShippingAddressSysNo = 0;
					}
				}
			}
		});

		return convertView;
	}

	/**
	 * Marks the given address as default on the server, then reloads the list on success; the
	 * progress dialog is closed on both the result and error paths.
	 */
	public void setDefaultShippingAddress(final String customerNumber,final ShippingAddressInfo shippingAddressInfo) {
		showWaiting();
		new WebServiceAsyncTask<CommonResultInfo>((Activity) currentContext){
			
			@Override
			protected CommonResultInfo callService() throws IOException, JsonParseException, WebException {
				// The flag is set on the caller's own object before sending; the finally block
				// sets it back to 0 whenever no successful result came back, including when an
				// exception is thrown, so a failed call leaves isDefault at 0.
				shippingAddressInfo.setIsDefault(1);
				CommonResultInfo shippingAddressResultInfo = null;
				try {
					shippingAddressResultInfo = new MyAccountService().updateShippingAddress(customerNumber, shippingAddressInfo);
				} catch (ServiceException e) {
					e.printStackTrace();
					// Rewraps the ServiceException with its response code so it fits the
					// exceptions callService declares.
					throw new WebException(e.getResponseCode());
				} finally {
					if (shippingAddressResultInfo == null || shippingAddressResultInfo.getStatus() != AppConstant.STATUS_SUCCESS) {
						shippingAddressInfo.setIsDefault(0);
					}
				}
				
				return shippingAddressResultInfo;
			}

			@Override
			protected void runWithResult(CommonResultInfo result) {
				hiddenWaiting();
				// A null or unsuccessful result shows the server description when there is one and
				// stops; only success reloads the list.
				if(result == null || result.getStatus() != AppConstant.STATUS_SUCCESS) {
					if (result != null) {
						NeweggToast.show(currentContext, result.getDescription());
					}
					return;
				}
				
				
				((ShippingAddressSetting) ShippingAddressSettingAdapter.this.currentContext).requestShippingAddressInfosList();
			}

			@Override
			public void onError(String errorMsg) {
				NeweggToast.show(currentContext, errorMsg);
				hiddenWaiting();
			}}.execute();
	}
	/**
	 * Deletes the address with the given sysNo on the server and reloads the list on success.
	 */
	public void removeShippingAddress(final String customerNumber,final int transactionNumber) {
		showWaiting();
		new WebServiceAsyncTask<CommonResultInfo>((Activity) currentContext){
			
			@Override
			protected CommonResultInfo callService() throws IOException, JsonParseException, WebException {
				CommonResultInfo shippingAddressResultInfo = null;
				try {
					shippingAddressResultInfo = new MyAccountService().removeShippingAddress(customerNumber, transactionNumber);
				} catch (ServiceException e) {
					e.printStackTrace();
					throw new WebException(e.getResponseCode());
				}
				
				return shippingAddressResultInfo;
			}

			@Override
			protected void runWithResult(CommonResultInfo result) {
				hiddenWaiting();
				if(result == null || result.getStatus() != AppConstant.STATUS_SUCCESS) {
					if (result != null) {
						NeweggToast.show(currentContext, result.getDescription());
					}
					return;
				}
				
				
				((ShippingAddressSetting) ShippingAddressSettingAdapter.this.currentContext).requestShippingAddressInfosList();
				// If the deleted address was the one the caller had chosen, returns its id with
				// RESULT_OK and closes the screen, after the reload has been requested.
				if(transactionNumber == mCurrentSelectedShippingAddressID){
					Intent intent=new Intent();
					intent.putExtra("RESULT_SHIPPINGADDRESS_ID", mCurrentSelectedShippingAddressID);
					((ShippingAddressSetting) ShippingAddressSettingAdapter.this.currentContext).setResult(Activity.RESULT_OK, intent);   
					((ShippingAddressSetting) ShippingAddressSettingAdapter.this.currentContext).finish(); 
				}
			}

			@Override
			public void onError(String errorMsg) {
				NeweggToast.show(currentContext, errorMsg);
				hiddenWaiting();
			}}.execute();
	}
	/**
	 * Each call creates a new dialog and overwrites the field, so hiddenWaiting dismisses only the
	 * most recent one.
	 */
	private void showWaiting() {
		dialog = DialogUtil.getProgressDialog((Activity) currentContext, "载入中...");
		dialog.show();
	}

	private void hiddenWaiting() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	/**
	 * Menu for a long-pressed address: edit, and a submenu with delete and, for non-default
	 * addresses, set as default.
	 */
	private final class ActionModeOfShippingAddress implements ActionMode.Callback {
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			MenuItem item = null;
			// Items are told apart later only by their titles, so these strings must match those
			// compared in onActionItemClicked.
			item = menu.add("修改收货地址");
			item.setIcon(R.drawable.ic_menu_edit_address).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			
			SubMenu submenuBuy = menu.addSubMenu("更多操作");
			submenuBuy.setIcon(R.drawable.ic_menu_more);
			
			submenuBuy.add("删除收货地址");
			
			if(!mIsDefault){
			submenuBuy.add("设置为默认");
			}
			MenuItem subMenuItem = submenuBuy.getItem();
    		subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    		
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false reports that the menu was not changed after creation.
			return false;
		}

		@Override
		public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
			// Set-default starts the service call and closes the action mode at once, without
			// waiting for the result.
			if("设置为默认".equals(item.getTitle())){
				setDefaultShippingAddress(customerNumber, mAddressInfo);
            	if (mode != null) {
					mode.finish();
				}
            }
            else if("修改收货地址".equals(item.getTitle())){
            	Bundle bundle = new Bundle();
				
				bundle.putSerializable("activity.myaccount.ShippingAddressInfo", mAddressInfo);
				bundle.putString("activity.myaccount.ShippingAddressOption", "modify");
				bundle.putBoolean("activity.myaccount.isShippingAddress", true);
				// Unlike the row-tap path, this editor launch also passes the caller's selected
				// address id.
				bundle.putInt("RESULT_SHIPPINGADDRESS_ID", mCurrentSelectedShippingAddressID);
				IntentUtil.deliverToSubActivity(currentContext,
						ShippingAddressModify.class, bundle, 1);
				if(mode != null){
					mode.finish();
				}
            	
            } else if("删除收货地址".equals(item.getTitle())){
            	// Deletion waits for confirmation, and the action mode is finished only inside the
            	// confirm handler.
            	DialogUtil.getConfirmAlertDialog((Activity) currentContext, "温馨提示", "确认删除选中的地址?",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								removeShippingAddress(customerNumber, mAddressInfo.getSysNo());
								if(mode != null){
									mode.finish();
								}
								}
						}).show();
            }
			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Clears the highlight and redraws unless this call happened during onLongClick; the
			// reference is always dropped so the tap handler never finishes a stale mode.
			if(!mIsLongCilck){
				mShippingAddressSysNo = 0;
				notifyDataSetChanged();
			}
			mActionMode = null;
			
		}

	}
	/**
	 * Row views looked up once per inflated row and stored in its tag.
	 */
	private static class ViewHolder {
		public TextView txt_shipping_address_setting_contact;
		public TextView txt_shipping_address_setting_cellPhone;
		public TextView txt_shipping_address_setting_receiveArea;
		public TextView txt_shipping_address_setting_zip;
		public LinearLayout shipping_address_layout;
		public TextView txt_shipping_address_setting_receiveAddress;
		public TextView txt_shipping_address_setting_default;
	}

}
