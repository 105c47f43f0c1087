/*
 * Login-check callback that carries a set of int item IDs through a Parcel and, once the user is
 * logged in, hands the customer and those IDs to an OnLoginedListener. The delegate is static, so
 * setting it through any instance sets it for all instances, including those recreated from a
 * parcel.
 */
package com.bellelor.app.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.myaccount.CustomerInfo;

public class AddItems2WishListListener implements CustomerAccountManager.OnCheckLoginListener {
	public static interface OnLoginedListener{
		public void onLogined(CustomerInfo customer,int[] itemIDs);
	}
	private AddItems2WishListListener() {}
	public AddItems2WishListListener(int[] itemIDs) {
		mItemIDs = itemIDs;
	}
	private int[] mItemIDs;
	public static final Parcelable.Creator<AddItems2WishListListener> CREATOR = new Parcelable.Creator<AddItems2WishListListener>() {

		@Override
		public AddItems2WishListListener[] newArray(int size) {
			return new AddItems2WishListListener[size];
		}

		@Override
		public AddItems2WishListListener createFromParcel(Parcel in) {
			AddItems2WishListListener instance = new AddItems2WishListListener();
			// Reads back the array written by writeIntArray; the read and write must stay in step.
			instance.mItemIDs = in.createIntArray();
			return instance;
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeIntArray(mItemIDs);
	}

	/**
	 * Static and not parceled: the last listener set, from any instance, receives every OnLogined
	 * call.
	 */
	private static OnLoginedListener onLoginedListener;
	@Override
	public void OnLogined(CustomerInfo customer) {
		// With no delegate set, the login is ignored.
		if(onLoginedListener != null){
			onLoginedListener.onLogined(customer, mItemIDs);
		}
	}
	public OnLoginedListener getOnLoginedListener() {
		return onLoginedListener;
	}
	public void setOnLoginedListener(OnLoginedListener onLoginedListener) {
		AddItems2WishListListener.onLoginedListener = onLoginedListener;
	}
}
