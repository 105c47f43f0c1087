/*
 * Declares two setters for an empty view, a public entry point and a separate internal one.
 * Implementers define what each does.
 */
package com.bellelor.lib.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

    /**
     * Sets the empty view.
     * 
     * @param emptyView - Empty View to be used.
     */
    public void setEmptyView(View emptyView);

    /**
     * Sets the empty view for internal use.
     * 
     * @param emptyView - Empty View to be used.
     */
    public void setEmptyViewInternal(View emptyView);
}
