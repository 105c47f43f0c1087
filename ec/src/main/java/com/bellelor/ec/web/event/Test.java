/*
 * Starts a web screen on a fixed test page when the page sends "Test", then returns null.
 */
package com.bellelor.ec.web.event;

import com.bellelor.core.web.event.Event;
import com.bellelor.ec.web.WebFragmentImpl;

public class Test extends Event {
    @Override
    public String execute(String param) {
        if (getAction().equals("Test")) {
            getDelegate().start(WebFragmentImpl.newInstance("http://m.shop.example/WebUI/Mobile/mall/order/test.html"));
        }

        return null;
    }

}
