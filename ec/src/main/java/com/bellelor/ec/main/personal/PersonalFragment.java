/*
 * Builds the "personal" tab of a shopping app: a ListView whose header is an account panel (login
 * state, order counters, shortcuts) and whose footer is a grid of VIP choices. Login state is read
 * from the "LoginState" preference; when it is set, loadCustomerInfo fetches the customer's
 * summary, caches it and fills the panel, otherwise the panel is reset to its logged-out look with
 * third-party login buttons shown. Third-party login runs in two steps through UMShareAPI: OAuth
 * verification, then a platform profile fetch, then loginWithThirdParty posts the identity to the
 * server and, on success, stores the session and reloads the panel. A scroll listener turns the
 * scroll offset into an alpha value that decides whether the compact top bar and a light or dark
 * status bar are used, and initContent reapplies that choice. A sticky LoginStateEvent received
 * through EventBus, and refreshLoginState, re-run the same login-state check.
 */
package com.bellelor.ec.main.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bellelor.core.app.ConfigHelper;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.core.util.StatusBarUtil;
import com.bellelor.core.widget.RoundImageView;
import com.bellelor.ec.JumpDispatcher;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.account.LoginCallback;
import com.bellelor.ec.fragment.home.BottomItemFragment;
import com.bellelor.ec.order.OrderActivity;
import com.bellelor.ec.order.review.center.ReviewFragment;
import com.bellelor.ec.sign.AppInstallChecker;
import com.bellelor.ec.sign.BindingNumberFragment;
import com.bellelor.ec.sign.EmailLoginFragment;
import com.bellelor.ec.sign.JsonParser;
import com.bellelor.ec.sign.LoginBean;
import com.bellelor.ec.sign.NetworkUtils2;
import com.bellelor.ec.sign.PreferenceStore;
import com.bellelor.ec.sign.SignFragment;
import com.bellelor.ec.sign.SignFragmentHelper;
import com.bellelor.ec.sign.SignInFragment;
import com.bellelor.ec.sign.SignUrls;
import com.bellelor.ec.ui.widget.MyGridView;
import com.bellelor.ec.web.WebFragmentImpl;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab fragment that also acts as the single click listener for the header's login, settings,
 * collect and third-party login views; onClick dispatches on the view id.
 */
