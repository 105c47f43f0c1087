/*
 * Builds the shared networking stack lazily through static holder classes. The first
 * getRestService call loads RestServiceHolder, which loads RetrofitHolder, which loads
 * OkHttpHolder, whose configureBuilder reads the interceptor list. The JVM initialises each holder
 * once, so interceptors must be added to getInterceptors() and the API host must be configured
 * before the first request. Later changes do not reach the client already built. Retrofit returns
 * bodies as plain strings and delivers callbacks through the configured handler, and a separate
 * static cookie map is exposed for callers.
 */
package com.bellelor.core.net;

import com.bellelor.core.app.ConfigHelper;
import com.bellelor.core.app.ConfigKeys;
import com.bellelor.core.net.interceptor.InterceptorType;
import com.bellelor.core.net.interceptor.NetInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RestCreator
{

    /**
     * ================================================
     * 【获取网络请求的API】
     * ================================================
     */
    static RestService getRestService()
    {
        // Package-private entry used by RestClient.request; returning the holder field is what
        // starts the whole lazy initialisation chain.
        return RestServiceHolder.restService;
    }

    /**
     * ================================================
     * 【构建Retrofit】
     * ================================================
     */
    private final static class RetrofitHolder
    {
        private static final String apiHost = (String) ConfigHelper.getConfig(ConfigKeys.API_HOST);
        private static final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiHost)
                .client(OkHttpHolder.okHttpClient)
                //回调在主线程执行, 与Android上Retrofit的默认一致
                .callbackExecutor(new Executor()
                {
                    @Override
                    public void execute(Runnable command)
                    {
                        // Each Retrofit callback is posted as a Runnable to the handler from
                        // ConfigHelper, rather than run on OkHttp's thread.
                        ConfigHelper.getHandler().post(command);
                    }
                })
                //以字符串返回，解析交给回调处理。
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }

    /**
     * ================================================
     * 【初始化OKHttp】
     * ================================================
     */
    private final static class OkHttpHolder
    {
        //网络请求超时时间
        private static final int timeout = 30;
        /**
         * Kept as a static field so configureBuilder can add interceptors to it before the
         * timeouts are applied and the client is built.
         */
        private static final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        /**
         * Connect and read timeouts are 30 seconds each; a read timeout reaches ResponseCallback
         * as a SocketTimeoutException.
         */
        private static final OkHttpClient okHttpClient =
                configureBuilder().connectTimeout(timeout, TimeUnit.SECONDS)
                        .readTimeout(timeout, TimeUnit.SECONDS)
                        .build();

        /**
         * 配置OKHttpClient的Builder
         *
         * @return Builder
         */
        private static OkHttpClient.Builder configureBuilder()
        {

            // 把用户设置的拦截器加入OkHttpClient中
            if (!RestCreator.getInterceptors().isEmpty())
            {
                for (Interceptor interceptor : RestCreator.getInterceptors())
                {
                    // Matched by simple class name, so any class named HttpLoggingInterceptor is
                    // added as a network interceptor and skips the cast below.
                    if (interceptor.getClass().getSimpleName().equals("HttpLoggingInterceptor"))
                    {
                        clientBuilder.addNetworkInterceptor(interceptor);
                        continue;
                    }

                    // Every other interceptor must implement NetInterceptor, otherwise this cast
                    // throws ClassCastException during class initialisation.
                    InterceptorType type = ((NetInterceptor) interceptor).getType();
                    // The declared type selects an application or a network interceptor; list
                    // order is the order in which they run within each kind.
                    switch (type)
                    {
                        case INTERCEPTOR:
                            clientBuilder.addInterceptor(interceptor);
                            break;
                        case NETWORK_INTERCEPTOR:
                            clientBuilder.addNetworkInterceptor(interceptor);
                            break;
                        default:
                            break;
                    }
                }
            }
            return clientBuilder;
        }
    }

    /**
     * ================================================
     * 【初始化RestService】
     * ================================================
     */
    private static class RestServiceHolder
    {
        /**
         * The proxy is created once and reused by every RestClient.
         */
        private static final RestService restService = RetrofitHolder.retrofit.create(RestService.class);
    }

    /**
     * ================================================
     * 【获取拦截器集合】
     * ================================================
     */
    public static ArrayList<Interceptor> getInterceptors()
    {
        // Returns the live list, so adding to it only matters before the first getRestService
        // call.
        return InterceptorHolder.interceptors;
    }

    /**
     * ================================================
     * 【初始化用户设置的拦截器的集合】
     * ================================================
     */
    private static final class InterceptorHolder
    {
        /**
         * 除HttpLoggingInterceptor外，拦截器需实现NetInterceptor接口，
         * add到clientBuilder中时会依据type调用不同的add方法
         */
        private static final ArrayList<Interceptor> interceptors = new ArrayList<>();
    }

    public static HashMap<HttpUrl, List<Cookie>> getCookies()
    {
        // Returns the live map itself, so every caller reads and writes the same instance keyed by
        // HttpUrl.
        return CookieHolder.cookies;
    }

    /**
     * 初始化cookies的map集合
     */
    private static final class CookieHolder
    {
        /**
         * 缓存cookies
         */
        private static final HashMap<HttpUrl, List<Cookie>> cookies = new HashMap<>();
    }

}
