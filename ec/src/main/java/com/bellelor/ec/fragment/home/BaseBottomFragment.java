/*
 * Hosts a bottom navigation bar whose tabs switch between sibling child fragments, and shows a
 * shopping-cart count badge that local broadcasts update. Subclasses supply the tab-to-fragment
 * map and the default index. onCreate copies that map into two parallel lists, initView inflates
 * one bar item per entry and loads all fragments at once with only the default one visible, and
 * clicks go through selectTab, which swaps icons and shows or hides fragments. List index, bar
 * child index and view tag all refer to the same tab, so the map's insertion order decides each
 * tab's position.
 */
package com.bellelor.ec.fragment.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bellelor.core.R;
import com.bellelor.core.fragments.BelleLorFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

public abstract class BaseBottomFragment extends BelleLorFragment implements View.OnClickListener {


    /**
     * Action and extra key for broadcasts that carry the cart count; a sender must use both names
     * for the badge to update.
     */
    public static final String ACTION_SHOP_CART_COUNT = "ACTION_SHOP_CART_COUNT";
    public static final String EXTRA_SHOP_CART_COUNT = "EXTRA_SHOP_CART_COUNT";
    /**
     * Tabs and fragments are kept in the map's insertion order, so index i in each list names the
     * same tab as bar child i.
     */
    private final ArrayList<BottomTab> bottomTabs = new ArrayList<>();
    private final ArrayList<BottomItemFragment> bottomItemFragments = new ArrayList<>();
    private final LinkedHashMap<BottomTab, BottomItemFragment> tabFragments = new LinkedHashMap<>();
    /**
     * Index of the fragment currently shown; selectTab reads it as the fragment to hide before
     * overwriting it.
     */
    private int selectedPosition = 0;
    private int defaultPosition = 0;
    private CartCountReceiver cartCountReceiver;

    @Override
    public Object getLayout() {
        return R.layout.fragment_home_bottom;
    }

    @BindView(R.id.bottom_bar)
    LinearLayoutCompat mBottomBar = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        cartCountReceiver = new CartCountReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SHOP_CART_COUNT);
        // The receiver is registered at attach, before any view is bound, so updateCartBadge has
        // to tolerate a null bar; it is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(activity).registerReceiver(cartCountReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cartCountReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(cartCountReceiver);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both positions start at the subclass default, so the first selectTab hides the fragment
        // that initView loaded as visible.
        defaultPosition = getDefaultPosition();
        selectedPosition = defaultPosition;
        // 初始化当前所有Tab及对应相关Fragment
        final LinkedHashMap<BottomTab, BottomItemFragment> items = createTabs(BottomTabsBuilder.create());
        tabFragments.putAll(items);

        for (Map.Entry<BottomTab, BottomItemFragment> item : items.entrySet()) {
            final BottomTab key = item.getKey();
            final BottomItemFragment value = item.getValue();
            bottomTabs.add(key);
            bottomItemFragments.add(value);
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        final int size = tabFragments.size();

        for (int i = 0; i < size; i++) {
            final LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflating with the bar as root attaches the new item and returns the bar, so the
            // item is then fetched by index; this assumes the bar starts with no children.
            inflater.inflate(R.layout.item_home_bottom_tab_copy, mBottomBar);
            final RelativeLayout item = (RelativeLayout) mBottomBar.getChildAt(i);
            // The tag holds the tab index, which onClick reads back and passes to selectTab.
            item.setTag(i);
            item.setOnClickListener(this);
            // 设置图标和文字
            final AppCompatImageView itemImage = (AppCompatImageView) item.findViewById(R.id.icon_bottom_item);
            final AppCompatTextView itemTitle = (AppCompatTextView) item.findViewById(R.id.tv_bottom_item);
            final BottomTab bottomTab = bottomTabs.get(i);
            itemTitle.setText(bottomTab.getTitle());

            itemImage.setImageResource(bottomTab.getNormalIcon());
            // Only the default tab starts with its checked icon; every other tab keeps its normal
            // icon.
            if (i == defaultPosition) {
                itemTitle.setVisibility(View.VISIBLE);
                itemImage.setImageResource(bottomTab.getCheckedIcon());
            }

        }
        // Adds every fragment to the container in one call and shows only the one at
        // defaultPosition, hiding the others.
        getSupportDelegate().loadMultipleRootFragment(R.id.bottom_bar_container, defaultPosition, bottomItemFragments.toArray(new ISupportFragment[size]));
    }

    @Override
    public void onClick(View v) {
        selectTab((int) v.getTag());
    }

    private void resetTabIcons() {

        final int size = mBottomBar.getChildCount();

        for (int i = 0; i < size; i++) {
            final RelativeLayout item = (RelativeLayout) mBottomBar.getChildAt(i);
            final AppCompatImageView itemImage = (AppCompatImageView) item.findViewById(R.id.icon_bottom_item);
            final AppCompatTextView itemTitle = (AppCompatTextView) item.findViewById(R.id.tv_bottom_item);
            itemImage.setImageResource(bottomTabs.get(i).getNormalIcon());
            itemTitle.setVisibility(View.VISIBLE);
        }
    }

    private class CartCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_SHOP_CART_COUNT.equals(action)) {
                int count = intent.getIntExtra(EXTRA_SHOP_CART_COUNT, 0);
                // A missing extra reads as 0, which hides the badge.
                updateCartBadge(count);
            }
        }
    }


    public void selectTab(int position) {
        // 恢复所有的状态
        resetTabIcons();

        final RelativeLayout item = (RelativeLayout) mBottomBar.getChildAt(position);
        final AppCompatImageView itemImage = (AppCompatImageView) item.findViewById(R.id.icon_bottom_item);
        final AppCompatTextView itemTitle = (AppCompatTextView) item.findViewById(R.id.tv_bottom_item);
        itemImage.setImageResource(bottomTabs.get(position).getCheckedIcon());
        itemTitle.setVisibility(View.VISIBLE);
        // Shows the new fragment and hides the one at the old selectedPosition, which is why the
        // field is updated only afterwards.
        getSupportDelegate().showHideFragment(bottomItemFragments.get(position), bottomItemFragments.get(selectedPosition));

        selectedPosition = position;
    }

    @SuppressLint("SetTextI18n")
    private void updateCartBadge(int count) {
        if (mBottomBar != null) {
            // The cart item is fixed at bar child 2, the third tab, so a subclass must put the
            // cart tab in that position.
            RelativeLayout cartItem = (RelativeLayout) mBottomBar.getChildAt(2);
            AppCompatTextView cartBadge = (AppCompatTextView) cartItem.findViewById(R.id.tv_shop_cart_count);
            if (count > 0) {
                cartBadge.setVisibility(View.VISIBLE);
                // Counts of 100 or more display as 99 (for example, 150 shows 99), and a count of
                // 0 or below hides the badge.
                if (count >= 100) {
                    cartBadge.setText("99");
                } else {
                    cartBadge.setText(String.valueOf(count));
                }
            } else {
                cartBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置默认Tab
     * @return 返回默认位置
     */
    public abstract int getDefaultPosition();

    /**
     * 创建底部栏的Tab及对应的Fragment
     * @param tabsBuilder 用于组装Tab的构建器
     * @return Tab与Fragment的映射
     */
    public abstract LinkedHashMap<BottomTab, BottomItemFragment> createTabs(BottomTabsBuilder tabsBuilder);
}
