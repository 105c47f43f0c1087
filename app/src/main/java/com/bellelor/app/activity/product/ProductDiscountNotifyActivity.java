/*
 * Lets a signed-in user ask to be told when a product's price drops, and optionally add the
 * product to the wish list. For items with no online stock, it also offers the auto-notify option.
 * onCreate needs a ProductDetailsInfo extra and stops when login is not confirmed; otherwise it
 * shows the product and the customer's email and phone with most characters masked. The done menu
 * item builds a ProductPriceNotifyRequestData from the product, the customer and the two check
 * boxes, then sends it in an AsyncTask. onPostExecute shows the mapped error or the service
 * status, and finishes the activity on success.
 */
package com.bellelor.app.activity.product;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.util.AppConstant;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.product.ProductDetailsInfo;
import com.bellelor.lib.entity.product.ProductPriceNotifyRequestData;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.MyToast;

import java.io.IOException;

/**
 * 添加降价通知.
 */
public class ProductDiscountNotifyActivity extends BaseActivity {


	/**
	 * 商品缩略图
	 */
	private ImageView mImageView;

	/**
	 * 商品名称
	 */
	private TextView mTitleTextView;

	/**
	 * 商品售价
	 */
	private TextView mPriceTextView;

	/**
	 * 用户邮箱地址.
	 */
	private TextView mEmailTextView;

	/**
	 * 用户电话号码
	 */
	private TextView mPhoneNumberTextView;

	/**
	 * 是否同时添加商品关注列表.
	 */
	private CheckBox mAddWishListCheckBox;

	/**
	 * 是否自动添加购物车.
	 */
	private CheckBox mAutoNotifyCheckBox;

	/**
	 * The product passed in the extras, which is read again when the request is built.
	 */
	private ProductDetailsInfo mInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishes at once when the intent carries no product, so the code below can rely on the
		// extra being present.
		if(getIntent()==null || getIntent().getExtras()==null || getIntent().getExtras().get("com.bellelor.app.activity.product.baseinfo")==null){
			finish();
			return;
		}
		setContentView(R.layout.product_discount_notify);
		
		mInfos=(ProductDetailsInfo) getIntent().getExtras().get("com.bellelor.app.activity.product.baseinfo");
		// checkLogin receives this class and the original extras. When it returns false, onCreate
		// stops before findView, so the views are never looked up.
		boolean isLogin = BaseActivity.checkLogin(this, ProductDiscountNotifyActivity.class, getIntent().getExtras());
		if (!isLogin) {
			return;
		}

		findView();


		if (mInfos.getImageUrl() != null) {
			String imgurl = ImageUrlUtil.getImageUrl(mInfos.getImageUrl(), 125);
			ImageLoaderUtil.displayImage(imgurl, mImageView);
		}
	
		// The auto-notify box is offered only when the online quantity is zero or less.
		if (mInfos.getOnLineQty() > 0) {
			// 现货不显示自动购物车
			mAutoNotifyCheckBox.setVisibility(View.GONE);
		} else {
			mAutoNotifyCheckBox.setVisibility(View.VISIBLE);
		}
		
		mTitleTextView.setText(mInfos.getTitle());
		mPriceTextView.setText(mInfos.getPriceInfo().getFinalPriceExtension());
		String email = CustomerAccountManager.getInstance().getCustomer().getEmail();
		if (!StringUtil.isEmpty(email) && email.contains("@")) {
			String preString = email.split("@")[0];
			String sufferString = email.split("@")[1];
			String replaceString = "";
			String prefix = "";
			String suffer = "";
			StringBuilder builder = new StringBuilder(replaceString);
			if (preString.length() > 4) {
				prefix = preString.substring(0, 3);
				suffer = preString.substring(preString.length() - 1);
				for (int i = 0; i < preString.length() - 4; i++) {
					builder.append("*");
				}

			} else if (preString.length() > 2) {
				prefix = preString.substring(0, 1);
				suffer = preString.substring(preString.length() - 1);
				for (int i = 0; i < preString.length() - 2; i++) {

					builder.append("*");
				}
			} else {
				prefix = preString;
			}

			mEmailTextView.setText(getString(R.string.product_discount_notify_email) + " " + prefix + builder +suffer + "@" + sufferString);
		} else {
			mEmailTextView.setVisibility(View.GONE);
		}

