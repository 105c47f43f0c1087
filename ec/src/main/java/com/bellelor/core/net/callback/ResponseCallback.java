/*
 * Turns Retrofit's reply into calls on the user's listeners. onResponse and onFailure both call
 * finishRequest first, which closes the loading dialogs and fires onRequestEnd before any result
 * listener runs. A 2xx body is parsed as a JSON object and dispatched on its Code field. Non-2xx
 * statuses and transport failures become fixed messages. Each outcome goes to its listener, or to
 * a short toast when that listener is null.
 */
package com.bellelor.core.net.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bellelor.core.loading.LoadingDialog;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * 处理接口数据回调
 */
public class ResponseCallback implements Callback<String>
{

    private final RequestListener requestListener;
    private final SuccessListener successListener;
    private final ErrorListener errorListener;
    private final FailureListener failureListener;

    public ResponseCallback(RequestListener requestListener,
                            SuccessListener successListener,
                            ErrorListener errorListener,
                            FailureListener failureListener)
    {
        this.requestListener = requestListener;
        this.successListener = successListener;
        this.errorListener = errorListener;
        this.failureListener = failureListener;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response)
    {
        finishRequest();

        // Retrofit leaves body() null for non-2xx responses, so only successful bodies are logged.
        if (!StringUtils.isEmpty(response.body())){
            LogUtils.d(response.body());
        }

        if (response.isSuccessful())
        {
            if (call.isExecuted())
            {
                //成功
                try{
                    // A null parse result is rethrown as JSONException so it gets the same
                    // parse-failure handling as malformed JSON.
                    JSONObject resultJson = JSON.parseObject(response.body());
                    if (resultJson == null){
                        throw new JSONException("empty response body");
                    }
                    // getIntValue yields 0 when Code is absent, so a JSON object without Code
                    // counts as success.
                    int errorCode = resultJson.getIntValue("Code");
                    String description = resultJson.getString("Description");
                    if (errorCode == 0){
                        if (successListener != null)
                        {
                            // The raw body string is passed on, not the parsed object, so the
                            // listener parses it itself.
                            successListener.onSuccess(response.body());
                        }
                    }
                    else{
                        if (errorListener != null){
                            errorListener.onError(errorCode,description);
                        }
                        else{
                            // Code and Description are joined with no separator: Code 1001 with
                            // "bad token" shows "1001bad token".
                            ToastUtils.showShort(errorCode+description);

                        }
                    }
                }
                catch (Exception e){
                    LogUtils.e(e);
                    // Fastjson's JSONException gets the parse-failure message. Any other
                    // exception, including one thrown from the success or error listener, gets the
                    // network-unavailable message.
                    if (e instanceof JSONException){
                        if (failureListener != null){
                            failureListener.onFailure("数据解析失败");
                        }
                        else{
                            ToastUtils.showShort("数据解析失败");
                        }
                    }
                    else{
                        if (failureListener != null){
                            failureListener.onFailure("网络不可用！请检查您的网络设置");
                        }
                        else{
                            ToastUtils.showShort("网络不可用！请检查您的网络设置");
                        }
                    }

                }

            }
        }
        else
        {
            int code = response.code();
            // For example, 503 gets the server-error message and 404 the client-error message. Any
            // other non-2xx code, such as 3xx, falls through to the reason phrase.
            if ((code) >= 500 && code < 600)
            {
                if (failureListener != null){
                    failureListener.onFailure("服务端错误，请稍后再试");
                }
                else{
                    ToastUtils.showShort("服务端错误，请稍后再试");
                }
            }
            else if(code >= 400 && code < 500)
            {
                if (failureListener != null){
                    failureListener.onFailure("客户端错误，请稍后再试");
                }
                else{
                    ToastUtils.showShort("客户端错误，请稍后再试");
                }
            }
            else
            {
                String message = response.message();
                // When the reason phrase is null, nothing is reported beyond finishRequest.
                if (message != null){
                    if (failureListener!= null){
                        failureListener.onFailure(message);
                    }
                    else{
                        ToastUtils.showShort(message);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t)
    {
        finishRequest();
        // 输出错误信息
        LogUtils.e("failure");
        // 连接超时等信息
        if (t instanceof SocketTimeoutException)
        {
            if (failureListener != null){
                failureListener.onFailure("连接超时");
            }
            else{
                ToastUtils.showShort("连接超时");
            }
        }
        else
        {
            if (failureListener != null){
                failureListener.onFailure("网络不可用！请检查您的网络设置");
            }
            else{
                ToastUtils.showShort("网络不可用！请检查您的网络设置");
            }
        }
    }

    //请求结束
    private void finishRequest(){
        // Closes every open loading dialog, not only one belonging to this request.
        LoadingDialog.dismissAll();
        if (requestListener != null){
            requestListener.onRequestEnd();
        }
    }

}
