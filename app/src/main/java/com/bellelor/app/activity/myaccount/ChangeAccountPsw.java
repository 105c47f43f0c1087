/*
 * Lets a logged-in customer change the account password using three fields: old, new and confirm.
 * The Done key on the confirm field or the action-bar confirm item runs changePassword. That
 * method checks the fields in a fixed order and stops at the first failure. When every check
 * passes, modifyUserPassword shows a progress dialog and sends the trimmed passwords through an
 * asynchronous web task. On a success code the screen shows a toast, updates the locally
 * remembered password and closes.
 */
package com.bellelor.app.activity.myaccount;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.AppConstant;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.lib.util.EncryptData;
import com.bellelor.lib.webservices.WebException;
import com.bellelor.lib.webservices.WebServiceAsyncTask;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.ServiceRequestResult;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;

/**
 * 修改帐户密码类
 */

/**
 * 修改完密码后
 * 还应该需要将本地保存的customer的密码也需要进行更改
 */
public class ChangeAccountPsw extends BaseActivity implements
		TextView.OnEditorActionListener {
	/**
	 * The three input fields are bound only in initChangeAccountPswView, and every check reads
	 * their trimmed text again from them.
	 */
	private EditText mNewPswEditText;
	private EditText mComfirmPswEditText;
	private EditText mOldPswEditText;
	/**
	 * Created and shown by modifyUserPassword, then dismissed by whichever task callback runs, the
	 * result or the error one.
	 */
	ProgressDialog mDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changeaccountpsw);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The fields are bound and the analytics tag is sent only when checkLogin returns true.
		if (checkLogin(this, ChangeAccountPsw.class)) {
			initChangeAccountPswView();
			sendTechnicalPropertiesTag();
		}
	}

	/*
	 * 初始化修改帐户密码界面
	 */
	private void initChangeAccountPswView() {
		mOldPswEditText = (EditText) findViewById(R.id.changeaccountpsw_old);
		mNewPswEditText = (EditText) findViewById(R.id.changeaccountpsw_new);
		mComfirmPswEditText = (EditText) findViewById(R.id.changeaccountpsw_confirm);
		// Only the confirm field listens for editor actions, so pressing Done there submits the
		// form.
		mComfirmPswEditText.setOnEditorActionListener(this);
	}

	/*
	 * 判断旧密码不为空:OldPswLengthValid
	 */
	private boolean isOldPasswordValid() {
		boolean isValid = false;
		// Trimmed first, so input made only of spaces, such as "   ", counts as empty and fails.
		String oldpassword = mOldPswEditText.getText().toString().trim();
		if (oldpassword != null) {
			if (!StringUtil.isEmpty(oldpassword)) {
				isValid = true;
			}
		}
		return isValid;
	}

	/*
	 * 判断新密码为空:newPasswordNull 返回: 是否为空的boolean值
	 */
	private boolean isNewPasswordNull() {
		boolean isNull = false;
		String newPassword = mNewPswEditText.getText().toString().trim();
		if (newPassword == null) {
			isNull = true;
		} else {
			if (StringUtil.isEmpty(newPassword)) {
				isNull = true;
			}
		}
		return isNull;
	}

	/*
	 * 新密码长度是否为6-16位
	 */
	private boolean isNewPasswordLengthValid() {
		boolean isValid = false;
		String newPassword = mNewPswEditText.getText().toString().trim();
		if (newPassword != null) {
			// Inclusive bounds on the trimmed text: "  abcdef  " has length 6 and passes, while
			// "abcde" or a 17-character value fails.
			if (newPassword.length() >= 6 && newPassword.length() <= 16) {
				isValid = true;
			}
		}
		return isValid;
	}

	/*
	 * 判断确认密码为空：isConfirmPasswordNull
	 * 返回：是否为空的boolean值
	 */
	private boolean isConfirmPasswordNull() {
		boolean isNull = false;
		String confimPassword = mComfirmPswEditText.getText().toString().trim();
		if (confimPassword == null) {
			isNull = true;
		} else {
			if (StringUtil.isEmpty(confimPassword)) {
				isNull = true;
			}
		}
		return isNull;
	}

	/*
	 * 确认密码是否6-16位
	 */
	private boolean isConfirmPasswordLenghValid() {
		boolean isValid = false;
		String confirmPassWord = mComfirmPswEditText.getText().toString()
				.trim();
		if (confirmPassWord != null) {
			if (confirmPassWord.length() >= 6 && confirmPassWord.length() <= 16) {
				isValid = true;
			}
		}
		return isValid;
	}

	/*
	 * 判断新密码和确认密码是否一致
	 */
	private boolean isNewPasswordEqualsConfirmPassword() {
		boolean isEquals = false;
		String newPassword = mNewPswEditText.getText().toString().trim();
		String confimPassword = mComfirmPswEditText.getText().toString().trim();
		if (newPassword != null && confimPassword != null) {
			// Exact, case-sensitive comparison of the trimmed values, so "Abc123" and "abc123" do
			// not match.
			if (newPassword.equals(confimPassword)) {
				isEquals = true;
			}
		}
		return isEquals;
	}
	
	/*
	 * 发送TechnicalPropertiesTag
	 */
	private void sendTechnicalPropertiesTag(){
		TechnicalPropertiesTag techTag = new TechnicalPropertiesTag(
				"Https");
		techTag.setPageID("ADChangePassword");
		techTag.setCategoryID("ADMyAccount");
		techTag.sendTagRequest();// 发射技术属性标签
	}

	/*
	 * 向服务器提交用户的密码修改请求
	 */
	private void modifyUserPassword() {
		mDialog = DialogUtil.getProgressDialog(ChangeAccountPsw.this, "正在载入...");
		mDialog.show();
		// Both passwords are read before the task starts and captured as finals, so editing the
		// fields afterwards does not change what is sent.
		final String oldPass = mOldPswEditText.getText().toString().trim();
		final String newPass = mNewPswEditText.getText().toString().trim();
		WebServiceAsyncTask<ServiceRequestResult> task = new WebServiceAsyncTask<ServiceRequestResult>(
				this) {
			@Override
			protected ServiceRequestResult callService() throws IOException,
					JsonParseException, WebException {
				ServiceRequestResult changePassworResult = null;
				String customerID = CustomerAccountManager.getInstance().getCustomer().getId();
				try {
					changePassworResult = new MyAccountService().changePassword(customerID, oldPass, newPass);
				} catch (ServiceException e) {
					e.printStackTrace();
				}
				return changePassworResult;
			}

			@Override
			protected void runWithResult(ServiceRequestResult result)
					throws Exception {
				if(mDialog != null){
					mDialog.dismiss();
				}
				// Success depends only on the code matching AppConstant.SERVICE_REQUEST_SUCCESS;
				// any other code shows the server's description as the toast.
				if (result != null && result.getCode().equals(AppConstant.SERVICE_REQUEST_SUCCESS)) {
					NeweggToast.show(ChangeAccountPsw.this,"密码修改成功");
					// modifyLocalAccount reads the new password from the field again, so it is
					// called before finish.
					modifyLocalAccount();
					finish();
				} else if (result != null) {
					NeweggToast.show(ChangeAccountPsw.this,result.getDescription());
				} else {
					NeweggToast.show(ChangeAccountPsw.this,"密码修改失败");
				}
			}

			@Override
			public void onError(String errorMsg) {
				NeweggToast.show(ChangeAccountPsw.this,errorMsg);
				if(mDialog != null){
					mDialog.dismiss();
				}
			}
		};
		task.execute();
	}
	
	private SharedPreferences customerInfoSharedPreferences;
	/**
	 * The trimmed new password is encrypted and written under "Password" in the private
	 * "CustomerInfo" preferences, but only when the stored "isRemember" flag is true; otherwise
	 * nothing is written.
	 */
	private void modifyLocalAccount(){
		final String newPSW = mNewPswEditText.getText().toString().trim();
			customerInfoSharedPreferences = getSharedPreferences(
					"CustomerInfo",
					MODE_PRIVATE);
			String encryptingCode = "";
			try {
				encryptingCode = EncryptData.encrypt(newPSW);
			} catch (Exception ex) {

			}
			Boolean isRemember = customerInfoSharedPreferences.getBoolean(
					"isRemember", false);
			if (isRemember) {
				customerInfoSharedPreferences
						.edit()
						.putString("Password",
								encryptingCode).commit();
			}
		}
		



	/*
	 * 修改账号密码
	 */
	private void changePassword() {
		// Checks run in order: old filled, new filled, new 6-16 long, confirm filled, confirm 6-16
		// long, new equals confirm. The first failure sets an error and focus on its field, and
		// nothing is sent. For example, old "x" with new "abc" stops at the new-length check.
		// Empty-field failures also clear the field, while length and mismatch failures keep the
		// typed text.
		if (!isOldPasswordValid()) {
			mOldPswEditText.setError("请输入旧密码");
			mOldPswEditText.setText(null);
			mOldPswEditText.requestFocus();
		} else {
			if (isNewPasswordNull()) {
				mNewPswEditText.setError("新密码不能为空");
				mNewPswEditText.setText(null);
				mNewPswEditText.requestFocus();
			} else {
				if (!isNewPasswordLengthValid()) {
					mNewPswEditText.setError("请输入6到16位的新密码");
					mNewPswEditText.requestFocus();
				} else {
					if (isConfirmPasswordNull()) {
						mComfirmPswEditText.setError("确认密码不能为空");
						mComfirmPswEditText.setText(null);
						mComfirmPswEditText.requestFocus();
					} else {
						if (!isConfirmPasswordLenghValid()) {
							mComfirmPswEditText.setError("请输入6到16位的确认密码");
							mComfirmPswEditText.requestFocus();
						} else {
							if (!isNewPasswordEqualsConfirmPassword()) {
								mComfirmPswEditText.setError("新密码和确认密码必须一致");
								mComfirmPswEditText.requestFocus();
							} else {
								modifyUserPassword();
							}
						}
					}
				}
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only Done submits, but true is returned for every action, so the event is always
		// consumed.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			changePassword();
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("确定").setIcon(R.drawable.ic_menu_ok)
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						changePassword();
						// Returning false leaves the click unconsumed, so it also reaches
						// onOptionsItemSelected, where it matches no case.
						return false;
					}
				}).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up is enabled in onCreate, and pressing it just closes this screen.
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return false;
	}

}
