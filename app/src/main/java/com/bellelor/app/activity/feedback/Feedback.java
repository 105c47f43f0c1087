/*
 * Collects a feedback message and an optional contact email, validates them and posts them to the
 * server from an action-bar send item. onCreate prefills the email from the app's stored login
 * email, shows the voice icon only when a speech recognizer can handle the intent, and fires a
 * page tag. Sending runs sendFeedBack to validate, then getSendContent to build a URL-encoded
 * FeedBackInfo with device details, then requestService to post it. While the post is in flight, a
 * progress dialog held in mDialog is shown and later dismissed by the task's callbacks.
 */
package com.bellelor.app.activity.feedback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.app.activity.home.Main;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.AppConstant;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.webservices.WebException;
import com.bellelor.lib.webservices.WebServiceAsyncTask;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.myaccount.FeedBackInfo;
import com.bellelor.lib.webservice.CommonService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 意见反馈 Activity
 */
public class Feedback extends BaseActivity implements View.OnClickListener {

	/**
	 * Separator used between device-info lines and after the anonymous notice; it carries an HTML
	 * line break followed by CRLF.
	 */
	private final static String NEW_LINE = "<br/>\r\n";

	private EditText mEmailEditText;
	private EditText mFeedBackContentEditText;
	private ImageView mVoiceFeedBackImageView;
	/**
	 * Created anew on every send in requestService and dismissed by either the result or the error
	 * callback.
	 */
	private ProgressDialog mDialog;
	/**
	 * When checked, both email checks are skipped and the content is prefixed with the anonymous
	 * notice.
	 */
	private CheckBox mAnonymousSendCheckBox;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mEmailEditText = (EditText) findViewById(R.id.feedback_emailaddress);
		
		// Only a non-null, non-empty stored email is copied in; otherwise the field keeps its
		// layout default.
		String loginName = NeweggApp.instace().getEmail();
		if (loginName != null && !loginName.equals("")) {
			mEmailEditText.setText(loginName);
		}

