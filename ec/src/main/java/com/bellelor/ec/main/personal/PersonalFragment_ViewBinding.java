/*
 * Binds PersonalFragment to its layout. Three required views are written straight into the
 * fragment's fields, and a click on the settings icon is routed to set(). unbind() reverses this
 * by nulling those fields and the icon listener, and it may run only once.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  private View setIconView;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup also checks the view's class. An id that names a different widget type fails
    // here rather than at a later use of the field.
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.lin_head = Utils.findRequiredViewAsType(source, R.id.lin_head, "field 'lin_head'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'set'");
    setIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so its fields can still be cleared after this.target
    // is set to null.
    PersonalFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_username = null;
    target.listview = null;
    target.lin_head = null;

    // Dropping the listener removes the view's reference back to the fragment.
    setIconView.setOnClickListener(null);
    setIconView = null;
  }
}
