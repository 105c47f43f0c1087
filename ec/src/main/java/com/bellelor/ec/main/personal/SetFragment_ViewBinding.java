/*
 * Connects SetFragment's annotated fields and click methods to the views in its layout, and undoes
 * that on unbind. The constructor looks up each view in the source tree and assigns the three
 * fields the fragment reads. It also stores every clicked view so unbind can reach it, and sets a
 * debouncing listener that forwards to the matching fragment method. unbind() may run only once,
 * after the constructor; it clears the fragment's fields and every listener.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

/**
 * One binding exists per bound view tree. target is the fragment being bound and becomes null
 * after unbind.
 */
public class SetFragment_ViewBinding implements Unbinder {
  private SetFragment target;

  /**
   * These fields keep every view that has a listener set. Only three of those views are also
   * fragment fields, and unbind needs all eight.
   */
  private View viewCache;

  private View viewMenu;

  private View viewLogOff;

  private View viewBack;

  private View viewSetAddress;

  private View viewSuggest;

  private View viewAbout;

  private View viewShare;

  /**
   * Must run on the UI thread after the layout is inflated, because it looks up views and sets
   * their listeners.
   */
  @UiThread
  public SetFragment_ViewBinding(final SetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the id is missing from the layout.
    // A removed view therefore breaks binding at once rather than at the first click.
    view = Utils.findRequiredView(source, R.id.tv_log_off, "field 'tv_logoff' and method 'logOff'");
    target.tv_logoff = Utils.castView(view, R.id.tv_log_off, "field 'tv_logoff'", TextView.class);
    viewLogOff = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not open two dialogs or push two fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'menu'");
    target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menu();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cache, "field 'tv_cache' and method 'fileCache'");
    target.tv_cache = Utils.castView(view, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    viewCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fileCache();
      }
    });
    // Views bound only for clicks have no fragment field and are kept only in this binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_set_address, "method 'setAddress'");
    viewSetAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_suggest, "method 'Suggest'");
    viewSuggest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Suggest();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_about, "method 'about'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.about();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_share, "method 'onShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShare();
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null. target is cleared
   * first so that check holds for any later call.
   */
  @Override
  @CallSuper
  public void unbind() {
    SetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_logoff = null;
    target.iv_menu = null;
    target.tv_cache = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so views that
    // outlive the fragment do not keep it reachable.
    viewLogOff.setOnClickListener(null);
    viewLogOff = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewCache.setOnClickListener(null);
    viewCache = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSetAddress.setOnClickListener(null);
    viewSetAddress = null;
    viewSuggest.setOnClickListener(null);
    viewSuggest = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
