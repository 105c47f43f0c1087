/*
 * Lists the comments on a Sina Weibo post page by page and offers an action to write a new one.
 * requestServiceDataToLocation resets the page counter and builds a collection resolver whose
 * query fetches a page through Weibo with the stored token and post id. The resolver feeds a
 * SinaCommentListAdapter through startQuery and a scroll listener. Query results are posted to
 * mHandler, which either refreshes the menu or swaps in the empty view, and mCreateCommentVisible
 * decides whether the create item shows. Tapping that item starts SinaWeiBoCommentActivity, and
 * when the user comes back, onResume restores the list layout and reloads from page one.
 */
package com.bellelor.app.activity.sina;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.ui.adapters.SinaCommentListAdapter;
import com.bellelor.lib.BizException;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.content.CBCollectionResolver;
import com.bellelor.lib.content.CollectionStateObserver;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.sina.SinaWeiBoComment;
import com.bellelor.lib.entity.sina.SinaWeiBoCommentList;
import com.bellelor.lib.sina.Weibo;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;

@SuppressLint("NewApi")
public class SinaWeiBoCommentListActivity extends BaseActivity{

	private ListView  mListView;
	private SinaCommentListAdapter mAdapter;
	private CBCollectionResolver<SinaWeiBoComment> mResolver;
	private CollectionStateObserver mCollectionStateObserver;
	/**
	 * Static, so one counter is shared by every instance of this class; it is reset to 1 on each
	 * reload and advanced after each non-null page.
	 */
	private static int mPageNumber = 1;
	private Handler mHandler;
	private View mListEmptyLayout;
	private LinearLayout mListLayout;
	private String mSinaWeiBoId;
	private String mSinaWeiboAccessToken;
	
	/**
	 * Set when leaving for the comment screen; onResume uses it to reload once on return and then
	 * clears it.
	 */
	private boolean mIntentToCreateComment;
	/**
	 * Cleared in each onResume and set again when a query returns, whether the result is empty or
	 * not.
	 */
	private boolean mCreateCommentVisible;

	private static final int MSG_CREATE_COMMENT = 1;
	private static final int MSG_COMMENT_LIST_EMPTY = 2;

	public static final String TOTAL_REVIEW_COUNT_KEY = "review_count";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sina_weibo_comment_list);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setTitle(R.string.sina_weibo_comment_list_title);

		SharedPreferences customerInfoSharedPreferences = getSharedPreferences("CustomerInfo",MODE_PRIVATE);
		mSinaWeiboAccessToken = customerInfoSharedPreferences.getString("access_token",null);
		// Needs non-null extras; the post id has to be read before the first query starts on the
		// next lines.
		mSinaWeiBoId = getIntent().getExtras().getString("sina_weibo_info_id");
		mListView = (ListView)findViewById(R.id.tsina_comment_list);
		requestServiceDataToLocation();

		mListLayout = (LinearLayout)findViewById(R.id.container);
		mListEmptyLayout = findViewById(R.id.empty_view);
		
		mHandler = new Handler(){
			public void handleMessage(Message msg) {
				if(msg.what == MSG_CREATE_COMMENT){
					invalidateOptionsMenu();
				}else if(msg.what == MSG_COMMENT_LIST_EMPTY){
					mListEmptyLayout.setVisibility(View.VISIBLE);
					mListLayout.setVisibility(View.GONE);

					mCreateCommentVisible = true;
					invalidateOptionsMenu();
				}
			};
		};
	}
	
	public void requestServiceDataToLocation(){

		mPageNumber = 1;
		mResolver = new CBCollectionResolver<SinaWeiBoComment>() {
			@Override
			public HasCollection<SinaWeiBoComment> query() throws IOException,ServiceException, BizException {
				SinaWeiBoCommentList sinaHasCollection = Weibo.getInstance().requestServiceCommentList(SinaWeiBoCommentListActivity.this,mSinaWeiboAccessToken,mSinaWeiBoId,mPageNumber);
				Message msg = new Message();
				// A null page is treated as no comments, and the handler swaps the list for the
				// empty view.
				if(sinaHasCollection == null){
					msg.what = MSG_COMMENT_LIST_EMPTY;
					mHandler.sendMessage(msg);
					sinaHasCollection = null;
				}else{
					// Example: a non-null page 1 makes the counter 2, so the next query asks for
					// page 2.
					mPageNumber++;
					mCreateCommentVisible = true;
					msg.what = MSG_CREATE_COMMENT;
					mHandler.sendMessage(msg);
				}
				return sinaHasCollection;
			}
		};
		
		mCollectionStateObserver = new CollectionStateObserver();
		mCollectionStateObserver.setActivity(this,R.id.tsina_comment_list);
		
		mAdapter = new SinaCommentListAdapter(this);
		mCollectionStateObserver.setAdapters(mAdapter);

		// The observer is given the adapter, and the adapter is attached to the list, before the
		// first query is started.
		mListView.setAdapter(mAdapter);
		mAdapter.setVisible(true);
		mAdapter.startQuery(mResolver);

		// Scroll events go to a listener built from the same adapter and resolver.
		mListView.setOnScrollListener(new NeweggDecoratedAdapter.ListScrollListener(mAdapter,mResolver));
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.sina_weibo_create_comment)
		.setIcon(R.drawable.ic_menu_edit_address)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS| MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		// Item 0 is the only item, added in onCreateOptionsMenu.
		if(mCreateCommentVisible){
			menu.getItem(0).setVisible(true);
		}else{
			menu.getItem(0).setVisible(false);
		}
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
		}else{
			String itemTitleString = item.getTitle().toString();

			// The item has no id, so it is matched by its title string.
			if (getString(R.string.sina_weibo_create_comment).equals(itemTitleString)){
				mIntentToCreateComment = true;
				Intent intent = new Intent(this,SinaWeiBoCommentActivity.class);
				intent.putExtra("sina_weibo_info_id", mSinaWeiBoId);
				startActivity(intent);
			}
		}
		return true;
	}

	protected void onResume() {
		super.onResume();

		// Visibility is set on here and off in onStop, following whether the screen is showing.
		if(mAdapter != null){
			mAdapter.setVisible(true);
		}
		// The create item stays hidden until the next query result sets this flag again.
		mCreateCommentVisible = false;
		if(mIntentToCreateComment){
			// The list is shown again before the reload, in case an earlier empty result had
			// hidden it. Reloading from page one lets a newly posted comment appear.
			mListEmptyLayout.setVisibility(View.GONE);
			mListLayout.setVisibility(View.VISIBLE);
			requestServiceDataToLocation();
			mIntentToCreateComment = false;
			invalidateOptionsMenu();
		}
	}

	protected void onStop() {
		super.onStop();
		if(mAdapter != null){
			mAdapter.setVisible(false);
		}
	}

	protected void onRestart() {
		super.onRestart();

		if(mAdapter != null){
			// Refreshes the list rows from the adapter's current data when the activity comes back
			// from being stopped.
			mAdapter.notifyDataSetChanged();
		}
	}
}
