/*
 * Connects the dialog's OK text and code field to the tv_ok and et_ticket_code views, and routes
 * taps on tv_ok to clickOk through a debouncing listener. unbind drops the view references and
 * detaches that listener.
 */
package com.bellelor.ec.order.check.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class InputTicketDialogFragment_ViewBinding implements Unbinder {
  private InputTicketDialogFragment target;

  private View okView;

  @UiThread
  public InputTicketDialogFragment_ViewBinding(final InputTicketDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'clickOk'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", AppCompatTextView.class);
    // The view is kept separately so unbind can still remove its click listener after the target's
    // fields are nulled.
    okView = view;
    // The debouncing listener ignores further taps until the current one has been handled on the
    // main thread, so a quick double tap calls clickOk once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
    target.mEtTicketCode = Utils.findRequiredViewAsType(source, R.id.et_ticket_code, "field 'mEtTicketCode'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputTicketDialogFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOk = null;
    target.mEtTicketCode = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
