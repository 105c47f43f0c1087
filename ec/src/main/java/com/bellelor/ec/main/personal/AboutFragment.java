/*
 * Shows the about page: a version label read from the package manager and a description from
 * string resources. The back button pops the parent back to its root.
 */
package com.bellelor.ec.main.personal;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.R;

public class AboutFragment extends BelleLorFragment {

    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    @Override
    public Object getLayout() {
        return R.layout.fragment_about;
    }

    @OnClick(R.id.iv_back)
    void back(){
        // popToRoot returns to the root of the parent's stack rather than stepping back one page.
        getParent().popToRoot();
    }

    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        //取出当前版本号
        try {
            // If the package lookup fails, the label keeps its layout text; the description below
            // is still set because it sits outside the try block.
            String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            tv_version.setText("for Android V"+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mTvDesc.setText(getResources().getText(R.string.text_about_desc));
    }
}
