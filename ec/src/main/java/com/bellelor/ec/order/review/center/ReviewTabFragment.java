/*
 * Builds the two review-center tabs once the review counts are known. loadTabs requests the
 * pending-list endpoint for the signed-in customer and reads NoReviewCount and AlreadyReviewCount
 * from Data. It then creates a pending and a reviewed ReviewListFragment whose titles show those
 * counts. Each tab gets its own list url, ending in 0 for pending and 1 for reviewed, and the
 * finished builder goes to onTabsReady.
 */
package com.bellelor.ec.order.review.center;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.fragment.TabScrollFragment;
import com.bellelor.ec.fragment.tab.TabBean;
import com.bellelor.ec.fragment.tab.TabFragmentsBuilder;

public class ReviewTabFragment extends TabScrollFragment {

    @Override
    public void loadTabs() {
        final String accountId = AccountManager.getInstance().getCustomInfo().getId();
        // With no account id nothing is requested, and no tabs are ever created.
        if (!StringUtils.isEmpty(accountId)) {
            String path = "Customers/"+accountId +"/GetCustomerReviewListV3.egg/0";
            RestClient.builder()
                    .context(getContext())
                    .url(path)
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            JSONObject jsonObject = JSON.parseObject(response);
                            jsonObject = jsonObject.getJSONObject("Data");
                            // A response without Data throws on this line; getIntValue returns 0
                            // for a missing count, so the title shows (0) rather than failing.
                            int count0 = jsonObject.getIntValue("NoReviewCount");
                            int count1 = jsonObject.getIntValue("AlreadyReviewCount");

                            TabFragmentsBuilder builder = TabFragmentsBuilder.create();

                            TabBean tab0 = new TabBean();
                            tab0.setTitle("待评价(" + count0 + ")");
                            // ReviewListFragment.onCreate reads the type and url from each bundle;
                            // they must agree, because the type sets the button behavior and the
                            // url sets the data.
                            ReviewListFragment fragment0 = new ReviewListFragment();
                            Bundle bundle0 = new Bundle();
                            bundle0.putInt(ReviewListFragment.ARGUMENT_TYPE_KEY,ReviewListFragment.TYPE_PENDING);
                            bundle0.putString(ReviewListFragment.ARGUMENT_URL_KEY,"Customers/"+accountId+"/GetCustomerReviewListV3.egg/0");
                            fragment0.setArguments(bundle0);
                            builder.add(tab0, fragment0);

                            TabBean tab1 = new TabBean();
                            tab1.setTitle("已评价(" + count1 + ")");
                            ReviewListFragment fragment1 = new ReviewListFragment();
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt(ReviewListFragment.ARGUMENT_TYPE_KEY,ReviewListFragment.TYPE_REVIEWED);
                            bundle1.putString(ReviewListFragment.ARGUMENT_URL_KEY, "Customers/"+ accountId + "/GetCustomerReviewListV3.egg/1");
                            fragment1.setArguments(bundle1);
                            builder.add(tab1, fragment1);
                            // The qualified this points to the outer fragment, because a plain
                            // this here would be the listener.
                            ReviewTabFragment.this.onTabsReady(builder);
                        }
                    })
                    .build().get();
        }
    }

    @Override
    protected void onTabLayoutReady(TabLayout tabLayout) {
        super.onTabLayoutReady(tabLayout);
        // Fixed mode spreads the two tabs across the bar instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }
}
