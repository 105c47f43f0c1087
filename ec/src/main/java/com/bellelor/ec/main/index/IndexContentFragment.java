/*
 * Builds the tabs of the home content area from the server. A GET to HomeV3.egg/header returns
 * JSON whose Data array holds one TabBean per tab, and each tab gets its own RecommendFragment
 * that will load that tab's URL. Only after every tab has been paired with its fragment is the
 * whole set handed to onTabsReady in one call, so tabs appear only once the request succeeds.
 */
package com.bellelor.ec.main.index;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.fragment.TabScrollFragment;
import com.bellelor.ec.fragment.tab.TabBean;
import com.bellelor.ec.fragment.tab.TabFragmentsBuilder;
import com.bellelor.ec.main.index.tab.RecommendFragment;

public class IndexContentFragment extends TabScrollFragment {

    @Override
    public void loadTabs() {
        RestClient.builder()
                .url("HomeV3.egg/header")
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String data) {
                        JSONArray jsonArray = JSON.parseObject(data).getJSONArray("Data");
                        TabFragmentsBuilder builder = TabFragmentsBuilder.create();
                        for (int i = 0, size = jsonArray.size(); i < size; i++) {
                            // Tabs keep the server's array order. An empty Data array yields a
                            // builder with no tabs, and that builder is still passed on.
                            TabBean tabBean = jsonArray.getObject(i, TabBean.class);
                            RecommendFragment fragment = new RecommendFragment();
                            final String url = tabBean.getUrl();
                            Bundle args = new Bundle();
                            args.putString(RecommendFragment.ARGUMENT_URL_KEY, url);
                            fragment.setArguments(args);

                            builder.add(tabBean, fragment);
                        }
                        onTabsReady(builder);
                    }
                })
                .build()
                .get();
    }

}
