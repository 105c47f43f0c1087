/*
 * Home tab screen that hides the scan and message icons, embeds one RecommendFragment in fl_index
 * for the site's HomeV3.egg feed, and turns the search box into a button that opens the search
 * activity. The search hint comes from HomeRefresher: the first keyword in the response's Data
 * array is saved to AppPrefs under SEARCH_HINT_KEY and shown. onResume reads that saved value
 * back, so the hint is restored whenever the screen resumes.
 */
package com.bellelor.ec.main.index;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.core.prefs.AppPrefs;
import com.bellelor.core.util.StatusBarUtil;
import com.bellelor.core.widget.SimpleSearchView;
import com.bellelor.ec.EnvConfig;
import com.bellelor.ec.R;
import com.bellelor.ec.fragment.home.BottomItemFragment;
import com.bellelor.ec.main.index.tab.RecommendFragment;
import com.bellelor.ec.search.SearchKeyBean;

public class IndexFragment extends BottomItemFragment {

    @BindView(R.id.search_view)
    SimpleSearchView mSearchView;
    @BindView(R.id.iv_title_scan)
    AppCompatImageView mIvTitleScan;
    @BindView(R.id.iv_title_msg)
    AppCompatImageView mIvTitleMsg;

    @Override
    public Object getLayout() {
        return R.layout.fragment_home_index;
    }

    @OnClick(R.id.iv_title_scan)
    void clickScan() {}

    @OnClick(R.id.iv_title_msg)
    void clickMsg() {}

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // INVISIBLE rather than GONE, so both icons keep their space in the title bar.
        mIvTitleScan.setVisibility(View.INVISIBLE);
        mIvTitleMsg.setVisibility(View.INVISIBLE);
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        // The root path is prefixed here, so RecommendFragment receives the full address as its
        // request key.
        args.putString(RecommendFragment.ARGUMENT_URL_KEY, EnvConfig.wwwSiteRootPath + "HomeV3.egg");
        fragment.setArguments(args);
        getSupportDelegate().loadRootFragment(R.id.fl_index, fragment);

        mSearchView.setClearVisibility(View.INVISIBLE);
        // The box is made unfocusable so a tap goes to the click listener below rather than
        // starting text entry here.
        mSearchView.setSearchViewFocusable(false);
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/bellelor/SearchActivity")
                        .withInt("ARGUMENTS_INDEX", 0)
                        .withString("JUMP_SEARCH_API", "SearchV3.egg")
                        .navigation();
            }
        });
        HomeRefresher.refresh(new SuccessListener() {
                    @Override
                    public void onSuccess(String data) {
                        final JSONArray array = JSON.parseObject(data).getJSONArray("Data");
                        // A missing or empty Data array leaves both the shown hint and the stored
                        // value unchanged.
                        if (array == null || array.isEmpty()) {
                            return;
                        }
                        SearchKeyBean key = array.getObject(0, SearchKeyBean.class);
                        if (key != null) {
                            final String hintKey = key.getKeyWord();
                            AppPrefs.putString2("SEARCH_HINT_KEY", hintKey);
                            mSearchView.setHintSearchKey(hintKey);
                        }
                    }
                });
    }

    @Override
    protected void initContent() {
        StatusBarUtil.setStatusBarColor(getProxyActivity(), Color.WHITE);
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeRefresher.refresh();
        // Reads the hint saved by the refresh callback. mSearchView is checked because unbinding
        // sets the bound view to null.
        final String hintKey = AppPrefs.getString2("SEARCH_HINT_KEY");
        if (mSearchView != null) {
            mSearchView.setHintSearchKey(hintKey);
        }
    }

}
