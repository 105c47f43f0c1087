/*
 * Settings screen that sends the user to other screens and runs a few account actions. Each tap
 * handler is wired through ButterKnife. Back pops this fragment from its parent delegate. The menu
 * icon opens a popup with four navigation rows. The address, suggestion and about rows push new
 * fragments onto the parent delegate. Log-off and cache clearing each show a confirm dialog built
 * from the same dialog_style layout and act only when its sure button is tapped. initView fills
 * the cache-size label once when the view is built, and share() opens a share panel for WeChat and
 * QQ.
 */
package com.bellelor.ec.main.personal;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.NewHomeActivity;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.main.cart.ShopCartFragment;
import com.bellelor.ec.search.SearchActivity;
import com.bellelor.ec.sign.PreferenceStore;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.greenrobot.eventbus.EventBus;

public class SetFragment extends BelleLorFragment {


    /**
     * Pops this fragment off the parent delegate's stack, which returns to whatever screen started
     * it.
     */
    @OnClick(R.id.iv_back)
    void back() {
        getParentDelegate().pop();
    }

    /**
     * Holds the most recent popup so onPause can dismiss it. It stays null until the menu icon is
     * tapped for the first time, and every later tap replaces it with a new instance.
     */
    private PopupWindow popupWindow;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;

    /**
     * Builds a fresh popup on every tap. It inflates R.layout.menu with no parent, sets a white
     * background drawable and binds one click listener per row before showing it.
     */
    @OnClick(R.id.iv_menu)
    void menu() {
        popupWindow = new PopupWindow(getContext());
        View contentView = getLayoutInflater().inflate(R.layout.menu, null);
        popupWindow.setContentView(contentView);
        ColorDrawable drawable = new ColorDrawable(this.getResources().getColor(R.color.bg_FFFFFF));
        popupWindow.setBackgroundDrawable(drawable);
        LinearLayout lin_info = contentView.findViewById(R.id.lin_info);
        LinearLayout lin_home = contentView.findViewById(R.id.lin_home);
        LinearLayout lin_search = contentView.findViewById(R.id.lin_search);
        LinearLayout lin_cart = contentView.findViewById(R.id.lin_cart);
        // Every row listener dismisses the popup after it navigates, so the popup does not stay
        // open over the new screen.
        lin_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getParentDelegate().start(new InfoCenterFragment());
                popupWindow.dismiss();
            }
        });
        lin_home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts NewHomeActivity and also pops this fragment, so the settings screen is
                // gone from the parent's stack when the user comes back.
                Intent intent = new Intent(getContext(), NewHomeActivity.class);

                startActivity(intent);
                getParentDelegate().pop();
                popupWindow.dismiss();
            }
        });
        lin_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Search opens as a separate activity without a pop, so backing out of it returns
                // to this settings screen.
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        lin_cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShopCartFragment newFragment = new ShopCartFragment();
                Bundle bundle = new Bundle();
                // Puts ARGUMENTS_BACK as true in the cart fragment's arguments. Arguments have to
                // be set before the fragment is started so that it sees them.
                bundle.putBoolean("ARGUMENTS_BACK", true);
                newFragment.setArguments(bundle);
                getParentDelegate().start(newFragment);
                popupWindow.dismiss();
            }
        });

        // Outside touches close the popup. Because it is not focusable, key events such as back
        // stay with the activity.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // Width and height are raw pixels, 300 by 400, not dp, so the popup's visible size changes
        // with screen density.
        popupWindow.setWidth(300);
        popupWindow.setHeight(400);
        // Anchors the popup below the menu icon, aligned to its left edge, with zero offsets.
        popupWindow.showAsDropDown(iv_menu, 0, 0);
    }

    @BindView(R.id.tv_log_off)
    TextView tv_logoff;

    /**
     * Asks for confirmation before logging out, using the same dialog_style layout as fileCache.
     */
    @OnClick(R.id.tv_log_off)
    void logOff() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.dialog_style, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        TextView tv_content = view.findViewById(R.id.tv_content);

        builder.setView(view).create();
        // The dialog returned by show() is the one the two buttons later dismiss, so it is
        // captured as final for their listeners.
        final AlertDialog dialog = builder.show();
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The steps run in a fixed order on confirm. First the stored LoginState flag is
                // set to false, then a LoginStateEvent("1") is handed to the default EventBus,
                // then AccountManager logs out and this screen is popped. The dialog is dismissed
                // last.
                PreferenceStore.putBooleanPreference(getActivity(), "LoginState", false);
                EventBus.getDefault().postSticky(new LoginStateEvent("1"));
                AccountManager.getInstance().logout();
                getParentDelegate().pop();
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @OnClick(R.id.lin_set_address)
    void setAddress() {

        getParentDelegate().start(new PersonalInfoFragment());
    }

    @BindView(R.id.tv_cache)
    TextView tv_cache;

    /**
     * Uses the same confirm-dialog pattern as logOff, but sets the content text to a clear-cache
     * question.
     */
    @OnClick(R.id.tv_cache)
    void fileCache() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.dialog_style, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText("确定清除缓存？");
        builder.setView(view).create();
        final AlertDialog dialog = builder.show();
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the cache with an empty String[] argument. The label is then set to a
                // fixed "0.00B" instead of calling CacheUtil.getCacheSize again.
                CacheUtil.clearCache(getContext(), new String[0]);
                tv_cache.setText("0.00B");
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.lin_suggest)
    void Suggest() {
        getParentDelegate().start(new SuggestFragment());
    }

    @OnClick(R.id.lin_about)
    void about() {
        getParentDelegate().start(new AboutFragment());
    }

    @OnClick(R.id.lin_share)
    void onShare() {
        share();
    }

    /**
     * Returns the layout resource id boxed as Object, as the BelleLorFragment base method
     * declares.
     */
    @Override
    public Object getLayout() {
        return R.layout.fragment_set;
    }

    /**
     * Reads the cache size once when the view is built. Any exception from CacheUtil is printed,
     * and the label keeps the text it has in the layout.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        try {
            String cacheSize = CacheUtil.getCacheSize(getContext());
            tv_cache.setText(cacheSize);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a web share item for a fixed URL with the logo image and two text values, then opens
     * a share panel limited to WeChat and QQ.
     */
    public void share() {
        /*分享图片*/
        UMImage image = new UMImage(getContext(), R.drawable.logo);//资源文件
        /*分享链接*/
        com.umeng.socialize.media.UMWeb web = new com.umeng.socialize.media.UMWeb("http://m.shop.example/webui/Mobile/android/ShopAndroidPhone.apk");
        web.setTitle("示例商店");
        web.setThumb(image);
        web.setDescription("示例商店描述");
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        ToastUtils.showShort("onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.showShort("onResult");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.showShort("onError" + throwable);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.showShort("onCancel");
                    }
                }).open();

    }

    /**
     * Closes any open popup when the fragment pauses so it is not left showing. The null check
     * covers the case where the menu was never opened.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(getActivity());
    }
}
