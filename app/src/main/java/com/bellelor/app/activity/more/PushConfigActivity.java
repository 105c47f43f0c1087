/*
 * Shows push-notification settings as a preference screen: toggles for receiving messages, night
 * do-not-disturb, sound and vibrate, plus one checkbox per notice category defined by the server.
 * On creation it inflates the XML preferences and seeds them and their click listeners from the
 * PushConfig singleton, then fetches the user's server-side settings asynchronously and binds them
 * when they arrive. Clicks on the receive, night and category toggles are sent to the server
 * through PushConfigTask and rolled back in the UI if the call fails or returns a non-1 status.
 * Sound and vibrate are saved only locally. On destroy the final state of every toggle is reported
 * as an analytics event.
 */
package com.bellelor.app.activity.more;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.notification.PushConfig;
import com.bellelor.app.notification.PushConfigTask;
import com.bellelor.app.util.AppConstant;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.client.BaiduPushUserInfo;
import com.bellelor.lib.entity.client.BaiduPushUserView;
import com.bellelor.lib.entity.client.CustomerNotice;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.MyToast;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PushConfigActivity extends SherlockPreferenceActivity {
	/**
	 * Modes tell savePushConfig's callbacks which preference to commit locally on success or flip
	 * back on failure.
	 */
	static final int TASK_MODE_RECEIVE_MSG = 1;
	static final int TASK_MODE_NOT_DISTURB = 2;
	static final int TASK_MODE_CUSTOM_CONFIG = 3;

	private PreferenceCategory mCustomConfigItemsPreferenceCategory;
	private CheckBoxPreference mReceiveMsgPreference;
	private CheckBoxPreference mNightNotDisturbPreference;
	private CheckBoxPreference mAlertSettingSoundPreference;
	private CheckBoxPreference mAlertSettingVibratePreference;

	/**
	 * Server-side settings from loadPushConfig; null until that load succeeds, so listeners that
	 * need its category list check for null first.
	 */
	private BaiduPushUserView mBaiduPushUserView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.push_config_preferences);

		ListView list = getListView();
		int m = getResources().getDimensionPixelOffset(R.dimen.padding_middle);
		list.setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.block_bg));
		list.setPadding(m, m, m, m);
		// With clipToPadding off, rows scroll through the padded margin instead of being cut at
		// it.
		list.setClipToPadding(false);
		list.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);

		// findViews must run before loadPushConfig, because the load callback's bind writes to the
		// preference fields that findViews assigns.
		init();
		findViews();
		loadPushConfig();
	}

	private void init() {
		setTitle("推送设置");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	private void findViews() {
		mReceiveMsgPreference = (CheckBoxPreference) findPreference("receive_msg");
		mCustomConfigItemsPreferenceCategory = (PreferenceCategory) findPreference("custom_config_items");
		mNightNotDisturbPreference = (CheckBoxPreference) findPreference("night_not_disturb");
		mAlertSettingSoundPreference = (CheckBoxPreference) findPreference("alert_setting_sound");
		mAlertSettingVibratePreference = (CheckBoxPreference) findPreference("alert_setting_vibrate");

		// Setting initial value of receive message UI switch
		mReceiveMsgPreference.setChecked(PushConfig.getInstance()
				.isReceiveMsg());
		// Starting states come from the locally stored PushConfig, so the screen has values before
		// the server answers, or if it never does.
		mNightNotDisturbPreference.setChecked(PushConfig.getInstance()
				.isAlertNightNotDisturbEnabled());

		// Non-persistent preferences don't keep their own stored value; their state lives in
		// PushConfig and on the server instead.
		mReceiveMsgPreference.setPersistent(false);
		mCustomConfigItemsPreferenceCategory.setPersistent(false);
		mAlertSettingSoundPreference.setPersistent(false);
		mAlertSettingSoundPreference.setPersistent(false);
		mAlertSettingVibratePreference.setPersistent(false);

		// The category keeps only the receive toggle here; the per-notice checkboxes are appended
		// later by setCustomConfigItems.
		mCustomConfigItemsPreferenceCategory.removeAll();
		mCustomConfigItemsPreferenceCategory.addPreference(mReceiveMsgPreference);
		mReceiveMsgPreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						// The checkbox has already toggled when this listener runs, so isChecked
						// is the newly requested state that savePushConfig snapshots.
						savePushConfig(null, TASK_MODE_RECEIVE_MSG);
						if (mReceiveMsgPreference.isChecked()) {
							if (null != mBaiduPushUserView) {
								setCustomConfigItems(mBaiduPushUserView
										.getCustomerNoticeList());
							}
						} else {
							// Turning receiving off drops every category checkbox, so re-enabling
							// can rebuild them without duplicates.
							mCustomConfigItemsPreferenceCategory.removeAll();
							mCustomConfigItemsPreferenceCategory
									.addPreference(mReceiveMsgPreference);
						}
						// The requested state is stored locally at once, before the server has
						// answered.
						PushConfig.getInstance().setIsReceiveMsg(
								mReceiveMsgPreference.isChecked());
						return false;
					}
				});
		mNightNotDisturbPreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						// Unlike receiving, the night setting is committed to PushConfig only
						// after the server confirms.
						savePushConfig(null, TASK_MODE_NOT_DISTURB);
						return false;
					}
				});
		mAlertSettingSoundPreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						// Sound and vibrate never reach the server; only the local setting
						// changes.
						PushConfig.getInstance().saveAlertSoundSetting(
								mAlertSettingSoundPreference.isChecked());
						return false;
					}
				});
		mAlertSettingVibratePreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						PushConfig.getInstance().saveAlertVibrateSetting(
								mAlertSettingVibratePreference.isChecked());
						return false;
					}
				});

		setAlertSoundSetting(PushConfig.getInstance().isAlertSoundEnabled());
		setAlertVibrateSetting(PushConfig.getInstance().isAlertVibrateEnabled());
	}

	@SuppressLint("NewApi")
	private void loadPushConfig() {

		// bind runs only when the result is a BaiduPushUserView. No error callback is given, so
		// any other outcome leaves the values set in findViews.
		PushConfigTask task = new PushConfigTask(this, PushConfig
				.getInstance().getBaiduUserId(), true,
				new PushConfigTask.OnTaskLoaded() {
					@Override
					public void onCompleted(Object resultData) {
						if (null != resultData
								&& resultData instanceof BaiduPushUserView) {
							mBaiduPushUserView = (BaiduPushUserView) resultData;
							bind();
						}
					}
				}, null);

		// executeOnExecutor exists only from API 11. The thread pool lets this load run alongside
		// other AsyncTasks instead of queueing behind them.
		if (Build.VERSION.SDK_INT >= 11) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}

	}

	private void savePushConfig(final CustomerNotice customerNotice, final int taskMode) {

		// Snapshotted at click time and captured by both callbacks, so a rollback inverts exactly
		// the state that was requested.
		final boolean isReceiveMessage = mReceiveMsgPreference.isChecked();
		final boolean isNightNotDisturbMode = mNightNotDisturbPreference
				.isChecked();
		// The list stays null for receive and night changes, so only the two flags are sent; a
		// category change sends just that one notice.
		List<CustomerNotice> resultCustomerNoticeList = null;
		if (null != customerNotice) {
			resultCustomerNoticeList = new ArrayList<CustomerNotice>();
			resultCustomerNoticeList.add(customerNotice);
		}

		new PushConfigTask(this, PushConfig.getInstance()
				.buildBaiduPushUserView(isReceiveMessage,
						isNightNotDisturbMode, resultCustomerNoticeList), true,
				new PushConfigTask.OnTaskLoaded() {
					@Override
					public void onCompleted(Object resultData) {
						if (null != resultData
								&& resultData instanceof CommonResultInfo) {
							CommonResultInfo commonResultInfo = (CommonResultInfo) resultData;
							// Status 1 means success. For example, if the user unchecks night mode
							// (isNightNotDisturbMode false) and the status is 0, the box is set
							// back to checked and the server's description is shown as a toast.
							if (commonResultInfo.getStatus() == AppConstant.STATUS_SUCCESS) {
								if (taskMode == TASK_MODE_RECEIVE_MSG) {
									PushConfig.getInstance().setIsReceiveMsg(
											isReceiveMessage);
								} else if (taskMode == TASK_MODE_NOT_DISTURB) {
									PushConfig.getInstance()
											.saveAlertNightNotDisturbSetting(
													isNightNotDisturbMode);
								} else if (taskMode == TASK_MODE_CUSTOM_CONFIG) {
									// do nothing
								}
							} else {
								if (taskMode == TASK_MODE_RECEIVE_MSG) {
									mReceiveMsgPreference
											.setChecked(isReceiveMessage ? false
													: true);
									restoreReceiveMsg(isReceiveMessage);
								} else if (taskMode == TASK_MODE_NOT_DISTURB) {
									mNightNotDisturbPreference
											.setChecked(isNightNotDisturbMode ? false
													: true);
								} else if (taskMode == TASK_MODE_CUSTOM_CONFIG) {
									// The checkbox is found by message tag, the key
									// setCustomConfigItems gave it. customerNotice is non-null in
									// this mode because only category clicks use it.
									CheckBoxPreference checkBoxPreference = (CheckBoxPreference) mCustomConfigItemsPreferenceCategory
											.findPreference(customerNotice
													.getMessageTag());
									// isRecevive already holds the new state, set by the click
									// listener, so its inverse restores the previous check.
									checkBoxPreference
											.setChecked(customerNotice
													.isRecevive() ? false : true);
									customerNotice.setRecevive(!customerNotice
											.isRecevive());
								}
								MyToast.show(PushConfigActivity.this,
										commonResultInfo.getDescription());
							}
						}
					}
				}, new PushConfigTask.OnTaskError() {
					@Override
					public void onError(Exception e) {
						// Exceptions get the same per-mode rollback as a non-1 status.
						if (taskMode == TASK_MODE_RECEIVE_MSG) {
							mReceiveMsgPreference
									.setChecked(isReceiveMessage ? false
											: true);
							restoreReceiveMsg(isReceiveMessage);
						} else if (taskMode == TASK_MODE_NOT_DISTURB) {
							mNightNotDisturbPreference
									.setChecked(isNightNotDisturbMode ? false
											: true);
						} else if (taskMode == TASK_MODE_CUSTOM_CONFIG) {
							CheckBoxPreference checkBoxPreference = (CheckBoxPreference) mCustomConfigItemsPreferenceCategory
									.findPreference(customerNotice
											.getMessageTag());
							checkBoxPreference
									.setChecked(customerNotice
											.isRecevive() ? false : true);
							customerNotice.setRecevive(!customerNotice
									.isRecevive());
						}

						// The toast text depends on the exception type: IO or JSON parse errors
						// share one message, and ServiceException splits into client and server
						// messages. Other exception types are rolled back with no toast.
						if (e instanceof IOException
								|| (e instanceof JsonParseException)) {
							MyToast.show(
									PushConfigActivity.this,
									PushConfigActivity.this
											.getResources()
											.getString(
													R.string.web_io_error_message));
						} else if (e instanceof ServiceException) {
							ServiceException serviceException = (ServiceException) e;
							if (serviceException.isClientError()) {
								MyToast.show(
										PushConfigActivity.this,
										PushConfigActivity.this
												.getResources()
												.getString(
														R.string.web_client_error_message));
							} else {
								MyToast.show(
										PushConfigActivity.this,
										PushConfigActivity.this
												.getResources()
												.getString(
														R.string.web_server_error_message));
							}
						}
					}
				}).execute();

	}

	private void bind() {
		// The receive flag must be applied first, because setCustomConfigItems adds category
		// checkboxes only while the receive toggle is checked.
		BaiduPushUserInfo baiduPushUserInfo = mBaiduPushUserView
				.getBaiduPushUserInfo();
		setReceivedMessage(baiduPushUserInfo.getIsReceiveMessage());
		setCustomConfigItems(mBaiduPushUserView.getCustomerNoticeList());
		setNightNotDisturb(baiduPushUserInfo.getIsNightNotDisturbMode());
	}

	/** A refused change of the receive-message box: the setting, and the list it shows, as they were. */
	private void restoreReceiveMsg(boolean isReceiveMessage) {
		PushConfig.getInstance().setIsReceiveMsg(!isReceiveMessage);
		if (isReceiveMessage) {
			mCustomConfigItemsPreferenceCategory.removeAll();
			mCustomConfigItemsPreferenceCategory
					.addPreference(mReceiveMsgPreference);
		}
	}

	private void setReceivedMessage(String isReceiveMessage) {
		// Only "y", in any letter case, checks the box; any other value leaves it unchecked.
		mReceiveMsgPreference.setChecked(isReceiveMessage.toLowerCase()
				.equalsIgnoreCase("y") ? true : false);
	}

	private void setCustomConfigItems(List<CustomerNotice> customerNoticeList) {
		// Items are appended rather than replaced, so callers must make sure the category holds
		// only the receive toggle before calling.
		if (mReceiveMsgPreference.isChecked()) {
			for (final CustomerNotice customerNotice : customerNoticeList) {
				final CheckBoxPreference preference = new CheckBoxPreference(
						this);
				preference.setKey(customerNotice.getMessageTag());
				preference.setTitle(customerNotice.getTagName());
				preference.setChecked(customerNotice.isRecevive());
				preference
						.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
							@Override
							public boolean onPreferenceClick(
									Preference paramPreference) {
								// The new state is written into the shared CustomerNotice before
								// saving, so the request carries it and onDestroy reports it.
								customerNotice.setRecevive(preference
										.isChecked());
								savePushConfig(customerNotice,
										TASK_MODE_CUSTOM_CONFIG);
								return false;
							}
						});
				mCustomConfigItemsPreferenceCategory.addPreference(preference);
			}
		}
	}

	private void setNightNotDisturb(String isNightNotDisturbMode) {
		mNightNotDisturbPreference.setChecked(isNightNotDisturbMode
				.toLowerCase().equalsIgnoreCase("y") ? true : false);
	}

	private void setAlertSoundSetting(boolean isSoundEnabled) {
		mAlertSettingSoundPreference.setChecked(isSoundEnabled);
	}

	private void setAlertVibrateSetting(boolean isVibrateEnabled) {
		mAlertSettingVibratePreference.setChecked(isVibrateEnabled);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Only the up/home item is handled here; false is returned for every item, including
			// home.
			finish();
			break;
		}
		return false;
	}

	@Override
	protected void onResume() {
		// The analytics session calls are paired: onResume here with onPause below.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Keys are preference titles and notice tag names, with values "true" or "false". A
		// repeated title or tag name overwrites the earlier entry. Category states come from the
		// notice objects that the click listeners updated.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(String.valueOf(mReceiveMsgPreference.getTitle()),
				String.valueOf(mReceiveMsgPreference.isChecked()));
		if (null != mBaiduPushUserView
				&& null != mBaiduPushUserView.getCustomerNoticeList()) {
			for (CustomerNotice item : mBaiduPushUserView
					.getCustomerNoticeList()) {
				params.put(item.getTagName(), String.valueOf(item.isRecevive()));
			}
		}
		params.put(String.valueOf(mNightNotDisturbPreference.getTitle()),
				String.valueOf(mNightNotDisturbPreference.isChecked()));
		params.put(String.valueOf(mAlertSettingSoundPreference.getTitle()),
				String.valueOf(mAlertSettingSoundPreference.isChecked()));
		params.put(String.valueOf(mAlertSettingVibratePreference.getTitle()),
				String.valueOf(mAlertSettingVibratePreference.isChecked()));
		UMengEventUtil.addEvent(this, "baidu_push", params);
	}

}
