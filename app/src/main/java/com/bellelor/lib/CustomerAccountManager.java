/*
 * Keeps the app's single record of the signed-in customer and their session, and saves it to
 * shared preferences so it survives restarts. setContext must run first because every setter,
 * restoreCustomerInfo and the remembered-login readers go through the context or mPref. Login
 * checks either call the listener at once or start a login screen that carries the Parcelable
 * listener as an Intent extra. Network work (password login, third-party token check, error
 * logging) runs in AsyncTasks whose results reach the caller's OnLoginListener on the UI thread.
 * Session fields go to the "CustomerAccountManager" preferences file, and remembered credentials
 * and OAuth data are read from a separate "CustomerInfo" file.
 */
package com.bellelor.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.ServiceRequestResult;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.myaccount.LogResultInfo;
import com.bellelor.lib.entity.myaccount.UIThridPartyInfo;
import com.bellelor.lib.util.AppConstant;
import com.bellelor.lib.util.DeviceUtil;
import com.bellelor.lib.util.EncryptData;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class CustomerAccountManager {

	/**
	 * Preference key under which the customer object is stored as Gson JSON.
	 */
	public static final String CUSTOMER_DATA = "CUSTOMER_DATA";

	/**
	 * Name of the preferences file opened in setContext.
	 */
	public static final String Customer_Account_Manager = "CustomerAccountManager";

	public static final String ACCOUNT_CUSTOMER_AUTH_KEY = "AKey";

	public static final String PARTER_LOGIN_KEY = "PARTER_LOGIN_KEY";

	public static final String PARTER_LOGIN_SOURCE_KEY = "PARTER_LOGIN_SOURCE_KEY";

	public static final String INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK = "INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK";

	/**
	 * OAuth types compared case-insensitively against the stored OAUTH_TYPE in forceUserLogin to
	 * pick a re-check path.
	 */
	public static final String OAUTH_TYPE_SINA = "sina";
	public static final String OAUTH_TYPE_NETEASE = "netease";
	public static final String OAUTH_TYPE_ALIPAY = "alipay";

	/**
	 * CustomerAccountManager 单例
	 */
	private static CustomerAccountManager instance = new CustomerAccountManager();

	/**
	 * android上下文, 用于读取和保存 SharedPreferences
	 */
	private Context mContext;

	/**
	 * 当前的已经登录用户
	 */
	private CustomerInfo mCustomer;

	/**
	 * 认证关键字
	 */
	private String mAuthenticationKey = "";

	/**
	 * isParterLogin
	 */
	private boolean mIsParterLogin;

	/**
	 * ParterLoginSource
	 */
	private int mParterLoginSource;

	/**
	 * preferences
	 */
	private SharedPreferences mPref;

	/**
	 * 单例方法
	 * 
	 * @return CustomerAccountManager 的实例对象
	 */
	public static CustomerAccountManager getInstance() {
		
		return instance;
	}

	/**
	 * 私有构造函数
	 */
	private CustomerAccountManager() {

	}

	/**
	 * 设置上下文, 并打开CustomerAccountManager的配置
	 * 
	 * @param ctx
	 */
	public void setContext(Context ctx) {

		this.mContext = ctx;
		// Every later read or write of mPref depends on this call, so it must come before any
		// setter or restoreCustomerInfo.
		this.mPref = mContext.getSharedPreferences(Customer_Account_Manager, Activity.MODE_PRIVATE);
	}

	/**
	 * 设置认证关键字
	 * 
	 * @param authenticationKey
	 */
	public void setAuthenticationKey(String authenticationKey) {

		this.mAuthenticationKey = authenticationKey;
		// commit writes synchronously, so the key is on disk when this returns; passing null, as
		// logout does, stores a null string value.
		mPref.edit().putString(ACCOUNT_CUSTOMER_AUTH_KEY, mAuthenticationKey).commit();
	}

	/**
	 * 获取认证关键字
	 * 
	 * @return 当前CustomerAccountManager中保存的认证关键字
	 */
	public String getAuthenticationKey() {

		return mAuthenticationKey;
	}

	/**
	 * 已经登录时跳转到指定Activity
	 * 
	 * @param loginActivityClass
	 *            目标Activity
	 */
	public void checkLogin(Activity currentActivity, Class<?> loginActivityClass) {

		// This overload opens the target only when a customer is already held in memory and does
		// nothing otherwise.
		if (mCustomer != null) {

			Intent intent = new Intent(currentActivity, loginActivityClass);
			currentActivity.startActivity(intent);
		}
	}

	/**
	 * 注销
	 */
	public void logout() {

		// Each setter also writes its value to preferences, so the signed-out state survives a
		// restart. setCustomer(null) stores Gson's "null" JSON, which restoreCustomerInfo parses
		// back to a null customer.
		setAuthenticationKey(null);
		setCustomer(null);
		setIsParterLogin(false);
		setParterLoginSource(0);

		// Cart state is reset only when the cart holds at least one item.
		if (Cart.getInstance().getTotalQuantity() > 0) {

			Cart.getInstance().resetGlobalComboAction("None");
			Cart.getInstance().setMerged(false);
		}
	}

	/**
	 * 检测是否已经登录, 未登录时跳转到登录Activity
	 * 
	 * @param toActivityClass
	 *            登录Activity
	 */
	public void checkLogin(Activity currentActivity, Class<?> toActivityClass, final OnCheckLoginListener loginSuccessListener,
			Bundle bundle) {

		if (mCustomer == null) {

			Intent intent = new Intent(currentActivity, toActivityClass);

			// Works only because OnCheckLoginListener extends Parcelable, which lets the listener
			// travel with the Intent to the login screen.
			intent.putExtra(INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK, loginSuccessListener);
			currentActivity.startActivity(intent);
		} else {
			loginSuccessListener.OnLogined(mCustomer);
		}
	}

	/**
	 * 返回当前是否已经登录成功
	 */
	public boolean isLogin() {

		// A customer object with an empty id still counts as logged out.
		return mCustomer != null && !StringUtil.isEmpty(mCustomer.getId());
	}

	/**
	 * 要求用户必须登录后继续
	 * 
	 * @param currentActivity
	 *            当前Activity对象
	 * @param toActivityClass
	 *            可能需要登录的目标
	 * @param loginSuccessListener
	 *            登录成功后的回调对象
	 */
	public void forceUserLogin(final Activity currentActivity, final Class<?> toActivityClass, final OnCheckLoginListener loginSuccessListener) {

		// With a null listener the method does nothing at all.
		if (loginSuccessListener != null) {

			// Partner (third-party) sessions are checked again using the OAuth data saved in the
			// "CustomerInfo" preferences. Other sessions fall back to the remembered user name and
			// password.
			if (mCustomer != null && getIsParterLogin()) {

				SharedPreferences prefs = mContext.getSharedPreferences("CustomerInfo", Context.MODE_PRIVATE);
				String oauthType = prefs.getString("OAUTH_TYPE", "");
				String oauthToken = prefs.getString("access_token", "");
				long oauthTime = prefs.getLong("OAUTH_TIME", 0L);

				if (OAUTH_TYPE_SINA.equalsIgnoreCase(oauthType) || OAUTH_TYPE_NETEASE.equalsIgnoreCase(oauthType)) {

					UIThridPartyInfo thirdPartyInfo = new UIThridPartyInfo();
					thirdPartyInfo.setLoginType(oauthType);
					thirdPartyInfo.setToken(oauthToken);

					// The server check calls OnLoginSuccess with null, so the success path passes
					// the in-memory mCustomer to the listener instead of the result.
					callThirdPartyLoginVerify(thirdPartyInfo, new OnLoginListener() {

						@Override
						public void OnLoginSuccess(ServiceRequestResult result) {
							loginSuccessListener.OnLogined(mCustomer);
						}

						@Override
						public void OnLoginFailed(String errorMessage) {
							Intent intent = new Intent(currentActivity, toActivityClass);
							intent.putExtra(CustomerAccountManager.INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK, loginSuccessListener);
							currentActivity.startActivity(intent);
						}
					});

				} else if (OAUTH_TYPE_ALIPAY.equalsIgnoreCase(oauthType)) {

					long currentTime = System.currentTimeMillis();

					// 支付宝登录一周内有效
					if (currentTime - oauthTime < 604800000L) {

						// A stored OAuth type matching none of the three constants reaches neither
						// branch, and no callback or screen follows.
						loginSuccessListener.OnLogined(mCustomer);
					} else {
						Intent intent = new Intent(currentActivity, toActivityClass);
						intent.putExtra(CustomerAccountManager.INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK, loginSuccessListener);
						currentActivity.startActivity(intent);
					}
				}

			} else {

				String remberCustomer = getRememberCustomerName();
				String rememberCustomerPwd = getRememberCustomerPassword();

				// Both values must be non-empty. A password that failed to decrypt comes back as
				// "" and falls through to the login screen.
				if (!StringUtil.isEmpty(remberCustomer) && !StringUtil.isEmpty(rememberCustomerPwd)) {

					requestLoginService(remberCustomer, rememberCustomerPwd, new OnLoginListener() {

						@Override
						public void OnLoginSuccess(ServiceRequestResult result) {

							// The login result object is cast to CustomerInfo here. mCustomer is
							// not updated by this path.
							CustomerInfo customerInfo = (CustomerInfo) result.getObj();
							loginSuccessListener.OnLogined(customerInfo);
						}

						@Override
						public void OnLoginFailed(String errorMessage) {

							Intent intent = new Intent(currentActivity, toActivityClass);
							intent.putExtra(CustomerAccountManager.INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK, loginSuccessListener);
							currentActivity.startActivity(intent);
						}
					});
				} else {

					Intent intent = new Intent(currentActivity, toActivityClass);
					intent.putExtra(CustomerAccountManager.INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK, loginSuccessListener);
					currentActivity.startActivity(intent);
				}
			}
		}
	}

	/**
	 * Extends Parcelable so an implementation can be put into an Intent extra and read back by the
	 * login Activity.
	 */
	public interface OnCheckLoginListener extends Parcelable {

		public void OnLogined(CustomerInfo userInfo);
	}

	public interface OnLoginListener {

		public void OnLoginSuccess(ServiceRequestResult result);

		public void OnLoginFailed(String errorMessage);
	}

	/**
	 * 获取记住的客户名称
	 */
	public String getRememberCustomerName() {

		// Returns null when no user name was ever saved.
		return mContext.getSharedPreferences("CustomerInfo", Context.MODE_PRIVATE).getString("UserName",
				null);
	}

	/*
	 * 获取记住密码的密码
	 */
	public String getRememberCustomerPassword() {

		String encryptingCode = mContext.getSharedPreferences("CustomerInfo", Context.MODE_PRIVATE).getString(
				"Password", null);
		String custormerPwd = "";
		try {

			// Any exception from decryption is swallowed, so the caller receives "" rather than an
			// error.
			custormerPwd = EncryptData.decrypt(encryptingCode);
		} catch (Exception e) {

		}
		return custormerPwd;
	}

	/**
	 * 是否记住了密码 默认为记住
	 */
	public boolean getIsRememberPasswrod() {

		// Defaults to true when the flag has never been written.
		return mContext.getSharedPreferences("CustomerInfo", Context.MODE_PRIVATE).getBoolean("isRemember",
				true);
	}

	/*
	 * 在登录接口中获取登录时请求服务
	 */
	public void requestLoginService(final String strEmail, final String strPasswrod, final OnLoginListener loginListener) {

		AsyncTask<Void, Void, ServiceRequestResult> loginTask = new AsyncTask<Void, Void, ServiceRequestResult>() {
			// Filled by doInBackground when the call throws and read in onPostExecute. A
			// server-supplied description overrides it.
			String errorMessage;

			@Override
			protected ServiceRequestResult doInBackground(Void... tabs) {

				ServiceRequestResult loginResult = null;
				try {

					// Uses the device ID alongside the credentials. Any of the three caught
					// exceptions leaves loginResult null and sends an error log.
					loginResult = new MyAccountService().login(strEmail, strPasswrod, DeviceUtil.getDeviceID());

				} catch (com.google.gson.JsonParseException e) {

					sendErrorLog("login JsonParseException from android phone: " + e.toString());
					// The message comes from app resources, so it is localized.
					errorMessage = mContext.getResources().getString(R.string.json_error_message);
				} catch (IOException e) {

					sendErrorLog("login IOException from android phone: " + e.toString());
					errorMessage = mContext.getString(R.string.web_io_error_message);
				} catch (ServiceException e) {

					if (e.isClientError()) {
						sendErrorLog("login isClientError from android phone: " + e.toString());
						errorMessage = mContext.getString(R.string.web_client_error_message);
					} else {
						sendErrorLog("login isServiceError from android phone: " + e.toString());
						errorMessage = mContext.getString(R.string.web_server_error_message);
					}
				}
				return loginResult;
			}

			@Override
			protected void onPostExecute(final ServiceRequestResult loginResult) {

				// Either AppConstant.SERVICE_REQUEST_SUCCESS or the literal code "1000" counts as
				// success; any other code, or a null result, goes to OnLoginFailed.
				if (loginResult != null && (loginResult.getCode().equals(AppConstant.SERVICE_REQUEST_SUCCESS) || loginResult.getCode().equals("1000"))) {

					loginListener.OnLoginSuccess(loginResult);
				} else {
					if (loginResult != null) {

						if (!StringUtil.isEmpty(loginResult.getDescription())) {
							// An empty description keeps the exception message, which may be null
							// if the call returned a result without throwing.
							errorMessage = loginResult.getDescription();
						}
					}
					loginListener.OnLoginFailed(errorMessage);
				}
			}
		};
		execute(loginTask, new Void[0]);
	}

	/**
	 * API 11 及以上使用线程池并行执行异步任务
	 * 
	 * @param task
	 *            异步任务
	 * @param params
	 *            参数
	 */
	@SuppressLint("NewApi")
	protected <P, T extends AsyncTask<P, ?, ?>> void execute(T task, P... params) {

		// On API 11 and above each call gets a new cached thread pool, so tasks run in parallel
		// instead of queuing on AsyncTask's shared serial executor. Older versions use plain
		// execute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Executor executorService = Executors.newCachedThreadPool();
			task.executeOnExecutor(executorService, params);
		} else {
			task.execute(params);
		}
	};

	/**
	 * Sends the message to the server in the background. Failures are only printed, and the result
	 * is discarded in onPostExecute.
	 */
	private void sendErrorLog(final String errorLog) {

		AsyncTask<Void, Void, LogResultInfo> loginTask = new AsyncTask<Void, Void, LogResultInfo>() {

			@Override
			protected LogResultInfo doInBackground(Void... tabs) {

				LogResultInfo result = null;
				try {

					result = new MyAccountService().sendLog(errorLog);
				} catch (JsonParseException e) {

					e.printStackTrace();
				} catch (IOException e) {

					e.printStackTrace();
				} catch (ServiceException e) {

					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(final LogResultInfo loginResult) {

			}
		};
		execute(loginTask, new Void[0]);
	}

	/**
	 * thirdpartylogin checkLogin
	 */

	private void callThirdPartyLoginVerify(final UIThridPartyInfo info, final OnLoginListener listener) {

		// Asks the server to confirm the saved third-party token. Any exception leaves the result
		// null, which is reported as failure.
		AsyncTask<Void, Void, CommonResultInfo> loginVerifyTask = new AsyncTask<Void, Void, CommonResultInfo>() {

			@Override
			protected CommonResultInfo doInBackground(Void... tabs) {

				CommonResultInfo thirdPartyResult = null;
				try {

					thirdPartyResult = new MyAccountService().thirdPartyLoginVerifty(info);
				} catch (JsonParseException e) {

					e.printStackTrace();
				} catch (IOException e) {

					e.printStackTrace();
				} catch (ServiceException e) {

					e.printStackTrace();
				}
				return thirdPartyResult;
			}

			@Override
			protected void onPostExecute(final CommonResultInfo thirdPartyResult) {

				// Success requires a non-null result whose status equals
				// AppConstant.STATUS_SUCCESS. Failure passes an empty message.
				if (thirdPartyResult != null && thirdPartyResult.getStatus() == AppConstant.STATUS_SUCCESS) {

					listener.OnLoginSuccess(null);
				} else {

					listener.OnLoginFailed("");
				}
			}
		};
		execute(loginVerifyTask, new Void[0]);
	}

	/**
	 * 获取当前客户信息
	 */
	public CustomerInfo getCustomer() {

		return mCustomer;
	}

	/**
	 * 清除当前登录信息
	 */
	public void clearCustomer() {

		// Clears memory only and leaves the preferences untouched, so a later restoreCustomerInfo
		// brings the saved customer and key back.
		mCustomer = null;
		mAuthenticationKey = null;
	}

	public boolean getIsParterLogin() {

		return mIsParterLogin;
	}

	public void setIsParterLogin(boolean isParterLogin) {

		this.mIsParterLogin = isParterLogin;
		// Persisted right away so restoreCustomerInfo can tell after a restart whether the session
		// came from a partner login.
		mPref.edit().putBoolean(PARTER_LOGIN_KEY, mIsParterLogin).commit();
	}

	public int getParterLoginSource() {
		return mParterLoginSource;
	}

	public void setParterLoginSource(int parterLoginSource) {

		this.mParterLoginSource = parterLoginSource;
		mPref.edit().putInt(PARTER_LOGIN_SOURCE_KEY, mParterLoginSource).commit();
	}

	public void setCustomer(CustomerInfo customer) {

		this.mCustomer = customer;

		// Gson serializes a null customer as the text "null", which is stored like any other
		// value.
		String value = new Gson().toJson(customer);
		mPref.edit().putString(CUSTOMER_DATA, value).commit();
	}

	public void restoreCustomerInfo() {

		// Missing keys fall back to "", false and 0, so a fresh install restores as logged out.
		mAuthenticationKey = mPref.getString(ACCOUNT_CUSTOMER_AUTH_KEY, "");
		mIsParterLogin = mPref.getBoolean(PARTER_LOGIN_KEY, false);
		mParterLoginSource = mPref.getInt(PARTER_LOGIN_SOURCE_KEY, 0);

		String value = mPref.getString(CUSTOMER_DATA, "");

		if (!StringUtil.isEmpty(value)) {

			try {

				// If parsing throws, mCustomer keeps whatever value it had before this call.
				mCustomer = new Gson().fromJson(value, CustomerInfo.class);
			} catch (Exception e) {

			}
		}

		isLogin();
	}
}
