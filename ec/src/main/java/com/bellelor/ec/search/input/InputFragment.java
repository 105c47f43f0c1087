/*
 * Suggestion page of the search input, listing the keywords the server suggests for the text typed
 * so far. The parent SearchInputFragment calls fetchAutoKeywords with the current text, and the
 * response replaces the rows. Tapping a row saves that keyword to history and asks the parent to
 * search it on the results page.
 */
package com.bellelor.ec.search.input;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.EnvConfig;
import com.bellelor.ec.R;
import com.bellelor.ec.search.SearchKeyBean;

import java.util.ArrayList;
import java.util.List;

public class InputFragment extends BelleLorFragment implements BaseQuickAdapter.OnItemClickListener {

    private static final String ARGUMENT_KEY_NAME = "ARGUMENT_KEY";

    @BindView(2131493246)
    RecyclerView mRvSearch;

    private InputAdapter inputAdapter;

    private SearchInputFragment searchInput;
    private String keyword;
    /**
     * Reused for every response: it is cleared, refilled and then handed to the adapter.
     */
    private List<SearchKeyBean> keywordList = new ArrayList<>();

    @Override
    public Object getLayout() {
        return R.layout.fragment_input;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View mRootView) {
        // The parent must be a SearchInputFragment, since row taps are forwarded to it; the cast
        // throws otherwise.
        searchInput = (SearchInputFragment) getParent();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvSearch.setLayoutManager(layoutManager);
        inputAdapter = new InputAdapter(R.layout.item_search_input, null);
        mRvSearch.addItemDecoration(new InputDecoration());
        mRvSearch.setAdapter(inputAdapter);
        inputAdapter.setOnItemClickListener(this);
    }

    /**
     * Replaces the adapter rows with the given list directly, without touching this fragment's own
     * keywordList field.
     */
    public void updateKeywords(String keyword, List<SearchKeyBean> keywordList) {
        inputAdapter.replaceData(keywordList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchKeyBean item = (SearchKeyBean) adapter.getData().get(position);
        String key = item.getKeyWord();
        // Saving before searching puts the keyword at the front of the history unless it is
        // already stored.
        searchInput.saveHistory(key);
        searchInput.performSearch(1, key);
    }

    public void fetchAutoKeywords(final String keyword) {
        RestClient.builder()
                .url(EnvConfig.wwwSiteRootPath + "searchV3.egg/Autokeywords")
                .params("keyword", keyword)
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        JSONArray dataObject = JSON.parseObject(result).getJSONArray("Data");
                        // A response without a Data array leaves the previous suggestions in
                        // place. Otherwise, if keyword "ss" returns three entries, the list
                        // becomes exactly those three beans in response order.
                        if (dataObject != null) {
                            keywordList.clear();
                            int size = dataObject.size();
                            for (int i = 0; i < size; i++) {
                                SearchKeyBean searchWord = dataObject.getObject(i, SearchKeyBean.class);
                                keywordList.add(searchWord);
                            }
                            inputAdapter.replaceData(keywordList);
                        }
                    }
                })
                .build().get();
    }
}
