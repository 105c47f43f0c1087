/*
 * Builds the limited-sale screen. One request fetches the list of sale time slots, and each slot
 * becomes a tab plus a BuyLimitContentFragment page that loads that slot's items. initView locates
 * the TabLayout and ViewPager and starts the request. The back button pops to the root, and the
 * retry text re-runs the request. Without a network the failure layout replaces the content until
 * a retry.
 */
package com.bellelor.ec.main.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.R;
import com.bellelor.ec.sign.JsonParser;
import com.bellelor.ec.sign.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

public class BuyLimitFragment extends BelleLorFragment {

    @BindView(R.id.lin_loadsuccess)
    LinearLayout lin_loadsuccess;
    @BindView(R.id.lin_loadfail)
    LinearLayout lin_loadfail;
    private LinearLayout container;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Fragment currentFragment;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Parsed time-slot plan from the last successful response.
     */
    private CountDownBean countDownBean;

    @Override
    public Object getLayout() {
        return R.layout.fragment_buylimit;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        tabLayout= (TabLayout) rootView.findViewById(R.id.tablayout);
        viewPager= (ViewPager) rootView.findViewById(R.id.viewpager);
        loadCountDownPlan();
    }

    @OnClick(R.id.iv_back)
    void back() {
        popToRoot();
    }
    /**
     * Restores the content layout before retrying; loadCountDownPlan hides it again if the network
     * is still down.
     */
    @OnClick(R.id.tv_again_request)
    void againRequesr(){
        lin_loadsuccess.setVisibility(View.VISIBLE);
        lin_loadfail.setVisibility(View.GONE);
        loadCountDownPlan();
    }
    /**
     * GETs the slot plan. Errors are logged and toasted as the code followed by the message,
     * leaving the layouts unchanged.
     */
    private void loadCountDownPlan() {
        if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
            RestClient.builder().url("CountDownV3.egg/1").context(getContext()).success(new SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    LogUtils.e("CountDown", response);
                   countDownBean = JsonParser.parseObject(response, CountDownBean.class);
                   ArrayList<String> titles=new ArrayList<String>();
                   ArrayList<Fragment> fragments=new ArrayList<Fragment>();
                   int selectedIndex = 0;
                    for(int i=0; i<countDownBean.getData().getCountDownTimePlan().size();i++){
                        // Each tab title stacks the display time over the slot status on two
                        // lines. The page receives the full date-time that identifies the slot for
                        // its own request.
                        titles.add(countDownBean.getData().getCountDownTimePlan().get(i).getShowDateTime()+ "\n" +countDownBean.getData().getCountDownTimePlan().get(i).getShowStatus());
                          fragments.add(BuyLimitContentFragment.newInstance(countDownBean.getData().getCountDownTimePlan().get(i).getFullDateTime()));
                        //用来更改初始化的Tab的默认选项
                        LogUtils.e("CountDown", countDownBean.getData().getCountDownTimePlan().size()+"");
                        TabLayout.Tab tab = tabLayout.newTab();

                        // A slot whose status equals the fixed text is marked selected. If several
                        // match, the last one wins as selectedIndex; if none match, index 0 is
                        // used.
                        if(countDownBean.getData().getCountDownTimePlan().get(i).getShowStatus().equals("\u62a2\u8d2d\u4e2d")){
                            tabLayout.addTab(tab, true);
                            selectedIndex = i;
                        }else{
                            tabLayout.addTab(tab);
                        }

                    }

                    // The child fragment manager is used because the pages are nested inside this
                    // fragment.
                    MyViewPageAdapter pageAdapter=new MyViewPageAdapter(getChildFragmentManager(),titles,fragments);
                    viewPager.setAdapter(pageAdapter);
                    // setupWithViewPager repopulates the tabs from the pager adapter, replacing
                    // those added in the loop along with their selection. The chosen slot is
                    // therefore restored through setCurrentItem afterwards.
                    tabLayout.setupWithViewPager(viewPager);
                    viewPager.setCurrentItem(selectedIndex);

                    // More than four slots switch the tabs to scrollable, so five slots scroll
                    // while four stay fixed.
                    if(countDownBean.getData().getCountDownTimePlan().size()>4){
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }else{
                        tabLayout.setTabMode(TabLayout.MODE_FIXED);

                    }
                }
            }).error(new ErrorListener() {
                @Override
                public void onError(int code, String msg) {
                    LogUtils.e("CountDown", msg + code);
                    ToastUtils.showShort(code + msg);
                }
            }).build().get();
        } else {
            lin_loadsuccess.setVisibility(View.GONE);
            lin_loadfail.setVisibility(View.VISIBLE);
            ToastUtils.showShort("\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001");
        }
    }
}
