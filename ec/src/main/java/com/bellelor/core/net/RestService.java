/*
 * Declares the Retrofit endpoints; each takes its target through @Url and returns the raw body as
 * Call<String>. GET and DELETE send params as the query string, and form-encoded POST and PUT send
 * them as fields. The Raw variants send a prebuilt RequestBody, and the multipart methods send
 * parts built by the caller.
 */
package com.bellelor.core.net;

import java.util.List;
import java.util.WeakHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/*
 * retrofit请求的接口
 */
public interface RestService
{

    /**
     * A relative url resolves against the base URL set in RestCreator; an absolute url replaces
     * it.
     */
    @GET
    Call<String> get(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap WeakHashMap<String, Object> params);

    @POST
    Call<String> postRaw(@Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @PUT
    Call<String> put(@Url String url, @FieldMap WeakHashMap<String, Object> params);

    @PUT
    Call<String> putRaw(@Url String url, @Body RequestBody body);

    @DELETE
    Call<String> delete(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    @Multipart
    @POST
    Call<String> uploadFile(@Url String url, @Part MultipartBody.Part file);

    @Multipart
    @POST
    Call<String> uploadFileMap(@Url String url, @PartMap WeakHashMap<String, RequestBody> params);

    /**
     * 上传多个文件
     */
    @Multipart
    @POST
    Call<String> uploadFiles(@Url String url, @Part List<MultipartBody.Part> bodyPart);
}
