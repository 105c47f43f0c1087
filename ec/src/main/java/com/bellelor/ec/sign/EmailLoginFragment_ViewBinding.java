/*
 * Connects EmailLoginFragment to its inflated layout. The constructor fills edt_email and
 * edt_password from the source view and wires iv_back, iv_cancel and tv_login to back(), cancel()
 * and Login() through DebouncingOnClickListener. It keeps each clicked view so unbind() can detach
 * its listener later.
 */
package com.bellelor.ec.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class EmailLoginFragment_ViewBinding implements Unbinder {
  private EmailLoginFragment target;

  private View backView;

  private View cancelView;

  private View loginView;

  @UiThread
  public EmailLoginFragment_ViewBinding(final EmailLoginFragment target, View source) {
    this.target = target;

    View view;
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", EditText.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    // findRequiredView throws if the id is absent, so the layout must contain all three clickable
    // views.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'Login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind() call hits the check above and throws instead
    // of running twice.
    this.target = null;

    // After this the fragment's EditText fields are null, which is the case Login() checks for.
    target.edt_email = null;
    target.edt_password = null;

    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
