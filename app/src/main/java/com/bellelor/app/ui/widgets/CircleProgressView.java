/*
 * Draws a circular progress ring with the percentage as centered text, and animates the shown
 * value from 0 up to the target. setPercent only stores the target; the ring moves when
 * circleAnimate runs an ObjectAnimator over the "animatePercent" property, whose setter calls
 * invalidate so onDraw repaints at each step. The animation restarts on every visibility change,
 * and on layout when no animator exists yet or the last one stopped short of the target.
 */
package com.bellelor.app.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.bellelor.app.R;
import com.bellelor.lib.util.ScreenUtil;
import com.nineoldandroids.animation.ObjectAnimator;

public class CircleProgressView extends View {

    /**
     * Target value; the sweep is percent / 100 × 360 degrees, so 100 fills the whole circle.
     */
    private int mPercent;

    private static final String PERCENT_SUFFIX = "%";

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Neither redraws nor animates; the new value shows once circleAnimate runs, e.g. on the next
     * layout while the idle animator's value differs from it.
     */
    public void setPercent(int percent) {
        this.mPercent = percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // text
        Paint textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.orange2));
        float textSize = ScreenUtil.getPxByDp(16);
        textPaint.setTextSize(textSize);
        String text = getAnimatePercent() + PERCENT_SUFFIX;
        float textWidth = textPaint.measureText(text, 0, text.length());
        // Centered horizontally by half the measured width; the baseline sits half the text size
        // below center to roughly center the text vertically.
        canvas.drawText(text, getWidth() / 2 - textWidth / 2,
                getHeight() / 2 + textPaint.getTextSize() / 2, textPaint);

        // circle background
        float offset = ScreenUtil.getPxByDp(4);
        float strokeWidth = ScreenUtil.getPxByDp(2);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.light_gray));
        // Radius is half the width minus 4dp, so the ring assumes a square view; height only sets
        // the center.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - offset, paint);

        // arc
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.orange2));
        paint.setStrokeWidth(offset);
        // E.g. a 100px-wide view at density 1: rectReduce is 50 − 4 = 46, giving an oval from 4 to
        // 96, the same radius as the background ring; the arc stroke is 4dp against the ring's
        // 2dp.
        float rectReduce = getWidth() / 2 - offset;
        RectF oval = new RectF(getWidth() / 2 - rectReduce, getHeight() / 2 - rectReduce,
                getWidth() / 2 + rectReduce, getHeight() / 2 + rectReduce);
        // Cast to float before dividing so 25 gives 90 degrees rather than 0 from integer
        // division; start angle −90 begins the arc at twelve o'clock, sweeping clockwise.
        float swipeAngle = (float) getAnimatePercent() / 100 * 360;
        canvas.drawArc(oval, -90, swipeAngle, false, paint);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        circleAnimate();
    }

    /**
     * Cancels any running animation first so two animators never drive the property together; each
     * run starts from 0 and lasts 1500ms, decelerating.
     */
    public void circleAnimate() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The animator finds getAnimatePercent and setAnimatePercent by reflection from this
        // property name, so renaming those methods stops the animation.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "animatePercent", 0,
                mPercent);
        animator.setDuration(1500);
        animator.setInterpolator(new DecelerateInterpolator());
        mAnimator = animator;
        animator.start();
    }

    private ObjectAnimator mAnimator;

    private int animatePercent = 0;

    public int getAnimatePercent() {
        return animatePercent;
    }

    public void setAnimatePercent(int animatePercent) {
        this.animatePercent = animatePercent;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Restarts only on the first layout, or when the last animator stopped, e.g. by cancel,
        // before reaching the target; other layout passes leave it alone.
        if (mAnimator == null || (!mAnimator.isRunning() && getAnimatePercent() != mPercent)) {
            circleAnimate();
        }
    }
}
