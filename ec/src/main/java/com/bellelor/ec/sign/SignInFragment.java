/*
 * Runs the sign-in screen: phone login with an SMS code that is only sent after an image captcha,
 * OAuth login through Umeng for QQ, WeChat and Sina Weibo, a switch to email login, and links to
 * agreement pages. Phone login runs tvCode, then the captcha dialog, then sendPhoneVerification;
 * the user types the SMS code and Login calls loginByPhone. For third-party login, a click handler
 * sets loginType, authListener fetches the profile and calls loginByThirdParty, and that method
 * reads loginType again to tag the request. A successful login stores the customer in
 * AccountManager and PreferenceStore, posts a sticky LoginStateEvent and picks the next screen
 * from the "state2" argument. The one exception is a third-party account whose phone is not
 * validated: it goes to BindingNumberFragment and nothing is stored.
 */
package com.bellelor.ec.sign;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.Gson;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.core.util.DesUtils;
import com.bellelor.core.widget.captcha.CaptchaImageCreator;
import com.bellelor.ec.EnvConfig;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.main.personal.LoginStateEvent;
import com.bellelor.ec.main.personal.Md5Util;
import com.bellelor.ec.web.WebFragmentImpl;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.WeakHashMap;

public class SignInFragment extends BelleLorFragment {

