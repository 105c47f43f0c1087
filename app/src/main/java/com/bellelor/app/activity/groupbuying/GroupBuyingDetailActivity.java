/*
 * Shows one group-buying item in a four-tab pager (overview, description, specification, reviews)
 * and fetches the item's full details in the background. onCreate builds the pager, reads the
 * UIGroupBuyingInfo passed in the intent, starts the detail request and records tracking events.
 * When the request finishes, the result is kept for sharing and handed to the pager adapter. The
 * adapter forwards it to whichever page fragments already exist. The adapter keeps references to
 * the fragments it creates or that the FragmentManager restores, so later updates reach the live
 * instances.
 */
package com.bellelor.app.activity.groupbuying;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.app.activity.home.HomeActivity;
import com.bellelor.app.activity.myaccount.MyAccountActivity;
import com.bellelor.app.activity.myaccount.MyProductsActivity;
import com.bellelor.app.activity.product.ProductDetailDescriptionFragment;
import com.bellelor.app.activity.product.ProductDetailReviewsFragment;
import com.bellelor.app.activity.product.ProductDetailSpecificationFragment;
import com.bellelor.lib.entity.groupbuying.UIGroupBuyingDetailInfo;
import com.bellelor.lib.entity.groupbuying.UIGroupBuyingInfo;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.GroupBuyingService;
import com.bellelor.lib.webservice.ServiceException;
import com.viewpagerindicator.TabPageIndicator;

import java.io.IOException;

public class GroupBuyingDetailActivity extends BaseActivity {

	/**
	 * Intent extra key under which callers must put a UIGroupBuyingInfo; onCreate reads it without
	 * a null check on the extras or the value.
	 */
	public static final String EXTRA_GROUP_BUYING_INFO = "EXTRA_GROUP_BUYING_INFO";
	
	private ViewPager mViewPager;
	private GroupBuyingDetailFragmentAdapter mAdapter;
	private TabPageIndicator mTabPageIndicator;

	private UIGroupBuyingInfo mGroupBuyingInfo;
	/**
	 * Null until the background request succeeds; the share action does nothing while it is null.
	 */
	private UIGroupBuyingDetailInfo mGroupBuyingDetailInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		// add loading to actionbar
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		// requestWindowFeature has to run before any content view is set, which is why it comes
		// ahead of super.onCreate and setContentView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_buying_detail);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The indeterminate indicator stays hidden until requestServiceData turns it on.
		setSupportProgressBarIndeterminateVisibility(false);
		setSupportProgressBarVisibility(false);

		// make tab navigation to 0
		getSupportActionBar().setNavigationMode(
				ActionBar.NAVIGATION_MODE_STANDARD);

		mViewPager = (ViewPager) findViewById(R.id.group_buying_detail_fragments_viewpager);
		mTabPageIndicator = (TabPageIndicator) findViewById(R.id.group_buying_detail_tab_indicator);
		setViewPager();

		// The adapter's getItem reads this field to fill page arguments, so it has to be set
		// before the pager builds its pages.
		mGroupBuyingInfo = (UIGroupBuyingInfo) getIntent().getExtras().get(
				GroupBuyingDetailActivity.EXTRA_GROUP_BUYING_INFO);

		// The detail lookup uses the item's sysNo; the result arrives later in onPostExecute on
		// the UI thread.
		requestServiceData(mGroupBuyingInfo.getGroupBuyingSysNo());

		OMUtil.trackState(getString(R.string.om_state_group_detail) + ":"
				+ mGroupBuyingInfo.getCode(),
				getString(R.string.om_page_type_browsing),
				getString(R.string.om_page_type_promotion),
				getString(R.string.om_page_type_promotion_group),
				getString(R.string.om_page_type_promotion_group_groupdetail),
				null);
		
