/*
 * Supplies the layout fragment_buylimitfirst and binds its tvcontent text view through a @BindView
 * field; initView does no further setup, so the view appears as the layout defines it.
 */
package com.bellelor.ec.main.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.R;

public class BuyLimitFirstFragment extends BelleLorFragment {
  @BindView(R.id.tvcontent)
  TextView tvcontent;
  @Override
  public Object getLayout() {
    return R.layout.fragment_buylimitfirst;
  }

  @Override
  public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
  }
}
