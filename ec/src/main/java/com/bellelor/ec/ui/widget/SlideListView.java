/*
 * Lets the user drag a list row left to reveal the row's last child, by scrolling that row's
 * content, and keeps at most one row open. onInterceptTouchEvent records where the touch started
 * and which row it hit. onTouchEvent decides whether the drag is horizontal, scrolls the row while
 * dragging, and on release snaps the row fully open or shut. Touching another row, dragging
 * vertically or changing the data closes the open row.
 */
package com.bellelor.ec.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 左滑露出条目右侧按钮的ListView：条目布局的最后一个子View是滑动露出的部分
 */
public class SlideListView extends ListView {

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean sliding = false;
    private View touchedItem;
    private View openedItem;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Returns the width of the row's last child when the row has more than one child, and 0
     * otherwise, which keeps such a row from moving.
     */
    private static int menuWidth(View item) {
        if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1) {
            final ViewGroup group = (ViewGroup) item;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            sliding = false;
            final int position = pointToPosition((int) downX, (int) downY);
            touchedItem = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            // Touching any row other than the open one only closes the open row. Intercepting
            // sends the rest of the gesture to this list instead of to the row.
            if (openedItem != null && openedItem != touchedItem) {
                reset();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                final float dx = ev.getX() - downX;
                // The drag counts as a slide only once it passes the touch slop and is more
                // horizontal than vertical. The cancel event then clears the list's own press or
                // scroll handling.
                if (!sliding && touchedItem != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    final MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                // A clear vertical drag before any slide closes the open row and lets the list
                // scroll.
                if (!sliding && Math.abs(ev.getY() - downY) > touchSlop) {
                    reset();
                }
                if (sliding) {
                    // Scrolling starts from the menu width for the open row and from 0 for any
                    // other row, then subtracts dx and clamps the result to 0..menu width. For
                    // example, with a 200 menu, a closed row dragged 120 left gives dx -120 and a
                    // scroll of 120, while the open row dragged 50 right gives 150.
                    final int start = touchedItem == openedItem ? menuWidth(touchedItem) : 0;
                    final int scroll = (int) Math.max(0, Math.min(menuWidth(touchedItem), start - dx));
                    touchedItem.scrollTo(scroll, 0);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    final int width = menuWidth(touchedItem);
                    // The row snaps open once it has scrolled past half the menu width: with a 200
                    // menu, a scroll of 120 opens it and 80 closes it.
                    if (width > 0 && touchedItem.getScrollX() > width / 2) {
                        touchedItem.scrollTo(width, 0);
                        openedItem = touchedItem;
                    } else {
                        touchedItem.scrollTo(0, 0);
                        if (openedItem == touchedItem) {
                            openedItem = null;
                        }
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 收起已滑开的条目
     */
    public void reset() {
        if (openedItem != null) {
            openedItem.scrollTo(0, 0);
            openedItem = null;
        }
    }

    /**
     * Alias for reset.
     */
    public void resetSlide() {
        reset();
    }

    @Override
    protected void handleDataChanged() {
        // Closes the open row before the data changes, so a row view reused for other data is not
        // left scrolled open.
        reset();
        super.handleDataChanged();
    }
}
