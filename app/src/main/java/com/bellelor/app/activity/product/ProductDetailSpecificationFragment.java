/*
 * Shows a product's specification page, which is fetched the first time the fragment's menu
 * becomes visible. The item number is restored from saved state or set through setProductCode,
 * which clears mIsLoaded when the code changes so the next visible call fetches again.
 * getServiceData builds a content resolver whose query calls ProductService and whose onLoaded
 * passes the data to setProductSpecificationInfo. A ContentStateObserver switches between the
 * container, loading and error views. setProductSpecificationInfo then renders either a list of
 * specification rows or an HTML block in a web view, depending on the type.
 */
package com.bellelor.app.activity.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseFragment;
import com.bellelor.app.ui.adapters.ProductSepcificationAdapter;
import com.bellelor.lib.BizException;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.product.ProductSpecificationsInfo;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.ScreenUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;

public class ProductDetailSpecificationFragment extends BaseFragment {

	private View mMainLayout;
	private ListView listView;
	private WebView webView;
	private String mItemNumber;
	private TextView weight;
	private TextView title;
	private ScrollView ScrollView;
	private boolean mIsLoaded;
	private CBContentResolver<ProductSpecificationsInfo> mResolver;
	private ProductSpecificationsInfo productSpecificationInfo;
	private String mActionBarTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the item number stored by onSaveInstanceState. Without a saved value, the field
		// is left for setProductCode to fill.
		if (savedInstanceState != null && savedInstanceState.getString("com.bellelor.app.activity.product.ItemNumber") != null) {
			mItemNumber = savedInstanceState.getString("com.bellelor.app.activity.product.ItemNumber");
		}
	

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMainLayout = inflater.inflate(R.layout.product_detail_specification_frag, null, false);
		listView = (ListView) mMainLayout.findViewById(R.id.product_specfication_listview);
		webView = (WebView) mMainLayout.findViewById(R.id.product_txt_performance);
		weight = (TextView) mMainLayout.findViewById(R.id.product_txt_specification_weight);
		title = (TextView) mMainLayout.findViewById(R.id.product_txt_specification_title);
		ScrollView = (ScrollView) mMainLayout.findViewById(R.id.product_specification_webview_container);
		// The fragment needs arguments that carry the action bar title. setMenuVisibility applies
		// that title each time this page becomes visible.
		mActionBarTitle = getArguments().getString("com.bellelor.app.activity.product.ActionBarTitle");
		return mMainLayout;
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);

		// The action bar, title and analytics are only touched while the fragment is added,
		// because they go through the host activity.
		if (menuVisible && isAdded()) {

			getSherlockActivity().getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
			setTitle(mActionBarTitle);
			UMengEventUtil.addEvent(getSherlockActivity(), R.string.event_id_product_specification);
			OMUtil.trackState(getString(R.string.om_state_productspecification)+":"+mItemNumber, getString(R.string.om_page_type_browsing), "", getString(R.string.om_page_type_productdetail),
							getString(R.string.om_page_type_productdetail_product_specification),null);
		}

		// The load runs on the first visible call, and again only after setProductCode or
		// onDestroyView clears mIsLoaded. A null item number still sets the flag but requests
		// nothing.
		if (menuVisible && !mIsLoaded) {
			mIsLoaded = true;
			getServiceData(mItemNumber);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("com.bellelor.app.activity.product.ItemNumber", mItemNumber);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The resolver exists only after a load has started, so both lifecycle hooks check for
		// null before passing visibility on.
		if (mResolver != null) {
			mResolver.setVisible(true);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (mResolver != null) {
			mResolver.setVisible(false);
		}
	}
	

	/**
	 * Hide loading and error view
	 */
	private void hideLoadingView() {
		mMainLayout.findViewById(R.id.loading).setVisibility(View.GONE);
		mMainLayout.findViewById(R.id.error).setVisibility(View.GONE);
	}

	private void getServiceData(final String itemNumber) {
		if (itemNumber != null) {
			mResolver = new CBContentResolver<ProductSpecificationsInfo>() {

				@Override
				public ProductSpecificationsInfo query() throws JsonParseException, IOException, ServiceException, BizException {
					return new ProductService().getProductSpecification(itemNumber);
				}

				@Override
				public void onLoaded(ProductSpecificationsInfo data) {
					// Data is applied only while the fragment is still added, since the views it
					// fills may be gone once it is detached.
					if (data != null && isAdded()) {
						setProductSpecificationInfo(data);
						hideLoadingView();
					}
				}

				@Override
				public void onError(String message, String description) {

					super.onError(message, description);
				}
			};
			ContentStateObserver observer = new ContentStateObserver();
			observer.setView(mMainLayout, R.id.container, R.id.loading, R.id.error);
			observer.setResolver(mResolver);
			// Marks the resolver visible straight away rather than waiting for the next onResume,
			// then starts the request.
			mResolver.setVisible(true);
			mResolver.startQuery();
		}
	}

	public void setProductSpecificationInfo(ProductSpecificationsInfo productSpecificationInfo) {
		this.productSpecificationInfo = productSpecificationInfo;
		// Both views are hidden first, so the branch below shows exactly one of them, and neither
		// is shown when the info is null.
		webView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		// A padding of 10 dp is converted to pixels and applied only in the list branch. The HTML
		// branch resets the padding to zero.
		int i = ScreenUtil.getPxByDp(10);
		if (this.productSpecificationInfo != null) {
			// 0:表示规格
			if (productSpecificationInfo.getType() == 0) {
				ScrollView.setVisibility(View.GONE);
				ProductSepcificationAdapter productSepcificationAdapter = new ProductSepcificationAdapter(this.productSpecificationInfo, getActivity());
				listView.setVisibility(View.VISIBLE);
				listView.setAdapter(productSepcificationAdapter);
				weight.setVisibility(View.GONE);
				listView.setPadding(i, i, i, i);
			} else {
				ScrollView.setVisibility(View.VISIBLE);
				listView.setPadding(0, 0, 0, 0);
				weight.setVisibility(View.VISIBLE);
				// The title shows the product title and, on a second line, the product code after
				// a label. The weight is shown beside the HTML content.
				title.setText(productSpecificationInfo.getProductBasicInfo().getTitle() + "\n" + "产品编号: "
						+ productSpecificationInfo.getProductBasicInfo().getCode());
				// The HTML is loaded with no base URL and UTF-8 encoding into the web view inside
				// the scroll container.
				webView.loadDataWithBaseURL(null, productSpecificationInfo.getSpecificationContent(), "text/html", "utf-8", null);
				webView.setVisibility(View.VISIBLE);
				weight.setText(productSpecificationInfo.getWeight());
			}
		}
	}

	public void setProductCode(String productCode) {
		// The comparison ignores case, so a code that differs only in letter case keeps the
		// current data. productCode must not be null.
		if (!productCode.equalsIgnoreCase(mItemNumber)) {
			mItemNumber = productCode;
			mIsLoaded = false;
		}
	}

	@Override
	public void onDestroyView() {
		// Clearing the flag makes the next visible call reload into the newly created view.
		mIsLoaded = false;
		super.onDestroyView();
	}

}
