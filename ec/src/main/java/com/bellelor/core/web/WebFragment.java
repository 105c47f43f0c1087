/*
 * onCreate reads the URL from the arguments. The first getWebView call builds the WebView from the
 * subclass's setup, view client and chrome client, and attaches a WebInterface bridge.
 * getTopDelegate lets a nested page report its outer fragment.
 */
package com.bellelor.core.web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellelor.core.fragments.BaseDelegate;
import com.bellelor.core.fragments.BelleLorFragment;

/**
 * 承载网页的Fragment: 参数RouteKeys.URL为地址, 子类提供WebView的设置与客户端
 */
public abstract class WebFragment extends BelleLorFragment {

    private WebView webView = null;
    private String url = null;
    private BaseDelegate topDelegate = null;

    public abstract WebView initWebView(WebView webView);

    public abstract WebViewClient initWebViewClient();

    public abstract WebChromeClient initWebChromeClient();

    public abstract WebPageListener getWebPageListener();

    /**
     * 页面可见时调用, 代替onSupportVisible
     */
    public abstract void onResume2();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set before creation and must hold the entry keyed by the enum name
        // URL.
        url = getArguments().getString(Route.RouteKeys.URL.name());
    }

    public WebView getWebView() {
        if (webView == null) {
            // The WebView that initWebView returns gets the clients and the bridge, and it need
            // not be the one passed in.
            webView = initWebView(new WebView(getContext()));
            webView.setWebViewClient(initWebViewClient());
            webView.setWebChromeClient(initWebChromeClient());
            webView.addJavascriptInterface(new WebInterface(this), WebInterface.NAME);
        }
        return webView;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @return 外层的Fragment, 未设置时是自己
     */
    public BaseDelegate getTopDelegate() {
        return topDelegate == null ? this : topDelegate;
    }

    public void setTopDelegate(BaseDelegate delegate) {
        topDelegate = delegate;
    }

    @Override
    public void onSupportVisible() {
        // Runs every time the fragment becomes visible, not only the first time.
        onResume2();
    }
}
