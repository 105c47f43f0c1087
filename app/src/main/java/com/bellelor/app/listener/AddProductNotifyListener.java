/*
 * After login, registers the customer for an arrival notice on one item. OnLogined runs
 * MyAccountService.addProductNotify on an AsyncTask and shows a toast with the result or an error
 * text. Only the item ID is written to the Parcel.
 */
package com.bellelor.app.listener;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonParseException;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;

public class AddProductNotifyListener implements CustomerAccountManager.OnCheckLoginListener {
	private AddProductNotifyListener() {
	}

	public AddProductNotifyListener(int itemID) {
		mItemID = itemID;
	}

	private int mItemID;
	public static final Parcelable.Creator<AddProductNotifyListener> CREATOR = new Parcelable.Creator<AddProductNotifyListener>() {

		@Override
		public AddProductNotifyListener[] newArray(int size) {
			return new AddProductNotifyListener[size];
		}

		@Override
		public AddProductNotifyListener createFromParcel(Parcel in) {
			AddProductNotifyListener instance = new AddProductNotifyListener();
			// Reads the single int that writeToParcel writes.
			instance.mItemID = in.readInt();
			return instance;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mItemID);
	}

	@SuppressLint("NewApi")
	@Override
	public void OnLogined(final CustomerInfo customer) {
		AsyncTask<Void, Void, CommonResultInfo> task = new AsyncTask<Void, Void, CommonResultInfo>() {
			// Set in doInBackground and read in onPostExecute; AsyncTask makes the background
			// write visible on the main thread.
			private String mErrorDescription;

			@Override
			protected CommonResultInfo doInBackground(Void... params) {
				try {
					return new MyAccountService().addProductNotify(
							customer.getId(), mItemID);
				} catch (JsonParseException e) {
					mErrorDescription = "网络解析错误，请稍后再试。";
					e.printStackTrace();
				} catch (IOException e) {
					mErrorDescription = "网络不可用！请检查您的网络设置";
					e.printStackTrace();
				} catch (ServiceException e) {
					// ServiceException is split into client-side and server-side messages.
					if (e.isClientError()) {
						mErrorDescription = "客户端错误，请稍后再试。";
					} else {
						mErrorDescription = "服务端错误，请稍后再试。";
					}
					e.printStackTrace();
				}
				// Reached only after a caught exception, so a null result always comes with an
				// error text.
				return null;
			}

			@Override
			protected void onPostExecute(CommonResultInfo result) {

				// Any non-null result is reported as success.
				if (result != null) {
					// The application context is used, so the toast does not depend on an activity
					// that may be gone.
					NeweggToast.show(NeweggApp.instace(), "已成功添加到到货通知");
				} else if (!StringUtil.isEmpty(mErrorDescription)) {
					NeweggToast.show(NeweggApp.instace(), mErrorDescription);
				}
			}
		};

		// From Honeycomb on, the thread-pool executor lets the task run in parallel instead of
		// queuing behind other AsyncTasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}
}
