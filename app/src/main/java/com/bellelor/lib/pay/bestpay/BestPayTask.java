/*
 * Fetches the data needed to start a telecom payment on a background thread, then either launches
 * the payment client or hands the result to a callback. The constructor captures the order number,
 * cart number, amount in yuan and date. execute() shows a progress dialog, doInBackground picks
 * the app or WAP path by BestPayUtils.isAPPMarketVersion, and onPostExecute closes the dialog and
 * acts on the result. The app path reuses a cached charge result when it matches and succeeded;
 * otherwise it asks CheckOutService and caches successful answers. Errors are kept in
 * mTaskException and reported on the main thread.
 */
package com.bellelor.lib.pay.bestpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.JsonParseException;
import com.bellelor.lib.BizException;
import com.bellelor.lib.R;
import com.bellelor.lib.webservice.CheckOutService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.MyToast;

import java.io.IOException;

/**
 * The result type is Object because the app path returns a BestPayMobileChargeResult while the WAP
 * path returns whatever checkBestPayWapMobileCharge yields.
 */
public class BestPayTask extends AsyncTask<Void, Void, Object> {
	private Activity mContext;
	
	private int mSOID;
	private int mShoppingCartID;
	private double mOrderAmount;
	private String mOrderDate;

	private OnPayError mOnPayError;
	private OnLoaded mOnLoaded;
	
	private ProgressDialog mProgressDialog;
	
	/**
	 * Set in doInBackground and read in onPostExecute; when non-null the result is ignored.
	 */
	private Exception mTaskException;
	
	public BestPayTask(Activity context, int soNumber, int shoppingCardID, double orderAmount, String orderDate, OnPayError onPayError, OnLoaded onLoaded) {
		mContext = context;
		mSOID = soNumber;
		mShoppingCartID = shoppingCardID;
		mOrderAmount = orderAmount;
		mOrderDate = orderDate;
		mOnPayError = onPayError;
		mOnLoaded = onLoaded;
	}
	
