/*
 * Connects AbleReviewListFragment's title and list fields and its back button to the inflated
 * layout, and undoes this in unbind. The constructor looks up each required view in source and
 * assigns it to the target. unbind may run only once; after it, the fragment's view fields are
 * null.
 */
package com.bellelor.ec.order.review.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class AbleReviewListFragment_ViewBinding implements Unbinder {
  private AbleReviewListFragment target;

  private View view2131493073;

  @UiThread
  public AbleReviewListFragment_ViewBinding(final AbleReviewListFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'clickBack'");
    view2131493073 = view;
    // Clicks reach clickBack through a debouncing listener, which filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AbleReviewListFragment target = this.target;
    // A second call throws, so unbind is one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;

    // The listener is removed so the view no longer references the fragment.
    view2131493073.setOnClickListener(null);
    view2131493073 = null;
  }
}
