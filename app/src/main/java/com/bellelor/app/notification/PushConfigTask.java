/*
 * Runs one push configuration web call off the main thread and reports the outcome on it. The
 * constructor used picks the mode: a non-empty user ID fetches the stored configuration; otherwise
 * a BaiduPushUserView is uploaded. onPreExecute may show a progress dialog. doInBackground makes
 * the call and keeps any failure in a field. onPostExecute closes the dialog and hands off to the
 * error callback, a toast, or the completion callback.
 */
package com.bellelor.app.notification;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.lib.entity.client.BaiduPushUserView;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.CommonService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.MyToast;

import java.io.IOException;

/**
 * Asynchronous task of PushConfigTask
 */
public class PushConfigTask extends AsyncTask<Void, Void, Object> {

	private Context mContext;

	/**
	 * Set only by the user ID constructors; when non-empty it takes precedence over
	 * mBaiduPushUserView in doInBackground.
	 */
	private String mBaiduPushUserID;

	private BaiduPushUserView mBaiduPushUserView;

	private boolean mIsNeedShowLoading;

	private ProgressDialog mLoadingDialog;

	private OnTaskLoaded mOnTaskLoaded;

	private OnTaskError mOnTaskError;

	/**
	 * Written on the background thread and read in onPostExecute, which AsyncTask runs after
	 * doInBackground returns.
	 */
	private Exception mTaskException;
	

	/**
	 * Instantiates a new asynchronous task of PushConfigTask.
	 */
	public PushConfigTask(Context ctx, String baiduPushUserID, 
			boolean isNeedShowLoading) {
		this(ctx, baiduPushUserID, isNeedShowLoading, null, null);
	}

	/**
	 * Instantiates a new asynchronous task of PushConfigTask.
	 */
	public PushConfigTask(Context ctx, String baiduPushUserID, 
			boolean isNeedShowLoading, OnTaskLoaded callback, OnTaskError onPustConfigTaskError) {
		mContext = ctx;
		mBaiduPushUserID = baiduPushUserID;
		mIsNeedShowLoading = isNeedShowLoading;
		mOnTaskLoaded = callback;
		mOnTaskError = onPustConfigTaskError;
	}

	/**
	 * Instantiates a new asynchronous task of PushConfigTask.
	 */
	public PushConfigTask(Context ctx, BaiduPushUserView baiduPushUserView, 
			boolean isNeedShowLoading) {
		this(ctx, baiduPushUserView, isNeedShowLoading, null, null); 
	}
	
	/**
	 * Instantiates a new asynchronous task of PushConfigTask.
	 */
	public PushConfigTask(Context ctx, BaiduPushUserView baiduPushUserView, 
			boolean isNeedShowLoading, OnTaskLoaded callback, OnTaskError onPustConfigTaskError) {
		mContext = ctx;
		mBaiduPushUserView = baiduPushUserView;
		mIsNeedShowLoading = isNeedShowLoading;
		mOnTaskLoaded = callback;
		mOnTaskError = onPustConfigTaskError;
	}

	/**
	 * Any failure while building or showing the dialog is swallowed so the task still runs without
	 * it; cancelling the dialog does not stop the task.
	 */
	private void showLoadingDialog() {
		if (mContext != null) {
			try {
				mLoadingDialog = new ProgressDialog(mContext);
				mLoadingDialog.setIndeterminate(true);
				mLoadingDialog.setCancelable(true);
				mLoadingDialog.setCanceledOnTouchOutside(true);
				mLoadingDialog.setMessage("正在加载...");
				mLoadingDialog.show();
			} catch (Exception ex) {
				// No process
			}
		}
	}

	/**
	 * Checks isShowing and catches exceptions, so it can be called whether or not a dialog was
	 * ever shown.
	 */
	private void closeLoadingDialog() {
		try {
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
		} catch (Exception ex) {
			// No process
		}
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		if (this.mIsNeedShowLoading) {
			this.showLoadingDialog();
		}
	}

	@Override
	protected Object doInBackground(Void... params) {
		// A failed call records the exception and falls through to return null; if neither mode
		// applies, null is returned with no exception, and onCompleted then receives null.
		if (!StringUtil.isEmpty(mBaiduPushUserID)) {
			CommonService service = new CommonService();
			try {
				return service.getBaiduPushConfig(mBaiduPushUserID);
			} catch (JsonParseException jpex) {
				this.mTaskException = jpex;
			} catch (IOException | ServiceException e) {
				this.mTaskException = e;
			} 
		} else if (mBaiduPushUserView != null) {
			CommonService service = new CommonService();
			try {
				return service.setBaiduPushConfig(mBaiduPushUserView);
			} catch (JsonParseException jpex) {
				this.mTaskException = jpex;
			} catch (IOException | ServiceException e) {
				this.mTaskException = e;
			}
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		this.closeLoadingDialog();

		// A non-null error callback takes over all error handling and suppresses the toasts, which
		// PushMessageReceiver relies on; otherwise IOException and JsonParseException share the
		// network message, and ServiceException picks the client or server message by
		// isClientError.
		if (mTaskException != null) {
			if (mOnTaskError != null) {
				mOnTaskError.onError(mTaskException);
			} else if (mTaskException instanceof IOException || mTaskException instanceof JsonParseException) {
				MyToast.show(mContext, mContext.getResources().getString(R.string.web_io_error_message));
			} else if (mTaskException instanceof ServiceException) {
				ServiceException se = (ServiceException) mTaskException;
				if (se.isClientError()) {
					MyToast.show(mContext,mContext.getResources().getString(R.string.web_client_error_message));
				} else {
					MyToast.show(mContext, mContext.getResources().getString(R.string.web_server_error_message));
				}
			} 
		} else if (mOnTaskLoaded != null) {
			mOnTaskLoaded.onCompleted(result);
		}
	}

	/**
	 * Callback interface when the loading task is completed.
	 */
	public interface OnTaskLoaded {
		/**
		 * Callback when the loading task is completed.
		 * 
		 * @param resultObj The load object.
		 */
		public void onCompleted(Object resultObj);
	}

	/**
	 * Callback interface when the loading task is error.
	 */
	public interface OnTaskError {
		/**
		 * Callback when the loading task is not completed.
		 * 
		 * @param ex
		 *            The Exception.
		 */
		public void onError(Exception ex);
	}

}
