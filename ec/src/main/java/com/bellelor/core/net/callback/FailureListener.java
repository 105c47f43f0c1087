/*
 * Receives a ready-to-show message for HTTP errors, transport failures or unparseable bodies.
 */
package com.bellelor.core.net.callback;

/**
 * ================================================
 * Core.Android
 * http接口失败回调
 * ================================================
 */

public interface FailureListener {
    void onFailure(String errorMsg);
}
