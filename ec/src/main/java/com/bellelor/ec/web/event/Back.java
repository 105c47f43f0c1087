/*
 * Web bridge action that runs the delegate's back handling when the action name is "Back"; it
 * always returns null.
 */
package com.bellelor.ec.web.event;

import com.bellelor.core.web.event.Event;

public class Back extends Event{
    @Override
    public String execute(String object) {
        String name = getAction();
        if (name.equals("Back")) {
            getDelegate().onBackPressedSupport();
        }
        return null;
    }
}
