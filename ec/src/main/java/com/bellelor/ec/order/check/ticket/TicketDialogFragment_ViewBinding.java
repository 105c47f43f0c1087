/*
 * Connects the coupon dialog's tab bar and OK text to their views, and routes taps on tv_ok and
 * tv_cancel to clickOk and clickCancel through debouncing listeners. tv_cancel is only a click
 * target and has no field. unbind drops the references and detaches both listeners.
 */
package com.bellelor.ec.order.check.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class TicketDialogFragment_ViewBinding implements Unbinder {
  private TicketDialogFragment target;

  private View okView;

  private View cancelView;

  @UiThread
  public TicketDialogFragment_ViewBinding(final TicketDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'clickOk'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", AppCompatTextView.class);
    // The views are kept here so unbind can detach their listeners after the target's fields are
    // cleared.
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
    // If the layout lacks tv_cancel, this fails with an exception that mentions clickCancel.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketDialogFragment target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mTvOk = null;

    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
