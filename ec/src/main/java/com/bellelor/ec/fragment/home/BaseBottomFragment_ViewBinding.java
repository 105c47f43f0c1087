/*
 * Binds the bottom bar view into the fragment's field when it is created and clears that field on
 * unbind.
 */
package com.bellelor.ec.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class BaseBottomFragment_ViewBinding implements Unbinder {
  private BaseBottomFragment target;

  @UiThread
  public BaseBottomFragment_ViewBinding(BaseBottomFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a LinearLayoutCompat.
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseBottomFragment target = this.target;
    // A second unbind call throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
  }
}
