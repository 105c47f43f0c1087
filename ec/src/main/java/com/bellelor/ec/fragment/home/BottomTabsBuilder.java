/*
 * Collects tab-to-fragment pairs in insertion order for the bottom bar; build returns the
 * builder's own map rather than a copy.
 */
package com.bellelor.ec.fragment.home;

import java.util.LinkedHashMap;

public class BottomTabsBuilder {
   private final LinkedHashMap<BottomTab, BottomItemFragment> fragmentsByTab = new LinkedHashMap<>();

    static BottomTabsBuilder create(){
        return new BottomTabsBuilder();
    }

    public final BottomTabsBuilder add(BottomTab tab, BottomItemFragment fragment) {
        // A key that is already present keeps its original position but gets the new fragment.
        this.fragmentsByTab.put(tab, fragment);
        return this;
    }

    public final BottomTabsBuilder addAll(LinkedHashMap<BottomTab, BottomItemFragment> items) {
        this.fragmentsByTab.putAll(items);
        return this;
    }

    public final LinkedHashMap<BottomTab, BottomItemFragment> build() {
        return this.fragmentsByTab;
    }
}
