/*
 * Lets a user sign in with email and password: Butter Knife binds the two input fields and three
 * click handlers, and Login() checks connectivity before calling login(), which posts the
 * credentials and a device value to LoginV3.egg. On success the reply is mapped to LoginBean. A
 * customer whose IsPhoneValidated is 0 is sent on to BindingNumberFragment. Any other customer is
 * saved through AccountManager and preferences, and the fragment navigates to a screen chosen by
 * the "state" argument given to newInstance. back() and cancel() hide the keyboard and return to
 * the root.
 */
package com.bellelor.ec.sign;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import org.greenrobot.eventbus.EventBus;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.main.personal.LoginStateEvent;

import java.util.WeakHashMap;

/**
 * <p>类描述：邮件登陆</p>
 */

public class EmailLoginFragment extends BelleLorFragment {

    @BindView(R.id.edt_email)
    EditText edt_email;
    @BindView(R.id.edt_password)
    EditText edt_password;

    /**
     * The state string is the only argument and is read again after a successful login, both to
     * forward it to BindingNumberFragment and to choose the navigation target. It must therefore
     * be non-null, since switching on a null String throws NullPointerException.
     */
    public static EmailLoginFragment newInstance(String state) {
        Bundle args = new Bundle();
        args.putString("state", state);
        EmailLoginFragment fragment = new EmailLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

    }

    /**
     * back() and cancel() behave identically: the keyboard is hidden using the decor view's window
     * token before popping, so it does not stay open over the root screen.
     */
    @OnClick(R.id.iv_back)
    void back() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().
                            getWindowToken(),
                    0);
        }
        getParentDelegate().popToRoot();
    }

    @OnClick(R.id.iv_cancel)
    void cancel() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().
                            getWindowToken(),
                    0);
        }
        getParentDelegate().popToRoot();
    }

    @OnClick(R.id.tv_login)
    void Login() {
        // Only connectivity and the view references are tested here; empty email or password text
        // is still sent to the server.
        if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
            if (edt_email != null && edt_password != null) {
                // The value returned by DeviceUtils.getAndroidID() becomes the DeviceID request field.
                login(edt_email.getText().toString(),
                        edt_password.getText().toString(), DeviceUtils.getAndroidID());
            } else {
                ToastUtils.showShort("请输入正确的账号或密码");
            }
        } else {
            ToastUtils.showShort("请检查您的网络状态");
        }

    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_email_login;
    }

    private void login(String name, String password, final String device) {

        // Keys go into the request body exactly as spelled here: name, password and DeviceID.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("name", name);
        params.put("password", password);
        params.put("DeviceID", device);

        String reqBean = new com.google.gson.Gson().toJson(params);
        // kept for the reply, which may come after the user has left this screen
        final Activity activity = getActivity();

        RestClient.builder()
                .url("LoginV3.egg")
                .raw(reqBean)
                .context(getContext())
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        LoginBean loginBean = JsonParser.parseObject(response, LoginBean.class);
                        // Only 0 is tested, so any other value counts as validated. For example,
                        // IsPhoneValidated 0 replaces this fragment with BindingNumberFragment
                        // carrying the same state, and nothing is saved locally.
                        if (loginBean.getData().getCustomer().getIsPhoneValidated() == 0) {
                            getParentDelegate().replace(BindingNumberFragment.newInstance(getArguments().getString("state")));
                        } else {

                            LoginBean.DataBean.CustomerBean customerBean = loginBean.getData().getCustomer();
                            // The whole customer object is stored as JSON, so every public getter
                            // of CustomerBean contributes to what AccountManager keeps.
                            AccountManager.getInstance().saveCustomInfoFromJson(JSON.toJSONString(customerBean));
                            PreferenceStore.putBooleanPreference(activity, "LoginState", true);
                            // NickName is an Object, so appending "" turns it into its string
                            // form; a null nickname leaves any earlier LoginName untouched.
                            if (loginBean.getData().getCustomer().getNickName() != null) {
                                PreferenceStore.putStringPreference(activity,
                                        "LoginName", loginBean.getData().getCustomer().getNickName() + "");
                            }
                            PreferenceStore.putStringEntry(activity, "CustomerID", loginBean.getData().getCustomer().getID());
                            // Every case passes the same LoginStateEvent("1") to
                            // EventBus.getDefault().postSticky before navigating. For example,
                            // "signToSignIn" calls popTo with SignFragment and "personalToSignIn"
                            // calls popTo with SignInFragment. An unmatched state saves the
                            // account but stays on this screen.
                            switch (getArguments().getString("state")) {
                                case "sign":
                                    EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                    popTo(SignFragment.class, true);
                                    break;
                                case "signin":
                                    EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                    popTo(SignInFragment.class, true);
                                    break;
                                case "signToSignIn":
                                    EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                    popTo(SignFragment.class, true);
                                    break;
                                case "personalToSignIn":
                                    EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                    popTo(SignInFragment.class, true);
                                    break;
                                case "personal":
                                    EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                    getParentDelegate().popToRoot();
                                    break;

                            }


                        }

                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // The code and message are joined with no separator, so 401 and "fail"
                        // become "401fail", and the same text goes to both LogUtils.e and ToastUtils.showShort.
                        LogUtils.e(new Object[]{"eeee", code + msg});
                        ToastUtils.showShort(code + msg);
                    }
                })
                .build()
                .post();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(getActivity());
    }
}
