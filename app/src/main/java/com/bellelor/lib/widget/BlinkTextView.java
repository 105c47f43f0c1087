/*
 * Makes the text flash between red and black every 250 ms for a set number of steps, then restores
 * the color it had before. A background task only times the steps and posts each color change to a
 * Handler. Every change to the view and to the step counter therefore happens on that handler's
 * thread, and isBlinking makes calls during a blink do nothing.
 */
package com.bellelor.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class BlinkTextView extends TextView {

    private int mRepeat;
    private Handler mHandler;
    private boolean flag;
    private boolean isBlinking;

    public BlinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Start blink for the default count.
     */
    public void startBlink() {
        startBlink(10);
    }

    /**
     * Start blink for specified count.
     */
    public void startBlink(int repeat) {
        if (!isBlinking) {
            if (mHandler == null) {
                // Created on the first call, so it posts to the thread that first called
                // startBlink.
                mHandler = new Handler();
            }
            mRepeat = repeat;
            final int currentColor = getCurrentTextColor();
            final Runnable runnable = new Runnable() {
                public void run() {
                    if (flag) {
                        BlinkTextView.this.setTextColor(Color.BLACK);
                    } else {
                        BlinkTextView.this.setTextColor(Color.RED);
                    }
                    flag = !flag;
                    mRepeat--;
                }
            };
            isBlinking = true;
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // Ends only once the posted toggles have counted mRepeat below zero, so
                    // startBlink(10) shows at least eleven color changes. flag starts false, so
                    // the very first change is to red.
                    while (mRepeat >= 0) {
                        try {
                            synchronized (this) {
                                this.wait(250);
                                mHandler.post(runnable);
                            }
                        } catch (InterruptedException e) {
                        }
                    }
                    // Queued after the last toggle, so the saved color wins. A new blink is
                    // accepted only after this restore has run.
                    mHandler.post(new Runnable() {
                        public void run() {
                            BlinkTextView.this.setTextColor(currentColor);
                            isBlinking = false;
                        }
                    });
                    return null;
                }

            }.execute();
        }
    }
}
