/*
 * Wraps an activity's custom title bar: the constructor requests the custom title feature, and
 * later calls set the title text and show or hide a loading bar.
 */
package com.bellelor.app.activity.base;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CustomTitleManager {
	private TextView mTitleTextView;
	private ProgressBar mLoadingProgressBar;
	private Activity mActivity;

	public CustomTitleManager(Activity activity) {
		mActivity = activity;
		// Window features must be requested before the activity sets its content, so the manager
		// has to be built before setContentView.
		mActivity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	}

	public void setup() {
	}
	
	public void setTitle(String title) {
		mTitleTextView.setText(title);
	}

	public void setProgressBarVisible(boolean visible) {
		if (visible) {
			mLoadingProgressBar.setVisibility(View.VISIBLE);
		} else {
			mLoadingProgressBar.setVisibility(View.GONE);
		}
	}
}
