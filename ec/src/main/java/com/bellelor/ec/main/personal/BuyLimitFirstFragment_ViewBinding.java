/*
 * Assigns the tvcontent view from the root view to a BuyLimitFirstFragment's field, failing at
 * once if the id is absent. unbind() clears that field again.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class BuyLimitFirstFragment_ViewBinding implements Unbinder {
  private BuyLimitFirstFragment target;

  @UiThread
  public BuyLimitFirstFragment_ViewBinding(BuyLimitFirstFragment target, View source) {
    this.target = target;

    target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyLimitFirstFragment target = this.target;
    // Calling unbind a second time throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvcontent = null;
  }
}
