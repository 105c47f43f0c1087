/*
 * Shows the home data's count-down deals in a list whose header holds one shared timer. The data
 * comes from the intent or, when the intent has no extras, from the file cache. bindData adds the
 * header and adapter, and setupCountDownTime then registers a timer under a key fixed for this
 * class. The lifecycle drives that timer: it starts on resume, stops on pause and is removed on
 * destroy. requestData fetches fresh home data in the background, stores it in the cache and binds
 * it on success.
 */
package com.bellelor.app.activity.home;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseSecondaryActivity;
import com.bellelor.app.ui.widgets.CountDownLeftTimeView;
import com.bellelor.app.util.CountDownTimerUtil;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.product.CountDownInfo;
import com.bellelor.lib.entity.product.HomeV1Info;
import com.bellelor.lib.util.DateUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.webservice.HomeV1Service;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

public class HomeCountDownListActivity extends BaseSecondaryActivity {

	/**
	 * CountDownTimer
	 * */
	private static final String COUNT_DOWN_TIMER_KEY = HomeCountDownListActivity.class
			.toString();

	private ListView mListView;
	private HomeV1Info homeViewData;
	private List<CountDownInfo> mCountDownInfos;
	private View mHeaderView;
	private TextView mCountDownTitleTextView;
	private CountDownLeftTimeView mCountDownLeftTimeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getSupportActionBar().setTitle(
				getString(R.string.v2_count_down));
		setContentView(R.layout.home_product_list_layout);

		mListView = (ListView) findViewById(R.id.home_product_list);

		// Inflated with no parent so bindData can add it to the list as a header.
		mHeaderView = LayoutInflater.from(this).inflate(
				R.layout.home_count_down_list_header, null, false);

		mCountDownTitleTextView = (TextView) mHeaderView
				.findViewById(R.id.count_down_title);

		mCountDownLeftTimeView = (CountDownLeftTimeView) mHeaderView
				.findViewById(R.id.count_down_left_time_view);

		// Any extras at all select the intent path; if they lack home_view_data, homeViewData is
		// null, the cache is not read, and nothing is bound.
		if(getIntent() != null && getIntent().getExtras() != null)
		{
			homeViewData = (HomeV1Info) getIntent().getExtras().getSerializable("home_view_data");
		}
		else
		{
			homeViewData = (HomeV1Info) NeweggFileCache.getInstance().get("HOME_CACHE_KEY_V1");
		}
		
		// The list is bound only when there is at least one count-down entry; otherwise no header
		// or adapter is set, though the screen is still tracked below.
		if(homeViewData != null && homeViewData.getCountDowns() != null &&  homeViewData.getCountDowns().size() > 0)
		{
			bindData();
		}
		
		OMUtil.trackState(getString(R.string.om_state_countdown),getString(R.string.om_page_type_browsing),
				getString(R.string.om_page_type_promotion),
				getString(R.string.om_page_type_promotion_countdown), 
				getString(R.string.om_page_type_promotion_countdown), null);
	}
	
	private void bindData()
	{
	
			mCountDownInfos = homeViewData.getCountDowns();
			// addHeaderView comes before setAdapter, which older ListView versions require.
			mListView.addHeaderView(mHeaderView);
			mListView.setAdapter(new HomeCountListCellAdapter(this,
					mCountDownInfos));

			setupCountDownTime();
	}
	
	/**
	 * Set up count down timer
	 * */
	private void setupCountDownTime() {
		long lastModifiedTime = NeweggFileCache.getInstance()
				.getLastModifiedTime("HOME_CACHE_KEY_V1");

		// Picks an index from 0 to size-1: with 3 entries and a random value of 0.8, 3 × 0.8 = 2.4
		// truncates to 2. That entry's remaining seconds are then adjusted by DateUtil against the
		// cache's last-modified time.
		int random = (int) (Math.random() * mCountDownInfos.size());
		CountDownInfo countDownInfo = mCountDownInfos.get(random);

		long finalLeftSecond = DateUtil.getFinalLeftTime(lastModifiedTime,
				countDownInfo.getLeftSecond());
		// With time left, each tick updates the header's remaining time and the finish callback
		// shows the ended text; with none left the ended text is shown at once. The title view is
		// made visible only in these ended cases.
		if (finalLeftSecond > 0) {
			CountDownTimerUtil.getInstance().addCountDownTimer(
					COUNT_DOWN_TIMER_KEY, finalLeftSecond,
					new CountDownTimerUtil.OnCountDownTimeTickListener() {
						@Override
						public void onTick(long secondUntilFinished) {
							mCountDownLeftTimeView.setLeftTime(secondUntilFinished);
						}

						@Override
						public void onCountDownFinish() {
							mCountDownTitleTextView.setVisibility(View.VISIBLE);
							mCountDownLeftTimeView
									.showCountDownFinishText(R.string.home_shellshocker_ended);
						}
					});
		} else {
			mCountDownTitleTextView.setVisibility(View.VISIBLE);
			mCountDownLeftTimeView
					.showCountDownFinishText(R.string.home_shellshocker_ended);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The timer runs only while the activity is in front; onPause stops it and onDestroy
		// removes its entry from the shared utility.
		CountDownTimerUtil.getInstance().startCountDownTimer(
				COUNT_DOWN_TIMER_KEY);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CountDownTimerUtil.getInstance()
				.stopCountDownTimer(COUNT_DOWN_TIMER_KEY);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CountDownTimerUtil.getInstance().removeCountDownTimer(
				COUNT_DOWN_TIMER_KEY);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home button closes the screen; the call still goes on to the superclass.
		if(item.getItemId()==android.R.id.home){
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	/*
	 * request home page data from service, 
	 * then write back to home_view_data field non-null value
	 * 
	 */
	private void requestData() {
		execute(new AsyncTask<Void, Void, HomeV1Info>() {

			@Override
			protected HomeV1Info doInBackground(Void... params) {
				// I/O, JSON parse and service errors are printed and give a null result, which
				// leaves the screen unchanged; on success the result is written to the cache under
				// the same key onCreate reads.
				try {
					HomeV1Service mService = new HomeV1Service();
					HomeV1Info result = mService.getHome();
					NeweggFileCache.getInstance().put(
							"HOME_CACHE_KEY_V1", result);
					return result;
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (ServiceException e) {
					e.printStackTrace();
				}
				return null;
			}

			protected void onPostExecute(HomeV1Info result) {
				// Runs on the main thread; a non-null result replaces homeViewData and is bound.
				if (result != null) {
					homeViewData = result;
					bindData();
				}
			}

		});
	}

}
