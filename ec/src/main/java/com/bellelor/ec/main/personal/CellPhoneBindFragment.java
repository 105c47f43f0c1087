/*
 * Lets the user bind a phone number in three steps: fetch and show an image captcha, request an
 * SMS code with the typed captcha, then submit the SMS code. code() validates the number, fetches
 * a captcha from the server, decrypts its text with DesUtils, draws it and opens a dialog whose
 * submit calls sendVerificationCode(). That request starts a countdown on tv_code whose click runs
 * code() again. sure() sends the SMS code through bindCellPhone(), which on a zero result code
 * saves the number, posts a sticky LoginStateEvent and leaves the screen. currentCaptchaCode and
 * captchaId are shared by the first fetch and every refresh.
 */
package com.bellelor.ec.main.personal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.core.util.DesUtils;
import com.bellelor.core.widget.captcha.CaptchaImageCreator;
import com.bellelor.ec.R;
import com.bellelor.ec.sign.BindingBean;
import com.bellelor.ec.sign.JsonParser;
import com.bellelor.ec.sign.MessageCodeBean;
import com.bellelor.ec.sign.NetworkUtils2;
import com.bellelor.ec.sign.PictureCodeBean;
import com.bellelor.ec.sign.PreferenceStore;
import com.bellelor.ec.sign.SmsCountDown;

import org.greenrobot.eventbus.EventBus;

import java.util.WeakHashMap;

public class CellPhoneBindFragment extends BelleLorFragment {

