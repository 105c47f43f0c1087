/*
 * Turns the category response into list entities. It reads the Data array and, for each element
 * from index 1 on, builds a MultipleItemEntity holding the banner list, the category name and its
 * subcategories, with TAG set to false. The first built entity is then marked selected, so the
 * list opens with row 0 chosen.
 */
package com.bellelor.ec.main.sort.list;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bellelor.ec.main.sort.CategoryBannerBean;
import com.bellelor.ec.main.sort.CategoryBean;
import com.bellelor.ec.main.sort.SubCategoryBean;
import com.bellelor.ec.ui.banner.BannerBean;
import com.bellelor.ec.ui.recycler.DataConverter;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class SortListDataParser extends DataConverter {

    @Override
    public ArrayList<MultipleItemEntity> convert() {

        final JSONArray data = JSON.parseObject(getJsonData()).getJSONArray("Data");
        final int size = data.size();
        //跳过第一项，从索引1开始解析
        for (int i = 1; i < size; i++) {
            final CategoryBannerBean bannerBean = data.getObject(i, CategoryBannerBean.class);
            final List<BannerBean> bannerList = bannerBean.getBannerList();
            final CategoryBean categoryBean = bannerBean.getCategory();
            final String catName = categoryBean.getCatName();
            final List<SubCategoryBean> subCategoryList = categoryBean.getSubCategoryList();

            final MultipleItemEntity entity = MultipleItemEntity.builder()
                    .setField(SortListFields.BANNERS, bannerList)
                    .setField(SortListFields.TITLE, catName)
                    .setField(SortListFields.CATEGORY, subCategoryList)
                    .setField(MultipleFields.TAG, false)
                    .build();

            // Entities are appended to the list inherited from DataConverter, and that same list
            // is returned.
            entities.add(entity);
        }
        //设置默认点击第一行
        if (!entities.isEmpty()) {
            entities.get(0).setField(MultipleFields.TAG, true);
        }
        return entities;
    }
}
