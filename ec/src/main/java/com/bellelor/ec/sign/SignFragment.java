/*
 * Shows the sign-in choice screen and runs third-party login through the Umeng social SDK for QQ,
 * WeChat and Sina Weibo. Each platform button checks that the app is installed and a network is
 * up, records the platform in loginType, then starts OAuth with authListener. When authorization
 * completes, authListener maps loginType to a SHARE_MEDIA, fetches the user profile, and passes
 * its ids and nickname to thirdPartyLogin. thirdPartyLogin posts a signed JSON body to the server.
 * The reply either routes the user to phone binding or saves the account and login state.
 * loginType is shared state that must be set before OAuth starts, because both callbacks read it.
 */
package com.bellelor.ec.sign;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.main.personal.LoginStateEvent;
import com.bellelor.ec.main.personal.Md5Util;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.WeakHashMap;

public class SignFragment extends BelleLorFragment {
    /**
     * Set when authorization completes, from loginType; the nested profile callback reads it to
     * choose which map keys hold the ids.
     */
    private SHARE_MEDIA shareMedia;
    /**
     * Empty until a platform button passes both checks, then "QQ", "WX" or "Sina". If it is still
     * empty when auth completes, shareMedia keeps its previous value, which is null on first use.
     */
    private String loginType = "";

    @OnClick(R.id.iv_destroy)
    void destroy() {
        popToRoot();
    }


    @OnClick(R.id.tv_phonenumber_login)
    void sign() {
        replace(SignInFragment.newInstance("signToSignIn"));
    }

    @OnClick(R.id.qq_login)
    void qqLogin() {
        // The install check runs before the network check, so a missing app is reported even when
        // offline.
        if (AppInstallChecker.isQQInstalled(getContext())) {
            if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
                loginType = "QQ";
                // The result arrives later through authListener; nothing after this call waits for
                // it.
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
        if (AppInstallChecker.isWeChatInstalled(getContext())) {
            if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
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
        if (AppInstallChecker.isSinaWeiboInstalled(getContext())) {
            if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
                loginType = "Sina";
                UMShareAPI.get(getContext()).doOauthVerify(getActivity(), SHARE_MEDIA.SINA, authListener);
            } else {
                ToastUtils.showShort("请检查您的网络状态");
            }
        } else {
            ToastUtils.showShort("请先安装新浪微博");
        }
    }

    @OnClick(R.id.olduser_login)
    void olduserLogin() {
        if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
            // Email login needs only a network connection, not an installed app.
            replace(EmailLoginFragment.newInstance("sign"));
        } else {
            ToastUtils.showShort("请检查您的网络状态");
        }
    }


    @Override
    public Object getLayout() {
        return R.layout.fragment_sign;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
    }


    /**
     * Shared by all three platform buttons. The completed platform is taken from loginType, not
     * from the share_media argument.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ToastUtils.showShort("开始");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            ToastUtils.showShort("成功了");
            Log.i("返回新浪数据", map + "");
            if (loginType.equals("QQ")) {
                shareMedia = SHARE_MEDIA.QQ;
            } else if (loginType.equals("WX")) {
                shareMedia = SHARE_MEDIA.WEIXIN;
            } else if (loginType.equals("Sina")) {
                shareMedia = SHARE_MEDIA.SINA;
            }

            // The profile request runs only after authorization succeeds. Its error and cancel
            // callbacks are empty, so a failure here shows the user nothing.
            UMShareAPI.get(getContext()).getPlatformInfo(getActivity(), shareMedia, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // For WeChat and Sina, "uid" is sent as the union id and no open id is sent.
                    String unionid = map.get("uid");
                    String openId = null;
                    String nickName = map.get("name");
                    // QQ supplies a separate unionid; its uid is sent as the openid
                    if (shareMedia == SHARE_MEDIA.QQ) {
                        unionid = map.get("unionid");
                        openId = map.get("uid");
                    }
                    thirdPartyLogin(unionid, openId, nickName);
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
     * The Sign value binds the union id to the timestamp sent alongside it, and LoginType names
     * the platform in the server's terms.
     */
    private void thirdPartyLogin(String unionid, String openId, String nickName) {
        Map<String, String> map = new WeakHashMap<>();
        map.put("Unionid", unionid);
        // For WeChat and Sina, openId is null and the key is left out rather than sent as null.
        if (openId != null) {
            map.put("Openid", openId);
        }
        map.put("NickName", nickName);
        long timestamp = System.currentTimeMillis();
        map.put("TimeStampRange", timestamp + "");
        // Example: unionid "abc" with timestamp 42 hashes the string "abc42" followed by the fixed
        // salt.
        map.put("Sign", Md5Util.md5(unionid + timestamp + "YOUR_SIGN_SALT"));
        if (loginType == "QQ") {
            map.put("LoginType", "TencentQQ");
        }
        if (loginType == "WX") {
            map.put("LoginType", "WeiXin");
        }
        if (loginType == "Sina") {
            map.put("LoginType", "SinaWeibo");
        }
        // Gson turns the map into a JSON object, which is sent as the raw POST body.
        String mJson = new Gson().toJson(map);
        // kept for the reply, which may come after the user has left this screen
        final Activity activity = getActivity();
        RestClient.builder()
                .url("ThirdPartyLoginV3.egg")
                .context(getContext())
                .raw(mJson)
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i("bbbbsign", response);
                        LoginBean loginBean = JsonParser.parseObject(response, LoginBean.class);
                        // A value of 0 routes the user to phone binding, and nothing about the
                        // account is saved locally first.
                        int ValidationStatu = loginBean.getData().getCustomer().getIsPhoneValidated();
                        if (ValidationStatu == 0) {
                            // Posted sticky, so subscribers that register later still receive the
                            // login state.
                            EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                            replace(BindingNumberFragment.newInstance("sign"));
                        } else {
                            LoginBean.DataBean.CustomerBean customerBean = loginBean.getData().getCustomer();
                            // The customer object is re-serialized with fastjson for
                            // AccountManager to store.
                            AccountManager.getInstance().saveCustomInfoFromJson(JSON.toJSONString(customerBean));

                            // Uses the Activity captured before the request rather than calling
                            // getActivity() inside the callback.
                            PreferenceStore.putBooleanPreference(activity, "LoginState", true);
                            PreferenceStore.putStringPreference(activity, "LoginName", loginBean.getData().getCustomer().getNickName() + "");
                            PreferenceStore.putStringEntry(activity, "CustomerID", loginBean.getData().getCustomer().getID() );
                            EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                            popTo(SignFragment.class,true);
                        }
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // The code and message are joined with no separator.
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
