/*
 * Web bridge action that, for the name "BackOrderInfo", posts REVIEW_EVENT and then goes back, so
 * WebFragmentImpl instances registered on the bus reload their pages.
 */
package com.bellelor.ec.web.event;

import com.bellelor.core.web.event.Event;
import com.bellelor.ec.web.WebFragmentImpl;

import org.greenrobot.eventbus.EventBus;

public class BackOrderInfo extends Event {
    @Override
    public String execute(String object) {
        String name = getAction();

        if (name.equals("BackOrderInfo")) {
            EventBus.getDefault().post(WebFragmentImpl.REVIEW_EVENT);
            getDelegate().onBackPressedSupport();
        }
        return null;
    }
}
