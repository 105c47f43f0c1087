/*
 * Binds and clears SortListFragment's RecyclerView field. The constructor assigns mRvSortList from
 * rv_sort_list in the source view, and unbind sets it back to null.
 */
package com.bellelor.ec.main.sort.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class SortListFragment_ViewBinding implements Unbinder {
  private SortListFragment target;

  @UiThread
  public SortListFragment_ViewBinding(SortListFragment target, View source) {
    this.target = target;

    target.mRvSortList = Utils.findRequiredViewAsType(source, R.id.rv_sort_list, "field 'mRvSortList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortListFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSortList = null;
  }
}
