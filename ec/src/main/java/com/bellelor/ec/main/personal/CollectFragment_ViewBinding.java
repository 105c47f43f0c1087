/*
 * Butter Knife binder for CollectFragment: it finds the menu, back and clear views in the layout,
 * stores the menu icon in the fragment, and sends each click to the matching fragment method.
 * unbind reverses this by clearing the field and detaching every listener so the views no longer
 * hold the fragment.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class CollectFragment_ViewBinding implements Unbinder {
  private CollectFragment target;

  /**
   * The three views are kept only so unbind can remove their click listeners.
   */
  private View menuView;

  private View backView;

  private View clearView;

  @UiThread
  public CollectFragment_ViewBinding(final CollectFragment target, View source) {
    this.target = target;

    View view;
    // The menu view is both injected as a field and given a click handler, so its error text names
    // both.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'menu'");
    target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    menuView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its next posted
    // task, which stops a double tap from running menu() twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menu();
      }
    });
    // The back and clear views are looked up only to attach handlers; they are not stored in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'clear'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectFragment target = this.target;
    // Binding can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_menu = null;

    // Listeners are detached before the references are dropped, so no view keeps the fragment
    // reachable.
    menuView.setOnClickListener(null);
    menuView = null;
    backView.setOnClickListener(null);
    backView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
