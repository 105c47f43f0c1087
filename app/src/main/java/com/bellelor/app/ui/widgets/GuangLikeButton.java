/*
 * Like button made of a white heart and an orange heart inflated as children, with a pop that
 * scales the orange heart to 1.5x and back. startLikeAnimation sets the animated flag and starts
 * the show set after a 350ms delay; listeners read that flag to reveal the orange heart when
 * scaling begins and hide the white heart when the set ends. resetViewState ends any running
 * animation, clears the flag and sets both hearts' visibility straight from the liked state.
 * Animators are built only when both heart views are found.
 */
package com.bellelor.app.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bellelor.app.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class GuangLikeButton extends FrameLayout {

	private View mWhiteHeartView;
	private View mOrangeHeartView;
	private ObjectAnimator mOrangeHeartScaleX;
	private ObjectAnimator mOrangeHeartScaleY;

	/**
	 * True from startLikeAnimation until resetViewState; the listeners read it to decide which
	 * heart to show or hide.
	 */
	private boolean mIsAnimated;

	private AnimatorSet mDismissAnimatorSet = new AnimatorSet();
	private AnimatorSet mShowAnimatorSet = new AnimatorSet();
	
	public GuangLikeButton(Context context) {
		super(context);
		inflate(getContext(), R.layout.guang_like_btn_layout, this);
	}

	public GuangLikeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.guang_like_btn_layout, this);
	}

	public GuangLikeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(getContext(), R.layout.guang_like_btn_layout, this);
	}

	public boolean isAnimated() {
		return mIsAnimated; 
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mWhiteHeartView = findViewById(R.id.like_white_heart);
		mOrangeHeartView = findViewById(R.id.like_orange_heart);

		if (mWhiteHeartView != null && mOrangeHeartView != null) {
			setupAnimator();
		}
	}

	private void setupAnimator() {
		// Values 1 → 1.5 → 1 over 500ms: the orange heart grows by half and settles back to normal
		// size.
		mOrangeHeartScaleX = ObjectAnimator.ofFloat(mOrangeHeartView, "scaleX",
				new float[] { 1f, 1.5f, 1f }).setDuration(500);
		mOrangeHeartScaleY = ObjectAnimator.ofFloat(mOrangeHeartView, "scaleY",
				new float[] { 1f, 1.5f, 1f }).setDuration(500);

		mShowAnimatorSet.play(mOrangeHeartScaleX).with(mOrangeHeartScaleY);
		// With the start listener below, the orange heart appears only when scaling begins, 350ms
		// after start.
		mShowAnimatorSet.setStartDelay(350);
		mShowAnimatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The flag is checked because a reset may clear it before the set ends, leaving
				// the white heart as the reset set it.
				if (mIsAnimated) {
					mWhiteHeartView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

		mOrangeHeartScaleX.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				if (mIsAnimated) {
					mOrangeHeartView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Hides the orange heart when scaling ends with the flag cleared, as after the
				// reversal in resetViewState.
				if (!mIsAnimated) {
					mOrangeHeartView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}

	public void startLikeAnimation() {
		if (mWhiteHeartView == null || mOrangeHeartView == null) {
			return;
		}

		mIsAnimated = true;
		mDismissAnimatorSet.start();
		mShowAnimatorSet.start();
	}

	/**
	 * Order matters: running sets end first, then the scale animators are reversed and ended so
	 * they finish at scale 1, and visibility is set last so it overrides what the end listeners
	 * did.
	 */
	public void resetViewState(boolean isLiked) {
		if (mDismissAnimatorSet.isRunning()) {
			mDismissAnimatorSet.end();
		}

		if (mShowAnimatorSet.isRunning()) {
			mShowAnimatorSet.end();
		}

		if (mIsAnimated) {
			mIsAnimated = false;
			mOrangeHeartScaleX.reverse();
			mOrangeHeartScaleY.reverse();
			mOrangeHeartScaleX.end();
			mOrangeHeartScaleY.end();
		}

		mWhiteHeartView.setVisibility(isLiked ? View.GONE : View.VISIBLE);
		mOrangeHeartView.setVisibility(isLiked ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the liked state at once, without animating or touching the flag.
	 */
	public void setIsLiked() {
		mWhiteHeartView.setVisibility(View.GONE);
		mOrangeHeartView.setVisibility(View.VISIBLE);
	}
}
