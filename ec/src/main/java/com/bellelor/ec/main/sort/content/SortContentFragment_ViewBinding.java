/*
 * Binds SortContentFragment's RecyclerView from the inflated root and clears it on unbind,
 * throwing if the id is missing or the view has the wrong type.
 */
package com.bellelor.ec.main.sort.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class SortContentFragment_ViewBinding implements Unbinder {
  private SortContentFragment target;

  @UiThread
  public SortContentFragment_ViewBinding(SortContentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sort_content, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortContentFragment target = this.target;
    // A second unbind throws because target is already nulled, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
