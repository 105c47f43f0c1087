/*
 * Connects six clickable views in a SignFragment layout to the fragment's handler methods, and
 * removes those links on unbind. The constructor finds each required view by id, keeps it in a
 * field, and sets a debouncing click listener that calls the matching fragment method. unbind
 * clears every listener and reference, and it may run only once.
 */
package com.bellelor.ec.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class SignFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private SignFragment target;

  /**
   * Each view is kept so unbind can detach its listener.
   */
  private View destroyView;

  private View signView;

  private View qqLoginView;

  private View wxLoginView;

  private View sinaLoginView;

  private View olduserLoginView;

  @UiThread
  public SignFragment_ViewBinding(final SignFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message naming the handler method, if the id is missing from
    // the layout. A layout lacking any of the six ids therefore cannot be bound.
    view = Utils.findRequiredView(source, R.id.iv_destroy, "method 'destroy'");
    destroyView = view;
    // The debouncing listener ignores clicks that arrive before the previous click's dispatch
    // finishes, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.destroy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phonenumber_login, "method 'sign'");
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sign();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "method 'qqLogin'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.qqLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login, "method 'wxLogin'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wxLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.sina_login, "method 'sinaLogin'");
    sinaLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sinaLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.olduser_login, "method 'olduserLogin'");
    olduserLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.olduserLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call to unbind throws instead of failing silently on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the views are released, so views that outlive the fragment no
    // longer call into it.
    destroyView.setOnClickListener(null);
    destroyView = null;
    signView.setOnClickListener(null);
    signView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    sinaLoginView.setOnClickListener(null);
    sinaLoginView = null;
    olduserLoginView.setOnClickListener(null);
    olduserLoginView = null;
  }
}
