/*
 * Lazily created singleton that sends Weibo open API v2 requests through HttpRequest. request is
 * the synchronous core: it copies the parameters in order, appends access_token, sends a GET with
 * a URL-encoded query or else a POST form, and returns the body or throws WeiboException.
 * commentSend and transpondSend build parameters and hand them to AsyncWeiboRunner, while
 * requestServiceCommentList calls request directly and parses the JSON with Gson.
 */
package com.bellelor.lib.sina;

import android.content.Context;

import com.bellelor.lib.entity.sina.SinaWeiBoCommentList;
import com.bellelor.lib.webservice.BaseService;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 新浪微博开放接口（v2）：评论、转发与取评论列表；请求带上用户授权得到的 access_token。
 */
public class Weibo {

	public static final String SERVER = "https://api.weibo.com/2/";
	public static final String HTTPMETHOD_POST = "POST";
	public static final String HTTPMETHOD_GET = "GET";

	private static Weibo sInstance;

	/**
	 * Last token passed to request, commentSend or transpondSend; getAccessToken returns whichever
	 * call set it most recently.
	 */
	private String mAccessToken;

	private Weibo() {
	}

	/**
	 * synchronized so two threads calling at once cannot each create an instance.
	 */
	public static synchronized Weibo getInstance() {
		if (sInstance == null) {
			sInstance = new Weibo();
		}
		return sInstance;
	}

	/** 开放接口的根地址：本机环境（BaseService.EnvironmentType_LOCAL_TEST）下在本机服务之下，其余环境为新浪的 SERVER */
	static String server() {
		return BaseService.getCurrentServiceType() == BaseService.EnvironmentType_LOCAL_TEST
				? BaseService.RESTFUL_SERVICE_HOST_WWW + "2/" : SERVER;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	/**
	 * 以 access_token 发出一次开放接口请求，返回应答内容；应答不成功时抛出带状态码的 WeiboException
	 */
	public String request(Context context, String url, WeiboParameters params, String httpMethod, String token)
			throws WeiboException {
		mAccessToken = token;
		// LinkedHashMap keeps the parameters in insertion order, and access_token is put last so
		// it replaces any access_token key already among params.
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (int i = 0; i < params.size(); i++) {
			form.put(params.getKey(i), params.getValue(i));
		}
		form.put("access_token", token);
		try {
			// The true flag URL-encodes the query values for GET; any method string other than
			// GET, not only POST, is sent as a POST form.
			HttpRequest request = HTTPMETHOD_GET.equals(httpMethod) ? HttpRequest.get(url, form, true)
					: HttpRequest.post(url).form(form);
			int code = request.code();
			String body = request.body();
			// Any status that HttpRequest does not report as ok becomes a WeiboException carrying
			// the body and code, e.g. 401, which getCommentWeiBoExceptionMessage turns into the
			// re-login text.
			if (!request.ok()) {
				throw new WeiboException(body, code);
			}
			return body;
		} catch (HttpRequest.HttpRequestException e) {
			// Connection failures are wrapped as well, so callers handle a single exception type.
			throw new WeiboException(e);
		}
	}

	/** 评论一条微博 */
	public void commentSend(Context context, String comment, String statusId, String token,
			AsyncWeiboRunner.RequestListener listener) {
		mAccessToken = token;
		WeiboParameters params = new WeiboParameters();
		params.add("comment", comment);
		params.add("id", statusId);
		new AsyncWeiboRunner(this).request(context, server() + "comments/create.json", params, HTTPMETHOD_POST,
				listener);
	}

	/** 转发一条微博；isComment 为 0 不评论，3 同时评论给原微博及其作者 */
	public void transpondSend(Context context, String status, String token, String statusId, String isComment,
			AsyncWeiboRunner.RequestListener listener) {
		mAccessToken = token;
		WeiboParameters params = new WeiboParameters();
		params.add("status", status);
		params.add("id", statusId);
		params.add("is_comment", isComment);
		new AsyncWeiboRunner(this).request(context, server() + "statuses/repost.json", params, HTTPMETHOD_POST,
				listener);
	}

	/** 取一条微博的一页评论 */
	public SinaWeiBoCommentList requestServiceCommentList(Context context, String token, String statusId,
			int pageNumber) throws IOException {
		WeiboParameters params = new WeiboParameters();
		params.add("id", statusId);
		params.add("page", String.valueOf(pageNumber));
		try {
			String response = request(context, server() + "comments/show.json", params, HTTPMETHOD_GET, token);
			// Gson returns null for an empty body, so the caller can receive null rather than an
			// empty list.
			return new Gson().fromJson(response, SinaWeiBoCommentList.class);
		} catch (WeiboException e) {
			// API and parse errors are both rethrown as IOException carrying only the message
			// text.
			throw new IOException(e.getMessage());
		} catch (JsonParseException e) {
			throw new IOException(e.getMessage());
		}
	}

	/** 评论失败时给用户看的说明 */
	public String getCommentWeiBoExceptionMessage(int statusCode) {
		// 401 and 403 both give the re-login text, 400 the content text, and any other code,
		// including 0, the generic retry text.
		switch (statusCode) {
		case 401:
		case 403:
			return "新浪微博授权已过期，请重新登录";
		case 400:
			return "评论内容不符合要求或重复，请修改后再试";
		default:
			return "评论失败，请稍后再试";
		}
	}
}
