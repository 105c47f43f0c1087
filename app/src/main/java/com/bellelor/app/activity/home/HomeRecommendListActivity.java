/*
 * Lists the new and recommended products carried in the launching intent as one combined list, and
 * records a page-view event with OMUtil.
 */
package com.bellelor.app.activity.home;

import android.os.Bundle;
import android.widget.ListView;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseSecondaryActivity;
import com.bellelor.lib.entity.product.HomeV1Info;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.util.OMUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendListActivity extends BaseSecondaryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_product_list_layout);

        // The intent must carry extras holding a serializable HomeV1Info under "home_view_data";
        // if that entry is null, the screen stays empty and no tracking is sent.
        Bundle mBundle = getIntent().getExtras();

        HomeV1Info homeViewData = (HomeV1Info)mBundle.getSerializable("home_view_data");

        if (homeViewData != null) {
            List<ProductBasicInfo> productBasicInfos = new ArrayList<ProductBasicInfo>();

            // New products come first, then recommendations; a null or empty list adds nothing,
            // and duplicates are not removed.
            if (homeViewData.getNewProducts() != null && homeViewData.getNewProducts().size() > 0) {
                productBasicInfos.addAll(homeViewData.getNewProducts());
            }

            if (homeViewData.getRecommends() != null && homeViewData.getRecommends().size() > 0) {
                productBasicInfos.addAll(homeViewData.getRecommends());
            }

            ListView listView = (ListView) findViewById(R.id.home_product_list);

            HomeProductBasicListAdapter adapter = new HomeProductBasicListAdapter(this, productBasicInfos);

            listView.setAdapter(adapter);

            // The page view is tracked only after the list has been filled.
            OMUtil.trackState(getString(R.string.om_state_newproduct),
                    getString(R.string.om_page_type_browsing),
                    getString(R.string.om_page_type_promotion),
                    getString(R.string.om_page_type_promotion_newproduct),
                    getString(R.string.om_page_type_promotion_newproduct),
                    null);
        }
    }

}
