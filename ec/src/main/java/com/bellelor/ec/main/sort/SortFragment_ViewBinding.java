/*
 * Binds SortFragment's search view, content container, error container and reload button from the
 * inflated root, and clears them again on unbind.
 */
package com.bellelor.ec.main.sort;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellelor.core.R;
import com.bellelor.core.widget.SimpleSearchView;

public class SortFragment_ViewBinding implements Unbinder {
  private SortFragment target;

  @UiThread
  public SortFragment_ViewBinding(SortFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout change
    // surfaces at bind time rather than as a later NullPointerException.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SimpleSearchView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mContainer'", LinearLayoutCompat.class);
    target.mNetErrorContainer = Utils.findRequiredViewAsType(source, R.id.ll_net_error_container, "field 'mNetErrorContainer'", LinearLayoutCompat.class);
    target.mBtnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'mBtnReload'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortFragment target = this.target;
    // Because target is nulled before the fields, a second unbind fails fast instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mContainer = null;
    target.mNetErrorContainer = null;
    target.mBtnReload = null;
  }
}
