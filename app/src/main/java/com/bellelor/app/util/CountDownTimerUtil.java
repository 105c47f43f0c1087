/*
 * Runs many named countdowns off one shared one-second Android CountDownTimer held by a singleton.
 * Callers register a key with a start time and a number of seconds. Each tick asks
 * DateUtil.getFinalLeftTime for the time left and either passes it to that key's listener or, at
 * zero or below, calls onCountDownFinish and drops the key. The shared timer starts when the first
 * key is added and is cancelled when the last key is removed or all are cleared, with mTimerState
 * recording which. Keys can be paused and resumed without removal, and an interval makes a
 * listener fire only on every Nth tick.
 */
package com.bellelor.app.util;

import android.os.CountDownTimer;

import com.bellelor.lib.util.DateUtil;
import com.bellelor.lib.util.StringUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CountDownTimerUtil {

    private static final int TIME_STATE_STOP = 0;
    private static final int TIME_STATE_RUNNING = 1;
    private static CountDownTimerUtil mInstance;
    /**
     * Marks per-tick delivery; any interval of 1 or less falls back to it.
     */
    public final static int INTERVAL_TIME_DEFAULT = -1;


    /**
     * Holds each registered countdown by key; the concurrent map lets the tick loop remove entries
     * while it iterates over them.
     */
    private ConcurrentHashMap<String, CountDownInfo> mCountDownHasMap = new ConcurrentHashMap<String, CountDownInfo>();

    /**
     * Integer.MAX_VALUE milliseconds is roughly 24.8 days, so the timer keeps ticking every 1000
     * ms until it is cancelled.
     */
    private NeweggCountDownTimer mNeweggCountDownTimer = new NeweggCountDownTimer(Integer.MAX_VALUE, 1000);
    private int mTimerState;


    private CountDownTimerUtil() {

    }

    /**
     * Creates the single instance on the first call.
     */
    public static CountDownTimerUtil getInstance() {

        if (mInstance == null) {
            mInstance = new CountDownTimerUtil();
        }
        return mInstance;
    }

    public void addCountDownTimer(String key, long leftSecond, OnCountDownTimeTickListener callback) {
        addCountDownTimer(key, leftSecond, System.currentTimeMillis(), callback, INTERVAL_TIME_DEFAULT);
    }

    public void addCountDownTimer(String key, long leftSecond, OnCountDownTimeTickListener callback, int interval) {
        addCountDownTimer(key, leftSecond, System.currentTimeMillis(), callback, interval);
    }

    /**
     * An empty key is ignored. Re-adding an existing key reuses its entry: start time, seconds,
     * listener and interval are reset and the key is re-enabled, but its interval counter is kept.
     */
    public void addCountDownTimer(String key, long leftSecond, long startTime, OnCountDownTimeTickListener callback, int interval) {

        if (!StringUtil.isEmpty(key)) {
            boolean isContainKey = false;
            CountDownInfo info = null;
            if (mCountDownHasMap.containsKey(key)) {
                isContainKey = true;
                info = mCountDownHasMap.get(key);
            } else {
                info = new CountDownInfo();
            }

            info.setKey(key);
            info.setStartTime(startTime);
            info.setLeftSecond(leftSecond);
            info.setCallback(callback);
            info.setEnabled(true);
            if (interval > 1) {
                info.setOnTickInterval(interval);
            } else {
                info.setOnTickInterval(INTERVAL_TIME_DEFAULT);
            }

            // Delivers one tick at once when time is left, passing leftSecond as given rather than
            // the computed remainder.
            if (DateUtil.getFinalLeftTime(info.getStartTime(),
                    info.getLeftSecond()) > 0) {
                info.onCountDownTick(leftSecond);
            }

            if (!isContainKey) {
                mCountDownHasMap.put(key, info);
            }

            // Starts the shared timer only when this key made the map non-empty and the timer is
            // not already running.
            if ((mCountDownHasMap.size() == 1) && (mTimerState == TIME_STATE_STOP)) {

                mTimerState = TIME_STATE_RUNNING;
                mNeweggCountDownTimer.start();
            }

        }
    }

    /**
     * Re-enables a paused key and reports its state at once: a tick with the time left, or
     * onCountDownFinish if none is left. Empty or unknown keys are ignored.
     */
    public void startCountDownTimer(String key) {

        if (!StringUtil.isEmpty(key) && mCountDownHasMap.containsKey(key)) {

            CountDownInfo countDownInfo = mCountDownHasMap.get(key);
            countDownInfo.setEnabled(true);
            if (DateUtil.getFinalLeftTime(countDownInfo.getStartTime(), countDownInfo.getLeftSecond()) > 0) {

                countDownInfo.onCountDownTick(DateUtil.getFinalLeftTime(countDownInfo.getStartTime(), countDownInfo.getLeftSecond()));
            } else {
                countDownInfo.mCallback.onCountDownFinish();
            }


        }

    }

    /**
     * Pauses a key: the tick loop skips it, but it stays registered, and since the time left comes
     * from the stored start time and is never decremented, it keeps running out while paused.
     */
    public void stopCountDownTimer(String key) {


        if (!StringUtil.isEmpty(key) && mCountDownHasMap.containsKey(key)) {

            CountDownInfo countDownInfo = mCountDownHasMap.get(key);
            countDownInfo.setEnabled(false);

        }

    }

    /**
     * Cancels the shared timer once the last key is gone.
     */
    public void removeCountDownTimer(String key) {

        if (!StringUtil.isEmpty(key) && mCountDownHasMap.containsKey(key)) {

            mCountDownHasMap.remove(key);

            if ((mCountDownHasMap.size() == 0) && (mTimerState == TIME_STATE_RUNNING)) {

                mTimerState = TIME_STATE_STOP;
                mNeweggCountDownTimer.cancel();
            }
        }
    }

    /**
     * Drops every key and cancels the timer even if it was not running.
     */
    public void clearCountDownTimer() {
        mCountDownHasMap.clear();
        mNeweggCountDownTimer.cancel();
        mTimerState = TIME_STATE_STOP;
    }


    private class NeweggCountDownTimer extends CountDownTimer {

        private NeweggCountDownTimer(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long paramLong) {

            Iterator<Map.Entry<String, CountDownInfo>> iterator = mCountDownHasMap.entrySet().iterator();
            String timerDestoryKey = "";
            while (iterator.hasNext()) {

                Map.Entry<String, CountDownInfo> entry = iterator.next();

                CountDownInfo countDownInfo = entry.getValue();


                if (countDownInfo.isEnabled()) {

                    Long leftTime = DateUtil.getFinalLeftTime(
                            countDownInfo.getStartTime(),
                            countDownInfo.getLeftSecond());

                    if (countDownInfo.getCallback() != null) {
                        if (leftTime <= 0) {
                            countDownInfo.getCallback().onCountDownFinish();
                            removeCountDownTimer(entry.getKey());
                        } else {
                            countDownInfo.onCountDownTick(leftTime);
                        }
                    } else {

                        timerDestoryKey = entry.getKey();
                    }

                }
            }

            if (!StringUtil.isEmpty(timerDestoryKey)) {
                removeCountDownTimer(timerDestoryKey);
            }
        }

        /**
         * Does nothing; keys finish one by one inside onTick.
         */
        @Override
        public void onFinish() {


        }
    }


    /**
     * Per-key state: the start time and seconds from which the time left is derived, the listener,
     * a pause flag, and an interval with its tick counter.
     */
    public class CountDownInfo {

        private String mKey;
        private Long mLeftSecond;
        private Long mStartTime;
        private OnCountDownTimeTickListener mCallback;
        private boolean mIsEnabled = true;
        private int mOnTickInterval = INTERVAL_TIME_DEFAULT;
        private int mOnTickIntervalTmpSeconds;

        public String getKey() {
            return mKey;
        }

        public void setKey(String key) {
            this.mKey = key;
        }

        public Long getLeftSecond() {
            return mLeftSecond;
        }

        public void setLeftSecond(Long leftSecond) {
            this.mLeftSecond = leftSecond;
        }

        public Long getStartTime() {
            return mStartTime;
        }

        public void setStartTime(Long startTime) {
            this.mStartTime = startTime;
        }

        public OnCountDownTimeTickListener getCallback() {
            return mCallback;
        }

        public void setCallback(OnCountDownTimeTickListener callback) {
            this.mCallback = callback;
        }

        public boolean isEnabled() {
            return mIsEnabled;
        }

        public void setEnabled(boolean isEnabled) {
            this.mIsEnabled = isEnabled;
        }

        public int getOnTickInterval() {
            return mOnTickInterval;
        }

        public void setOnTickInterval(int onTickInterval) {
            this.mOnTickInterval = onTickInterval;
        }

        /**
         * With the default interval it forwards leftSecond on each call. Otherwise it counts calls
         * and fires with -1 instead of a time once the counter reaches interval - 1, then resets
         * it. With interval 3 the counter goes 0, 1, 2, so every third call fires.
         */
        public void onCountDownTick(long leftSecond) {

            if (mOnTickInterval == INTERVAL_TIME_DEFAULT) {
                mCallback.onTick(leftSecond);
            } else {
                if (mOnTickIntervalTmpSeconds >= mOnTickInterval - 1) {
                    if (mCallback != null) {
                        mCallback.onTick(INTERVAL_TIME_DEFAULT);
                    }
                    resetInterval();
                } else {
                    mOnTickIntervalTmpSeconds++;
                }
            }
        }

        private void resetInterval() {

            mOnTickIntervalTmpSeconds = 0;
        }
    }


    /**
     * Listener for one key: onTick receives the time left, or -1 when an interval is set;
     * onCountDownFinish is called when the time has run out.
     */
    public interface OnCountDownTimeTickListener {

        public void onTick(long leftSecond);

        public void onCountDownFinish();

    }


}
