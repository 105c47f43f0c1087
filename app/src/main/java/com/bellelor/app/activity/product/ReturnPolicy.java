/*
 * Shows the return policy of the product passed in the intent extras, and supports an add-to-cart
 * gesture. onCreate reads the product and, if it is present, calls setContent, which calls
 * setReturnPolicy. That method builds a resolver that fetches the policy from ProductService by
 * product code. An observer switches between the web view, the loading view and the error view. A
 * loaded result is rendered as HTML in the WebView, and a null result shows an empty message
 * instead.
 */
package com.bellelor.app.activity.product;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.compat.GestureRecognizer;
import com.bellelor.app.compat.Prediction;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.StateViewUtil;
import com.bellelor.lib.BizException;
import com.bellelor.lib.Cart;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.product.ProductDetailsInfo;
import com.bellelor.lib.entity.product.ProductReturnPolicyInfo;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;

public class ReturnPolicy extends BaseActivity implements GestureRecognizer.OnGesturePerformedListener {
	private CBContentResolver<ProductReturnPolicyInfo> mResolver;
	private ProductDetailsInfo mProductDetailInfo;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.return_policy);

		// 获取intent的Bundle对象
		Bundle bundle = getIntent().getExtras();
		//ActionBar添加返回按钮
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mProductDetailInfo = (ProductDetailsInfo) bundle.getSerializable("com.bellelor.app.activity.product.baseinfo");
		// Without the product extra, no query is made and the layout stays as inflated.
		if (mProductDetailInfo != null)
			setContent();

		
	}

	// 将详细资料显示在画面上
	private void setContent() {
		setReturnPolicy();
	}

	@Override
	public void onGesturePerformed(Prediction prediction) {
		// 加入购物车
		if(mProductDetailInfo == null || mProductDetailInfo.isMiaoSha()||mProductDetailInfo.getOnLineQty()<=0)
			return;
		
		// The score must be above 2.0: a score of 2.5 named add_to_cart adds the product, while a
		// score of exactly 2.0 does nothing.
		if (prediction.getScore() > 2.0) {
			if(prediction.getName().equals("add_to_cart")){
				Cart.getInstance().addNormalItem(mProductDetailInfo.getID());
				// 通知使用者加入购物车成功
				NeweggToast.show(this,getResources().getString(R.string.cart_message_addsuccessfully));
			}
		}
	}

	/**
	 * 此Product 的退货政策内容
	 */
	private void setReturnPolicy() {
		mResolver = new CBContentResolver<ProductReturnPolicyInfo>() {

			@Override
			public ProductReturnPolicyInfo query() throws JsonParseException,
					IOException, ServiceException, BizException {
				ProductService service = new ProductService();
				ProductReturnPolicyInfo value = service
						.getProductReturnPolicy(mProductDetailInfo.getCode());
				return value;
			}

			@Override
			public void onLoaded(final ProductReturnPolicyInfo result) {
				if (result != null) {
					String htmlStr = result.getContent();
					WebView helpContentWebView = (WebView) findViewById(R.id.webView_return_policy);
					if (helpContentWebView != null) {
						// The HTML is loaded with a null base URL as text/html in utf-8.
						helpContentWebView.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);
					}
				} else {
					// A null result replaces the content of returnpolicy_root with the
					// empty-policy message.
					showEmptyMsg();
				}

			}

		};

		ContentStateObserver observer = new ContentStateObserver();
		// The observer receives the root content view and the IDs of the web view, loading and
		// error views, and it is given the resolver before the query starts.
		observer.setView(this.getWindow().getDecorView().findViewById(android.R.id.content), R.id.webView_return_policy, R.id.loading, R.id.error);
		observer.setResolver(mResolver);

		// The resolver is made visible before startQuery runs the query.
		mResolver.setVisible(true);
		mResolver.startQuery();
	}
	
	/**
	 *    没有数据时的显示
	 */
private void showEmptyMsg() {
	LinearLayout returnpolicy_root = (LinearLayout) this.findViewById(R.id.returnpolicy_root);
	String errorString = getResources().getString(R.string.message_return_policy_empty);
	StateViewUtil.showEmptyView(returnpolicy_root, errorString);
}


@Override
public boolean onOptionsItemSelected(MenuItem item) {
	switch (item.getItemId()) {
	//按下home之后，关闭当前Activity，回到前一个Activity
	case android.R.id.home:
		finish();
		break;
	}
	// After home closes the screen, every item is still passed to the superclass.
	return super.onOptionsItemSelected(item);
}
}
