/*
 * Connects NewAddressFragment to its layout. The constructor finds five views by id and assigns
 * them to the fragment's fields. It then attaches click listeners to the save button, the city row
 * and the back button, which call Save, city and Back. unbind undoes all of this and may run only
 * once per binding.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class NewAddressFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null while bound. unbind sets it to null to mark the bindings as cleared.
   */
  private NewAddressFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View saveView;

  private View cityView;

  private View backView;

  @UiThread
  public NewAddressFragment_ViewBinding(final NewAddressFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_phonenumber = Utils.findRequiredViewAsType(source, R.id.edt_phonenumber, "field 'edt_phonenumber'", EditText.class);
    target.edt_detailed_address = Utils.findRequiredViewAsType(source, R.id.edt_detailed_address, "field 'edt_detailed_address'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'Save'");
    saveView = view;
    // A debouncing listener drops a rapid second click, so a double tap on save does not post the
    // address twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Save();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_city, "method 'city'");
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.city();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'Back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAddressFragment target = this.target;
    // Calling unbind a second time throws instead of failing on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_province = null;
    target.edt_name = null;
    target.edt_phonenumber = null;
    target.edt_detailed_address = null;
    target.tv_title = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the fragment.
    saveView.setOnClickListener(null);
    saveView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
