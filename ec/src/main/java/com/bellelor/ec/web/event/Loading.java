/*
 * Web bridge action that closes every open loading dialog when the page sends the action name
 * "Loading".
 */
package com.bellelor.ec.web.event;

import com.bellelor.core.loading.LoadingDialog;
import com.bellelor.core.web.event.Event;

public class Loading extends Event{
    @Override
    public String execute(String object) {
        String name = getAction();
        if (name.equals("Loading")) {
            LoadingDialog.dismissAll();
        }
        return null;
    }
}
