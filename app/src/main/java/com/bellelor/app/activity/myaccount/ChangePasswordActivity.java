/*
 * Runs the change-password screen: it reads the old, new and confirm fields, checks them in a
 * fixed order, and reports only the first failure on the field that caused it. Submission starts
 * from the keyboard's Done action on the confirm field or from the action bar's "确定" item. Both
 * paths go through changePassword, which calls modifyUserPassword only when every check passes.
 * That method shows mDialog and runs a web-service task whose callbacks close the same dialog. On
 * success it updates the stored password when "remember" is set, then finishes.
 */
package com.bellelor.app.activity.myaccount;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.ServiceRequestResult;
import com.bellelor.lib.util.AppConstant;
import com.bellelor.lib.util.EncryptData;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.webservices.WebException;
import com.bellelor.lib.webservices.WebServiceAsyncTask;

import java.io.IOException;

/**
 * 修改账户密码
 */
public class ChangePasswordActivity extends BaseActivity implements OnEditorActionListener {

    /**
     * Set only in modifyUserPassword, so every submission replaces it with a new dialog, and
     * dismissed by whichever task callback runs, result or error.
     */
    ProgressDialog mDialog = null;

    private EditText mOldPswEditText;
    private EditText mNewPswEditText;
    private EditText mComfirmPswEditText;

