/*
 * Shows coupon categories as swipeable tabs. initView calls loadCoupons, which sends a GET request
 * only when a network is connected and otherwise just shows a toast. On success the JSON reply is
 * parsed into GetCouponBean, and for each category a title and a CouponItemFragment built from its
 * CategoryID are added in the same loop. Because of that shared loop, the i-th tab label and the
 * i-th page always belong together. Both lists feed a MyViewPageAdapter on the child fragment
 * manager, and the TabLayout is then tied to the ViewPager.
 */
package com.bellelor.ec.main.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.R;
import com.bellelor.ec.sign.SignUrls;
import com.bellelor.ec.sign.JsonParser;
import com.bellelor.ec.sign.NetworkUtils2;

import java.util.ArrayList;

public class GetCouponFragment extends BelleLorFragment {

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private GetCouponBean couponBean;

    @OnClick(R.id.iv_back)
    void back() {
        pop();
    }

    @Override
    public Object getLayout() {
        // Returns the layout resource id as an Object, which the base fragment presumably
        // inflates.
        return R.layout.fragment_getcoupon;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // Loading starts as soon as the view is set up. The parsed result is not cached, so each
        // call issues a new request.
        loadCoupons();
    }



    public void loadCoupons() {
        if (NetworkUtils2.isNetworkConnected(getContext())) {
            // Both arguments are passed to SignUrls.couponUrl as the fixed string "0".
            RestClient.builder()
                    .url(SignUrls.couponUrl("0", "0"))
                    .context(getContext())
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            Log.i("GetCoupon", response);
                            // The parsed bean is kept in a field, so couponBean holds the last
                            // successful reply.
                            couponBean = JsonParser.parseObject(response, GetCouponBean.class);
                            ArrayList<String> titleDatas = new ArrayList<>();
                            ArrayList<Fragment> titlefragments = new ArrayList<>();
                            // A null or empty category list skips everything below, so the pager
                            // gets no adapter and no tabs appear.
                            if (couponBean.getData().getUiCouponCategoryInfo() != null && couponBean.getData().getUiCouponCategoryInfo().size() > 0) {
                                for (int i = 0; i < couponBean.getData().getUiCouponCategoryInfo().size(); i++) {
                                    titleDatas.add(couponBean.getData().getUiCouponCategoryInfo().get(i).getTitle());
                                    // Appending an empty string turns the int id into a String, so
                                    // a CategoryID of 7 is passed as "7".
                                    titlefragments.add(CouponItemFragment.newInstance(couponBean.getData().getUiCouponCategoryInfo().get(i).getCategoryID() + ""));
                                    Log.i("titleDatas", couponBean.getData().getUiCouponCategoryInfo().get(i).getTitle());
                                }
                                // Uses the child fragment manager because the pages live inside
                                // this fragment rather than directly in the activity.
                                MyViewPageAdapter adapter = new MyViewPageAdapter(getChildFragmentManager(), titleDatas, titlefragments);
                                viewPager.setAdapter(adapter);
                                //关联
                                tabLayout.setupWithViewPager(viewPager);
                                // More than three categories makes the tabs scrollable. With 4
                                // categories the tabs scroll, while with 3 or fewer they share the
                                // width in fixed mode.
                                if (couponBean.getData().getUiCouponCategoryInfo().size() > 3) {
                                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                                } else {
                                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                                }
                            }

                        }
                    })
                    .error(new ErrorListener() {
                        @Override
                        public void onError(int code, String msg) {
                            Log.i("GetCoupon", msg + code);
                            // The toast joins the code and the message with no separator, so code
                            // 404 with message "Not Found" shows as "404Not Found".
                            ToastUtils.showShort(code + msg);

                        }
                    })
                    .build()
                    .get();
        } else {
            // Without a connection no request is sent; the toast asks the user to check their
            // network state.
            ToastUtils.showShort("请检查您的网络状态");
        }


    }


}
