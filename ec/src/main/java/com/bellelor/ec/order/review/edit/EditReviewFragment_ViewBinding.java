/*
 * Wires EditReviewFragment's bound fields and click handlers to the views of its layout for
 * ButterKnife, and undoes that in unbind. The constructor looks up the title views, which may be
 * missing, and the recycler view, and gives the left and right title views debounced listeners
 * that call clickTitleLeft and clickTvTitleRight. unbind may run only once; a second call throws
 * because target is already null.
 */
package com.bellelor.ec.order.review.edit;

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

public class EditReviewFragment_ViewBinding implements Unbinder {
  private EditReviewFragment target;

  private View titleLeftView;
  private View titleRightView;

  @UiThread
  public EditReviewFragment_ViewBinding(final EditReviewFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    View titleLeftView = source.findViewById(R.id.iv_title_left);
    target.mIvTitleLeft = Utils.castView(titleLeftView, R.id.iv_title_left, "field 'mIvTitleLeft'", AppCompatImageView.class);
    // The title views are optional in the layout, so a listener is attached and the view kept for
    // unbind only when findViewById found it.
    if (titleLeftView != null) {
      this.titleLeftView = titleLeftView;
      titleLeftView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickTitleLeft();
        }
      });
    }
    View titleRightView = source.findViewById(R.id.tv_title_right);
    target.mTvTitleRight = Utils.castView(titleRightView, R.id.tv_title_right, "field 'mTvTitleRight'", AppCompatTextView.class);
    if (titleRightView != null) {
      this.titleRightView = titleRightView;
      titleRightView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickTvTitleRight();
        }
      });
    }
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditReviewFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fields and the listeners drops the fragment's hold on the views and the views'
    // hold on the fragment through the anonymous listeners.
    target.mTvTitle = null;
    target.mIvTitleLeft = null;
    target.mTvTitleRight = null;
    target.mRecyclerView = null;

    if (titleLeftView != null) {
      titleLeftView.setOnClickListener(null);
      titleLeftView = null;
    }
    if (titleRightView != null) {
      titleRightView.setOnClickListener(null);
      titleRightView = null;
    }
  }
}
