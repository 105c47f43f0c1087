/*
 * Binds a list of shipping addresses into rows that show contact and phone, area and street, and a
 * label on the default address. The constructor picks the selected address once: a nonzero ID
 * passed in wins, otherwise the first entry flagged as default. In select mode each row shows a
 * radio button checked for that ID, and tapping a row returns its SysNo to the hosting activity
 * and finishes it; otherwise the radio button is hidden. Every row's edit area opens the detail
 * activity with the address in a bundle.
 */
package com.bellelor.app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.myaccount.ShippingAddressDetailActivity;
import com.bellelor.lib.entity.myaccount.ShippingAddressInfo;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.StringUtil;

import java.util.List;

public class ShippingAddressListAdapter extends BaseAdapter {

	private List<ShippingAddressInfo> data;
	private boolean mIsSelectMode;
	private LayoutInflater inflater;
	/**
	 * SysNo of the checked address in select mode; stays 0 when no ID is passed and no entry in
	 * the list has isDefault equal to 1.
	 */
	private int mSelectedShippingAddressID;
	/**
	 * Must be an Activity in select mode, since the row click casts it to set the result and
	 * finish; it also launches the detail screen.
	 */
	private Context mContext;

	public ShippingAddressListAdapter(Context context, List<ShippingAddressInfo> list, boolean isSelectMode,
			int selectedShippingAddressID) {
		this.data = list;
		this.mIsSelectMode = isSelectMode;
		mContext = context;
		// An ID of 0 means none was given, so the first default entry is used; e.g. passing 0 with
		// a list whose second entry has isDefault 1 and SysNo 57 selects 57.
		if (selectedShippingAddressID != 0) {
			mSelectedShippingAddressID = selectedShippingAddressID;
		} else if (list != null) {
			for (ShippingAddressInfo addr : list) {
				if (1 == addr.getIsDefault()) {
					mSelectedShippingAddressID = addr.getSysNo();
					break;
				}
			}
		}
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Swaps the list only: the view picks it up once the adapter is notified, and the selected ID
	 * is not recomputed from the new entries.
	 */
	public void setDataSource(List<ShippingAddressInfo> list) {
		this.data = list;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the ID, so IDs shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child lookups are cached in a ViewHolder only for a newly inflated row; recycled rows
		// take the holder from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shipping_address_setting_relative, null);
			holder = new ViewHolder();
			holder.txt_shipping_address_setting_contact = (TextView) convertView
					.findViewById(R.id.txt_shipping_address_setting_contact);
			holder.txt_shipping_address_setting_address = (TextView) convertView
					.findViewById(R.id.txt_shipping_address_setting_address);
			holder.txt_shipping_address_setting_default = (TextView) convertView
					.findViewById(R.id.txt_shipping_address_setting_default);
			holder.shipping_address_layout = convertView.findViewById(R.id.shipping_address_layout);
			holder.view_edit = convertView.findViewById(R.id.shipping_address_setting_edit_layout);
			holder.rdb_shipping_address_setting_selected = (RadioButton) convertView
					.findViewById(R.id.rdb_shipping_address_setting_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ShippingAddressInfo address = data.get(position);
		// Cell phone is preferred over the other phone; each is skipped when empty or the literal
		// text "null", and if both are, the contact line is the name plus a trailing space.
		String phone = "";
		if (!StringUtil.isEmpty(address.getCellPhone()) && !address.getCellPhone().equalsIgnoreCase("null")) {
			phone = address.getCellPhone();
		} else if (!StringUtil.isEmpty(address.getPhone()) && !address.getPhone().equalsIgnoreCase("null")) {
			phone = address.getPhone();
		}

		holder.txt_shipping_address_setting_contact.setText(address.getContact() + " " + phone);
		// Area and street are shown on two lines separated by CRLF.
		holder.txt_shipping_address_setting_address.setText(address.getReceiveArea() + "\r\n" + address.getAddress());
		if (address.getIsDefault() == 1) {
			holder.txt_shipping_address_setting_default.setText("默认地址");
			holder.txt_shipping_address_setting_default.setVisibility(View.VISIBLE);
		} else {
			holder.txt_shipping_address_setting_default.setVisibility(View.GONE);
		}
		// Set again on every bind so a recycled row opens the address it now shows, not the one it
		// first held.
		holder.view_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The detail activity must read the address under this exact key; request code 1
				// is passed along with the launch.
				bundle.putSerializable("activity.myaccount.ShippingAddressInfo", address);
				IntentUtil.deliverToSubActivity(mContext,
						ShippingAddressDetailActivity.class, bundle, 1);
			}
		});
		// Checked state is set both ways because a recycled row may still carry the previous row's
		// check.
		if (mIsSelectMode) {
			if (address.getSysNo() == mSelectedShippingAddressID) {
				holder.rdb_shipping_address_setting_selected.setChecked(true);
			} else {
				holder.rdb_shipping_address_setting_selected.setChecked(false);
			}
			holder.shipping_address_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Extra "RESULT_SHIPPINGADDRESS_ID" carries the SysNo of the tapped address
					// back with RESULT_OK.
					intent.putExtra("RESULT_SHIPPINGADDRESS_ID", address.getSysNo());
					((Activity) mContext).setResult(Activity.RESULT_OK, intent);
					((Activity) mContext).finish();
				}
			});
		} else {
			// Outside select mode the radio button is hidden and the row background is made
			// transparent.
			holder.rdb_shipping_address_setting_selected.setVisibility(View.GONE);
			holder.shipping_address_layout.setBackgroundColor(mContext.getResources().getColor(
					android.R.color.transparent));
		}
		return convertView;
	}

	/**
	 * Child views found once per inflated row, so rebinding needs no findViewById.
	 */
	private static class ViewHolder {
		public RadioButton rdb_shipping_address_setting_selected;
		public View shipping_address_layout;
		public TextView txt_shipping_address_setting_contact;
		public TextView txt_shipping_address_setting_address;
		public TextView txt_shipping_address_setting_default;
		public View view_edit;
	}

}
