/*
 * Stateless, parcelable login-check callback. When login yields a non-null customer, it sends an
 * app-wide broadcast with the action "GetNeweggTicketsBroadcastReceiver" through the application
 * context.
 */
package com.bellelor.app.listener;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.myaccount.CustomerInfo;

public class GetNeweggTicketsListener implements CustomerAccountManager.OnCheckLoginListener{

	public static final Parcelable.Creator<GetNeweggTicketsListener> CREATOR = new Parcelable.Creator<GetNeweggTicketsListener>() {

		@Override
		public GetNeweggTicketsListener[] newArray(int size) {
			return new GetNeweggTicketsListener[size];
		}

		@Override
		public GetNeweggTicketsListener createFromParcel(Parcel in) {
			// Nothing is read here because writeToParcel writes nothing; both methods must change
			// together if state is added.
			GetNeweggTicketsListener instance = new GetNeweggTicketsListener();
			return instance;
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	@Override
	public void OnLogined(CustomerInfo customer) {
		// A null customer sends no broadcast.
		if(customer!=null){
			Intent intent=new Intent("GetNeweggTicketsBroadcastReceiver");
			NeweggApp.instace().sendBroadcast(intent); 
		}
	}
}
