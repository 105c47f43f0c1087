/*
 * Draws five circles across its width, filling those below the current rating. Touches set a
 * whole-number rating from 1 to 5, which is passed to the listener. Whether touches are handled
 * comes from the android:clickable attribute, which defaults to true here.
 */
package com.bellelor.ec.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分：点击或滑动选择1到5星，不可点击时只显示
 */
public class RatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChanged(float star);
    }

    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float star = 0f;
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.clickable});
        setClickable(a.getBoolean(0, true));
        a.recycle();
    }

    public void setStar(float star) {
        // Clamps the value to the range 0 to 5 and redraws; for example, 7 becomes 5.
        this.star = Math.max(0f, Math.min(COUNT, star));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int size = (int) (20 * getResources().getDisplayMetrics().density);
        // Prefers a width of one and a half star heights per star. At density 2 the size is 40 px,
        // giving a width of 300 px and a height of 40 px before resolveSize applies the parent's
        // limits.
        setMeasuredDimension(resolveSize(size * COUNT * 3 / 2, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final float cell = getWidth() / (float) COUNT;
        // The radius is 80% of half the smaller of the cell width and the view height, which
        // leaves a gap between circles.
        final float radius = Math.min(cell, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < COUNT; i++) {
            // Circle i is filled when i < star, so a fractional rating rounds up: 2.5 fills
            // circles 0, 1 and 2.
            paint.setColor(i < star ? Color.parseColor("#EA7209") : Color.parseColor("#DDDDDD"));
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Maps x to a cell, adds 1 and clamps the result to 1..5. With a width of 500 each
            // cell is 100 wide, so x 250 gives 3 and any negative x gives 1.
            final int selected = Math.max(1, Math.min(COUNT, (int) (event.getX() / (getWidth() / (float) COUNT)) + 1));
            if (selected != star) {
                setStar(selected);
                if (listener != null) {
                    listener.onRatingChanged(selected);
                }
            }
        }
        // Returns true while clickable, so the move events that follow a down event are delivered
        // here.
        return true;
    }
}