		mFeedBackContentEditText = (EditText) findViewById(R.id.feedback_content);
		mVoiceFeedBackImageView = (ImageView) findViewById(R.id.feedback_voice);
		// The icon is shown and wired to onClick only when some activity resolves the
		// speech-recognition intent, so devices without a recognizer never see it.
		Intent voiceInputIntent = new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		if (NeweggApp.isIntentAvailable(voiceInputIntent)) {
			mVoiceFeedBackImageView.setVisibility(View.VISIBLE);
			mVoiceFeedBackImageView.setOnClickListener(this);
		} else {
			mVoiceFeedBackImageView.setVisibility(View.GONE);
		}
		mAnonymousSendCheckBox = (CheckBox) findViewById(R.id.feedback_anonymous);
		sendTechnicalPropertiesTag();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item is added without an id, so onOptionsItemSelected recognises it by this title;
		// the two literals must stay identical.
		menu.add("发送").setIcon(R.drawable.ic_menu_send).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up navigation simply finishes this activity rather than starting a parent.
		if(item.getItemId() == android.R.id.home){
			finish();
		}else if("发送".equals(item.getTitle())){
			sendFeedBack();
		}
		return super.onOptionsItemSelected(item);
	}

	private void sendTechnicalPropertiesTag() {
		// Reports a page view with these page and category IDs; it runs once per onCreate, so a
		// recreated activity sends it again.
		TechnicalPropertiesTag mTag = new TechnicalPropertiesTag(
				"Http");
		mTag.setPageID("ADFeedback");
		mTag.setCategoryID("Android10");
		mTag.sendTagRequest();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	private void sendFeedBack() {
		// Validation stops at the first failure, marking that field with an error and focusing it,
		// so nothing is sent: unless anonymous, the email must be non-empty and then pass the
		// format check, and the content must be non-empty.
		String emailAddress = mEmailEditText.getText().toString().trim();
		
		boolean isAnonymousSend = mAnonymousSendCheckBox.isChecked();
		// An anonymous send skips both email checks, but whatever was typed in the email field is
		// still included by getSendContent.
		if (!isAnonymousSend) {
			if (StringUtil.isEmpty(emailAddress)) {
				mEmailEditText.setError(getString(R.string.feedback_emailaddress));
				mEmailEditText.requestFocus();
				return;
			}
			if (!StringUtil.isEMail(emailAddress))
			{
				mEmailEditText.setError(getString(R.string.feedback_emailinvaild));
				mEmailEditText.requestFocus();
				return;
			}
		}
		
		String feedbackContent = mFeedBackContentEditText.getText().toString().trim();
		if(StringUtil.isEmpty(feedbackContent)) {
			mFeedBackContentEditText.requestFocus();
			mFeedBackContentEditText.setError(getString(R.string.feedback_nofeedback));
		}
		else {
			// Reached only with non-empty content; the whole payload is turned into one string by
			// FeedBackInfo.toString before posting.
			String feedBackInfo = getSendContent();
			requestService(feedBackInfo);
		}

	}

	private String getSendContent() {
		// A missing customer and an empty name both yield "", so the name field is never set from
		// null.
		CustomerInfo customer = CustomerAccountManager.getInstance().getCustomer();
		String customerName = null;
		if(customer != null) {
			customerName = customer.getName();
		}
		if(customerName == null || StringUtil.isEmpty(customerName)) {
			customerName = "";
		}
		FeedBackInfo feedBackInfo = new FeedBackInfo();
		try {
			// Every field is URL-encoded before it is stored, so the server receives encoded
			// values.
			feedBackInfo.setCustomerName(StringUtil.encodeURL(customerName));
			feedBackInfo.setEmail(StringUtil.encodeURL(mEmailEditText.getText().toString().trim()));
			feedBackInfo.setFrom(StringUtil.encodeURL("android"));
			
			StringBuilder deviceInfoBuilder = new StringBuilder();
			// If the package lookup fails, only the AppVersion text is lost; the separator after
			// it is still appended, giving e.g. "<br/>\r\nSystem:Android OS ..." at the start.
			try {
				deviceInfoBuilder.append("AppVersion:" + this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			deviceInfoBuilder.append(NEW_LINE);
			deviceInfoBuilder.append("System:Android OS " + Build.VERSION.RELEASE);
			deviceInfoBuilder.append(NEW_LINE);
			deviceInfoBuilder.append("Device Model:" + getDevice());
			deviceInfoBuilder.append(NEW_LINE);
			deviceInfoBuilder.append("Resolution:" + getResolution());
			deviceInfoBuilder.append(NEW_LINE);
			deviceInfoBuilder.append("Density:" + getDensity());
			deviceInfoBuilder.append(NEW_LINE);
			// The whole device block, separators included, is encoded as a single string.
			feedBackInfo.setDeviceInfo(StringUtil.encodeURL(deviceInfoBuilder.toString()));
			
			StringBuilder contentBuilder = new StringBuilder();
			if(mAnonymousSendCheckBox.isChecked())
			{
				// The notice with its separator and the message body are encoded separately and
				// the encoded pieces are concatenated, so the content is the encoded notice
				// followed by the encoded message.
				contentBuilder.append(StringUtil.encodeURL("(匿名发送,请勿回复)" + NEW_LINE));
			}
			contentBuilder.append(StringUtil.encodeURL(mFeedBackContentEditText.getText().toString().trim()));
			feedBackInfo.setContent(contentBuilder.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return feedBackInfo.toString();
	}

	private String getDevice() {
		String devicesString = Build.MODEL; // 手机型号
		// A model of exactly "sdk" is replaced by a readable label; any other model string passes
		// through unchanged.
		if (devicesString.equals("sdk")) {
			devicesString = "Android Simulator";
		}
		return devicesString;
	}

	private String getResolution() {
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the default display's current metrics; a 480 by 800 pixel screen gives "480 *
		// 800".
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		StringBuilder resolutionString = new StringBuilder();
		resolutionString.append(dm.widthPixels);
		resolutionString.append(" * ");
		resolutionString.append(dm.heightPixels);
		return resolutionString.toString();
	}

	private String getDensity() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Formats the scale factor with two decimals, so 1.5 becomes "1.50" and 2 becomes "2.00".
		String densityString = String.format("%1.2f", dm.density);
		return densityString;
	}

	/**
	 * 将用户要发送的反馈信息传到服务端。
	 * 
	 * @param feedBackInfo
	 *            用户要发送的反馈信息。
	 */
	private void requestService(final String feedBackInfo) {
		// The dialog is shown before the task starts and is dismissed in both runWithResult and
		// onError.
		mDialog = DialogUtil.getProgressDialog(this, "正在发送...");
		mDialog.show();
		new WebServiceAsyncTask<CommonResultInfo>(this) {
			@Override
			protected CommonResultInfo callService() throws IOException,
					JsonParseException, WebException {
				CommonResultInfo commonResultInfo = null;
				// A ServiceException is only logged and becomes a null result, which runWithResult
				// reports as a network error rather than reaching onError.
				try {
					CommonService commonService = new CommonService();
					commonResultInfo = commonService.sendFeedback(feedBackInfo);
				} catch (ServiceException e) {
					e.printStackTrace();
				}
				return commonResultInfo;
			}

			@Override
			protected void runWithResult(CommonResultInfo result) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
				// Only a non-null result with status 1 counts as success, which toasts and moves
				// on to Main via IntentUtil; any other result shows the generic web I/O error.
				if (result != null && result.getStatus() == AppConstant.STATUS_SUCCESS) {
					NeweggToast.show(Feedback.this, getString(R.string.feedback_sendsuccess));
					IntentUtil.deliverToNextActivity(Feedback.this, Main.class);
				} else {
					NeweggToast.show(Feedback.this,
							getString(R.string.web_io_error_message));
				}
			}

			@Override
			public void onError(String errorMsg) {
				// Shows the message supplied by the task, then closes the dialog.
				NeweggToast.show(Feedback.this, errorMsg);
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		}.execute();
	}

}
