package com.bellelor.core.net.interceptor;

/**
 * 拦截器加入OkHttpClient的方式: addInterceptor 或 addNetworkInterceptor
 */
public enum InterceptorType {
    INTERCEPTOR,
    NETWORK_INTERCEPTOR
}
