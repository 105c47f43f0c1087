/*
 * Hosts the order flow and chooses its root fragment from the launching intent: a web page for
 * ROOT_FRAGMENT_WEB, or a checkout fragment built from the buy type and goods list for
 * ROOT_FRAGMENT_CHECKOUT. Later intents delivered to the running activity carry either a pay
 * result or a goods list for a new order. setPaymentInfo must run before a success result arrives,
 * because the success branch reads orderId, payTypeId and payAmount to post the payment to
 * CreateNetPayV3.egg.
 */
package com.bellelor.ec.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bellelor.core.activities.ProxyActivity;
import com.bellelor.core.app.ConfigHelper;
import com.bellelor.core.fragments.BaseDelegate;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.util.StatusBarUtil;
import com.bellelor.ec.order.check.CheckOrderFragment;
import com.bellelor.ec.order.pay.PaySuccessFragment;
import com.bellelor.ec.web.WebFragmentImpl;

import java.util.WeakHashMap;

import me.yokeyword.fragmentation.SupportHelper;

@Route(path = "/bellelor/OrderActivity")
public class OrderActivity extends ProxyActivity {

    /**
     * Extra keys and root-fragment codes read by createRootFragment and onNewIntent.
     */
    public static final String H5_URL_KEY = "INTENT_H5_URL";
    public static final String ROOT_FRAGMENT_KEY = "INTENT_ROOT_FRAGMENT";
    public static final String BUY_TYPE_KEY = "BUY_TYPE";
    public static final String GOODS_LIST_KEY = "GOODS_LIST";

    public static final int ROOT_FRAGMENT_WEB = 0;
    public static final int ROOT_FRAGMENT_CHECKOUT = 1;

    /**
     * Set only through setPaymentInfo and null until then.
     */
    private String orderId;

    private int payTypeId;

    private double payAmount;

    @Override
    public BaseDelegate createDelegate() {

        return createRootFragment();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
    }

    public BelleLorFragment createRootFragment() {

        Intent intent = getIntent();
        // A missing extra gives -1, which matches no case, so the method returns null.
        int rootFragment = intent.getIntExtra(ROOT_FRAGMENT_KEY, -1);

        switch (rootFragment) {

            case ROOT_FRAGMENT_WEB:

                String h5Url = intent.getStringExtra(H5_URL_KEY);
                return WebFragmentImpl.newInstance(h5Url);

            case ROOT_FRAGMENT_CHECKOUT:
                boolean buyType = intent.getBooleanExtra(BUY_TYPE_KEY, false);
                String goodsInfo = intent.getStringExtra(GOODS_LIST_KEY);
                Bundle bundle = new Bundle();
                // The arguments reuse the intent's key names, so CheckOrderFragment reads them
                // under the same names.
                bundle.putBoolean(BUY_TYPE_KEY, buyType);
                bundle.putString(GOODS_LIST_KEY, goodsInfo);
                CheckOrderFragment checkOrderFragment = new CheckOrderFragment();
                checkOrderFragment.setArguments(bundle);
                return checkOrderFragment;
        }

        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // A PAY_RESULT of 0 is handled as success and 1 or 2 as failure. A missing extra gives -1,
        // which skips to the goods-list check.
        int payResult = intent.getIntExtra("PAY_RESULT", -1);
        String detailInfo = intent.getStringExtra(GOODS_LIST_KEY);
        if (payResult >= 0) {
            //清理Fragment栈
            BelleLorFragment topFragment = (BelleLorFragment) (SupportHelper.getTopFragment(this.getSupportFragmentManager()));
            // The fragment stack is unwound through popToFragment before the result page is added.
            popToFragment(topFragment);

            switch (payResult) {
                case 0:
                    //支付成功
                    addListener(new PaySuccessFragment());

                    WeakHashMap<String, Object> param = new WeakHashMap<>();
                    // Ids containing S are sent as ShoppingCartID without their first character,
                    // and all others as SOID. For example, S123 sends ShoppingCartID 123, while
                    // 456 sends SOID 456.
                    if (orderId.contains("S")) {
                        param.put("ShoppingCartID", orderId.substring(1));
                    } else {
                        param.put("SOID", orderId);
                    }
                    param.put("PayTypeID", payTypeId);
                    param.put("PayAmount", payAmount);

                    // The post has no success or failure listener, so its outcome is not observed
                    // here.
                    RestClient.builder()
                            .url("CreateNetPayV3.egg")
                            .raw(JSON.toJSONString(param))
                            .build()
                            .post();
                    break;
                case 1:
                case 2:
                    //支付失败
                    ToastUtils.showShort("订单支付失败");
                    // Failure opens the order list page with status=14 on the configured H5 host.
                    BelleLorFragment webFragment = WebFragmentImpl.newInstance(ConfigHelper.getH5Host()
                            + "WebUI/Mobile/mall/order/orderList-vue.html?status=14");
                    addListener(webFragment);
                    break;
                default:
                    break;
            }
        } else if (!StringUtils.isEmpty(detailInfo)) {
            //重新下单
            boolean buyType = intent.getBooleanExtra(BUY_TYPE_KEY, false);
            // Mirrors the checkout branch of createRootFragment, building a new CheckOrderFragment
            // from this intent's buy type and goods list.
            Bundle bundle = new Bundle();
            bundle.putBoolean(BUY_TYPE_KEY, buyType);
            bundle.putString(GOODS_LIST_KEY, detailInfo);
            CheckOrderFragment checkOrderFragment = new CheckOrderFragment();
            checkOrderFragment.setArguments(bundle);
            addListener(checkOrderFragment);
        }
    }

    /**
     * Recurses while SupportHelper.getPreFragment returns a fragment for the current one: it calls popToRoot on the current
     * fragment, then repeats with the returned fragment, and stops at the first null.
     */
    private void popToFragment(BelleLorFragment topFragment) {

        BelleLorFragment parentFragment = (BelleLorFragment) SupportHelper.getPreFragment(topFragment);
        if (parentFragment != null) {
            topFragment.popToRoot();
            popToFragment(parentFragment);
        }
    }

    /**
     * Each call overwrites the previous values, so the success request uses the most recent order.
     */
    public void setPaymentInfo(String orderId, double payAmount, int payTypeId) {

        this.orderId = orderId;
        this.payTypeId = payTypeId;
        this.payAmount = payAmount;
    }
}
