/*
 * Splash screen that waits 1.5 seconds, then opens the introduction pager on the first run and
 * Main afterwards, finishing itself. First-run state is a preference flag that defaults to true
 * and is written false before the introduction opens.
 */
package com.bellelor.app.activity.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class HomeStart extends BaseActivity
{
	public static final String HOME_SPECIAL_SHAREDPREFERENCES_KEY = "home_special_introduce_gallery";
	private boolean mIsGallery = false;
	private SharedPreferences mSettings;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MobclickAgent.updateOnlineConfig(this);
		mSettings = PreferenceManager.getDefaultSharedPreferences(this);
		// An absent preference reads as true, so mIsGallery is false on the first run.
		mIsGallery = !mSettings.getBoolean(HOME_SPECIAL_SHAREDPREFERENCES_KEY, true);
		setContentView(R.layout.home_start_layout);

		mHandler = new Handler();
		mHandler.postDelayed(mRunnable, 1500);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Removed before reposting so the onCreate post and this one don't both fire; onPause
		// removes it so leaving the screen launches nothing.
		mHandler.removeCallbacks(mRunnable);
		mHandler.postDelayed(mRunnable, 1500);
	}

	@Override
	protected void onPause()
	{
		mHandler.removeCallbacks(mRunnable);
		super.onPause();
	}

	private final Runnable mRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			Intent intent;
			if (mIsGallery)
			{
				intent = new Intent(HomeStart.this, Main.class);
			}
			else
			{
				mSettings.edit().putBoolean(HOME_SPECIAL_SHAREDPREFERENCES_KEY, false).commit();
				intent = new Intent(HomeStart.this, HomeSpecialIntroduce.class);
			}

			startActivity(intent);
			HomeStart.this.finish();
		}
	};
}
