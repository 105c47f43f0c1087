/*
 * Holds the URL argument key and the router base that WebViewClientImpl consults for each in-page
 * navigation.
 */
package com.bellelor.core.web;

/**
 * 网页的参数键与路由
 */
public final class Route {

    public enum RouteKeys {
        //网页地址
        URL
    }

    /**
     * 网页内跳转由handleWebUrl决定
     */
    public abstract static class BaseRouter {

        /**
         * @return 已处理时返回true, WebView不再加载该地址
         */
        public abstract boolean handleWebUrl(WebFragment webFragment, String url);

        public void loadPage(WebFragment webFragment, String url) {
            // Loads through getWebView, which creates and sets up the WebView on its first call.
            webFragment.getWebView().loadUrl(url);
        }
    }
}
