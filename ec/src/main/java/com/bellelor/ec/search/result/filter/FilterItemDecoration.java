/*
 * Spaces filter rows by giving DividerItemDecoration a FilterDecorationProvider built on the given
 * adapter.
 */
package com.bellelor.ec.search.result.filter;

import com.bellelor.ec.ui.recycler.DividerItemDecoration;

/**
 * <p/>
 * 描述: 筛选器条目分隔线
 */

public class FilterItemDecoration extends DividerItemDecoration {

    public FilterItemDecoration(final FilterExpandableAdapter adapter) {
        setDividerProvider(new FilterDecorationProvider(adapter));
    }

}
