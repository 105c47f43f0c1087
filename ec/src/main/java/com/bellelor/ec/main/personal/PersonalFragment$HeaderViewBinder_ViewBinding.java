/*
 * Connects the order-header views of the personal page to a PersonalFragment.HeaderViewBinder. The
 * constructor finds six views inside the given root and makes a click on each one call one method
 * on the target. unbind() detaches every listener and drops the references. The view fields exist
 * only so that unbind() can reach the same views again. Construction and unbinding must each
 * happen once, in that order, on the UI thread.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class PersonalFragment$HeaderViewBinder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(). A null value marks the binding as already
   * released.
   */
  private PersonalFragment.HeaderViewBinder target;

  private View allOrderView;

  private View notPayOrderView;

  private View notSendOrderView;

  private View notReceiveOrderView;

  private View reviewView;

  private View afterSalesView;

  @UiThread
  public PersonalFragment$HeaderViewBinder_ViewBinding(final PersonalFragment.HeaderViewBinder target,
      View source) {
    this.target = target;

    View view;
    // Throws when the id is missing under the root, and the quoted text names the bound method in
    // that error. A layout without the view therefore fails at bind time, not on the first click.
    view = Utils.findRequiredView(source, R.id.ll_all_order, "method 'clickAllOrder'");
    allOrderView = view;
    // The debouncing listener drops taps that follow the first one before the main thread has run
    // again, so a quick double tap calls clickAllOrder only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAllOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_not_pay_order, "method 'clickNotPayOrder'");
    notPayOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNotPayOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_not_send_order, "method 'clickNotSendOrder'");
    notSendOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNotSendOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_not_receive_order, "method 'clickNotReceiveOrder'");
    notReceiveOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNotReceiveOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_review, "method 'clickReview'");
    reviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickReview();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_after_sales, "method 'clickAfterSales'");
    afterSalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAfterSales();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() fails here, before any setOnClickListener call is made on a view field
    // that is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // Removing each listener breaks the link from the view back to the target, so the header
    // object is no longer reachable from the view tree once unbound.
    allOrderView.setOnClickListener(null);
    allOrderView = null;
    notPayOrderView.setOnClickListener(null);
    notPayOrderView = null;
    notSendOrderView.setOnClickListener(null);
    notSendOrderView = null;
    notReceiveOrderView.setOnClickListener(null);
    notReceiveOrderView = null;
    reviewView.setOnClickListener(null);
    reviewView = null;
    afterSalesView.setOnClickListener(null);
    afterSalesView = null;
  }
}