    @BindView(R.id.edt_cellphone)
    EditText edt_cellphone;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.tv_code)
    TextView tv_code;

    /**
     * Plain text of the latest captcha after decryption; it only feeds the bitmap drawing and is
     * never compared with what the user types.
     */
    private String currentCaptchaCode;
    /**
     * Server id of the latest captcha; each successful refresh overwrites it, and the submit
     * button reads it at click time, so the id sent belongs to the image last drawn.
     */
    private int captchaId;

    @OnClick(R.id.tv_code)
    void code() {
        // isMobileExact must accept the whole text before any network call is made; otherwise only
        // a toast saying the number is wrong is shown.
        if (RegexUtils.isMobileExact(edt_cellphone.getText().toString())) {

            RestClient.builder()
                    .url("ImageValidatorNewV3.egg")
                    .context(getContext())
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            final PictureCodeBean pictureCodeBean = JsonParser.parseObject(response, PictureCodeBean.class);
                            // The captcha text arrives encrypted and is decrypted locally before
                            // it can be drawn; a null data object in the reply makes these getters
                            // throw.
                            currentCaptchaCode = DesUtils.decrypt(pictureCodeBean.getData().getCode());// 获取图片验证码
                            captchaId = pictureCodeBean.getData().getID(); // 获得验证码ID
                            final AlertDialog.Builder builderCode = new AlertDialog.Builder(getContext());
                            View layoutCode = View.inflate(getContext(), R.layout.dialog_code, null);
                            final ImageView pictureView = (ImageView) layoutCode.findViewById(R.id.iv_code_picture);
                            final EditText codeEdit = (EditText) layoutCode.findViewById(R.id.edt_code_content);//验证码
                            TextView sure = (TextView) layoutCode.findViewById(R.id.tv_code_sure);//确定
                            ImageView iv_cancel = (ImageView) layoutCode.findViewById(R.id.iv_cancel);//取消

                            // setCancelable(false) means back presses and outside taps do not
                            // close the dialog, so only the cancel icon or a non-empty submit
                            // dismisses it.
                            builderCode.setView(layoutCode).setCancelable(false).create();
                            //生成图片验证码
                            Bitmap bitmap0 = CaptchaImageCreator.getInstance().createBitmap(currentCaptchaCode);
                            pictureView.setImageBitmap(bitmap0);
                            // Tapping the image fetches a fresh captcha from the same endpoint and
                            // replaces the text, the id and the bitmap in place, leaving the
                            // dialog and any typed text open.
                            pictureView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RestClient.builder()
                                            .url("ImageValidatorNewV3.egg")
                                            .context(getContext())
                                            .success(new SuccessListener() {
                                                @Override
                                                public void onSuccess(String response) {
                                                    final PictureCodeBean pictureCodeBean = JsonParser.parseObject(response, PictureCodeBean.class);
                                                    currentCaptchaCode = DesUtils.decrypt(pictureCodeBean.getData().getCode());// 获取图片验证码
                                                    captchaId = pictureCodeBean.getData().getID(); // 获得验证码ID
                                                    //生成图片验证码
                                                    Bitmap bitmap = CaptchaImageCreator.getInstance().createBitmap(currentCaptchaCode);
                                                    pictureView.setImageBitmap(bitmap);
                                                }
                                            })
                                            .error(new ErrorListener() {
                                                @Override
                                                public void onError(int code, String msg) {
                                                    LogUtils.e(new Object[]{"errorr", (code + msg + "")});
                                                    ToastUtils.showShort(code + msg);
                                                }
                                            })
                                            .build()
                                            .get();

                                }
                            });
                            //显示提交图片验证码
                            final AlertDialog dialog0 = builderCode.show();
                            iv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog0.dismiss();
                                }
                            });

                            // The typed captcha is not checked here; it goes to the server
                            // together with captchaId converted to a string.
                            sure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String code = codeEdit.getText().toString();
                                    // An empty field keeps the dialog open with a prompt; any
                                    // non-empty text dismisses it right after the SMS request is
                                    // started, whatever the server later answers.
                                    if (!TextUtils.isEmpty(code)) {
                                        //图片验证码获取成功后，开始获取验证码
                                        sendVerificationCode(edt_cellphone.getText().toString(), code, captchaId + "");
                                        dialog0.dismiss();
                                    } else {
                                        ToastUtils.showShort("请输入验证码");
                                    }
                                }
                            });

                        }
                    })
                    .error(new ErrorListener() {
                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils.showShort(code + msg);
                        }
                    })
                    .build()
                    .get();
        } else {
            ToastUtils.showShort("手机号码不正确");
        }
    }

    @OnClick(R.id.tv_sure)
    void sure() {

        // Network state is checked before the field, so with no connection the network prompt
        // shows even if the code is empty.
        if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
            // The phone field is sent as typed here; only code() runs the mobile number check.
            if (!TextUtils.isEmpty(edt_code.getText().toString())) {
                bindCellPhone(edt_cellphone.getText().toString(), edt_code.getText().toString());
            } else {
                ToastUtils.showShort("请输入验证码");
            }
        } else {
            ToastUtils.showShort("请检查您的网络状态");
        }

    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_cellphoneremove;
    }

    /**
     * Nothing to set up: all views and clicks are wired by the binding class.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

    }

    /**
     * Sends the phone, the typed captcha and the captcha id as a POST; vcode is the user's text,
     * not currentCaptchaCode.
     */
    private void sendVerificationCode(String phone, String vcode, String verifyID) {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("phone", phone);
        map.put("vCode", vcode);
        map.put("verifyID", verifyID);
        RestClient.builder()
                .url("CustomerSendPhoneVerificationV3.egg")
                .params(map)
                .context(getContext())
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.e(new Object[]{"kjkjk", response});
                        MessageCodeBean bean = JsonParser.parseObject(response, MessageCodeBean.class);
                        // The server's description is toasted on every successful HTTP reply,
                        // whatever code the body carries.
                        ToastUtils.showShort(bean.getDescription());
                        // tv_code is handed to an SmsCountDown running 60000 ms, that is 60
                        // seconds, with a listener that reruns code(), so a new SMS request again
                        // goes through a fresh captcha.
                        new SmsCountDown(tv_code)
                                .setTotalMillis(60000L)
                                .setClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        code();
                                    }
                                })
                                .start();
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(code + msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Submits the phone and the SMS code, sent as confirmkey, by POST; only a zero Code in the
     * parsed BindingBean counts as success.
     */
    private void bindCellPhone(final String phone, String confirm) {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("phone", phone);
        map.put("confirmkey", confirm);

        RestClient.builder()
                .url("CellPhoneBindV3.egg")
                .params(map)
                .context(getContext())
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.e(new Object[]{"CellPhoneBind", response});
                        final BindingBean myBindBean = JsonParser.parseObject(response, BindingBean.class);
                        if (myBindBean.getCode() == 0) {
                            // The number is stored under the Cellphone preference key and then
                            // read back for the toast, so the toast shows the stored value.
                            PreferenceStore.putStringValue(getActivity(), "Cellphone", phone);
                            ToastUtils.showShort(PreferenceStore.getStringEntry(getActivity(), "Cellphone"));
                            // Posted sticky so a subscriber registered later, such as the sticky
                            // one in ChoiceAddressFragment, still receives it.
                            EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                            // Leaves this screen only on success; on failure the user stays here
                            // to retry.
                            getParent().pop();
                        } else {
                            // Appending an empty string turns a null description into the text
                            // null instead of failing.
                            ToastUtils.showShort(myBindBean.getDescription() + "");
                        }
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e(new Object[]{"CellPhoneBind", (code + msg + "")});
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
