/*
 * Draws one line of fixed sample text, cut to whatever fits the view's width, with a paint that is
 * configured again on every draw. onMeasure accepts only a size the parent sets exactly. onDraw
 * then counts how many characters fit that width and draws just those at the top-left corner.
 */
package com.bellelor.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.LogUtils;

public class TestView extends View {

    private Paint textPaint = new Paint();
    private String sampleText = "时空大家分开了时间快递费看风景安静地方就爱看福利卡决定离开房间爱离开时间的反馈了的福利卡进来看对方家里卡圣诞节疯狂发圣诞节福利卡速度等级分类卡接收到开了房独守空房记录卡上的纠纷离开静安寺打开了房间";
    private boolean drawing;
    private boolean ready;
    private int firstLineCount;
    private int lineSpacing;
    private float textBaseline;

    public TestView(Context context) {
        super(context);
    }

    public TestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // resolveSize with a desired size of 0 gives the spec size only for EXACTLY; AT_MOST and
        // UNSPECIFIED give 0, so a wrap_content width measures as zero and breakText fits no
        // characters.
        int measuredWidth = resolveSize(0, widthMeasureSpec);
        int measuredHeight = resolveSize(0, heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(SizeUtils.dp2px(10.0F));
        textPaint.setColor(Color.parseColor("#5B6873"));

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Negating the font's top offset puts the baseline low enough that the tallest glyphs
        // start at y = 0 instead of being clipped above the view.
        float v = -fontMetrics.top;

        int measuredWidth = getMeasuredWidth();

        LogUtils.e("measuredWidth = " + measuredWidth);

        // 首行在可用宽度内能容纳的字符数
        firstLineCount = textPaint.breakText(
                sampleText,
                0,
                sampleText.length(),
                true,
                measuredWidth,
                null
        );
        LogUtils.e("firstLineCount = " + firstLineCount);

        canvas.drawText(sampleText, 0, firstLineCount, 0, v, textPaint);

    }

}