		UMengEventUtil.addEvent(this, R.string.event_id_group_buy_overview);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.setSupportMenu(menu);
		this.getSupportMenuInflater().inflate(R.menu.group_buying_detail, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_item_share:
			// Sharing needs the fetched detail for its title and product URL, so this item does
			// nothing until the request has succeeded.
			if(mGroupBuyingDetailInfo != null)
			{
				intent = new Intent(Intent.ACTION_SEND);
				String contentStr = "我参与了#新蛋商城#" + mGroupBuyingDetailInfo.getGroupBuyingTitle() + "团购活动不错哦！" + mGroupBuyingDetailInfo.getProductUrl();
				intent.putExtra(Intent.EXTRA_TEXT, contentStr);
				intent.setType("text/plain");
				startActivity(Intent.createChooser(intent, "分享"));
			}
			break;
		case R.id.menu_item_home:
			// Writes a marker string to shared preferences and commits it synchronously, then
			// opens HomeActivity with a view-pager position extra of 1.
			SharedPreferences sharedata1 =getSharedPreferences("productdetail sharedpreference", MODE_PRIVATE);
			SharedPreferences.Editor editor1 = sharedata1.edit();
			editor1.putString("from productdetail", "productdetail");
			editor1.commit();
			
			intent = new Intent(this, HomeActivity.class);
			intent.putExtra("params_view_pager_position", 1);
			startActivity(intent);
			break;		

		case R.id.menu_item_cart:
			IntentUtil.deliverToNextActivity(this, MyCartActivity.class);
			break;

		case R.id.menu_item_myaccount:
			IntentUtil.deliverToNextActivity(this, MyAccountActivity.class);
			break;

		case R.id.menu_item_myproduct:
			IntentUtil.deliverToNextActivity(this, MyProductsActivity.class);
			break;
		}

