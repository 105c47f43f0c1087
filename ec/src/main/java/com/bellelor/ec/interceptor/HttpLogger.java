/*
 * Forwards every OkHttp HttpLoggingInterceptor message to DebugLog at info level.
 */
package com.bellelor.ec.interceptor;

import com.bellelor.core.util.DebugLog;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        DebugLog.info(message);
    }
}
