/*
 * Connects a SearchResultFragment to its inflated layout. The constructor looks up the drawer,
 * drawer view, list and both buttons into the fragment's fields and routes taps on reset and OK to
 * its click method. unbind undoes this by nulling the fields and removing both listeners.
 */
package com.bellelor.ec.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  private View view2131493425;

  private View view2131493411;

  /**
   * Each required lookup throws if the id is missing or the view has another type, so a layout
   * without these views fails here.
   */
  @UiThread
  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    View view;
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawer'", DrawerLayout.class);
    target.mDrawerView = Utils.findRequiredViewAsType(source, R.id.drawer_view, "field 'mDrawerView'", LinearLayoutCompat.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'click'");
    target.mTvReset = Utils.castView(view, R.id.tv_reset, "field 'mTvReset'", AppCompatTextView.class);
    view2131493425 = view;
    // DebouncingOnClickListener drops taps that arrive before the main thread re-enables it, so a
    // quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'click'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", AppCompatTextView.class);
    view2131493411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawer = null;
    target.mDrawerView = null;
    target.mRecyclerView = null;
    target.mTvReset = null;
    target.mTvOk = null;

    // Removing the listeners stops the views from holding the fragment through their click
    // callbacks.
    view2131493425.setOnClickListener(null);
    view2131493425 = null;
    view2131493411.setOnClickListener(null);
    view2131493411 = null;
  }
}
