/*
 * Host screen for the saved-products list. initView places a single CollectContentFragment in
 * R.id.framelayout and records it as the current child. The toolbar's back, clear and menu actions
 * are wired through CollectFragment_ViewBinding; clear hands off to the child's clearWishList. The
 * menu builds a popup that opens the info centre, home, search or cart, and onPause closes it.
 * switchFragment swaps visible children by hiding the current one and showing or adding the
 * target.
 */
package com.bellelor.ec.main.personal;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.NewHomeActivity;
import com.bellelor.ec.R;
import com.bellelor.ec.main.cart.ShopCartFragment;
import com.bellelor.ec.search.SearchActivity;

/**
 * 个人中心->收藏夹
 */
public class CollectFragment extends BelleLorFragment {
    /**
     * Anchor view the menu popup drops down from.
     */
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    /**
     * Reassigned on every switch, because a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    /**
     * Created once in initView; clear() checks it for null since it is unset before that.
     */
    private CollectContentFragment contentFragment;
    /**
     * Whichever child is visible in the frame; switchFragment hides it before showing another.
     */
    private Fragment currentFragment;
    private RadioGroup radioGroup;
    private static final int tabCount = 4;
    /**
     * Replaced on every menu tap; only the latest popup is kept here for onPause to dismiss.
     */
    private PopupWindow menuPopup;

    @OnClick(R.id.iv_back)
    void back() {
        getSupportDelegate().pop();
    }

    @OnClick(R.id.tv_clear)
    void clear() {
        // Passes the clear action to the child, which does its own empty and confirmation checks.
        if (contentFragment != null)
            contentFragment.clearWishList();
    }

    @OnClick(R.id.iv_menu)
    void menu() {
        // A new popup and view are built on every tap rather than reused.
        menuPopup = new PopupWindow(getContext());
        View view = getLayoutInflater().inflate(R.layout.menu, null);
        menuPopup.setContentView(view);
        ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.bg_FFFFFF));
        menuPopup.setBackgroundDrawable(drawable);
        LinearLayout lin_info = (LinearLayout) view.findViewById(R.id.lin_info);
        LinearLayout lin_home = (LinearLayout) view.findViewById(R.id.lin_home);
        LinearLayout lin_search = (LinearLayout) view.findViewById(R.id.lin_search);
        LinearLayout lin_cart = (LinearLayout) view.findViewById(R.id.lin_cart);
        lin_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each menu action closes the popup after starting its navigation.
                getSupportDelegate().start(new InfoCenterFragment());
                menuPopup.dismiss();
            }
        });
        lin_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), NewHomeActivity.class);
                startActivity(intent);
                // Starts the home activity and then pops this fragment as well.
                getSupportDelegate().pop();
                menuPopup.dismiss();
            }
        });
        lin_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent to = new Intent(getContext(), SearchActivity.class);
                startActivity(to);
                menuPopup.dismiss();
            }
        });
        lin_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopCartFragment shopCartFragment = new ShopCartFragment();
                Bundle bundle = new Bundle();
                // The cart fragment receives ARGUMENTS_BACK set to true in its arguments.
                bundle.putBoolean("ARGUMENTS_BACK", true);
                shopCartFragment.setArguments(bundle);
                getSupportDelegate().start(shopCartFragment);
                menuPopup.dismiss();
            }
        });
        menuPopup.setOutsideTouchable(true);
        // Not focusable, but outside touches are enabled on the line above.
        menuPopup.setFocusable(false);
        // Fixed size of 300 by 400 in pixels, so its on-screen size changes with screen density.
        menuPopup.setWidth(300);
        menuPopup.setHeight(400);
        menuPopup.showAsDropDown(iv_menu, 0, 0);
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        //全部收藏商品
        contentFragment = new CollectContentFragment();
        //当前Fragment管理器
        fragmentManager = getChildFragmentManager();
        //开启事务操作
        transaction = fragmentManager.beginTransaction();
        // Uses the child fragment manager, so the list fragment lives inside this fragment's view
        // and lifecycle.
        transaction.add(R.id.framelayout, contentFragment).commit();
        currentFragment = contentFragment;
    }

    /**
     * No-op when the target is already current. An un-added target is added to the frame; an added
     * one is shown again, so each child keeps its state between switches.
     */
    public void switchFragment(Fragment targetFragment) {
        if (currentFragment != targetFragment) {
            transaction = fragmentManager.beginTransaction();//获取事务，每次都要
            if (!targetFragment.isAdded()) {//targetFragment的fragment还未被添加
                transaction.hide(currentFragment);//隐藏当前Fragme
                transaction.add(R.id.framelayout, targetFragment).commit();//添加targetFragment
                currentFragment = targetFragment;
            } else {//targetFragment的fragment已经被添加
                transaction.hide(currentFragment);
                transaction.show(targetFragment).commit();
                currentFragment = targetFragment;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the popup on pause so it does not stay over a screen that is no longer active.
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
    }
}
