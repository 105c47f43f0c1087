/*
 * Divider decoration for the review-success grid, whose spacing for each edge is decided by a
 * ReviewSpacingProvider built on the same adapter.
 */
package com.bellelor.ec.order.review.success;

import com.bellelor.ec.ui.recycler.DividerItemDecoration;

public class ReviewDecoration extends DividerItemDecoration {

    /**
     * The constructor is private, so instances are made only through create().
     */
    private ReviewDecoration(final ReviewSuccessAdapter adapter) {
        final ReviewSpacingProvider provider = new ReviewSpacingProvider(adapter);
        setDividerProvider(provider);
    }

    public static ReviewDecoration create(final ReviewSuccessAdapter adapter) {
        return new ReviewDecoration(adapter);
    }
}
