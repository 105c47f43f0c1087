/*
 * Loads the cart from the web service on a background thread and reports progress through a
 * listener. startQuery is ignored while a load is running; otherwise beginTransaction marks the
 * load and calls onLoading, the AsyncTask fetches CartInfo, and endTransaction on the UI thread
 * clears the flag and calls onError or onLoaded. Each failure type is turned into a message string
 * for the user instead of being thrown.
 */
package com.bellelor.app.activity.cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.lib.BizException;
import com.bellelor.lib.CartParams;
import com.bellelor.lib.entity.cart.CartInfo;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;

class CartResolver {
	
	/**
	 * Set to true only when a listener is registered, so with no listener repeated startQuery
	 * calls are not blocked.
	 */
	private boolean mIsLoading;
	private Context mContext;
	
	private CartResolverStateListener mCartStateListener;
	
	public boolean isLoading(){
		return mIsLoading;
	}
	
	public CartResolver(Context context){
		mContext = context;
	}
	
	public void setCartRequestListener(CartResolverStateListener cartRequestListener){
		mCartStateListener = cartRequestListener;
	}
	
	public void startQuery(){
		if(mIsLoading)
			return;
		
		beginTransaction();
		
		startQueryTask();
	}
	
	@SuppressLint("NewApi")
	private void startQueryTask(){
		AsyncTask<Void, Void, CartInfo> task = new AsyncTask<Void, Void, CartInfo>() {
			
			// Written by doInBackground and read in onPostExecute; a non-null value means failure
			// and takes priority over any result.
			String error = null;
			
			@Override
			protected CartInfo doInBackground(Void... params) {
				CartInfo result = null;
							
				try
				{
					result = new ProductService().getCartInfo(CartParams.build());
				}
				catch (JsonParseException e)
				{
					error = mContext.getResources()
							.getString(R.string.json_error_message);
				}
				catch (IOException e)
				{
					error = mContext.getResources()
							.getString(R.string.web_io_error_message);
				}
				catch (ServiceException e)
				{
					// Client and server service errors map to different message resources.
					if (e.isClientError())
					{
						error = mContext
								.getResources()
								.getString(
										R.string.web_client_error_message);
					}
					else
					{
						error = mContext
								.getResources()
								.getString(
										R.string.web_server_error_message);
					}
				}
				catch (BizException e)
				{
					// Business errors pass their own description straight to the user.
					error = e.getDescription();
				}
				
				return result;
			}
			
			@Override
            protected void onPostExecute(CartInfo result)
            {
				endTransaction(result, error);
            }
		};
		
		// Below API 11 plain execute is used; from API 11 the thread pool executor is chosen
		// explicitly so the query runs in parallel with other tasks instead of being queued behind
		// them.
		if(Build.VERSION.SDK_INT < 11)
			task.execute();
		else
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	private void beginTransaction(){
		if(mCartStateListener != null){
			mIsLoading = true;
			mCartStateListener.onLoading();
		}
	}
	
	private void endTransaction(CartInfo result, String error){
		// The flag is cleared before the listener runs, so a callback can start a new query at
		// once.
		mIsLoading = false;
		if(error != null && mCartStateListener != null)
			mCartStateListener.onError(error);
		else if(mCartStateListener != null)
			mCartStateListener.onLoaded(result);
	}
	
	public interface CartResolverStateListener {

		void onLoading();

		void onLoaded(CartInfo cartInfo);

		void onError(String error);

	}
}
