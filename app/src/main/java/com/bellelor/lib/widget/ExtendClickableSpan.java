/*
 * Clickable text span whose subclasses supply the click action. Drawing only switches the
 * underline on or off, so the text keeps its own color instead of the link color that
 * ClickableSpan would apply.
 */
package com.bellelor.lib.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 扩展的Span
 * 
 * 
 */
public abstract class ExtendClickableSpan extends ClickableSpan {
    /**
     * 是否需要下划线
     */
    private boolean mShowUnderline = false;

    /**
     * 
     * @param showUnderline
     *            是否需要下划线，true:显示下划线
     */
    public ExtendClickableSpan(boolean showUnderline) {
        mShowUnderline = showUnderline;
    }

    @Override
    public abstract void onClick(View view);

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(mShowUnderline);
    }
}
