/*
 * Hosts the category tab: a search bar on top, a vertical category list and a content pane loaded
 * as child fragments, and an error panel that replaces both when loading fails. The search bar
 * only forwards clicks to the search screen. Its hint is refreshed from preferences each time the
 * tab becomes visible. Child fragments call showNetError to switch between the content and the
 * error panel.
 */
package com.bellelor.ec.main.sort;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bellelor.core.fragments.Callback2;
import com.bellelor.core.prefs.AppPrefs;
import com.bellelor.core.util.StatusBarUtil;
import com.bellelor.core.widget.SimpleSearchView;
import com.bellelor.ec.R;
import com.bellelor.ec.fragment.home.BottomItemFragment;
import com.bellelor.ec.main.sort.content.SortContentFragment;
import com.bellelor.ec.main.sort.list.SortListFragment;

public class SortFragment extends BottomItemFragment {

    @BindView(R.id.search_view)
    SimpleSearchView mSearchView;
    @BindView(R.id.ll_container)
    LinearLayoutCompat mContainer;
    @BindView(R.id.ll_net_error_container)
    LinearLayoutCompat mNetErrorContainer;
    @BindView(R.id.btn_reload)
    AppCompatButton mBtnReload;

    @Override
    public Object getLayout() {
        return R.layout.fragment_home_sort;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        mSearchView.setClearVisibility(View.INVISIBLE);
        mSearchView.setSearchViewFocusable(false);
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the search route with index 0 and the SearchV3.egg API;
                // SortContentFragment opens the same route with index 1 and a category API.
                ARouter.getInstance().build("/bellelor/SearchActivity")
                        .withInt("ARGUMENTS_INDEX", 0)
                        .withString("JUMP_SEARCH_API", "SearchV3.egg")
                        .navigation();
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // 分类列表：竖向的
        SortListFragment listFragment = new SortListFragment();
        // The child fragments are created lazily on first visibility, not in initView; the list
        // goes into the vertical container and the content into the content container.
        getSupportDelegate().loadRootFragment(R.id.vertical_list_container, listFragment);

        // 分类内容
        getSupportDelegate().loadRootFragment(R.id.sort_content_container, new SortContentFragment());
    }

    @Override
    protected void initContent() {
        // 状态栏设为白色
        StatusBarUtil.setStatusBarColor(getProxyActivity(), Color.WHITE);
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The hint is read on every visibility change, so a hint saved elsewhere appears when the
        // user returns to this tab. The null check covers calls made before the views are bound or
        // after unbind.
        final String searchKey = AppPrefs.getString2("SEARCH_HINT_KEY");
        if(mSearchView != null){
            mSearchView.setHintSearchKey(searchKey);
        }
    }

    /**
     * When flag is true, the content is hidden, the error panel is shown, and the reload button is
     * wired to callback; a null callback leaves the button inert. When flag is false, the content
     * is restored, but the last reload listener stays on the hidden button.
     */
    public void showNetError(boolean flag, final Callback2 callback) {
        if (flag) {
            mContainer.setVisibility(View.GONE);
            mNetErrorContainer.setVisibility(View.VISIBLE);
            mBtnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback != null){
                        callback.call();
                    }
                }
            });
        } else {
            mContainer.setVisibility(View.VISIBLE);
            mNetErrorContainer.setVisibility(View.GONE);
        }
    }
}
