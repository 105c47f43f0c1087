/*
 * Adds the stored auth token and cookie, plus fixed client headers, to each outgoing request, then
 * reads any fresh token and Set-Cookie values from the response. New values go into the shared
 * AccountManager singleton, and the token is also written to preferences, so the next request made
 * through this interceptor carries them. Each call therefore reads the state the previous response
 * left behind.
 */
package com.bellelor.ec.interceptor;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.bellelor.core.app.ConfigHelper;
import com.bellelor.core.app.ConfigKeys;
import com.bellelor.core.net.interceptor.InterceptorType;
import com.bellelor.core.net.interceptor.NetInterceptor;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.sign.PreferenceStore;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ContextInterceptor extends NetInterceptor {
    private Context context;

    public ContextInterceptor(Context context, InterceptorType interceptorType){
        super(interceptorType);
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();

        // The token header is added only when the stored token is non-null and non-empty.
        String oldToken = AccountManager.getInstance().getAuthToken();
        if (oldToken != null && oldToken.length() > 0) {
            request.addHeader("X-Newegg-Authentication", oldToken);
        }

        String oldCookie = AccountManager.getInstance().getCookie();
        if (oldCookie != null && oldCookie.length() > 0) {
            request.addHeader("Cookie", oldCookie);
        }

        // header() replaces any value the request already had, while addHeader() appends. So
        // User-Agent, Accept and Accept-Charset override the caller's values, and X-HighResolution
        // can end up duplicated.
        request.header("User-Agent", (String)ConfigHelper.getConfig(ConfigKeys.USER_AGENT));
        request.addHeader("X-HighResolution", "AndroidImgV1");
        request.header("Accept", "application/json");
        request.header("Accept-Charset", "UTF-8");

        Response response = chain.proceed(request.build());

        String newToken = response.header("X-Newegg-Authentication");
        List<String> setCookies = response.headers("Set-Cookie");
        StringBuilder cookieBuilder = new StringBuilder();
        // Each Set-Cookie keeps only its name=value part before the first ';' and drops
        // attributes, and the pairs are joined with "; ". For example, "a=1; Path=/" and "b=2"
        // give "a=1; b=2".
        for (String setCookie : setCookies) {
            int end = setCookie.indexOf(';');
            String pair = (end >= 0 ? setCookie.substring(0, end) : setCookie).trim();
            if (pair.length() > 0) {
                if (cookieBuilder.length() > 0) {
                    cookieBuilder.append("; ");
                }
                cookieBuilder.append(pair);
            }
        }
        String newCookie = cookieBuilder.toString();

        // The token is saved only when the response sends a non-empty one, so responses without
        // the header keep the old token.
        if (!StringUtils.isEmpty(newToken)) {
            PreferenceStore.putContextString(context, "TokenByName", newToken);
            AccountManager.getInstance().setAuthToken(newToken);
        }

        // With no Set-Cookie the old cookie stays; otherwise it is replaced wholesale by this
        // response's pairs, not merged.
        if (!StringUtils.isEmpty(newCookie)) {
            AccountManager.getInstance().setCookie(newCookie);
        }
        return response;
    }
}