	/**
	 * 显示加载对话框
	 */
	private void showLoadingDialog() {
		// Exceptions are swallowed so a dialog failure never stops the task.
		try {
			if (mContext != null) {
				mProgressDialog = new ProgressDialog(mContext);
				mProgressDialog.setIndeterminate(false); 
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage("正在获取订单交易数据，请稍候....");
				mProgressDialog.show();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 关闭加载对话框
	 */
	private void closeLoadingDialog() {
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showLoadingDialog();
	}

	@Override
	protected Object doInBackground(Void... params) {
		try {
			if (BestPayUtils.isAPPMarketVersion(mContext)) {
				BestPayMobileChargeResult appResult = BestPayUtils.getCacheAppOrder(mShoppingCartID, mSOID);
				BestPayAppMobileChargeCriteria appCriteria = new BestPayAppMobileChargeCriteria();
				// The app query takes fen: 25.5 yuan becomes 2550, rounded inside setNeweggAmount.
				appCriteria.setNeweggAmount(mOrderAmount * 100);
				appCriteria.setShoppingCartID(mShoppingCartID);
				appCriteria.setSOID(mSOID);
				appCriteria.setCellPhone(BestPayUtils.getBasicParams().getProductNo());
				
				if (appResult != null) {
					// 缓存中的订单匹配且有效时直接使用
					if (mShoppingCartID != 0) {
						if (appResult.getPartnerOrderId().equalsIgnoreCase(String.valueOf(mShoppingCartID))
								&& appResult.getResponseCode().equalsIgnoreCase("000000")) {
							return appResult;
						}
						// A mismatched or failed cached entry leads to a new request.
						appResult = new CheckOutService()
								.checkBestPayMobileCharge(appCriteria);
					} else {
						if (appResult.getPartnerOrderId().equalsIgnoreCase(String.valueOf(mSOID))
								&& appResult.getResponseCode().equalsIgnoreCase("000000")) {
							return appResult;
						}
						appResult = new CheckOutService()
								.checkBestPayMobileCharge(appCriteria);
					}
				} else {
					appResult = new CheckOutService()
							.checkBestPayMobileCharge(appCriteria);
				}
				// Only responses with code "000000" are cached; others are returned uncached, so
				// the next run asks the server again.
				if (appResult.getResponseCode().equalsIgnoreCase("000000")) {
					BestPayUtils.saveCacheAppOrder(mShoppingCartID, mSOID,appResult);
				}
				return appResult;
			} else {
				BestPayMobileChargeCriteria wapCriteria = new BestPayMobileChargeCriteria();
				// The WAP path keeps the amount in yuan and sends the order date, which the app
				// criteria does not carry.
				wapCriteria.setNeweggAmount(mOrderAmount);
				wapCriteria.setShoppingCartID(mShoppingCartID);
				wapCriteria.setSOID(mSOID);
				wapCriteria.setSODate(mOrderDate);
				return new CheckOutService().checkBestPayWapMobileCharge(wapCriteria);
			}
		} catch (JsonParseException e) {
			mTaskException = e;
		} catch (IOException e) {
			mTaskException = e;
		} catch (ServiceException e) {
			mTaskException = e;
		} catch (BizException e) {
			mTaskException = e;
		}

		// Reached only after an exception, so the result passed on is null.
		return null;
	}

	@Override
	protected void onPostExecute(Object object) {
		super.onPostExecute(object);
		closeLoadingDialog();
		// Without an error callback, the toast depends on the exception type: IO and JSON errors,
		// client or server ServiceException, else the exception message or a default text.
		if(mTaskException != null) {
			if(mOnPayError != null) {
				mOnPayError.handlePayError(mTaskException);
			} else {
				if (mTaskException instanceof JsonParseException || mTaskException instanceof IOException) {
					MyToast.show(mContext, mContext.getResources().getString(R.string.web_io_error_message));
				} else if (mTaskException instanceof ServiceException) {
					ServiceException se = (ServiceException) mTaskException;
					if (se.isClientError()) {
						MyToast.show(mContext, mContext.getResources().getString(R.string.web_client_error_message));
					} else {
						MyToast.show(mContext, mContext.getResources().getString(R.string.web_server_error_message));
					}
				} else {
					String msg = mTaskException.getMessage();
					MyToast.show(mContext, msg != null ? msg : "获取订单交易数据失败");
				}
			}
			return;
		}
		// Evaluated again here; it must agree with the choice made in doInBackground, since the
		// app branch casts object to BestPayMobileChargeResult.
		if(BestPayUtils.isAPPMarketVersion(mContext)) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			// Targets the telecom payment client's payment activity explicitly by package and
			// class.
			ComponentName comp = new ComponentName("com.chinatelecom.bestpayclient",
											       "com.chinatelecom.bestpayclient.PaymentActivity");
			intent.setComponent(comp);
			if(object != null) {
				BestPayMobileChargeResult result = (BestPayMobileChargeResult)object;
				if(result.getResponseCode().equalsIgnoreCase("000000")) {
					Bundle bundle = new Bundle();
					bundle.putString(BestPayParams.PARTNER_ID, result.getPartnerId());
					bundle.putString(BestPayParams.PARTNER_NAME, result.getPartnerName());
					// Supply codes 1 to 3 all carry the partner ID; code 4 is sent empty.
					bundle.putString(BestPayParams.SUPPLY_ORG_CODE1, result.getPartnerId());
					bundle.putString(BestPayParams.SUPPLY_ORG_CODE2, result.getPartnerId());
					bundle.putString(BestPayParams.SUPPLY_ORG_CODE3, result.getPartnerId());
					bundle.putString(BestPayParams.SUPPLY_ORG_CODE4, "");
					bundle.putString(BestPayParams.PRODUCT_NO, BestPayUtils.getBasicParams().getProductNo());
					bundle.putString(BestPayParams.PARTNER_ORDER_ID, result.getPartnerOrderId());
					bundle.putString(BestPayParams.ORDER_ID, result.getOrderId());
					bundle.putString(BestPayParams.TXN_AMOUNT, result.getTxnAmount());
					bundle.putString(BestPayParams.RATING, result.getRating());
					bundle.putString(BestPayParams.GOODS_NAME, result.getGoodsName());
					bundle.putString(BestPayParams.GOODS_COUNT, result.getGoodsCount());
					bundle.putString(BestPayParams.SIG, result.getSig());
					intent.putExtras(bundle);
					// The result comes back to the activity's onActivityResult under request code
					// 4660.
					mContext.startActivityForResult(intent, 4660);
				} else {
					MyToast.show(mContext, "获取订单交易数据失败");
				}
			} else {
				MyToast.show(mContext, "获取订单交易数据失败");
			}
		} else {
			// WAP path: the caller handles the result; with no OnLoaded it is dropped.
			if(mOnLoaded != null) {
				mOnLoaded.handleOnLoaded(object);
			}
		}
	}

	/**
	 * 当前类型对象加载完后触发
	 */
	public interface OnLoaded {
		/**
		 * Called on the main thread with the WAP request's result, only when no exception
		 * occurred.
		 */
		void handleOnLoaded(Object object);
	}

	/**
	 * 支付成功后触发
	 */
	public interface OnPaySuccess {
		void handlePaySuccess();
	}

	/**
	 * 支付失败后触发
	 */
	public interface OnPayFail {
		void handlePayFail();
	}
	
	/**
	 * 支付取消后触发
	 */
	public interface OnPayCancel {
		void handlePayCancel();
	}

	/**
	 * 获取交易数据出错时触发
	 */
	public interface OnPayError {
		/**
		 * Called on the main thread with the exception caught in doInBackground, in place of the
		 * default toast.
		 */
		void handlePayError(Exception e);
	}

}
