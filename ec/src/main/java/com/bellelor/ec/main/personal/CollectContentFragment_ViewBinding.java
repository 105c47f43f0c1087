/*
 * Butter Knife binder that connects CollectContentFragment's list view to its layout and later
 * releases it.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellelor.core.R;
import com.bellelor.ec.ui.widget.SlideListView;

public class CollectContentFragment_ViewBinding implements Unbinder {
  private CollectContentFragment target;

  @UiThread
  public CollectContentFragment_ViewBinding(CollectContentFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if R.id.listview is missing or is not a
    // SlideListView.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", SlideListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectContentFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
