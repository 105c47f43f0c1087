/*
 * Adds nothing to FrameLayout; its two constructors serve creation from code and inflation from
 * XML.
 */
package com.bellelor.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * TransactionViewPager 的一页：包着该页视图的容器。
 */
public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context) {
		super(context);
	}

	public OutlineContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
