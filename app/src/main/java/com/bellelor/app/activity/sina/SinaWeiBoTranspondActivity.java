/*
 * Screen that reposts a Sina Weibo post, with optional text and an option to also comment on it.
 * onCreate reads the display name and access token from the "CustomerInfo" preferences, wires a
 * live counter of characters left, and builds mHandler. Tapping the action-bar item locks the
 * input, shows mDialog and calls Weibo.transpondSend with this activity as the listener. The three
 * result callbacks only post a message code to mHandler. mHandler dismisses the dialog and then
 * either finishes on success or shows a toast and unlocks the input.
 */
package com.bellelor.app.activity.sina;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.lib.sina.AsyncWeiboRunner;
import com.bellelor.lib.sina.Weibo;
import com.bellelor.lib.sina.WeiboException;

import java.io.IOException;

@SuppressLint("NewApi")
public class SinaWeiBoTranspondActivity extends BaseActivity implements
		View.OnClickListener, AsyncWeiboRunner.RequestListener {

	/**
	 * Built in onCreate on the main thread, so handleMessage updates the views on that thread
	 * whichever thread the Weibo callbacks arrive on.
	 */
	private Handler mHandler;

	/**
	 * Message codes, one per result callback; each selects one branch of handleMessage.
	 */
	private static final int MSG_TANSPOND_SUCCESS = 1;
	private static final int MSG_TANSPOND_FALSE = 2;
	private static final int MSG_TANSPOND_IOEXCEPTION = 3;

	/** 微博内容编辑框 */
	private EditText mContentEditText;

	/** 微博内容字数 */
	private Button mContentCount;

	/** 同时评论该微博 */
	private CheckBox mTranspondCheckBox;

	/** 微博转发类型 */
	private String mSinaWeiBoTranspondType = "0";

	/** 微博访问令牌 */
	private String mSinaWeiBoAccessToken;

	/**
	 * Shown when a repost starts and dismissed by mHandler before any result is handled.
	 */
	private ProgressDialog mDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sina_weibo_transpond);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setTitle(R.string.sina_weibo_transpond_title);

		mDialog = new ProgressDialog(this);
		mDialog.setTitle("提示");
		mDialog.setMessage("正在转发。。。");

		// If a key is missing, getString returns null: the name view then shows nothing and a null
		// token is passed to transpondSend.
		SharedPreferences customerInfoSharedPreferences = getSharedPreferences(
				"CustomerInfo", MODE_PRIVATE);

		String user_Sina_Name = customerInfoSharedPreferences.getString(
				"user_sina_name", null);

		mSinaWeiBoAccessToken = customerInfoSharedPreferences.getString(
				"access_token", null);

		TextView sinaNameTextView = (TextView) findViewById(R.id.zsina_title_transpond2);

		sinaNameTextView.setText(user_Sina_Name);

		mContentEditText = (EditText) findViewById(R.id.tsina_transpond_content);
		mContentCount = (Button) findViewById(R.id.tsina_transpond_content_count);

		// The counter uses the whole field's length, not the changed span, and pads with spaces.
		// For example, 30 characters gives "110    ", and 150 characters gives "-10    ".
		mContentEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				mContentCount
						.setText(140
								- mContentEditText.getText().length()
								+ "    ");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The counter button also serves as the clear button; onClick handles it.
		mContentCount.setOnClickListener(this);
		mTranspondCheckBox = (CheckBox) findViewById(R.id.tsina_transpond_checkbox);

		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (mDialog != null && SinaWeiBoTranspondActivity.this != null) {
					mDialog.dismiss();
				}
				// Only success closes the screen; both failure branches keep it open for a retry.
				if (msg.what == MSG_TANSPOND_SUCCESS) {
					NeweggToast
							.show(SinaWeiBoTranspondActivity.this,
									getString(R.string.sina_weibo_toast_message_transpond_success));
					finish();

				} else if (msg.what == MSG_TANSPOND_FALSE) {

					// msg.obj holds the WeiboException message from onError; when it is null, the
					// generic failure string is shown instead.
					if (msg.obj != null) {
						NeweggToast.show(SinaWeiBoTranspondActivity.this,
								(String) msg.obj);
					} else {
						NeweggToast
								.show(SinaWeiBoTranspondActivity.this,
										getString(R.string.sina_weibo_toast_message_transpond_false));
					}
					// Rebuilds the menu, so onPrepareOptionsMenu re-enables the repost item that
					// onOptionsItemSelected disabled.
					invalidateOptionsMenu();
					mContentEditText.setEnabled(true);

				} else if (msg.what == MSG_TANSPOND_IOEXCEPTION) {
					NeweggToast.show(SinaWeiBoTranspondActivity.this,
							getString(R.string.sina_weibo_ioexception));
					invalidateOptionsMenu();
					mContentEditText.setEnabled(true);

				}

			}
		};
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// With an empty field nothing happens; otherwise the text is cleared only after the user
		// confirms the dialog.
		case R.id.tsina_transpond_content_count:

			// 清除编辑框中的内容
			if (mContentEditText.getText().length() > 0) {
				DialogUtil.getConfirmAlertDialog(
						this,
						getResources().getString(
								R.string.sina_weibo_dialog_title),
						getResources().getString(
								R.string.sina_weibo_dialog_message),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mContentEditText.setText("");
							}
						}).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 转发发送
	 * 
	 * @param check_content
	 */
	private void transpondSend(String check_content) {

		String is_com;

		// Checked sends type "3" and unchecked sends "0"; the value is kept in
		// mSinaWeiBoTranspondType and passed as the repost type.
		if (mTranspondCheckBox.isChecked()) {
			is_com = "3";
		} else {
			is_com = "0";
		}

		mSinaWeiBoTranspondType = is_com;

		// Requires the launching intent to carry extras holding the id of the post to repost;
		// without extras this call throws.
		String status = getIntent().getExtras().getString(
				"sina_weibo_info_id");

		// The result comes back through onComplete, onIOException or onError on this activity.
		Weibo.getInstance().transpondSend(this, check_content,
				mSinaWeiBoAccessToken, status, mSinaWeiBoTranspondType, this);
	}

	/**
	 * 转发成功
	 */
	@Override
	public void onComplete(String response) {
		// The response body is ignored; only the success code is posted.
		Message msg = new Message();
		msg.what = MSG_TANSPOND_SUCCESS;
		mHandler.sendMessage(msg);
	}

	/**
	 * 网络异常
	 */
	@Override
	public void onIOException(IOException e) {

		Message msg = new Message();
		msg.what = MSG_TANSPOND_IOEXCEPTION;
		mHandler.sendMessage(msg);

	}

	/**
	 * 转发失败
	 */
	@Override
	public void onError(WeiboException e) {

		Message msg = new Message();
		msg.what = MSG_TANSPOND_FALSE;
		// The exception text travels as msg.obj so the handler can show the server's reason.
		msg.obj = e.getMessage();
		mHandler.sendMessage(msg);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only one item is added, and it has no explicit id, so onPrepareOptionsMenu reaches it by
		// index 0 and onOptionsItemSelected matches it by title.
		menu.add(R.string.sina_weibo_list_actionmode_transpond)
				.setIcon(R.drawable.done)
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_ALWAYS
								| MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Re-enabled each time the menu is prepared, which undoes the disable from a failed
		// attempt.
		menu.getItem(0).setEnabled(true);
		return true;
	}

	/**
	 * Callback that handles item select
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			finish();
		} else {
			// The repost item is recognised by comparing its title with the same string resource
			// used in onCreateOptionsMenu.
			String itemTitleString = item.getTitle().toString();

			// 转发微博
			if (itemTitleString
					.equals(getString(R.string.sina_weibo_list_actionmode_transpond))) {
				// The text is trimmed, and an empty text is still sent as a plain repost.
				String checkedContent = mContentEditText.getText().toString()
						.trim();

				// The item and the field stay locked until a failure message unlocks them; on
				// success the activity finishes instead.
				item.setEnabled(false);
				mContentEditText.setEnabled(false);
				mDialog.show();
				transpondSend(checkedContent);
			}
		}
		return true;
	}
}
