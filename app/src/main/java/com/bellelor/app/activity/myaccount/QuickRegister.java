/*
 * The register form that Login shows at list position 1: name, password twice and e-mail. A new
 * account is logged in at once and then handled as any log-in (LoginFragment.onLogined).
 */
package com.bellelor.app.activity.myaccount;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bellelor.app.R;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.ServiceRequestResult;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.webservices.WebException;
import com.bellelor.lib.webservices.WebServiceAsyncTask;
import com.google.gson.JsonParseException;

import java.io.IOException;

public class QuickRegister extends Fragment {

	private EditText mNameEditText;
	private EditText mPasswordEditText;
	private EditText mConfirmPasswordEditText;
	private EditText mEmailEditText;
	private ProgressDialog mProgressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.quick_register, container, false);
		mNameEditText = (EditText) view.findViewById(R.id.register_name);
		mPasswordEditText = (EditText) view.findViewById(R.id.register_password);
		mConfirmPasswordEditText = (EditText) view.findViewById(R.id.register_confirm_password);
		mEmailEditText = (EditText) view.findViewById(R.id.register_email);
		view.findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});
		return view;
	}

	private void register() {
		final String name = mNameEditText.getText().toString().trim();
		final String password = mPasswordEditText.getText().toString();
		final String email = mEmailEditText.getText().toString().trim();
		String message = null;
		if (StringUtil.isEmpty(name)) {
			message = getString(R.string.login_name_empty);
		} else if (StringUtil.isEmpty(password)) {
			message = getString(R.string.login_password_empty);
		} else if (!password.equals(mConfirmPasswordEditText.getText().toString())) {
			message = getString(R.string.register_password_not_same);
		} else if (!StringUtil.isEMail(email)) {
			message = getString(R.string.register_email_error);
		}
		if (message != null) {
			NeweggToast.show(getActivity(), message);
			return;
		}

		mProgressDialog = DialogUtil.getProgressDialog(getActivity(), getString(R.string.register_loading));
		mProgressDialog.show();
		new WebServiceAsyncTask<ServiceRequestResult>(getActivity()) {

			@Override
			protected ServiceRequestResult callService() throws IOException, JsonParseException, WebException {
				try {
					return new MyAccountService().register(name, password, email);
				} catch (ServiceException e) {
					throw new WebException(e.getResponseCode());
				}
			}

			@Override
			protected void runWithResult(ServiceRequestResult result) throws Exception {
				if (result != null && "000".equals(result.getCode())) {
					login(name, password);
					return;
				}
				mProgressDialog.dismiss();
				if (result != null && isAdded()) {
					NeweggToast.show(getActivity(), result.getDescription());
				}
			}

			@Override
			public void onError(String errorMsg) {
				mProgressDialog.dismiss();
				if (isAdded()) {
					NeweggToast.show(getActivity(), errorMsg);
				}
			}
		}.execute();
	}

	private void login(final String name, final String password) {
		CustomerAccountManager.getInstance().requestLoginService(name, password,
				new CustomerAccountManager.OnLoginListener() {

					@Override
					public void OnLoginSuccess(ServiceRequestResult result) {
						mProgressDialog.dismiss();
						if (isAdded()) {
							LoginFragment.onLogined(getActivity(), (CustomerInfo) result.getObj(), name, password,
									CustomerAccountManager.getInstance().getIsRememberPasswrod());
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
}
