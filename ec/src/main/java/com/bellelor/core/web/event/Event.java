/*
 * The base for native handlers that pages call. WebInterface sets the action, the WebFragment and
 * its URL, then calls execute with the raw JSON text and returns its string to the page.
 */
package com.bellelor.core.web.event;

import android.content.Context;
import android.webkit.WebView;

import com.bellelor.core.web.WebFragment;

/**
 * 网页通过JS调用的原生事件, 以action名登记在EventManager
 */
public abstract class Event {

    private String action;
    private WebFragment delegate;
    private String url;

    public abstract String execute(String params);

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public WebFragment getDelegate() {
        return delegate;
    }

    public void setDelegate(WebFragment delegate) {
        this.delegate = delegate;
    }

    public Context getContext() {
        // This and getWebView both go through the delegate, so they work only after setDelegate
        // has been called.
        return delegate.getContext();
    }

    public WebView getWebView() {
        return delegate.getWebView();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
