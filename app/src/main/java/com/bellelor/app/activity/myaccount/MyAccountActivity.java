/*
 * Shows the signed-in customer's account page: a profile panel with avatar, name, rank, points and
 * balance, shortcut buttons to account sections, and a strip of randomly picked recommended
 * products. onCreate binds the customer held by CustomerAccountManager straight away. onResume
 * refetches the customer from MyAccountService on a background AsyncTask and rebinds it on
 * success, and each bind starts a separate task that decides whether the message-box indicator is
 * shown. The recommendation strip is loaded from onCreate and from its retry button, and its
 * content, loading and error panels are switched so that only one is visible at a time. The
 * options menu offers home, cart, password change and a confirmed logout that clears stored
 * profile data, resets the message count and push settings, and opens the home screen.
 */
package com.bellelor.app.activity.myaccount;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.app.activity.home.HomeActivity;
import com.bellelor.app.activity.order.MyOrdersActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.notification.PushConfig;
import com.bellelor.app.notification.PushConfigTask;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.BrowseHistoryManager;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.home.HomeRecProductPostEntity;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.product.HistoryRecord;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.ScreenUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.HomeV1Service;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MyAccountActivity extends BaseActivity {

    /**
     * Working copy of the customer. init, onCreate, requestCustomerInfo and requestGuessYouLike
     * each reload it from CustomerAccountManager, and a successful fetch in requestCustomerInfo
     * replaces it with the server result.
     */
    private CustomerInfo mCustomerInfo;

    /**
     * The three account panels are mutually exclusive: each show method hides all of them first
     * and then reveals one.
     */
    private View mAccountContentView;
    private View mAccountLoadingView;
    private View mAccountErrorView;

    /**
     * Same three-state arrangement as the account panels, for the recommendation area.
     */
    private View mGuessYouLikeContentView;
    private View mGuessYouLikeLoadingView;
    private View mGuessYouLikeErrorView;

    private ImageView mUserPhotoView;
    private TextView mUserNameView;
    private TextView mUserLevelView;
    private TextView mUserLevelTipView;
    private TextView mUserCreditsView;
    private TextView mUserBalanceView;

    private Button mOrdersBtn;
    private Button mProductsBtn;
    private Button mCreditsBtn;
    private Button mTicketsBtn;
    private Button mAddressBtn;
    private Button mMsgBoxBtn;

    /**
     * A dot on the message-box button, reset to hidden on every bind and shown only when
     * getMsgIndicator gets a result with status 1.
     */
    private ImageView mMsgBoxIndicator;
    private LinearLayout mYouLikeItemsLayout;
    private RelativeLayout mYouLikeTitleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The whole page is built only when checkLogin returns true. Otherwise no layout is set
        // and the view fields stay null.
        if (checkLogin(this, MyAccountActivity.class)) {
            // The layout must be set before findViews, and findViews must run before the show and
            // bind calls below, because those dereference the view fields it assigns.
            setContentView(R.layout.my_account);

            init();
            findViews();

            // Binds the locally held profile at once, so the page is filled before the network
            // refresh started in onResume returns.
            mCustomerInfo = CustomerAccountManager.getInstance().getCustomer();

            if (mCustomerInfo != null) {
                showAccountContentView();
                bindData();
            }

            // Recommendations are requested only here and from the error panel's retry button,
            // while the profile is refreshed on every resume.
            requestGuessYouLike();

            // OM
            UMengEventUtil.addEvent(this, R.string.event_id_mynewegg);
            OMUtil.trackState(getString(R.string.om_state_my_account),
                    getString(R.string.om_page_type_account_management),
                    getString(R.string.om_page_type_account_management), getString(R.string.om_state_my_account),
                    getString(R.string.om_state_my_account), null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This also runs on first start, so right after onCreate the profile is fetched from the
        // server and, on success, bound a second time over the cached values.
        requestCustomerInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from stacking duplicate items when the menu resource
        // is inflated again.
        menu.clear();
        setSupportMenu(menu);

        MenuInflater mi = getSupportMenuInflater();
        mi.inflate(R.menu.myaccount, menu);
        return true;
    };

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // After the switch every selection, handled or not, is also passed to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_item_home: {
                gotoHome();
                break;
            }
            case R.id.menu_item_logout: {

                // Logout runs only from the dialog's confirm button. The analytics event is
                // recorded before logout is called.
                DialogUtil.getConfirmAlertDialog(this, "温馨提示", "确定要退出登录吗?", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        
                        UMengEventUtil.addEvent(MyAccountActivity.this, R.string.event_id_log_out);
                        
                        logout();
                    }
                }).show();
                break;
            }
            case R.id.menu_item_mycart: {
                gotoCart();
                break;
            }
            case R.id.menu_item_change_password: {
                // Routed through CustomerAccountManager.checkLogin with the target class, the same
                // way the account shortcut buttons are.
                CustomerAccountManager.getInstance().checkLogin(this, ChangePasswordActivity.class);
            }
        }

        return super.onMenuItemSelected(featureId, item);
    }

    private void logout() {
        // Tells local listeners on this action that the new-message count is now zero, before the
        // account is dropped.
        Intent msgNumIntent = new Intent("ACTION_POLLING_ALARM");
        msgNumIntent.putExtra("params_polling_alarm_new_msg_num", 0);
        LocalBroadcastManager.getInstance(this).sendBroadcast(msgNumIntent);

        // Wipes the stored profile with commit, which writes synchronously, so the data is gone
        // before the account manager logs out.
        SharedPreferences profilePrefs = getSharedPreferences("CustomerInfo", Context.MODE_PRIVATE);
        profilePrefs.edit().clear().commit();

        // The account manager is logged out before the push update is sent and before the home
        // screen opens.
        CustomerAccountManager.getInstance().logout();

        // Send the push config for the logged-out state
        execute(new PushConfigTask(this, PushConfig.getInstance().buildBaiduPushUserView(), false, null, new PushConfigTask.OnTaskError() {
            // Push-config failures are ignored. The task runs asynchronously, so the home screen
            // is started without waiting for it.
            public void onError(Exception e) {
            }
        }), new Void[0]);

        Intent intent2 = new Intent(this, HomeActivity.class);
        startActivity(intent2);

    }

    private void gotoHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);


    }

    private void gotoCart() {
        Intent intent = new Intent(this, MyCartActivity.class);
        startActivity(intent);

    }

    private void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        setTitle("我的新蛋");

        // The first of several reloads from the manager; onCreate reads the customer again after
        // findViews.
        mCustomerInfo = CustomerAccountManager.getInstance().getCustomer();
    }

    /**
     * Each view is looked up once. All six shortcut buttons share mOnClickListener, which
     * dispatches on view id, so a new button needs a listener line here and a case there.
     */
    private void findViews() {
        mAccountContentView = findViewById(R.id.account_content);
        mAccountLoadingView = findViewById(R.id.account_loading);
        mAccountErrorView = findViewById(R.id.account_error);

        mGuessYouLikeContentView = findViewById(R.id.guessyoulike_content);
        mGuessYouLikeLoadingView = findViewById(R.id.guessyoulike_loading);
        mGuessYouLikeErrorView = findViewById(R.id.guessyoulike_error);

        mUserPhotoView = (ImageView) findViewById(R.id.user_photo);
        mUserNameView = (TextView) findViewById(R.id.user_name);
        mUserLevelView = (TextView) findViewById(R.id.user_level);
        mUserLevelTipView = (TextView) findViewById(R.id.user_level_tip);
        mUserCreditsView = (TextView) findViewById(R.id.user_points);
        mUserBalanceView = (TextView) findViewById(R.id.user_balance);

        mOrdersBtn = (Button) findViewById(R.id.orders);
        mProductsBtn = (Button) findViewById(R.id.products);
        mCreditsBtn = (Button) findViewById(R.id.credits);
        mTicketsBtn = (Button) findViewById(R.id.tickets);
        mAddressBtn = (Button) findViewById(R.id.addresses);
        mMsgBoxBtn = (Button) findViewById(R.id.msgbox);
        mMsgBoxIndicator = (ImageView) findViewById(R.id.msgbox_indicator);

        mYouLikeTitleLayout = (RelativeLayout) findViewById(R.id.you_like_title);
        TextView titleView = (TextView) mYouLikeTitleLayout.findViewById(R.id.you_like_title_view);
        // Fake bold makes the recommendation title heavier through its paint rather than through a
        // bold typeface.
        titleView.getPaint().setFakeBoldText(true);

        mYouLikeItemsLayout = (LinearLayout) findViewById(R.id.you_like_container);

        mOrdersBtn.setOnClickListener(mOnClickListener);
        mProductsBtn.setOnClickListener(mOnClickListener);
        mCreditsBtn.setOnClickListener(mOnClickListener);
        mTicketsBtn.setOnClickListener(mOnClickListener);
        mAddressBtn.setOnClickListener(mOnClickListener);
        mMsgBoxBtn.setOnClickListener(mOnClickListener);
    }

    private void bindData() {
        // set avatar
        if (mCustomerInfo == null || StringUtil.isEmpty(mCustomerInfo.getCustomerImageUrl())) {
            mUserPhotoView.setImageDrawable(getResources().getDrawable(R.drawable.account_avatar));
        } else {
            ImageLoaderUtil.displayImage(mCustomerInfo.getCustomerImageUrl(), mUserPhotoView);
        }

        if (mCustomerInfo != null) {

            mUserNameView.setText(mCustomerInfo.getName());
            mUserLevelView.setText(mCustomerInfo.getMemberRank());
            mUserLevelTipView.setText(mCustomerInfo.getNextRankExp());

            // Each figure is a plain label followed by a separately spanned value. For a valid
            // score of 120, the value part is 120 plus its unit character, and only that part is
            // orange, because the span covers the value from 0 to its own length before it is
            // appended.
            SpannableStringBuilder validScoreStringBuilder = new SpannableStringBuilder("积分 ");
            SpannableString validScoreString = new SpannableString(mCustomerInfo.getValidScore() + "分");

            // Change color of string
            validScoreString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, validScoreString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            validScoreStringBuilder.append(validScoreString);

            mUserCreditsView.setText(validScoreStringBuilder);

            SpannableStringBuilder validPrepayStringBuilder = new SpannableStringBuilder("余额 ");
            // The balance is formatted with StringUtil.priceToString, then gets the same label and
            // colour treatment as the score.
            SpannableString validPrepayString = new SpannableString(StringUtil.priceToString(mCustomerInfo.getValidPrepay()));

            // Change color of string
            validPrepayString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, validPrepayString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            validPrepayStringBuilder.append(validPrepayString);

            mUserBalanceView.setText(validPrepayStringBuilder);
        }
        // Every bind, including each successful refresh, starts a new message-indicator request.
        getMsgIndicator();
    }

    /**
     * Hiding all three panels first guarantees that exactly one is visible after the call.
     */
    private void showAccountContentView() {
        hideAllAccountViews();

        mAccountContentView.setVisibility(View.VISIBLE);
    }

    private void showAccountLoadingView() {
        hideAllAccountViews();

        mAccountLoadingView.setVisibility(View.VISIBLE);
    }

    private void showAccountErrorView(String error) {
        hideAllAccountViews();

        mAccountErrorView.setVisibility(View.VISIBLE);

        TextView errorView = (TextView) mAccountErrorView.findViewById(R.id.errormessage);
        errorView.setText(error);

        // bind retry button's onclick event
        mAccountErrorView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                requestCustomerInfo();

            }
        });
    }

    private void hideAllAccountViews() {
        mAccountContentView.setVisibility(View.GONE);
        mAccountErrorView.setVisibility(View.GONE);
        mAccountLoadingView.setVisibility(View.GONE);
    }

    /**
     * Same hide-then-show pattern as the account panels, so only one recommendation panel is ever
     * visible.
     */
    private void showGuessYouLikeContentView() {
        hideAllGuessYouLikeViews();

        mGuessYouLikeContentView.setVisibility(View.VISIBLE);
    }

    private void showGuessYouLikeLoadingView() {
        hideAllGuessYouLikeViews();

        mGuessYouLikeLoadingView.setVisibility(View.VISIBLE);
    }

    private void showGuessYouLikeErrorView(String error) {
        hideAllGuessYouLikeViews();

        mGuessYouLikeErrorView.setVisibility(View.VISIBLE);

        TextView errorView = (TextView) mGuessYouLikeErrorView.findViewById(R.id.errormessage);
        errorView.setText(error);

        // bind retry button's onclick event
        mGuessYouLikeErrorView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGuessYouLike();
            }
        });
    }

    private void hideAllGuessYouLikeViews() {
        mGuessYouLikeContentView.setVisibility(View.GONE);
        mGuessYouLikeErrorView.setVisibility(View.GONE);
        mGuessYouLikeLoadingView.setVisibility(View.GONE);
    }

    private void requestCustomerInfo() {
        // The customer is reloaded here because its id is needed in the background call; a
        // successful result then replaces it.
        mCustomerInfo = CustomerAccountManager.getInstance().getCustomer();

        AsyncTask<Void, Void, CustomerInfo> task = new AsyncTask<Void, Void, CustomerInfo>() {
            // Written on the background thread and read in onPostExecute. AsyncTask makes writes
            // made in doInBackground visible in onPostExecute.
            String mErrorDescription;

            @Override
            protected CustomerInfo doInBackground(Void... params) {

                try {

                    MyAccountService accountService = new MyAccountService();

                    // Each of the three caught failures records a message and returns null. Any
                    // other exception is not caught here.
                    return accountService.getCustomerInfo(mCustomerInfo.getId());

                } catch (IOException e) {
                    mErrorDescription = "\u7f51\u7edc\u4e0d\u53ef\u7528\uff01\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e";
                    return null;
                } catch (JsonParseException e) {
                    mErrorDescription = "\u7f51\u7edc\u89e3\u6790\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002";
                    return null;
                } catch (ServiceException e) {
                    if (e.isClientError()) {
                        mErrorDescription = "\u5ba2\u6237\u7aef\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002";
                    } else {
                        mErrorDescription = "\u670d\u52a1\u7aef\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002";
                    }
                    return null;
                }
            }

            @Override
            protected void onPostExecute(CustomerInfo result) {
                // Only a success with no recorded error rebinds. On failure nothing on screen
                // changes, so the previously bound profile stays as it was.
                if (StringUtil.isEmpty(mErrorDescription) && result != null) {
                    mCustomerInfo = result;
                    showAccountContentView();
                    bindData();
                }
            }
        };

        execute(task, new Void[0]);
    }

    private void requestGuessYouLike() {
        mCustomerInfo = CustomerAccountManager.getInstance().getCustomer();
        // Showing the loading panel replaces any earlier error or content before the task starts,
        // so a retry shows progress.
        showGuessYouLikeLoadingView();

        AsyncTask<Void, Void, List<ProductBasicInfo>> task = new AsyncTask<Void, Void, List<ProductBasicInfo>>() {

            String mErrorDescription;

            @Override
            protected List<ProductBasicInfo> doInBackground(Void... params) {

                try {

                    HomeRecProductPostEntity requestParams = new HomeRecProductPostEntity();
                    // The request always carries the customer id and at most one product id, taken
                    // from the first browse-history record when the list is non-empty and that
                    // record is non-null.
                    requestParams.setCustomerID(mCustomerInfo.getId());

                    BrowseHistoryManager browseHistoryManager = new BrowseHistoryManager(MyAccountActivity.this);
                    List<HistoryRecord> historyRecords = browseHistoryManager.getHistoryRecordList();

                    if (historyRecords != null && historyRecords.size() > 0) {

                        HistoryRecord historyRecord = historyRecords.get(0);
                        if (historyRecord != null) {
                            requestParams.getProductIDList().add(String.valueOf(historyRecord.getID()));
                        }
                    }

                    HomeV1Service accountService = new HomeV1Service();
                    return accountService.getRecProducts(requestParams);

                } catch (IOException e) {
                    mErrorDescription = "\u7f51\u7edc\u4e0d\u53ef\u7528\uff01\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e";
                    return null;
                } catch (JsonParseException e) {
                    mErrorDescription = "\u7f51\u7edc\u89e3\u6790\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002";
                    return null;
                } catch (ServiceException e) {
                    if (e.isClientError()) {
                        mErrorDescription = "\u5ba2\u6237\u7aef\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002";
                    } else {
                        mErrorDescription = "\u670d\u52a1\u7aef\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002";
                    }
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<ProductBasicInfo> result) {
                // A recorded error takes priority over the result. A null result with no error
                // hides the whole recommendation area, since all three panels are set to gone.
                if (!StringUtil.isEmpty(mErrorDescription)) {
                    showGuessYouLikeErrorView(mErrorDescription);
                } else if (result != null) {
                    showGuessYouLikeContentView();
                    setGuessYouLike(result);
                } else {
                    hideAllGuessYouLikeViews();
                }
            }
        };

        execute(task, new Void[0]);
    }

    private void setGuessYouLike(final List<ProductBasicInfo> result) {
        // bind title onclick event
        mYouLikeTitleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MyAccountActivity.this, GuessYouLikeActivity.class);
                // Hands the full, unshuffled list to the next screen. The cast requires the list
                // returned by the service to be Serializable at runtime.
                intent.putExtra("guess you like data", (Serializable) result);
                startActivity(intent);
            }
        });

        // Clearing first means a retry replaces the items instead of adding to them.
        mYouLikeItemsLayout.removeAllViews(); // Remove existing Items

        int itemCount = result.size();
        int guessLayoutItemCount = getResources().getInteger(R.integer.guess_item_count);
        // Each slot is the screen width minus 10 dp on each side, divided by the slot count from
        // resources, with an equal weight of 1/N. For a 720 px screen where 10 dp is 20 px and N
        // is 3, the width is (720 - 40) / 3 = 226 px by integer division and the weight is about
        // 0.33.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams((ScreenUtil.getScreenWidth() - ScreenUtil.getPxByDp(10) * 2) / guessLayoutItemCount,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1f / guessLayoutItemCount);
        // Pick random items, at most as many as the layout holds
        int count = itemCount <= guessLayoutItemCount ? itemCount : guessLayoutItemCount;
        // Shuffling a copy keeps the caller's list in service order for the title click. With 8
        // results and 3 slots, three distinct random products are shown; with 2 results, both are
        // shown in random order. An empty list leaves the strip empty while the content panel
        // stays visible.
        List<ProductBasicInfo> shuffled = new ArrayList<ProductBasicInfo>(result);
        Collections.shuffle(shuffled, new Random());
        for (int i = 0; i < count; i++) {
            final ProductBasicInfo item = shuffled.get(i);

            mYouLikeItemsLayout.addView(getItemView(item), layoutParams);
        }
    }

    private View getItemView(final ProductBasicInfo item) {
        // Inflated without a parent, so the item's layout params come from the addView call in
        // setGuessYouLike.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.my_account_guessyoulike_item, null);

        // An empty BitmapDrawable holds no bitmap, so nothing is drawn behind the item.
        itemView.setBackgroundDrawable(new BitmapDrawable()); // Transparent background

        // bind click event,jump to product detail
        itemView.findViewById(R.id.item_content).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                
                UMengEventUtil.addEvent(MyAccountActivity.this, R.string.event_id_view_product_detail, R.string.event_key_from, R.string.event_value_my_get_recommend);

                IntentUtil.deliverToNextActivity(MyAccountActivity.this, ProductDetailActivity.class, "com.bellelor.app.activity.product.ItemNumber", item.getCode());
            }
        });

        // The image URL is rebuilt through ImageUrlUtil before loading rather than used as it
        // comes from the product.
        String imageUrl = ImageUrlUtil.getImageUrl(item.getImageUrl(), 120);

        ImageView itemImageView = (ImageView) itemView.findViewById(R.id.item_photo);
        ImageLoaderUtil.displayImage(imageUrl, itemImageView);

        TextView itemNameTextView = (TextView) itemView.findViewById(R.id.item_name);
        itemNameTextView.setText(item.getTitle());
        // Long titles are cut to two lines with a trailing ellipsis.
        itemNameTextView.setMaxLines(2);
        itemNameTextView.setEllipsize(TextUtils.TruncateAt.END);

        return itemView;
    }

    /**
     * Created with the instance, before onCreate, so it is already non-null when findViews
     * attaches it. Each case hands its section's activity class to
     * CustomerAccountManager.checkLogin, and unknown ids do nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.orders: {

                    CustomerAccountManager.getInstance().checkLogin(MyAccountActivity.this, MyOrdersActivity.class);
                    break;
                }
                case R.id.tickets: {
                    CustomerAccountManager.getInstance().checkLogin(MyAccountActivity.this, MyEggTicketActivity.class);
                    break;
                }
                case R.id.products: {
                    CustomerAccountManager.getInstance().checkLogin(MyAccountActivity.this, MyProductsActivity.class);
                    break;

                }
                case R.id.addresses: {
                    CustomerAccountManager.getInstance().checkLogin(MyAccountActivity.this, ShippingAddressListActivity.class);
                    break;
                }
                case R.id.credits: {
                    CustomerAccountManager.getInstance().checkLogin(MyAccountActivity.this, MyPointsActivity.class);
                    break;
                }
                case R.id.msgbox: {
                    CustomerAccountManager.getInstance().checkLogin(MyAccountActivity.this, MessageBoxActivity.class);
                    break;
                }
                default:
                    break;
            }

        }
    };

    private void getMsgIndicator() {
        // set indicator hidden default
        mMsgBoxIndicator.setVisibility(View.GONE);

        // A failed tip request is only printed and returns null, which leaves the indicator
        // hidden.
        AsyncTask<Void, Void, CommonResultInfo> task = new AsyncTask<Void, Void, CommonResultInfo>() {

            @Override
            protected CommonResultInfo doInBackground(Void... params) {

                try {
                    MyAccountService accountService = new MyAccountService();

                    // Reads the customer from the manager when the task runs rather than using
                    // mCustomerInfo, and turns the id into a string by concatenation.
                    return accountService.pushInfosTip(CustomerAccountManager.getInstance().getCustomer().getId() + "");
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(CommonResultInfo result) {
                if (null != result) {
                    // With any status other than 1, or no result at all, the dot stays hidden from
                    // the reset above.
                    if (1 == result.getStatus()) {
                        mMsgBoxIndicator.setVisibility(View.VISIBLE);
                    }
                    super.onPostExecute(result);

                }

            }

        };
        execute(task, new Void[0]);
    }
}
