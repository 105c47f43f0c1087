/*
 * For requests whose full URL contains the configured keyword, builds a 200 JSON response from one
 * raw resource file without calling the network. All other requests pass through the chain
 * unchanged.
 */
package com.bellelor.ec.interceptor;

import android.support.annotation.NonNull;
import android.support.annotation.RawRes;

import com.bellelor.core.net.interceptor.InterceptorType;
import com.bellelor.core.net.interceptor.NetInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHTTP拦截器，负责读取raw目录下的JSON文件信息(Mock)
 */
public class RawResourceMockInterceptor extends NetInterceptor {
    /**
     * Matched as a plain substring of the whole URL, query string included.
     */
    private final String urlKeyword;
    private final int rawResId;

    public RawResourceMockInterceptor(InterceptorType interceptorType, String urlKeyword, int rawResId){
        super(interceptorType);
        this.urlKeyword = urlKeyword;
        this.rawResId = rawResId;
    }

    /**
     * Mock结果(基于Raw Resource目录下的文件)
     */
    private Response mockFromRawResource(Interceptor.Chain chain, @RawRes int rawResId){
        // The resource text read by RawResourceReader becomes the response body unchanged.
        return buildResponse(chain,
                RawResourceReader.readRawFile(rawResId));
    }

    /**
     * OkHttp's Response.Builder needs a request, protocol, code and message before build()
     * succeeds. Reusing chain.request() ties the mock response to the call that asked for it.
     */
    private Response buildResponse(Interceptor.Chain chain, String json) {
        return new Response.Builder()
                .code(200)
                .header("Content-Type", "application/json")
                .body(ResponseBody.create(
                        MediaType.parse("application/json"), json))
                .message("OK")
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .build();
    }

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        //获得当前请求URL
        String requestUrl = chain.request().url().toString();
        // A keyword "index" also matches ".../index_data?x=1", so short keywords can catch more
        // endpoints than intended.
        if (requestUrl.contains(urlKeyword)) {
            //URL包含关键字时，读取raw文件夹下的json文件
            return mockFromRawResource(chain, rawResId);
        } else {
            //请求真实接口
            return chain.proceed(chain.request());
        }
    }
}
