/*
 * After login, adds one item to the customer's wish list. OnLogined calls
 * MyAccountService.addProductWishList on an AsyncTask. On a success status it fires the optional
 * OnAddedListener and, unless turned off, a success toast. On a caught exception it shows a
 * matching error text. Only the item ID goes into the Parcel, so a recreated instance has no
 * OnAddedListener and shows the success toast again.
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
import com.bellelor.app.util.AppConstant;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;

public class AddWishListListener implements CustomerAccountManager.OnCheckLoginListener {
	private AddWishListListener() {
	}

	public AddWishListListener(int itemID) {
		mItemID = itemID;
	}

	public static interface OnAddedListener {
		public void onAdded();
	}

	/**
	 * Defaults to true and is not parceled.
	 */
	private boolean mIsShowSuccessToast = true;

	public void setIsShowSuccessToast(boolean isShowSuccessToast) {
		this.mIsShowSuccessToast = isShowSuccessToast;
	}

	public static final String ADD_WISH_LIST_ITEM_ID = "ADD_WISH_LIST_ITEM_ID";
	private int mItemID;
	/**
	 * Instance field, unlike the static delegates in the other listeners; it is lost when the
	 * object is parceled.
	 */
	private OnAddedListener mOnAddedListener;

	public OnAddedListener getOnAddedListener() {
		return mOnAddedListener;
	}

	public void setOnAddedListener(OnAddedListener onAddedListener) {
		this.mOnAddedListener = onAddedListener;
	}

	public static final Parcelable.Creator<AddWishListListener> CREATOR = new Parcelable.Creator<AddWishListListener>() {

		@Override
		public AddWishListListener[] newArray(int size) {
			return new AddWishListListener[size];
		}

		@Override
		public AddWishListListener createFromParcel(Parcel in) {
			AddWishListListener instance = new AddWishListListener();
			// Restores only the item ID; the callback and the toast flag keep their defaults.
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
			// Written in doInBackground only on a caught exception and read in onPostExecute.
			private String mErrorDescription;

			@Override
			protected CommonResultInfo doInBackground(Void... params) {
				try {
					return new MyAccountService().addProductWishList(
							customer.getId(), mItemID);
				} catch (JsonParseException e) {
					mErrorDescription = "网络解析错误，请稍后再试。";
					e.printStackTrace();
				} catch (IOException e) {
					mErrorDescription = "网络不可用！请检查您的网络设置";
					e.printStackTrace();
				} catch (ServiceException e) {
					if (e.isClientError()) {
						mErrorDescription = "客户端错误，请稍后再试。";
					} else {
						mErrorDescription = "服务端错误，请稍后再试。";
					}
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(CommonResultInfo result) {
				// Success needs both a non-null result and STATUS_SUCCESS. A non-null result with
				// any other status reaches the else-if with no error text, so nothing is shown.
				if (result != null && result.getStatus() == AppConstant.STATUS_SUCCESS) {
					if (mOnAddedListener != null) {
						// The callback runs before the toast, and it runs even when the toast is
						// turned off.
						mOnAddedListener.onAdded();
					}
					if (mIsShowSuccessToast) {
						NeweggToast.show(NeweggApp.instace(), "已成功添加到收藏夹");
					}
				} else if (!StringUtil.isEmpty(mErrorDescription)) {
					NeweggToast.show(NeweggApp.instace(), mErrorDescription);
				}
			}
		};

		// Uses the parallel executor on Honeycomb and later, as in AddProductNotifyListener.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}
}
