/*
 * Runs a partner-site sign-in inside a WebView and turns its success redirect into an app login.
 * onCreate builds a Handler that shows or hides a progress dialog in response to messages,
 * configures the WebView, and loads the union login page. shouldOverrideUrlLoading sees every
 * navigation. When a URL carries the success marker, it parses the query pairs and stores the
 * token and partner fields. requestDataFromService then fetches the customer, storageCustomerInfo
 * saves it, and forwardToActivity routes onward and finishes. mParterSource is set in the redirect
 * handler before the fetch and is read later in storageCustomerInfo.
 */
package com.bellelor.app.activity.myaccount;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.app.activity.home.HomeActivity;
import com.bellelor.app.notification.PushConfig;
import com.bellelor.app.notification.PushConfigTask;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.client.WebSiteCommon;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.BaseService;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.webservices.WebException;
import com.bellelor.lib.webservices.WebServiceAsyncTask;

import java.io.IOException;

public class LoginParterSitesActivity extends BaseActivity {

	/**
	 * Message codes handled by mHandler; the WebView callbacks and the async task's error path post
	 * these instead of calling the dialog directly.
	 */
	public static final int SHOW_PROGRESSBAR = 0x000B;
	public static final int HIDE_PROGRESSBAR = 0x000C;
	public static final int DISMISS_PROGRESSBAR = 0x000D;

	private CustomerAccountManager.OnCheckLoginListener mOnCheckLoginListener;
	private ProgressDialog mProgressDialog;
	private SharedPreferences mSharedPreferences;
	/**
	 * Partner login source code. It stays 0 unless the redirect's type matches one of the three
	 * recognised values, and it is handed to CustomerAccountManager after the customer fetch.
	 */
	private int mParterSource = 0;
	private WebView mWebView;

