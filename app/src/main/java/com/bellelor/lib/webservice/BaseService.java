/*
 * Provides the shared HTTP layer for web service classes: setEnvironmentType picks the host base
 * URLs, and the get, post, delete and loginPost helpers send requests through the HttpRequest
 * library. Each request is prepared by decorateHttpRequest (JSON and UTF-8 accept headers, gzip,
 * user agent, optional resolution header, stored cookies, timeouts, cache flag). It gets the
 * account's authentication key header when asked, then throws ServiceException for a non-2xx code
 * or returns the body as a string. Cookies from Set-Cookie headers are kept in static state and
 * replayed on later requests, and loginPost stores the authentication key the server returns.
 * Library request exceptions are rethrown as IOException, and a created connection is disconnected
 * in finally.
 */
package com.bellelor.lib.webservice;

import com.bellelor.lib.BaseNeweggApp;
import com.bellelor.lib.CustomerAccountManager;
import com.github.kevinsawicki.http.HttpRequest;
import com.bellelor.lib.util.LogUtil;
import com.bellelor.lib.util.StringUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseService {
    
	private static ExecutorService executor = Executors.newFixedThreadPool(10);
	
	public static final String SUCCESS_CODE = "000";

	/**
	 * Sixty seconds in milliseconds (60 * 1000 = 60000), used for both the connect and the read
	 * timeout.
	 */
	private static final int TIMEOUT = 60 * 1000;
	
	/**
	 * 服务的环境列表
	 */
	//本地测试：主机取自设置 bellelor.service.host，默认本机 127.0.0.1:8080
	//本地测试 10.16.50.188:8010
	public static final int EnvironmentType_LOCAL_TEST = 0;
    public static final int EnvironmentType_GQC = 1;
	public static final int EnvironmentType_PRDTesting = 2;
	public static final int EnvironmentType_PRD = 3;

	public static final String AUTHENTICATION_KEY = "X-Newegg-Authentication";

	protected static final String URL_EXTENSION = ".egg";
	
	/**
	 * Records the last type passed to setEnvironmentType, even one that matches no case.
	 */
	public static int sCurrentServiceType;
	
	/**
	 * 定义服务器地址
	 */
	public static String RESTFUL_SERVICE_HOST_WWW = null;
	/**
	 * Both host fields stay null until setEnvironmentType assigns them.
	 */
	public static String RESTFUL_SERVICE_HOST_SSL = null;

	/**
	 * 本地测试环境的主机地址取自此设置（系统属性），默认本机
	 */
	public static final String LOCAL_SERVICE_HOST_SETTING = "bellelor.service.host";
	public static final String LOCAL_SERVICE_HOST_DEFAULT = "http://127.0.0.1:8080/";
		
	/**
	 * Holds the last non-null Set-Cookie list from a POST, DELETE or login response. It is shared
	 * by every request, since decorateHttpRequest copies it into each Cookie header.
	 */
	private static List<String> mCookiesHeader = null;
	

    /**
     * 设置服务环境及对应的主机地址
     * 
     * @param serverType 环境类型
     */
    public static void setEnvironmentType(final int serverType) {
        
    	sCurrentServiceType = serverType;
    	
    	// A type outside the four constants matches no case, so both hosts keep their previous
    	// values.
    	switch(serverType)
    	{
    	case EnvironmentType_LOCAL_TEST:
    		 // The local host comes from a JVM system property, falling back to the default when
    		 // the property is unset; the SSL host reuses the same value.
    		 RESTFUL_SERVICE_HOST_WWW =  System.getProperty(LOCAL_SERVICE_HOST_SETTING, LOCAL_SERVICE_HOST_DEFAULT);
    		 RESTFUL_SERVICE_HOST_SSL =  RESTFUL_SERVICE_HOST_WWW;
    		break;
    	case EnvironmentType_GQC:
       		 RESTFUL_SERVICE_HOST_WWW =  "http://10.16.50.188:8010/";
    		 RESTFUL_SERVICE_HOST_SSL =  "http://10.16.50.188:8010/";
    		break;
    	case EnvironmentType_PRDTesting:
    		RESTFUL_SERVICE_HOST_WWW = "http://prewww.ows.store.example/";
    		RESTFUL_SERVICE_HOST_SSL = "https://pressl.ows.store.example/";
    		break;
    	case EnvironmentType_PRD:
    		RESTFUL_SERVICE_HOST_WWW = "http://www.ows.store.example/";
    		RESTFUL_SERVICE_HOST_SSL = "https://secure.ows.store.example/";
    		break;
    	}
    }
    
    public static int getCurrentServiceType() {
		return sCurrentServiceType;
	}
    

	/**
     * Get请求
     * 
     * @param urlString url
     * @return string
     * @throws MalformedURLException
     * @throws IOException
     * @throws ServiceException
     */
	protected static String get(String urlString)
			throws MalformedURLException, IOException, ServiceException {
		return get(urlString,false);
	}
	
	/**
	 * The shorter overloads default to useCaches false and authentication true.
	 */
	protected static String get(String urlString, boolean useCaches)
	        throws MalformedURLException, IOException, ServiceException {
        return get(urlString, useCaches, true);
    }
	
    protected static String get(String urlString, boolean useCaches, boolean authentication)
            throws MalformedURLException, IOException, ServiceException {
		LogUtil.i("GetUrlString:" + urlString);
		HttpRequest request = null;
		try {
		    request = HttpRequest.get(urlString);
		    // 是否使用缓存
		    request.useCaches(true);
		    decorateHttpRequest(request, useCaches);
		    
		    // 添加authKey
		    if (authentication) {
		        addAuthKeyHeader(request);
		    }
			// code() sends the request and waits for the status, so headers must be set before
			// this line. Unlike the other helpers, get never reads Set-Cookie, so GET responses do
			// not change the stored cookies.
			int responseCode = request.code();
			if (!isSuccessful(responseCode)) {
				throw new ServiceException(responseCode);
			}
			return request.body();
			
		} catch (HttpRequest.HttpRequestException e) {
			// Library failures are unchecked; wrapping them lets callers handle every transport
			// error as IOException.
			throw new IOException(e.toString());
		} finally {
			if (request != null) {
				request.disconnect();
			}
		}
	}
	
    /**
     * POST请求
     * 
     * @param urlString url
     * @param bodyString json body
     * @return string
     * @throws MalformedURLException
     * @throws IOException
     * @throws ServiceException
     */
	protected static String post(String urlString, String bodyString)
			throws MalformedURLException, IOException, ServiceException {
		return post(urlString, bodyString, false);
	}
	
	protected static String post(String urlString, String bodyString,boolean isFormContent)
			throws MalformedURLException, IOException, ServiceException {
		return post(urlString, bodyString, isFormContent, true);
	}
	
	protected static String post(String urlString, String bodyString, boolean isFormContent, boolean authentication)
            throws MalformedURLException, IOException, ServiceException {
		LogUtil.i("PostUrlString:" + urlString);
		LogUtil.i("PostBodyString:" + bodyString);
		HttpRequest request = null;
		try {
		    request = HttpRequest.post(urlString);
		    // Form posts send the body as given, and otherwise it is labeled JSON in UTF-8.
		    if(isFormContent){
		        request.contentType("application/x-www-form-urlencoded");
		    }else{
		        request.contentType("application/json", "UTF-8");
		    }
		    decorateHttpRequest(request,false);
		    
		    // 添加authKey
            if (authentication) {
                addAuthKeyHeader(request);
            }
		    
			// The body is written before the status is read, and headers must all be in place by
			// now.
			request.send(bodyString);
			int responseCode = request.code();
			// Cookies are captured before the status check, so even an error response can replace
			// the stored cookies.
			getCookies(request);
			if (!isSuccessful(responseCode)) {
				throw new ServiceException(responseCode);
			}
			return request.body();
		} catch (HttpRequest.HttpRequestException e) {
			throw new IOException(e.toString());
		} finally {
			if (request != null) {
				request.disconnect();
			}
		}
	}
    
	/**
	 * DELETE提交
	 * @param urlString
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ServiceException
	 */
	protected static String delete(String urlString) throws MalformedURLException, IOException,
            ServiceException {
	    return delete(urlString, true);
	}
	
	protected static String delete(String urlString, boolean authentication) throws MalformedURLException, IOException,
            ServiceException {
        HttpRequest request = null;
        try {
            request = HttpRequest.delete(urlString);
            decorateHttpRequest(request, false);
            
            // 添加authKey
            if (authentication) {
                addAuthKeyHeader(request);
            }
            
            int responseCode = request.code();
            getCookies(request);
            if (!isSuccessful(responseCode)) {
                throw new ServiceException(responseCode);
            }
            return request.body();
        } catch (HttpRequest.HttpRequestException e) {
            throw new IOException(e.toString());
        } finally {
            if (request != null) {
                request.disconnect();
            }
        }
    }
	
    /**
     * login POST
     * 
     * @param urlString
     * @param bodyString
     * @return
     * @throws MalformedURLException
     * @throws IOException
     * @throws ServiceException
     */
	protected static String loginPost(String urlString, String bodyString) throws MalformedURLException, IOException,
            ServiceException {
        HttpRequest request = null;
        try {
            request = HttpRequest.post(urlString);
            request.contentType("application/x-www-form-urlencoded");
            decorateHttpRequest(request, false);
            
            // Login always sends any stored key, with no flag to turn it off.
            addAuthKeyHeader(request);
            
            request.send(bodyString);
            int responseCode = request.code();
            getCookies(request);
            if (!isSuccessful(responseCode)) {
                throw new ServiceException(responseCode);
                
            } else {
                // Save authKey
                String header = request.header(AUTHENTICATION_KEY);
                // The key is replaced only on success and only when the header is non-empty, so a
                // response without it keeps the old key.
                if (!StringUtil.isEmpty(header)) {
                    CustomerAccountManager.getInstance().setAuthenticationKey(header);
                }
            }
            return request.body();
        } catch (HttpRequest.HttpRequestException e) {
            throw new IOException(e.toString());
        } finally {
            if (request != null) {
                request.disconnect();
            }
        }
    }
    
    /**
     * 判断请求是否成功
     * 
     */
    private static boolean isSuccessful(final int responseCode) {
        // Accepts 200 through 299: 204 passes, while 304 or 404 make the caller throw
        // ServiceException.
        return responseCode >= 200 && responseCode < 300;
    }

    private static void addAuthKeyHeader(HttpRequest request) {
        String authKey = CustomerAccountManager.getInstance().getAuthenticationKey();
        // No header is sent when no key is stored or the key is empty.
        if (authKey != null && authKey.length() > 0) {
            request.header(AUTHENTICATION_KEY, authKey);
        }
    }
            
    private static void getCookies(final HttpRequest request) {
    	List<String> cookies = request.getConnection().getHeaderFields().get("Set-Cookie");
    	// A response without Set-Cookie keeps the earlier cookies rather than clearing them.
    	if (cookies != null) {
    		mCookiesHeader = cookies;
    	}
    }
    
    private static void decorateHttpRequest(HttpRequest request, boolean useCaches) {
    	request.acceptJson();
    	request.acceptCharset("UTF-8");
    	request.acceptGzipEncoding();
    	// Paired with acceptGzipEncoding so gzip bodies are inflated before body() returns them.
    	request.uncompress(true);
    	request.userAgent(BaseNeweggApp.getUserAgent());
    	
    	String highResolutionKey = BaseNeweggApp.getHighResolutionKey();
    	if(!StringUtil.isEmpty(highResolutionKey)){
    		request.header("X-HighResolution", highResolutionKey);
    	}
    	
    	if(mCookiesHeader != null){
    		// Each stored value gets a trailing semicolon, so values a=1 and b=2 produce the
    		// header a=1;b=2;.
    		String cookie = "";
    		for (String stringCookie : mCookiesHeader) {
    			cookie += stringCookie + ";";
			}
    		// Set on the underlying connection directly, replacing any Cookie header set on it
    		// before.
    		request.getConnection().setRequestProperty("Cookie", cookie);
    	}
    	
    	request.readTimeout(TIMEOUT);
    	request.connectTimeout(TIMEOUT);
    	
    	// Runs last, so it decides the cache flag even if the caller set one earlier.
    	request.useCaches(useCaches);
    }
	
}
