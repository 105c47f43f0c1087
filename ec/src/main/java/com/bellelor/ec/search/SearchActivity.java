/*
 * Routed through ARouter, this activity hosts the search screen. It reads the search API, starting
 * page index and search key from the launching intent and packs them into arguments for a new
 * SearchFragment. After the base onCreate it sets the status bar color to white through
 * StatusBarUtil.
 */
package com.bellelor.ec.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bellelor.core.activities.ProxyActivity;
import com.bellelor.core.fragments.BaseDelegate;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.util.StatusBarUtil;

@Route(path = "/bellelor/SearchActivity")
public class SearchActivity extends ProxyActivity {

    public static final String SEARCH_HINT_KEY_NAME = "SEARCH_HINT_KEY";

    /**
     * Key used in both the intent and the fragment arguments for the starting page; SearchFragment
     * reads the same key, where 0 opens the input page and 1 the result page.
     */
    public static final String ARGUMENTS_INDEX_KEY = "ARGUMENTS_INDEX";

    @Override
    public BaseDelegate createDelegate() {
        return createFragment();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
    }

    public BelleLorFragment createFragment() {
        String searchApi = getIntent().getStringExtra("JUMP_SEARCH_API");
        int index = getIntent().getIntExtra(ARGUMENTS_INDEX_KEY, 0);
        String searchKey = getIntent().getStringExtra("JUMP_SEARCH_KEY");
        SearchFragment searchFragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENTS_INDEX_KEY, index);
        bundle.putString("JUMP_SEARCH_API", searchApi);
        // A missing key becomes an empty string, so the fragment always receives a non-null key,
        // while the API string is passed on even when it is null.
        if (searchKey == null) {
            bundle.putString("JUMP_SEARCH_KEY", "");
        } else {
            bundle.putString("JUMP_SEARCH_KEY", searchKey);
        }
        searchFragment.setArguments(bundle);
        return searchFragment;
    }
}
