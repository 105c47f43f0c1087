/*
 * Shows one category's coupons in a list: newInstance stores the category id in the arguments,
 * initView attaches a CouponAdapter and calls loadCoupons, and a successful request hands the
 * parsed GetCouponBean to the adapter. With no network the list is swapped for a failure layout
 * whose retry click runs loadCoupons again.
 */
package com.bellelor.ec.main.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.R;
import com.bellelor.ec.sign.JsonParser;
import com.bellelor.ec.sign.NetworkUtils2;
import com.bellelor.ec.sign.SignUrls;
import com.bellelor.ec.ui.widget.MyListView;

public class CouponItemFragment extends BelleLorFragment{
    @BindView(R.id.listview)
    MyListView listview;
    private CouponAdapter adapter;
    @BindView(R.id.lin_loadfail)
    LinearLayout lin_loadfail;

    /**
     * Create the fragment here, because loadCoupons reads the id back under the same "CategoryID"
     * key and getArguments() is null on an instance that never had arguments set.
     */
    public static CouponItemFragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString("CategoryID", categoryId);
        CouponItemFragment fragment = new CouponItemFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @OnClick(R.id.tv_again_request)
    void againRequesr() {
        listview.setVisibility(View.VISIBLE);
        lin_loadfail.setVisibility(View.GONE);
        loadCoupons();
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_couponitem;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // The adapter is assigned before loadCoupons because the success callback writes into it.
        adapter = new CouponAdapter(getContext());
        listview.setAdapter(adapter);
        loadCoupons();
    }


    public void loadCoupons(){
        if ( NetworkUtils2.isAnyNetworkConnected(getContext())) {
            RestClient.builder()
                    .url(SignUrls.couponUrl(getArguments().getString("CategoryID"), "0"))
                    .context(getContext())
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            Log.i("GetCouponItem", response);
                            GetCouponBean bean = JsonParser.parseObject(response, GetCouponBean.class);
                            adapter.setCouponBean(bean);
                        }
                    })
                    .error(new ErrorListener() {
                        @Override
                        public void onError(int code, String msg) {
                            // Only logs and toasts, leaving the list visible unlike the offline
                            // branch; the int code and msg join as text, so code 404 with msg "x"
                            // shows "404x".
                            Log.i("GetCouponItem", msg + code);
                            ToastUtils.showShort(code + msg);
                        }
                    })
                    .build()
                    .get();
        } else {
            listview.setVisibility(View.GONE);
            lin_loadfail.setVisibility(View.VISIBLE);
            ToastUtils.showShort("请检查您的网络状态");
        }
    }
}
