/*
 * Shows the vouchers the customer has received in three tabs and offers a drop-down menu of
 * shortcut links. When the view is set up and a network is connected, it requests the first page
 * of vouchers for the stored CustomerID. It then builds the tab titles from the counts in the
 * parsed reply and passes the titles, three list fragments and the reply to
 * VoucherViewPageAdapter, after which it links the TabLayout to the ViewPager. The menu popup is
 * kept in a field so that onPause can dismiss it.
 */
package com.bellelor.ec.main.personal;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.NewHomeActivity;
import com.bellelor.ec.R;
import com.bellelor.ec.main.cart.ShopCartFragment;
import com.bellelor.ec.search.SearchActivity;
import com.bellelor.ec.sign.JsonParser;
import com.bellelor.ec.sign.NetworkUtils2;
import com.bellelor.ec.sign.PreferenceStore;
import com.bellelor.ec.sign.SignUrls;

import java.util.ArrayList;

/**
 * 领取的代金券界面
 */

public class GetVoucherDataFragment extends BelleLorFragment {
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    /**
     * Holds the most recently opened menu popup; it is null until the first tap and is replaced on
     * every tap of the menu icon.
     */
    private PopupWindow popupWindow;

    @OnClick(R.id.iv_back)
    void back() {
        // Pops the parent's stack all the way to its root rather than back by one level.
        getParent().popToRoot();
    }

    @OnClick(R.id.iv_menu)
    void menu() {
        // A new popup and a new inflated layout are created on each tap; an earlier popup closes
        // only through an item click, an outside touch or onPause.
        popupWindow = new PopupWindow(getContext());//弹出框
        final View view = getLayoutInflater().inflate(R.layout.menu, null);
        popupWindow.setContentView(view);
        // A background drawable is set so the outside-touch dismissal set further down takes
        // effect; on older Android versions a PopupWindow without a background ignores outside
        // touches.
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.bg_FFFFFF));
        popupWindow.setBackgroundDrawable(dw);
        LinearLayout lin_info = (LinearLayout) view.findViewById(R.id.lin_info);
        LinearLayout lin_home = (LinearLayout) view.findViewById(R.id.lin_home);
        LinearLayout lin_search = (LinearLayout) view.findViewById(R.id.lin_search);
        LinearLayout lin_cart = (LinearLayout) view.findViewById(R.id.lin_cart);
        lin_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getParent().replace(new InfoCenterFragment());
                popupWindow.dismiss();
            }
        });
        lin_home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the home activity and also clears this fragment stack to its root.
                Intent intent = new Intent(getContext(), NewHomeActivity.class);
                startActivity(intent);
                getParent().popToRoot();
                popupWindow.dismiss();
            }
        });
        lin_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        lin_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopCartFragment shopCartFragment = new ShopCartFragment();
                Bundle args = new Bundle();
                // Passes ARGUMENTS_BACK=true to the cart fragment before the cart replaces this
                // screen.
                args.putBoolean("ARGUMENTS_BACK", true);
                shopCartFragment.setArguments(args);
                getParent().replace(shopCartFragment);
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        // The popup is not focusable, so input keeps reaching the screen beneath it; together with
        // setOutsideTouchable, a tap outside the popup closes it.
        popupWindow.setFocusable(false);
        // Width and height are in raw pixels rather than dp, so the popup's physical size changes
        // with screen density.
        popupWindow.setWidth(300);
        popupWindow.setHeight(600);
        // Anchored directly below the menu icon with no offset.
        popupWindow.showAsDropDown(iv_menu, 0, 0);
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_getvoucherdata;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The request runs each time the view is created; no earlier result is reused.
        loadVoucherData();
    }

    private void loadVoucherData() {
        // Without a connection no request is sent and the tabs stay empty; the user only sees a
        // toast.
        if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
            // Requests page 1 with a page size of 10, filtered to "notMade", for the CustomerID
            // read from preferences.
            RestClient.builder()
                    .url(SignUrls.voucherDataUrl(PreferenceStore.getStringRecord(getActivity(), "CustomerID"), 1, 10, "notMade"))
                    .context(getContext())
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            Log.i("GetVoucherData", response);
                            final VoucherDataBean result = JsonParser.parseObject(response, VoucherDataBean.class);
                            final ArrayList<String> tabTexts = new ArrayList<>();
                            // The first count is TotalCount from this notMade query, and the other
                            // two come from Data. For example, 3, 5 and 1 give the titles 未使用(3),
                            // 使用记录(5) and 已过期(1).
                            tabTexts.add("未使用" + "(" + result.getTotalCount() + ")");
                            tabTexts.add("使用记录" + "(" + result.getData().getRecordCount() + ")");
                            tabTexts.add("已过期" + "(" + result.getData().getExpiredCount() + ")");
                            // Keep this list in the same order as tabTexts (notMade, record,
                            // expired), because both lists go to the adapter side by side.
                            final ArrayList<Fragment> fragments = new ArrayList<>();
                            fragments.add(VoucherDataListFragment.newInstance("notMade"));
                            fragments.add(VoucherDataListFragment.newInstance("record"));
                            fragments.add(VoucherDataListFragment.newInstance("expired"));
                            // The child fragment manager is used because these pages live inside
                            // this fragment.
                            VoucherViewPageAdapter myViewPageAdapter = new VoucherViewPageAdapter(getChildFragmentManager(), tabTexts, fragments,
                                    result);
                            viewPager.setAdapter(myViewPageAdapter);
                            // Must come after setAdapter, because setupWithViewPager builds the
                            // tabs from the adapter that is already set.
                            tabLayout.setupWithViewPager(viewPager);
                        }
                    })
                    .error(new ErrorListener() {
                        @Override
                        public void onError(int code, String msg) {
                            // The code and the message are joined with no separator; for example,
                            // 500 and "error" show as "500error".
                            ToastUtils.showShort(code + msg);
                        }
                    })
                    .build()
                    .get();
        } else {
            ToastUtils.showShort("请检查您的网络状态");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // popupWindow is null if the menu was never opened; dismissing it here stops the popup
        // from staying on screen after this screen is paused.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

}
