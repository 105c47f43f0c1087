package com.bellelor.ec.web.event;

import com.alibaba.android.arouter.b.a;
import com.bellelor.core.web.event.Event;

public class BackHome extends Event {
    @Override
    public String execute(String object) {
        getDelegate().popToRoot();
        a.a()
                .a("/bellelor/NewHomeActivity")
                .withInt("INTENT_HOME", 0)
                .navigation();
        return null;
    }
}
