/*
 * Connects a ShopCartFragment to its inflated layout. The constructor finds each required view in
 * source, stores it in the matching fragment field, and wires click listeners that call the
 * fragment's handler methods. Views that get a listener are also kept in this object so unbind can
 * detach them later. Construct once per inflated view and call unbind once before dropping the
 * fragment's views; the fragment fields are non-null only between the two.
 */
package com.bellelor.ec.main.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.bellelor.core.R;
import com.bellelor.core.widget.PriceTextView;

public class ShopCartFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value is how unbind detects a
     * second call.
     */
    private ShopCartFragment target;

    /**
     * Kept only so unbind can remove the click listeners. Three of these, for collection, delete
     * and reload, have no matching field in the fragment.
     */
    private View viewIvBack;
    private View viewTvTitleEdit;
    private View viewIvTitleMsg;
    private View viewIvCheckAll;
    private View viewTvSettlement;
    private View viewTvCollection;
    private View viewTvDelete;
    private View viewBtnReload;

    @UiThread
    public ShopCartFragment_ViewBinding(ShopCartFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from source, and the quoted description
        // names the field and method for that error. castView then checks that the view is an
        // AppCompatImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'clickBack'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", AppCompatImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener drops clicks that come right after one it has just handled, so
        // a quick double tap normally runs clickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
        // Views without a click handler are found and cast in one call and are not kept here,
        // since unbind only has to null the fragment field.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", EasyRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shop_cart, "field 'mRecyclerView'", RecyclerView.class);
        target.mRlSettlement = Utils.findRequiredViewAsType(source, R.id.rl_settlement, "field 'mRlSettlement'", RelativeLayout.class);
        target.mRlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'mRlEdit'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_title_edit, "field 'mTvTitleEdit' and method 'edit'");
        target.mTvTitleEdit = Utils.castView(view, R.id.tv_title_edit, "field 'mTvTitleEdit'", AppCompatTextView.class);
        viewTvTitleEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.edit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_title_msg, "field 'mIvTitleMsg' and method 'clickMsg'");
        target.mIvTitleMsg = Utils.castView(view, R.id.iv_title_msg, "field 'mIvTitleMsg'", AppCompatImageView.class);
        viewIvTitleMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMsg();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_check_all, "field 'mIvCheckAll' and method 'checkAll'");
        target.mIvCheckAll = Utils.castView(view, R.id.iv_check_all, "field 'mIvCheckAll'", AppCompatImageView.class);
        viewIvCheckAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkAll();
            }
        });
        target.mPtvTotal = Utils.findRequiredViewAsType(source, R.id.ptv_total_price, "field 'mPtvTotal'", PriceTextView.class);

        view = Utils.findRequiredView(source, R.id.tv_settlement, "field 'mTvSettlement' and method 'settlement'");
        target.mTvSettlement = Utils.castView(view, R.id.tv_settlement, "field 'mTvSettlement'", AppCompatTextView.class);
        viewTvSettlement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.settlement();
            }
        });
        target.mRlBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_cart_bottom_bar, "field 'mRlBottomBar'", RelativeLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayoutCompat.class);
        target.mNetErrorView = Utils.findRequiredViewAsType(source, R.id.ll_net_error_container, "field 'mNetErrorView'", LinearLayoutCompat.class);

        // No fragment field is bound for this view, only its click handler, so the only reference
        // to it is viewTvCollection.
        view = Utils.findRequiredView(source, R.id.tv_collection, "method 'collection'");
        viewTvCollection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.collection();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'delete'");
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delete();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reload, "method 'clickReload'");
        viewBtnReload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickReload();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopCartFragment target = this.target;
        // target is cleared before anything else, so a second unbind fails here with
        // IllegalStateException instead of touching null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the views be released while the fragment itself lives
        // on.
        target.mIvBack = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mRlSettlement = null;
        target.mRlEdit = null;
        target.mTvTitleEdit = null;
        target.mIvTitleMsg = null;
        target.mIvCheckAll = null;
        target.mPtvTotal = null;
        target.mTvSettlement = null;
        target.mRlBottomBar = null;
        target.mLlContent = null;
        target.mNetErrorView = null;

        // Each anonymous listener captured the fragment, so removing it stops these views from
        // keeping the fragment reachable.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvTitleEdit.setOnClickListener(null);
        viewTvTitleEdit = null;
        viewIvTitleMsg.setOnClickListener(null);
        viewIvTitleMsg = null;
        viewIvCheckAll.setOnClickListener(null);
        viewIvCheckAll = null;
        viewTvSettlement.setOnClickListener(null);
        viewTvSettlement = null;
        viewTvCollection.setOnClickListener(null);
        viewTvCollection = null;
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
        viewBtnReload.setOnClickListener(null);
        viewBtnReload = null;
    }
}
