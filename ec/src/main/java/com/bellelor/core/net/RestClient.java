/*
 * Carries one configured HTTP request and sends it asynchronously through Retrofit.
 * RestClient.builder() returns a RestClientBuilder, and its build() fills the final fields here.
 * Then get, post, put, delete or upload picks an HttpMethod and calls request. request fires the
 * start listener and shows a loading dialog when a context is set. It then maps the method to one
 * RestService call and enqueues it with a ResponseCallback. That callback routes the reply to the
 * success, error and failure listeners held here.
 */
package com.bellelor.core.net;

import android.content.Context;

import com.bellelor.core.loading.LoadingDialog;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.FailureListener;
import com.bellelor.core.net.callback.RequestListener;
import com.bellelor.core.net.callback.ResponseCallback;
import com.bellelor.core.net.callback.SuccessListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/*
 * Client实体类, Builder模式
 */
public class RestClient
{

    /**
     * When non-null, post() and put() switch to their raw variants, which send this JSON body
     * instead of params.
     */
    private final RequestBody body;
    /**
     * Used only to show LoadingDialog before the request; a null context means no dialog.
     */
    private final Context context;
    private final File file;
    private final RequestListener requestListener;
    private final SuccessListener successListener;
    private final ErrorListener errorListener;
    private final FailureListener failureListener;
    private final String url;
    /**
     * The builder's own map is stored, not a copy, so later params() calls on that builder also
     * change what this client sends.
     */
    private final WeakHashMap<String, Object> params;
    private final List<String> paramKeys;
    /**
     * Holds File or String items, turned into multipart parts only by upload(); it is shared with
     * the builder like params.
     */
    private final List<Object> uploads;

    /**
     * 参数由RestClientBuilder传入
     */
    public RestClient(String url,
                      WeakHashMap<String, Object> params,
                      List<Object> uploads,
                      RequestBody body,
                      RequestListener requestListener,
                      SuccessListener successListener,
                      ErrorListener errorListener,
                      FailureListener failureListener, Context context, File file)
    {
        this.url = url;
        this.params = params;
        // A snapshot of the keys present at construction time; later additions to params are not
        // reflected here.
        this.paramKeys = new ArrayList<>(params.keySet());
        this.body = body;
        this.requestListener = requestListener;
        this.successListener = successListener;
        this.errorListener = errorListener;
        this.failureListener = failureListener;
        this.context = context;
        this.file = file;
        this.uploads = uploads;
    }

    public static RestClientBuilder builder()
    {
        return new RestClientBuilder();
    }

    // 开始请求,可根据需要使用不同的方式
    private void request(HttpMethod method)
    {
        // The first call here triggers lazy construction of the OkHttp client, Retrofit and the
        // service proxy inside RestCreator.
        final RestService service = RestCreator.getRestService();
        Call<String> call = null;
        // onRequestStart fires on the calling thread before the call is built, so it also fires
        // for upload() with an empty list.
        if (requestListener != null)
        {
            requestListener.onRequestStart();
        }
        if (context != null)
        {
            LoadingDialog.show(context);
        }
        switch (method)
        {
            case GET:
                call = service.get(url, params);
                break;
            case POST:
                call = service.post(url, params);
                break;
            case POST_RAW:
                call = service.postRaw(url, body);
                break;
            case PUT:
                call = service.put(url, params);
                break;
            case PUT_RAW:
                call = service.putRaw(url, body);
                break;
            case DELETE:
                call = service.delete(url, params);
                break;
            case UPLOAD:
                // Each item becomes a part named "uploadfile": a File is sent as image/jpeg under
                // its own file name, and a String as a form part with no file name. For example,
                // [photo.jpg, "note"] gives two parts in one request.
                List<MultipartBody.Part> bodyParts = new ArrayList<>();
                if (uploads.size() > 0)
                {
                    for (Object upload : uploads)
                    {
                        // Only File and String items produce a part; for any other type bodyPart
                        // stays null.
                        MultipartBody.Part bodyPart = null;
                        if (upload instanceof File)
                        {
                            MediaType mediaType = MediaType.parse("image/jpeg");
                            RequestBody body = RequestBody.create(mediaType, (File) upload);
                            bodyPart = MultipartBody.Part.createFormData("uploadfile", ((File) upload).getName(), body);
                        }
                        else if (upload instanceof String)
                        {
                            //支持“纯”文本参数传递
                            RequestBody body = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), (String) upload);
                            bodyPart = MultipartBody.Part.createFormData("uploadfile", null, body);
                        }
                        bodyParts.add(bodyPart);
                    }
                    // Every part goes in a single multipart POST to url; params and body are not
                    // sent on this path.
                    call = service.uploadFiles(url, bodyParts);
                }
                break;
            default:
                break;
        }
        // call is null only when upload() had no items, and then nothing is enqueued and no
        // ResponseCallback runs.
        if (call != null)
        {
            // enqueue returns at once; the callback later runs through the executor RestCreator
            // gives Retrofit.
            call.enqueue(createCallback());
        }

    }

    /**
     * @return 此次请求的回调,将回调分发给用户，让用户只需要关注业务逻辑即可。
     */
    private ResponseCallback createCallback()
    {
        // A new callback per request, carrying this client's listeners so the reply reaches the
        // right caller.
        return new ResponseCallback(requestListener, successListener, errorListener, failureListener);
    }

    /**
     * 使用get请求
     */
    public final void get()
    {
        request(HttpMethod.GET);
    }

    /**
     * 使用post请求
     */
    public final void post()
    {
        // With no raw body, params go as form fields. With a raw body, params must be empty:
        // raw("{}") plus params("a", 1) throws here, before any listener or dialog fires.
        if (body == null)
        {
            request(HttpMethod.POST);
        }
        else
        {
            if (!params.isEmpty())
            {
                throw new RuntimeException("params must be null !");
            }
            request(HttpMethod.POST_RAW);
        }
    }

    /**
     * 使用put请求
     */
    public final void put()
    {
        // Same choice as post(): form-encoded params when no body is set, raw JSON body otherwise,
        // with params required to be empty.
        if (body == null)
        {
            request(HttpMethod.PUT);
        }
        else
        {
            if (!params.isEmpty())
            {
                throw new RuntimeException("params must be null !");
            }
            request(HttpMethod.PUT_RAW);
        }
    }

    /**
     * 使用delete请求
     */
    public final void delete()
    {
        // params are sent as the query string, as with get().
        request(HttpMethod.DELETE);
    }

    /**
     * 文件上传
     */
    public final void upload()
    {
        // Sends the uploads list as multipart; when the list is empty no request goes out.
        request(HttpMethod.UPLOAD);
    }
}
