/*
 * Registers a network interceptor of a given type whose intercept step returns null without
 * calling the chain.
 */
package com.bellelor.ec.interceptor;

import com.bellelor.core.net.interceptor.InterceptorType;
import com.bellelor.core.net.interceptor.NetInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class EmptyInterceptor extends NetInterceptor {

    public EmptyInterceptor(InterceptorType interceptorType) {
        super(interceptorType);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return null;
    }
}
