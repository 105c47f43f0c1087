/*
 * Shows one promotion banner screen, picking its content from the starting intent: raw HTML, a
 * promotion number to fetch, or a page link, with an empty view as the fallback. HTML and links go
 * into a WebView added to mBannerContainer. A fetched promotion either fills mGroupListContainer
 * with its grouped products through HomeBannerGroupListAdapter or, when it has no products, shows
 * its banner text in a WebView. Every WebView here comes from getWebView, whose client turns
 * product page links into a ProductDetailActivity launch. The loading, error and empty views in
 * the layout are toggled by hand, or by a ContentStateObserver during the fetch.
 */
package com.bellelor.app.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.actionbarsherlock.view.Menu;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.lib.BizException;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.home.UIBannerPromotionInfo;
import com.bellelor.lib.entity.home.UIGroupProductInfo;
import com.bellelor.lib.entity.home.UIPromotionProductGroupInfo;
import com.bellelor.lib.entity.product.BannerInfo;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.HomeV1Service;
import com.bellelor.lib.webservice.ServiceException;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeBannerActivity extends BaseActivity {
	/**
	 * Intent extra holding ready-made HTML; when it is non-empty it wins over both the promotion
	 * number and the link.
	 */
	public static final String INTENT_HTML_DATA = "intent_html_data";

	private StickyGridHeadersGridView mGroupListContainer;

	private LinearLayout mBannerContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes ahead of
		// super.onCreate and setContentView; the spinner is then hidden until a page starts
		// loading.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_banner_group_list);
		setSupportProgressBarIndeterminateVisibility(false);
		setSupportProgressBarVisibility(false);
		mGroupListContainer = (StickyGridHeadersGridView) this
				.findViewById(R.id.banner_product_list);
		mBannerContainer = (LinearLayout) this
				.findViewById(R.id.banner_container);
		// Group headers scroll with the grid instead of pinning to the top.
		mGroupListContainer.setAreHeadersSticky(false);
		String data = this.getIntent().getStringExtra(INTENT_HTML_DATA);
		int promotionSysNo = this.getIntent().getIntExtra(
				"intent_banner_sysno", 0);// 促销编号
		String bannerLink = this.getIntent().getStringExtra("intent_banner_url");
		// Sources are tried in a fixed order: HTML, then a non-zero promotion number, then a link.
		// The promotion number defaults to 0 when the extra is absent, so 0 counts as no
		// promotion.
		if (!StringUtil.isEmpty(data)) {
			mBannerContainer.setVisibility(View.VISIBLE);
			setData(data);// 直接设置广告位内容
		} else if (promotionSysNo != 0) {
			// 获取广告位信息
			getBannerServiceData(promotionSysNo);
		} else if (!StringUtil.isEmpty(bannerLink)) {
			mBannerContainer.setVisibility(View.VISIBLE);
			setBannerLink(bannerLink);
		} else {
			showEmptyView();
		}
	}

	/**
	 * 显示空view
	 */
	private void showEmptyView() {
		// Hides the detail, error and loading views so only the empty placeholder remains.
		this.findViewById(R.id.banner_detail_container)
				.setVisibility(View.GONE);
		this.findViewById(R.id.error).setVisibility(View.GONE);
		this.findViewById(R.id.loading).setVisibility(View.GONE);
		this.findViewById(R.id.banner_detail_empty).setVisibility(View.VISIBLE);
	}

	/**
	 * 设置广告地址
	 * 
	 * @param bannerLink
	 */
	private void setBannerLink(String bannerLink) {
		// The optional name extra becomes the title; without it the title is left as it was.
		String name = this.getIntent().getStringExtra("intent_banner_name");
		if (!StringUtil.isEmpty(name)) {
			this.setTitle(name);
		}
		WebView webView = getWebView(this);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Activity progress runs from 0 to 10000, so the WebView percentage is scaled by
				// 100: 37 becomes 3700 and 100 becomes 10000, at which point the spinner is hidden
				// again.
				setSupportProgressBarIndeterminateVisibility(true);
				setProgress(newProgress * 100);
				if (newProgress == 100) {
					setSupportProgressBarIndeterminateVisibility(false);
				}
			}
		});
		webView.loadUrl(bannerLink == null ? "" : bannerLink);
		// The product grid and state views are hidden so the WebView is the only content; it takes
		// the page's own height.
		mGroupListContainer.setVisibility(View.GONE);
		this.findViewById(R.id.error).setVisibility(View.GONE);
		this.findViewById(R.id.loading).setVisibility(View.GONE);
		mBannerContainer.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 设置广告内容
	 * 
	 * @param data
	 */
	private void setData(String data) {
		WebView webView = getWebView(this);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				setSupportProgressBarIndeterminateVisibility(true);
				setProgress(newProgress * 100);
				if (newProgress == 100) {
					setSupportProgressBarIndeterminateVisibility(false);
				}
			}
		});
		// The HTML is loaded with a null base URL and null history URL, and UTF-8 is set both as
		// the default text encoding and in the load call.
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		mGroupListContainer.setVisibility(View.GONE);
		this.findViewById(R.id.error).setVisibility(View.GONE);
		this.findViewById(R.id.loading).setVisibility(View.GONE);
		webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
		mBannerContainer.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items of its own.
		return true;
	}

	/**
	 * 获取广告位服务内容
	 * 
	 * @param promotionSysNo
	 */
	private void getBannerServiceData(int promotionSysNo) {
		// Copied into a final local so the anonymous resolver can read it.
		final int no = promotionSysNo;

		// 异步获取广告位商品列表
		CBContentResolver<UIBannerPromotionInfo> mResolver = new CBContentResolver<UIBannerPromotionInfo>() {
			@Override
			public UIBannerPromotionInfo query() throws IOException,
					ServiceException, BizException {
				// query makes the service call for the given promotion number; the result it
				// returns is handed to onLoaded.
				HomeV1Service service = new HomeV1Service();
				return service.getBannerPromotion(no);
			}

			@Override
			public void onLoaded(UIBannerPromotionInfo result) {
				super.onLoaded(result);
				// A null result leaves the screen as the observer left it; otherwise the content
				// is bound and the promotion name, or an empty string when it has none, goes to
				// tracking.
				if (result != null) {
					setBannerPromotionInfo(result);
					String title = result.getName() == null ? "" : result
							.getName();
					addOmniture(title);
				}
			}

		};

		// The observer switches between the product grid, loading and error views, found by id
		// inside the activity's content view, as the resolver's state changes; it is attached
		// before startQuery so it is in place when the query begins.
		ContentStateObserver mObserver = new ContentStateObserver();
		mObserver.setView(
				getWindow().getDecorView().findViewById(android.R.id.content),
				R.id.banner_product_list, R.id.loading, R.id.error// 设置三种状态展示控件
		);
		mObserver.setResolver(mResolver);
		mResolver.setVisible(true);
		mResolver.startQuery();
	}

	protected void addOmniture(String title) {
		OMUtil.trackBannerState(title);
	}

	/**
	 * 绑定广告内容
	 * 
	 * @param bannerPromotionInfo
	 */
	private void setBannerPromotionInfo(
			UIBannerPromotionInfo bannerPromotionInfo) {
		if (!StringUtil.isEmpty(bannerPromotionInfo.getName())) {
			this.setTitle(bannerPromotionInfo.getName());
		}
		// All groups are flattened into one list in group order; the adapter later splits it back
		// into header sections by each item's group number. Null groups and groups with a null or
		// empty product list are skipped.
		List<UIGroupProductInfo> productList = new ArrayList<UIGroupProductInfo>();
		if (bannerPromotionInfo.getProductList() != null
				&& bannerPromotionInfo.getProductList().size() > 0) {
			// With products present the standalone banner area is hidden; the top and bottom
			// banners go to the adapter, which shows them in the first header.
			mBannerContainer.setVisibility(View.GONE);
			for (UIPromotionProductGroupInfo groupInfo : bannerPromotionInfo
					.getProductList()) {
				if (groupInfo != null
						&& groupInfo.getGroupProductList() != null
						&& groupInfo.getGroupProductList().size() > 0) {
					productList.addAll(groupInfo.getGroupProductList());
				}
			}
			mGroupListContainer.setAdapter(new HomeBannerGroupListAdapter(
					HomeBannerActivity.this, productList, bannerPromotionInfo
							.getTopBanner(), bannerPromotionInfo
							.getBottomBanner()));
		} else {
			// With no product groups, the non-empty texts of the top and bottom banners are joined
			// top first into one HTML string, e.g. top "<p>A</p>" and bottom "<p>B</p>" give
			// "<p>A</p><p>B</p>". If neither has text the empty view is shown.
			if (isHaveBannerText(bannerPromotionInfo.getTopBanner())
					|| isHaveBannerText(bannerPromotionInfo.getBottomBanner())) {
				mBannerContainer.setVisibility(View.VISIBLE);
				String data = "";
				// 如果广告文字不为空，则将广告数据设置给webView
				if (isHaveBannerText(bannerPromotionInfo.getTopBanner())) {
					data += bannerPromotionInfo.getTopBanner().getBannerText();
				}
				if (isHaveBannerText(bannerPromotionInfo.getBottomBanner())) {
					data += bannerPromotionInfo.getBottomBanner()
							.getBannerText();
				}
				addWebView(this, mBannerContainer, data);
			} else {
				// 广告信息为空，没有广告商品，显示页面空图
				showEmptyView();
			}
		}
	}

	/**
	 * True only for a non-null banner whose text is non-empty.
	 */
	private boolean isHaveBannerText(BannerInfo banner) {
		return banner != null && !StringUtil.isEmpty(banner.getBannerText());
	}

	@SuppressLint("NewApi")
	private void addWebView(Context context, LinearLayout container, String data) {
		// Starts from getWebView's settings, then turns on JavaScript, wide viewport, overview
		// mode and zoom, overriding the zoom-off defaults set there.
		WebView webView = getWebView(context);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		settings.setSupportZoom(true); // 支持缩放
		// setDisplayZoomControls exists from API 11, so only there are the on-screen zoom buttons
		// hidden while pinch zoom stays on; older versions show the built-in controls.
		if (Build.VERSION.SDK_INT > 10) { // 如果版本大于2.3
			settings.setBuiltInZoomControls(true); // 显示放缩按钮
			settings.setDisplayZoomControls(false);// 隐藏按钮
		} else {
			settings.setBuiltInZoomControls(true); // 显示放缩按钮
		}
		webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
		container.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}

	/**
	 * 获取一个通用的webView
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("NewApi")
	private WebView getWebView(Context context) {
		// Builds a WebView with its vertical scrollbar, zoom, wide viewport and overview mode all
		// turned off; callers change settings afterwards where needed.
		WebView webView = new WebView(context);
		webView.setVerticalScrollBarEnabled(false);
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(false);
		settings.setLoadWithOverviewMode(false);
		if (Build.VERSION.SDK_INT > 10) {
			settings.setDisplayZoomControls(false); // 隐藏缩放按钮
		}
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only URLs matching the product page pattern are intercepted: the second capture
				// group, after the optional domain group, is the item id sent to
				// ProductDetailActivity, and returning true stops the WebView from loading it. A
				// path ending /Product/A12-345.htm gives item id A12-345, and any text after .htm
				// is allowed. Every other URL returns false and loads inside the WebView.
				boolean eventConsumed = false;
				final Pattern p = Pattern
						.compile(
								"http://www\\.newegg(\\.com)?\\.cn/Product/([\\w\\.\\-]+)([\\&\\w\\?\\.\\=\\-]*)\\.htm.*",
								Pattern.CASE_INSENSITIVE);
				final Matcher m = p.matcher(url);
				if (m.matches() && m.groupCount() > 2) {
					String itemId = m.group(2);
					Intent intent = new Intent(HomeBannerActivity.this,
							ProductDetailActivity.class);
					intent.putExtra("com.bellelor.app.activity.product.ItemNumber", itemId);
					HomeBannerActivity.this.startActivity(intent);
					eventConsumed = true;
				}
				return eventConsumed;
			}

		});
		return webView;
	}
}
