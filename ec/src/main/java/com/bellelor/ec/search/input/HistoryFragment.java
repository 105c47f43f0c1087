/*
 * History page of the search input. It shows the locally saved search history as a horizontal list
 * and a flow of hot keywords requested from searchV3.egg/GetHotSearchKeyword. Both lists hand taps
 * to the parent SearchInputFragment, which runs the search on the results page, and hot-keyword
 * taps are also saved to history. The first hot keyword becomes the parent's input hint and the
 * value of the SEARCH_HINT_KEY preference. History is read from the same "search_history"
 * preference the parent writes, and the delete icon clears it after confirmation.
 */
package com.bellelor.ec.search.input;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.core.prefs.AppPrefs;
import com.bellelor.ec.EnvConfig;
import com.bellelor.ec.R;
import com.bellelor.ec.search.SearchKeyBean;
import com.bellelor.ec.ui.dialog.DialogHelper;
import com.bellelor.ec.ui.dialog.ValueCallback2;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BelleLorFragment implements BaseQuickAdapter.OnItemClickListener, TagFlowLayout.OnTagClickListener {

    @BindView(2131493151)
    LinearLayout mLlHistory;
    @BindView(2131493034)
    AppCompatImageView mIvDelete;
    @BindView(2131493245)
    RecyclerView mRvRecordHistory;
    @BindView(2131493323)
    TagFlowLayout mTflHotSearch;
    private HistoryAdapter historyAdapter;
    private SearchTagAdapter hotTagAdapter;
    /**
     * Shared by reference with hotTagAdapter, so entries appended here appear after
     * notifyDataChanged.
     */
    private List<SearchKeyBean> keywords = new ArrayList<>();
    private SearchInputFragment searchInput;

    private String firstKeyword;

    @Override
    public Object getLayout() {
        return R.layout.fragment_history;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View mRootView) {
        // The parent must be a SearchInputFragment, or the cast throws. The success callback below
        // relies on searchInput, set here, and on hotTagAdapter, created further down this method.
        searchInput = (SearchInputFragment) getParent();
        RestClient.builder()
                .url(EnvConfig.wwwSiteRootPath + "searchV3.egg/GetHotSearchKeyword")
                .params("pageType", 0)
                .params("pageID", 0)
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        JSONArray dataObject = JSON.parseObject(result).getJSONArray("Data");
                        int size = dataObject.size();
                        for (int i = 0; i < size; i++) {
                            SearchKeyBean keyword = dataObject.getObject(i, SearchKeyBean.class);
                            // Only element 0 supplies firstKeyword: if Data holds the keywords
                            // "ssd" and "phone", "ssd" becomes the parent's hint and the
                            // SEARCH_HINT_KEY value.
                            if (i == 0) {
                                firstKeyword = keyword.getKeyWord();
                            }
                            keywords.add(keyword);
                        }
                        hotTagAdapter.notifyDataChanged();
                        searchInput.updateHint(firstKeyword);
                        AppPrefs.putString2("SEARCH_HINT_KEY", firstKeyword);
                    }
                })
                .build().get();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvRecordHistory.setLayoutManager(layoutManager);
        historyAdapter = new HistoryAdapter(R.layout.item_search_tag, null);
        mRvRecordHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(this);
        loadHistory();

        hotTagAdapter = new SearchTagAdapter(getContext(), keywords);
        mTflHotSearch.setAdapter(hotTagAdapter);
        mTflHotSearch.setOnTagClickListener(this);
    }

    @OnClick(2131493034)
    void clickDelete() {
        getSupportDelegate().hideSoftInput();

        // On confirm, the stored history is overwritten with an empty string and then reloaded, so
        // the history row reflects the cleared value; the callback ignores the dialog's value.
        DialogHelper.showCancelableDialog(getFragmentManager(), "确定删除历史记录吗？", new ValueCallback2<Integer>() {
            @Override
            public void onValue(Integer value) {
                AppPrefs.putString2("search_history", "");
                loadHistory();
            }
        }, null);
    }

    /**
     * Rebuilds the history row from the stored JSON string array. When StringUtils.isEmpty returns true for the
     * stored string, the whole history section is hidden instead and the adapter keeps its earlier
     * rows.
     */
    public void loadHistory() {
        String json = AppPrefs.getString2("search_history");
        if (!StringUtils.isEmpty(json)) {
            mLlHistory.setVisibility(View.VISIBLE);
            List<String> data = new ArrayList<>();
            JSONArray jsonArray = JSONArray.parseArray(json);
            int size = jsonArray.size();
            for (int i = 0; i < size; i++) {
                data.add(jsonArray.getString(i));
            }
            historyAdapter.replaceData(data);
        } else {
            mLlHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        SearchKeyBean keyword = this.keywords.get(position);
        searchInput.saveHistory(keyword.getKeyWord());
        searchInput.performSearch(1, keyword.getKeyWord());
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // History entries are searched without being saved again, since they already come from the
        // stored list.
        String keyword = (String) adapter.getData().get(position);
        searchInput.performSearch(1, keyword);
    }
}
