package com.bellelor.lib.widget;

import android.view.View;

/**
 * Gives access to the setEmptyView methods of the implementing views.
 */
public interface EmptyViewMethodAccessor {

    public void setEmptyView(View v);

    public void setEmptyViewInternal(View v);

}
