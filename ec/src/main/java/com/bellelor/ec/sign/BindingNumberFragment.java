/*
 * Lets a user attach a phone number to the account. The user enters a number, passes an image
 * captcha to have a text code sent, then submits the number and code to bind. tvCode fetches the
 * captcha and shows it in a dialog; sendVerifyCode requests the text code and starts a 60-second
 * countdown; Login checks the inputs and calls bindPhone, whose reply is kept in bindingBean. The
 * "state3" argument set by newInstance records where the screen was opened from, and the back
 * button, the back key and a successful bind all switch on it to choose where to go next.
 */
package com.bellelor.ec.sign;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.FailureListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.core.util.DesUtils;
import com.bellelor.core.widget.captcha.CaptchaImageCreator;
import com.bellelor.ec.EnvConfig;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.main.personal.LoginStateEvent;
import com.bellelor.ec.web.WebFragmentImpl;

import org.greenrobot.eventbus.EventBus;

import java.util.WeakHashMap;

/**
 * 绑定手机号
 */

public class BindingNumberFragment extends BelleLorFragment {
    /**
     * edt_phonenumber, edt_code and tv_code are assigned by BindingNumberFragment_ViewBinding when
     * the layout is bound, and are set back to null by its unbind.
     */
    @BindView(R.id.edt_phonenumber)
    EditText edt_phonenumber;
    @BindView(R.id.edt_code)
    EditText edt_code ;
    @BindView(R.id.tv_code)
    TextView tv_code;


    /**
     * Last parsed bind reply; null until bindPhone gets a response. The back-key listener reads it
     * to decide whether the user counts as bound.
     */
    private BindingBean bindingBean;

    /**
     * The plain captcha text after DES decryption, together with its server id. Each captcha fetch
     * overwrites both, so the id sent with the user's answer belongs to the most recently fetched
     * image.
     */
    private String pictureCode;
    private int pictureCodeId;


    public BindingNumberFragment() {
    }

    /**
     * This is the only place that sets "state3". back, the back key and bindPhone read it with
     * getArguments().getString without a null check, and a switch on a null string throws
     * NullPointerException, so create the fragment here with a non-null state.
     */
    public static BindingNumberFragment newInstance(String state) {
        Bundle args = new Bundle();
        args.putString("state3", state);
        BindingNumberFragment fragment = new BindingNumberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_bindingnumber;
    }


    @OnClick(R.id.iv_back)
    void back() {
        // The keyboard is hidden before navigating so it does not stay open over the screen the
        // stack returns to.
        InputMethodManager imm = (InputMethodManager)  getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
        // All five known states do the same thing: they mark the user as logged out and return to
        // the root of the stack. An unknown state leaves the screen open, with only the keyboard
        // hidden.
        switch (getArguments().getString("state3")) {
            case "personal":
                // 设置登录状态为未登录
                PreferenceStore.putBooleanPreference(getActivity(), "LoginState", false);
                getParentDelegate().popToRoot();
                break;
            case "sign":
                PreferenceStore.putBooleanPreference(getActivity(), "LoginState", false);
                getParentDelegate().popToRoot();
                break;
            case "signin":
                PreferenceStore.putBooleanPreference(getActivity(), "LoginState", false);
                getParentDelegate().popToRoot();
                break;
            case "signToSignIn":
                PreferenceStore.putBooleanPreference(getActivity(), "LoginState", false);
                getParentDelegate().popToRoot();
                break;
            case "personalToSignIn":
                PreferenceStore.putBooleanPreference(getActivity(), "LoginState", false);
                getParentDelegate().popToRoot();
                break;
            default:
                break;
        }

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

    }

