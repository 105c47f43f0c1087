/*
 * Receives the raw response body when its JSON Code field is zero.
 */
package com.bellelor.core.net.callback;

/**
 * ================================================
 * Core.Android
 * http接口解析成功回调
 * ================================================
 */

public interface SuccessListener {
    void onSuccess(String response);
}
