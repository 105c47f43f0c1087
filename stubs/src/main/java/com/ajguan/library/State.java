// Stands in for EasyRefreshLayout's State (com.ajguan.library), which no registry serves.
package com.ajguan.library;

/** Phase of an EasyRefreshLayout pull: idle, being pulled, refreshing, refresh completed. */
public enum State {
    RESET,
    PULL,
    REFRESHING,
    COMPLETE
}