public class PersonalFragment extends BottomItemFragment implements View.OnClickListener {
    /**
     * Values of headerState: HIDDEN while the scroll-derived alpha is at most 255, SHOWN once it
     * goes past 255.
     */
    private static final int HEADER_HIDDEN = 0;
    private static final int HEADER_SHOWN = 1;
    private TextView tvLogin;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.lin_head)
    LinearLayout lin_head;
    @BindView(R.id.listview)
    ListView listview;
    private ImageView ivSettings;
    private MyGridView serviceGrid;
    private MyGridView footerGrid;
    private View footerView;
    private LinearLayout linCollect;
    private LinearLayout linFoot ;
    private LinearLayout linThirdLogin;
    private TextView tvVip;
    private TextView tvCollection;
    private TextView tvNotPayOrder;
    private TextView tvNotSendOrder;
    private TextView tvNotReceiveOrder;
    private RoundImageView headerPhoto;
    private View divider;
    /**
     * Adapter for the list body; it receives the header's login views and the footer grid, so it
     * can reach the same views this fragment toggles.
     */
    private PersonalMenuAdapter listAdapter;
    /**
     * Holds the ButterKnife binding for the separately inflated header layout; released in
     * onDestroyView.
     */
    private HeaderViewBinder headerBinder;
    /**
     * Service grid entries built by loadMenuItems; their order fixes which grid position opens
     * which screen.
     */
    private ArrayList<HashMap<String, String>> menuItems = null;

    /**
     * Settings entry: goes to SetFragment when logged in, otherwise to the sign-in screen; onClick
     * handles the same id the same way.
     */
    @OnClick(R.id.iv_set)
    void set() {
        if (PreferenceStore.getBooleanPreference(getActivity(), "LoginState")) {
            //已经登录跳转到设置界面
            getParent().getSupportDelegate().start(new SetFragment());
        } else {
            getParent().getSupportDelegate().start(new SignFragment());
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_personal_foot;
    }

    /**
     * Registers for EventBus here and unregisters in onDestroy, so LoginStateEvent can reach the
     * fragment for its whole life, including while its view is destroyed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        EventBus.getDefault().register(this);
    }

    /**
     * Platform chosen by the last third-party login tap ("QQ", "WX" or "Sina"); read later by the
     * OAuth callback and by loginWithThirdParty to pick the media type and the LoginType field.
     */
    private String loginType = "";

    /**
     * Inflates the header and footer layouts by hand, wires their clicks, attaches them to the
     * list, installs the scroll listener, then shows the logged-in or logged-out panel and fills
     * the service grid.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Inflated with a null parent because it becomes a ListView header, not a child of
        // rootView.
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_personal, null);
        headerBinder = new HeaderViewBinder(layout);

        serviceGrid = layout.findViewById(R.id.my_service);
        tvLogin = (TextView) layout.findViewById(R.id.tv_login);
        linCollect = layout.findViewById(R.id.lin_collect);
        divider = layout.findViewById(R.id.view);
        linFoot = layout.findViewById(R.id.lin_foot);
        linThirdLogin = layout.findViewById(R.id.lin_thirdlogin);
        ivSettings = layout.findViewById(R.id.iv_set);
        tvVip = layout.findViewById(R.id.tv_vip);
        tvCollection = layout.findViewById(R.id.tv_collection);
        tvNotPayOrder = layout.findViewById(R.id.tv_not_pay_order);
        tvNotSendOrder = layout.findViewById(R.id.tv_not_send_order);
        tvNotReceiveOrder = layout.findViewById(R.id.tv_not_receive_order);
        headerPhoto = (RoundImageView) layout.findViewById(R.id.iv_header_photo);
        ImageView numberlogin = layout.findViewById(R.id.iv_numberlogin);
        ImageView qqlogin = layout.findViewById(R.id.iv_qqlogin);
        ImageView wxlogin = layout.findViewById(R.id.iv_wxlogin);
        ImageView wblogin = layout.findViewById(R.id.iv_wblogin);
        ImageView emaillogin = layout.findViewById(R.id.iv_emaillogin);
        ImageView venfer = layout.findViewById(R.id.iv_info);

        // Footer layout with the VIP grid, added below the list items.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_personal_two, null);
        footerGrid = footerView.findViewById(R.id.gridview);
        footerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rereads the customer summary cached under "Vip" by loadCustomerInfo; the grid
                // position indexes the VipChoice list of that bean, whose jump value decides the
                // target screen.
                CustomersInfoBean bean = PreferenceStore.getCustomersInfo(getActivity(), "Vip");
                List<CustomersInfoBean.DataBean.VipChoiceBean> titleList = bean.getData().getVipChoice();
                JumpDispatcher.jumpFromList(PersonalFragment.this, titleList.get(position).getJump());
            }
        });

        tvLogin.setOnClickListener(this);
        ivSettings.setOnClickListener(this);

        numberlogin.setOnClickListener(this);
        qqlogin.setOnClickListener(this);
        wxlogin.setOnClickListener(this);
        wblogin.setOnClickListener(this);
        emaillogin.setOnClickListener(this);
        venfer.setOnClickListener(this);
        linCollect.setOnClickListener(this);

        // The adapter must exist before headers and footers are added so the list wraps it with
        // them.
        listAdapter = new PersonalMenuAdapter(getContext(), tvLogin, linCollect, linFoot, linThirdLogin, footerGrid, tvVip, divider);
        listview.setAdapter(listAdapter);
        listview.addHeaderView(layout);
        listview.addFooterView(footerView);

        // Tracks the scroll offset of the list to decide when the compact top bar lin_head appears
        // and which status bar style applies.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Index of the first visible row from the last onScroll; computeScrolledDistance sums
            // heights up to it.
            private int firstVisible = 0;
            // Last alpha applied; starts at -1 so the first computed alpha always takes effect.
            private int lastAlpha = -1;
            private int scrolledItems = 0;
            // Maps list position to the last seen height and top of that row, filled only for rows
            // that were the first visible one.
            private SparseArray itemHeights = new SparseArray(0);
            // Divides scrolled pixels to get alpha, so alpha grows by one for every two pixels
            // scrolled.
            private double scaleFactor = 2;
            // Lets the "shown" branch run once per crossing above 255; reset to 0 whenever alpha
            // falls back to 255 or less.
            int scrollCount = 0;
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only the first visible child is measured; with no child the scroll event is
                // ignored.
                View v = view.getChildAt(0);
                if (v != null) {
                    ItemInfo info = (ItemInfo)itemHeights.get(firstVisibleItem);
                    if (info == null) {
                        info = new ItemInfo();
                    }
                    info.height = v.getHeight();
                    info.top = v.getTop();
                    // Records this row's size under its position so later offsets can include it
                    // once it scrolls above.
                    itemHeights.append(firstVisibleItem, info);
                    firstVisible = firstVisibleItem;
                    // sum up scrolled pixels
                    int scrolled = computeScrolledDistance();
                    if (scrolled != -1) {
                        // Example: scrolled 100 gives 100/2+30 = 80; scrolled 451 gives 255.5,
                        // cast to 255, still hidden; scrolled 452 gives 256, which switches to the
                        // shown state.
                        int alpha = (int) (scrolled / scaleFactor + 30); // 30 = initial
                        // Skips repeated work when the offset changes but the integer alpha does
                        // not.
                        if (alpha != lastAlpha) {
                            lastAlpha = alpha;
                            // At or below 255 the top bar is hidden and the dark status bar used;
                            // the background alpha is still set on the hidden bar.
                            if(alpha <=255){
                                headerState = HEADER_HIDDEN;
                                StatusBarUtil.setDarkStatusBar(
                                        getProxyActivity(), Color.BLACK);
                                scrollCount = 0;
                                lin_head.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                                lin_head.setVisibility(View.GONE);
                            }else{
                                // Above 255 the bar is made visible with an opaque white
                                // background and the stored login name, only on the first event
                                // past the threshold.
                                if(scrollCount==0){
                                    scrollCount++;
                                    headerState = HEADER_SHOWN;
                                    StatusBarUtil.setLightStatusBar(
                                            getProxyActivity(), Color.WHITE);
                                    lin_head.setVisibility(View.VISIBLE);
                                    tv_username.setText(PreferenceStore.getStringPreference(getActivity(), "LoginName"));
                                    lin_head.setBackgroundColor(Color.argb(255, 255, 255, 255));
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Returns pixels scrolled: the summed heights of all rows above the first visible one,
            // minus that row's top (which is zero or negative). Returns -1 if any row above was
            // never recorded, for example after a fast fling skipped it; the NullPointerException
            // from the missing entry is caught here.
            private int computeScrolledDistance() {
                int offset = 0;
                try {
                    ItemInfo info;
                    // sum up items height
                    for (int i=0; i<firstVisible; i++) {
                        info = (ItemInfo) itemHeights.get(i);
                        offset += info.height;
                    }
                    // The first visible row may be missing if it was never recorded; a default
                    // with top 0 then adds nothing.
                    info = (ItemInfo) itemHeights.get(firstVisible);
                    if (info == null) {
                        info = new ItemInfo();
                    }
                    offset -= info.top;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    offset = -1;
                }
                return offset;
            }
            // Mutable height and top pair stored in itemHeights.
            class ItemInfo {
                int height=0;
                int top=0;
            }
        });

        // Chooses the panel at creation; the same logged-out reset appears in onEventMainThread
        // and refreshLoginState, so changes to it need to be made in all three.
        if (PreferenceStore.getBooleanPreference(getActivity(), "LoginState")) {
            loadCustomerInfo();
        } else {
            tvLogin.setText("登录/注册");
            tvLogin.setClickable(true);
            linCollect.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            linFoot.setVisibility(View.GONE);
            linThirdLogin.setVisibility(View.VISIBLE);
            footerGrid.setVisibility(View.GONE);
            tvVip.setVisibility(View.GONE);
            headerPhoto.setImageResource(R.drawable.ic_login_headpicture);
            tvNotPayOrder.setVisibility(View.INVISIBLE);
            tvNotSendOrder.setVisibility(View.INVISIBLE);
            tvNotReceiveOrder.setVisibility(View.INVISIBLE);
        }
        loadMenuItems();
        serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 1 and 2 follow the order of entries added in loadMenuItems:
                // address, points centre, customer service; the first two require login.
                if (menuItems.size() > 0) {
                    switch (position) {
                        case 0:
                            if (PreferenceStore.getBooleanPreference(getActivity(), "LoginState")) {
                                //已经登录跳转到收获地址界面
                                getParent().getSupportDelegate().start(new AddressFargment());//跳转到收货地址Fragment
                            } else {
                                //跳转到登录Fragment界面
                                ToastUtils.showShort("请先登录");
                                SignFragmentHelper.showSignFragment(getParent());
                            }
                            break;

                        case 1:
                            //跳转到积分中心
                            if (PreferenceStore.getBooleanPreference(getActivity(), "LoginState")) {
                                //已经登录
                                getParent().getSupportDelegate().start(new IntegralFragment());//跳转到我的积分Fragment
                            } else {
                                //跳转到登录Fragment界面
                                ToastUtils.showShort("请先登录");
                                SignFragmentHelper.showSignFragment(getParent());
                            }
                            break;

                        case 2:
                            //进入客服的聊天界面
                            openQqChat();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds three fixed entries, each a map with name, a number of "0" and a drawable id stored
     * as a string, and gives them to the service grid.
     */
    private void loadMenuItems() {
        menuItems = new ArrayList<>();

        HashMap<String, String> map = new HashMap<>();
        map.put("name", "收货地址");
        map.put("number","0");
        // The drawable resource id is kept as text because every value in the map is a String.
        map.put("image", "" + R.drawable.ic_address);
        menuItems.add(map);


        HashMap<String, String> map1 = new HashMap<>();
        map1.put("name", "积分中心");
        map1.put("number","0");
        map1.put("image", "" + R.drawable.ic_jifen);
        menuItems.add(map1);


        HashMap<String, String> map2 = new HashMap<>();
        map2.put("name", "帮助与客服");
        map2.put("number","0");
        map2.put("image", "" + R.drawable.ic_customer);
        menuItems.add(map2);

        serviceGrid.setAdapter(new FunctionGridAdapter(getContext(), menuItems));
    }


    /**
     * Handles taps on views that registered this fragment as listener; ids not listed fall through
     * without action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                getParent().getSupportDelegate().start(new SignFragment());
                break;

            case R.id.iv_set:
                if (PreferenceStore.getBooleanPreference(getActivity(), "LoginState")) {
                    //已经登录跳转到设置界面
                    getParent().getSupportDelegate().start(new SetFragment());
                } else {
                    getParent().getSupportDelegate().start(new SignFragment());
                }
                break;

            case R.id.lin_collect:
                getParent().getSupportDelegate().start(new CollectFragment());
                break;

            case R.id.iv_numberlogin:

                // Passes a source tag so the sign-in screen can tell it was opened from this tab.
                getParent().getSupportDelegate().start(SignInFragment.newInstance("personalToSignIn"));
                break;

            case R.id.iv_qqlogin:
                // Each third-party login needs its app installed and a network connection;
                // loginType is stored before starting OAuth so the callback knows which platform
                // answered.
                if (AppInstallChecker.isQQInstalled(getContext())) {
                    if (NetworkUtils2.isNetworkConnected(getContext())) {
                        loginType = "QQ";
                        UMShareAPI.get(getContext()).doOauthVerify(getActivity(), SHARE_MEDIA.QQ, authListener);
                    } else {
                        ToastUtils.showShort("请检查您的网络状态");
                    }
                } else {
                    ToastUtils.showShort("请先安装QQ");
                }
                break;

            case R.id.iv_wxlogin:
                if (AppInstallChecker.isWeChatInstalled(getContext())) {
                    if (NetworkUtils2.isNetworkConnected(getContext())) {
                        loginType = "WX";
                        UMShareAPI.get(getContext()).doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                    } else {
                        ToastUtils.showShort("请检查您的网络状态");
                    }
                } else {
                    ToastUtils.showShort("请先安装微信");
                }
                break;

            case R.id.iv_wblogin:
                if (AppInstallChecker.isSinaWeiboInstalled(getContext())) {
                    if (NetworkUtils2.isNetworkConnected(getContext())) {
                        loginType = "Sina";
                        UMShareAPI.get(getContext()).doOauthVerify(getActivity(), SHARE_MEDIA.SINA, authListener);
                    } else {
                        ToastUtils.showShort("请检查您的网络状态");
                    }
                } else {
                    ToastUtils.showShort("请先安装新浪微博");
                }
                break;

            case R.id.iv_emaillogin:
                if (NetworkUtils2.isNetworkConnected(getContext())) {
                    getParent().getSupportDelegate().start(EmailLoginFragment.newInstance("personal"));
                } else {
                    ToastUtils.showShort("请检查您的网络状态");
                }
                break;
        }

    }

    /**
     * OAuth callback shared by QQ, WeChat and Weibo logins; success leads to a profile fetch and
     * then to loginWithThirdParty.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            ToastUtils.showShort("开始");
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            ToastUtils.showShort("成功了");
            // Maps the stored loginType to the media type used for the follow-up profile request
            // and later checks.
            if (loginType == "QQ") {
                shareMedia = SHARE_MEDIA.QQ;
            }
            if (loginType == "WX") {
                shareMedia = SHARE_MEDIA.WEIXIN;
            }
            if (loginType == "Sina") {
                shareMedia = SHARE_MEDIA.SINA;
            }
            // Second request: fetch the user's profile from the same platform now that OAuth has
            // succeeded.
            UMShareAPI.get(getContext()).getPlatformInfo(getActivity(), shareMedia, new UMAuthListener() {

                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    LogUtils.e(new Object[]{"返回数据", "" + map.keySet()});
                    // By default the platform's "uid" is sent as the union id and no open id is
                    // sent; for QQ the "unionid" value is used instead and "uid" becomes the open
                    // id.
                    String unionid = map.get("uid");
                    String name = map.get("name");
                    String openid = null;
                    if (shareMedia == SHARE_MEDIA.QQ) {
                        unionid = map.get("unionid");
                        openid = map.get("uid");
                    }
                    loginWithThirdParty(unionid, openid, name);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    ToastUtils.showShort("失败：" + throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showShort("失败：" + t.getMessage());
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showShort("取消了");
        }
    };

    /**
     * Media type of the login in progress; set in onComplete before getPlatformInfo and read
     * inside its callback.
     */
    private SHARE_MEDIA shareMedia;

    /**
     * Posts the third-party identity as raw JSON to ThirdPartyLoginV3.egg. The request carries the
     * union id, the optional open id, the nickname, the current time in milliseconds, a Sign made
     * by MD5 of union id, that same timestamp and a fixed suffix, and a LoginType chosen from
     * loginType.
     */
    private void loginWithThirdParty(String unionid, String openid, String name) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Unionid", unionid);
        // Open id is present only for QQ, so the key is left out for other platforms.
        if (openid != null) {
            params.put("Openid", openid);
        }
        params.put("NickName", name);
        // The same timestamp value is sent and fed into the signature, so both must come from this
        // single read.
        long timeStamp = System.currentTimeMillis();
        params.put("TimeStampRange", timeStamp + "");
        params.put("Sign", Md5Util.md5(unionid + timeStamp + "SIGN_SALT_PLACEHOLDER"));

        if (loginType == "QQ") {
            params.put("LoginType", "TencentQQ");
        }
        if (loginType == "WX") {
            params.put("LoginType", "WeiXin");
        }
        if (loginType == "Sina") {
            params.put("LoginType", "SinaWeibo");
        }
        String strEntity = new Gson().toJson(params);
        // On success with code 0, either the phone still needs binding or the session is stored;
        // other codes produce no visible result here, and transport errors show the code and
        // message as a toast.
        RestClient.builder().url("ThirdPartyLoginV3.egg")
                .context(getContext())
                .raw(strEntity)
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        LoginBean bean = JsonParser.parseObject(response, LoginBean.class);

                        if (bean.getCode() == 0) {
                            // A value of 0 means no validated phone: the user is sent to phone
                            // binding and no login state is saved yet.
                            if (bean.getData().getCustomer().getIsPhoneValidated() == 0) {
                                //未绑定手机
                                //跳转到绑定Fragment界面
                                getParent().getSupportDelegate().start(BindingNumberFragment.newInstance("personal"));
                            } else {
                                //已绑定手机
                                LoginBean.DataBean.CustomerBean customerBean = bean.getData().getCustomer();
                                // Stores the account, the login flag, name and customer id before
                                // loadCustomerInfo, which builds its URL from the stored
                                // CustomerID.
                                AccountManager.getInstance().saveCustomInfoFromJson(JSON.toJSONString(customerBean));
                                PreferenceStore.putBooleanPreference(getActivity(), "LoginState", true);
                                PreferenceStore.putStringPreference(getActivity(), "LoginName", "" + bean.getData().getCustomer().getNickName());
                                PreferenceStore.putStringEntry(getActivity(), "CustomerID", bean.getData().getCustomer().getID());
                                loadCustomerInfo();
                            }
                        }
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(code + msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Set by the scroll listener and read by initContent to restore the matching status bar style.
     */
    private int headerState = HEADER_HIDDEN;
    /**
     * Reapplies the status bar style that matches the current header state.
     */
    @Override
    protected void initContent() {
        if(headerState==HEADER_HIDDEN){
            StatusBarUtil.setDarkStatusBar(
                    getProxyActivity(), Color.BLACK);
        }else if(headerState==HEADER_SHOWN){
            StatusBarUtil.setLightStatusBar(
                    getProxyActivity(), Color.WHITE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Releases the header's ButterKnife binding because the header views go away with the fragment
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (headerBinder != null) {
            headerBinder.unbind();
        }
    }

    /**
     * Binds click handlers on the hand-inflated header layout to this inner object; the four order
     * entries pass a status value into the H5 order list URL.
     */
    class HeaderViewBinder {
        private Unbinder unbinder;

        HeaderViewBinder(View headerView) {
            unbinder = ButterKnife.bind(this, headerView);
        }

        @OnClick(R.id.ll_all_order)
        void clickAllOrder() {
            // The integer is passed as the status query parameter of the order list page.
            openOrderList(14);
        }

        @OnClick(R.id.rb_not_pay_order)
        void clickNotPayOrder() {
            openOrderList(21);
        }

        @OnClick(R.id.rb_not_send_order)
        void clickNotSendOrder() {
            openOrderList(22);
        }

        @OnClick(R.id.rb_not_receive_order)
        void clickNotReceiveOrder() {
            openOrderList(23);
        }

        @OnClick(R.id.ll_review)
        void clickReview() {
            if (PreferenceStore.getBooleanPreference(getActivity(), "LoginState")) {
                getParent().getSupportDelegate().start(new ReviewFragment());
            } else {
                ToastUtils.showShort("请先登录");
                SignFragmentHelper.showSignFragment(getParent());
            }
        }

        @OnClick(R.id.ll_after_sales)
        void clickAfterSales() {
            if (PreferenceStore.getBooleanPreference(getActivity(), "LoginState")) {
                // Builds the after-sales page URL from the configured H5 host and opens it in a
                // web fragment.
                String h5AfterSales = ConfigHelper.getH5Host() + "WebUI/Mobile/mall/order/rmaHome-vue.html";
                getParent().getSupportDelegate().start(WebFragmentImpl.newInstance(h5AfterSales));
            } else {
                ToastUtils.showShort("请先登录");
                SignFragmentHelper.showSignFragment(getParent());
            }
        }

        /**
         * Opens the order list only when AccountManager reports a signed-in user; otherwise asks
         * the user to log in and shows the sign-in screen.
         */
        private void openOrderList(final int  status) {
            AccountManager.whenSignedIn(new LoginCallback() {
                @Override
                public void onSignedIn() {
                    // Example: status 21 gives host +
                    // "WebUI/Mobile/mall/order/orderList-vue.html?status=21".
                    String h5OrderList = ConfigHelper.getH5Host() + "WebUI/Mobile/mall/order/orderList-vue.html?status=" + status;
                    LogUtils.e(new Object[]{"到这了=============" + h5OrderList});
                    // Starts OrderActivity through its ARouter path, telling it to host a web root
                    // fragment loaded with the order list URL.
                    ARouter.getInstance().build("/bellelor/OrderActivity")
                            .withInt("INTENT_ROOT_FRAGMENT", OrderActivity.ROOT_FRAGMENT_WEB)
                            .withString("INTENT_H5_URL", h5OrderList)
                            .navigation();
                }

                @Override
                public void onSignedOut() {
                    ToastUtils.showShort("请先登录");
                    SignFragmentHelper.showSignFragment(getParent());
                }
            });
        }

        /**
         * Safe to call more than once only as far as Unbinder allows; the null check covers a
         * binder whose bind never ran.
         */
        public void unbind() {
            if (unbinder != null) {
                unbinder.unbind();
            }
        }
    }

    //收到事件后按登录状态刷新界面
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(LoginStateEvent event) {
        if (PreferenceStore.getBooleanPreference(getActivity(), "LoginState")) {
            loadCustomerInfo();
        } else {
            tvLogin.setText("登录/注册");
            tvLogin.setClickable(true);
            linCollect.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            linFoot.setVisibility(View.GONE);
            linThirdLogin.setVisibility(View.VISIBLE);
            footerGrid.setVisibility(View.GONE);
            tvVip.setVisibility(View.GONE);
            headerPhoto.setImageResource(R.drawable.ic_login_headpicture);
            tvNotPayOrder.setVisibility(View.INVISIBLE);
            tvNotSendOrder.setVisibility(View.INVISIBLE);
            tvNotReceiveOrder.setVisibility(View.INVISIBLE);
        }
        // Removes the sticky event after handling so it is not delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Fetches the customer's summary for the stored CustomerID, caches it in preferences and
     * AccountManager, then switches the panel to its logged-in look. The footer grid, VIP label
     * and order counters are filled from the response; failures only show a toast.
     */
    private void loadCustomerInfo() {
        RestClient.builder().url(SignUrls.customersInfoCountUrl(PreferenceStore.getStringRecord(getActivity(), "CustomerID")))
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        CustomersInfoBean bean = JsonParser.parseObject(response, CustomersInfoBean.class);

                        CustomersInfoBean.DataBean customerBean = bean.getData();
                        AccountManager.getInstance().saveCustomInfoFromJson(JSON.toJSONString(customerBean));
                        // This cached bean is what the footer grid click handler reads back under
                        // "Vip".
                        PreferenceStore.saveCustomersInfo(getActivity(), "Vip", bean);
                        PreferenceStore.setSex(getActivity(), "Sex", bean.getData().getGender() + "");
                        PreferenceStore.putStringValue(getActivity(), "Cellphone", bean.getData().getPhoneNumber() + "");

                        // Shows the stored name and makes the label inert, so tapping it no longer
                        // opens sign-in.
                        tvLogin.setText(PreferenceStore.getStringPreference(getActivity(), "LoginName"));
                        tvLogin.setClickable(false);

                        //用户已经登录并成功获取到个人信息数据
                        linCollect.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.GONE);
                        linFoot.setVisibility(View.GONE);
                        linThirdLogin.setVisibility(View.GONE);

                        //给收藏夹TextView设置数字
                        tvCollection.setText(bean.getData().getCollectionCount() + "");

                        //设置VIP按钮为可见
                        tvVip.setVisibility(View.VISIBLE);

                        //给GridView设置适配器
                        footerGrid.setVisibility(View.VISIBLE);
                        footerGrid.setAdapter(new ServiceGridAdapter(getContext(), bean));

                        //给客户设置订单Tab
                        if (bean.getData().getToBeAuditedCount() != 0) {
                            tvNotPayOrder.setVisibility(View.VISIBLE);
                            if (bean.getData().getToBeAuditedCount() > 99)
                                tvNotPayOrder.setText("99+");
                            else
                                tvNotPayOrder.setText(bean.getData().getToBeAuditedCount() + "");
                        } else {
                            tvNotPayOrder.setVisibility(View.INVISIBLE);
                        }

                        if (bean.getData().getBeOutOfStorageCount() != 0) {
                            tvNotSendOrder.setVisibility(View.VISIBLE);
                            if (bean.getData().getBeOutOfStorageCount() > 99)
                                tvNotSendOrder.setText("99+");
                            else
                                tvNotSendOrder.setText(bean.getData().getBeOutOfStorageCount() + "");
                        } else {
                            tvNotSendOrder.setVisibility(View.INVISIBLE);
                        }

                        if (bean.getData().getAlreadyOutOfStoreCount() != 0) {
                            tvNotReceiveOrder.setVisibility(View.VISIBLE);
                            if (bean.getData().getAlreadyOutOfStoreCount() > 99)
                                tvNotReceiveOrder.setText("99+");
                            else
                                tvNotReceiveOrder.setText(bean.getData().getAlreadyOutOfStoreCount() + "");
                        } else {
                            tvNotReceiveOrder.setVisibility(View.INVISIBLE);
                        }

                        //先从PreferenceStore里获取之前保存的头像
                        String str = PreferenceStore.getStringCache(getActivity(), "photo");
                        if (str == null || str.length() == 0 || str.equals("")) {
                            //还是使用默认的图标
                            headerPhoto.setImageResource(R.drawable.ic_login_headpicture);
                        } else {
                            // Decodes the cached Base64 text to image bytes and builds a Drawable
                            // from them.
                            byte[] base64decoded = Base64.decode(str.getBytes(), Base64.DEFAULT);
                            Drawable d = Drawable.createFromStream(new ByteArrayInputStream(base64decoded), "");
                            headerPhoto.setImageDrawable(d);
                        }
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // Code and message are joined with no separator.
                        ToastUtils.showShort(code + msg);
                    }
                })
                .build()
                .get();
    }

    //打开QQ聊天
    public void openQqChat() {
        if (AppInstallChecker.isQQInstalled(getContext())) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://wpa.b.qq.com/cgi/wpa.php?ln=1&key=YOUR_WPA_KEY"));
            // Starts the intent only when some activity can handle it, so startActivity does not
            // throw for an unhandled intent.
            if (isIntentResolvable(getContext(), intent)) {
                startActivity(intent);
            }
        } else {
            ToastUtils.showShort("请先安装手机QQ!");
        }
    }

    /**
     * True when the package manager lists at least one activity for the intent; flags 0 applies no
     * extra filtering.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Public entry for other code to re-apply the login-state check; it needs the header views
     * created by initView.
     */
    public void refreshLoginState() {
        if (PreferenceStore.getBooleanPreference(getActivity(), "LoginState")) {
            loadCustomerInfo();
        } else {
            tvLogin.setText("登录/注册");
            tvLogin.setClickable(true);
            linCollect.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            linFoot.setVisibility(View.GONE);
            linThirdLogin.setVisibility(View.VISIBLE);
            footerGrid.setVisibility(View.GONE);
            tvVip.setVisibility(View.GONE);
            headerPhoto.setImageResource(R.drawable.ic_login_headpicture);
            tvNotPayOrder.setVisibility(View.INVISIBLE);
            tvNotSendOrder.setVisibility(View.INVISIBLE);
            tvNotReceiveOrder.setVisibility(View.INVISIBLE);
        }

    }
}
