/*
 * Connects the ID dialog's text field and commit button to an IDDialogFragment. The constructor
 * stores the field and routes debounced clicks to clickCommit, and unbind clears both exactly
 * once.
 */
package com.bellelor.ec.order.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class IDDialogFragment_ViewBinding implements Unbinder {
  private IDDialogFragment target;

  /**
   * Held only so unbind can detach the commit listener.
   */
  private View commitView;

  @UiThread
  public IDDialogFragment_ViewBinding(final IDDialogFragment target, View source) {
    this.target = target;

    target.mEtId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'mEtId'", AppCompatEditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_commit, "method 'clickCommit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IDDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtId = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
