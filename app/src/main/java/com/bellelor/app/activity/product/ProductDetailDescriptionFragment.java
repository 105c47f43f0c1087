/*
 * Shows a product's HTML description in a WebView and loads it lazily, the first time the
 * fragment's menu becomes visible. setDesc supplies the HTML and item number from outside and
 * clears the loaded flag when the text changes. setMenuVisibility then updates the action bar
 * title, sends analytics events tagged with the item number, and calls setupWebView once per
 * description. The description survives recreation through the saved instance state, and
 * onDestroyView clears the flag so a new view loads it again.
 */
package com.bellelor.app.activity.product;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseFragment;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;

public class ProductDetailDescriptionFragment extends BaseFragment {

	public static final String PARAMS_LONG_DESC = "params_long_desc";

	private View mMainView;

	private WebView mDescriptionWebView;
	private String mDesc;
	private String mItemNumber = "";

	private String mActionBarTitle;

	/**
	 * True once the current description has been handed to setupWebView; set back to false by
	 * setDesc when the text changes and by onDestroyView.
	 */
	private boolean mIsLoaded;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mMainView = inflater.inflate(R.layout.product_detail_description_frag, container, false);

		mActionBarTitle = (String) getArguments().get("com.bellelor.app.activity.product.ActionBarTitle");

		return mMainView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getString(PARAMS_LONG_DESC) != null) {
			mDesc = savedInstanceState.getString(PARAMS_LONG_DESC);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString(PARAMS_LONG_DESC, mDesc);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);

		// The isAdded check keeps the action bar and string lookups from running while the
		// fragment is not attached to an activity.
		if (menuVisible && isAdded()) {

			getSherlockActivity().getSupportActionBar().setDisplayOptions(
					ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

			setTitle(mActionBarTitle);
			
			// um stat
			UMengEventUtil.addEvent(getSherlockActivity(), R.string.event_id_product_description);
			
			// OM stat
			OMUtil.trackState(
					getString(R.string.om_state_productdescription) + ":" + mItemNumber,
					getString(R.string.om_page_type_browsing), "", 
					getString(R.string.om_page_type_productdetail),
					getString(R.string.om_page_type_productdetail_product_description), null);
		}

		if (menuVisible && !mIsLoaded) {
			mIsLoaded = true;
			setupWebView(mDesc);
		}

	}

	private void setupWebView(String desc) {

		// An empty description returns here and leaves the loading view showing.
		if (StringUtil.isEmpty(desc)) {
			return;
		}
		
		mMainView.findViewById(R.id.loading_description_view).setVisibility(View.GONE);
		mDescriptionWebView = (WebView) mMainView.findViewById(R.id.product_detail_description_webview);
		
		setDescriptionContent(mDescriptionWebView, desc);

	}

	@SuppressLint("NewApi")
	private void setDescriptionContent(WebView descriptionWebView, String desc) {

		WebSettings settings = descriptionWebView.getSettings();

		// 自适应HTML
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setSupportZoom(true);

		// 缩放按钮

		if (Build.VERSION.SDK_INT > 10) {

			// Android 3.0以上方法
			settings.setBuiltInZoomControls(true);
			// From API 11 on, pinch zoom stays enabled while the on-screen zoom buttons are
			// hidden.
			settings.setDisplayZoomControls(false);
		} else {
			settings.setBuiltInZoomControls(true);
		}

		// Loaded as UTF-8 HTML with no base URL and no history URL.
		descriptionWebView.loadDataWithBaseURL(null, desc, "text/html", "utf-8", null);

	}

	public void setDesc(String desc, String itemNumber) {

		// A null or unchanged description keeps the current state, so the WebView is not reloaded.
		if (desc != null && !desc.equals(mDesc)) {
			mDesc = desc;
			mIsLoaded = false;
		}

		if (!StringUtil.isEmpty(itemNumber)) {
			mItemNumber = itemNumber;
		}
	}

	@Override
	public void onDestroyView() {
		mIsLoaded = false;
		mDescriptionWebView = null;
		super.onDestroyView();
	}
}
