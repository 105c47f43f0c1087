/*
 * Receives a 2xx response's non-zero Code and its Description field.
 */
package com.bellelor.core.net.callback;

/**
 * ================================================
 * Core.Android
 * http接口错误回调
 * ================================================
 */

public interface ErrorListener {
    void onError(int errorCode, String description);
}
