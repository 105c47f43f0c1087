/*
 * A process-wide static map from action name to Event, reached through one instance that a holder
 * class creates on first use.
 */
package com.bellelor.core.web.event;

import java.util.HashMap;

/**
 * action名到原生事件的登记表
 */
public final class EventManager {

    private static final HashMap<String, Event> EVENTS = new HashMap<>();

    public static EventManager getInstance() {
        return Holder.INSTANCE;
    }

    public EventManager addEvent(String action, Event event) {
        EVENTS.put(action, event);
        return this;
    }

    public Event createEvent(String action) {
        // Returns the registered instance itself, not a new one, or null if the action is unknown.
        return EVENTS.get(action);
    }

    private static final class Holder {
        private static final EventManager INSTANCE = new EventManager();
    }
}
