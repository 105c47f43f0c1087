/*
 * Binds PhoneNumberFragment to its layout. The number label is stored in the fragment, and back
 * and revise clicks go to Back() and revise(). unbind() clears these again and may run only once.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class PhoneNumberFragment_ViewBinding implements Unbinder {
  private PhoneNumberFragment target;

  private View backView;

  private View reviseView;

  @UiThread
  public PhoneNumberFragment_ViewBinding(final PhoneNumberFragment target, View source) {
    this.target = target;

    View view;
    // Throws if tv_cellphone is absent or is not a TextView, naming the field in the message.
    target.tv_cellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tv_cellphone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'Back'");
    backView = view;
    // The debouncing listener ignores rapid repeat taps, so Back() runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_revise, "method 'revise'");
    reviseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.revise();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied before this.target is nulled, so the fragment's field can still be cleared.
    PhoneNumberFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_cellphone = null;

    // Detaching each listener removes the view's reference back to the fragment.
    backView.setOnClickListener(null);
    backView = null;
    reviseView.setOnClickListener(null);
    reviseView = null;
  }
}
