/*
 * Binds IntegralFragment's tab layout, pager and points text into its fields and attaches
 * debounced clicks for back and for the agreement link. It keeps both clicked views so unbind can
 * detach their listeners. unbind sets those fields to null, removes both listeners and throws
 * IllegalStateException if it is called a second time.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class IntegralFragment_ViewBinding implements Unbinder {
  private IntegralFragment target;

  private View viewBack;

  private View viewAgreement;

  @UiThread
  public IntegralFragment_ViewBinding(final IntegralFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // provide all three views with these types.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The agreement text is bound only as a click source, not as a field, so only the listener
    // refers to it.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'clickAgreement'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAgreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept so the fragment's fields can be cleared after this.target is set to
    // null.
    IntegralFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tv_integral = null;

    // The listeners are removed so the saved views no longer reference the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
  }
}
