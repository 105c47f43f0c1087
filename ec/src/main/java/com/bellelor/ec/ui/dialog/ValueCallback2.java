package com.bellelor.ec.ui.dialog;

/**
 * Generic one-value callback; DialogHelper passes it a button constant or the tapped list index as
 * an Integer.
 */
public interface ValueCallback2<T> {
    /**
     * 传回dialog执行值
     */
    void onValue(T value);
}
