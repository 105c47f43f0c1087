/*
 * An Animation that, on each frame, sets a view's layout width and height by linear interpolation
 * between start and end sizes, then asks for a new layout.
 */
package com.bellelor.lib.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 把视图的宽高从起始值渐变到目标值。
 */
public class ResizeAnimation extends Animation {

	private final View mView;
	private final float mFromWidth;
	private final float mFromHeight;
	private final float mToWidth;
	private final float mToHeight;

	public ResizeAnimation(View view, float fromWidth, float fromHeight, float toWidth, float toHeight) {
		mView = view;
		mFromWidth = fromWidth;
		mFromHeight = fromHeight;
		mToWidth = toWidth;
		mToHeight = toHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// From 100 to 300 at interpolated time 0.25 gives 150; the int cast truncates any
		// fraction.
		mView.getLayoutParams().width = (int) (mFromWidth + (mToWidth - mFromWidth) * interpolatedTime);
		mView.getLayoutParams().height = (int) (mFromHeight + (mToHeight - mFromHeight) * interpolatedTime);
		mView.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
