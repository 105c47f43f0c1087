/*
 * Connects GoodsDialogFragment's fields and cancel click to the inflated view, and undoes that in
 * unbind. The constructor looks up the list and the title as required views of the given types. It
 * wraps the cancel icon in a debouncing listener that calls cancel.
 */
package com.bellelor.ec.order.check.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class GoodsDialogFragment_ViewBinding implements Unbinder {
  private GoodsDialogFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View cancelView;

  @UiThread
  public GoodsDialogFragment_ViewBinding(final GoodsDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDialogFragment target = this.target;
    // Because target is cleared first, a second unbind throws IllegalStateException instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvTitle = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
