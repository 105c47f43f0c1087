/*
 * Login callback that can be carried in a Parcel: only the broadcast action string is written, and
 * the Creator rebuilds the listener from that one string. Once a login hands back customer info,
 * the listener broadcasts an Intent with that action through the application instance.
 */
package com.bellelor.app.activity.cart;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.myaccount.CustomerInfo;

public class GoCheckOutListener implements CustomerAccountManager.OnCheckLoginListener {
	public String mType;

	public GoCheckOutListener(String type) {
		mType = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mType);
	}

	public static final Parcelable.Creator<GoCheckOutListener> CREATOR = new Parcelable.Creator<GoCheckOutListener>() {
		public GoCheckOutListener createFromParcel(Parcel in) {
			return new GoCheckOutListener(in.readString());
		}

		public GoCheckOutListener[] newArray(int size) {
			return new GoCheckOutListener[size];
		}
	};

	@Override
	public void OnLogined(CustomerInfo info) {
		// Nothing is sent when login yields no info or no action was given, so a null action never
		// reaches the Intent constructor.
		if (info != null && mType != null) {
			Intent intent = new Intent(mType);
			NeweggApp.instace().sendBroadcast(intent);
		}

	}
}
