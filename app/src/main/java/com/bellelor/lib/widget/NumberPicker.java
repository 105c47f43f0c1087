package com.bellelor.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 数量选择器。
 */
public class NumberPicker extends android.widget.NumberPicker {

	public NumberPicker(Context context) {
		super(context);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
