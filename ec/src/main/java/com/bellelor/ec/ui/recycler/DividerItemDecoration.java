/*
 * Reserves space around each RecyclerView item and paints coloured strips into that space, with
 * each edge's style supplied per position by a provider. getItemOffsets and onDraw both ask edges
 * for the same four decorations, so the reserved space and the drawn strips use the same sizes.
 * Without a provider, every offset is zero and nothing is drawn.
 */
package com.bellelor.ec.ui.recycler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 按条目位置向ItemDecorationProvider取四边的分隔，留出间距并画出颜色
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Null until setProvider is called. Every provider method defaults to null, so an
     * implementation overrides only the edges it needs.
     */
    private ItemDecorationProvider provider = null;
    private final Paint paint = new Paint();

    public void setProvider(ItemDecorationProvider provider) {
        this.provider = provider;
    }

    /**
     * Alias for setProvider.
     */
    public void setDividerProvider(ItemDecorationProvider provider) {
        setProvider(provider);
    }

    /**
     * Resolves each edge through a fallback chain. Left tries left, then start, then horizontal,
     * then the general decoration. Right tries right, then horizontal, then general. Top and
     * bottom try their own, then vertical, then general. For example, a provider that gives only a
     * horizontal decoration of size 2 yields left and right edges of 2 and null top and bottom.
     * The array order of left, top, right, bottom matches Rect.set.
     */
    private ItemDecoration[] edges(int position) {
        //某一边未给出时，依次取同方向的和通用的分隔
        ItemDecoration all = provider.getDecoration(position);
        ItemDecoration left = provider.getLeftDecoration(position);
        if (left == null) left = provider.getStartDecoration(position);
        if (left == null) left = provider.getHorizontalDecoration(position);
        ItemDecoration right = provider.getRightDecoration(position);
        if (right == null) right = provider.getHorizontalDecoration(position);
        ItemDecoration top = provider.getTopDecoration(position);
        if (top == null) top = provider.getVerticalDecoration(position);
        ItemDecoration bottom = provider.getBottomDecoration(position);
        if (bottom == null) bottom = provider.getVerticalDecoration(position);
        return new ItemDecoration[]{left != null ? left : all, top != null ? top : all,
                right != null ? right : all, bottom != null ? bottom : all};
    }

    /**
     * A missing edge counts as zero width.
     */
    private static int size(ItemDecoration decoration) {
        return decoration == null ? 0 : decoration.getSize();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no space.
        if (provider == null || position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        final ItemDecoration[] e = edges(position);
        outRect.set(size(e[0]), size(e[1]), size(e[2]), size(e[3]));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (provider == null) {
            return;
        }
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            final ItemDecoration[] e = edges(position);
            // Strips are drawn outside the child's bounds, in the space getItemOffsets reserved.
            // The left strip runs from l minus its width to l over the child's full height, and
            // the bottom strip runs from b to b plus its width over the child's full width. For
            // example, a child at l=100 with a left size of 4 has its left strip fill x from 96 to
            // 100.
            final int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            draw(c, e[0], l - size(e[0]), t, l, b, false);
            draw(c, e[1], l, t - size(e[1]), r, t, true);
            draw(c, e[2], r, t, r + size(e[2]), b, false);
            draw(c, e[3], l, b, r, b + size(e[3]), true);
        }
    }

    /**
     * horizontal is true for the top and bottom strips, whose margins shorten them along x. The
     * left and right strips are shortened along y instead. A null decoration or a size of zero or
     * less draws nothing. For example, a bottom strip spanning x 0 to 300 with margins 16 and 16
     * is drawn from 16 to 284.
     */
    private void draw(Canvas c, ItemDecoration d, int left, int top, int right, int bottom, boolean horizontal) {
        if (d == null || d.getSize() <= 0) {
            return;
        }
        paint.setColor(d.getColor());
        if (horizontal) {
            c.drawRect(left + d.getMarginStart(), top, right - d.getMarginEnd(), bottom, paint);
        } else {
            c.drawRect(left, top + d.getMarginStart(), right, bottom - d.getMarginEnd(), paint);
        }
    }

    /**
     * 按位置提供条目各边的分隔，返回null表示该边没有分隔
     */
    public interface ItemDecorationProvider {

        default ItemDecoration getDecoration(int position) {
            return null;
        }

        default ItemDecoration getTopDecoration(int position) {
            return null;
        }

        default ItemDecoration getBottomDecoration(int position) {
            return null;
        }

        default ItemDecoration getLeftDecoration(int position) {
            return null;
        }

        default ItemDecoration getRightDecoration(int position) {
            return null;
        }

        default ItemDecoration getStartDecoration(int position) {
            return null;
        }

        default ItemDecoration getHorizontalDecoration(int position) {
            return null;
        }

        default ItemDecoration getVerticalDecoration(int position) {
            return null;
        }
    }
}
