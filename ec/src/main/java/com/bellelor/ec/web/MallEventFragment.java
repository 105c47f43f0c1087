/*
 * Host screen for a web page with a toolbar. It embeds a WebFragmentImpl for the URL in its
 * arguments into its container and registers itself as that fragment's top delegate. It shows page
 * titles pushed from the chrome client and closes the activity when the back icon is tapped.
 */
package com.bellelor.ec.web;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.R;

public class MallEventFragment extends BelleLorFragment {


    public static final String ARGUMENT_URL = "ARGUMENT_URL";


    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.tv_title)
    AppCompatTextView mTvTitle;

    @Override
    public Object getLayout() {
        return R.layout.fragment_mall_event;
    }


    public static MallEventFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_URL, url);
        MallEventFragment fragment = new MallEventFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String url = bundle.getString(ARGUMENT_URL);
            // A null or empty URL leaves the container empty.
            if (!StringUtils.isEmpty(url)) {
                WebFragmentImpl fragment = WebFragmentImpl.newInstance(url);
                // FileChooserChromeClient and UrlRouter reach this fragment through the top
                // delegate, to set titles and to start further pages.
                fragment.setTopDelegate(this); //将自己作为WEBVIEW的外层
                getSupportDelegate().loadRootFragment(R.id.container, fragment);
            }
        }

    }


    public void setTitle(String title) {
        // The bound view is null after unbind, so late title callbacks are ignored.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }


    @OnClick(R.id.iv_title_back)
    void clickBack() {
        // Finishes the whole activity, not just the web page on top.
        getProxyActivity().finish();
    }


}
