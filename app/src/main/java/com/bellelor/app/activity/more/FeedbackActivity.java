/*
 * Collects a feedback message and an optional reply email, checks them, and packs them with app
 * and device details into a URL-encoded FeedBackInfo string. It then posts that string through
 * CommonService in a background task. onCreate wires the fields and pre-fills the email from the
 * logged-in customer. The send menu item calls sendFeedBack, which checks the input before calling
 * getSendContent and then requestService. requestService keeps its progress dialog in mDialog so
 * the task's result and error callbacks can dismiss it, and only a result status of 1 counts as
 * success.
 */
package com.bellelor.app.activity.more;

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
import com.bellelor.app.activity.home.HomeActivity;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.AppConstant;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.myaccount.FeedBackInfo;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.CommonService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.webservices.WebException;
import com.bellelor.lib.webservices.WebServiceAsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class FeedbackActivity extends BaseActivity {
    /**
     * 邮箱地址
     */
    private EditText mEmailEditText;
    /**
     * 意见反馈内容
     */
    private EditText mFeedBackContentEditText;
    /**
     * 匿名发送
     */
    private CheckBox mAnonymousSendCheckBox;
    /**
     * 显示等待框
     */
    private ProgressDialog mDialog;
    /**
     * 换行符
     */
    private final String NEW_LINE = "<br/>\r\n";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);

        mEmailEditText = (EditText) findViewById(R.id.feedback_emailaddress);
        mFeedBackContentEditText = (EditText) findViewById(R.id.feedback_content);

        // When a customer is logged in, the email box is filled with their account email and focus
        // goes straight to the content box; otherwise focus goes to the email box so an address is
        // entered first.
        CustomerInfo customer = CustomerAccountManager.getInstance().getCustomer();
        if (customer != null) {
            String loginName = CustomerAccountManager.getInstance().getCustomer().getEmail();
            mEmailEditText.setText(loginName);
            mFeedBackContentEditText.requestFocus();
        } else {
            mEmailEditText.requestFocus();
        }

        // 语音反馈的icon显示
        ImageView voiceFeedBackImageView = (ImageView) findViewById(R.id.feedback_voice);
        // The voice icon shows only when NeweggApp.isIntentAvailable reports that something can
        // handle the speech-recognition intent; otherwise it is removed from the layout with GONE
        // rather than just hidden.
        Intent voiceInputIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        if (NeweggApp.isIntentAvailable(voiceInputIntent)) {
            voiceFeedBackImageView.setVisibility(View.VISIBLE);
        } else {
            voiceFeedBackImageView.setVisibility(View.GONE);
        }

        mAnonymousSendCheckBox = (CheckBox) findViewById(R.id.feedback_anonymous);

        // Records an analytics page view for the feedback screen, passing empty strings and null
        // for the remaining trackState arguments.
        OMUtil.trackState(getString(R.string.om_state_feedback),
                getString(R.string.om_page_type_other), getString(R.string.om_page_type_other),
                "", "", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.feedback_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Only the send item is acted on here, but every selection, handled or not, is still
        // passed on to the superclass.
        case R.id.feebback_send:
            sendFeedBack();
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the form and starts the upload only when every check passes. The email is checked
     * only when anonymous sending is off: an empty or malformed address sets an error on the email
     * box and returns. The trimmed content must be non-empty, or its error is shown and nothing is
     * sent. For example, an anonymous send with a blank email box and the content "hi" goes
     * straight to requestService.
     */
    private void sendFeedBack() {
        String emailAddress = mEmailEditText.getText().toString().trim();
        boolean isAnonymousSend = mAnonymousSendCheckBox.isChecked();
        if (!isAnonymousSend) {
            if (StringUtil.isEmpty(emailAddress)) {
                mEmailEditText.setError(getString(R.string.feedback_emailaddress));
                mEmailEditText.requestFocus();
                return;
            }
            if (!StringUtil.isEMail(emailAddress)) {
                mEmailEditText.setError(getString(R.string.feedback_emailinvaild));
                mEmailEditText.requestFocus();
                return;
            }

        }

        String feedbackContent = mFeedBackContentEditText.getText().toString().trim();
        if (StringUtil.isEmpty(feedbackContent)) {
            mFeedBackContentEditText.requestFocus();
            mFeedBackContentEditText.setError(getString(R.string.feedback_nofeedback));
        } else {
            requestService(getSendContent());
        }
    }

    /**
     * Builds the request body by URL-encoding each FeedBackInfo field separately and returning the
     * object's toString. A missing customer or an empty name becomes an empty string before
     * encoding. If encoding throws, the fields set before the throw keep their values and the
     * partly filled object is still returned.
     */
    private String getSendContent() {
        CustomerInfo customer = CustomerAccountManager.getInstance().getCustomer();
        String customerName = null;
        if (customer != null) {
            customerName = customer.getName();
        }

        if (customerName == null || StringUtil.isEmpty(customerName)) {
            customerName = "";
        }

        FeedBackInfo feedBackInfo = new FeedBackInfo();
        try {
            feedBackInfo.setCustomerName(StringUtil.encodeURL(customerName));
            feedBackInfo.setEmail(StringUtil.encodeURL(mEmailEditText.getText().toString().trim()));
            feedBackInfo.setFrom(StringUtil.encodeURL("android"));
            StringBuilder deviceInfoBuilder = new StringBuilder();

            // If the package lookup fails, only the version text is dropped; the following break
            // and the other device lines are still appended.
            try {
                deviceInfoBuilder.append("AppVersion:"
                        + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Each device line ends with NEW_LINE, an HTML break followed by CR and LF, so the
            // lines break both in HTML and in plain text.
            deviceInfoBuilder.append(NEW_LINE);
            deviceInfoBuilder.append("System:Android OS " + Build.VERSION.RELEASE);
            deviceInfoBuilder.append(NEW_LINE);
            deviceInfoBuilder.append("Device Model:" + getDevice());
            deviceInfoBuilder.append(NEW_LINE);
            deviceInfoBuilder.append("Resolution:" + getResolution());
            deviceInfoBuilder.append(NEW_LINE);
            deviceInfoBuilder.append("Density:" + getDensity());
            deviceInfoBuilder.append(NEW_LINE);
            // The device block is encoded once, after all of it is assembled, so the line breaks
            // are encoded together with the text.
            feedBackInfo.setDeviceInfo(StringUtil.encodeURL(deviceInfoBuilder.toString()));
            StringBuilder contentBuilder = new StringBuilder();
            // For anonymous sends, a fixed notice ending in the same break is placed before the
            // content. It is encoded on its own and joined to the separately encoded user text.
            if (mAnonymousSendCheckBox.isChecked()) {
                contentBuilder.append(StringUtil
                        .encodeURL("(匿名发送,请勿回复)<br/>\r\n"));
            }
            contentBuilder.append(StringUtil.encodeURL(mFeedBackContentEditText.getText()
                    .toString().trim()));
            feedBackInfo.setContent(contentBuilder.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return feedBackInfo.toString();
    }

    /**
     * 获取设备型号
     */
    private String getDevice() {
        // The model value "sdk" is replaced with a readable emulator label; any other model string
        // is returned unchanged.
        String devicesString = android.os.Build.MODEL;
        if (devicesString.equals("sdk")) {
            devicesString = "Android Simulator";
        }
        return devicesString;
    }

    /**
     * 获取屏幕分辨率
     */
    private String getResolution() {
        // Reads the default display's current metrics, so a screen 480 pixels wide and 800 tall
        // gives "480 * 800".
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return "" + dm.widthPixels + " * " + dm.heightPixels;
    }

    /**
     * 获取屏幕密度
     */
    private String getDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Formats the density scale with two decimals, so a density of 1.5 becomes "1.50".
        return String.format("%1.2f", dm.density);
    }

    /**
     * Shows the progress dialog before starting the task, then runs sendFeedback off the UI thread
     * through the activity's execute. The parameter is final so the anonymous task can capture it.
     */
    private void requestService(final String feedBackInfo) {
        mDialog = DialogUtil.getProgressDialog(this, "正在发送...");
        mDialog.show();
        execute(new WebServiceAsyncTask<CommonResultInfo>(this) {
            @Override
            protected CommonResultInfo callService() throws IOException, JsonParseException,
                    WebException {
                CommonService commonService = new CommonService();
                // A ServiceException is caught here and leaves info null, which runWithResult
                // reports as the generic error. The other declared exceptions leave callService.
                CommonResultInfo info = null;
                try {
                    info = commonService.sendFeedback(feedBackInfo);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return info;
            }

            @Override
            protected void runWithResult(CommonResultInfo result) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // Success needs a non-null result with status 1, and it then moves the user on to
                // HomeActivity. Anything else shows the generic network error text.
                if (result != null && result.getStatus() == AppConstant.STATUS_SUCCESS) {
                    NeweggToast.show(FeedbackActivity.this,
                            getString(R.string.feedback_sendsuccess));
                    IntentUtil.deliverToNextActivity(FeedbackActivity.this, HomeActivity.class);
                } else {
                    NeweggToast.show(FeedbackActivity.this,
                            getString(R.string.web_io_error_message));
                }

            }

            @Override
            public void onError(String errorMsg) {
                // Shows the task's message first, then dismisses the dialog if one was created.
                NeweggToast.show(FeedbackActivity.this, errorMsg);
                if (mDialog != null) {
                    mDialog.dismiss();
                }

            }
        });
    }

}
