/*
 * Connects BindingNumberFragment to its inflated layout. The constructor looks up the two
 * EditTexts and the code TextView, stores them in the fragment's fields, and attaches click
 * listeners that call tvCode, back, Login, clickAgreementServce and clickAgreementPrivacy. unbind
 * undoes all of this once, clearing the fragment's fields and every listener.
 */
package com.bellelor.ec.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class BindingNumberFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already cleared.
   */
  private BindingNumberFragment target;

  /**
   * These five views are kept only so that unbind can detach their listeners.
   */
  private View agreementServiceView;

  private View agreementPrivacyView;

  private View loginView;

  private View backView;

  private View codeView;

  @UiThread
  public BindingNumberFragment_ViewBinding(final BindingNumberFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not an
    // EditText, so a mismatched layout fails at bind time.
    target.edt_phonenumber = Utils.findRequiredViewAsType(source, R.id.edt_phonenumber, "field 'edt_phonenumber'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    // tv_code is looked up once and serves both as the fragment field and as the click source for
    // tvCode.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'tvCode'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    codeView = view;
    // Each handler is wrapped in ButterKnife's debouncing listener, which drops clicks that arrive
    // too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCode();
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
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'Login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_service, "method 'clickAgreementServce'");
    agreementServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAgreementServce();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_privacy, "method 'clickAgreementPrivacy'");
    agreementPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAgreementPrivacy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingNumberFragment target = this.target;
    // A second call to unbind throws, so each binding must be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_phonenumber = null;
    target.edt_code = null;
    target.tv_code = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    codeView.setOnClickListener(null);
    codeView = null;
    backView.setOnClickListener(null);
    backView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    agreementServiceView.setOnClickListener(null);
    agreementServiceView = null;
    agreementPrivacyView.setOnClickListener(null);
    agreementPrivacyView = null;
  }
}
