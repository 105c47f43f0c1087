/*
 * Wires the fragment's RecyclerView field to the recycler_view view in the inflated layout and
 * clears it on unbind. The lookup fails with an exception naming mRecycler if the layout lacks
 * that id.
 */
package com.bellelor.ec.order.check.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class BaseTicketFragment_ViewBinding implements Unbinder {
  private BaseTicketFragment target;

  @UiThread
  public BaseTicketFragment_ViewBinding(BaseTicketFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTicketFragment target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
