/*
 * Shows the signed-in customer's push messages in a list under a date header. onCreate builds the
 * adapter over the messages list and the header view only when checkLogin passes. Each onResume
 * calls getData, which creates a new CBContentResolver, wires it to a ContentStateObserver for the
 * loading and error views, and starts the query. onLoaded filters the results, refills the list,
 * records today's date and resumes the adapter countdown, which onPause stops and onStop removes.
 */
package com.bellelor.app.activity.myaccount;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.BizException;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.myaccount.UIMessageInfo;
import com.bellelor.lib.entity.myaccount.UIMessageResult;
import com.bellelor.lib.util.DateUtil;
import com.bellelor.lib.util.DisplayUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageBoxActivity extends BaseActivity {
	private List<UIMessageInfo> messages;
	private MessageBoxAdapter adapter;
	private ListView mListView;
	private TextView headerTextView;
	public static final String LAST_GET_MSG_DATE = "LAST_GET_MSG_DATE";
	private CBContentResolver<UIMessageResult> mResolver;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.message_box);
		// When checkLogin fails, no views or adapter are built, so adapter stays null; onPause and
		// onStop check for that.
		if (BaseActivity.checkLogin(this, MessageBoxActivity.class)) {
			findView();
			messages = new ArrayList<UIMessageInfo>();
			adapter = new MessageBoxAdapter(this, messages);
			
			headerTextView = new TextView(this);
			headerTextView.setTextColor(getResources().getColor(R.color.black));
			headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.textsize_l));
			headerTextView.setBackgroundResource(R.drawable.block_bg);
			headerTextView.setPadding(DisplayUtil.getPxByDp(this, 25),
					DisplayUtil.getPxByDp(this, 10),
					0,
					DisplayUtil.getPxByDp(this, 10));
			headerTextView.setGravity(Gravity.CENTER_VERTICAL);
			
			// The header is added as non-selectable and before setAdapter, which older platform
			// ListViews require.
			mListView.addHeaderView(headerTextView, null, false);
			mListView.setAdapter(adapter);
			UMengEventUtil.addEvent(this, R.string.event_id_message_box);
		}
	}

	private void findView() {
		mListView = (ListView) findViewById(R.id.msg_box_listview);
	}
	
	@Override
	protected void onResume() {
		// onLoaded checks isVisible(), so a result that arrives while paused shows the empty view
		// instead of filling the list.
		if (mResolver != null) {
			mResolver.setVisible(true);
		}
		// A new resolver and query are created on every resume once onCreate has built the adapter,
		// replacing the previous mResolver.
		if (adapter != null) {
			getData();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (mResolver != null) {
			mResolver.setVisible(false);
		}
		// The countdown is stopped on pause and removed on stop, and only a fresh non-empty load
		// resumes it.
		if (adapter != null) {
			adapter.stopCountDown();
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		if (adapter != null) {
			adapter.removeCountDown();
		}
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
			break;
			default:

			break;
		}

		return true;
	}

	private void getData() {
		mResolver = new CBContentResolver<UIMessageResult>() {
			@Override
			public UIMessageResult query() throws JsonParseException, IOException, ServiceException, BizException {

				MyAccountService service = new MyAccountService();

				return service.getPushInfos(CustomerAccountManager.getInstance().getCustomer().getId());
			}

			@Override
			public void onLoaded(UIMessageResult result) {

				if (result != null && result.getPushInfoList() != null && result.getPushInfoList().size() > 0) {

					if (isVisible()) {
						List<UIMessageInfo> temp = result.getPushInfoList();
						// 隐藏PushInfoType为2的消息
						if (temp != null) {

							// The removal walks by index and steps both i and size back after each
							// remove, so the item that shifts into slot i is still checked. For
							// example, types [2,2,1] drop both 2s and leave [1].
							int size = temp.size();
							for (int i = 0; i < size; i++) {
								UIMessageInfo item = temp.get(i);
								if (item != null && item.getPushInfoType() == UIMessageInfo.PUSH_INFO_TYPE_NOT_ATTEND_GAME) {
									temp.remove(item);
									i--;
									size--;
								}
							}
						}

						if (temp == null || temp.size() == 0) {
							setEmptyView();
						} else {
							// If parsing fails, date stays null and the header keeps its previous
							// text.
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

							Date date = null;
							try {
								date = format.parse(result.getPushDate());
							} catch (ParseException e) {
								e.printStackTrace();
							}

							if (date != null) {
								String dateStr = DateUtil.getChineseFormat(date);
								headerTextView.setText(dateStr);
							}

							if (temp.size() > 0) {
								// Today's date is saved in the default preferences under
								// LAST_GET_MSG_DATE each time the list is filled.
								SharedPreferences pref = PreferenceManager
										.getDefaultSharedPreferences(MessageBoxActivity.this);
								SimpleDateFormat format2 = new SimpleDateFormat(
										"yyyy-MM-dd", Locale.CHINA);
								String dateStr = format2.format(new Date(System
										.currentTimeMillis()));

								pref.edit()
										.putString(LAST_GET_MSG_DATE, dateStr)
										.commit();

								// The list is cleared and refilled in place because the adapter
								// holds this same list object.
								messages.clear();
								messages.addAll(temp);
								adapter.notifyDataSetChanged();
								adapter.resumeCountDown();
							}
							
						}
					} else {
						setEmptyView();
					}
				} else {
					setEmptyView();
				}
			}

		};
		// The observer switches the container, loading and error views according to the resolver's
		// state.
		ContentStateObserver csobs = new ContentStateObserver();
		csobs.setView(getWindow().getDecorView().findViewById(
				android.R.id.content),
				R.id.message_box_container,
				R.id.loading,
				R.id.error);
		csobs.setResolver(mResolver);
		mResolver.setVisible(true);
		mResolver.startQuery();
	}

	/**
	 * Shows only the empty view. It is used for a null or empty result, for a list left empty by
	 * the filter, and for results that arrive while the activity is not visible.
	 */
	private void setEmptyView() {
		View empty = findViewById(R.id.empty);
		View container = findViewById(R.id.message_box_container);
		View loading = findViewById(R.id.loading);
		View error = findViewById(R.id.error);
		empty.setVisibility(View.VISIBLE);
		container.setVisibility(View.GONE);
		loading.setVisibility(View.GONE);
		error.setVisibility(View.GONE);
	}
}
