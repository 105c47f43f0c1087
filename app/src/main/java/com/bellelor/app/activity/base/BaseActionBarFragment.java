/*
 * Base fragment that opts into the options menu and passes title and progress-spinner changes to
 * the hosting Sherlock activity's action bar.
 */
package com.bellelor.app.activity.base;

import android.os.Bundle;

public class BaseActionBarFragment extends BaseFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
		// invoked.
		setHasOptionsMenu(true);
	}

	/**
	 * 设置ActionBar上显示的文字
	 * 
	 * @param titieResource
	 *            ：string.xml 中的字符串资源ID
	 */
	public void setTitle(int titieResource) {
		// setTitle does nothing while the fragment has no host activity, because
		// getSherlockActivity() then returns null.
		if (getSherlockActivity() != null) {
			getSherlockActivity().getSupportActionBar().setTitle(getString(titieResource));
		}
	}
	
	/**
	 * setup ProgressBar on ActionBar
	 * 
	 * @param show
	 */
	public void setupSupportProgressBar(boolean show) {
		getSherlockActivity().setSupportProgress(show ? -1 : -2);
		isShowSupportProgressBar(show);
	}

	/**
	 * 显示或隐藏 ProgressBar
	 * 
	 * @param show
	 */
	public void isShowSupportProgressBar(boolean show) {
		getSherlockActivity().setSupportProgressBarIndeterminateVisibility(show);
	}
}
