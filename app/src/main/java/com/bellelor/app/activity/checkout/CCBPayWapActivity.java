/*
 * Runs a web payment for one order in a WebView and turns where the page flow ends into an
 * activity result. onCreate reads the order extras in init, sets up the WebView in findViews, then
 * startPay runs CCBPayTask and loads the HTML string it returns. A chargereturn.aspx URL settles
 * the result at once from its success parameter. On the CCB success URL, the page HTML is read
 * back through the "htmlGetter" bridge to set mIsPaySucess. mCurrentURl and that flag, shared with
 * the back and home handlers, choose between RESULT_CANCELED, RESULT_OK and result code 2.
 */
package com.bellelor.app.activity.checkout;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.pay.ccbpay.CCBPayTask;
import com.bellelor.lib.pay.ccbpay.CCBPayUtils;
import com.bellelor.lib.util.StringUtil;

import java.io.UnsupportedEncodingException;

/**
 * Reuses the bestpay_wap layout and its bestpay_webview.
 */
public class CCBPayWapActivity extends BaseActivity {

	/** SO ID */
	public static final String SO_ID = "so id";

	/** 购物车ID */
	public static final String SHOPPING_CART_ID = "shopping cart id";

	/** 应付金额 */
	public static final String NEWEGG_AMOUNT = "newegg amount";

	/** 订单日期 */
	public static final String ORDER_DATE = "order date";

	private WebView mWebView;

	private Handler mHandler;

	/**
	 * Set only by the bridge when the success page's HTML contains the success text; never reset.
	 */
	private boolean mIsPaySucess = false;

	/** SO ID */
	private int soid;

	/** 购物车ID */
	private int shoppingcartid;

	/** 应付金额 */
	private double neweggamount;

	/** 订单日期 */
	private String orderdate;

