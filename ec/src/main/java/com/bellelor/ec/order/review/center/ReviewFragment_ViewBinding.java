/*
 * Binds ReviewFragment's title text view and sends clicks on the left title icon to clickBack
 * through a debouncing listener. unbind clears both and may run only once.
 */
package com.bellelor.ec.order.review.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class ReviewFragment_ViewBinding implements Unbinder {
  private ReviewFragment target;

  private View backView;

  @UiThread
  public ReviewFragment_ViewBinding(final ReviewFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed tv_title view throws at bind time, and the field name appears in
    // the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    backView = Utils.findRequiredView(source, R.id.iv_title_left, "method 'clickBack'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a repeated unbind fail the check above.
    this.target = null;

    target.mTvTitle = null;

    // Removing the listener releases the anonymous listener's hold on the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}
