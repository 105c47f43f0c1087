/*
 * Connects ReviewSuccessFragment's four view fields and its right title button to the inflated
 * layout, and clears them again in unbind. The right title view serves both as a field and as the
 * click target for clickOk. The stored reference to that view lets unbind detach its listener.
 */
package com.bellelor.ec.order.review.success;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class ReviewSuccessFragment_ViewBinding implements Unbinder {
  private ReviewSuccessFragment target;

  private View view2131493460;

  @UiThread
  public ReviewSuccessFragment_ViewBinding(final ReviewSuccessFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    // The right title view is looked up once. It becomes both mTvTitleRight and the clickOk
    // target, and castView fails with the field description if it is not an AppCompatTextView.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mTvTitleRight' and method 'clickOk'");
    target.mTvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'mTvTitleRight'", AppCompatTextView.class);
    view2131493460 = view;
    // The debouncing listener filters rapid repeat taps before they reach clickOk.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
    // The back icon is bound only as a field, with no click handler; the fragment hides it.
    target.mIvTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'mIvTitleLeft'", AppCompatImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewSuccessFragment target = this.target;
    // A second call throws, so unbind is one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTitleRight = null;
    target.mIvTitleLeft = null;
    target.mRecyclerView = null;

    // The listener is cleared so the detached view no longer references the fragment.
    view2131493460.setOnClickListener(null);
    view2131493460 = null;
  }
}
