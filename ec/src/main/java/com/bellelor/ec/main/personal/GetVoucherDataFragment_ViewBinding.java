/*
 * Connects GetVoucherDataFragment to its views. The constructor looks up the tab layout, the pager
 * and the menu icon, stores them in the fragment's fields and attaches debounced listeners that
 * call menu() and back(). It keeps the clicked views so unbind can later detach their listeners.
 * unbind clears the fragment's fields and the listeners, and it works only once: a second call
 * throws IllegalStateException.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class GetVoucherDataFragment_ViewBinding implements Unbinder {
  private GetVoucherDataFragment target;

  private View viewBack;

  private View viewMenu;

  @UiThread
  public GetVoucherDataFragment_ViewBinding(final GetVoucherDataFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the source view or the view is of another type,
    // so the layout's ids and widget types must match these fields.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // The one menu-icon lookup serves both as the bound iv_menu field and as the source of menu
    // clicks.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'menu'");
    target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    viewMenu = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not run menu()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menu();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local variable before the field is cleared, so the fragment's fields can still
    // be set to null afterward.
    GetVoucherDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.iv_menu = null;

    // Removing the listeners means the views no longer reference the fragment once it is unbound.
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
