/*
 * Collects request settings through chained setters, each returning this, and build() passes every
 * collected value to the RestClient constructor. Parameters accumulate in a map where a repeated
 * key keeps its last value, and uploads accumulate in a list. The raw body, file, context and
 * listeners keep only the value set last. build hands over the builder's own params map and
 * uploads list rather than copies, so setters called after build also affect clients already
 * built.
 */
package com.bellelor.core.net;

import android.content.Context;

import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.FailureListener;
import com.bellelor.core.net.callback.RequestListener;
import com.bellelor.core.net.callback.SuccessListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/*
 * 使用RestClientBuilder进行初始化的设置，初始化后交由RestClientBuilder的build()方法构建出RestClient实体出来。
 */
public class RestClientBuilder
    {

        private String url;
        /**
         * Becomes the query string for GET and DELETE, or the form fields for form-encoded POST
         * and PUT.
         */
        private WeakHashMap<String, Object> params = new WeakHashMap<>();
        /**
         * Records every key in call order, duplicates included; build does not pass it on, because
         * RestClient takes its key list from the map.
         */
        private final List<String> paramKeys = new ArrayList<>();
        private List<Object> uploads = new ArrayList<>();
        private RequestBody body;
        private File file;
        private Context context;
        private RequestListener requestListener;
        private SuccessListener successListener;
        private ErrorListener errorListener;
        private FailureListener failureListener;

    /**
     * 设置url
     *
     * @param url url
     * @return RestClientBuilder
     */
    public final RestClientBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * 设置参数
     *
     * @param key   key
     * @param value value
     * @return RestClientBuilder
     */
    public final RestClientBuilder params(String key, Object value) {
        // params("page", 1).params("page", 2) sends page=2, while paramKeys holds "page" twice.
        paramKeys.add(key);
        params.put(key, value);
        return this;
    }

    /**
     * 批量设置参数
     *
     * @param parameters 参数
     * @return RestClientBuilder
     */
    public final RestClientBuilder params(WeakHashMap<String, Object> parameters) {
        // Merges into the existing map, so a key already present is overwritten by the value in
        // parameters.
        paramKeys.addAll(parameters.keySet());
        params.putAll(parameters);
        return this;
    }

    /**
     * 设置Post请求参数
     *
     * @param raw json字段
     * @return RestClientBuilder
     */
    public final RestClientBuilder raw(String raw) {
        // Once a body is set, RestClient.post() and put() use the raw variants and throw if any
        // params were also added.
        body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), raw);
        return this;
    }

    /**
     * 设置请求文件 file
     *
     * @param file 文件
     * @return RestClientBuilder
     */
    public final RestClientBuilder setFile(File file) {
        // file is handed to RestClient; setFilePath writes the same field, so whichever is called
        // last wins.
        this.file = file;
        return this;
    }

    public final RestClientBuilder files(List<Object> uploads) {
        // Appends rather than replaces, so repeated calls accumulate items; upload() turns File
        // and String elements into parts.
        this.uploads.addAll(uploads);

        return this;
    }

    /**
     * 设置请求文件 filePath
     *
     * @param filePath 文件路径
     * @return RestClientBuilder
     */
    public final RestClientBuilder setFilePath(String filePath) {
        // Wraps the path in a File without checking that it exists.
        this.file = new File(filePath);
        return this;
    }

    /**
     * 设置请求和接口回调监听
     *
     * @param requestListener 请求前、后回调
     * @return RestClientBuilder
     */
    public final RestClientBuilder setRequestListener(RequestListener requestListener) {
        // Also receives onRequestEnd, which ResponseCallback fires on both response and failure.
        this.requestListener = requestListener;
        return this;
    }

    /**
     * 设置成功回调监听
     *
     * @param successListener 成功回调
     * @return RestClientBuilder
     */
    public final RestClientBuilder success(SuccessListener successListener) {
        // Without this, a response whose Code is zero gets no further handling.
        this.successListener = successListener;
        return this;
    }

    /**
     * 设置错误回调监听
     *
     * @param errorListener 错误回调监听
     * @return RestClientBuilder
     */
    public final RestClientBuilder error(ErrorListener errorListener) {
        // When unset, a non-zero Code is shown as a toast instead.
        this.errorListener = errorListener;
        return this;
    }

    /**
     * 设置失败回调监听
     *
     * @param failureListener 失败回调
     * @return RestClientBuilder
     */
    public final RestClientBuilder failure(FailureListener failureListener) {
        // When unset, failure messages are shown as toasts instead.
        this.failureListener = failureListener;
        return this;
    }

    /**
     * 设置网络请求加载框 Activity
     *
     * @param context Activity
     * @return RestClientBuilder
     */
    public final RestClientBuilder context(Context context) {
        // Only used to show the loading dialog; leaving it unset sends the request without one.
        this.context = context;
        return this;
    }

    /**
     * 构建者
     *
     * @return RestClient
     */
    public final RestClient build() {
        // Values not set stay null, and the listeners are null-checked where they are used.
        return new RestClient(url, params, uploads, body, requestListener,
                successListener, errorListener, failureListener, context, file);
    }

    }
