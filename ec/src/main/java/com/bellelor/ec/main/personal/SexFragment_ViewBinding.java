/*
 * Binds SexFragment's two check-mark images, two labels and three clickable rows to its layout,
 * and releases them in unbind. Field views are fetched once by id. Click views are kept in fields
 * so unbind can clear their debouncing listeners. unbind throws if it is called twice.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class SexFragment_ViewBinding implements Unbinder {
  private SexFragment target;

  private View viewSexMan;

  private View viewBack;

  private View viewSexWoman;

  @UiThread
  public SexFragment_ViewBinding(final SexFragment target, View source) {
    this.target = target;

    View view;
    // Field-only views get no listener and are not stored here; unbind just nulls the fragment's
    // references to them.
    target.iv_man = Utils.findRequiredViewAsType(source, R.id.iv_sex_man, "field 'iv_man'", ImageView.class);
    target.iv_woman = Utils.findRequiredViewAsType(source, R.id.iv_sex_woman, "field 'iv_woman'", ImageView.class);
    target.tv_man = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tv_man'", TextView.class);
    target.tv_woman = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'tv_woman'", TextView.class);
    // Rows map to handlers: lin_sex_man to selectMan, iv_back to Back, lin_sex_woman to
    // selectWoman. Each handler name appears in the message used when its id is missing.
    view = Utils.findRequiredView(source, R.id.lin_sex_man, "method 'selectMan'");
    viewSexMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMan();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'Back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Back();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_sex_woman, "method 'selectWoman'");
    viewSexWoman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectWoman();
      }
    });
  }

  /**
   * target is nulled before anything else, so a repeated call reaches the IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_man = null;
    target.iv_woman = null;
    target.tv_man = null;
    target.tv_woman = null;

    viewSexMan.setOnClickListener(null);
    viewSexMan = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSexWoman.setOnClickListener(null);
    viewSexWoman = null;
  }
}
