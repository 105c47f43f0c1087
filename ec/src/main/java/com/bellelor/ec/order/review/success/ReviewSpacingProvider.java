/*
 * Decides which edges of each cell on the review-success grid get spacing. All four edges share
 * one rule, keyed on the adapter's view type at that position.
 */
package com.bellelor.ec.order.review.success;

import android.graphics.Color;

import com.blankj.utilcode.util.SizeUtils;
import com.bellelor.ec.ui.recycler.DividerItemDecoration;
import com.bellelor.ec.ui.recycler.ItemDecoration;

public class ReviewSpacingProvider implements DividerItemDecoration.ItemDecorationProvider {
    /**
     * The colour is parsed once when the class loads and reused for every decoration built.
     */
    private final static int COLOR = Color.parseColor("#F7F7F7");
    /**
     * The adapter is kept to look up the view type at each position.
     */
    private final ReviewSuccessAdapter adapter;

    public ReviewSpacingProvider(final ReviewSuccessAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public ItemDecoration getTopDecoration(final int position) {
        return getAllEdgeSpec(position);
    }

    @Override
    public ItemDecoration getBottomDecoration(final int position) {
        return getAllEdgeSpec(position);
    }

    @Override
    public ItemDecoration getLeftDecoration(final int position) {
        return getAllEdgeSpec(position);
    }

    @Override
    public ItemDecoration getRightDecoration(final int position) {
        return getAllEdgeSpec(position);
    }

    // Only product cells get a light grey edge; other rows get none.
    private ItemDecoration getAllEdgeSpec(final int position) {
        // A new spec of width SizeUtils.dp2px(10.0F) in COLOR is built on every call for product cells; title
        // rows and every other type fall through to null.
        switch (adapter.getItemViewType(position)) {
            case ReviewSuccessAdapter.TYPE_GOODS:
                return new ItemDecoration.Builder()
                        .setSize(SizeUtils.dp2px(10.0F)).setColor(COLOR).build();
        }
        return null;
    }
}
