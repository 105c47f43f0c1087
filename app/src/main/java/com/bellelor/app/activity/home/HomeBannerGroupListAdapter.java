/*
 * Feeds a sticky-header grid from a flat list of grouped products. Each item shows a product
 * image, title and final price and opens ProductDetailActivity on click, while items sharing a
 * group number fall under one header showing the group's name. Only the header at position 0 also
 * carries the top and bottom banner HTML, each in its own WebView that stays hidden until loaded
 * and then asks the grid to lay out again. Links tapped inside those WebViews are never loaded in
 * place; product page links open the product detail screen.
 */
package com.bellelor.app.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.entity.home.UIGroupProductInfo;
import com.bellelor.lib.entity.product.BannerInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeBannerGroupListAdapter extends BaseAdapter implements
		StickyGridHeadersSimpleAdapter {

	private List<UIGroupProductInfo> mProductList;
	private BannerInfo mTopBanner;
	private BannerInfo mBottomBanner;
	private LayoutInflater mLayoutInflater;
	private Context mContext;

	public HomeBannerGroupListAdapter(Context context,
			List<UIGroupProductInfo> mProductList, BannerInfo mTopBanner,
			BannerInfo mBottomBanner) {
		super();
		this.mProductList = mProductList;
		this.mTopBanner = mTopBanner;
		this.mBottomBanner = mBottomBanner;
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * The group number is the header id, so neighbouring items with equal numbers share one
	 * header; a null item maps to 0.
	 */
	@Override
	public long getHeaderId(int position) {

		UIGroupProductInfo groupProductInfo = mProductList.get(position);
		return groupProductInfo != null ? groupProductInfo.getGroupNo() : 0;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder viewHolder;

		// Views without a holder tag are inflated fresh; otherwise the holder stored on the
		// recycled view is reused.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new HeaderViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.home_banner_group_header_view, parent, false);
			viewHolder.groupTitleView = (TextView) convertView
					.findViewById(R.id.home_banner_group_title);
			viewHolder.bannerContainer = (LinearLayout) convertView
					.findViewById(R.id.home_banner_banner_container);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HeaderViewHolder) convertView.getTag();
		}

		viewHolder.groupTitleView.setText(mProductList.get(position)
				.getGroupName());

		// Banners appear only in the header for position 0; every other header hides its banner
		// area.
		if (position == 0) {
			if (isHaveBannerText(mTopBanner)
					|| isHaveBannerText(mBottomBanner)) {
				viewHolder.bannerContainer.setVisibility(View.VISIBLE);
				// WebViews are added only while the container is empty, so binding the same header
				// view again does not stack duplicate banners. Each addWebView inserts at index 0,
				// so with both banners present the bottom one ends up above the top one.
				if (viewHolder.bannerContainer.getChildCount() == 0) {
					// 顶部广告
					if (isHaveBannerText(mTopBanner)) {
						addWebView(mContext, viewHolder.bannerContainer,
								mTopBanner.getBannerText());
					}
					// 底部广告
					if (isHaveBannerText(mBottomBanner)) {
						addWebView(mContext, viewHolder.bannerContainer,
								mBottomBanner.getBannerText());
					}
				}
			} else {
				viewHolder.bannerContainer.setVisibility(View.GONE);
			}
		} else {
			viewHolder.bannerContainer.setVisibility(View.GONE);
		}
		// Asks for a fresh layout, since the banner area may have changed visibility or content.
		convertView.forceLayout();
		return convertView;
	}

	@Override
	public int getCount() {
		return mProductList.size();
	}

	@Override
	public Object getItem(int position) {
		return mProductList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id follows the position rather than the product.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewHolder viewHolder;
		// Items with no product detail get a blank cell with no click handler, clearing whatever a
		// recycled view showed before.
		final ProductBasicInfo product = mProductList.get(position)
				.getProductDetailInfo();

		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new ItemViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.home_banner_list_item, parent, false);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.home_banner_product_imageView);
			viewHolder.titleTextView = (TextView) convertView
					.findViewById(R.id.home_banner_product_title_textView);
			viewHolder.priceTextView = (TextView) convertView
					.findViewById(R.id.home_banner_product_title_price);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}
		if (product != null) {
			// The listener is set again on every bind; otherwise a recycled view would still open
			// the product it showed before.
			convertView.setOnClickListener(new View.OnClickListener() {

				// Records an analytics event naming the banner screen as the source, then hands
				// the whole product object to ProductDetailActivity.
				@Override
				public void onClick(View v) {
					// 添加友盟统计数据
					UMengEventUtil.addEvent(
							mContext,
							mContext.getString(R.string.event_id_view_product_detail),
							mContext.getString(R.string.event_key_from),
							mContext.getString(R.string.event_value_banner_detail));
					IntentUtil.deliverToNextActivity(mContext,
							ProductDetailActivity.class,
							"com.bellelor.app.activity.product.baseinfo",
							product);
				}
			});
			String imageUrl = ImageUrlUtil.getImageUrl(product.getImageUrl(),
					125);
			ImageLoaderUtil.displayImage(imageUrl, viewHolder.imageView);
			viewHolder.titleTextView.setText(product.getTitle());
			viewHolder.priceTextView.setText(product.getPriceInfo()
					.getFinalPriceExtension());
		} else {
			convertView.setOnClickListener(null);
			viewHolder.imageView.setImageDrawable(null);
			viewHolder.titleTextView.setText("");
			viewHolder.priceTextView.setText("");
		}

		return convertView;

	}

	private class HeaderViewHolder {
		TextView groupTitleView;
		LinearLayout bannerContainer;
	}

	private class ItemViewHolder {
		public ImageView imageView;
		public TextView titleTextView;
		public TextView priceTextView;
	}

	private boolean isHaveBannerText(BannerInfo banner) {

		return banner != null && !StringUtil.isEmpty(banner.getBannerText());
	}

	private void addWebView(Context context, LinearLayout container, String data) {
		WebView webView = new WebView(context);
		webView.setVerticalScrollBarEnabled(false);
		WebSettings settings = webView.getSettings();
		// Unlike the activity's WebViews, zoom stays off here while wide viewport and overview
		// mode fit the page to the width.
		settings.setSupportZoom(false); // 不支持缩放
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		webView.loadData(data, "text/html", "utf-8");
		// The detector consumes double taps through GestureListener, so they never reach the
		// WebView; events it does not consume fall through to the WebView's own handling.
		final GestureDetector gestureDetector = new GestureDetector(context,
				new GestureListener());
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The view stays GONE while loading and turns VISIBLE at 100 percent;
				// notifyDataSetChanged then makes the grid measure the header again at its new
				// height.
				if (newProgress == 100) {
					view.setVisibility(View.VISIBLE);
					notifyDataSetChanged();
				} else {
					view.setVisibility(View.GONE);
				}
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Always returns true, so no link is ever followed inside the WebView. A URL
				// matches only if it ends exactly in .htm after the product path; its first group
				// is the item id sent to ProductDetailActivity through mContext, and any other
				// link is ignored.
				final Pattern p = Pattern
						.compile(
								"http://www\\.newegg\\.com\\.cn/Product/([\\w\\.\\-]+)([\\&\\w\\?\\.\\=\\-]*)\\.htm",
								Pattern.CASE_INSENSITIVE);
				final Matcher m = p.matcher(url);
				if (m.matches() && m.groupCount() > 1) {
					String itemId = m.group(1);
					Intent intent = new Intent(mContext,
							ProductDetailActivity.class);
					intent.putExtra("com.bellelor.app.activity.product.ItemNumber", itemId);
					mContext.startActivity(intent);
				}
				return true;
			}

		});

		// Inserted at index 0 with wrap-content height, so the header grows to fit the loaded
		// page.
		container.addView(webView, 0, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

	}

	/**
	 * Returning true from onDoubleTap marks double taps as handled.
	 */
	private class GestureListener extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return true;
		}

	}
}
