/*
 * Login-check callback that carries an array of String item IDs through a Parcel and, once the
 * user is logged in, passes the customer and the IDs to an OnLoginedListener. The delegate is a
 * static field, so the last listener set through any instance handles logins for all of them.
 */
package com.bellelor.app.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.myaccount.CustomerInfo;

public class DeleteItemsListener implements CustomerAccountManager.OnCheckLoginListener {
	public static interface OnLoginedListener{
		public void onLogined(CustomerInfo customer,String[] itemIDs);
	}
	private DeleteItemsListener() {}
	public DeleteItemsListener(String[] itemIDs) {
		mItemIDs = itemIDs;
	}
	private String[] mItemIDs;
	public static final Parcelable.Creator<DeleteItemsListener> CREATOR = new Parcelable.Creator<DeleteItemsListener>() {

		@Override
		public DeleteItemsListener[] newArray(int size) {
			return new DeleteItemsListener[size];
		}

		@Override
		public DeleteItemsListener createFromParcel(Parcel in) {
			DeleteItemsListener instance = new DeleteItemsListener();
			// Pairs with writeStringArray in writeToParcel.
			instance.mItemIDs = in.createStringArray();
			return instance;
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringArray(mItemIDs);
	}

	/**
	 * Shared by all instances and not parceled, so a recreated instance still reaches it.
	 */
	private static OnLoginedListener onLoginedListener;
	@Override
	public void OnLogined(CustomerInfo customer) {
		// Does nothing when no delegate has been set.
		if(onLoginedListener != null){
			onLoginedListener.onLogined(customer, mItemIDs);
		}
	}
	public OnLoginedListener getOnLoginedListener() {
		return onLoginedListener;
	}
	public void setOnLoginedListener(OnLoginedListener onLoginedListener) {
		DeleteItemsListener.onLoginedListener = onLoginedListener;
	}
}
