/*
 * Divider decoration for the product list, with spacing supplied by a ProductSpacingDecorator
 * built on the given adapter.
 */
package com.bellelor.ec.search.result.content;

import com.bellelor.ec.ui.recycler.DividerItemDecoration;

public class SearchProductDecoration extends DividerItemDecoration {
    public SearchProductDecoration(SearchProductAdapter adapter) {
        super();
        setDividerProvider(new ProductSpacingDecorator(adapter));
    }
}
