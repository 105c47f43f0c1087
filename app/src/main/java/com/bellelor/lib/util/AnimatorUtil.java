/*
 * Builds nineoldandroids ObjectAnimators without starting them: a vertical slide that moves a view
 * fully above its parent's top edge or back down, and a damped shake along a chosen property.
 * Callers start the returned animators themselves.
 */
package com.bellelor.lib.util;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * AnimatorUtil
 * 
 * 
 */
public class AnimatorUtil {
	/**
	 * get up down EGGGIFT animator
	 * 
	 * @param aniamtionView
	 *            animation view
	 * @param animationDuration
	 *            animation duration
	 * @return
	 */
	public static ObjectAnimator getUpDownAnimation(View aniamtionView,
			int animationDuration,
			boolean isUpAnimation) {
		return getUpDownAnimation(aniamtionView, animationDuration, null,
				isUpAnimation); 
	}

	/**
	 * get up down EGGGIFT animator
	 * 
	 * @param aniamtionView
	 *            animation view
	 * @param animationDuration
	 *            animation duration
	 * @param animatorListener
	 *            animation lis
	 * @return
	 */
	public static ObjectAnimator getUpDownAnimation(View aniamtionView,
			int animationDuration,
			Animator.AnimatorListener animatorListener,
			boolean isUpAnimation) {
		// Up runs translationY from 0 to -(top + measuredHeight); down runs the reverse. Both
		// offsets are read now, so the view must already be laid out. Durations mirror around 1400
		// ms: animationDuration 400 gives a 400 ms down slide and a 1000 ms up slide, so an up
		// slide needs animationDuration of at most 1400, because setDuration rejects a negative
		// value.
		ObjectAnimator objectAnimator = ObjectAnimator
				.ofFloat(
						aniamtionView,
						"translationY",
						new float[] {
								isUpAnimation ? 0
										: -aniamtionView.getTop()
												- aniamtionView
														.getMeasuredHeight(),
								isUpAnimation ? -aniamtionView.getTop()
										- aniamtionView.getMeasuredHeight()
										: 0 }).setDuration(
						isUpAnimation ? (1400 - animationDuration)
								: animationDuration);
		// Tension 0.8 carries the view slightly past its end value before it settles.
		objectAnimator.setInterpolator(new OvershootInterpolator(0.8f));
		if (animatorListener != null) {
			objectAnimator.addListener(animatorListener);
		}
		return objectAnimator;
	}

	/**
	 * Get Animation For ViewpAGER page changed
	 * 
	 * @param isLeftToRight
	 *            is left to right
	 * @return ObjectAnimator animator
	 */
	public static ObjectAnimator getViewPagerSwitchAnimator(View animatView,
			String animatorType, long animatorDuation, boolean isLeftToRight,
			int maxValue,Interpolator interpolator) {
		// Keyframes swing 0, +max, 0, -max, 0, then repeat at half and quarter amplitude and end
		// at 0, with the sign flipped when isLeftToRight is false. Integer division means maxValue
		// 30 gives swings of 30, 15 and 7.
		ObjectAnimator viewpagerAnimator = ObjectAnimator
				.ofFloat(
						animatView,
						animatorType,
						new float[] {
								0,
								isLeftToRight ? (float) (maxValue)
										: (-maxValue),
								0,
								(isLeftToRight ? (float) (-maxValue)
										: (maxValue)),
								0,
								(isLeftToRight ? (float) (maxValue / 2)
										: (-maxValue / 2)),
								0,
								(isLeftToRight ? (float) (-maxValue / 2)
										: (maxValue / 2)),
								0,
								(isLeftToRight ? (float) (maxValue / 4)
										: (-maxValue / 4)),
								0,
								(isLeftToRight ? (float) (-maxValue / 4)
										: (maxValue / 4)), 0 }).setDuration(
						animatorDuation);
		viewpagerAnimator.setInterpolator(interpolator);
		return viewpagerAnimator;
	}

}
