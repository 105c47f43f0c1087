/*
 * Concrete home screen with four bottom tabs, in the order index, sort, cart and personal, each
 * paired with a new fragment, and it opens on the first tab. The LinkedHashMap fixes that order
 * and puts the cart at position 2, the slot the base class reads for the cart badge. Configuration
 * is loaded after the base onCreate has built the tabs.
 */
package com.bellelor.ec.main;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bellelor.ec.ConfigLoader;
import com.bellelor.ec.R;
import com.bellelor.ec.fragment.home.BaseBottomFragment;
import com.bellelor.ec.fragment.home.BottomItemFragment;
import com.bellelor.ec.fragment.home.BottomTab;
import com.bellelor.ec.fragment.home.BottomTabsBuilder;
import com.bellelor.ec.main.cart.ShopCartFragment;
import com.bellelor.ec.main.index.IndexFragment;
import com.bellelor.ec.main.personal.PersonalFragment;
import com.bellelor.ec.main.sort.SortFragment;

import java.util.LinkedHashMap;

public class BottomFragment extends BaseBottomFragment {
    @Override
    public LinkedHashMap<BottomTab, BottomItemFragment> createTabs(BottomTabsBuilder tabsBuilder) {
        final LinkedHashMap<BottomTab, BottomItemFragment> items = new LinkedHashMap<>();
        final BottomTab index = new BottomTab(getString(R.string.home_bottom_newegg), R.drawable.ic_home_newegg_normal, R.drawable.ic_home_newegg_checked);
        final BottomTab sort = new BottomTab(getString(R.string.home_bottom_sort), R.drawable.ic_home_sort_normal, R.drawable.ic_home_sort_checked);
        final BottomTab cart = new BottomTab(getString(R.string.home_bottom_cart), R.drawable.ic_home_cart_normal, R.drawable.ic_home_cart_checked);
        final BottomTab personal = new BottomTab(getString(R.string.home_bottom_personal), R.drawable.ic_home_personal_normal, R.drawable.ic_home_personal_checked);
        items.put(index, new IndexFragment());
        items.put(sort, new SortFragment());
        ShopCartFragment shopCartFragment = new ShopCartFragment();
        Bundle arguments = new Bundle();
        // Only the cart fragment receives arguments, with ARGUMENTS_BACK set to false; the other
        // three fragments get none.
        arguments.putBoolean("ARGUMENTS_BACK", false);
        shopCartFragment.setArguments(arguments);
        items.put(cart, shopCartFragment);
        items.put(personal, new PersonalFragment());
        // The local map is merged into the builder and the builder's own map is returned, so the
        // result keeps this insertion order.
        return tabsBuilder.addAll(items).build();
    }

    @Override
    public int getDefaultPosition() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so tab creation has finished before the configuration loads.
        ConfigLoader.getInstance().loadConfiguration();
    }
}
