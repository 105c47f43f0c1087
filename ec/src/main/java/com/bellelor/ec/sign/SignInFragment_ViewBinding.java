/*
 * Connects SignInFragment to its layout. The constructor looks up each required view in source,
 * assigns the four view fields, and gives ten views a debouncing click listener that calls the
 * matching handler on the fragment. It keeps each clicked view so unbind can remove its listener
 * later.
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

public class SignInFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  private SignInFragment target;

  private View tvCodeView;

  private View tvLoginView;

  private View backView;

  private View destroyView;

  private View qqLoginView;

  private View wxLoginView;

  private View sinaLoginView;

  private View olduserLoginView;

  private View agreementServiceView;

  private View agreementPrivacyView;

  /**
   * Must run on the UI thread, after the layout is inflated. findRequiredView fails if source
   * lacks an id, and the string passed with each lookup names the field or method in that error.
   * tv_code and tv_login are both stored as fields and used as click targets. The other clickable
   * views are only held here for unbinding.
   */
  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'tvCode'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCode();
      }
    });
    // Both input fields are bound without listeners. Login and tvCode only read their text.
    target.edt_phonenumber = Utils.findRequiredViewAsType(source, R.id.edt_phonenumber, "field 'edt_phonenumber'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'Login'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Login();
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
    view = Utils.findRequiredView(source, R.id.iv_destroy, "method 'destroy'");
    destroyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.destroy();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "method 'qqLogin'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login, "method 'wxLogin'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.sina_login, "method 'sinaLogin'");
    sinaLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sinaLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.olduser_login, "method 'olduserLogin'");
    olduserLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.olduserLogin();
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

  /**
   * A second call throws IllegalStateException because target is already null. The fragment's view
   * fields are nulled first, then each stored view has its listener removed and is released.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tv_code = null;
    target.edt_phonenumber = null;
    target.edt_code = null;
    target.tv_login = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    backView.setOnClickListener(null);
    backView = null;
    destroyView.setOnClickListener(null);
    destroyView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    sinaLoginView.setOnClickListener(null);
    sinaLoginView = null;
    olduserLoginView.setOnClickListener(null);
    olduserLoginView = null;
    agreementServiceView.setOnClickListener(null);
    agreementServiceView = null;
    agreementPrivacyView.setOnClickListener(null);
    agreementPrivacyView = null;
  }
}
