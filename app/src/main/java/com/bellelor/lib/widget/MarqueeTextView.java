/*
 * Wraps a single TextView and, when the text is wider than this layout, slides it left until its
 * end shows, pauses, slides it back, and repeats. On the first changed layout the TextView is
 * moved into a new ScrollView and widened to fit its text. Two translationX animators then hand
 * off to each other through their end listeners, and each start is delayed by the pause through a
 * posted runnable. mCancelled breaks that chain, and any text change resets the animators,
 * re-measures the text and restarts through a posted call.
 */
package com.bellelor.lib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bellelor.lib.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class MarqueeTextView extends LinearLayout {

    /**
     * Delay in milliseconds before each slide, in either direction.
     */
    private static final int DEFAULT_ANIMATION_PAUSE = 2000;
    /**
     * Milliseconds of animation per pixel of overflow; see getDuration.
     */
    private static final int DEFAULT_SPEED = 7;

    private Paint mPaint;
    private ScrollView mScrollView;
    private ObjectAnimator mOutAnimator, mInAnimator;
    private int mAnimationPause = DEFAULT_ANIMATION_PAUSE;
    /**
     * mCancelled is checked by both end listeners and both start methods, so setting it stops the
     * chain after the current slide.
     */
    private boolean mCancelled, mAnimatorStarted;
    /**
     * The single pending delayed start. It is replaced each time a slide is scheduled, so
     * removeCallbacks targets the latest one.
     */
    private Runnable mAnimationStartRunnable;

    private TextView mTextView;
    /**
     * Width given to the TextView by initTextViewWidth, compared with this view's measured width
     * to get the overflow.
     */
    private int mTextViewContentWidth;

    // Multi-number message will be displayed in one line
    private int mMessageCount = 1;

    public MarqueeTextView(Context context) {
        super(context);
        mCancelled = false;
        init(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCancelled = false;
        init(context);
        extractAttributes(attrs);
    }

    @SuppressLint("NewApi")
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCancelled = false;
        init(context);
        extractAttributes(attrs);
    }

    public boolean isAnimatorStarted() {
        return mAnimatorStarted;
    }

    /**
     * Takes effect the next time the text width is computed, which happens on a text change.
     */
    public void setMessageCount(int messageCount) {
        mMessageCount = messageCount;
    }

    /**
     * Setting true stops the slides at the next end; setting false does not start them again.
     */
    public void setCancelled(boolean cancelled) {
        mCancelled = cancelled;
    }

    /**
     * Sets the length of the animation pause. This value should be greater than zero and less than total duration.
     * 
     * @param pause
     *            The length of the pause, in milliseconds, of the pause between successive animation cycles.
     */
    public void setPauseBetweenAnimations(int pause) {
        // Read whenever a slide is scheduled, so a change applies from the next slide.
        mAnimationPause = pause;
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Checked on every layout pass, so adding a second child fails at the next layout.
        if (getChildCount() == 0 || getChildCount() > 1) {
            throw new RuntimeException("MarqueeTextView must have exactly one child element.");
        }

        // After the first pass the only child is the ScrollView. Later changed layouts therefore
        // skip the wrapping but still rebuild the animators and restart the marquee.
        if (changed) {
            View v = getChildAt(0);
            if (v instanceof TextView || v instanceof ScrollView) {
                initView(getContext());
                // Ends the old animators while mCancelled is true, so their end listeners do not
                // chain into a slide before prepareAnimator replaces them.
                resetAnimatorState();
                prepareAnimator();
                startMarquee();
            } else {
                throw new RuntimeException("The child view of this MarqueeTextView must be a TextView instance.");
            }
        }
    }

    /**
     * Does nothing before the first layout has found the TextView. Setting the text fires the
     * TextWatcher, which re-measures and restarts the marquee, while the set built here fades the
     * text to half opacity and back.
     */
    public void setText(Spanned spanned) {
        if (mTextView != null) {
            mTextView.setText(spanned);
            // 添加alpha动画
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator outAlphaAnimator = ObjectAnimator.ofFloat(mTextView, "alpha", 1.0f, 0.5f);
            ObjectAnimator intAlphaAnimator = ObjectAnimator.ofFloat(mTextView, "alpha", 0.5f, 1.0f);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.play(intAlphaAnimator).after(outAlphaAnimator);
            animatorSet.start();
        }
    }

    /**
     * Extracts the attribute values from the XML file.
     * 
     * @param attrs
     *            The attributes of the XML tag that is inflating the view.
     */
    @SuppressWarnings("unused")
    private void extractAttributes(AttributeSet attrs) {
        if (getContext() != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeTextView);
            if (a != null) {
                a.recycle();
            }
        }
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1.0f);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initTextViewWidth() {
        ViewGroup.LayoutParams lp = mTextView.getLayoutParams();
        TextPaint paint = new TextPaint();
        Rect rect = new Rect();
        paint.setTextSize(mTextView.getTextSize());// 设置字体大小，保证与TextView字体大小相同。
        paint.getTextBounds(mTextView.getText().toString(), 0, mTextView.getText().length(), rect);
        // Width is the text bounds plus horizontal padding plus 40 px per message. Text 300 px
        // wide with padding of 10 and 10 and two messages gives 400.
        lp.width = rect.width() + mTextView.getPaddingLeft() + mTextView.getPaddingRight() + mMessageCount * 40;
        mTextViewContentWidth = lp.width;
        mTextView.setLayoutParams(lp);
    }

    /**
     * Starts the marquee when the text is wider than this view. Called after layout and after each text change.
     */
    public void startMarquee() {
        resetAnimatorState();

        // Only text wider than this view scrolls. A 400 px text in a 320 px view has an overflow
        // of 80 and starts; a 300 px text does not.
        if (getMeasuredWidth() - mTextViewContentWidth < 0) {
            if (!mAnimatorStarted) {
                mCancelled = false;
                mAnimatorStarted = true;
                startOutAnimator();
            }
        }
    }

    /**
     * Stops the animation and clears any pending start.
     */
    public void resetAnimatorState() {
        // Set before the animators are ended, because end() fires onAnimationEnd, and a false flag
        // there would schedule the next slide.
        mCancelled = true;
        mAnimatorStarted = false;
        if (mAnimationStartRunnable != null) {
            removeCallbacks(mAnimationStartRunnable);
        }
        if (mOutAnimator != null && mInAnimator != null) {
            mOutAnimator.end();
            mInAnimator.end();
            invalidate();
        }
    }

    private void prepareAnimator() {
        // The target values are placeholders. Each start sets the real from and to values with
        // setFloatValues, since the widths may have changed.
        mOutAnimator = ObjectAnimator.ofFloat(mTextView, "translationX", 0f);
        mInAnimator = ObjectAnimator.ofFloat(mTextView, "translationX", 0f);

        mOutAnimator.setInterpolator(new LinearInterpolator());
        mInAnimator.setInterpolator(new LinearInterpolator());

        mOutAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled) {
                    startInAnimator();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

        });

        mInAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled) {
                    startOutAnimator();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

        });
    }

    private void startInAnimator() {
        if (!mCancelled) {
            mInAnimator.setDuration(getDuration());
            // Moves from the left-shifted position, minus the overflow, back to the resting
            // position 0.
            mInAnimator.setFloatValues(getMeasuredWidth() - mTextViewContentWidth, 0);
            if (mAnimationStartRunnable != null) {
                removeCallbacks(mAnimationStartRunnable);
            }
            mAnimationStartRunnable = new Runnable() {
                public void run() {
                    mInAnimator.start();
                }
            };
            // The slide starts only after the pause. Removing the previous runnable first keeps an
            // older start from also firing.
            postDelayed(mAnimationStartRunnable, mAnimationPause);
        }
    }

    private void startOutAnimator() {
        if (!mCancelled) {
            mOutAnimator.setDuration(getDuration());
            // Slides left by the overflow; with a 320 px view and 400 px text the end value is
            // -80.
            mOutAnimator.setFloatValues(0, getMeasuredWidth() - mTextViewContentWidth);
            if (mAnimationStartRunnable != null) {
                removeCallbacks(mAnimationStartRunnable);
            }
            mAnimationStartRunnable = new Runnable() {
                public void run() {
                    mOutAnimator.start();
                }
            };
            postDelayed(mAnimationStartRunnable, mAnimationPause);
        }
    }

    private int getDuration() {
        // Absolute overflow times 7 ms, so both directions take the same time; an 80 px overflow
        // gives 560 ms.
        return Math.abs(mTextViewContentWidth - getMeasuredWidth()) * DEFAULT_SPEED;
    }

    private void initView(Context context) {
        // If the child is already the ScrollView, the mTextView found by the earlier wrap is kept.
        if (getChildAt(0) != null && getChildAt(0) instanceof ScrollView) {
            // ScrollView already added
        } else {
            LayoutParams scrollLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            scrollLp.gravity = Gravity.CENTER_HORIZONTAL;
            mScrollView = new ScrollView(context);
            mTextView = (TextView) getChildAt(0);
            // LinkMovementMethod makes ClickableSpans in the text respond to taps, and the
            // transparent color hides the tap highlight.
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
            mTextView.setHighlightColor(Color.TRANSPARENT);
            // The TextView must leave this layout before the ScrollView can take it, since a view
            // can have only one parent.
            removeView(mTextView);
            // FrameLayout params because ScrollView is a FrameLayout. The width stays the
            // TextView's measured width until initTextViewWidth replaces it below.
            mScrollView.addView(mTextView, new FrameLayout.LayoutParams(mTextView.getMeasuredWidth(), LayoutParams.WRAP_CONTENT));
            mTextView.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stops the running cycle before the width is recomputed, so no slide runs
                    // with the old overflow.
                    resetAnimatorState();
                    initTextViewWidth();
                    // 动画播放过程中，避免点击触发ClickableSpan
                    mTextView.setClickable(false);
                    // Stored in mAnimationStartRunnable so that a reset can still cancel it. It is
                    // posted rather than called, so startMarquee runs after this text change has
                    // finished.
                    mAnimationStartRunnable = new Runnable() {
                        public void run() {
                            startMarquee();
                        }
                    };
                    post(mAnimationStartRunnable);
                }
            });
            // Sizes the TextView to its current text before the ScrollView is added to this
            // layout.
            initTextViewWidth();
            addView(mScrollView, scrollLp);
        }
    }
}
