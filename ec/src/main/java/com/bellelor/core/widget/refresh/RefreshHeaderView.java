/*
 * Provides a pull-to-refresh header for the com.ajguan.library IRefreshHeader contract: a status
 * text with an arrow, a spinner and a success icon inflated from a layout. The callbacks reset,
 * onPositionChange, refreshing and complete each change which icons are visible, the status text
 * and the rotation animations, so only the parts for the current phase show. The three animations
 * are loaded once in the constructor and reused on every pass.
 */
package com.bellelor.core.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ajguan.library.IRefreshHeader;
import com.ajguan.library.R;
import com.ajguan.library.State;

public class RefreshHeaderView extends FrameLayout implements IRefreshHeader {
    private TextView statusText;
    private View arrowIcon, successIcon, loadingIcon;

    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;
    private Animation rotateInfiniteAnimation;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Animations and child view IDs come from the library's R, but the layout comes from the
        // app's R. The layout must therefore declare those library IDs, or findViewById returns
        // null.
        rotateUpAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        rotateDownAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
        rotateInfiniteAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_infinite);

        inflate(context, com.bellelor.core.R.layout.layout_refersh_header, this);
        statusText = (TextView) findViewById(R.id.text);
        arrowIcon = findViewById(R.id.arrowIcon);
        successIcon = findViewById(R.id.successIcon);
        loadingIcon = findViewById(R.id.loadingIcon);
    }

    @Override
    public void reset() {
        // Returns to the idle state: the arrow is shown with any held rotation cleared, and the
        // spinner and success icon are hidden.
        statusText.setText(getResources().getText(R.string.header_reset));
        successIcon.setVisibility(View.INVISIBLE);
        arrowIcon.setVisibility(View.VISIBLE);
        arrowIcon.clearAnimation();
        loadingIcon.setVisibility(View.INVISIBLE);
        loadingIcon.clearAnimation();
    }

    @Override
    public void pull() {
    }

    @Override
    public void refreshing() {
        arrowIcon.setVisibility(View.INVISIBLE);
        loadingIcon.setVisibility(View.VISIBLE);
        statusText.setText(getResources().getText(R.string.header_refreshing));
        // Clearing the arrow's animation drops a held up-rotation before the spinner's endless
        // rotation starts.
        arrowIcon.clearAnimation();
        loadingIcon.startAnimation(rotateInfiniteAnimation);
    }

    @Override
    public void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, State state) {
        // Acts only on the move that crosses refreshPos. Falling below it (last 120, current 90,
        // refresh 100) shows header_pull and rotates the arrow down. Rising past it (last 90,
        // current 110) shows header_pull_over and rotates the arrow up. Landing exactly on
        // refreshPos matches neither branch.
        if (currentPos < refreshPos && lastPos >= refreshPos) {
            Log.i("", ">>>>up");
            // Text and arrow change only while the finger is down and the state is PULL.
            if (isTouch && state == State.PULL) {
                statusText.setText(getResources().getText(R.string.header_pull));
                arrowIcon.clearAnimation();
                arrowIcon.startAnimation(rotateDownAnimation);
            }
        } else if (currentPos > refreshPos && lastPos <= refreshPos) {
            Log.i("", ">>>>down");
            if (isTouch && state == State.PULL) {
                statusText.setText(getResources().getText(R.string.header_pull_over));
                arrowIcon.clearAnimation();
                arrowIcon.startAnimation(rotateUpAnimation);
            }
        }
    }

    @Override
    public void complete() {
        loadingIcon.setVisibility(View.INVISIBLE);
        loadingIcon.clearAnimation();
        // The success icon is shown here alongside the completed text.
        successIcon.setVisibility(View.VISIBLE);
        statusText.setText(getResources().getText(R.string.header_completed));
    }
}
