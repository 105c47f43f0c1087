/*
 * Connects a BuyLimitFragment to its layout. The two load-state layouts are assigned to its
 * fields, and debounced click listeners on tv_again_request and iv_back call againRequesr() and
 * back(). unbind() clears the fields, detaches both listeners and may run only once.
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

public class BuyLimitFragment_ViewBinding implements Unbinder {
  private BuyLimitFragment target;

  /**
   * Kept so unbind() can remove the listener from the retry view.
   */
  private View againButton;

  private View backView;

  @UiThread
  public BuyLimitFragment_ViewBinding(final BuyLimitFragment target, View source) {
    this.target = target;

    target.lin_loadsuccess = Utils.findRequiredViewAsType(source, R.id.lin_loadsuccess, "field 'lin_loadsuccess'", LinearLayout.class);
    target.lin_loadfail = Utils.findRequiredViewAsType(source, R.id.lin_loadfail, "field 'lin_loadfail'", LinearLayout.class);
    // The lookup throws if tv_again_request is missing, so the retry handler cannot silently go
    // unwired.
    View view = Utils.findRequiredView(source, R.id.tv_again_request, "method 'againRequesr'");
    againButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.againRequesr();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyLimitFragment target = this.target;
    // A repeat call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_loadsuccess = null;
    target.lin_loadfail = null;

    // Removing the listeners releases the anonymous classes that hold the fragment, so the views
    // stop referencing it.
    againButton.setOnClickListener(null);
    againButton = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
