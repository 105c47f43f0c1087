/*
 * Gender picker that shows a check mark beside the chosen row and saves the choice to the server.
 * Each row handler switches the check marks first. If a network is connected, it then calls
 * updateGender with "1" for man or "0" for woman plus the stored LoginName; otherwise it only
 * shows a network message. updateGender posts the change. On a zero status it stores the gender
 * locally, gives the EventBus a LoginStateEvent and returns to PersonalInfoFragment.
 */
package com.bellelor.ec.main.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.R;
import com.bellelor.ec.sign.JsonParser;
import com.bellelor.ec.sign.PreferenceStore;
import com.bellelor.ec.sign.NetworkUtils2;
import com.bellelor.ec.sign.SignUrls;

import org.greenrobot.eventbus.EventBus;

import java.util.WeakHashMap;

public class SexFragment extends BelleLorFragment {
    @BindView(R.id.iv_sex_man)
    ImageView iv_man;
    @BindView(R.id.iv_sex_woman)
    ImageView iv_woman;
    @BindView(R.id.tv_man)
    TextView tv_man;
    @BindView(R.id.tv_woman)
    TextView tv_woman;

    /**
     * The check marks change before the network check, so they flip even when no request is sent.
     */
    @OnClick(R.id.lin_sex_man)
    void selectMan() {
        iv_man.setVisibility(View.VISIBLE);
        iv_woman.setVisibility(View.GONE);
        if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
            updateGender("1", PreferenceStore.getStringPreference(getActivity(), "LoginName"));
        } else {
            ToastUtils.showShort("请检查您的网络状态");
        }


    }

    @OnClick(R.id.iv_back)
    void Back() {
        getParentDelegate().pop();
    }

    @OnClick(R.id.lin_sex_woman)
    void selectWoman() {
        iv_woman.setVisibility(View.VISIBLE);
        iv_man.setVisibility(View.GONE);
        if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
            updateGender("0", PreferenceStore.getStringPreference(getActivity(), "LoginName"));
        } else {
            ToastUtils.showShort("请检查您的网络状态");
        }


    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_sex;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

    }

    /**
     * Serializes Gender and NickName with Gson into the raw POST body, for example Gender "1" with
     * the LoginName value, and sends it to the update URL built from the stored CustomerID. Key
     * order in the JSON is not fixed by the map.
     */
    private void updateGender(final String gender, String nickname) {
        WeakHashMap<String, Object> dataMap = new WeakHashMap<>();
        dataMap.put("Gender", gender);
        dataMap.put("NickName", nickname);

        String body = new Gson().toJson(dataMap);

        RestClient.builder()
                .url(SignUrls.updateCustomerInfoUrl(PreferenceStore.getStringRecord(getActivity(), "CustomerID")))
                .raw(body).context(this.getContext()).success(new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                PersonalItemBean signInBeanprt = JsonParser.parseObject(response, PersonalItemBean.class);
                // Status 0 means success. The gender is saved under "Sex", the event is posted,
                // and popTo with false returns to PersonalInfoFragment while keeping it on the
                // stack. Any other status shows the response's title.
                if (signInBeanprt.getStatus() == 0) {
                    PreferenceStore.setSex(getActivity(), "Sex", gender);
                    EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                    getParentDelegate().popTo(PersonalInfoFragment.class, false);
                } else {
                    ToastUtils.showShort(signInBeanprt.getTitle());
                }
            }
        }).error(new ErrorListener() {
            // Network or server errors show the code and message joined with no separator, so 500
            // with "Error" becomes "500Error".
            @Override
            public void onError(int code, String msg) {
                Log.i("UpdateCustomer", code + msg);
                ToastUtils.showShort(code + msg);
            }
        }).build().post();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(getActivity());
    }
}
