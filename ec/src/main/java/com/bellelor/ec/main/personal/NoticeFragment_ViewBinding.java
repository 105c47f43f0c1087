/*
 * Connects NoticeFragment to its layout. The constructor assigns the list and the failure panel to
 * the fragment's fields. It then attaches click listeners to the back view and the retry view,
 * which call back and againRequesr. unbind clears all of these, and may run only once.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;
import com.bellelor.ec.ui.widget.MyListView;

public class NoticeFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null while bound. unbind sets it to null.
   */
  private NoticeFragment target;

  private View backView;

  private View againRequestView;

  @UiThread
  public NoticeFragment_ViewBinding(final NoticeFragment target, View source) {
    this.target = target;

    View view;
    // This throws if the view with this id is missing or is not a MyListView.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    target.lin_loadfail = Utils.findRequiredViewAsType(source, R.id.lin_loadfail, "field 'lin_loadfail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The retry view is bound to the handler by its name as it stands, againRequesr.
    view = Utils.findRequiredView(source, R.id.tv_again_request, "method 'againRequesr'");
    againRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.againRequesr();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeFragment target = this.target;
    // Calling unbind again after it has cleared the bindings throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.lin_loadfail = null;

    // Listeners are removed before the view references are dropped.
    backView.setOnClickListener(null);
    backView = null;
    againRequestView.setOnClickListener(null);
    againRequestView = null;
  }
}
