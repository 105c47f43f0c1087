/*
 * Connects NickNameFragment to its layout. The constructor finds the nickname editor and attaches
 * click listeners to the back, save and clear views, which call Back, Save and Clean. unbind
 * clears the field and the listeners, and may run only once.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class NickNameFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null only while bound. unbind sets it to null.
   */
  private NickNameFragment target;

  private View backView;

  private View saveView;

  private View cleanView;

  @UiThread
  public NickNameFragment_ViewBinding(final NickNameFragment target, View source) {
    this.target = target;

    View view;
    // This throws if the layout has no EditText with this id.
    target.edt_nickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edt_nickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'Back'");
    backView = view;
    // A debouncing listener drops a rapid repeat click, so one tap on save sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'Save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Save();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean, "method 'Clean'");
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clean();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NickNameFragment target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_nickname = null;

    // Each listener is removed before its view reference is dropped.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