	private Handler mHandler;

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login_to_partersites);

		// 显示返回键。
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The Handler is bound to the thread that runs onCreate, so dialog calls posted from the
		// WebView and task callbacks run on that thread.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				// Drops messages once the activity is finishing or destroyed, so the dialog is not
				// touched after its window is gone.
				if (LoginParterSitesActivity.this.isFinishing() || LoginParterSitesActivity.this.isActivityDestroyed()) {
					return;
				}

				if (!Thread.currentThread().isInterrupted()) {

					switch (msg.what) {
					case SHOW_PROGRESSBAR:

						if (mProgressDialog != null) {
							mProgressDialog.show();
						}

						break;
					case HIDE_PROGRESSBAR:

						if (mProgressDialog != null && mProgressDialog.isShowing()) {
							mProgressDialog.hide();
						}

						break;
					case DISMISS_PROGRESSBAR:

						// Dismiss only acts when the dialog is not showing, that is after an
						// earlier HIDE_PROGRESSBAR; a dialog that is still visible is left as it
						// is.
						if (mProgressDialog != null && !mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}

						break;
					default:

						break;
					}
				}

				super.handleMessage(msg);
			}

		};

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("数据载入中，请稍候！");

		// Private preference file that receives the partner id, name, access token, type and a
		// timestamp on a successful redirect.
		mSharedPreferences = this.getSharedPreferences("CustomerInfo", MODE_PRIVATE);

		mWebView = (WebView) findViewById(R.id.login_partersites_webview);

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSaveFormData(false);
		mWebView.getSettings().setBlockNetworkLoads(false);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书无效时中止加载
				handler.cancel();
			}

			// Every navigation is intercepted and true is returned, so the WebView never loads a
			// URL by itself. Ordinary URLs are reloaded through loadUrl with the spinner shown,
			// while the success URL is never loaded and is parsed instead.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				String strurl = url;
				String strHeader = "ne://unionloginsuccess";
				String customerNo = "";
				String token = "";
				String type = "";
				String thirdUserId = "";
				String thirdUserName = "";
				String access_token = "";

				String[] arrayParams = strurl.split("&");
				if (strurl.contains(strHeader)) { // 登录成功

					for (int i = 0; arrayParams != null && i < arrayParams.length; i++) {
						// A limit of 2 keeps any '=' inside a value, so "token=ab=cd" gives key
						// "token" and value "ab=cd"; a pair with no '=' gives one element and is
						// skipped by the length checks.
						String[] keyValues = arrayParams[i].split("=", 2);

						if (keyValues.length > 0 && keyValues[0] != null) {
							keyValues[0] = keyValues[0].toLowerCase();

							// The order of this else-if chain matters because keys are matched by
							// substring. "accesstoken" also contains "token", so the token branch
							// excludes it explicitly, and a key that fits several patterns only
							// takes the first branch that matches.
							if (!"".equals(arrayParams[i])
									&& keyValues[0].contains("customersysno")
									&& keyValues.length > 1) {
								customerNo = keyValues[1];
							} else if (!"".equals(arrayParams[i])
									&& keyValues[0].contains("token")
									&& !keyValues[0].contains("accesstoken")
									&& keyValues.length > 1) {
								token = keyValues[1];
							} else if (!"".equals(arrayParams[i])
									&& keyValues[0].contains("thirduserid")
									&& keyValues.length > 1) {
								thirdUserId = keyValues[1];
							} else if (!"".equals(arrayParams[i])
									&& keyValues[0].contains("thirdusername")
									&& keyValues.length > 1) {
								thirdUserName = keyValues[1];
							} else if (!"".equals(arrayParams[i])
									&& keyValues[0].contains("accesstoken")
									&& keyValues.length > 1) {
								access_token = keyValues[1];
							} else if (!"".equals(arrayParams[i])
									&& keyValues[0].contains("type")
									&& keyValues.length > 1) {
								type = keyValues[1];
							}
						}
					}

					// Login proceeds only with a nonzero customer number and a non-empty token.
					// Otherwise the redirect is consumed, nothing is stored, and the current page
					// stays.
					if (!"".equals(customerNo) && !"0".equals(customerNo) && !"".equals(token)) {

						// The token becomes the account manager's authentication key before
						// requestDataFromService runs.
						CustomerAccountManager.getInstance().setAuthenticationKey(token);

						clearUnionLoginCookie();

						// The type is compared case-insensitively. An unrecognised type leaves
						// mParterSource unchanged and records no analytics event.
						if ("sina".equalsIgnoreCase(type)) {
							mParterSource = 13; // 合作伙伴登录标识, 13 新浪微博
							UMengEventUtil.addEvent(LoginParterSitesActivity.this,
									getString(R.string.event_id_login_by_another),
									getString(R.string.event_key_type), getString(R.string.event_value_sina_weibo));
						}
						if ("netease".equalsIgnoreCase(type)) {
							mParterSource = 9; // 合作伙伴登录标识, 9 网易
							UMengEventUtil.addEvent(LoginParterSitesActivity.this,
									getString(R.string.event_id_login_by_another),
									getString(R.string.event_key_type), getString(R.string.event_value_netease));
						}
						if ("alipay".equalsIgnoreCase(type)) {
							mParterSource = 1; // 合作伙伴登录标识, 1 支付宝登录
							UMengEventUtil.addEvent(LoginParterSitesActivity.this,
									getString(R.string.event_id_login_by_another),
									getString(R.string.event_key_type), getString(R.string.event_value_alipay));
						}

						// Each value is committed in its own edit, and an empty string is written
						// for any field that the redirect lacked.
						mSharedPreferences.edit().putString("user_sina_id", thirdUserId).commit();
						mSharedPreferences.edit().putString("user_sina_name", thirdUserName).commit();
						mSharedPreferences.edit().putString("access_token", access_token).commit();
						mSharedPreferences.edit().putString("OAUTH_TYPE", type).commit();
						mSharedPreferences.edit().putLong("OAUTH_TIME", System.currentTimeMillis()).commit();

						requestDataFromService(customerNo, type);
					}
				} else {
					if (mHandler != null) {
						mHandler.sendEmptyMessage(SHOW_PROGRESSBAR);
					}

					// This branch shows the spinner before loading; onProgressChanged sends
					// HIDE_PROGRESSBAR once the page reaches 100.
					view.loadUrl(url);
				}

				return true;
			}

		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					if (mHandler != null) {
						mHandler.sendEmptyMessage(HIDE_PROGRESSBAR);
					}
				}

				super.onProgressChanged(view, newProgress);
			}
		});

		if (mHandler != null) {
			mHandler.sendEmptyMessage(SHOW_PROGRESSBAR);
		}

		// The page address is built from the cached site root; when that cache entry is absent,
		// the local environment uses its host setting and the others the fixed secure address.
		WebSiteCommon webSiteCommon = (WebSiteCommon) NeweggFileCache.getInstance().get("web site common");

		if (webSiteCommon != null) {
			mWebView.loadUrl(webSiteCommon.getSSLSiteRootPath() + "m/Customer/appunionLogin.aspx");
		} else if (BaseService.getCurrentServiceType() == BaseService.EnvironmentType_LOCAL_TEST) {
			mWebView.loadUrl(BaseService.RESTFUL_SERVICE_HOST_SSL + "m/Customer/appunionLogin.aspx");
		} else {
			mWebView.loadUrl("https://secure.shop.example/m/Customer/appunionLogin.aspx");
		}

		// Optional caller callback read from the launching intent. When it is present,
		// forwardToActivity hands the customer to it instead of navigating.
		if (getIntent() != null) {
			mOnCheckLoginListener = (CustomerAccountManager.OnCheckLoginListener) getIntent()
					.getParcelableExtra("INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK");
		}

		OMUtil.trackState(getString(R.string.om_state_third_party_login),
                getString(R.string.om_page_type_register),
                getString(R.string.om_page_type_register),
                getString(R.string.om_page_type_login_process_third_party_login),
                getString(R.string.om_page_type_login_process_third_party_login),
                null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@SuppressWarnings("deprecation")
	private void clearUnionLoginCookie() {
		// createInstance must come before getInstance, which throws IllegalStateException if no
		// instance has been created.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
	}

	@Override
	public void onBackPressed() {
		// Back walks the WebView history first, so the user steps back through partner pages
		// before leaving the activity.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
			break;
			default:

			break;
		}

		return true;
	}

	/**
	 * Fetches the customer record by number on the async task. A ServiceException is printed and
	 * yields null; runWithResult then only dismisses the dialog, so nothing is stored and the
	 * activity stays open.
	 */
	private void requestDataFromService(final String customerNumber, final String type) {
		WebServiceAsyncTask<CustomerInfo> asyncTask = new WebServiceAsyncTask<CustomerInfo>(
				LoginParterSitesActivity.this) {
			@Override
			protected CustomerInfo callService() throws JsonParseException, IOException, WebException {
				CustomerInfo customerInfo = null;

				try {
					customerInfo = new MyAccountService().getCustomerInfo(customerNumber);
				} catch (ServiceException e) {
					e.printStackTrace();
				}

				return customerInfo;
			}

			@Override
			protected void runWithResult(CustomerInfo result) throws Exception {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}

				if (result != null) {
					storageCustomerInfo(result);
				}
			}

			@Override
			public void onError(String errorMsg) {
				NeweggToast.show(LoginParterSitesActivity.this, errorMsg);
				if (mHandler != null) {
					mHandler.sendEmptyMessage(DISMISS_PROGRESSBAR);
				}
			}
		};

		LoginParterSitesActivity.this.execute(asyncTask);
	}

	/**
	 * 存储客户信息
	 * 
	 * @param customerInfo
	 */
	private void storageCustomerInfo(CustomerInfo customerInfo) {
		// The customer, the partner flag and the source are set on the account manager before
		// navigation, so the next screen sees a logged-in partner customer.
		CustomerAccountManager.getInstance().setCustomer(customerInfo);
		CustomerAccountManager.getInstance().setIsParterLogin(true);
		CustomerAccountManager.getInstance().setParterLoginSource(mParterSource);

		// Push registration is queued as a separate task whose errors are ignored; forwarding does
		// not wait for it.
		LoginParterSitesActivity.this.execute(new PushConfigTask(this,
						PushConfig.getInstance().buildBaiduPushUserView(), false, null, new PushConfigTask.OnTaskError() {
							@Override
							public void onError(Exception e) {
							}
						}), null);

		forwardToActivity(customerInfo);
	}

	/**
	 * 登录成功后跳转至前一个或主页面
	 * 
	 * @param customerInfo
	 */
	private void forwardToActivity(CustomerInfo customerInfo) {

		// Routing order is the caller callback first, then the class remembered before login, then
		// home. The remembered class is cleared so it is used once. finish runs in every case,
		// which removes this page from the back stack.
		if (mOnCheckLoginListener != null) {
			mOnCheckLoginListener.OnLogined(customerInfo);
		} else{
			Class<?> loginCls = NeweggApp.instace().getLoginBeforeCls();
			if (loginCls != null) {
				NeweggApp.instace().setLoginBeforeCls(null);
				
				IntentUtil.deliverToNextActivity(this, loginCls);
			} else {
				Intent intent = new Intent(this, HomeActivity.class);
				startActivity(intent);
			}
		}

		finish();
	}
}
