/*
 * Looks up the views of a BindingNewNumberFragment inside a given root view, stores them in the
 * fragment's fields, and attaches debounced click listeners that pass taps on tv_code, iv_back and
 * tv_sure to the fragment's code(), back() and sure(). The constructor runs on the UI thread once
 * the layout exists. unbind() later reverses every assignment and detaches the listeners, and it
 * can only be called once per binding.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class BindingNewNumberFragment_ViewBinding implements Unbinder {
  private BindingNewNumberFragment target;

  /**
   * Kept only so unbind() can detach the listener set on this view; backView and sureView follow
   * the same pattern.
   */
  private View codeView;

  private View backView;

  private View sureView;

  @UiThread
  public BindingNewNumberFragment_ViewBinding(final BindingNewNumberFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, naming the field from the
    // description string, so a layout change fails at binding time rather than through a later
    // null.
    target.lin_fragment = Utils.findRequiredViewAsType(source, R.id.lin_fragment, "field 'lin_fragment'", LinearLayout.class);
    target.lin_validate = Utils.findRequiredViewAsType(source, R.id.lin_validate, "field 'lin_validate'", LinearLayout.class);
    target.edt_cellphone = Utils.findRequiredViewAsType(source, R.id.edt_cellphone, "field 'edt_cellphone'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    // tv_code is both a field and a click target, so the view is fetched once, cast for the field,
    // and reused for the listener.
    View view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'code'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code();
      }
    });
    target.fl_background = Utils.findRequiredViewAsType(source, R.id.fl_background, "field 'fl_background'", FrameLayout.class);
    target.tv_validate = Utils.findRequiredViewAsType(source, R.id.tv_validate, "field 'tv_validate'", TextView.class);
    target.tv_binding = Utils.findRequiredViewAsType(source, R.id.tv_binding, "field 'tv_binding'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // iv_back and tv_sure have no field on the fragment, so only the raw view is kept for later
    // cleanup.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'sure'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingNewNumberFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_fragment = null;
    target.lin_validate = null;
    target.edt_cellphone = null;
    target.edt_code = null;
    target.tv_code = null;
    target.fl_background = null;
    target.tv_validate = null;
    target.tv_binding = null;
    target.tv_title = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reference it after unbinding.
    codeView.setOnClickListener(null);
    codeView = null;
    backView.setOnClickListener(null);
    backView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