    /**
     * These four views are assigned by SignInFragment_ViewBinding and are set back to null when it
     * unbinds. They are only valid between those two calls.
     */
    @BindView(R.id.edt_phonenumber)
    EditText edt_phonenumber;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_login)
    TextView tv_login;

    /**
     * Holds "QQ", "WX" or "Sina", set just before each OAuth request. The auth callback and
     * loginByThirdParty both read it, so it must be set before doOauthVerify is called.
     */
    private String loginType = "";

    /**
     * The platform used for the profile request after OAuth succeeds. It keeps its previous value
     * if loginType matches none of the three literals.
     */
    private SHARE_MEDIA shareMedia;
    /**
     * The captcha text after DesUtils.decrypt. It is drawn locally into the dialog image and is
     * replaced each time a new captcha arrives.
     */
    private String pictureCode;
    /**
     * The server id of the current captcha. It is sent as verifyID with the typed captcha so the
     * server can match the two.
     */
    private int pictureId;


    /**
     * The state string is stored under "state2". olduserLogin, loginByPhone and loginByThirdParty
     * read it to choose the screen to go to next. The two login methods switch on it directly, so
     * it must not be null on those paths.
     */
    public static SignInFragment newInstance(String state) {
        Bundle args = new Bundle();
        args.putString("state2",state);
        SignInFragment fragment = new SignInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_sign_in;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rooView) {

    }

    /**
     * Hides the soft keyboard through the activity's decor-view window token, then pops the
     * parent's stack back to its root.
     */
    @OnClick(R.id.iv_back)
    void back() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
        getParentDelegate().popToRoot();
    }

    /**
     * Does the same as back: hides the keyboard, then returns to the root of the parent stack.
     */
    @OnClick(R.id.iv_destroy)
    void destroy() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
        getParentDelegate().popToRoot();
    }

    /**
     * Handles the first OAuth step for all three platforms. On success it asks the same platform
     * for the user's profile and hands the ids and name to loginByThirdParty. Errors and cancels
     * in that second step are ignored.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ToastUtils.showShort("开始");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            ToastUtils.showShort("成功了");
            Log.i("返回新浪数据", "" + map);
            // Maps the loginType set by the click handler to the platform constant for the profile
            // request.
            if (loginType == "QQ") {
                shareMedia = SHARE_MEDIA.QQ;
            }
            if (loginType == "WX") {
                shareMedia = SHARE_MEDIA.WEIXIN;
            }
            if (loginType == "Sina") {
                shareMedia = SHARE_MEDIA.SINA;
            }
            UMShareAPI.get(getContext()).getPlatformInfo(getActivity(), shareMedia, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // By default the "uid" entry is sent as the union id and no open id is sent.
                    // For QQ, "unionid" becomes the union id and "uid" becomes the open id.
                    String unionid = map.get("uid");
                    String openid = null;
                    String name = map.get("name");
                    if (shareMedia == SHARE_MEDIA.QQ) {
                        unionid = map.get("unionid");
                        openid = map.get("uid");
                    }
                    loginByThirdParty(unionid, openid, name);//第三方登录
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtils.showShort("失败：" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtils.showShort("取消了");
        }
    };


    /**
     * Login is tried only when QQ is installed and some network is connected; otherwise a toast
     * explains which check failed. wxLogin and sinaLogin follow the same pattern for their
     * platforms.
     */
    @OnClick(R.id.qq_login)
    void qqLogin() {
        boolean installed = AppInstallChecker.isQQInstalled(this.getContext());
        if (installed) {
            boolean connected = NetworkUtils2.isAnyNetworkConnected(getContext());
            if (connected) {
                loginType = "QQ";
                UMShareAPI.get(getContext()).doOauthVerify(getActivity(), SHARE_MEDIA.QQ, authListener);
            } else {
                ToastUtils.showShort("请检查您的网络状态");
            }
        } else {
            ToastUtils.showShort("请先安装QQ");
        }
    }


    @OnClick(R.id.wx_login)
    void wxLogin() {
        boolean installed = AppInstallChecker.isWeChatInstalled(this.getContext());
        if (installed) {
            boolean connected = NetworkUtils2.isAnyNetworkConnected(getContext());
            if (connected) {
                loginType = "WX";
                UMShareAPI.get(getContext()).doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
            } else {
                ToastUtils.showShort("请检查您的网络状态");
            }
        } else {
            ToastUtils.showShort("请先安装微信");
        }
    }


    @OnClick(R.id.sina_login)
    void sinaLogin() {
        boolean installed = AppInstallChecker.isSinaWeiboInstalled(this.getContext());
        if (installed) {
            boolean connected = NetworkUtils2.isAnyNetworkConnected(getContext());
            if (connected) {
                loginType = "Sina";
                UMShareAPI.get(getContext()).doOauthVerify(getActivity(), SHARE_MEDIA.SINA, authListener);
            } else {
                ToastUtils.showShort("请检查您的网络状态");
            }
        } else {
            ToastUtils.showShort("请先安装新浪微博");
        }
    }

    /**
     * Opens email login and passes a state on. An empty or missing state2 becomes "signin",
     * "personalToSignIn" is passed as is, and any other value becomes "signToSignIn".
     */
    @OnClick(R.id.olduser_login)
    void olduserLogin() {
        boolean connected = NetworkUtils2.isAnyNetworkConnected(getContext());
        if (connected) {
            if (!TextUtils.isEmpty(getArguments().getString("state2"))) {
                if (getArguments().getString("state2").equals("personalToSignIn")) {
                    getParentDelegate().replace(EmailLoginFragment.newInstance("personalToSignIn"));
                } else {
                    getParentDelegate().replace(EmailLoginFragment.newInstance("signToSignIn"));
                }
            } else {
                getParentDelegate().replace(EmailLoginFragment.newInstance("signin"));
            }
        } else {
            ToastUtils.showShort("请检查您的网络状态");
        }
    }

    /**
     * The first step of phone login. The number must match RegexUtils.isMobileExact before a
     * captcha is fetched, and an SMS code is requested only after the captcha dialog is confirmed.
     */
    @OnClick(R.id.tv_code)
    void tvCode() {
        boolean isPhone = RegexUtils.isMobileExact(edt_phonenumber.getText().toString());
        if (isPhone) {
            RestClient.builder().url("ImageValidatorNewV3.egg").context(getContext()).success(new SuccessListener() {
                @Override
                public void onSuccess(String response) {

                    PictureCodeBean pictureCodeBean = JsonParser.parseObject(response, PictureCodeBean.class);
                    // The response carries the code encrypted. It is decrypted here, and the
                    // bitmap is drawn locally from the plain text.
                    pictureCode = DesUtils.decrypt(pictureCodeBean.getData().getCode());
                    pictureId = pictureCodeBean.getData().getID();
                    // The login button switches to its blue background once a captcha has been
                    // received.
                    tv_login.setBackgroundResource(R.drawable.tv_sign_background_round_blue);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    View root = View.inflate(getContext(), R.layout.dialog_code, null);
                    final ImageView iv_picture = (ImageView) root.findViewById(R.id.iv_code_picture);
                    final EditText edt_content = (EditText) root.findViewById(R.id.edt_code_content);
                    TextView tv_sure = (TextView) root.findViewById(R.id.tv_code_sure);
                    ImageView image_cancel = (ImageView) root.findViewById(R.id.iv_cancel);

                    // The dialog cannot be cancelled by back or outside touch, so it can only be
                    // closed through the cancel icon or a confirmed code.
                    builder.setView(root).setCancelable(false).create();
                    iv_picture.setImageBitmap(CaptchaImageCreator.getInstance().createBitmap(pictureCode));
                    // Tapping the image fetches a new captcha and overwrites both pictureCode and
                    // pictureId, so the next confirmation sends the newest id.
                    iv_picture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RestClient.builder()
                                    .url("ImageValidatorNewV3.egg")
                                    .context(getContext())
                                    .success(new SuccessListener() {
                                        @Override
                                        public void onSuccess(String response) {
                                            PictureCodeBean pictureCodeBean = JsonParser.parseObject(response, PictureCodeBean.class);
                                            pictureCode = DesUtils.decrypt(pictureCodeBean.getData().getCode());
                                            pictureId = pictureCodeBean.getData().getID();
                                            iv_picture.setImageBitmap(CaptchaImageCreator.getInstance().createBitmap(pictureCode));
                                        }
                                    })
                                    .error(new ErrorListener() {
                                        @Override
                                        public void onError(int code, String msg) {
                                            ToastUtils.showShort(code + msg);
                                        }
                                    })
                                    .build().get();
                        }
                    });

                    final android.support.v7.app.AlertDialog show = builder.show();
                    image_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            show.dismiss();
                        }
                    });
                    // An empty entry shows a toast and keeps the dialog open. Otherwise the phone,
                    // the typed text and the current pictureId are sent, and the dialog closes
                    // without waiting for the reply.
                    tv_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String code = edt_content.getText().toString();
                            if (!TextUtils.isEmpty(code)) {
                                sendPhoneVerification(edt_phonenumber.getText().toString(),
                                        code, pictureId + "");
                                show.dismiss();
                            } else {
                                ToastUtils.showShort("请输入验证码");
                            }
                        }
                    });
                }
            }).error(new ErrorListener() {
                @Override
                public void onError(int code, String msg) {
                    ToastUtils.showShort(code + msg);
                }
            }).build().get();
        } else {
            ToastUtils.showShort("请输入正确的电话号码");
        }
    }

    /**
     * The checks run in order: network, then a non-empty number, then the mobile pattern. Each
     * failure shows its own toast. The SMS code is passed even when it is empty.
     */
    @OnClick(R.id.tv_login)
    void Login() {
        boolean connected = NetworkUtils2.isAnyNetworkConnected(getContext());
        if (connected) {
            boolean notEmpty = !TextUtils.isEmpty(edt_phonenumber.getText().toString());
            if (notEmpty) {
                boolean isPhone = RegexUtils.isMobileExact(edt_phonenumber.getText().toString());
                if (isPhone) {
                    loginByPhone(edt_phonenumber.getText().toString(), edt_code.getText().toString(), DeviceUtils.getAndroidID());
                } else {
                    ToastUtils.showShort("请输入正确的手机号码");
                }
            } else {
                ToastUtils.showShort("手机号为空");
            }
        } else {
            ToastUtils.showShort("请检查您的网络状态");
        }
    }

    /**
     * 发送验证码
     */
    private void sendPhoneVerification(String phone, String vCode, String verifyID) {
        // Sends the phone, the typed captcha and its id as request parameters.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("phone", phone);
        params.put("vCode", vCode);
        params.put("verifyID", verifyID);
        RestClient.builder()
                .url("CustomerSendPhoneVerificationV3.egg")
                .params(params)
                .context(getContext())
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        MessageCodeBean messageCodeBean = JsonParser.parseObject(response, MessageCodeBean.class);
                        ToastUtils.showShort(messageCodeBean.getDescription());
                        // After the server answers, tv_code counts down for 60,000 ms (60 s). The
                        // listener given to the countdown calls tvCode again, so asking for a new
                        // SMS code starts over with a new captcha.
                        new SmsCountDown(tv_code)
                                .setTotalMillis(60_000L).setClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                tvCode();
                            }
                        }).start();
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(code + msg);
                    }
                })
                .build().post();
    }

    /**
     * 手机号码 登录
     */
    private void loginByPhone(String phone, String confirmkey, String DeviceID) {
        // The parameters are serialized with Gson and sent as a raw JSON body, not as form fields.
        // "from" is always "android", and DeviceID is the Android ID passed in by Login.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("phone", phone);
        params.put("from", "android");
        params.put("confirmkey", confirmkey);
        params.put("DeviceID", DeviceID);
        Gson gson = new Gson();
        String paramsJson = gson.toJson(params);
        // kept for the reply, which may come after the user has left this screen
        final Activity activity = getActivity();
        RestClient.builder()
                .url("LoginPhoneV3.egg")
                .raw(paramsJson)
                .context(getContext())
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Code 0 means success. Any other code shows the server description and
                        // changes nothing.
                        LoginBean loginBean = JsonParser.parseObject(response, LoginBean.class);
                        if (loginBean.getCode() == 0) {

                            LoginBean.DataBean.CustomerBean customer = loginBean.getData().getCustomer();
                            AccountManager.getInstance().saveCustomInfoFromJson(JSON.toJSONString(customer));


                            PreferenceStore.putBooleanPreference(activity, "LoginState", true);
                            PreferenceStore.putStringPreference(activity, "LoginName", "" + loginBean.getData().getCustomer().getNickName());
                            PreferenceStore.putStringEntry(activity, "CustomerID", loginBean.getData().getCustomer().getID());
                            // Only two states navigate. "personalToSignIn" returns to the root,
                            // and "signToSignIn" pops back to SignFragment and removes it too. Any
                            // other non-null state keeps the user here after the data is saved.
                            switch (getArguments().getString("state2")) {
                                case "personalToSignIn"://个人页面回来
                                    EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                    getParentDelegate().popToRoot();
                                    break;
                                case "signToSignIn"://签到页面 回来
                                    EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                    popTo(SignFragment.class,true);
                                    break;
                            }

                        } else {
                            ToastUtils.showShort("" + loginBean.getDescription());
                        }
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(code + msg);
                    }
                }).build().post();
    }

    /**
     * 第三方登陆
     **/

    private void loginByThirdParty(String unionid, String openid, String nickname) {
        // Builds the JSON body for third-party login. Openid is added only when the caller
        // supplies one, which only the QQ path does.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Unionid", unionid);
        if (openid != null) {
            params.put("Openid", openid);
        }
        params.put("NickName", nickname);
        // The millisecond timestamp is sent as TimeStampRange and is also part of the signature.
        // For example, union id "u1" and timestamp "12345" give an MD5 input of "u112345" followed
        // by the salt literal. The server can then rebuild the signature from the fields it
        // receives.
        String timeStamp = System.currentTimeMillis() + "";
        params.put("TimeStampRange", timeStamp);
        String md5 = Md5Util.md5(unionid + timeStamp + "YOUR_SIGN_SALT");
        params.put("Sign", md5);
        // Turns the local loginType into the name the server expects: QQ gives TencentQQ, WX gives
        // WeiXin and Sina gives SinaWeibo.
        if (loginType == "QQ") {
            params.put("LoginType", "TencentQQ");
        }
        if (loginType == "WX") {
            params.put("LoginType", "WeiXin");
        }
        if (loginType == "Sina") {
            params.put("LoginType", "SinaWeibo");
        }
        String paramsJson = new Gson().toJson(params);
        // kept for the reply, which may come after the user has left this screen
        final Activity activity = getActivity();
        RestClient.builder()
                .url("ThirdPartyLoginV3.egg")
                .context(getContext())
                .raw(paramsJson)
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        LoginBean loginBean = JsonParser.parseObject(response, LoginBean.class);
                        if (loginBean.getCode() != 0) {
                            ToastUtils.showShort("" + loginBean.getDescription());
                            return;
                        }
                        // A value of 0 means the account has no validated phone. In that case the
                        // customer is not saved; the event is posted and the binding screen opens
                        // with the same state, so binding can finish the login later.
                        int validated = loginBean.getData().getCustomer().getIsPhoneValidated();
                        if (validated == 0) {
                            switch (getArguments().getString("state2")) {
                                case "personal"://个人页面回来
                                    EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                    getParentDelegate().replace(BindingNumberFragment.newInstance("personal"));
                                    break;
                                case "signToSignIn"://签到页面 回来
                                    EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                    getParentDelegate().replace(BindingNumberFragment.newInstance("signToSignIn"));
                                    break;
                                case "personalToSignIn"://登录页面回来
                                    EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                    getParentDelegate().replace(BindingNumberFragment.newInstance("personalToSignIn"));
                                    break;
                            }

                        } else {

                            // Here the phone is validated: the customer is saved as in
                            // loginByPhone, then the app navigates. This switch also handles
                            // "personal".
                            LoginBean.DataBean.CustomerBean customer = loginBean.getData().getCustomer();
                            AccountManager.getInstance().saveCustomInfoFromJson(JSON.toJSONString(customer));


                            PreferenceStore.putBooleanPreference(activity, "LoginState", true);

                            PreferenceStore.putStringPreference(activity, "LoginName", "" + loginBean.getData().getCustomer().getNickName());
                            PreferenceStore.putStringEntry(activity, "CustomerID", loginBean.getData().getCustomer().getID());
                            switch (getArguments().getString("state2")) {
                                case "personal"://个人页面回来
                                    EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                    getParentDelegate().popToRoot();
                                    break;
                                case "signToSignIn"://签到页面 回来
                                    EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                    popTo(SignFragment.class, true);
                                    break;
                                case "personalToSignIn"://登录页面回来
                                    EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                    // "personalToSignIn" pops back to SignInFragment and removes
                                    // it too.
                                    popTo(SignInFragment.class, true);
                                    break;
                            }
                        }
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(code + msg);
                    }
                })
                .build().post();
    }


    /**
     * The service agreement page opens only when EnvConfig gives a non-empty URL for "Agreement1".
     * The privacy handler below does the same with "Agreement5".
     */
    @OnClick(R.id.tv_agreement_service)
    void clickAgreementServce() {
        String serviceUrl = EnvConfig.getAgreement("Agreement1");
        if (!StringUtils.isEmpty(serviceUrl)) {
            start(WebFragmentImpl.newInstance(serviceUrl));
        }
    }

    @OnClick(R.id.tv_agreement_privacy)
    void clickAgreementPrivacy() {
        String serviceUrl = EnvConfig.getAgreement("Agreement5");
        if (!StringUtils.isEmpty(serviceUrl)) {
            start(WebFragmentImpl.newInstance(serviceUrl));
        }
    }

    /**
     * When the fragment is destroyed, the host activity is unregistered from the default EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(getActivity());
    }


}
