/*
 * Web bridge action that pops the delegate's stack to its root and then opens the home activity
 * with INTENT_HOME set to 0, without checking the action name.
 */
package com.bellelor.ec.web.event;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bellelor.core.web.event.Event;

public class BackHome extends Event {
    @Override
    public String execute(String object) {
        getDelegate().popToRoot();
        ARouter.getInstance()
                .build("/bellelor/NewHomeActivity")
                .withInt("INTENT_HOME", 0)
                .navigation();
        return null;
    }
}
