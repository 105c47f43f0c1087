/*
 * Wires the views of the order check screen into a CheckOrderFragment and routes clicks to its
 * handler methods. The constructor finds each view by id in the given root and stores it in a
 * fragment field. For the five clickable views it also installs a debouncing listener that calls
 * the matching fragment method, and it keeps those views in this object's own fields. unbind
 * reverses this by clearing the fragment's fields and detaching the listeners, and it may run only
 * once per binding.
 */
package com.bellelor.ec.order.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;
import com.bellelor.core.widget.PriceTextView;

public class CheckOrderFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and that null is also how a second unbind call
   * detects that the bindings were already cleared.
   */
  private CheckOrderFragment target;

  /**
   * Kept only so unbind can remove the click listener from the invoice row; the other four View
   * fields below do the same for their own views.
   */
  private View invoiceView;

  private View ticketView;

  private View addressView;

  private View backView;

  private View settlementView;

  /**
   * Each lookup throws if source lacks the id or the view has the wrong type, and the quoted
   * description names the field or method in that error. A layout missing any of these ids
   * therefore fails here instead of leaving a null field to fail later.
   */
  @UiThread
  public CheckOrderFragment_ViewBinding(final CheckOrderFragment target, View source) {
    this.target = target;

    // Reused for each clickable view so one instance can be cast into a field, remembered for
    // unbind and given a listener.
    View view;
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mTvConsignee = Utils.findRequiredViewAsType(source, R.id.tv_consignee, "field 'mTvConsignee'", AppCompatTextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", AppCompatTextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", AppCompatTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_invoice, "field 'mRlInvoice' and method 'clickInvoice'");
    // The view is found untyped first and cast second because the same instance is needed both as
    // the RelativeLayout field and as the plain View that gets the listener.
    target.mRlInvoice = Utils.castView(view, R.id.rl_invoice, "field 'mRlInvoice'", RelativeLayout.class);
    invoiceView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it, so
    // a fast double tap reaches clickInvoice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickInvoice();
      }
    });
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.mLineInvoice = Utils.findRequiredView(source, R.id.line_invoice, "field 'mLineInvoice'");
    view = Utils.findRequiredView(source, R.id.rl_ticket, "field 'mRlTicket' and method 'clickTicket'");
    target.mRlTicket = Utils.castView(view, R.id.rl_ticket, "field 'mRlTicket'", RelativeLayout.class);
    ticketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTicket();
      }
    });
    target.mLineTicket = Utils.findRequiredView(source, R.id.line_ticket, "field 'mLineTicket'");
    target.mPtvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mPtvDiscount'", PriceTextView.class);
    target.mTvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'mTvInvoice'", AppCompatTextView.class);
    target.mRlIntegral = Utils.findRequiredViewAsType(source, R.id.rl_integral, "field 'mRlIntegral'", RelativeLayout.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", AppCompatTextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_integral, "field 'mSwitch'", SwitchCompat.class);
    target.mPtvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.ptv_goods_price, "field 'mPtvGoodsPrice'", PriceTextView.class);
    target.mPtvMinus = Utils.findRequiredViewAsType(source, R.id.ptv_minus, "field 'mPtvMinus'", PriceTextView.class);
    target.mPtvFreight = Utils.findRequiredViewAsType(source, R.id.ptv_freight, "field 'mPtvFreight'", PriceTextView.class);
    target.mPtvTotalPrice = Utils.findRequiredViewAsType(source, R.id.ptv_total_price, "field 'mPtvTotalPrice'", PriceTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'mLlAddress' and method 'clickAddress'");
    target.mLlAddress = Utils.castView(view, R.id.ll_address, "field 'mLlAddress'", LinearLayoutCompat.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAddress();
      }
    });
    target.mLlAddressNotEmpty = Utils.findRequiredViewAsType(source, R.id.ll_address_not_empty, "field 'mLlAddressNotEmpty'", LinearLayoutCompat.class);
    target.mTvAddressEmpty = Utils.findRequiredViewAsType(source, R.id.tv_address_empty, "field 'mTvAddressEmpty'", AppCompatTextView.class);
    target.mTvDefaultAddress = Utils.findRequiredViewAsType(source, R.id.tv_default_address, "field 'mTvDefaultAddress'", AppCompatTextView.class);
    // Only a click handler is bound for this id; no fragment field receives the view.
    view = Utils.findRequiredView(source, R.id.iv_title_scan, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    // Like the title view, the settlement view gets a listener but no fragment field.
    view = Utils.findRequiredView(source, R.id.tv_settlement, "method 'clickSettlement'");
    settlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSettlement();
      }
    });
  }

  /**
   * A second call finds target already null and throws, so each binding must be paired with
   * exactly one unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    CheckOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call sees the binding as released.
    this.target = null;

    target.mNestedScrollView = null;
    target.mCardView = null;
    target.mTvConsignee = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mRecyclerView = null;
    target.mRlInvoice = null;
    target.mLineInvoice = null;
    target.mRlTicket = null;
    target.mLineTicket = null;
    target.mPtvDiscount = null;
    target.mTvInvoice = null;
    target.mRlIntegral = null;
    target.mTvIntegral = null;
    target.mSwitch = null;
    target.mPtvGoodsPrice = null;
    target.mPtvMinus = null;
    target.mPtvFreight = null;
    target.mPtvTotalPrice = null;
    target.mLlAddress = null;
    target.mLlAddressNotEmpty = null;
    target.mTvAddressEmpty = null;
    target.mTvDefaultAddress = null;

    // The listeners are removed after the fields are nulled. Each anonymous listener holds the
    // fragment, so a listener left on a view that outlives the fragment would keep the fragment
    // reachable.
    invoiceView.setOnClickListener(null);
    invoiceView = null;
    ticketView.setOnClickListener(null);
    ticketView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    backView.setOnClickListener(null);
    backView = null;
    settlementView.setOnClickListener(null);
    settlementView = null;
  }
}
