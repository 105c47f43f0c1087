/*
 * Butter Knife binding for ReviewDetailFragment. The constructor fills the fragment's title,
 * refresh layout and recycler view fields from the root view, and sends clicks on the back icon to
 * onClickBack. unbind clears those fields and the listener so the fragment stops holding the
 * views.
 */
package com.bellelor.ec.order.review.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.bellelor.core.R;

public class ReviewDetailFragment_ViewBinding implements Unbinder {
  private ReviewDetailFragment target;

  private View titleLeftView;

  @UiThread
  public ReviewDetailFragment_ViewBinding(final ReviewDetailFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", EasyRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    titleLeftView = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onClickBack'");
    // Butter Knife's debouncing listener ignores clicks that arrive too soon after the previous
    // one.
    titleLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBack();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ReviewDetailFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
