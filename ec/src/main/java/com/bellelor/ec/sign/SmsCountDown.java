/*
 * Drives a resend-code countdown on a TextView through a Handler that posts itself one message per
 * interval. start loads remainingMillis from totalMillis and sends the first tick. Each tick
 * disables the view, shows the whole seconds left and reschedules, until a tick finds nothing left
 * and re-enables the view. The view is held weakly, and a click on it cancels the ticks and drops
 * the reference.
 */
package com.bellelor.ec.sign;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bellelor.ec.R;

import java.lang.ref.WeakReference;

public class SmsCountDown {
    private final int tickMessageWhat = 10010;
    private long remainingMillis;
    private long totalMillis = 60000;
    private String idleText = "重发验证码";
    private long tickIntervalMillis = 1000;
    private int enabledTextColor = R.color.font_2A4882;
    private int disabledTextColor = R.color.font_7F8C97;
    private WeakReference<TextView> viewRef;
    /**
     * Handler() binds to the Looper of the thread that builds this object. It must therefore be
     * created on a thread that has a Looper, such as the UI thread.
     */
    private Handler tickHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == tickMessageWhat) {
                if (remainingMillis > 0) {
                    updateButtonState(false);

                    // The seconds are shown before subtracting. With 60000 and 1000, the view
                    // reads 60s down to 1s and the next tick re-enables it. With 1500, it shows
                    // 1s, then 0s, then re-enables.
                    remainingMillis -= tickIntervalMillis;

                    // Rescheduling stops once the view has been collected or the reference has
                    // been cleared.
                    if (viewRef.get() != null)
                        tickHandler.sendEmptyMessageDelayed(tickMessageWhat, tickIntervalMillis);
                } else {
                    updateButtonState(true);
                }
            }
        }
    };

    public SmsCountDown(TextView textView) {
        viewRef = new WeakReference<>(textView);
    }

    public SmsCountDown(TextView textView, long totalMillis) {
        viewRef = new WeakReference<>(textView);
        this.totalMillis = totalMillis;
    }

    //设置总时间
    public SmsCountDown setTotalMillis(long totalMillis) {
        this.totalMillis = totalMillis;
        return this;
    }

    private void updateButtonState(boolean isEnable) {
        TextView v = viewRef.get();
        if (v == null)
            return;

        if (isEnable) {

            // Clickability doubles as the state flag, so color and text change only on a real
            // transition.
            if (!v.isClickable()) {
                v.setClickable(isEnable);

                v.setTextColor(v.getResources().getColor(enabledTextColor));
                v.setText(idleText);
            }

        } else {
            if (v.isClickable()) {
                v.setClickable(isEnable);

                v.setTextColor(v.getResources().getColor(disabledTextColor));
            }

            v.setText("重新发送(" + remainingMillis / 1000 + "s)");
        }

    }

    //设置颜色
    public SmsCountDown setTextColors(@ColorRes int tvEnableColor, @ColorRes int disableTextColor) {
        this.enabledTextColor = tvEnableColor;
        this.disabledTextColor = disableTextColor;
        return this;
    }

    //开始
    public SmsCountDown start() {
        remainingMillis = totalMillis;
        tickHandler.sendEmptyMessage(tickMessageWhat);
        return this;
    }

    //设置监听
    public SmsCountDown setClickListener(@Nullable final View.OnClickListener listener) {

        final TextView v = viewRef.get();
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    tickHandler.removeMessages(tickMessageWhat);
                    // After this, ticks reach no view, and this instance no longer drives the
                    // TextView.
                    viewRef.clear();

                    if (listener != null) {
                        listener.onClick(v1);
                    }
                }
            });
        }

        return this;
    }

    //停止
    public SmsCountDown stop() {
        // A delayed tick still in the queue is not removed. When it arrives it also finds zero and
        // only re-enables, which does nothing once the view is clickable.
        remainingMillis = 0;
        tickHandler.sendEmptyMessage(tickMessageWhat);
        return this;
    }


}