		// Returns false for every item, including the ones handled above.
		return false;
	}

	private void setViewPager() {
		String[] titleList = getResources().getStringArray(
				R.array.group_buying_detail_tab_titles);

		// adapt mappings to viewpager
		mAdapter = new GroupBuyingDetailFragmentAdapter(
				getSupportFragmentManager(), titleList);
		mViewPager.setAdapter(mAdapter);
		// Keeps up to four pages on either side alive, so with four tabs every fragment stays
		// created and the references the adapter holds stay valid for update.
		mViewPager.setOffscreenPageLimit(4);

		// The indicator takes its tab labels from the adapter's getPageTitle, so the adapter must
		// be set on the pager first.
		mTabPageIndicator.setViewPager(mViewPager);
	}

	/**
	 * fetch service data
	 * 
	 * @param sysNo
	 */
	public void requestServiceData(final int sysNo) {
		setSupportProgressBarIndeterminateVisibility(true);// start loading

		AsyncTask<Void, Void, UIGroupBuyingDetailInfo> task = new AsyncTask<Void, Void, UIGroupBuyingDetailInfo>() {

			String error;

			@Override
			protected UIGroupBuyingDetailInfo doInBackground(Void... params) {
				GroupBuyingService service;
				// Each of the three caught failures falls through to return null, with a message
				// chosen by exception type; a ServiceException is split into a client or server
				// message by isClientError.
				try {
					service = new GroupBuyingService();
					return service.getGroupBuyingDetail(sysNo);

				} catch (JsonParseException e) {
					error = getResources().getString(
							R.string.json_error_message);
				} catch (IOException e) {
					error = getResources().getString(
							R.string.web_io_error_message);
				} catch (ServiceException e) {
					if (e.isClientError()) {
						error = getResources().getString(
								R.string.web_client_error_message);
					} else {
						error = getResources().getString(
								R.string.web_server_error_message);
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(UIGroupBuyingDetailInfo result) {
				super.onPostExecute(result);

				// resolve product and update widgets
				mGroupBuyingDetailInfo = result;				
				// After a failure the result is null and update ignores it, so the pages keep
				// their basic info; the indicator is stopped in both cases.
				mAdapter.update(mGroupBuyingDetailInfo);
				if (result == null && error != null) {
					Toast.makeText(GroupBuyingDetailActivity.this, error,
							Toast.LENGTH_SHORT).show();
				}
				
				setSupportProgressBarIndeterminateVisibility(false);// stop
																	// loading
			}
		};

		this.execute(task);
	}

	/**
	 * This class represents a fragment adapter for the view pager.
	 */
	private class GroupBuyingDetailFragmentAdapter extends
			FragmentPagerAdapter {
		/**
		 * One title per tab; its length is the page count, and getItem only builds positions 0 to
		 * 3.
		 */
		private String[] mTitleList;
		private GroupBuyingDetailOverviewFragment overviewFragment;
		private ProductDetailDescriptionFragment descriptionFragment;
		private ProductDetailSpecificationFragment detailSpecificationFragment;
		private ProductDetailReviewsFragment detailReviewsFragment;

		public GroupBuyingDetailFragmentAdapter(
				FragmentManager fm, String[] titleList) {
			super(fm);
			mTitleList = titleList;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitleList[position];
		}

		/**
		 * Only fragments already created receive the info. The reviews fragment is never updated
		 * here, and a null info changes nothing.
		 */
		public void update(UIGroupBuyingDetailInfo info) {
			if (info != null) {
				if(overviewFragment != null)					
					overviewFragment.setDetailInfo(info);
				if(descriptionFragment != null)
					descriptionFragment.setDesc(info.getGroupBuyingDesc(),info.getCode());
				if(detailSpecificationFragment != null)
					detailSpecificationFragment.setProductCode(info.getCode());				
			}
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for
			// the position. Each new fragment is also stored in its field for update. Positions
			// beyond 3 return null.
			Fragment fragment = null;
			Bundle bundle = new Bundle();

			switch (position) {
			case 0: // overview
				overviewFragment = new GroupBuyingDetailOverviewFragment();
				// The overview fragment reads this key in onCreateView to show basic info before
				// the details load.
				bundle.putSerializable(
						"ACTIVITY_GROUP_BUYING_INFO_KEY", mGroupBuyingInfo);
				overviewFragment.setArguments(bundle);
				fragment = overviewFragment;
				break;
			case 1: // description
				descriptionFragment = new ProductDetailDescriptionFragment();
				bundle.putString(
						"com.bellelor.app.activity.product.ActionBarTitle",
						getResources().getString(
								R.string.title_activity_group_buying_detail));
				descriptionFragment.setArguments(bundle);
				fragment = descriptionFragment;
				break;
			case 2: // specification
				detailSpecificationFragment = new ProductDetailSpecificationFragment();
				// The specification and reviews pages get the item code as ItemNumber; the
				// description page gets only a title here and receives its text later through
				// update.
				bundle.putString(
						"com.bellelor.app.activity.product.ItemNumber",
						mGroupBuyingInfo.getCode());
				bundle.putString(
						"com.bellelor.app.activity.product.ActionBarTitle",
						getResources().getString(
								R.string.title_activity_group_buying_detail));
				detailSpecificationFragment.setArguments(bundle);
				fragment = detailSpecificationFragment;
				break;
			case 3: // reviews
				detailReviewsFragment = new ProductDetailReviewsFragment();
				bundle.putString("com.bellelor.app.activity.product.ItemNumber",
						mGroupBuyingInfo.getCode());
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
			// When the FragmentManager already holds a fragment for this position, as after the
			// activity is recreated, getItem is skipped. This captures that instance so update
			// still reaches it; fields already set are kept.
			Object object = super.instantiateItem(container, position);			
			if(object != null){				
				if(overviewFragment == null && position == 0)
					overviewFragment = (GroupBuyingDetailOverviewFragment) object;
				else if(descriptionFragment == null && position == 1)
					descriptionFragment = (ProductDetailDescriptionFragment) object;
				else if(detailSpecificationFragment == null && position == 2)
					detailSpecificationFragment = (ProductDetailSpecificationFragment) object;
				else if(detailReviewsFragment == null && position == 3)
					detailReviewsFragment = (ProductDetailReviewsFragment) object;				
			}
			
			return object;
			 
		}

		@Override
		public int getCount() {
			return mTitleList.length;
		}
	}	
}
