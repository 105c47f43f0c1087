/*
 * Switches between a keyword input page and a results page, kept as two children in the content
 * container at indexes 0 and 1. Arguments supply the starting index, the search API and the key,
 * and the key and API go on to the result child. Children call switchPage, directly or through
 * showPage and showPageWithKey, to flip pages; the API passed there replaces the stored one for
 * later calls. resultShown records that the results page has been shown at least once, and the
 * input page's cancel button checks it.
 */
package com.bellelor.ec.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.R;
import com.bellelor.ec.search.input.SearchInputFragment;
import com.bellelor.ec.search.result.SearchResultFragment;

import java.util.ArrayList;

import me.yokeyword.fragmentation.ISupportFragment;

public class SearchFragment extends BelleLorFragment {

    public static final String SEARCH_HISTORY_KEY = "search_history";
    private final ArrayList<BelleLorFragment> fragments = new ArrayList<>();
    /**
     * Index of the visible child; 0 is the input page and 1 the result page, matching their order
     * in fragments.
     */
    private int currentIndex = 0;
    private boolean resultShown = false;
    private String searchApi, searchKey;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentIndex = bundle.getInt(SearchActivity.ARGUMENTS_INDEX_KEY, currentIndex);
            searchApi = bundle.getString("JUMP_SEARCH_API");
            searchKey = bundle.getString("JUMP_SEARCH_KEY");
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_search;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View mRootView) {
        SearchInputFragment searchInputFragment = new SearchInputFragment();
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("JUMP_SEARCH_API", searchApi);
        bundle.putString("JUMP_SEARCH_KEY", searchKey);
        searchResultFragment.setArguments(bundle);
        fragments.add(searchInputFragment);
        fragments.add(searchResultFragment);
        // Both children are attached at once and only the one at currentIndex is shown, so
        // switchPage can later toggle between them without recreating either.
        getSupportDelegate().loadMultipleRootFragment(R.id.content, currentIndex, fragments.toArray(new ISupportFragment[fragments.size()]));
        if (currentIndex == 1) {
            resultShown = true;
        }
    }

    public void showPage(int index) {
        switchPage(index, "", searchApi);
    }

    public void showPageWithKey(int index, String key) {
        switchPage(index, key, searchApi);
    }

    public void switchPage(int index, String key, String searchApi) {
        this.currentIndex = index;
        this.searchApi = searchApi;
        getSupportDelegate().showHideFragment(fragments.get(currentIndex));
        switch (currentIndex) {
            case 0:
                SearchInputFragment inputFragment = (SearchInputFragment) fragments.get(0);
                // When StringUtils.isEmpty returns true for key, the input page shows its page 0; otherwise it
                // shows its page 1 and receives the key.
                if (StringUtils.isEmpty(key)) {
                    inputFragment.showPage(0, key);
                } else {
                    inputFragment.showPage(1, key);
                }
                break;
            case 1:
                SearchResultFragment resultFragment = (SearchResultFragment) fragments.get(1);
                resultFragment.refreshSearch(this.searchApi, key);
                resultShown = true;
                break;
            default:
                break;
        }
    }

    public boolean isResultShown() {
        return resultShown;
    }

}
