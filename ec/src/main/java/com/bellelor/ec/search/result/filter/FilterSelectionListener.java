package com.bellelor.ec.search.result.filter;

import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.List;

/**
 * <p/>
 * 描述: 筛选器条目选择回调
 */

public interface FilterSelectionListener {

    /**
     * @param items 条目集合
     */
    void onSelectionChanged(List<MultipleItemEntity> items);

}
