/*
 * Copies views found under source into the target activity's fields, and clears them again on
 * unbind.
 */
package com.bellelor.app.activity.base;

import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellelor.app.R;

public class ToolbarActivity_ViewBinding implements Unbinder {
    private ToolbarActivity target;

    @UiThread
    public ToolbarActivity_ViewBinding(ToolbarActivity target, View source) {
        this.target = target;

        // root_layout must exist, while toolbar is optional and may be left null.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayoutCompat.class);
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    /**
     * Clears both view fields and drops the target; a second call finds target null and does
     * nothing.
     */
    @Override
    public void unbind() {
        // Releases the bound views
        if (target != null) {
            target.rootLayout = null;
            target.toolbar = null;
            target = null;
        }
    }
}
