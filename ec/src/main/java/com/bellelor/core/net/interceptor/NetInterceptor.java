/*
 * Subclasses supply intercept(). The type is fixed in the constructor and cannot change afterward.
 */
package com.bellelor.core.net.interceptor;

import okhttp3.Interceptor;

/**
 * 加入RestCreator.getInterceptors()的拦截器, 依据type加入OkHttpClient
 */
public abstract class NetInterceptor implements Interceptor {

    private final InterceptorType type;

    public NetInterceptor(InterceptorType type) {
        this.type = type;
    }

    public InterceptorType getType() {
        return type;
    }
}
