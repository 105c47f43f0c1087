/*
 * refresh() sends a GET for the hot keywords, with pageType and pageID both 0, and on success
 * stores the first keyword under SEARCH_HINT_KEY. refresh(listener) sends the same request but
 * hands the response to the caller instead.
 */
package com.bellelor.ec.main.index;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.core.prefs.AppPrefs;
import com.bellelor.ec.EnvConfig;
import com.bellelor.ec.search.SearchKeyBean;

/**
 * 首页搜索框的热词：请求热搜词，回到首页时更新SEARCH_HINT_KEY下保存的热词
 */
final class HomeRefresher {

    static void refresh() {
        refresh(new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                JSONArray keys = JSON.parseObject(response).getJSONArray("Data");
                // An absent or empty Data array stores nothing, so the previously saved hint
                // stays.
                if (keys != null && !keys.isEmpty()) {
                    // Only the first keyword is kept; the rest of the array is ignored.
                    AppPrefs.putString2("SEARCH_HINT_KEY", keys.getObject(0, SearchKeyBean.class).getKeyWord());
                }
            }
        });
    }

    static void refresh(SuccessListener listener) {
        RestClient.builder()
                .url(EnvConfig.wwwSiteRootPath + "searchV3.egg/GetHotSearchKeyword")
                .params("pageType", 0)
                .params("pageID", 0)
                .success(listener)
                .build()
                .get();
    }
}
