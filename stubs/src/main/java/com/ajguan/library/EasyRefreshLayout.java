// Stands in for EasyRefreshLayout (com.ajguan.library), which no registry serves: a pull-to-refresh
// container around one content view, written from the ec module's callers.
package com.ajguan.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pulling the content down past the header's height and letting go refreshes: the header shows each
 * phase, every {@link EasyEvent} gets onRefreshing, and {@link #refreshComplete()} slides it back.
 * With {@link LoadModel#ADVANCE_MODEL} a RecyclerView content asks for more (onLoadMore) when its
 * last items come into sight.
 */
public class EasyRefreshLayout extends ViewGroup {

    /** Told when a pull asks for a refresh and when the list asks for more. */
    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    private static final float DRAG_RATE = 0.5f;
    private static final int ADVANCE_COUNT = 2;
    private static final long COMPLETE_DELAY = 500;

    private final List<EasyEvent> events = new ArrayList<>();
    private final int touchSlop;
    private View header;
    private View content;
    private State state = State.RESET;
    private LoadModel loadModel = LoadModel.ADVANCE_MODEL;
    private int offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator animator;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setRefreshHeadView(new TextHeader(context));
    }

    public void addEasyEvent(EasyEvent event) {
        events.add(event);
    }

    public void setLoadMoreModel(LoadModel model) {
        loadModel = model;
    }

    /** Puts {@code headerView} (an {@link IRefreshHeader}) above the content in place of the current header. */
    public void setRefreshHeadView(View headerView) {
        if (!(headerView instanceof IRefreshHeader)) {
            throw new IllegalArgumentException("header must implement IRefreshHeader");
        }
        if (header != null) {
            removeView(header);
        }
        header = headerView;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ((IRefreshHeader) header).reset();
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /** Ends a refresh: the header shows it is done, then slides away. */
    public void refreshComplete() {
        if (state != State.REFRESHING) {
            return;
        }
        state = State.COMPLETE;
        ((IRefreshHeader) header).complete();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, new Runnable() {
                    @Override
                    public void run() {
                        state = State.RESET;
                        ((IRefreshHeader) header).reset();
                    }
                });
            }
        }, COMPLETE_DELAY);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child != header && content == null) {
            content = child;
            watchForLoadMore();
        }
    }

    private void watchForLoadMore() {
        if (!(content instanceof RecyclerView)) {
            return;
        }
        ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean nearEnd;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (!(manager instanceof LinearLayoutManager) || dy <= 0) {
                    return;
                }
                int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                boolean wasNearEnd = nearEnd;
                nearEnd = last >= manager.getItemCount() - 1 - ADVANCE_COUNT;
                if (nearEnd && !wasNearEnd && loadModel == LoadModel.ADVANCE_MODEL && state == State.RESET) {
                    for (EasyEvent event : new ArrayList<>(events)) {
                        event.onLoadMore();
                    }
                }
            }
        });
    }

    private int refreshPos() {
        return header.getMeasuredHeight() > 0 ? header.getMeasuredHeight()
                : (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || content == null || state == State.REFRESHING || state == State.COMPLETE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && state == State.RESET;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(Math.max(0, offset + (int) ((ev.getY() - lastY) * DRAG_RATE)), true);
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (state != State.PULL) {
            return;
        }
        if (offset >= refreshPos()) {
            state = State.REFRESHING;
            ((IRefreshHeader) header).refreshing();
            scrollTo(refreshPos(), null);
            for (EasyEvent event : new ArrayList<>(events)) {
                event.onRefreshing();
            }
        } else {
            scrollTo(0, new Runnable() {
                @Override
                public void run() {
                    state = State.RESET;
                    ((IRefreshHeader) header).reset();
                }
            });
        }
    }

    private void moveTo(int newOffset, boolean isTouch) {
        if (state == State.RESET && isTouch && newOffset > 0) {
            state = State.PULL;
            ((IRefreshHeader) header).pull();
        }
        int last = offset;
        offset = newOffset;
        header.offsetTopAndBottom(newOffset - last);
        content.offsetTopAndBottom(newOffset - last);
        ((IRefreshHeader) header).onPositionChange(newOffset, last, refreshPos(), isTouch, state);
        invalidate();
    }

    private void scrollTo(int target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    /** The header used until the caller sets its own: one line of text naming the phase. */
    private static class TextHeader extends TextView implements IRefreshHeader {
        TextHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
        }

        @Override
        public void reset() {
            setText(R.string.header_reset);
        }

        @Override
        public void pull() {
            setText(R.string.header_pull);
        }

        @Override
        public void refreshing() {
            setText(R.string.header_refreshing);
        }

        @Override
        public void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, State state) {
            if (isTouch && state == State.PULL && (currentPos >= refreshPos) != (lastPos >= refreshPos)) {
                setText(currentPos >= refreshPos ? R.string.header_pull_over : R.string.header_pull);
            }
        }

        @Override
        public void complete() {
            setText(R.string.header_completed);
        }
    }
}
