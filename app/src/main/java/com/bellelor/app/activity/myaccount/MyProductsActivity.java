/*
 * Shows four product-list tabs in a pager once the login check passes, and acts as the shared hub
 * that the tab fragments call back into. Tabs are built from a static TabInfo map keyed by the TAG
 * constants. Selecting a page records the position, notifies every registered OnPageSelectListener
 * and rebuilds the options menu. That menu's edit item shows or hides according to per-tab flags
 * the fragments set. Static per-tab counters and request caches let the favorites, price-notify
 * and product-notify tabs number their requests and ask whether the newest finished request
 * returned data.
 */
package com.bellelor.app.activity.myaccount;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.ui.adapters.TabsAdapter;
import com.bellelor.app.ui.adapters.TabsAdapter.TabInfo;
import com.bellelor.lib.Cart;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.widget.MyToast;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class MyProductsActivity extends BaseActivity {

	public static final int TAG_MY_FAVORITES = 0;
	public static final int TAG_MY_PURCHASE = 1;
	public static final int TAG_MY_PRICE_NOTIFY = 2;
	public static final int TAG_MY_PRODUCT_NOTIFY = 3;
	/**
	 * The TAG values double as pager positions, because init adds the tabs in key order 0 to 3 and
	 * onPageSelected compares the raw position against these constants.
	 */
	public static SparseArray<TabInfo> sPageTabMap = new SparseArray<TabInfo>();
	
	static {
		sPageTabMap.put(TAG_MY_FAVORITES, new TabInfo("我收藏的", String.valueOf(0), MyFavoritesFragment.class, null));
		sPageTabMap.put(TAG_MY_PURCHASE, new TabInfo("我购买的", String.valueOf(1), MyPurchaseFragment.class, null));
		sPageTabMap.put(TAG_MY_PRICE_NOTIFY, new TabInfo("降价通知", String.valueOf(2), MyPriceNotifyFragment.class, null));
		sPageTabMap.put(TAG_MY_PRODUCT_NOTIFY, new TabInfo("到货通知", String.valueOf(3), MyProductNotifyFragment.class, null));
	}
	
	private ViewPager mContentPager;
	private TabPageIndicator mTitleIndicator;
	
	private int mCurrentTabPage;
	
	private TabsAdapter mPageTabsAdapter;
	
	/**
	 * A time of 0 marks a request as unfinished in isLatestTaskComplete, which reads hasData only
	 * from the entry with the largest time.
	 */
	public class MyRequest {
		int id;
		long time;
		boolean hasData;
	}
	/**
	 * The counters are static, so numbering continues across activity instances; the purchase tab
	 * has no counter or cache.
	 */
	private static int sFavoritesRequestId;
	private static int sPriceNotifyRequestId;
	private static int sProductNotifyRequestId;
	public static Hashtable<Integer, MyRequest> sFavoritesRequestCacheMap = new Hashtable<Integer, MyRequest>();
	public static Hashtable<Integer, MyRequest> sPriceNotifyRequestCacheMap = new Hashtable<Integer, MyRequest>();
	public static Hashtable<Integer, MyRequest> sProductNotifyRequestCacheMap = new Hashtable<Integer, MyRequest>();
	
	/**
	 * Any other tag, including TAG_MY_PURCHASE, is ignored; reusing a requestId replaces the
	 * earlier entry.
	 */
	public void saveRequest(int tag, int requestId, MyRequest request) {
		switch (tag) {
		case TAG_MY_FAVORITES:
			sFavoritesRequestCacheMap.put(requestId, request);
			break;
		case TAG_MY_PRICE_NOTIFY:
			sPriceNotifyRequestCacheMap.put(requestId, request);
			break;
		case TAG_MY_PRODUCT_NOTIFY:
			sProductNotifyRequestCacheMap.put(requestId, request);
			break;
		}
	}
	
	/**
	 * Callers must pass one of the three cached tags, since only those assign list before it is
	 * iterated.
	 */
	public boolean isLatestTaskComplete(int currentTab) {
		Collection<MyRequest> list = null;
		
		switch (currentTab) {
		case TAG_MY_FAVORITES:
			list = sFavoritesRequestCacheMap.values();
			break;
		case TAG_MY_PRICE_NOTIFY:
			list = sPriceNotifyRequestCacheMap.values();
			break;
		case TAG_MY_PRODUCT_NOTIFY:
			list = sProductNotifyRequestCacheMap.values();
			break;
		}
		
		boolean allComplete = true;
		List<MyRequest> allLatestRequests = new ArrayList<MyRequest>();
		// A single entry with time 0 ends the scan and makes the result false, even if newer
		// entries have finished.
		for (Iterator<MyRequest> iterator = list.iterator(); iterator.hasNext();) {
			MyRequest next = iterator.next();
			if (next.time == 0) {
				allComplete = false;
				break;
			} else {
				allLatestRequests.add(next);
			}
		}
		boolean result = false;
		// An empty cache, for example right after resetRequestCache, also yields false.
		if (allComplete && !allLatestRequests.isEmpty()) {
			Collections.sort(allLatestRequests, new Comparator<MyRequest>() {
				@Override
				public int compare(MyRequest lhs, MyRequest rhs) {
					// Sorts newest first: for times 1000 and 3000, compare(1000-entry, 3000-entry)
					// returns 2000, so the 3000 entry moves to index 0.
					return (int) (rhs.time - lhs.time);
				}
			});
			result = allLatestRequests.get(0).hasData;
		}
		return result;
	}
	
	/**
	 * Pre-increment makes the first id for each tab 1; any other tag returns 1 without touching a
	 * counter.
	 */
	public int makeRequestId(int currentTab) {
		int result = 1;
		
		switch (currentTab) {
		case TAG_MY_FAVORITES:
			result = ++sFavoritesRequestId;
			break;
		case TAG_MY_PRICE_NOTIFY:
			result = ++sPriceNotifyRequestId;
			break;
		case TAG_MY_PRODUCT_NOTIFY:
			result = ++sProductNotifyRequestId;
			break;
		}
		
		return result;
	}
	
	/**
	 * Only the map is cleared, not the counter, so ids issued after a reset keep rising from where
	 * they stopped.
	 */
	public void resetRequestCache(int currentTab) {
		switch (currentTab) {
		case TAG_MY_FAVORITES:
			sFavoritesRequestCacheMap.clear();
			break;
		case TAG_MY_PRICE_NOTIFY:
			sPriceNotifyRequestCacheMap.clear();
			break;
		case TAG_MY_PRODUCT_NOTIFY:
			sProductNotifyRequestCacheMap.clear();
			break;
		}
	}
	
	/**
	 * 我收藏的商品列表的编辑按钮是否可见
	 */
	private boolean mIsFavoritesEditItemVisible;
	
	/**
	 * 我的降价通知列表的编辑按钮是否可见
	 */
	private boolean mIsPriceNotifyEditItemVisible;
	
	/**
	 * 我的缺货通知列表的编辑按钮是否可见
	 */
	private boolean mIsProductNotifyEditItemVisible;
	
	public boolean isIsFavoritesEditItemVisible() {
		return mIsFavoritesEditItemVisible;
	}

	/**
	 * These flags take effect only when onPrepareOptionsMenu runs again; this class itself calls
	 * invalidateOptionsMenu only in onCreate and on page selection.
	 */
	public void setIsFavoritesEditItemVisible(boolean isCollectionEditMenuVisible) {
		this.mIsFavoritesEditItemVisible = isCollectionEditMenuVisible;
	}

	public boolean isIsPriceNotifyEditItemVisible() {
		return mIsPriceNotifyEditItemVisible;
	}

	public void setIsPriceNotifyEditItemVisible(boolean isPriceNotifyEditItemVisible) {
		this.mIsPriceNotifyEditItemVisible = isPriceNotifyEditItemVisible;
	}


	public boolean isIsProductNotifyEditItemVisible() {
		return mIsProductNotifyEditItemVisible;
	}

	public void setIsProductNotifyEditItemVisible(boolean isProductNotifyEditItemVisible) {
		this.mIsProductNotifyEditItemVisible = isProductNotifyEditItemVisible;
	}

	private OnPageSelectListener mFavoritesPageSelectListener;
	private OnPageSelectListener mPriceNotifyPageSelectListener;
	private OnPageSelectListener mProductNotifyPageSelectListener;
	
	/**
	 * onPageLoaded fires when the edit item is released on the listener's own tab; onPageChanged
	 * fires on every registered listener for any page selection.
	 */
	public interface OnPageSelectListener {
		void onPageLoaded();
		void onPageChanged();
	}

	public OnPageSelectListener getFavoritesPageSelectListener() {
		return mFavoritesPageSelectListener;
	}

	public void setFavoritesPageSelectListener(OnPageSelectListener favoritesPageSelectListener) {
		this.mFavoritesPageSelectListener = favoritesPageSelectListener;
	}

	public OnPageSelectListener getPriceNotifyPageSelectListener() {
		return mPriceNotifyPageSelectListener;
	}

	public void setPriceNotifyPageSelectListener(OnPageSelectListener priceNotifyPageSelectListener) {
		this.mPriceNotifyPageSelectListener = priceNotifyPageSelectListener;
	}

	public OnPageSelectListener getProductNotifyPageSelectListener() {
		return mProductNotifyPageSelectListener;
	}

	public void setProductNotifyPageSelectListener(OnPageSelectListener productNotifyPageSelectListener) {
		this.mProductNotifyPageSelectListener = productNotifyPageSelectListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the check fails, onCreate returns before setContentView, so init never runs and the
		// pager fields stay null.
		if(!checkLogin(this, MyProductsActivity.class)) {
			return;
		}
		setContentView(R.layout.my_products);
		init();
		// Forces onPrepareOptionsMenu to build the menu for the initial tab, position 0.
		invalidateOptionsMenu();
		UMengEventUtil.addEvent(this, R.string.event_id_myproduct);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No items are inflated here; onPrepareOptionsMenu rebuilds the menu on every preparation.
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clearing first keeps the previous tab's item and touch listener from carrying over; the
		// purchase tab matches no branch and gets an empty menu.
		menu.clear();
		if (mCurrentTabPage == TAG_MY_FAVORITES) {
			getSupportMenuInflater().inflate(R.menu.my_products, menu);
			MenuItem item = menu.findItem(R.id.menu_item_edit);
			item.setVisible(mIsFavoritesEditItemVisible);
			// Returning false leaves the touch unconsumed so normal handling continues; only
			// ACTION_UP notifies the listener.
			item.getActionView().setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (mFavoritesPageSelectListener != null) {
							mFavoritesPageSelectListener.onPageLoaded();
						}
					}
					return false;
				}
			});
		} else if (mCurrentTabPage == TAG_MY_PRICE_NOTIFY) {
			getSupportMenuInflater().inflate(R.menu.my_products, menu);
			MenuItem item = menu.findItem(R.id.menu_item_edit);
			item.setVisible(mIsPriceNotifyEditItemVisible);
			item.getActionView().setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (mPriceNotifyPageSelectListener != null) {
							mPriceNotifyPageSelectListener.onPageLoaded();
						}
					}
					return false;
				}
			});
		} else if (mCurrentTabPage == TAG_MY_PRODUCT_NOTIFY) {
			getSupportMenuInflater().inflate(R.menu.my_products, menu);
			MenuItem item = menu.findItem(R.id.menu_item_edit);
			item.setVisible(mIsProductNotifyEditItemVisible);
			item.getActionView().setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (mProductNotifyPageSelectListener != null) {
							mProductNotifyPageSelectListener.onPageLoaded();
						}
					}
					return false;
				}
			});
		}
		return true;
	}
	
	private void init() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("我的商品");
		mTitleIndicator = (TabPageIndicator)findViewById(R.id.indicator);
		mContentPager = (ViewPager)findViewById(R.id.pager);
		// A limit of 4 covers the three other pages, so all four fragments stay alive and their
		// registered listeners remain valid.
		mContentPager.setOffscreenPageLimit(4);
		mPageTabsAdapter = new TabsAdapter(this, mContentPager);
		TabInfo favoritesTabInfo = sPageTabMap.get(TAG_MY_FAVORITES);
		TabInfo purchaseTabInfo = sPageTabMap.get(TAG_MY_PURCHASE);
		TabInfo pricenotifyTabInfo = sPageTabMap.get(TAG_MY_PRICE_NOTIFY);
		TabInfo productnotifyTabInfo = sPageTabMap.get(TAG_MY_PRODUCT_NOTIFY);
		// Adding tabs in this order is what makes each pager position equal its TAG constant.
		mPageTabsAdapter.addTab(favoritesTabInfo.title, favoritesTabInfo.clss, favoritesTabInfo.args);
		mPageTabsAdapter.addTab(purchaseTabInfo.title, purchaseTabInfo.clss, purchaseTabInfo.args);
		mPageTabsAdapter.addTab(pricenotifyTabInfo.title, pricenotifyTabInfo.clss, pricenotifyTabInfo.args);
		mPageTabsAdapter.addTab(productnotifyTabInfo.title, productnotifyTabInfo.clss, productnotifyTabInfo.args);
		mTitleIndicator.setViewPager(mContentPager);
		mTitleIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Stored before notifying, so listeners and the menu rebuild see the new tab.
				mCurrentTabPage = position;
				if (mFavoritesPageSelectListener != null) {
					mFavoritesPageSelectListener.onPageChanged();
				}
				if (mPriceNotifyPageSelectListener != null) {
					mPriceNotifyPageSelectListener.onPageChanged();
				}
				if (mProductNotifyPageSelectListener != null) {
					mProductNotifyPageSelectListener.onPageChanged();
				}
				invalidateOptionsMenu();
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	/**
	 * The toast is shown before the cart call, whatever that call does.
	 */
	public void addToCart(int itemNumber) {
		MyToast.show(this, "已成功加入购物车");
		Cart.getInstance().addNormalItem(itemNumber);
	}
	
	public void gotoDetail(String itemNumber) {
		// The detail screen receives the item number under this extra key.
		IntentUtil.deliverToNextActivity(this, ProductDetailActivity.class,
				"com.bellelor.app.activity.product.ItemNumber", itemNumber);
	}

	/**
	 * This does not call invalidateOptionsMenu, so the menu keeps the old tab's items until it is
	 * next prepared.
	 */
	public void setCurrentTabPage(int currentTabPage){
		this.mCurrentTabPage = currentTabPage;
	}
}
