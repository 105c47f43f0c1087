/*
 * Account page whose only action is tapping the replace-number row, which replaces this page in
 * the parent with a new BindingNewNumberFragment.
 */
package com.bellelor.ec.main.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.R;

public class AccountFragment extends BelleLorFragment {

    @Override
    public Object getLayout() {
        return R.layout.fragment_account;
    }

    @OnClick(R.id.lin_replace_number)
    void replaceNumber(){
        // Each tap builds a fresh BindingNewNumberFragment.
        getParent().replace(new BindingNewNumberFragment());
    }
    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

    }
}
