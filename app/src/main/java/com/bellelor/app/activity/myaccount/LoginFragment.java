/*
 * The log-in form that Login shows at list position 0. A successful log-in, here, after a quick
 * register or through a partner site, stores the customer and goes on to where the user was
 * headed: the starter's INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK, else the class that
 * BaseActivity.checkLogin remembered, else back to the screen below. The register link asks the
 * host, through its handler, to select the register entry.
 */
package com.bellelor.app.activity.myaccount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.app.notification.PushConfig;
import com.bellelor.app.notification.PushConfigTask;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.ServiceRequestResult;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.util.EncryptData;
import com.bellelor.lib.util.StringUtil;

public class LoginFragment extends Fragment {

	/**
	 * Request code for the partner-site screen; onActivityResult reacts only to results carrying
	 * this code.
	 */
	private static final int REQUEST_CODE_PARTER_LOGIN = 1;

	private Handler mHandler;
	private EditText mNameEditText;
	private EditText mPasswordEditText;
	private CheckBox mRememberCheckBox;
	/**
	 * Kept in a field so that both login callbacks can dismiss the dialog that login() showed.
	 */
	private ProgressDialog mProgressDialog;

	/** For the fragment manager's restore; Login then replaces it with a new instance. */
	public LoginFragment() {
	}

	/**
	 * The handler receives the register-link message. With the no-argument constructor it stays
	 * null.
	 */
	public LoginFragment(Handler handler) {
		mHandler = handler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login, container, false);
		mNameEditText = (EditText) view.findViewById(R.id.login_name);
		mPasswordEditText = (EditText) view.findViewById(R.id.login_password);
		mRememberCheckBox = (CheckBox) view.findViewById(R.id.login_remember_password);

		CustomerAccountManager manager = CustomerAccountManager.getInstance();
		// The remembered name is filled in whenever one exists, but the password only when the
		// remember box was left ticked.
		boolean isRemember = manager.getIsRememberPasswrod();
		mRememberCheckBox.setChecked(isRemember);
		if (manager.getRememberCustomerName() != null) {
			mNameEditText.setText(manager.getRememberCustomerName());
		}
		if (isRemember) {
			mPasswordEditText.setText(manager.getRememberCustomerPassword());
		}

		view.findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		view.findViewById(R.id.login_to_register).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(Login.INTEGRAL_LOGIN_TO_REGISTER);
			}
		});
		view.findViewById(R.id.login_parter_sites).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), LoginParterSitesActivity.class);
				// Passes the starter's callback on to the partner screen so that it can forward by
				// itself. The Parcelable cast selects the putExtra overload that takes a
				// Parcelable.
				intent.putExtra(CustomerAccountManager.INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK, (Parcelable) getActivity().getIntent()
						.getParcelableExtra(CustomerAccountManager.INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK));
				startActivityForResult(intent, REQUEST_CODE_PARTER_LOGIN);
			}
		});
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The partner screen forwards by itself; once it has logged in, this screen is done too.
		if (requestCode == REQUEST_CODE_PARTER_LOGIN && CustomerAccountManager.getInstance().isLogin()) {
			getActivity().finish();
		}
	}

	private void login() {
		// Only the name is trimmed, so leading or trailing spaces in the password are sent as
		// typed.
		final String name = mNameEditText.getText().toString().trim();
		final String password = mPasswordEditText.getText().toString();
		// The name is checked before the password, so only one toast shows, and no request or
		// dialog starts unless both fields are non-empty.
		if (StringUtil.isEmpty(name)) {
			NeweggToast.show(getActivity(), getString(R.string.login_name_empty));
			return;
		}
		if (StringUtil.isEmpty(password)) {
			NeweggToast.show(getActivity(), getString(R.string.login_password_empty));
			return;
		}
		mProgressDialog = DialogUtil.getProgressDialog(getActivity(), getString(R.string.login_loading));
		mProgressDialog.show();
		CustomerAccountManager.getInstance().requestLoginService(name, password,
				new CustomerAccountManager.OnLoginListener() {

					@Override
					public void OnLoginSuccess(ServiceRequestResult result) {
						// The dialog is dismissed before the isAdded check, so it closes even if
						// the fragment has left its activity. getActivity would be null then, so
						// the rest is skipped.
						mProgressDialog.dismiss();
						if (isAdded()) {
							onLogined(getActivity(), (CustomerInfo) result.getObj(), name, password,
									mRememberCheckBox.isChecked());
						}
					}

					@Override
					public void OnLoginFailed(String errorMessage) {
						mProgressDialog.dismiss();
						if (isAdded()) {
							NeweggToast.show(getActivity(), errorMessage);
						}
					}
				});
	}

	/**
	 * Stores the logged-in customer and the remembered name and password, then forwards and closes
	 * the log-in screen.
	 */
	static void onLogined(Activity activity, CustomerInfo customer, String name, String password, boolean isRemember) {
		// Marks this as an ordinary log-in by clearing the partner flag and setting the partner
		// source to 0.
		CustomerAccountManager manager = CustomerAccountManager.getInstance();
		manager.setCustomer(customer);
		manager.setIsParterLogin(false);
		manager.setParterLoginSource(0);

		// The stored password stays empty when remembering is off or when EncryptData.encrypt
		// throws.
		String encryptingCode = "";
		if (isRemember) {
			try {
				encryptingCode = EncryptData.encrypt(password);
			} catch (Exception e) {
			}
		}
		// The name is saved under "UserName" whether or not remembering is on. commit writes
		// synchronously, before the screen is left.
		SharedPreferences prefs = activity.getSharedPreferences("CustomerInfo", Context.MODE_PRIVATE);
		prefs.edit().putString("UserName", name).putString("Password", encryptingCode)
				.putBoolean("isRemember", isRemember).commit();

		// Runs the push configuration task with the push user view. Its error callback is empty,
		// so a failure there does not affect the log-in.
		new PushConfigTask(activity, PushConfig.getInstance().buildBaiduPushUserView(), false, null,
				new PushConfigTask.OnTaskError() {
					@Override
					public void onError(Exception e) {
					}
				}).execute();

		// The starter's callback takes precedence. The class remembered by checkLogin is used only
		// when no callback was passed, and with neither the activity just closes.
		CustomerAccountManager.OnCheckLoginListener listener = activity.getIntent().getParcelableExtra(
				CustomerAccountManager.INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK);
		Class<?> loginBeforeCls = NeweggApp.instace().getLoginBeforeCls();
		if (listener != null) {
			listener.OnLogined(customer);
		} else if (loginBeforeCls != null) {
			Bundle bundle = NeweggApp.instace().getLoginBeforeBundle();
			// Both remembered values are cleared before forwarding, so a later log-in does not
			// send the user to the same class again.
			NeweggApp.instace().setLoginBeforeCls(null);
			NeweggApp.instace().setLoginBeforeBundle(null);
			// The remembered bundle is passed along only when one was saved.
			if (bundle != null) {
				IntentUtil.deliverToNextActivity(activity, loginBeforeCls, bundle);
			} else {
				IntentUtil.deliverToNextActivity(activity, loginBeforeCls);
			}
		}
		// The log-in screen is finished on every path, including after the callback runs.
		activity.finish();
	}
}
