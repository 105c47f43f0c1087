/*
 * Shows a product's image, title and final price at the top of the online-service detail layout
 * for a signed-in customer. onCreate checks the login first and stops setting up when checkLogin
 * returns false. Otherwise findView looks up the views, the product is read from the intent extra
 * "com.bellelor.app.activity.product.baseinfo", and bindData fills them in. findView also looks up
 * the message list, the photo button and the input box, but bindData fills only the product
 * header.
 */
package com.bellelor.app.activity.onlineservice;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.content.CBCollectionResolver;
import com.bellelor.lib.entity.product.EmailInfo;
import com.bellelor.lib.entity.product.ProductDetailsInfo;

import java.util.List;

public class OnlineServiceProductActivity extends BaseActivity {

	protected static final int PAGE_SIZE = 20;

	protected int mCurrentPageNumber;
	
	private ProductDetailsInfo mProductInfo;

	private CBCollectionResolver<List<EmailInfo>> mResolver;
	private OnlineServiceDetailAdapter mAdapter;
	private ListView mListView;
	private ImageButton mTakePicButton;
	private ImageView mImageView;
	private TextView mTitle;
	private TextView mPriceTextView;

	private EditText inputEditText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_service_detail);

		// if not login, return login activity
		if (!checkLogin(this, OnlineServiceActivity.class)) {
			// On this path no views are looked up and no product is read.
			return;
		} else {
			findView();

			// getExtras() and the extra must both be present, because bindData uses mProductInfo
			// without a null check.
			mProductInfo = (ProductDetailsInfo) getIntent().getExtras().get(
					"com.bellelor.app.activity.product.baseinfo");
			
			// set data
			bindData();
		}
	}

	/**
	 * Needs findView to have run first, since it writes into the views found there.
	 */
	private void bindData() {
		ImageLoaderUtil.displayImage(mProductInfo.getImageUrl(), mImageView);
		mTitle.setText(mProductInfo.getTitle());
		// The price shown is the final price extension string from the product's price info, which
		// must not be null.
		mPriceTextView.setText(mProductInfo.getPriceInfo().getFinalPriceExtension());
	}

	private void findView() {
		mImageView = (ImageView) findViewById(R.id.online_service_product_image);
		mTitle = (TextView) findViewById(R.id.online_service_product_title);
		mPriceTextView = (TextView) findViewById(R.id.online_service_product_price);
		mListView = (ListView) findViewById(R.id.content);
		mTakePicButton = (ImageButton) findViewById(R.id.online_service_take_pic_button);
		inputEditText = (EditText) findViewById(R.id.online_service_input_edittext);
	}

}
