/*
 * Binds RefreshFragment's four view fields from the inflated layout through ButterKnife, and
 * clears them again on unbind.
 */
package com.bellelor.ec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.bellelor.core.R;

public class RefreshFragment_ViewBinding implements Unbinder {
  private RefreshFragment target;

  @UiThread
  public RefreshFragment_ViewBinding(RefreshFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout mismatch fails at bind time.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", EasyRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlNetErrorContainer = Utils.findRequiredViewAsType(source, R.id.ll_net_error_container, "field 'mLlNetErrorContainer'", LinearLayoutCompat.class);
    target.mBtnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'mBtnReload'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a failure while nulling the fields still leaves the binding
    // marked as unbound.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLlNetErrorContainer = null;
    target.mBtnReload = null;
  }
}
