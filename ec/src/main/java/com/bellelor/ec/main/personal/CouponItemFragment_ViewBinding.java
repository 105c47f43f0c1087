/*
 * Connects a CouponItemFragment to its inflated views: the constructor finds the list and failure
 * layout by id, stores them in the fragment's fields and routes clicks on the retry view to
 * againRequesr, and unbind undoes all of it.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;
import com.bellelor.ec.ui.widget.MyListView;

public class CouponItemFragment_ViewBinding implements Unbinder {
  private CouponItemFragment target;

  private View againRequestView;

  @UiThread
  public CouponItemFragment_ViewBinding(final CouponItemFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from source, naming the given description in the
    // message.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    target.lin_loadfail = Utils.findRequiredViewAsType(source, R.id.lin_loadfail, "field 'lin_loadfail'", LinearLayout.class
    );
    view = Utils.findRequiredView(source, R.id.tv_again_request, "method 'againRequesr'");
    againRequestView = view;
    // The debouncing listener drops clicks that follow the first until the main thread re-enables
    // it, so a quick double tap does not start two loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.againRequesr();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponItemFragment target = this.target;
    // A second unbind throws, since target is nulled just below; clearing the fields and the click
    // listener stops the views and fragment holding each other.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.lin_loadfail = null;

    againRequestView.setOnClickListener(null);
    againRequestView = null;
  }
}
