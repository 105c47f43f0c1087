/*
 * Binds PersonalInfoFragment to its layout. Four required views are written into the fragment's
 * fields: three TextViews and a RoundImageView for the avatar. Six clickable views are routed to
 * the fragment's back, avatar-change and row handlers. unbind() nulls those fields, removes every
 * listener and marks the binding as released. The fields here keep the clickable views only so
 * that unbind() can reach them.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;
import com.bellelor.core.widget.RoundImageView;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(). Null means the bindings are already cleared.
   */
  private PersonalInfoFragment target;

  private View backView;

  private View updateHeaderPhotoView;

  private View nickNameView;

  private View sexView;

  private View phoneNumberView;

  private View addressView;

  @UiThread
  public PersonalInfoFragment_ViewBinding(final PersonalInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup checks both presence and class. A missing id, or a view of another type, throws
    // here with the quoted field name in the message.
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_cellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tv_cellphone'", TextView.class);
    target.iv_header_photo = Utils.findRequiredViewAsType(source, R.id.iv_header_photo, "field 'iv_header_photo'", RoundImageView.class);
    // Click-only views are not stored in the fragment. They are kept in this object's fields for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'Back'");
    backView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on back pops the stack
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_header_photo, "method 'updateHeaderPhoto'");
    updateHeaderPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateHeaderPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_nickname, "method 'setNickName'");
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setNickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_sex, "method 'setSex'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_phonenumber, "method 'setPhonenumber'");
    phoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPhonenumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_address, "method 'setAddress'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local, so its fields can be cleared after this.target is nulled.
    PersonalInfoFragment target = this.target;
    if (target == null) {
      // A second unbind() fails here, before touching the click-view fields, which would already
      // be null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fragment's view fields drops its references to the destroyed view tree.
    target.tv_nickname = null;
    target.tv_sex = null;
    target.tv_cellphone = null;
    target.iv_header_photo = null;

    // Each listener is detached before its field is cleared, so the views no longer point back at
    // the fragment.
    backView.setOnClickListener(null);
    backView = null;
    updateHeaderPhotoView.setOnClickListener(null);
    updateHeaderPhotoView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    phoneNumberView.setOnClickListener(null);
    phoneNumberView = null;
    addressView.setOnClickListener(null);
    addressView = null;
  }
}
