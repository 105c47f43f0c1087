/*
 * Divider decoration for the feed grid whose divider choices come from an IndexTabDividerProvider
 * built around the given adapter. Instances are made only through create.
 */
package com.bellelor.ec.main.index.tab;

import com.bellelor.ec.ui.recycler.DividerItemDecoration;

public class IndexTabDecoration extends DividerItemDecoration {

    private IndexTabDecoration(IndexTabAdapter adapter) {
        setProvider(new IndexTabDividerProvider(adapter));
    }

    public static IndexTabDecoration create(IndexTabAdapter adapter) {
        return new IndexTabDecoration(adapter);
    }

}
