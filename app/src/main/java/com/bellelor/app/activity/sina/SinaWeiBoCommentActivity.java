/*
 * Lets a signed-in user write a comment on a Sina Weibo post. onCreate reads the user name and
 * access token from the "CustomerInfo" preferences, wires a remaining-character counter to the
 * edit text and builds a Handler. The action-bar item trims the text, locks the input, shows a
 * progress dialog and calls Weibo.commentSend with the post id from the intent extras, passing
 * this activity as the RequestListener. The listener callbacks each post a message code to
 * mHandler, which dismisses the dialog, shows a toast, and then either finishes or unlocks the
 * input for another try.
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
import com.bellelor.lib.util.StringUtil;

import java.io.IOException;

public class SinaWeiBoCommentActivity extends BaseActivity implements View.OnClickListener, AsyncWeiboRunner.RequestListener{

	private EditText mContentEditText;
	/**
	 * Acts both as the counter display and as a tap target that offers to clear the text.
	 */
	private Button mContentCount;
	
	/**
	 * May be null if no token was stored; it is passed unchanged to commentSend.
	 */
	private String mSinaWeiBoAccessToken;

	private ProgressDialog mDialog;
	/**
	 * Created in onCreate on the main thread, so messages sent from the request callbacks are
	 * handled there.
	 */
	private Handler mHandler;
	
	/**
	 * Codes: 1 for success, 2 for a service error with optional text in obj, 3 for an I/O failure.
	 */
	private static final int MSG_CREATE_COMMENT_SUCCESS = 1;
	private static final int MSG_CREATE_COMMENT_FALSE = 2;
	private static final int MSG_TANSPOND_IOEXCEPTION = 3;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sina_weibo_create_comment);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setTitle(R.string.sina_weibo_create_comment);

		mDialog = new ProgressDialog(this);
		mDialog.setTitle(R.string.sina_weibo_dialog_title);
		mDialog.setMessage("正在发送评论。。。");
		
		SharedPreferences customerInfoSharedPreferences = getSharedPreferences("CustomerInfo",MODE_PRIVATE);
		String userSinaWeiBoName = customerInfoSharedPreferences.getString("user_sina_name",null);
		mSinaWeiBoAccessToken = customerInfoSharedPreferences.getString("access_token",null);
		TextView sinaWeiBoUserName = (TextView)findViewById(R.id.zsina_title_comment2);
		sinaWeiBoUserName.setText(userSinaWeiBoName);
		mContentEditText = (EditText)findViewById(R.id.tsina_comment_content);
		mContentCount = (Button)findViewById(R.id.tsina_comment_content_count);
		mContentCount.setOnClickListener(this);
		
		mContentEditText.addTextChangedListener(new TextWatcher() {

			// Example: with 12 characters typed, the counter shows 140 - 12 = 128.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// remaining characters out of the 140 allowed
				mContentCount.setText(""+(140-mContentEditText.getText().length()));
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

			public void afterTextChanged(Editable editable) {}
		});
		
		mHandler = new Handler() {
			
			public void handleMessage(Message msg) {
				// The dialog is dismissed before branching, so every message code removes it.
				if(mDialog != null && SinaWeiBoCommentActivity.this != null)
					mDialog.dismiss();
				if(msg.what == MSG_CREATE_COMMENT_SUCCESS){
					NeweggToast.show(SinaWeiBoCommentActivity.this,getString(R.string.sina_weibo_toast_message_comment_success));
					finish();
				}else if(msg.what == MSG_CREATE_COMMENT_FALSE){
					// obj holds the text from getCommentWeiBoExceptionMessage; when it is null,
					// the generic failure string is used.
					if(msg.obj != null)
						NeweggToast.show(SinaWeiBoCommentActivity.this,(String)msg.obj);
					else
						NeweggToast.show(SinaWeiBoCommentActivity.this,getString(R.string.sina_weibo_toast_message_comment_false));
					// Rebuilding the menu runs onPrepareOptionsMenu, which re-enables the send
					// item that was disabled on send. Unlocking the edit text lets the user retry.
					invalidateOptionsMenu();
					mContentEditText.setEnabled(true);
				}else if(msg.what == MSG_TANSPOND_IOEXCEPTION){
					NeweggToast.show(SinaWeiBoCommentActivity.this,getString(R.string.sina_weibo_ioexception));
					invalidateOptionsMenu();
					mContentEditText.setEnabled(true);
				}
			}
		};
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tsina_comment_content_count:
			// Clearing is offered only when there is text; confirming empties the field, and the
			// watcher then resets the counter to 140.
			if(mContentEditText.getText().length() > 0){
				DialogUtil.getConfirmAlertDialog(this, getString(R.string.sina_weibo_dialog_title), getString(R.string.sina_weibo_dialog_message), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface,int paramInt) {
						mContentEditText.setText("");
					}
				}).show();
			}
			break;
		}
	}
	
	private void commentSend(String content){

		// The post id is read at send time and needs non-null extras.
		String sinaWeiBoInfoId = getIntent().getExtras().getString("sina_weibo_info_id");
		Weibo.getInstance().commentSend(SinaWeiBoCommentActivity.this, content, sinaWeiBoInfoId, mSinaWeiBoAccessToken, SinaWeiBoCommentActivity.this);
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item is added without an id, so onOptionsItemSelected recognizes it by its title.
		menu.add(R.string.sina_weibo_list_actionmode_comment)
		.setIcon(R.drawable.done)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS| MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		// Enables item 0 on every menu rebuild, undoing the setEnabled(false) done when sending.
		menu.getItem(0).setEnabled(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
		}else{
			String itemTitleString = item.getTitle().toString();

			if (itemTitleString.equals(getString(R.string.sina_weibo_list_actionmode_comment))){
				// The text is trimmed, so whitespace-only input counts as empty and shows a prompt
				// toast instead of sending.
				String content = mContentEditText.getText().toString().trim();
				if(StringUtil.isEmpty(content)){
					NeweggToast.show(this,getString(R.string.tsina_comment_content));
				}else{
					// The item and the edit text are disabled and the dialog is shown before the
					// request, so the comment can't be sent again while it is pending.
					item.setEnabled(false);
					mContentEditText.setEnabled(false);
					mDialog.show();
					commentSend(content);
				}
			}
		}
		return true;
	}

	
	/**
	 * The response body is ignored; any completion counts as success.
	 */
	public void onComplete(String response) {
		Message msg = new Message();
		msg.what = MSG_CREATE_COMMENT_SUCCESS;
		mHandler.sendMessage(msg);
	}

	public void onIOException(IOException e) {
		Message msg = new Message();
		msg.what = MSG_TANSPOND_IOEXCEPTION;
		mHandler.sendMessage(msg);
	}

	public void onError(WeiboException e) {
		Message msg = new Message();
		msg.what = MSG_CREATE_COMMENT_FALSE;
		// The error's status code is mapped to a message text, which the handler shows as a toast.
		msg.obj = Weibo.getInstance().getCommentWeiBoExceptionMessage(e.getStatusCode());
		mHandler.sendMessage(msg);
	}
}