	/**
	 * Null until the first page finishes loading; back and home check it with isEmpty.
	 */
	private String mCurrentURl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bestpay_wap);

		if (getIntent() == null) {
			finish();
		} else {
			init();
			findViews();
			// init must run first, so mHandler and the order fields exist before findViews and the
			// task callback use them.
			startPay();
		}
	}

	@SuppressWarnings("deprecation")
	private void init() {
		Intent params = getIntent();
		// Absent extras become 0, 0.0 and null and reach CCBPayTask as they are.
		soid = params.getIntExtra(SO_ID, 0);
		shoppingcartid = params.getIntExtra(SHOPPING_CART_ID, 0);
		neweggamount = params.getDoubleExtra(NEWEGG_AMOUNT, 0d);
		orderdate = params.getStringExtra(ORDER_DATE);
		mHandler = new Handler();
	}

	@SuppressLint("NewApi")
	private void findViews() {
		mWebView = (WebView) findViewById(R.id.bestpay_webview);

		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// A certificate error cancels the load rather than proceeding.
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				// onPageFinished repeats this parsing, and whichever callback meets the return URL
				// first finishes the activity.
				if (url.toLowerCase().contains("chargereturn.aspx")) {
					// Splits the query after '?' into '&' pairs and then on '=', so
					// "x=1&Success=Y" gives the keys x and success.
					String[] params = url.split("\\?");
					params = params[1].split("&");

					for (int i = 0; i < params.length; i++) {
						String[] urlParams = params[i].split("=");
						if (urlParams.length > 0 && urlParams[0] != null) {
							urlParams[0] = urlParams[0].toLowerCase();
							// Lowercased keys are matched by substring, and a key without a value
							// is skipped. Only the first matching pair counts before the break.
							if (urlParams[0].contains("success")
									&& urlParams.length > 1) {
								// Case-insensitive: success=true or success=Y gives
								// RESULT_CANCELED; any other value, such as false or N, gives
								// RESULT_OK.
								if (urlParams[1].equalsIgnoreCase("true")
										|| urlParams[1].equalsIgnoreCase("y")) {
									setResult(RESULT_CANCELED);
								} else {
									setResult(RESULT_OK);
								}

								finish();
								break;
							}
						}
					}
				}

				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Stored for the back and home checks.
				mCurrentURl = url;
				if (url.toLowerCase().contains(
						CCBPayUtils.CCB_PAY_SUCCESS_URL.toLowerCase())) {
					// Deferred with post; the script returns the html element's innerHTML to
					// htmlGetter.getContent.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mWebView.loadUrl("javascript:"
									+ "window.htmlGetter.getContent(document.getElementsByTagName('html')[0].innerHTML);");
						}
					});
				} else if (url.toLowerCase().contains("chargereturn.aspx")) {
					// Same success-parameter rule as onPageStarted.
					String[] params = url.split("\\?");
					params = params[1].split("&");

					for (int i = 0; i < params.length; i++) {
						String[] urlParams = params[i].split("=");
						if (urlParams.length > 0 && urlParams[0] != null) {
							urlParams[0] = urlParams[0].toLowerCase();
							if (urlParams[0].contains("success")
									&& urlParams.length > 1) {
								if (urlParams[1].equalsIgnoreCase("true")
										|| urlParams[1].equalsIgnoreCase("y")) {
									setResult(RESULT_CANCELED);
								} else {
									setResult(RESULT_OK);
								}

								finish();
								break;
							}
						}
					}
				}
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});

		// Visible to page scripts as window.htmlGetter; annotated so getContent stays callable
		// from API 17 on.
		mWebView.addJavascriptInterface(
				new Object() {
					@JavascriptInterface
					public void getContent(String html) {
						if (html.contains("支付成功")) {
							mIsPaySucess = true;

							// Matched on lowercased HTML. Load() is run through mHandler because
							// bridge calls arrive on a WebView background thread.
							if (html.toLowerCase().contains("load()")) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										mWebView.loadUrl("javascript:"
												+ "Load();");
									}
								});
							}
						}
					}
				}, "htmlGetter");

		WebSettings settings = mWebView.getSettings();
		// JavaScript must be on for the htmlGetter injection and the Load() call.
		settings.setJavaScriptEnabled(true);
		settings.setSaveFormData(false);
		settings.setBlockNetworkLoads(false);
		settings.setSupportZoom(true);
		settings.setDefaultTextEncodingName("utf-8");
	}

	private void startPay() {
		// The callback here receives the HTML already typed as String.
		execute(new CCBPayTask(this, soid, shoppingcartid, neweggamount,
				orderdate, null, new CCBPayTask.OnLoaded() {

					@Override
					public void handleOnLoaded(String obj) {
						try {
							// The string goes through default-charset bytes decoded as UTF-8, and
							// on the exception it is loaded as is.
							mWebView.loadDataWithBaseURL("", new String(
									obj.getBytes(), "utf-8"), "text/html",
									"utf-8", "");
						} catch (UnsupportedEncodingException e) {
							mWebView.loadDataWithBaseURL("", obj, "text/html",
									"utf-8", "");
						}
					}
				}), null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Success URL plus success text gives RESULT_CANCELED; success URL without that text
			// gives RESULT_OK; any other page gives 2.
			if (!StringUtil.isEmpty(mCurrentURl)
					&& mCurrentURl.toLowerCase().contains(
							CCBPayUtils.CCB_PAY_SUCCESS_URL.toLowerCase())) {
				if (mIsPaySucess) {
					setResult(RESULT_CANCELED);
				} else {
					this.setResult(RESULT_OK);
				}
			} else {
				// 2 is neither RESULT_OK (-1) nor RESULT_CANCELED (0).
				this.setResult(2);
			}
			finish();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Same rule as the home button before the base class finishes the activity.
		if (!StringUtil.isEmpty(mCurrentURl)
				&& mCurrentURl.toLowerCase().contains(
						CCBPayUtils.CCB_PAY_SUCCESS_URL.toLowerCase())) {
			if (mIsPaySucess) {
				setResult(RESULT_CANCELED);
			} else {
				this.setResult(RESULT_OK);
			}
		} else {
			this.setResult(2);
		}
		
		super.onBackPressed();
	}
}
