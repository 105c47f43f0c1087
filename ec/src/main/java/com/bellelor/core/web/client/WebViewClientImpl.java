/*
 * Passes every URL the WebView is about to load to the router, together with the owning
 * WebFragment.
 */
package com.bellelor.core.web.client;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellelor.core.web.Route;
import com.bellelor.core.web.WebFragment;

/**
 * 网页内的跳转交给路由处理
 */
public class WebViewClientImpl extends WebViewClient {

    private final WebFragment webFragment;
    private final Route.BaseRouter router;

    public WebViewClientImpl(WebFragment webFragment, Route.BaseRouter router) {
        this.webFragment = webFragment;
        this.router = router;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // When the router returns true, the WebView does not load the URL itself. When it returns
        // false, the WebView loads the URL normally.
        return router.handleWebUrl(webFragment, url);
    }
}