    /**
     * Assigned only in modifyLocalAccount, after a successful change; it holds nothing before
     * that.
     */
    private SharedPreferences customerInfoSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changeaccountpsw);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The EditText fields are bound only when checkLogin returns true, and every validation
        // and submit method reads them, so they depend on this branch having run.
        if (BaseActivity.checkLogin(this, ChangePasswordActivity.class)) {
            initChangeAccountPswView();

            //------for tracking states----
            OMUtil.trackState(getString(R.string.om_state_my_account_change_password),
                    getString(R.string.om_page_type_account_management),
                    getString(R.string.om_page_type_account_management),
                    getString(R.string.om_state_my_account),
                    getString(R.string.om_state_my_account), null);
        }
    }

    private void initChangeAccountPswView() {
        mOldPswEditText = (EditText) findViewById(R.id.changeaccountpsw_old);
        mNewPswEditText = (EditText) findViewById(R.id.changeaccountpsw_new);
        mComfirmPswEditText = (EditText) findViewById(R.id.changeaccountpsw_confirm);
        // Only the confirm field gets the listener, so pressing Done on the old or new field does
        // not submit.
        mComfirmPswEditText.setOnEditorActionListener(this);
    }

    /**
     * The value is trimmed first, so a field holding only spaces counts as empty.
     */
    private boolean isOldPasswordValid() {
        String oldPassword = mOldPswEditText.getText().toString().trim();
        return oldPassword != null && !StringUtil.isEmpty(oldPassword);
    }

    private boolean isNewPasswordNull() {
        String newPassword = mNewPswEditText.getText().toString().trim();
        return newPassword == null || StringUtil.isEmpty(newPassword);
    }

    private boolean isNewPasswordLengthValid() {
        String newPassword = mNewPswEditText.getText().toString().trim();
        // Bounds are inclusive and apply after trimming: "  abcdefgh  " trims to 8 characters and
        // passes, while 17 characters fail.
        return newPassword != null && newPassword.length() >= 8 && newPassword.length() <= 16;
    }

    private boolean isConfirmPasswordNull() {
        String confirmPassword = mComfirmPswEditText.getText().toString().trim();
        return confirmPassword == null || StringUtil.isEmpty(confirmPassword);
    }

    private boolean isConfirmPasswordLenghValid() {
        String confirmPassword = mComfirmPswEditText.getText().toString().trim();
        return confirmPassword != null && confirmPassword.length() >= 8 && confirmPassword.length() <= 16;
    }

    private boolean isNewPasswordEqualsConfirmPassword() {
        String newPassword = mNewPswEditText.getText().toString().trim();
        String confirmPassword = mComfirmPswEditText.getText().toString().trim();
        // Both sides are trimmed before comparing, so "abcdefgh " and "abcdefgh" count as equal.
        return newPassword != null && confirmPassword != null && newPassword.equals(confirmPassword);
    }

    private void modifyUserPassword() {
        mDialog = DialogUtil.getProgressDialog(this, "正在载入...");
        mDialog.show();

        // Captured as trimmed finals at submit time, so the task sends exactly the values that
        // passed validation, even if the fields change while it runs.
        final String oldPass = mOldPswEditText.getText().toString().trim();
        final String newPass = mNewPswEditText.getText().toString().trim();
        WebServiceAsyncTask<ServiceRequestResult> task = new WebServiceAsyncTask<ServiceRequestResult>(this) {

            @Override
            protected ServiceRequestResult callService() throws IOException, JsonParseException, WebException {
                // The customer id is read when the task runs, from the currently logged-in
                // account.
                String customerID = CustomerAccountManager.getInstance().getCustomer().getId();
                ServiceRequestResult result = null;
                // A ServiceException is only printed and leaves result null; runWithResult then
                // closes the dialog, shows a failure message and keeps the screen open.
                try {
                    result = new MyAccountService().changePassword(customerID, oldPass, newPass);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void runWithResult(ServiceRequestResult result) throws Exception {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // Only a code equal to AppConstant.SERVICE_REQUEST_SUCCESS counts as success; any
                // other non-null result shows the server's description and leaves the fields
                // untouched for another try.
                if (result != null && result.getCode().equals(AppConstant.SERVICE_REQUEST_SUCCESS)) {
                    NeweggToast.show(ChangePasswordActivity.this, "密码修改成功");
                    // Runs before finish, while the new-password field still holds the value that
                    // was sent.
                    ChangePasswordActivity.this.modifyLocalAccount();
                    finish();
                } else if (result != null) {
                    NeweggToast.show(ChangePasswordActivity.this, result.getDescription());
                } else {
                    NeweggToast.show(ChangePasswordActivity.this, "密码修改失败");
                }
            }

            @Override
            public void onError(String errorMsg) {
                NeweggToast.show(ChangePasswordActivity.this, errorMsg);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        };
        execute(task);
    }

    private void modifyLocalAccount() {
        // Re-reads the field instead of taking the submitted value; both go through the same trim,
        // so they match unless the field was edited during the request.
        String newPSW = mNewPswEditText.getText().toString().trim();
        customerInfoSharedPreferences = ChangePasswordActivity.this.getSharedPreferences("CustomerInfo",
                Context.MODE_PRIVATE);
        String encryptingCode = "";
        try {
            encryptingCode = EncryptData.encrypt(newPSW);
        } catch (Exception e) {
        }
        // The saved password is rewritten only when the "CustomerInfo" preferences have isRemember
        // set, so a stored remembered login keeps matching the new password.
        Boolean isRemember = customerInfoSharedPreferences.getBoolean("isRemember", false);
        if (isRemember) {
            customerInfoSharedPreferences.edit().putString("Password", encryptingCode).commit();
        }
    }

    /**
     * Checks run in order: old, new empty, new length, confirm empty, confirm length, match. Only
     * the first failure is shown. Empty fields are cleared to drop stray spaces, while length and
     * mismatch errors keep the text so it can be edited. For example, new "abc" passes the empty
     * check, fails the 8–16 check, and shows the length error on the new field.
     */
    private void changePassword() {
        //verify old password
        if (!isOldPasswordValid()) {
            mOldPswEditText.setError("请输入旧密码");
            mOldPswEditText.setText(null);
            mOldPswEditText.requestFocus();
        } else // verify new password isnull
        if (isNewPasswordNull()) {
            mNewPswEditText.setError("新密码不能为空");
            mNewPswEditText.setText(null);
            mNewPswEditText.requestFocus();
        } else // verify new password length is valid
        if (!isNewPasswordLengthValid()) {
            mNewPswEditText.setError("请输入8到16位的新密码");
            mNewPswEditText.requestFocus();
        } else // verify confirm password is null
        if (isConfirmPasswordNull()) {
            mComfirmPswEditText.setError("确认密码不能为空");
            mComfirmPswEditText.setText(null);
            mComfirmPswEditText.requestFocus();
        } else // verify confirm password length is valid
        if (!isConfirmPasswordLenghValid()) {
            mComfirmPswEditText.setError("请输入8到16位的确认密码");
            mComfirmPswEditText.requestFocus();
        } else // verify new password is equal confirm password
        if (!isNewPasswordEqualsConfirmPassword()) {
            // Reached only when both values are already 8–16 characters, so the last error
            // possible is a plain mismatch.
            mComfirmPswEditText.setError("新密码和确认密码必须一致");
            mComfirmPswEditText.requestFocus();
        } else
        //start to change password
        {
            modifyUserPassword();
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            changePassword();
        }
        // Returns true for every action id, so the field consumes all editor actions, not only
        // Done.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single text item with the done icon, placed in the action bar when there is room;
        // tapping it runs the same validation as the keyboard Done action.
        menu.add("确定").setIcon(R.drawable.done)
                .setOnMenuItemClickListener(new OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        changePassword();
                        return false;
                    }
                }).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // The action bar's up arrow simply closes the screen; the method returns false for
            // every item.
            finish();
            break;
        }

        return false;
    }
}
