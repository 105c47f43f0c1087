/*
 * Registers a debounced click on the replace-number row that calls AccountFragment.replaceNumber.
 * unbind detaches that listener and clears the target, and throws IllegalStateException if called
 * again.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View replaceNumberView;

  @UiThread
  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lin_replace_number, "method 'replaceNumber'");
    replaceNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replaceNumber();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Guards against a second unbind; target becomes null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Detaching the listener stops later clicks from reaching the fragment.
    replaceNumberView.setOnClickListener(null);
    replaceNumberView = null;
  }
}
