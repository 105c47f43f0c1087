/*
 * Shows one product's details in swipeable tabs, fed by an intent that carries a view URL, a bare
 * product code or a ProductBasicInfo. getIntentData sets the entry type and code, requestData
 * picks the first screen for that type, and requestServiceData fetches the full ProductDetailsInfo
 * on a background task. onPostExecute then either builds the pager or quietly pushes the new data
 * into the existing fragments through the adapter's update. mProductDetailsInfo is the shared
 * state read by the menu actions, sharing, cart and history, and the menu stays partly hidden
 * until it loads.
 */
package com.bellelor.app.activity.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.base.BaseFragment;
import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.app.activity.home.HomeActivity;
import com.bellelor.app.activity.myaccount.LoginActivity;
import com.bellelor.app.activity.myaccount.MyAccountActivity;
import com.bellelor.app.activity.myaccount.MyProductsActivity;
import com.bellelor.app.listener.AddWishListListener;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.lib.BrowseHistoryManager;
import com.bellelor.lib.Cart;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.entity.product.ProductDetailsInfo;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.NetworkUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.ResizeAnimation;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;
import com.viewpagerindicator.TabPageIndicator;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

@SuppressLint("NewApi")
public class ProductDetailActivity extends BaseActivity {
	/**
	 * Bundle key for the selected tab, so a recreated activity reopens on the same page.
	 */
	private static final String VIEWPAGER_POSITION_KEY = "VIEWPAGER_POSITION_KEY";
	/**
	 * Set by setLayoutStatus once details load and cleared by showEmptyView; onPrepareOptionsMenu
	 * reads it to show or hide the first menu items.
	 */
	private boolean mIsActivated = false;
	private ViewPagerFragmentAdapter mAdapter;
	/** Entry data type: 0 none, 1 product code only, 2 ProductBasicInfo */
	private int mProductParaType;
	/**
	 * Null until a fetch succeeds; every menu action, share text and addToCart reads it.
	 */
	private ProductDetailsInfo mProductDetailsInfo;
	private ViewPager mViewPager;
	private TabPageIndicator mTabPageIndicator;
	/**
	 * Set by getIntentData and overwritten by each requestServiceData call, so retry and the tab
	 * fragments use the most recently requested code.
	 */
	private String mProductCode;
	private ProductBasicInfo mProductInfo;
	private View mLoadingView;
	/**
	 * Tab indicator height measured just before hideTabs collapses it, so showTabs knows what
	 * height to restore; stays 0 until hideTabs runs.
	 */
	private int mTabHeight;
	private int mViewPagerPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView, or the
		// action bar progress spinner cannot be enabled later.
		requestWindowFeature(com.actionbarsherlock.view.Window.FEATURE_INDETERMINATE_PROGRESS);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail);

		setSupportProgressBarIndeterminateVisibility(false);
		setSupportProgressBarVisibility(false);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		// The restored tab position is read before getIntentData so that it takes priority over
		// the intent's own position extra.
		if (savedInstanceState != null) {
			mViewPagerPosition = savedInstanceState.getInt(VIEWPAGER_POSITION_KEY, 0);
		}
		setTitle(R.string.product_detail_title);
		mViewPager = (ViewPager) findViewById(R.id.product_detail_fragments_viewpager);
		mTabPageIndicator = (TabPageIndicator) findViewById(R.id.product_detail_tab_indicator);
		mLoadingView = findViewById(R.id.loading);
		// The loading view starts visible, so something is on screen while getIntentData and
		// requestData decide what to show.
		mLoadingView.setVisibility(View.VISIBLE);

		getIntentData();

		requestData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The live pager position is copied at save time because mViewPagerPosition is otherwise
		// only set at startup.
		if (mViewPager != null) {
			mViewPagerPosition = mViewPager.getCurrentItem();
		}
		outState.putInt(VIEWPAGER_POSITION_KEY, mViewPagerPosition);
		super.onSaveInstanceState(outState);
	}

	private void requestData() {
		// Type 0 has nothing to load and shows the empty text. Type 1 has only a code, so it shows
		// the full loading view and builds the pager after the fetch. Type 2 already has basic
		// info, so the pager is built at once and the fetch runs behind the small action bar
		// spinner.
		switch (mProductParaType) {
		case 0:
			showEmptyView(getString(R.string.product_detail_para_null));
			break;
		case 1:
			showLoading();
			requestServiceData(mProductCode, false);
			break;
		case 2:
			showContent();
			setViewPager();
			setSupportProgressBarIndeterminateVisibility(true);
			requestServiceData(mProductCode, false);
			break;
		default:
			break;
		}
	}

	private void setViewPager() {
		String[] titleList = getResources().getStringArray(R.array.product_detail_tab_titles);
		mAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), titleList);
		mViewPager.setAdapter(mAdapter);
		// Keeps up to four pages on each side of the current one instantiated, so swiping does not
		// recreate them while they are in use.
		mViewPager.setOffscreenPageLimit(4);
		mTabPageIndicator.setViewPager(mViewPager);
		// Position 0 is the pager's default, so only a nonzero saved or requested position needs
		// to be applied to both the pager and the indicator.
		if (mViewPagerPosition > 0) {
			mViewPager.setCurrentItem(mViewPagerPosition);
			mTabPageIndicator.setCurrentItem(mViewPagerPosition);
		}
	}

	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			// A VIEW intent always counts as type 1, since the code is taken from its URL path and
			// no basic info comes with it.
			if (Intent.ACTION_VIEW.equals(intent.getAction())) {
				mProductCode = getProductCodeFromURL(intent);
				mProductParaType = 1;
			} else {
				// A saved position wins. For example, a saved 2 ignores the extra, while a saved 0
				// falls back to the INTENT_VIEWPAGER_POSITION extra, whose default is 0.
				mViewPagerPosition = mViewPagerPosition > 0 ? mViewPagerPosition : intent.getIntExtra(
						"INTENT_VIEWPAGER_POSITION", 0);
				Serializable object = intent.getSerializableExtra("com.bellelor.app.activity.product.baseinfo");
				if (object == null) {
					mProductCode = intent.getStringExtra("com.bellelor.app.activity.product.ItemNumber");
					if (mProductCode == null) {
						mProductParaType = 0;
					} else {
						mProductParaType = 1;
					}
				} else if (object instanceof ProductBasicInfo) {
					mProductInfo = (ProductBasicInfo) object;
					mProductCode = mProductInfo.getCode();
					mProductParaType = 2;
				}
			}
		}
	}

	/**
	 * Fill the activity with data
	 * 
	 * @param code
	 *            product code to load
	 * @param changeProperty
	 *            true to reload silently with the progress indicator
	 */
	public void requestServiceData(final String code, final boolean changeProperty) {
		// Stores the code before fetching, so the retry button and lazily created tabs pick up the
		// code being loaded.
		mProductCode = code;
		if (changeProperty) {
			setSupportProgressBarIndeterminateVisibility(true);
		}
		final AsyncTask<Void, Void, ProductDetailsInfo> task = new AsyncTask<Void, Void, ProductDetailsInfo>() {
			// Written in doInBackground and read in onPostExecute; a non-null value means the
			// fetch failed, and it takes priority over the result.
			String error = null;

			@Override
			protected ProductDetailsInfo doInBackground(Void... params) {
				ProductDetailsInfo result;
				try {
					// Each failure type maps to its own message string, and for ServiceException
					// client and server errors get different messages; on any of these the method
					// returns null.
					ProductService productService = new ProductService();
					result = productService.getProductDetails(code);
					return result;
				} catch (JsonParseException e) {
					error = getResources().getString(R.string.json_error_message);
				} catch (IOException ioException) {
					error = getResources().getString(R.string.web_io_error_message);
				} catch (ServiceException serviceException) {
					if (serviceException.isClientError()) {
						error = getResources().getString(R.string.web_client_error_message);
					} else {
						error = getResources().getString(R.string.web_server_error_message);
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(ProductDetailsInfo result) {
				super.onPostExecute(result);
				// Tracking runs before the destroyed check, so it also receives null results and
				// results that arrive after the activity has closed.
				addOmniture(result, changeProperty);
				// The task can finish after onDestroy; touching views then is avoided by this
				// flag.
				if (!isPageDestoryed) {
					// A reload or a type 2 entry already has content on screen, so failures leave
					// it in place rather than replacing it with an error view.
					if (changeProperty) {
						silenceLoaded(result, error);
					} else {
						switch (mProductParaType) {
						case 2: {
							silenceLoaded(result, error);
							break;
						}
						case 1: {
							// Type 1 has nothing on screen yet, so the outcome decides the whole
							// screen: an error view with retry, the empty text when no details
							// came back, or else the pager built for the first time.
							if (!StringUtil.isEmpty(error)) {
								showError(error);
								break;
							}
							if (result == null) {
								showEmptyView(getString(R.string.product_detail_para_null));
								break;
							}
							// The field must be set before setViewPager and notifyViewPager,
							// because the adapter and addProductToHistory read it rather than the
							// result argument.
							mProductDetailsInfo = result;
							setLayoutStatus(result);
							showContent();
							setViewPager();
							notifyViewPager();
							addProductToHistory(result);
						}
							break;
						default:
							break;
						}
					}
				}
			}
		};
		execute(task, new Void[0]);
	}

	protected void addOmniture(ProductDetailsInfo result, boolean changeProperty) {
		OMUtil.trackProductState(result, changeProperty);
	}

	protected void silenceLoaded(ProductDetailsInfo result, String error) {
		// The spinner is hidden before the early returns so it never stays on after a failed quiet
		// load.
		setSupportProgressBarIndeterminateVisibility(false);
		if (!StringUtil.isEmpty(error)) {
			return;
		} else {
			if (result == null) {
				return;
			}
		}

		// update ui
		mProductDetailsInfo = result;
		setLayoutStatus(result);
		addProductToHistory(result);
		notifyViewPager();
	}

	protected void notifyViewPager() {
		// Needs setViewPager to have run first so that mAdapter exists; the callers keep that
		// order.
		mAdapter.update(mProductDetailsInfo);
	}

	private void addProductToHistory(ProductDetailsInfo productDetailsInfo) {
		// History recording is on unless the "browse_history_record" preference is false, and a
		// product without price info is never recorded.
		boolean isHistoryRecordEnable = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				"browse_history_record", true);
		if (isHistoryRecordEnable) {
			BrowseHistoryManager historyManager = new BrowseHistoryManager(this);
			if (mProductDetailsInfo != null && mProductDetailsInfo.getPriceInfo() != null) {
				historyManager.addProduct(mProductDetailsInfo.getCode(), mProductDetailsInfo.getID(),
						mProductDetailsInfo.getImageUrl(), mProductDetailsInfo.getPriceInfo().getCurrentPrice(),
						mProductDetailsInfo.getTitle());
			}
		}
	}

	/**
	 * Set in onDestroy so that a pending fetch result can tell the views are gone.
	 */
	private boolean isPageDestoryed = false;

	@Override
	protected void onDestroy() {
		isPageDestoryed = true;
		super.onDestroy();
	}

	public ProductDetailsInfo getProductDetailInfo() {
		return mProductDetailsInfo;
	}

	/**
	 * Takes the last path segment and removes every ".htm" in it; for example "/p/A12-345.htm"
	 * gives segments [p, A12-345.htm] and the code "A12-345".
	 */
	private String getProductCodeFromURL(Intent intent) {
		Uri uri = intent.getData();
		List<String> pathSegmentsList = uri.getPathSegments();
		return pathSegmentsList.get(pathSegmentsList.size() - 1).replace(".htm", "");
	}

	private void setLayoutStatus(ProductDetailsInfo productDetailsInfo) {
		// Marks the product as loaded and asks for the menu to be prepared again so that the
		// hidden items appear.
		mIsActivated = true;
		invalidateOptionsMenu();
	}

	/**
	 * Enable the extra menu if bound to a valid Product
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Check if menu items are already loaded:
		if (menu.size() < 3 || menu.getItem(0) == null || menu.getItem(1) == null || menu.getItem(2) == null) {
			// Before the menu has been inflated there are fewer than three items, and nothing is
			// changed.
			return true;
		}

		if (mIsActivated) {
			menu.getItem(0).setVisible(true);
			menu.getItem(1).setVisible(true);
			menu.getItem(2).setVisible(true);
		} else {
			menu.getItem(0).setVisible(false);
			menu.getItem(1).setVisible(false);
		}

		return true;
	}

	/**
	 * onCreateOptionsMenu for ActionBarSherlock.
	 * 
	 * @param menu
	 *            ActionBarSherlock menu reference
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The menu reference is handed to BaseActivity before inflating product_detail_menu into
		// it.
		setSupportMenu(menu);
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.product_detail_menu, menu);
		return true;
	}

	/**
	 * onOptionsItemSelected method for ActionBarSherlock
	 * 
	 * @param item
	 *            ActionBarSherlock menu item reference
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_item_share: {
			// The chooser is started only if some activity can handle it, and the share is tracked
			// only in that case.
			Intent chooseIntent = Intent.createChooser(shareFriend(), "分享");
			if (chooseIntent.resolveActivity(getPackageManager()) != null) {
				OMUtil.trackShare();
				startActivity(chooseIntent);
			}
			break;
		}

		case R.id.menu_item_home: {
			// Mode 0 is a private preferences file; the marker is committed synchronously before
			// the home activity starts, which is opened on pager position 1.
			SharedPreferences sharedata = getSharedPreferences("productdetail sharedpreference", MODE_PRIVATE);
			SharedPreferences.Editor e = sharedata.edit();
			e.putString("from productdetail", "productdetail");
			e.commit();

			Intent intent = new Intent(this, HomeActivity.class);
			intent.putExtra("params_view_pager_position", 1);
			startActivity(intent);
			break;
		}

		case R.id.menu_item_cart: {
			IntentUtil.deliverToNextActivity(this, MyCartActivity.class);
			break;
		}

		case R.id.menu_item_myaccount: {
			IntentUtil.deliverToNextActivity(this, MyAccountActivity.class);
			break;
		}

		case R.id.menu_item_myproduct: {
			IntentUtil.deliverToNextActivity(this, MyProductsActivity.class);
			break;
		}

		case R.id.menu_item_add_to_wishlist: {

			// Bundle Root, where the parameters for next activity is stored
			Bundle bundleWishList = new Bundle();
			// Nothing happens until details have loaded, because the wishlist call needs the
			// product ID.
			if (mProductDetailsInfo != null) {
				// WishList action, if not logged in, it goes to LoginActivity
				// first and adds the item once logged in
				bundleWishList.putString("com.bellelor.app.activity.product.ItemNumber", mProductDetailsInfo.getCode());
				AddWishListListener addWishListListener = new AddWishListListener(mProductDetailsInfo.getID());
				// Once the item is added, the tapped menu item's icon switches to the bookmarked
				// drawable and a favorite event is recorded.
				addWishListListener.setOnAddedListener(new AddWishListListener.OnAddedListener() {
					@Override
					public void onAdded() {
						// Finished adding the WishList, change the drawable to
						// bookmarked now
						item.setIcon(R.drawable.product_bookmarkready);
						UMengEventUtil.addEvent(ProductDetailActivity.this, R.string.event_id_add_to_favorite,
								R.string.event_key_from, R.string.event_value_product);
					}
				});
				// checkLogin is given the login activity class, the listener and the bundle
				// holding the product code.
				CustomerAccountManager.getInstance().checkLogin(this, LoginActivity.class, addWishListListener,
						bundleWishList);
			}
			break;
		}
		default:
			break;
		}
		return false;
	}

	public void addToCart() {

		UMengEventUtil.addEvent(this, getString(R.string.event_id_add_to_cart), getString(R.string.event_key_from),
				getString(R.string.event_value_product));

		// Reads the ID from mProductDetailsInfo, so it expects details to have loaded already.
		Cart.getInstance().addNormalItem(mProductDetailsInfo.getID());

		NeweggToast.show(this, getResources().getString(R.string.cart_message_addsuccessfully));
	}

	private Intent shareFriend() {
		// The share event is recorded each time the intent is built, whether or not a chooser is
		// later started.
		UMengEventUtil.addEvent(this, R.string.event_id_share, R.string.event_key_from, R.string.event_value_product);
		Intent intent = new Intent(Intent.ACTION_SEND);

		String contentStr;
		// The title and link are included only when both exist; otherwise the generic message
		// without a link is shared.
		if (mProductDetailsInfo != null && mProductDetailsInfo.getTitle() != null
				&& mProductDetailsInfo.getProductUrl() != null) {
			contentStr = "新蛋商城的\"" + mProductDetailsInfo.getTitle() + "\"很划算哦，快来看看吧 " + mProductDetailsInfo.getProductUrl();
		} else {
			contentStr = "新蛋商城的商品很划算哦，快来看看吧";
		}
		intent.putExtra(Intent.EXTRA_TEXT, contentStr);
		intent.setType("text/plain");
		return intent;
	}

	private void showContent() {
		hideErrorView();
		hideLoadingView();
		findViewById(R.id.product_detail_layout).setVisibility(View.VISIBLE);
	}

	private void showLoading() {
		mLoadingView.setVisibility(View.VISIBLE);
		hideErrorView();
		hideContentView();
	}

	private void showError(String error) {

		hideContentView();
		hideLoadingView();
		findViewById(R.id.error).setVisibility(View.VISIBLE);
		TextView errorTextView = (TextView) findViewById(R.id.errormessage);
		errorTextView.setText(error);
		// Retry shows the loading view and fetches mProductCode again as a first load, so the
		// result goes through the type-based branch in onPostExecute.
		findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading();
				requestServiceData(mProductCode, false);
			}
		});
		// The network check runs once, when the error is shown, and its result fixes both the
		// button label and its action: Wi-Fi picker or feedback screen.
		final boolean isNetworkError = NetworkUtil.isNetworkError(this);
		Button oprationButton = (Button) findViewById(R.id.error_operation);
		oprationButton.setText(getString(isNetworkError ? R.string.network_setting : R.string.error_tell_us));
		oprationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNetworkError) {
					startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
				} else {
					Intent intent = new Intent("com.bellelor.app.activity.more.FeedbackActivity");
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					v.getContext().startActivity(intent);
				}
			}
		});
	}

	public void showEmptyView(String emptyText) {
		hideLoadingView();
		hideErrorView();
		RelativeLayout productInfoLayout = (RelativeLayout) findViewById(R.id.product_detail_layout);
		TextView emptyTextView = (TextView) findViewById(R.id.product_detail_empty_layout);
		productInfoLayout.setVisibility(View.GONE);
		emptyTextView.setVisibility(View.VISIBLE);
		emptyTextView.setText(emptyText);
		// An empty screen also turns off the product menu items, reversing setLayoutStatus.
		mIsActivated = false;
		invalidateOptionsMenu();
	}

	private void hideLoadingView() {
		mLoadingView.setVisibility(View.GONE);
	}

	private void hideErrorView() {
		findViewById(R.id.error).setVisibility(View.GONE);
	}

	private void hideContentView() {
		findViewById(R.id.product_detail_layout).setVisibility(View.GONE);
	}

	public void hideTabs() {
		if (mTabPageIndicator != null) {
			mTabHeight = mTabPageIndicator.getMeasuredHeight();
			// Animates from the measured size down to height 0 over 500 ms while keeping the
			// width.
			ResizeAnimation trans = new ResizeAnimation(mTabPageIndicator, mTabPageIndicator.getMeasuredWidth(),
					mTabPageIndicator.getMeasuredHeight(), mTabPageIndicator.getMeasuredWidth(), 0);
			trans.setDuration(500);
			mTabPageIndicator.startAnimation(trans);
		}
	}

	public void showTabs() {
		if (mTabPageIndicator != null) {
			// Animates back to the height saved by hideTabs; if hideTabs never ran, mTabHeight is
			// 0 and the indicator animates to zero height.
			ResizeAnimation trans = new ResizeAnimation(mTabPageIndicator, mTabPageIndicator.getMeasuredWidth(),
					mTabPageIndicator.getMeasuredHeight(), mTabPageIndicator.getMeasuredWidth(), mTabHeight);
			trans.setDuration(500);
			mTabPageIndicator.startAnimation(trans);
		}
	}

	public int getTabHeight() {
		// Returns the current measured height, which is 0 both when there is no indicator and
		// while it is collapsed.
		return null != mTabPageIndicator ? mTabPageIndicator.getMeasuredHeight() : 0;
	}

	/**
	 * Creates the tabs and keeps references to them so update can push freshly loaded details into
	 * the fragments that already exist.
	 */
	private class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
		private String[] mTitleList;
		/**
		 * Public because onBackPressed asks this fragment whether it consumes the back key.
		 */
		public ProductDetailOverviewFragment mDetailOverviewFragment;
		private ProductDetailDescriptionFragment descriptionFragment;
		private ProductDetailSpecificationFragment detailSpecificationFragment;
		private ProductDetailReviewsFragment detailReviewsFragment;

		public ViewPagerFragmentAdapter(FragmentManager fm, String[] titleList) {
			super(fm);
			this.mTitleList = titleList;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles come from the string array, and getCount uses its length, so the array sets
			// the number of tabs.
			return mTitleList[position];
		}

		public void update(ProductDetailsInfo info) {
			// Fragments not created yet are skipped; the reviews fragment is never updated here
			// and only gets the code from its arguments.
			if (mDetailOverviewFragment != null) {
				mDetailOverviewFragment.setProductInfo(info);
			}
			if (descriptionFragment != null) {
				descriptionFragment.setDesc(info.getProductDescLong(), info.getCode());
			}
			if (detailSpecificationFragment != null) {
				detailSpecificationFragment.setProductCode(info.getCode());
			}
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment fragment = null;
			Bundle bundle = new Bundle();
			switch (position) {
			// The overview receives the entry type and basic info in its arguments, so for type 2
			// it can render before the full details arrive; details that came before it (type 1) come too.
			case 0:
				mDetailOverviewFragment = new ProductDetailOverviewFragment();
				bundle.putInt("product detail para type", mProductParaType);
				bundle.putSerializable("com.bellelor.app.activity.product.baseinfo", mProductInfo);
				bundle.putSerializable("com.bellelor.app.activity.product.detailsinfo", mProductDetailsInfo);
				mDetailOverviewFragment.setArguments(bundle);
				fragment = mDetailOverviewFragment;
				break;
			case 1:
				descriptionFragment = new ProductDetailDescriptionFragment();
				bundle.putString("com.bellelor.app.activity.product.ActionBarTitle",
						getResources().getString(R.string.product_detail_title));
				descriptionFragment.setArguments(bundle);
				fragment = descriptionFragment;
				break;
			case 2:
				detailSpecificationFragment = new ProductDetailSpecificationFragment();
				bundle.putString("com.bellelor.app.activity.product.ActionBarTitle",
						getResources().getString(R.string.product_detail_title));
				detailSpecificationFragment.setArguments(bundle);
				// The specification tab is given the code at creation time, and update gives it
				// the code again after a reload.
				detailSpecificationFragment.setProductCode(mProductCode);
				fragment = detailSpecificationFragment;
				break;
			case 3:
				detailReviewsFragment = new ProductDetailReviewsFragment();
				bundle.putString("com.bellelor.app.activity.product.ItemNumber", mProductCode);
				detailReviewsFragment.setArguments(bundle);
				fragment = detailReviewsFragment;
				break;
			default:
				break;
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// When the FragmentManager restores fragments, for example after rotation, getItem is
			// not called, so the references are captured here instead; each one is set only while
			// still null.
			Object ret = super.instantiateItem(container, position);
			if (ret != null) {
				if (mDetailOverviewFragment == null && position == 0) {
					mDetailOverviewFragment = (ProductDetailOverviewFragment) ret;
				} else if (descriptionFragment == null && position == 1) {
					descriptionFragment = (ProductDetailDescriptionFragment) ret;
				} else if (detailSpecificationFragment == null && position == 2) {
					detailSpecificationFragment = (ProductDetailSpecificationFragment) ret;
				} else if (detailReviewsFragment == null && position == 3) {
					detailReviewsFragment = (ProductDetailReviewsFragment) ret;
				}
			}
			return ret;
		}

		@Override
		public int getCount() {
			return mTitleList.length;
		}
	}

	// Fragment's back press handler
	@Override
	public void onBackPressed() {
		// On the first tab the overview fragment gets the first chance to handle back; if it
		// consumes it, the activity stays open.
		if (mViewPager.getCurrentItem() == 0 && mAdapter != null && mAdapter.mDetailOverviewFragment != null) {
			boolean isConsume = mAdapter.mDetailOverviewFragment.onBackPress();
			if (isConsume) {
				return;
			}
		}
		// Any exception thrown by the default back handling is caught and ignored.
		try {
			super.onBackPressed();
		} catch (Exception e) {
		}
	}

	/**
	 * Defers the menu invalidation by posting it to the view pager.
	 */
	@Override
	public void supportInvalidateOptionsMenu() {
		// The invalidation is posted so it runs after the current message; if the pager does not
		// exist yet, the request is dropped.
		if (mViewPager != null) {
			mViewPager.post(new Runnable() {
				@Override
				public void run() {
					ProductDetailActivity.super.supportInvalidateOptionsMenu();
				}
			});
		}
	}
}
