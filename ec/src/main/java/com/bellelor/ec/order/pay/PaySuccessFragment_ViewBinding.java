/*
 * Connects PaySuccessFragment to its inflated view. The constructor looks up the recycler view
 * field and sends title-bar clicks to clickComplete through a debouncing listener, and unbind
 * undoes both.
 */
package com.bellelor.ec.order.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class PaySuccessFragment_ViewBinding implements Unbinder {
  private PaySuccessFragment target;

  private View completeView;

  @UiThread
  public PaySuccessFragment_ViewBinding(final PaySuccessFragment target, View source) {
    this.target = target;

    // This fails at bind time if the id is missing or has the wrong type, and the field name
    // appears in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    completeView = Utils.findRequiredView(source, R.id.tv_title_right, "method 'clickComplete'");
    completeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessFragment target = this.target;
    // A second unbind throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Clearing the listener drops the anonymous listener's reference to the fragment.
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
