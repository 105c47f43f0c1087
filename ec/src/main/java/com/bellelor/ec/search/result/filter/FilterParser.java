/*
 * Turns a filter JSON response into adapter rows and a cache of search conditions. For each entry
 * of Data.Filters, it builds a FilterGroup holding one MultipleItemEntity per option. It also
 * builds a parallel content FilterGroup that shares the same option objects, so a selection change
 * made through either one is seen by both. Only the groups are returned; the options reach the
 * list through expansion. Each call clears and refills the cache, and getCachedFilters returns
 * that same list object.
 */
package com.bellelor.ec.search.result.filter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bellelor.ec.search.result.content.ProductFilterItemBean;
import com.bellelor.ec.search.result.content.ProductSortBean;
import com.bellelor.ec.ui.recycler.MultipleEntityBuilder;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

/**
 * <p/>
 * 描述: 筛选条件数据解析
 */

public class FilterParser {

    /**
     * Holds conditions from the latest parse only, at most four of them.
     */
    private ArrayList<com.bellelor.ec.search.result.content.FilterGroup> cachedFilters = new ArrayList<>();

    public final ArrayList<MultiItemEntity> parseFilters(String string, String selectedCategoryId) {
        final ArrayList<MultiItemEntity> entities = new ArrayList<>();
        if (cachedFilters != null) {
            cachedFilters.clear();
        }
        // The response must contain a Data object; a missing Filters array just gives an empty
        // list.
        final JSONObject json = JSON.parseObject(string);
        final JSONObject dataObj = json.getJSONObject("Data");
        final JSONArray filters = dataObj.getJSONArray("Filters");
        if (filters != null) {
            final int size = filters.size();
            for (int i = 0; i < size; i++) {
                com.bellelor.ec.search.result.content.FilterGroup condition = new com.bellelor.ec.search.result.content.FilterGroup();
                final ArrayList<MultipleItemEntity> items = new ArrayList<>();
                final ProductSortBean bean = filters.getObject(i, ProductSortBean.class);
                final String name = bean.getName();
                final int sortType = bean.getId();
                final ArrayList<ProductFilterItemBean> beanItems = bean.getProductSortItems();
                FilterGroup group = new FilterGroup();
                group.setText(name);
                // Every group gets the same label on its expand control.
                group.setSortName("更多");
                // 价格筛选
                if (sortType == 400062) {
                    // FilterExpandableAdapter shows a selected group with price inputs.
                    group.setSelected(true);
                } else {
                    group.setSelected(false);
                }
                condition.setSortType(sortType);
                condition.setLabel(name);
                // Each sort bean must carry a non-null item list, or size() throws.
                final int realItemSize = beanItems.size();
                for (int j = 0; j < realItemSize; j++) {
                    ProductFilterItemBean itemBean = beanItems.get(j);
                    final String text = itemBean.getName();
                    final String id = itemBean.getEndId();
                    final MultipleEntityBuilder builder = MultipleItemEntity.builder();
                    builder.setField(MultipleFields.TEXT, text);
                    // 类目筛选
                    if (sortType == 40000) {
                        builder.setField(FilterFields.IS_CATEGORY, true);
                        // Only a category option whose end id equals the given selected id starts
                        // highlighted. A null option id here throws, while a null
                        // selectedCategoryId simply matches nothing.
                        if (id.equals(selectedCategoryId)) {
                            builder.setField(FilterFields.CLICK, true);
                        } else {
                            builder.setField(FilterFields.CLICK, false);
                        }
                    } else {
                        builder.setField(FilterFields.IS_CATEGORY, false);
                        builder.setField(FilterFields.CLICK, false);
                    }
                    if (sortType == 400062) {
                        builder.setField(FilterFields.IS_PRICE, true);
                    } else {
                        builder.setField(FilterFields.IS_PRICE, false);
                    }
                    // The parent id links each option back to its group's sort type.
                    builder.setField(FilterFields.PARENT_ID, sortType);
                    builder.setField(FilterFields.ID, id);
                    // Marks the option to be bound with the TYPE_ITEM layout.
                    builder.setField(MultipleFields.ITEM_TYPE, FilterExpandableAdapter.TYPE_ITEM);
                    MultipleItemEntity multipleItemEntity = builder.build();
                    group.addSubItem(multipleItemEntity);
                    items.add(multipleItemEntity);
                }
                entities.add(group);
                condition.setItems(items);
                // Only groups at indexes 1 to 4 are cached. For example, with six filter groups,
                // indexes 0 and 5 appear in the returned list but are left out of the cache.
                if (i >= 1 && i <= 4) {
                    cachedFilters.add(condition);
                }
            }
        }
        return entities;
    }

    public ArrayList<com.bellelor.ec.search.result.content.FilterGroup> getCachedFilters() {
        return cachedFilters;
    }
}
