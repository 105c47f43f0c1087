/*
 * Shows a product's return policy as HTML in a WebView. onCreate reads an item code from the
 * intent extras, and only a non-empty code leads to setReturnPolicy. That method builds a resolver
 * whose query fetches the policy through ProductService and whose onLoaded writes the content into
 * the WebView. A ContentStateObserver is bound to that resolver and to the web view, loading and
 * error view ids before the query starts.
 */
package com.bellelor.app.activity.product;

import android.os.Bundle;
import android.webkit.WebView;

import com.actionbarsherlock.view.Menu;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.BizException;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.product.ProductReturnPolicyInfo;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;

public class ReturnPolicyActivity extends BaseActivity{
	/**
	 * Created on each setReturnPolicy call; stays null when no item code arrives, so no query is
	 * ever started.
	 */
	private CBContentResolver<ProductReturnPolicyInfo> mResolver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.return_policy);
		// Both the intent and its extras are checked, and an empty code is skipped, so the layout
		// then shows without any request.
		if(getIntent() != null && getIntent().getExtras() != null) {
			String code = getIntent().getExtras().getString("com.bellelor.app.activity.product.ItemNumber");
			if(!StringUtil.isEmpty(code)){
				setReturnPolicy(code);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so the options menu has nothing in it.
		return true;
	}

	private void setReturnPolicy(final String code) {

		mResolver = new CBContentResolver<ProductReturnPolicyInfo>() {
			@Override
			public ProductReturnPolicyInfo query() throws JsonParseException, IOException, ServiceException, BizException {
				
				ProductService productService = new ProductService();
				return productService.getProductReturnPolicy(code);
			}

			@Override
			public void onLoaded(ProductReturnPolicyInfo object) {
				// A null result leaves the web view as it was.
				if(object != null)
				{
					String htmlStr = object.getContent();

					WebView helpContentWebView = (WebView)findViewById(R.id.webView_return_policy);
					if(helpContentWebView!=null)
					{
						// The HTML string is loaded directly as UTF-8 with no base URL, so
						// relative links in the content have nothing to resolve against.
						helpContentWebView.loadDataWithBaseURL(null, htmlStr,"text/html","utf-8",null);
					}	
				}
			}
		};

		ContentStateObserver observer = new ContentStateObserver();
		// The observer gets the root content view plus the web view, loading and error ids, and is
		// bound to the resolver before startQuery so it is in place when the query begins.
		observer.setView(getWindow().getDecorView().findViewById(android.R.id.content),R.id.webView_return_policy,R.id.loading,R.id.error);
		observer.setResolver(mResolver);
		mResolver.setVisible(true);
		mResolver.startQuery();
	}
}
