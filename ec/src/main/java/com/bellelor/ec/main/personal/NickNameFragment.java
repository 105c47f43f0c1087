/*
 * Lets the user change their nickname. initView fills the editor with the stored "LoginName". Save
 * checks the network and that the text is non-empty, then updateProfile posts the stored "Sex"
 * value together with the new nickname. If the response status is 0, the new name is written back
 * to "LoginName", a sticky LoginStateEvent carrying "1" is posted, and the screen returns to
 * PersonalInfoFragment. Any other status shows the response title as a toast.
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

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.R;
import com.bellelor.ec.sign.JsonParser;
import com.bellelor.ec.sign.NetworkUtils2;
import com.bellelor.ec.sign.PreferenceStore;
import com.bellelor.ec.sign.SignUrls;

import org.greenrobot.eventbus.EventBus;

import java.util.WeakHashMap;

public class NickNameFragment extends BelleLorFragment {

    @BindView(R.id.edt_nickname)
    EditText edt_nickname;

    //削除掉编辑框的内容
    @OnClick(R.id.iv_clean)
    void Clean() {
        // Clearing the field means a later Save is refused with the "please enter a nickname"
        // toast.
        edt_nickname.setText("");
    }

    //返回按钮
    @OnClick(R.id.iv_back)
    void Back() {
        // The keyboard is hidden before popping, so it does not stay open over the root screen.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);//隐藏键盘
        }
        getParent().popToRoot();
    }

    @OnClick(R.id.tv_save)
    void Save(){
        // Nothing is sent while offline or while the field is empty. Each case shows its own
        // toast.
        if(NetworkUtils2.isAnyNetworkConnected(getContext())){
            if (!TextUtils.isEmpty(edt_nickname.getText())) {
                // The request always carries both fields, so the stored gender is resent unchanged
                // along with the new nickname.
                updateProfile( PreferenceStore.getStringValue(getActivity(),"Sex"),  edt_nickname.getText().toString());
            }else {
               ToastUtils.showShort("请输入昵称");
            }
        }else {
            ToastUtils.showShort("请检查您的网络状态");
        }

    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_nickname;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        edt_nickname.setText(PreferenceStore.getContextStringValue(getActivity(),"LoginName"));
    }


    //修改用户昵称
    private void updateProfile(String sex, final String nickname){
        // Gson turns this map into {"Gender":...,"NickName":...}. A hash map does not fix the key
        // order.
        WeakHashMap<Object,Object> weakHashMap = new WeakHashMap<>();
        weakHashMap.put("Gender",sex);// 性别
        weakHashMap.put("NickName",nickname);// 昵称
        Gson gson = new Gson();
        String info = gson.toJson(weakHashMap);

        RestClient.builder()
                .url(SignUrls.updateCustomerInfoUrl(PreferenceStore.getStringRecord(getActivity(),"CustomerID")))
                .raw(info)
                .context(getContext())
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i("UpdateCustomer",response);
                        // The response is parsed as a PersonalItemBean, and a Status of 0 is
                        // treated as success.
                        PersonalItemBean createAddressItemBean = JsonParser.parseObject(response, PersonalItemBean.class);

                        if(createAddressItemBean.getStatus()==0){
                            // The name is saved before leaving, so the next time this screen opens
                            // initView shows the new name.
                            PreferenceStore.putStringPreference(getActivity(),"LoginName",nickname);
                            EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                            getParent().popTo(PersonalInfoFragment.class, false);
                        }else {
                            ToastUtils.showShort(createAddressItemBean.getTitle());
                        }
                    }
                }).error(new ErrorListener() {
            @Override
            public void onError(int code, String msg) {
                Log.i("UpdateCustomer",code + msg);
                // The code and message are joined with no separator, for example 500 and "Error"
                // become "500Error". The user stays on this screen.
                ToastUtils.showShort(code + msg);
            }
        }).build().post();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(getActivity());
    }
}
