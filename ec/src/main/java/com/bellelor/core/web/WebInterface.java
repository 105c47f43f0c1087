/*
 * A bridge object exposed to page JavaScript under NAME. event() finds the Event registered for
 * the action, fills it with this fragment and its URL, and returns the Event's result to the page.
 */
package com.bellelor.core.web;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.bellelor.core.web.event.Event;
import com.bellelor.core.web.event.EventManager;

/**
 * 网页调用原生的入口: window.bellelor.event(json), json的"action"是事件名
 */
final class WebInterface {

    static final String NAME = "bellelor";

    private final WebFragment webFragment;

    WebInterface(WebFragment webFragment) {
        this.webFragment = webFragment;
    }

    @JavascriptInterface
    public String event(String params) {
        final String action = JSON.parseObject(params).getString("action");
        final Event event = EventManager.getInstance().createEvent(action);
        if (event == null) {
            // An unregistered action returns null to the page without running anything.
            return null;
        }
        // The registered Event is one shared instance, so these fields are overwritten on each
        // call before execute.
        event.setAction(action);
        event.setDelegate(webFragment);
        event.setUrl(webFragment.getUrl());
        return event.execute(params);
    }
}
