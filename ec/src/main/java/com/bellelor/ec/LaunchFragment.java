/*
 * Shows the launch logo fading from 10% to full opacity over three seconds, then hands control
 * back to the host activity. onAttach keeps the host as the callback when it implements
 * Reloadable. initView starts the fade, and when the fade ends the listener clears the animation
 * and calls reload on that host.
 */
package com.bellelor.ec;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import butterknife.BindView;

import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.callback.Reloadable;

public class LaunchFragment extends BelleLorFragment {

    @BindView(R.id.iv_start_logo)
    AppCompatImageView mIvStartLogo;

    private Reloadable homeCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements Reloadable is stored; NewHomeActivity is one such host.
        if (context instanceof Reloadable) {
            homeCallback = (Reloadable) context;
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_launch;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        aa.setDuration(3000);
        mIvStartLogo.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Detaches the finished animation from the logo before reload makes the host build
                // its next screen.
                mIvStartLogo.clearAnimation();
                homeCallback.reload();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
