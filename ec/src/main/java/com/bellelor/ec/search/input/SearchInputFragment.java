/*
 * Input half of the search screen: a search box above two children in the content container,
 * history at index 0 and suggestions at index 1. Typing goes through onSearchTextChanged to
 * showPage, which picks the page from the text. Submitting saves the keyword and asks the parent
 * SearchFragment to show results with the "SearchV3.egg" API. The cancel text returns to the
 * results once any have been shown and otherwise finishes the activity. This fragment must be a
 * child of SearchFragment, and its own children call back through saveHistory, performSearch and
 * updateHint.
 */
package com.bellelor.ec.search.input;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.prefs.AppPrefs;
import com.bellelor.core.widget.SimpleSearchView;
import com.bellelor.ec.R;
import com.bellelor.ec.search.SearchFragment;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

public class SearchInputFragment extends BelleLorFragment implements View.OnClickListener, SimpleSearchView.OnSearchListener {

    /**
     * Must equal the preference key HistoryFragment reads history from, the literal
     * "search_history".
     */
    public static final String SEARCH_HISTORY_KEY = "search_history";
    private final ArrayList<BelleLorFragment> fragments = new ArrayList<>();
    @BindView(2131493267)
    SimpleSearchView mSearchView;
    @BindView(2131493460)
    AppCompatTextView mTvCancel;
    private int currentIndex = 0;
    private SearchFragment parentSearch;

    @Override
    public Object getLayout() {
        return R.layout.fragment_search_input;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View mRootView) {
        parentSearch = (SearchFragment) getParent();
        mSearchView.setClearVisibility(View.GONE);
        mSearchView.setOnSearchListener(this);
        mTvCancel.setOnClickListener(this);
        HistoryFragment historyFragment = new HistoryFragment();
        InputFragment inputFragment = new InputFragment();
        fragments.add(historyFragment);
        fragments.add(inputFragment);
        getSupportDelegate().loadMultipleRootFragment(R.id.content, currentIndex, fragments.toArray(new ISupportFragment[fragments.size()]));

    }

    public void showPage(int index, String key) {
        this.currentIndex = index;
        switch (currentIndex) {
            case 0:
                HistoryFragment historyFragment = (HistoryFragment) fragments.get(0);
                // Page 0 is shown only when it is not already visible, but history is reloaded
                // every time, so keywords saved since then are listed.
                if (!historyFragment.isSupportVisible()) {
                    getSupportDelegate().showHideFragment(fragments.get(currentIndex));
                }
                historyFragment.loadHistory();
                break;
            case 1:
                InputFragment inputFragment = (InputFragment) fragments.get(1);
                getSupportDelegate().showHideFragment(fragments.get(currentIndex));
                inputFragment.fetchAutoKeywords(key);
                // When the page is opened with a key the box does not already hold, the box text
                // is set to that key.
                if (!mSearchView.getSearchKey().equals(key)) {
                    mSearchView.setSearchKey(key);
                    inputFragment.fetchAutoKeywords(key);
                }
                break;
            default:
                break;
        }
    }

    public void performSearch(int index, String key) {
        parentSearch.switchPage(index, key, "SearchV3.egg");
    }

    public void saveHistory(String keyword) {
        // Nothing is saved when StringUtils.isEmpty or StringUtils.isTrimEmpty returns true for the keyword. A new keyword goes to
        // the front and a stored one keeps its place: with ["tv","ssd"], saving "phone" gives
        // ["phone","tv","ssd"], while saving "ssd" rewrites the list unchanged.
        if (!StringUtils.isEmpty(keyword) && !StringUtils.isTrimEmpty(keyword)) {
            String json = AppPrefs.getString2(SEARCH_HISTORY_KEY);
            List<String> list = StringUtils.isEmpty(json) ?
                    new ArrayList<String>() : JSON.parseObject(json, ArrayList.class);
            if (!list.contains(keyword)) {
                list.add(0, keyword);
            }
            AppPrefs.putString2(SEARCH_HISTORY_KEY, JSON.toJSONString(list));
        }
    }

    public void updateHint(String firstKeyword) {
        mSearchView.clearInput();
        // When StringUtils.isEmpty returns true for firstKeyword, an empty hint is set instead of the value
        // itself.
        if (StringUtils.isEmpty(firstKeyword)) {
            mSearchView.setHintSearchKey("");
        } else {
            mSearchView.setHintSearchKey(firstKeyword);
        }
    }

    @Override
    public void onClick(View v) {
        if (parentSearch.isResultShown()) {
            parentSearch.showPage(1);
        } else {
            getProxyActivity().finish();
        }
    }

    @Override
    public void onSearchTextChanged(String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            showPage(0, keyword);
        } else {
            showPage(1, keyword);
        }
    }

    @Override
    public void onSearchSubmit(String keyword) {
        saveHistory(keyword);
        parentSearch.switchPage(1, keyword, "SearchV3.egg");
    }
}
