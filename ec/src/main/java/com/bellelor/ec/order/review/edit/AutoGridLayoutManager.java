/*
 * Grid layout manager whose three constructors and the onMeasure and onLayoutChildren overrides
 * only pass their arguments on to GridLayoutManager, so item sizing, span handling and placement
 * are exactly those of the parent.
 */
package com.bellelor.ec.order.review.edit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * GridLayoutManager 子类，测量与布局均沿用父类实现
 */
public class AutoGridLayoutManager extends GridLayoutManager {

    /**
     * Creates a vertical GridLayoutManager
     *
     * @param context Current context, will be used to access resources.
     * @param spanCount The number of columns in the grid
     */
    public AutoGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * @param context Current context, will be used to access resources.
     * @param orientation Layout orientation. Should be {@link #HORIZONTAL} or {@link #VERTICAL}.
     * @param reverseLayout When set to true, layouts from end to start.
     */
    public AutoGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /***
     * 根据style自定义样式
     * @param context 上下文
     * @param attrs XML 属性
     * @param defStyleAttr 默认样式属性
     * @param defStyleRes 默认样式资源
     */
    public AutoGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Any added behavior must still call super.onMeasure, since the parent's onMeasure is what
     * gives the RecyclerView its measured size.
     */
    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    /**
     * super.onLayoutChildren adds and positions the visible children from the recycler; skipping
     * it would leave the grid empty.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }
}
