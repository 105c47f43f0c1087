/*
 * Single-method callback that receives a TabFragmentsBuilder.
 */
package com.bellelor.ec.fragment.tab;

public interface TabsReadyListener {
    void onTabsReady(TabFragmentsBuilder builder);
}