		String userPhoneNumber = CustomerAccountManager.getInstance().getCustomer().getPhoneNumber();
		if (!StringUtil.isEmpty(userPhoneNumber)) {
			String prefix = "";
			String suffix = "";
			StringBuilder builder = new StringBuilder("");
			// Numbers of 11 or more characters keep their first three and last three, so
			// "12345678901" becomes "123*****901". Shorter numbers are shown in full.
			if (userPhoneNumber.length() >= 11) {
				prefix = userPhoneNumber.substring(0, 3);
				suffix = userPhoneNumber.substring(userPhoneNumber.length() - 3);
				// mask every digit between the first three and the last three
				for (int i = 0; i < userPhoneNumber.length() - 6; i++) {
					builder.append("*");
				}
			} else {
				prefix = userPhoneNumber;
			}

			mPhoneNumberTextView.setText(getString(R.string.product_discount_notify_phone) + " " + prefix + builder + suffix);
		} else {
			mPhoneNumberTextView.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		// The item is added without an id, so onOptionsItemSelected recognises it by comparing its
		// title with the same string resource.
		menu.add(R.string.product_discount_notify_done).setIcon(R.drawable.done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getTitle().equals(getString(R.string.product_discount_notify_done))) {
			AsyncTask<Void, Void, CommonResultInfo> task = null;
			final ProductPriceNotifyRequestData data = new ProductPriceNotifyRequestData();
			data.setProductSysno(mInfos.getID());
			data.setCustomerID(CustomerAccountManager.getInstance().getCustomer().getId());
			// No expected price is sent. The instance price is the final price turned into a
			// string by concatenation, and each check box becomes 1 when checked and 0 otherwise.
			data.setExpectedPrice(null);
			data.setInstancePrice(mInfos.getPriceInfo().getFinalPrice() + "");
			data.setIsProNotify(mAutoNotifyCheckBox.isChecked() ? 1 : 0);
			data.setIsProWishList(mAddWishListCheckBox.isChecked() ? 1 : 0);

			task = new AsyncTask<Void, Void, CommonResultInfo>() {

				// Set by doInBackground when the request throws, with the result then returned as
				// null. onPostExecute reads it to choose between an error toast and the service
				// result.
				String error = null;

				@Override
				protected CommonResultInfo doInBackground(Void... params) {
					try {
						return new ProductService().addPriceNotify(data);
					} catch (JsonParseException e) {
						error = getResources().getString(R.string.json_error_message);
					} catch (IOException e) {
						error = getResources().getString(R.string.web_io_error_message);
					} catch (ServiceException e) {
						// Service failures are split into client and server messages by
						// isClientError.
						if (e.isClientError()) {
							error = getResources().getString(R.string.web_client_error_message);
						} else {
							error = getResources().getString(R.string.web_server_error_message);
						}
					}
					return null;
				}

				@Override
				protected void onPostExecute(CommonResultInfo result) {

					// An error message takes precedence. Otherwise the result status decides
					// between the service's own error message and the success toast.
					if (!StringUtil.isEmpty(error)) {
						MyToast.show(ProductDiscountNotifyActivity.this, error);
					} else {
						if (result.getStatus() != AppConstant.STATUS_SUCCESS) {
							MyToast.show(ProductDiscountNotifyActivity.this, result.getErrorMessage());
						} else {
							MyToast.show(ProductDiscountNotifyActivity.this, getString(R.string.product_discount_notify_success));
							// On success the activity finishes and the price-notify event is
							// recorded.
							finish();
							UMengEventUtil.addEvent(ProductDiscountNotifyActivity.this, R.string.event_id_add_price_notify);
						}
						super.onPostExecute(result);
					}
				}
			};
			execute(task);

		}
		// Every selection falls through to the base handler, including after the done item has
		// started its task.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Looks up the views that onCreate fills, so it must run after setContentView.
	 */
	private void findView() {
		mImageView = (ImageView) findViewById(R.id.discount_notify_thumbnail);
		mTitleTextView = (TextView) findViewById(R.id.discount_notify_title);
		mPriceTextView = (TextView) findViewById(R.id.discount_notify_price);
		mEmailTextView = (TextView) findViewById(R.id.discount_notify_email);
		mPhoneNumberTextView = (TextView) findViewById(R.id.discount_notify_phone_number);
		mAddWishListCheckBox = (CheckBox) findViewById(R.id.discount_notify_add_wish_list);
		mAutoNotifyCheckBox = (CheckBox) findViewById(R.id.discount_notify_add_auto_notify);
	}

}
