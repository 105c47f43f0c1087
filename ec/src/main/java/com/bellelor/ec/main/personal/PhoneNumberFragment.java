/*
 * Shows the user's cellphone number with its middle digits masked, and opens
 * BindingNewNumberFragment to change it. The number is read from PreferenceStore in initView and
 * again when a sticky LoginStateEvent arrives; the fragment is registered with EventBus from
 * onCreate to onDestroy.
 */
package com.bellelor.ec.main.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.R;
import com.bellelor.ec.sign.PreferenceStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机号
 */
public class PhoneNumberFragment extends BelleLorFragment {

    @BindView(R.id.tv_cellphone)
    TextView tv_cellphone;

    @OnClick(R.id.iv_back)
    void Back(){
        // Goes back to the root of the fragment stack, not to the previous screen.
        getParentDelegate().popToRoot();
    }

    @OnClick(R.id.tv_revise)
    void revise(){
        getParentDelegate().replace(new BindingNewNumberFragment());
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_phonenumber;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // Same masking as the profile screen: "13812345678" shows as "138****5678", keeping the
        // first three characters and everything from index 7 on. A number shorter than seven
        // characters is shown as stored.
        tv_cellphone.setText(maskCellphone());
    }

    //EventBus的订阅者
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(LoginStateEvent event) {
        // The text is read again from PreferenceStore rather than from the event, so whatever
        // number was last stored is shown.
        if (tv_cellphone != null) {
            tv_cellphone.setText(maskCellphone());
        }
        // Removing the sticky event keeps it from being redelivered to subscribers that register
        // later.
        EventBus.getDefault().removeStickyEvent(event);
    }

    private String maskCellphone() {
        String cellphone = PreferenceStore.getStringEntry(getActivity(), "Cellphone");
        if (cellphone.length() < 7) {
            return cellphone;
        }
        return cellphone.substring(0, 3) + "****" + cellphone.substring(7);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
