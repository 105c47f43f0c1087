/*
 * Runs the home screen: a three-page ViewPager with a tab indicator, an action-bar menu with a
 * cart badge and further screens, and a search action mode. The search drop-down shows stored
 * history and hot words from a content provider, or live server suggestions from ProductService,
 * depending on the typed text. Hot words are fetched in the background and cached in that provider
 * only when it holds none, and each search is written back as history before ProductListActivity
 * opens. Back shows an optional confirm dialog, whose checkbox sets a preference, then kills the
 * process. Creation also sends a device report, with a city read from preferences or geocoded from
 * a location fix.
 */
package com.bellelor.app.activity.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseFragmentActivity;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.app.activity.feedback.Feedback;
import com.bellelor.app.activity.more.AboutActivity;
import com.bellelor.app.activity.more.BrowseHistory;
import com.bellelor.app.activity.more.HelpList;
import com.bellelor.app.activity.product.BarcodeScanActivity;
import com.bellelor.app.activity.product.ProductListActivity;
import com.bellelor.app.activity.settings.SettingsActivity;
import com.bellelor.app.activity.sina.SinaWeiBoListActivity;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.ui.adapters.TabsAdapter;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.ui.widgets.SearchAutoCompleteTextView;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.framework.util.UMengEventUtil;
import com.bellelor.lib.Cart;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.UIDeviceInfo;
import com.bellelor.lib.entity.product.ProductSuggestionInfo;
import com.bellelor.lib.entity.product.UISearchKeywordInfo;
import com.bellelor.lib.util.DeviceUtil;
import com.bellelor.lib.util.DisplayUtil;
import com.bellelor.lib.util.MyLocation;
import com.bellelor.lib.util.ScreenUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.CommonService;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;
import com.viewpagerindicator.TabPageIndicator;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class Main extends BaseFragmentActivity 
{
	/**
	 * Key in the default preferences; true, which is also the default when absent, makes Back show
	 * the exit dialog, and the dialog stores the inverse of its checkbox here.
	 */
	private static final String CONFIRM_WHEN_EXIT_KEY = "confirm_when_exit";
	/**
	 * Bundle key for the ViewPager page index, written in onSaveInstanceState and applied through
	 * the indicator in onRestoreInstanceState.
	 */
	private static final String SAVED_DATA_SELECTED_TAB = "selected_tab";
	
	private TabPageIndicator mIndicator;
	private TabsAdapter mTabsAdapter;
	private ViewPager mViewPager;
	/**
	 * Opaque display-status strings that this activity only holds across state saving; callers
	 * read and write them through the public getters and setters below.
	 */
	private String mCategoryDisplayStatus;
	private String mGroupCategoryDisplayStatus;
	private ActionBar actionBar;
	
	/**
	 * Set after the first selection of page 1 or page 2 is logged, so each tab's analytics event
	 * fires at most once per activity instance.
	 */
	private boolean mUmengCategoryLoaded = false;
	private boolean mUmengMyAccountLoaded = false;

	/**
	 * Builds the tabs and hooks page-change logging, logs the home view, then starts the hot-word
	 * cache check and the device report.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		// With this key mode, typed keys that nothing else handles start a local search.
		setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);

		// Tabs
		mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		// A limit of 3 exceeds the page count, so all three fragments stay in memory when
		// switching tabs.
		mViewPager.setOffscreenPageLimit(3);
		// Tab order fixes the indices used elsewhere: 0 home, 1 category, 2 account, as relied on
		// by onPageSelected and onResume.
		mTabsAdapter = new TabsAdapter(this, mViewPager);
		mTabsAdapter.addTab("首页", HomeFragment.class, null);
		mTabsAdapter.addTab("分类", CategoryFragment.class, null);
		mTabsAdapter.addTab("我的新蛋", MyAccountFragment.class, null);

		// The listener is set on the indicator, not the pager, because setViewPager makes the
		// indicator the pager's listener and it forwards page events to this one.
		mIndicator.setViewPager(mViewPager);
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			public void onPageScrollStateChanged(int arg0) {}
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			// Page 0 has no case because its event is logged directly in onCreate, once per
			// creation.
			public void onPageSelected(int position) {
				switch (position) {
				case 1:
					if(!mUmengCategoryLoaded){
						UMengEventUtil.addEvent(Main.this, getString(R.string.event_id_main_category));
						mUmengCategoryLoaded = true;
					}
					break;

				case 2:
					if(!mUmengMyAccountLoaded){
						UMengEventUtil.addEvent(Main.this, getString(R.string.event_id_main_myaccount));
						mUmengMyAccountLoaded = true;
					}
					break;

				default:
					break;
				}
				
			}});
		UMengEventUtil.addEvent(Main.this, getString(R.string.event_id_main_home));

		requestHotSearchKeywords();
		reportDeviceInfo();
	}

	/**
	 * Consumes two one-shot flags that other screens leave in preferences: a non-empty
	 * partner-login remark jumps to tab 2, and a 'productdetail' marker returns to page 0. The
	 * menu is then invalidated so the cart badge is recomputed.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		SharedPreferences spf = this.getSharedPreferences("CustomerInfo", Context.MODE_PRIVATE);
		String loginPartnerSitesRemark = spf.getString("login_parter_sites_remark", "");
		//切换到MyAccountFragment
		if(!"".equals(loginPartnerSitesRemark) && actionBar!=null && actionBar.getTabCount()>2){
			// Cleared before selecting, so the jump happens only on the first resume after the
			// remark was written.
			spf.edit().putString("login_parter_sites_remark", "").commit();
			actionBar.getTabAt(2).select();
		}
		
		//切换到原来Fragment
		SharedPreferences pSharedPreferences = this.getSharedPreferences("productdetail sharedpreference", MODE_PRIVATE);
		String page_type_dtl = pSharedPreferences.getString("from productdetail", "");
		if( page_type_dtl.equals("productdetail") && mViewPager !=null && mViewPager.getChildCount()>1){
			mViewPager.setCurrentItem(0);
		}
		//消去sharedPreference恢复原值
		pSharedPreferences.edit().clear().commit();
		
		// 刷新购物车项目数量显示
		invalidateOptionsMenu();
		super.onResume();
	}

	/**
	 * Inflates the XML items and adds an overflow submenu whose items have no IDs;
	 * onOptionsItemSelected matches them by title text, so both places must use identical titles.
	 */
	@SuppressWarnings("deprecation")
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		com.actionbarsherlock.view.MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.main, menu);
		SubMenu menuMore = menu.addSubMenu("更多操作").setIcon(R.drawable.ic_menu_more);
		menuMore.add("最近浏览");
		menuMore.add("系统设置");
		menuMore.add("帮助中心");
		menuMore.add("用户反馈");
		menuMore.add("微博动态");
		menuMore.add("关于");
		// Pins the submenu's own item to the action bar so the more icon is shown there rather
		// than folded into an overflow.
		menuMore.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
	
	/**
	 * Runs after each menu invalidation, as triggered in onResume; expects item index 1 of the
	 * inflated menu to carry the cart action view, and rebinds its click listener and badge every
	 * time.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		View menuSupport = menu.getItem(1).getActionView();
		LinearLayout layout = (LinearLayout)menuSupport.findViewById(R.id.menu_cart_layout);
		layout.setOnClickListener(new View.OnClickListener() {  //给这个布局加入监听器
			public void onClick(View v) 
			{
				//监听 点击后到到购物车的一个页面。
				startActivity(new Intent(Main.this, MyCartActivity.class));
			}
		});
		// The count comes from the shared cart singleton, so changes made on other screens show
		// once the menu is invalidated.
		int menu_cart_number = Cart.getInstance().getTotalQuantity();
		TextView text = (TextView) menuSupport.findViewById(R.id.menu_cart_text); //拿到刚才的menu_cart_text
		FrameLayout frameLayout = (FrameLayout) menuSupport.findViewById(R.id.menu_cart_num_layout);
		frameLayout.setVisibility(View.VISIBLE);
		// Badge rule: 1 to 99 shows the number, 100 or more shows '99+' (150 gives '99+'), and 0
		// or less hides the badge frame.
		if(menu_cart_number>0 && menu_cart_number<100) {
			text.setText(menu_cart_number+"");
		}
		else if(menu_cart_number >= 100) {
			text.setText("99+");
		}
		else {
			frameLayout.setVisibility(View.GONE);
		}
		return true;
	}
	
	/**
	 * Sends a tracking tag for the barcode-scan page; the search variant below differs only in its
	 * page ID.
	 */
	private void sendTechnicalBarcodeScan() {
		TechnicalPropertiesTag tag = new TechnicalPropertiesTag("Http");
		tag.setPageID("ADBarcodeScan");
		tag.setCategoryID("Android10");
		tag.sendTagRequest();
	}
	
	private void sendTechnicalSearch() {
		TechnicalPropertiesTag tag = new TechnicalPropertiesTag("Http");
		tag.setPageID("ADSearch");
		tag.setCategoryID("Android10");
		tag.sendTagRequest();
	}

	/**
	 * Search and barcode are matched by menu ID and return true; every other item falls to
	 * default, is matched by title, and returns the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
        switch (item.getItemId()) 
        {
		case R.id.menu_item_search:
			sendTechnicalSearch();
			// Opens a contextual action bar whose callback rebuilds the search field each time the
			// mode is created.
			startActionMode(new SearchActionModeCallBack());
			break;
			
        case R.id.menu_item_barcode:
			sendTechnicalBarcodeScan();
			UMengEventUtil.addEvent(Main.this, getString(R.string.event_id_search), getString(R.string.event_key_type),getString(R.string.event_value_barcode_scan));
        	this.startActivity(new Intent(this, BarcodeScanActivity.class));
			break;
		default:
			if("最近浏览".equals(item.getTitle()))
			{
				IntentUtil.deliverToNextActivity(this, BrowseHistory.class);
			}
			else if("系统设置".equals(item.getTitle()))
			{
				IntentUtil.deliverToNextActivity(this, SettingsActivity.class);
			}
			else if("帮助中心".equals(item.getTitle()))
			{
				IntentUtil.deliverToNextActivity(this, HelpList.class);
			}
			else if("微博动态".equals(item.getTitle()))
			{
				IntentUtil.deliverToNextActivity(this, SinaWeiBoListActivity.class);
			}
			else if("用户反馈".equals(item.getTitle()))
			{
				IntentUtil.deliverToNextActivity(this, Feedback.class);
			}
			else if("关于".equals(item.getTitle()))
			{
				IntentUtil.deliverToNextActivity(this, AboutActivity.class);
			}
			return super.onOptionsItemSelected(item);
        }
        
        return true;
    }

    /**
     * Only the first Back press (repeat count 0) is intercepted; held-key repeats and other keys
     * go to the superclass. Both exit paths return true, consuming the key so the activity is not
     * finished the normal way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	if(isExitingAppliation(keyCode, event))
    	{
    		if(needConfirmWhenExit()) {
    			buildExitConfirmDialog().show();
    			return true;
    		} else {
    			killProcessAndExit();
    			return true;
    		}
    	}
    	
        return super.onKeyDown(keyCode, event );
    }

	/**
	 * The checkbox is read only in the confirm handler; cancelling leaves the preference
	 * unchanged, so ticking 'don't show again' and then cancelling has no effect.
	 */
	private Dialog buildExitConfirmDialog() 
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View customView = inflater.inflate(R.layout.home_exitconfirmdialog, null);
		final CheckBox dontShowAgain = (CheckBox)customView.findViewById(R.id.home_exitconfirmdialog_dontshowagain);
		
		dialogBuilder.setView(customView);
		dialogBuilder.setTitle("温馨提示");
		dialogBuilder.setMessage("您将离开新蛋商城哦！");
		dialogBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener ()
		{
			public void onClick(DialogInterface dialog, int which) 
			{
            	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Main.this);
            	// Stores the inverse of the checkbox: a ticked box writes false, so
            	// needConfirmWhenExit skips the dialog on later exits.
            	settings.edit().putBoolean(CONFIRM_WHEN_EXIT_KEY, !dontShowAgain.isChecked()).commit();
            	killProcessAndExit();				
			}
        });
		dialogBuilder.setNegativeButton("取消", null);
		return dialogBuilder.create();
	}

	private boolean isExitingAppliation(int keyCode, KeyEvent event)
	{
		return (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
	}
    
    /**
     * moveTaskToBack runs first so the task leaves the screen before the process is killed.
     */
    private void killProcessAndExit()
    {
    	moveTaskToBack(true);
    	android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

	/**
	 * Defaults to true, so the dialog appears until a user ticks the checkbox and confirms.
	 */
	private boolean needConfirmWhenExit() {
		return PreferenceManager.getDefaultSharedPreferences(Main.this).getBoolean(CONFIRM_WHEN_EXIT_KEY, true);
	}
	
	/**
	 * The two status keys are literal strings and must match those read in onRestoreInstanceState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		outState.putInt(SAVED_DATA_SELECTED_TAB, mViewPager.getCurrentItem());
		outState.putString("subchild level category list display status", mCategoryDisplayStatus);
		outState.putString("group level category list display status", mGroupCategoryDisplayStatus);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		// Restored through the indicator, which moves the pager and its own tab highlight
		// together.
		mIndicator.setCurrentItem(savedInstanceState.getInt(SAVED_DATA_SELECTED_TAB));
		mCategoryDisplayStatus = savedInstanceState.getString("subchild level category list display status");
		mGroupCategoryDisplayStatus = savedInstanceState.getString("group level category list display status");
		super.onRestoreInstanceState(savedInstanceState);
	}

	public String getCategoryDisplayStatus() {
		return mCategoryDisplayStatus;
	}

	public void setCategoryDisplayStatus(String mCategoryDisplayStatus) {
		this.mCategoryDisplayStatus = mCategoryDisplayStatus;
	}

	public String getGroupCategoryDisplayStatus() {
		return mGroupCategoryDisplayStatus;
	}

	public void setGroupCategoryDisplayStatus(String mGroupCategoryDisplayStatus) {
		this.mGroupCategoryDisplayStatus = mGroupCategoryDisplayStatus;
	}
	
	/**
	 * Search-mode state: the field, adapter and layout are recreated by setupAutoCompleteTextView
	 * each time the search action mode starts.
	 */
	private SearchAutoCompleteTextView mAutoCompleteTextView;
	private MyAutoCompleteAdapter mAdapter;
	private Cursor mHistoryAndHotwordCursor;
	private Cursor mHotwordCursor;

	private LinearLayout mSearchLayout;

	/**
	 * Set by the hot-word background task from the exception it caught and read in onPostExecute
	 * to pick the toast text; reset to null at the start of each run.
	 */
	private String errorMessage;
	
	/**
	 * Base URI of the search content provider; each constant below appends a path naming the query
	 * or delete operation used with it, and inserts go to the base URI itself.
	 */
	public static final String URI_BASE_STRING = "content://com.neweggcnandroidphone.SearchProvider/";
	
	public static final String URI_DELETE_HISTORY_EXCEPT_TOP_N_STRING = URI_BASE_STRING + "delete_except_top_n";
	public static final String URI_DELETE_STRING =URI_BASE_STRING + "delete";
	
	public static final String URI_QUERY_HISTORYWORD_STRING = URI_BASE_STRING + "search_history_query";
	
	public static final String URI_CLEAR_SUGGESTION_STRING = URI_BASE_STRING + "clear_suggestion";

	public static final String URI_CLEAR_HOTWORD_STRING = URI_BASE_STRING + "clear_hotword";

	public static final String URI_QUERY_HOTWORD_STRING = URI_BASE_STRING + "search_hotword_query";

	public static final String URI_CLEAR_HISTORY_STRING = URI_BASE_STRING + "clear_history";

	public static final String URI_CLEAR_ALL_STRING = URI_BASE_STRING + "clear_all_word";

	public static final String URI_QUERY_HOT_AND_HISTORY_STRING = URI_BASE_STRING + "search_hot_and_history_query";

	public static final String URI_QUERY_ALL_SUGGESTION_STRING = URI_BASE_STRING + "get_all_suggestion";

	public static final String URI_QUERY_SUGGESTION_STRING = URI_BASE_STRING + "search_suggest_query";
	
	/**
	 * One drop-down row: keyword text plus a type of 'history', 'hotword' or 'suggestion', which
	 * picks the row icon and the analytics value on click.
	 */
	private class KeywordSet
	{
		public String type;
		public String keyword;
		
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getKeyword() {
			return keyword;
		}
		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}
		
		
	}
	
	/**
	 * Drop-down adapter whose list is replaced wholesale by ArrayFilter results: an empty prefix
	 * yields stored history and hot words, any other prefix yields server suggestions.
	 */
	public class MyAutoCompleteAdapter extends BaseAdapter implements Filterable{
		/**
		 * Assigned only in publishResults, and only for a non-empty result; an empty result keeps
		 * the previous list.
		 */
		private List<KeywordSet> mNowKeywordSets;

		/**
		 * Serialises the provider trim-and-read in performFiltering, which runs on the filter's
		 * worker thread.
		 */
		private final Object mLock = new Object();
		private Context context;
		
		private ArrayFilter mFilter;
		
		public MyAutoCompleteAdapter(Context context) 
		{
			super();
			this.context = context;
		}
		
		@Override
		public Filter getFilter() {
			if(mFilter == null){
				mFilter = new ArrayFilter();
			}
			return mFilter;
		}

		public int getCount() {
			return mNowKeywordSets.size(); 
		}

		@Override
		public Object getItem(int position) {
			// Returns the keyword string, which the field turns into its text when a row is
			// picked, before the item click listener calls redirectToSearchResult.
			return mNowKeywordSets.get(position).getKeyword();
		}

		public KeywordSet getKeywordSet(int position){
			return mNowKeywordSets.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Fewer than 7 rows wrap their content; 7 or more cap the drop-down at 300dp converted
			// to pixels, so 10 suggestions scroll inside that height.
			if(getCount() < 7){
				mAutoCompleteTextView.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			}else{
				mAutoCompleteTextView.setDropDownHeight(DisplayUtil.getPxByDp(Main.this, 300));
			}
			
			ViewHolder holder;
			// Holder pattern: a recycled row reuses its cached child views instead of looking them
			// up again.
			if(convertView==null){
				holder=new ViewHolder();
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
				LinearLayout LinearLayout2=(LinearLayout)inflater.inflate(R.layout.suggest_listview_cell, null);
				holder.textView = (TextView)LinearLayout2.findViewById(R.id.producttext);
				holder.iconImageView = (ImageView)LinearLayout2.findViewById(R.id.search_icon);
				holder.addToEditButton = (ImageButton)LinearLayout2.findViewById(R.id.search_edit);
				convertView=LinearLayout2;
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			holder.textView.setText(mNowKeywordSets.get(position).getKeyword());
			String typeString = mNowKeywordSets.get(position).getType();
			// A type other than the three known values leaves the icon as the recycled row last
			// set it.
			if("history".equals(typeString)){
				holder.iconImageView.setVisibility(View.VISIBLE);
				holder.iconImageView.setImageDrawable(getResources().getDrawable(R.drawable.search_history_icon));
			}else if("hotword".equals(typeString)){
				holder.iconImageView.setVisibility(View.VISIBLE);
				holder.iconImageView.setImageDrawable(getResources().getDrawable(R.drawable.search_hot_icon));
			}else if("suggestion".equals(typeString)){
				holder.iconImageView.setVisibility(View.GONE);
			}
			
			// Captured on each bind so the edit button copies this row's keyword; a recycled row
			// gets a new listener with its new keyword.
			final String productNameString = holder.textView.getText().toString();
			holder.addToEditButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mAutoCompleteTextView.setText(productNameString);
					// Moves the cursor to the end of the copied text so the user can keep typing
					// after it.
					Selection.setSelection(mAutoCompleteTextView.getText(), productNameString.length());
				}
			});
			
			// Kept non-focusable so the row itself still receives item clicks.
			holder.addToEditButton.setFocusable(false);
			
			return convertView;
		}
		
		class ViewHolder{
			TextView  textView;
			ImageView iconImageView;
			ImageButton addToEditButton; 
		}
		
		/**
		 * performFiltering runs on the Filter's background thread, so blocking provider queries
		 * and the network call belong here; publishResults then runs on the UI thread.
		 */
		private class ArrayFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				FilterResults results = new FilterResults();
				if(prefix==null||prefix.length()==0){
					synchronized (mLock) {
						Cursor histroywordscursor = getContentResolver().query(Uri.parse(URI_QUERY_HISTORYWORD_STRING), null, null, null, null);
						// More than 9 history rows triggers the provider's delete-except-top-n
						// path before reading, so with 12 stored words the list is built after
						// that trim.
						if(histroywordscursor != null && histroywordscursor.getCount()>9){
							getContentResolver().delete(Uri.parse(URI_DELETE_HISTORY_EXCEPT_TOP_N_STRING), null, null);
						}
						if(histroywordscursor != null){
							histroywordscursor.close();
						}
						Cursor historyAndHotwordCursor = getContentResolver().query(Uri.parse(URI_QUERY_HOT_AND_HISTORY_STRING), null, null, null, null);
						
						List<KeywordSet> histroyKeywordSets = new ArrayList<Main.KeywordSet>();
						while (historyAndHotwordCursor.moveToNext()) {
							// Column 1 holds the word and column 3 its type, by the provider's
							// column order; a change in that order breaks this mapping.
							String hotAndHistoryWord = historyAndHotwordCursor.getString(1);
							String type = historyAndHotwordCursor.getString(3);
							KeywordSet keywordSet = new KeywordSet();
							keywordSet.setKeyword(hotAndHistoryWord);
							keywordSet.setType(type);
							histroyKeywordSets.add(keywordSet);
						}
						historyAndHotwordCursor.close();
						results.values = histroyKeywordSets;
						results.count = histroyKeywordSets.size();
						return results;
					}
				}
				
				// Lower-cased before sending, so 'ABC' and 'abc' request the same suggestions.
				String prefixString = prefix.toString().toLowerCase();

				List<ProductSuggestionInfo> suggestions = null;
				// Failures are only logged; suggestions stays null and a zero-count result is
				// returned, which publishResults treats as no data.
				try {					
					//关联词
					ProductService service = new ProductService();
					suggestions = service.getSuggestion(prefixString);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ServiceException e) {
					e.printStackTrace();
				}
				List<KeywordSet> tempKeywordSets = new ArrayList<Main.KeywordSet>();
				if(suggestions != null && suggestions.size()>0){
					for (ProductSuggestionInfo productSuggestionInfo : suggestions) {
						KeywordSet keywordSet = new KeywordSet();
						keywordSet.setKeyword(productSuggestionInfo.getKeyWords());
						keywordSet.setType("suggestion");
						tempKeywordSets.add(keywordSet);
					}
					results.values = tempKeywordSets;
					results.count = tempKeywordSets.size();
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// A zero count keeps the old list and only signals invalidated data to observers
				// instead of swapping in an empty list.
				if (results.count > 0) {
					mNowKeywordSets = (List<KeywordSet>) results.values;
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		}
		
	}
	
	/**
	 * Inflates a fresh search layout and adapter each time search mode starts; Enter and row
	 * clicks both lead to redirectToSearchResult.
	 */
	private void setupAutoCompleteTextView() {
		mSearchLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.search_control, null);

		mAutoCompleteTextView = (SearchAutoCompleteTextView)mSearchLayout. findViewById(R.id.autocomplete);
		mAdapter = new MyAutoCompleteAdapter(Main.this);
		mAutoCompleteTextView.setAdapter(mAdapter);
		//键盘查询事件监听
		mAutoCompleteTextView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts on key-up only, so one Enter press searches once; returning false still
				// lets the view handle the key itself.
				if(KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_UP){
					//友盟事件统计
					UMengEventUtil.addEvent(Main.this, getString(R.string.event_id_search), getString(R.string.event_key_type),getString(R.string.event_value_normal));
					redirectToSearchResult();
				}
				return false;
			}
		});
		//listview点击事件监听
		mAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row type only chooses the analytics value; the search itself uses whatever
				// text the field holds.
				if(mAdapter!=null){
					KeywordSet keywordSet = mAdapter.getKeywordSet(position);
					if(keywordSet!=null){
						if("history".equals(keywordSet.getType())){
							UMengEventUtil.addEvent(Main.this, getString(R.string.event_id_search), getString(R.string.event_key_type),getString(R.string.event_value_history));
						} else if("hotword".equals(keywordSet.getType())){
							UMengEventUtil.addEvent(Main.this, getString(R.string.event_id_search), getString(R.string.event_key_type),getString(R.string.event_value_hot));
						} else if("suggestion".equals(keywordSet.getType())){
							UMengEventUtil.addEvent(Main.this, getString(R.string.event_id_search), getString(R.string.event_key_type),getString(R.string.event_value_suggest));
						}
					}
				}
				redirectToSearchResult();
			}
		});
	}
	/**
	 * Blank or whitespace-only text skips the search but still hides the keyboard; otherwise the
	 * trimmed text is saved as history and passed as SEARCH_KEY_WORD to the product list.
	 */
	protected void redirectToSearchResult() {
		String  keywords = mAutoCompleteTextView.getText().toString().trim();
		if (keywords != null && !"".equals(keywords)) {
			addToSearchHistory(mAutoCompleteTextView.getText().toString().trim());
			Bundle bundle = new Bundle();
			bundle.putString("SEARCH_KEY_WORD", mAutoCompleteTextView.getText().toString().trim());
			IntentUtil.deliverToNextActivity(Main.this, ProductListActivity.class, bundle);
		}
		closeKeybroad();
	}
	
	
	
	/**
	 * Search action mode: creation builds the field and raises the keyboard, its single menu item
	 * runs the search, and destruction closes cursors and hides the keyboard.
	 */
	public class SearchActionModeCallBack implements ActionMode.Callback {

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			setupAutoCompleteTextView();
			mode.setCustomView(mSearchLayout);
			menu.add("搜索").setIcon(getResources().getDrawable(R.drawable.ic_menu_search));
			mAutoCompleteTextView.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Main.INPUT_METHOD_SERVICE);
			// SHOW_FORCED raises the keyboard at once, without waiting for a tap on the field.
			imm.showSoftInput(mAutoCompleteTextView, InputMethodManager.SHOW_FORCED);
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return true;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			if("搜索".equals(item.getTitle())){
				//友盟事件统计
				UMengEventUtil.addEvent(Main.this, getString(R.string.event_id_search), getString(R.string.event_key_type),getString(R.string.event_value_normal));
				redirectToSearchResult();
			}
			// The mode is not finished here, so the search bar stays open while the next activity
			// starts.
			return false;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			if(mHistoryAndHotwordCursor!=null){
				mHistoryAndHotwordCursor.close();
			}
			
			if(mHotwordCursor!=null){
				mHotwordCursor.close();
			}
			
			closeKeybroad();
		}
	}
	
	/**
	 * Counts cached hot words in the provider; only when there are none does it fetch from the
	 * server with the arguments 0 and 0 and store the results.
	 */
	private void requestHotSearchKeywords() 
	{
		mHotwordCursor = getContentResolver().query(Uri.parse(URI_QUERY_HOTWORD_STRING), null, null, null, null);
		// A null cursor counts as zero, which leads to a fetch.
		int hotwordCount = mHotwordCursor != null ? mHotwordCursor.getCount() : 0;
		if(mHotwordCursor != null){
			mHotwordCursor.close();
		}
		if(hotwordCount>0){
			// 如果数据已缓存则不再访问服务器获取数据
			} else {
				
				new AsyncTask<Integer, Void, List<UISearchKeywordInfo>>()
				{
					@Override
					protected List<UISearchKeywordInfo> doInBackground(Integer ... params) 
					{
						
						List<UISearchKeywordInfo> searchKeywordInfos = null;
						errorMessage=null;

						try {
							// params[0] and params[1] are the two values in the Integer array
							// passed to execute below.
							searchKeywordInfos = new ProductService().getHotSearchWord(params[0],params[1]);
						} catch (JsonParseException e1) {
							errorMessage = getResources().getString(R.string.json_error_message);
							e1.printStackTrace();
						} catch (IOException e1) {
							errorMessage = getResources().getString(R.string.web_io_error_message);
							e1.printStackTrace();
						} catch (ServiceException e1) {
							// Client-side and server-side service errors map to different message
							// resources.
							if(e1.isClientError())
								errorMessage = getResources().getString(R.string.web_client_error_message);
							else
								errorMessage = getResources().getString(R.string.web_server_error_message);
							e1.printStackTrace();
						}
						
						return searchKeywordInfos;
					}
					@Override
					protected void onPostExecute(List<UISearchKeywordInfo> searchKeywordInfos) 
					{
						// Runs on the UI thread: a non-empty list clears the old hot words, then
						// inserts one row per keyword typed 'hotword'; a null or empty list leaves
						// the cache as it is and toasts only if an error message was set.
						if(searchKeywordInfos!=null && searchKeywordInfos.size()>0){
							getContentResolver().delete(Uri.parse(URI_CLEAR_HOTWORD_STRING), null, null);
							for (UISearchKeywordInfo searchKeywordInfo : searchKeywordInfos) {
								ContentValues values = new ContentValues();
								values.put("suggest_text_1", searchKeywordInfo.getKeyword());
								values.put("column_type", "hotword");
								getContentResolver().insert(Uri.parse(URI_BASE_STRING), values);
							}
						} else {
							if(errorMessage!=null){
								NeweggToast.show(Main.this, errorMessage);
							}
						}
					};
				}.execute(new Integer[]{0, 0});
			}
	}

	/**
	 * Deletes any existing history row for the same word before inserting, so a repeated search
	 * leaves one row for that word, not two.
	 */
	protected void addToSearchHistory(String keyWord) {
		if(keyWord!=null && !"".equals(keyWord.trim())){
			getContentResolver().delete(Uri.parse(URI_DELETE_STRING), null, new String[]{keyWord,"history"});
			ContentValues values = new ContentValues();
			values.put("suggest_text_1", keyWord);
			values.put("column_type", "history");
			getContentResolver().insert(Uri.parse(URI_BASE_STRING), values);
		}
	}
	/**
	 * 关闭输入键盘
	 */
	public void closeKeybroad() {
		// Uses the search field's window token, so it depends on search mode having created the
		// field.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mAutoCompleteTextView.getWindowToken(), 0);
	}

	/**
	 * With a cached city the report is posted straight away in the background; otherwise it waits
	 * for a location fix, geocodes it to a locality, caches that city and then posts. The report
	 * is sent even if no city is found.
	 */
	private void reportDeviceInfo()
	{
		final UIDeviceInfo deviceInfo = new UIDeviceInfo();
		if(NeweggApp.instace().getCustomerNumber() != null)
			deviceInfo.setCustomerID(NeweggApp.instace().getCustomerNumber());
		deviceInfo.setDeviceID(DeviceUtil.getDeviceID());
		deviceInfo.setDeviceName(DeviceUtil.getDeviceName());
		// Model is filled from the same device-name value as the name field.
		deviceInfo.setDeviceModel(DeviceUtil.getDeviceName());
		deviceInfo.setSystem("Android "+DeviceUtil.getOSVersion());
		deviceInfo.setAppVersion(DeviceUtil.getAppVersion());
		// Formatted as width x height, so 480 and 800 give '480x800'.
		deviceInfo.setResolution(ScreenUtil.getScreenWidth()+"x"+ScreenUtil.getScreenHeight());
		deviceInfo.setDensity(String.valueOf(ScreenUtil.getScreenDensity()));
		
		deviceInfo.setOperator(DeviceUtil.GetNetworkOperatorName());
				
		final SharedPreferences settings = getSharedPreferences("Location", MODE_PRIVATE);
		String  city = settings.getString("City","");
		if(!StringUtil.isEmpty(city)){
			deviceInfo.setCity(city);
			new AsyncTask<Void, Void, CommonResultInfo>()
			{
				@Override
				protected CommonResultInfo doInBackground(Void... params) 
				{
				    try 
					{
						return new CommonService().CreateDeviceInfo(deviceInfo);
					} 
					catch (JsonParseException e){e.printStackTrace();} 
					catch (IOException e){e.printStackTrace();} 
					catch (ServiceException e) {e.printStackTrace();}
	                return null;
				}
				
			}.execute();
		}else{
			MyLocation myLocation = new MyLocation();
			myLocation.getLocation(this, new MyLocation.LocationResult()
			{
				@Override
				public void gotLocation(final Location location)
				{
					// Geocoding can block on I/O, so it runs in a background task started from the
					// location callback.
					new AsyncTask<Void, Void, CommonResultInfo>()
					{
						@Override
						protected CommonResultInfo doInBackground(Void... params) 
						{
							// A null location skips geocoding and the report goes out without a
							// city.
							if(location!=null){
								Geocoder geoCoder = new Geocoder(getApplicationContext());
								try {
									// Asks for at most one address and uses its locality as the
									// city.
									List<Address> addr = geoCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
									if(addr != null && addr.size()>0){
										String city  = addr.get(0).getLocality();
										if(!StringUtil.isEmpty(city)){
											deviceInfo.setCity(city);
											// Caching the city sends later launches down the
											// direct branch above, skipping the location lookup.
											SharedPreferences.Editor sharedata = settings.edit();
											sharedata.putString("City", city);
											sharedata.commit();
										}
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						    try 
							{
								return new CommonService().CreateDeviceInfo(deviceInfo);
							} 
							catch (JsonParseException e){e.printStackTrace();} 
							catch (IOException e){e.printStackTrace();} 
							catch (ServiceException e) {e.printStackTrace();}
			                return null;
						}
						
					}.execute();
				}
			});
		}
	}
}
