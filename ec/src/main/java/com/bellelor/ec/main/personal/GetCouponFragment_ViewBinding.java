/*
 * Connects GetCouponFragment's views. The constructor looks up the tab layout and the view pager
 * by id, assigns them to the fragment's fields and wires the back view so that clicking it calls
 * back() through a debouncing listener. unbind reverses all of this and may run only once.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class GetCouponFragment_ViewBinding implements Unbinder {
  private GetCouponFragment target;

  private View backView;

  @UiThread
  public GetCouponFragment_ViewBinding(final GetCouponFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // method that needed the view.
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    // The debouncing listener ignores extra clicks that arrive in quick succession, so a double
    // tap calls back() once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetCouponFragment target = this.target;
    // A cleared target marks the binding as already undone, so a second call to unbind throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps it reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
