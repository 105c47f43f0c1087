/*
 * Client calls for app-wide data: client and system configuration, feedback, province and city
 * lists, statistic and device records, and push configuration. Each call builds a URL from a
 * BaseService host constant and an .egg action path, fetches it with the inherited get or post,
 * and maps the JSON reply with Gson without checking it for errors. sendRequestCoremetrics works
 * differently: it fires a GET through its own lazily built Apache HttpClient, discards the body,
 * prints the client's cookies and swallows every exception. getInstance hands out one shared
 * instance.
 */
package com.bellelor.lib.webservice;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.bellelor.lib.BaseNeweggApp;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.StatisticInfo;
import com.bellelor.lib.entity.UIDeviceInfo;
import com.bellelor.lib.entity.client.BaiduPushUserView;
import com.bellelor.lib.entity.client.ClientConfiguration;
import com.bellelor.lib.entity.home.UISysConfigurationResult;
import com.bellelor.lib.entity.myaccount.AddressCityListInfo;
import com.bellelor.lib.entity.myaccount.AddressProvinceListInfo;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class CommonService extends BaseService {
    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static CommonService instance;

    public static CommonService getInstance() {
        if (instance == null) {
            instance = new CommonService();
        }
        return instance;
    }

    public ClientConfiguration getConfiguration() throws IOException, JsonParseException,
            ServiceException {

        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        builder.path("/configuration.egg");
        String url = builder.build().toString();
        String strResult = get(url);

        Gson gson = new Gson();
        ClientConfiguration configuration = gson.fromJson(strResult, ClientConfiguration.class);
        return configuration;
    }

    public UISysConfigurationResult getSysConfigurationData() throws IOException,
            JsonParseException, ServiceException {

        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        builder.path("/SysConfiguration.egg");
        String url = builder.build().toString();
        String strResult = get(url);

        Gson gson = new Gson();
        UISysConfigurationResult info = gson.fromJson(strResult, UISysConfigurationResult.class);
        return info;
    }

    public CommonResultInfo sendFeedback(String postData) throws IOException, JsonParseException,
            ServiceException {
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        builder.path("/FeedBack.egg"); // Action名称
        String url = builder.build().toString();
        Gson gson = new Gson();
        // Unlike the JSON posts in this class, postData is sent as given through the
        // three-argument post, so the caller builds the body text.
        String returnJson = post(url, postData, true);
        CommonResultInfo info = gson.fromJson(returnJson, CommonResultInfo.class);
        return info;
    }

    public AddressProvinceListInfo getProvinceList() throws IOException, JsonParseException,
            ServiceException {

        // 获取省
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        builder.path("/systemaddressarea.egg"); // Action名称
        String url = builder.build().toString();

        String strPostData = "areaType=0";
        String returnJson = post(url, strPostData, true);
        Gson gson = new Gson();
        AddressProvinceListInfo info = gson.fromJson(returnJson, AddressProvinceListInfo.class);

        return info;
    }

    public AddressCityListInfo getCityList(int provinceID) throws IOException, JsonParseException,
            ServiceException {
        // 获取市,参数provinceID
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        builder.path("/systemaddressarea.egg"); // Action名称
        String url = builder.build().toString();

        // The province ID is appended as decimal text, so 12 gives areaType=1&provinceID=12. This
        // goes to the same action as getProvinceList, and only the body tells the two requests
        // apart.
        String strPostData = "areaType=1&provinceID=" + String.valueOf(provinceID);
        String returnJson = post(url, strPostData, true);

        Gson gson = new Gson();
        AddressCityListInfo info = gson.fromJson(returnJson, AddressCityListInfo.class);

        return info;
    }
    
    /**
     * Static, so the HttpParams built on the first sendRequestCoremetrics call are shared by every
     * instance. During client setup this field is replaced by the client's own params.
     */
    private static HttpParams params;
    /**
     * Built once per instance on first use and reused for every later tracking request.
     */
    private DefaultHttpClient httpClient;
    /**
     * Only its PutCookies method is called in this class. The cookies printed below come from
     * httpClient's own store, not from this field.
     */
    private CookieStore cookieStore = new MyCookieStore();
    
    @SuppressWarnings("deprecation")
    public void sendRequestCoremetrics(String url) {
        try {
            if (params == null) {
                params = new BasicHttpParams();
                HttpClientParams.setRedirecting(params, true);
                HttpClientParams.setCookiePolicy(params,
                        CookiePolicy.BROWSER_COMPATIBILITY);
            }
            if (httpClient == null) {
                // The first client exists only to lend its connection manager's scheme registry.
                // It is then replaced by a client backed by ThreadSafeClientConnManager, so one
                // client can serve requests from more than one thread.
                httpClient = new DefaultHttpClient(params);
                ClientConnectionManager mgr = httpClient
                        .getConnectionManager();
                params = httpClient.getParams();
                httpClient = new DefaultHttpClient(
                        new ThreadSafeClientConnManager(params, mgr
                                .getSchemeRegistry()), params);
            }

            HttpGet httpGet = new HttpGet(url);
            httpGet.setHeader("User-Agent", BaseNeweggApp.getUserAgent());
            httpGet.setHeader("Content-type",
                    "application/x-www-form-urlencoded");

            HttpResponse httpResp = httpClient.execute(httpGet);
            ((MyCookieStore) cookieStore).PutCookies();
            int statusCode = httpResp.getStatusLine().getStatusCode();
            // Both branches release the connection: abort on a non-200 status, and consumeContent
            // when a 200 reply has a body. This lets the connection manager reuse the connection.
            if (statusCode != 200) {
                httpGet.abort();
            } else if (httpResp.getEntity() != null) {
                httpResp.getEntity().consumeContent();
            }

            // After each request, every cookie the client holds is printed to standard output as
            // name#path#expiry.
            List<Cookie> cookies = httpClient.getCookieStore().getCookies();
            if (cookies != null && cookies.size() > 0)
            {
                for (Cookie cookie : cookies)
                {
                    System.out.println(cookie.getName() + "#"
                            + cookie.getPath() + "#"
                            + cookie.getExpiryDate());
                }
            }
        } catch (Exception e) {
            // All failures end here, including network errors and a null or malformed url. Callers
            // get no sign that the request did not reach the server.
            e.printStackTrace();
        }
    }
    
    public CommonResultInfo sendImeiInfo(StatisticInfo info) throws IOException, JsonParseException,
            ServiceException {
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        builder.path("/CreateStatisticInfo.egg"); // Action名称
        String url = builder.build().toString();
        Gson gson = new Gson();
        String strPostData  = gson.toJson(info);
        
        String returnJson = post(url, strPostData);
        CommonResultInfo resultInfo = gson.fromJson(returnJson, CommonResultInfo.class);
        return resultInfo;
    }
    
    public CommonResultInfo CreateDeviceInfo(UIDeviceInfo uiStatisticInfo) throws IOException, JsonParseException,
    ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/CreateDeviceInfo.egg"); 
		String url = builder.build().toString();
		Gson gson = new Gson();
		String strPostData = gson.toJson(uiStatisticInfo);
		
		String returnJson = post(url, strPostData);
		CommonResultInfo resultInfo = gson.fromJson(returnJson,
		CommonResultInfo.class);
		return resultInfo;
	}
    
    /**
     * 获取百度推送配置
     * 
     * @param baiduPushUserID 百度推送配置id
     * @return 百度推送配置实体
     */
    public BaiduPushUserView getBaiduPushConfig(String baiduPushUserID) throws IOException, JsonParseException, ServiceException {
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        // The ID is concatenated into the path, so "abc" adds /abc after the action name. A null
        // ID becomes the text "null" in the URL.
        builder.path("/BaiduPushConfig.egg/" + baiduPushUserID);
        String url = builder.build().toString();
        String strResult = get(url);

        Gson gson = new Gson();
        BaiduPushUserView result = gson.fromJson(strResult,
                BaiduPushUserView.class);
        return result;
    }

    /**
     * 保存或更新百度推送配置
     * 
     * @param baiduPushUserView 百度推送配置实体
     */
    public CommonResultInfo setBaiduPushConfig(BaiduPushUserView baiduPushUserView) throws IOException, JsonParseException, ServiceException {
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        // The nested user info must be non-null, because its user ID is read to build the path.
        // The whole view is posted as JSON to the same path that getBaiduPushConfig reads with
        // GET.
        builder.path("/BaiduPushConfig.egg/" + baiduPushUserView.getBaiduPushUserInfo().getBaiduPushUserID());
        String url = builder.build().toString();
        Gson gson = new Gson();

        String strPostData = gson.toJson(baiduPushUserView);
        String returnJson = post(url, strPostData);

        CommonResultInfo result = gson.fromJson(returnJson, CommonResultInfo.class);
        return result;
    }
}
