/*
 * Feedback form that checks its input, posts it to the FeedBackV3.egg endpoint and closes on
 * success. submit() runs three checks in order: network, the phone field passing y.a, then
 * non-empty content. It shows one message for the first check that fails. Only when all three pass
 * does submitFeedback build the JSON body and send it. The back handler hides the keyboard before
 * popping.
 */
package com.bellelor.ec.main.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.R;
import com.bellelor.ec.sign.JsonParser;
import com.bellelor.ec.sign.NetworkUtils2;
import com.bellelor.ec.sign.PreferenceStore;

import java.util.WeakHashMap;

public class SuggestFragment extends BelleLorFragment {
    @BindView(R.id.edt_cellphone)
    EditText edt_cellphone;
    @BindView(R.id.edt_content)
    EditText edt_content;

    /**
     * Hides the soft keyboard using the decor view's window token before popping, so it does not
     * stay open over the previous screen. The call is skipped if the service is unavailable.
     */
    @OnClick(R.id.iv_back)
    void back() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
        getParentDelegate().pop();
    }

    @OnClick(R.id.tv_submit)
    void submit() {
        if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
            // Only the first failing check is reported. For example, offline with an empty form
            // shows just the network message.
            if (RegexUtils.isMobileExact(edt_cellphone.getText().toString())) {
                if (!TextUtils.isEmpty(edt_content.getText())) {
                    submitFeedback();
                } else {
                    ToastUtils.showShort("请填入反馈内容");
                }
            } else {
                ToastUtils.showShort("手机号码不正确");
            }
        } else {
            ToastUtils.showShort("请检查您的网络状态");
        }

    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_suggest;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

    }

    private void submitFeedback() {
        WeakHashMap<String, Object> dataMap = new WeakHashMap<>();
        // Prefixing "" turns each Editable into a plain String, so Gson receives text values.
        dataMap.put("cellPhone", "" + edt_cellphone.getText());
        dataMap.put("content", "" + edt_content.getText());
        dataMap.put("from", "android");
        // customername is the nickname from the customer info stored under "Vip".
        dataMap.put("customername", PreferenceStore.getCustomersInfo(getActivity(), "Vip").getData().getNickName());
        dataMap.put("deviceInfo", DeviceUtils.getAndroidID());

        String body = new Gson().toJson(dataMap);

        RestClient.builder()
                .url("FeedBackV3.egg")
                .raw(body)
                .context(getContext())
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i("FeedBack", response);
                        SuggestBean bean = JsonParser.parseObject(response, SuggestBean.class);
                        // A null parse result and a non-zero Code both count as failure and leave
                        // the form open for another try. Only Code 0 pops the screen.
                        if (bean != null && bean.getCode() == 0) {
                            ToastUtils.showShort("提交成功");
                            getParentDelegate().pop();
                        } else {
                            ToastUtils.showShort("提交失败，请稍后再试");
                        }
                    }
                }).error(new ErrorListener() {
            // Transport or server errors show the code and message concatenated with no separator.
            @Override
            public void onError(int code, String msg) {
                Log.i("FeedBack", code + msg);
                ToastUtils.showShort(code + msg);
            }
        }).build().post();
    }
}
