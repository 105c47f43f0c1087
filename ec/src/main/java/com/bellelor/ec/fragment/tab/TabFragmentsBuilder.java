/*
 * Gathers TabBean-to-fragment pairs in insertion order through a public factory. build returns the
 * live internal map, so any add made after build also changes the returned map.
 */
package com.bellelor.ec.fragment.tab;

import com.bellelor.core.fragments.BelleLorFragment;

import java.util.LinkedHashMap;

public class TabFragmentsBuilder {

    private final LinkedHashMap<TabBean, BelleLorFragment> fragmentsByTab = new LinkedHashMap<>();

    public static TabFragmentsBuilder create() {
        return new TabFragmentsBuilder();
    }

    public final TabFragmentsBuilder add(TabBean tab, BelleLorFragment fragment) {
        this.fragmentsByTab.put(tab, fragment);
        return this;
    }

    public final TabFragmentsBuilder addAll(LinkedHashMap<TabBean, BelleLorFragment> items) {
        this.fragmentsByTab.putAll(items);
        return this;
    }

    public final LinkedHashMap<TabBean, BelleLorFragment> build() {
        return this.fragmentsByTab;
    }


}