    @SuppressWarnings("ConstantConditions")
    @OnClick(R.id.tv_code)
    void tvCode() {
        // 判断手机号码是否正确填写
        if(RegexUtils.isMobileExact(edt_phonenumber.getText().toString())) {
            // 手机号码正确
            // 获取图片验证码
            RestClient.builder()
                    .url("ImageValidatorNewV3.egg")
                    .context(this.getContext())
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            // The server sends the captcha code encrypted. DesUtils.decrypt gives
                            // the plain text, and CaptchaImageCreator draws that text as a bitmap
                            // on the device, so the image shown is rendered from this decrypted
                            // string.
                            PictureCodeBean pictureCodeBean = JsonParser.parseObject(response, PictureCodeBean.class);
                            pictureCode = DesUtils.decrypt(pictureCodeBean.getData().getCode());
                            pictureCodeId = pictureCodeBean.getData().getID();
                            // 准备数据
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            View view = View.inflate(getContext(), R.layout.dialog_code, null);
                            final ImageView pictureView = (ImageView) view.findViewById(R.id.iv_code_picture);
                            final EditText edtCode = (EditText) view.findViewById(R.id.edt_code_content);
                            TextView tvSure = (TextView) view.findViewById(R.id.tv_code_sure);
                            ImageView ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
                            // The dialog is non-cancelable, so back or an outside tap will not
                            // close it; only the close icon or a confirmed answer dismisses it.
                            builder.setView(view)
                                    .setCancelable(false).create();
                            // 给ImageView填充图片
                            pictureView.setImageBitmap(CaptchaImageCreator.getInstance().createBitmap(pictureCode));
                            // Tapping the image fetches a new captcha and redraws it in place,
                            // replacing pictureCode and pictureCodeId while the dialog stays open.
                            pictureView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 获取图片验证码
                                    RestClient.builder()
                                            .url("ImageValidatorNewV3.egg")
                                            .context(getContext())
                                            .success(new SuccessListener() {
                                                @Override
                                                public void onSuccess(String response) {
                                                    PictureCodeBean pictureCodeBean = JsonParser.parseObject(response, PictureCodeBean.class);
                                                    pictureCode = DesUtils.decrypt(pictureCodeBean.getData().getCode());
                                                    pictureCodeId = pictureCodeBean.getData().getID();
                                                    pictureView.setImageBitmap(CaptchaImageCreator.getInstance().createBitmap(pictureCode));
                                                }
                                            })
                                            .error(new ErrorListener() {
                                                @Override
                                                public void onError(int code, String msg) {
                                                    // When a refresh fails, the code only shows a toast;
                                                    // the dialog keeps the previous image, pictureCode
                                                    // and pictureCodeId.
                                                    ToastUtils.showShort(code + msg);
                                                }
                                            })
                                            .build()
                                            .get();
                                }
                            });
                            // 显示dialog
                            final AlertDialog finalDialog = builder.show();
                            ivCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finalDialog.dismiss();
                                }
                            });
                            // An empty answer keeps the dialog open and shows a toast. A non-empty
                            // answer is sent with the current phone text and pictureCodeId as a
                            // string (id 42 becomes "42"), and the dialog closes without waiting
                            // for the reply.
                            tvSure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 获取用户输入的图片验证码
                                    String code = edtCode.getText().toString();
                                    // 判空
                                    if (!TextUtils.isEmpty(code)) {
                                        // 开始提交
                                        sendVerifyCode(edt_phonenumber.getText().toString(),code, pictureCodeId + "");
                                        // 关闭dialog
                                        finalDialog.dismiss();
                                    } else {
                                        // 提示请输入图片验证码
                                        ToastUtils.showShort("请输入验证码");
                                    }
                                }
                            });
                        }
                    })
                    .error(new ErrorListener() {
                        @Override
                        public void onError(int code, String msg) {
                            // The toast joins the numeric code and the message with no separator,
                            // so code 1 and message "bad" show as "1bad".
                            ToastUtils.showShort(code + msg);
                        }
                    })
                    .build()
                    .get();
        }
        else {
            ToastUtils.showShort("手机号码不正确");
        }
    }

    @OnClick(R.id.tv_login)
    void Login() {
        // Only emptiness is checked here; the phone format is checked in tvCode, not again before
        // binding.
        if (!TextUtils.isEmpty(edt_phonenumber.getText().toString())) {
            if (!TextUtils.isEmpty(edt_code.getText().toString())) {
                bindPhone(edt_phonenumber.getText().toString(),edt_code.getText().toString());
            } else {
                ToastUtils.showShort("请获取验证码");
            }
        } else {
            ToastUtils.showShort("请输入手机号码");
        }
    }

    /**
     * 发送绑定手机所需的验证码
     *
     * @param phoneNumber
     * @param code
     * @param imageCodeID
     */
    private void sendVerifyCode(String phoneNumber, String code, String imageCodeID) {
        // The keys are string literals, which stay strongly reachable, so the WeakHashMap keeps
        // these entries for the request.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("phone", phoneNumber);
        params.put("vCode", code);
        params.put("verifyID", imageCodeID);
        RestClient.builder()
                .url("CustomerSendPhoneVerificationV3.egg")
                .params(params)
                .context(this.getContext())
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply's description is shown whatever it says, and the countdown
                        // starts on every success callback.
                        MessageCodeBean messageCodeBean = JsonParser.parseObject(response, MessageCodeBean.class);
                        ToastUtils.showShort(messageCodeBean.getDescription());

                        //倒计时按钮
                        SmsCountDown smsCountDown = new SmsCountDown(tv_code);
                        // 60*1000 gives 60000 milliseconds for the countdown on tv_code. The
                        // listener passed here calls tvCode, which runs the captcha flow again.
                        smsCountDown.setTotalMillis(60*1000)
                                .setClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        tvCode();
                                    }
                                }).start();
                    }
                })
                .build()
                .post();
    }

    /**
     * Binds phoneNumber using confirmKey, the text code the user typed. On success it saves the
     * account, marks the user as logged in and leaves this screen according to "state3".
     */
    private void bindPhone(String phoneNumber,String confirmKey){
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("phone",phoneNumber);
        params.put("confirmkey",confirmKey);
        // kept for the reply, which may come after the user has left this screen
        final Activity activity = getActivity();
        RestClient.builder()
                .url("CellPhoneBindV3.egg")
                .params(params)
                .context(this.getContext())
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply is stored in the field before it is checked, so a reply with a
                        // non-zero Code is still kept for the back-key check.
                        bindingBean = JsonParser.parseObject(response, BindingBean.class);
                        // A null parse, a non-zero Code or a missing Data each count as failure,
                        // and the method returns before any preference is written.
                        if (bindingBean == null || bindingBean.getCode() != 0 || bindingBean.getData() == null) {
                            ToastUtils.showShort("绑定失败");
                            return;
                        }
                        BindingBean.DataBean dataBean = null;
                        if (bindingBean != null) {
                            dataBean = bindingBean.getData();
                            // The whole DataBean is re-serialized and passed to AccountManager, so
                            // its getters decide the JSON that is saved.
                            String jsonData1 = JSON.toJSONString(dataBean);
                            AccountManager.getInstance().saveCustomInfoFromJson(jsonData1);
                        }
                        // 设置登录状态为已登录
                        PreferenceStore.putBooleanPreference(activity, "LoginState", true);
                        // 设置登录用户名
                        PreferenceStore.putStringPreference(activity, "LoginName", "" + bindingBean.getData().getNickName());
                        // 设置客户ID
                        PreferenceStore.putStringEntry(activity, "CustomerID", bindingBean.getData().getID());

                        // Every known state posts a sticky LoginStateEvent("1"), so subscribers
                        // that register later still receive it. personal returns to the root; sign
                        // and signToSignIn pop to SignFragment; signin and personalToSignIn pop to
                        // SignInFragment, each with popTo's flag set to true.
                        switch (getArguments().getString("state3")) {
                            case "personal":
                                EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                getParentDelegate().popToRoot();
                                break;
                            case "sign":
                                EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                popTo(SignFragment.class, true);
                                break;
                            case "signin":
                                EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                popTo(SignInFragment.class,true);
                                break;
                            case "signToSignIn":
                                EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                popTo(SignFragment.class,true);
                                break;
                            case "personalToSignIn":
                                EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                popTo(SignInFragment.class,true);
                                break;
                            default:
                                break;
                        }

                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // "" + msg turns a null message into the text "null" shown in the toast.
                        ToastUtils.showShort("" + msg);
                    }
                })
                .failure(new FailureListener() {
                    @Override
                    public void onFailure(String response) {
                        // On failure the toast shows a fixed network message, whatever the
                        // response text.
                        ToastUtils.showShort("网络异常，请稍后重试");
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
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume; setOnKeyListener holds one listener per view, so repeated
        // resumes replace the listener rather than adding more.
        registerKeyListener();
    }

    private void registerKeyListener() {
        // The root view must be focusable and focused, or it would not receive the back-key events
        // this listener handles.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of BACK is handled here; the matching key-down and all other
                // keys return false and pass on to the system.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // 隐藏键盘
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                        }
                        // 已经登录，跳到相应界面
                        if (bindingBean != null && bindingBean.getCode() == 0) {
                            switch (getArguments().getString("state3")) {
                                case "personal":
                                    EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                    getParentDelegate().popToRoot();
                                    break;
                                case "sign":
                                    EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                    popTo(SignFragment.class, true);
                                    break;
                                case "signin":
                                    EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                    popTo(SignInFragment.class,true);
                                    break;
                                case "signToSignIn":
                                    EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                    popTo(SignFragment.class,true);
                                    break;
                                case "personalToSignIn":
                                    EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                                    popTo(SignInFragment.class,true);
                                    break;
                                default:
                                    break;
                            }
                            return true;
                        }
                        // 未登录，将登录状态改为未登录
                        else {
                            // With no successful reply, whether bindPhone failed or was never
                            // called, the user is marked as logged out and sent to the root.
                            PreferenceStore.putBooleanPreference(getActivity(), "LoginState", false);
                            getParentDelegate().popToRoot();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    @OnClick(R.id.tv_agreement_service)
    void clickAgreementServce() {
        // A null or empty agreement address means nothing is opened.
        String agreement = EnvConfig.getAgreement("Agreement1");
        if (StringUtils.isEmpty(agreement)) {
            return;
        }
        start(WebFragmentImpl.newInstance(agreement));
    }

    @OnClick(R.id.tv_agreement_privacy)
    void clickAgreementPrivacy() {
        // Works like the service agreement handler, but with the privacy agreement key.
        String agreement = EnvConfig.getAgreement("Agreement5");
        if (StringUtils.isEmpty(agreement)) {
            return;
        }
        start(WebFragmentImpl.newInstance(agreement));
    }
}
