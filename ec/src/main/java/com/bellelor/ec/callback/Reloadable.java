/*
 * A single hook that lets a screen ask its content to load again.
 */
package com.bellelor.ec.callback;

public interface Reloadable {
    void reload();
}
