/*
 * Clips everything the image view draws to a rounded rectangle that covers its bounds. draw paints
 * a white rounded rectangle into an offscreen layer, then opens a second layer with an SRC_IN
 * paint and lets the normal image drawing run into it. On restore, the image is kept only where
 * the rounded shape was painted. onLayout refreshes the bounds that draw uses.
 */
package com.bellelor.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class RoundImageView extends AppCompatImageView {

    private final RectF bounds = new RectF();
    private float radius = 90;
    private final Paint maskPaint = new Paint();
    private final Paint shapePaint = new Paint();


    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RoundImageView(Context context) {
        super(context);
        initPaints();
    }


    private void initPaints() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskPaint.setFilterBitmap(true);

        shapePaint.setAntiAlias(true);
        shapePaint.setColor(Color.WHITE);
        shapePaint.setFilterBitmap(true);


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        // The default 90 is scaled by density into pixels, giving 270 px on a 3.0-density screen;
        // setRectAdius uses its argument without scaling.
        radius *= density;
    }

    public void setRectAdius(float r) {
        this.radius = r;
        invalidate();
    }



    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int width = getWidth();
        final int height = getHeight();
        // The bounds start at 0,0 because draw works in the view's own canvas coordinates.
        bounds.set(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(bounds, shapePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, shapePaint);
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // The first restore pops the mask layer and the second pops the shape layer, matching the
        // two saveLayer calls in reverse.
        canvas.restore();
        canvas.restore();
    }
}
