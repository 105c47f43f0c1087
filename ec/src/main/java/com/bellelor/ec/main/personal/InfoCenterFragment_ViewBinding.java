/*
 * Attaches debounced click listeners to five views (back, customer service, asset, activity and
 * notice), and each listener calls the InfoCenterFragment method of the same purpose. Each clicked
 * view is kept so unbind can remove its listener. unbind works once and throws
 * IllegalStateException if it is called again.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class InfoCenterFragment_ViewBinding implements Unbinder {
  private InfoCenterFragment target;

  private View viewBack;

  private View viewCustom;

  private View viewAsset;

  private View viewActivity;

  private View viewNotice;

  @UiThread
  public InfoCenterFragment_ViewBinding(final InfoCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so all five views must exist in the view
    // passed in as source.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    // Debouncing drops rapid repeat taps, so a double tap on back or on a row does not run its
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_custom, "method 'custom'");
    viewCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.custom();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_asset, "method 'asset'");
    viewAsset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.asset();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_activity, "method 'activity'");
    viewActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activity();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_notice, "method 'notice'");
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment declares no bound fields, so unlike the other bindings nothing on it is set to
    // null here; only the listeners are detached.
    target = null;

    // Each saved view has its listener removed and its reference cleared, which stops the views
    // from holding on to the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCustom.setOnClickListener(null);
    viewCustom = null;
    viewAsset.setOnClickListener(null);
    viewAsset = null;
    viewActivity.setOnClickListener(null);
    viewActivity = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
  }
}
