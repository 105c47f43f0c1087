/*
 * ViewPager that leaves horizontal drags to a nested ViewPager, or to any child when
 * mCanChildScroll is set. It also ignores failures while deciding whether to intercept touches.
 */
package com.bellelor.lib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 解决viewpager嵌套时可切换左右页面无法滑动
 * 
 * 
 */
public class ParentViewPager extends ViewPager {
    private boolean mCanChildScroll;

    public void setCanChildScroll(boolean canChildScroll) {
        this.mCanChildScroll = canChildScroll;
    }

    public ParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returning true makes this pager treat the view under the finger as able to scroll, so it
        // does not take the drag.
        if ((v == this || !(v instanceof ViewPager)) && !mCanChildScroll) {
            return super.canScroll(v, checkV, dx, x, y);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            // An exception from the base class counts as not intercepting, so the touch goes on to
            // the children.
            return result;
        }
        return result;
    }
}
