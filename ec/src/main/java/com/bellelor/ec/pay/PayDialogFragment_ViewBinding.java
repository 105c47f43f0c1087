/*
 * Binds the dialog layout's cancel icon, list and pay label to PayDialogFragment's fields, and
 * routes taps on the icon and the label to cancel() and clickPay(). The two clickable views are
 * kept so that unbind can detach their listeners. unbind then nulls the fragment's fields, and a
 * second call throws.
 */
package com.bellelor.ec.pay;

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

public class PayDialogFragment_ViewBinding implements Unbinder {
  private PayDialogFragment target;

  private View cancelView;

  private View payView;

  @UiThread
  public PayDialogFragment_ViewBinding(final PayDialogFragment target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the layout has no such view, so a renamed id shows up at bind
    // time.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'mIvCancel' and method 'cancel'");
    target.mIvCancel = Utils.castView(view, R.id.iv_cancel, "field 'mIvCancel'", AppCompatImageView.class);
    cancelView = view;
    // The debouncing listener drops taps that follow too closely, so a double tap does not run
    // cancel or pay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'clickPay'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", AppCompatTextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCancel = null;
    target.mRecycler = null;
    target.mTvPay = null;

    // Clearing the listeners drops the anonymous classes that hold a reference to the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
