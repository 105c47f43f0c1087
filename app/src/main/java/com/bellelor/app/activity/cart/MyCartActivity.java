/*
 * Shows the shopping cart screen and lets the user check items, delete them, move them to the wish
 * list or go to checkout. The first load goes through CartResolver, whose callbacks store the
 * result in mCartWrapper and in the shared Cart singleton, then rebuild the item views with
 * bindData. Later changes go through refreshCartInfoInBackground, which waits a short delay so
 * that several quick changes send only one request, and applies only the last result to finish.
 * Building the views fills the checked-item lists and registers countdown timers, so
 * mCheckedProductItems, mCheckedComboItems, mCountDownKeyList and mOutOfStockItemCount are rebuilt
 * each time the views are. Login-related flows come back to this screen through broadcasts that
 * the registered CartBroadcastReceiver turns into a checkout request or a fresh query.
 */
package com.bellelor.app.activity.cart;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.checkout.OrderPreviewActivity;
import com.bellelor.app.activity.home.HomeActivity;
import com.bellelor.app.activity.myaccount.LoginActivity;
import com.bellelor.app.listener.AddItems2WishListListener;
import com.bellelor.app.util.CountDownTimerUtil;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.lib.BizException;
import com.bellelor.lib.Cart;
import com.bellelor.lib.CartParams;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.cart.CartInfo;
import com.bellelor.lib.entity.cart.CartMessageInfo;
import com.bellelor.lib.entity.cart.CartMessageItemInfo;
import com.bellelor.lib.entity.cart.ShoppingAmountInfo;
import com.bellelor.lib.entity.cart.ShoppingComboInfo;
import com.bellelor.lib.entity.cart.ShoppingItemInfo;
import com.bellelor.lib.entity.cart.ShoppingVendorInfo;
import com.bellelor.lib.entity.checkout.GoCheckOutMessageInfo;
import com.bellelor.lib.entity.checkout.GoCheckOutResultInfo;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.util.DateUtil;
import com.bellelor.lib.util.FastClickUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.NetworkUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.ScreenUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.CheckOutService;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.MyToast;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Item views call onChanged on this activity through the OnCartItemDataChanged interface, which
 * schedules a delayed background refresh of the whole cart.
 */
public class MyCartActivity extends BaseActivity implements CartItemView.OnCartItemDataChanged {

    /**
     * Action of the broadcast that starts the checkout request; it is registered in init and given
     * to GoCheckOutListener by the checkout button.
     */
    public static final String INTENT_ACTION_CHECKOUT_LOGIN = "CART_INTENT_ACTION_QUICK_CHECKOUT_LOGIN";
    /**
     * Action of the broadcast that queries the cart again; the login button passes it so the cart
     * reloads after the user logs in.
     */
    public static final String INTENT_ACTION_REFRESH_CART = "CART_INTENT_ACTION_REFRESH_CART";
    /**
     * Prefix of the countdown timer keys; the first item ID is appended, and moveToWishList
     * rebuilds the same key to remove a timer.
     */
    private final String CART_ITEM_COUNT_DOWN_PRE_KEY = "cart item count down";
    /**
     * The four bundle keys below are written in onSaveInstanceState and read back in onCreate.
     */
    private final String CHECKED_PRODUCT_ITEMS_KEY = "checked product items";
    private final String CHECKED_COMBO_ITEMS_KEY = "checked combo items";
    private final String MYCARTINOFO_KEY = "my cart info";
    private final String CAN_GO_TO_CHECKOUT_KEY = "can go to checkout";
    /**
     * Delay in milliseconds before a scheduled background refresh runs; a new request inside this
     * window replaces the pending one.
     */
    private final int CART_REFRESH_DELAY = 300;
    /**
     * Multiplier from the point payment amount to the number of points shown; an amount of 5 is
     * shown as 50 points.
     */
    private final int POINT_RATE = 10;

    /**
     * True when checkout was started while no user was logged in; goCheckOutPage turns it into
     * checkout type 1, otherwise 0.
     */
    private boolean mIsQuickCheckout;
    /**
     * Taken from the server's CanGoToCheckOut flag, where only the value 1 allows checkout; it is
     * one of the conditions in setGoCheckButtonState.
     */
    private boolean mCanGoToCheckOut;
    /**
     * True from the moment a background refresh is scheduled until its result is applied; while
     * set, the menu actions are hidden and the checkout button is disabled.
     */
    private boolean mIsRefreshingCart;
    private View mContentView;
    private TextView mMessagesTextView;
    private LinearLayout mItemsLayout;
    private TextView mShippingMessageView;
    private TextView mSubtotalAmountTextView;
    private TextView mPointAmountTextView;
    private TextView mPointAmountTitleTextView;
    private TextView mTotalAmountTextView;
    private TextView mDiscountAmountTitleTextView;
    private TextView mDiscountAmountTextView;
    private TextView mUncheckableItemsTextView;
    private TextView mErrorTextView;

    private View mLoginLayout;
    private View mLoginLayoutDivider;
    private Button mGoCheckoutButton;
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private Button mErrorOprationsBtn;
    // 0: general error, 1: network error
    private int mErrorType;
    /**
     * Handler used to post mQueryCartRunnable, so the query runs on a later turn of the main loop
     * and not inside the current callback.
     */
    private Handler mQueryCartHandler = new Handler();
    private CartWrapper mCartWrapper;
    private ProgressDialog mProgressDialog;
    /**
     * Entries currently checked in the list; they start from the server's selectedCheckout flag
     * while views are built, change with each checkbox, and are cleared whenever a refresh result
     * is applied.
     */
    private ArrayList<CartItemExtention> mCheckedProductItems = new ArrayList<CartItemExtention>();
    private ArrayList<CartItemExtention> mCheckedComboItems = new ArrayList<CartItemExtention>();
    private CartResolver mCartResolver;
    /**
     * Keys of every timer this screen registered with CountDownTimerUtil, kept so they can all be
     * started, stopped or removed together.
     */
    private List<String> mCountDownKeyList = new ArrayList<String>();
    @SuppressLint("UseSparseArrays")
    private SparseArray<Boolean> mAdd2WishListResultMap = new SparseArray<Boolean>();
    private MyCartActivity.CartBroadcastReceiver mMyBroadcastReceiver;
    /**
     * Number of checked items whose view reports them out of stock; any value above zero disables
     * checkout.
     */
    private int mOutOfStockItemCount;
    /**
     * Number of background refresh tasks started whose results have not yet been consumed;
     * onPostExecute uses it to discard every result but the one that finishes last.
     */
    private int mCartRefreshRunnableCount;

    private LinearLayout.LayoutParams mItemLayoutParams;
    private LinearLayout.LayoutParams mSpaceLayoutParams;

    /**
     * Time of the last successful cart load; countdown timers compute their remaining time from
     * it, so it must be set before the views are built.
     */
    private long mLastModified;

    private final Runnable mQueryCartRunnable = new Runnable() {
        @Override
        public void run() {
            mCartResolver.startQuery();
        }
    };

    /**
     * Pending delayed refresh, or null once it has started running; kept so that a newer request
     * can cancel it.
     */
    private Runnable mRequestRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before the content view is set, so this comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_cart);
        setSupportProgressBarIndeterminateVisibility(false);
        setSupportProgressBarVisibility(false);
        // findViews has to run before init, because init sets the field for the loader and uses
        // the views through its callbacks.
        findViews();
        init();

        // A guest with an empty local cart gets the empty page at once, with no server request.
        if (isLocalCartEmpty() && !CustomerAccountManager.getInstance().isLogin()) {
            showPageEmptyView();
        } else if (savedInstanceState != null) {
            mCartWrapper = (CartWrapper) savedInstanceState.getSerializable(MYCARTINOFO_KEY);
            mCanGoToCheckOut = savedInstanceState.getBoolean(CAN_GO_TO_CHECKOUT_KEY, false);
            if (savedInstanceState.getSerializable(CHECKED_PRODUCT_ITEMS_KEY) != null) {
                mCheckedProductItems = (ArrayList<CartItemExtention>) savedInstanceState
                        .getSerializable(CHECKED_PRODUCT_ITEMS_KEY);
            }

            if (savedInstanceState.getSerializable(CHECKED_COMBO_ITEMS_KEY) != null) {
                mCheckedComboItems = (ArrayList<CartItemExtention>) savedInstanceState
                        .getSerializable(CHECKED_COMBO_ITEMS_KEY);
            }

            if (mCartWrapper != null) {
                showPageContentView();
                // bindData rebuilds the item views, then restoreCheckedItemsState ticks the views
                // of the restored checked entries and the button state is computed again.
                bindData();
                restoreCheckedItemsState();
                setGoCheckButtonState();
            } else {
                // Nothing usable was saved, so the cart is fetched.
                mQueryCartHandler.post(mQueryCartRunnable);
            }
        } else {
            mQueryCartHandler.post(mQueryCartRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty cart with no load in progress shows the empty page; a cart marked stale
        // elsewhere is fetched again after 200 ms; otherwise the timers paused in onPause are
        // restarted.
        if (isLocalCartEmpty() && !mCartResolver.isLoading()) {
            showPageEmptyView();
            setTitle("购物车");
            invalidateOptionsMenu();
        } else if (Cart.getInstance().isStale()) {
            mQueryCartHandler.postDelayed(mQueryCartRunnable, 200);
        } else {
            startAllCountDownTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Timers are paused while the screen is not visible and resumed in onResume.
        stopAllCountDownTimer();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(MYCARTINOFO_KEY, mCartWrapper);
        outState.putSerializable(CHECKED_PRODUCT_ITEMS_KEY, mCheckedProductItems);
        outState.putSerializable(CHECKED_COMBO_ITEMS_KEY, mCheckedComboItems);
        outState.putBoolean(CAN_GO_TO_CHECKOUT_KEY, mCanGoToCheckOut);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.cart_item_selected, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem addToFavItem = menu.findItem(R.id.menu_item_addtofavor);
        // Both actions stay hidden while a refresh or a load is running, and while the cart is
        // empty.
        addToFavItem.setVisible(!mIsRefreshingCart && !mCartResolver.isLoading() && !isLocalCartEmpty());

        MenuItem deleteItem = menu.findItem(R.id.menu_item_delete);
        deleteItem.setVisible(!mIsRefreshingCart && !mCartResolver.isLoading() && !isLocalCartEmpty());

        return true;
    }

    @Override
    public void invalidateOptionsMenu() {
        super.invalidateOptionsMenu();
        // Besides the menu, this keeps the title bar spinner and the checkout button in step with
        // mIsRefreshingCart; the button is enabled whenever no refresh is running, so
        // setGoCheckButtonState must run afterwards to apply the full rule.
        setSupportProgressBarIndeterminateVisibility(mIsRefreshingCart);
        mGoCheckoutButton.setEnabled(!mIsRefreshingCart);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_addtofavor:
                // Combos are tested first, so a selection mixing combos and products shows the
                // combo dialog and nothing is moved.
                if (mCheckedComboItems.size() > 0) {
                    showAddToWIshListComboErrorDialog();
                } else if (mCheckedProductItems.size() > 0) {
                    onAddToWishListActionItemClick();
                } else {
                    MyToast.show(this, "请选择要移入收藏夹的商品");
                }
                break;
            case R.id.menu_item_delete:
                // Deleting needs at least one checked product or combo; otherwise only a toast is
                // shown.
                if (mCheckedComboItems.size() <= 0 && mCheckedProductItems.size() <= 0) {
                    MyToast.show(this, "请选择您要删除的商品");
                } else {
                    deleteItems();
                }
                break;
            default:
                break;
        }
        // Every case falls through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tells the user that combos cannot go to the wish list; the dialog only closes itself.
     */
    private void showAddToWIshListComboErrorDialog() {
        DialogUtil.getAlertDialog(this, "温馨提示", "套餐商品无法加入收藏夹", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Collects the IDs of the checked products and passes them to AddItems2WishListListener
     * through checkLogin; once a logged-in customer is available, the callback shows the progress
     * dialog and sends one request per ID, and addItem2WishList detects when the last one returns.
     */
    private void onAddToWishListActionItemClick() {
        UMengEventUtil.addEvent(this, R.string.event_id_add_to_favorite, R.string.event_key_from,
                R.string.event_value_cart);
        int[] selectedArray = getCheckedProductItemArray();
        AddItems2WishListListener addWishListListener = new AddItems2WishListListener(selectedArray);
        addWishListListener.setOnLoginedListener(new AddItems2WishListListener.OnLoginedListener() {
            @Override
            public void onLogined(CustomerInfo customerInfo, int[] ids) {
                if (ids.length > 0) {
                    showProgressDialog();
                    for (int i = 0; i < ids.length; i++) {
                        addItem2WishList(customerInfo, ids[i]);
                    }
                }
            }
        });
        CustomerAccountManager.getInstance().checkLogin(this, LoginActivity.class, addWishListListener, null);
    }

    @Override
    public void onChanged() {
        // An item view reported a change, so the cart is refreshed from the server after the
        // debounce delay.
        refreshCartInfoInBackground();
    }

    @Override
    public void onBackPressed() {
        // The progress dialog is closed first so it does not stay attached to a window that is
        // going away.
        hideProgressDialog();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in init.
        if (mMyBroadcastReceiver != null) {
            unregisterReceiver(mMyBroadcastReceiver);
        }

        // While the cart still holds items, Cart's global combo action is reset to "None" as the
        // screen goes away.
        if (Cart.getInstance().getTotalQuantity() > 0) {
            Cart.getInstance().resetGlobalComboAction("None");
        }

        // Removes every timer this screen registered, not only pauses them as onPause does.
        clearAllCountDownTimer();
        super.onDestroy();
    }

    /**
     * Ignores the tap while the first load runs or when it comes within 2500 ms of the previous
     * tap. The user is sent through forceUserLogin with a listener built on the checkout-login
     * action, which the receiver turns into goCheckOutPage. mIsQuickCheckout records whether the
     * user was a guest at the moment of the tap.
     */
    public void onGoCheckoutBtnClick(View goCheckoutBtn) {

        if (mCartResolver.isLoading() || FastClickUtil.isFastClick(2500)) {
            return;
        }

        mIsQuickCheckout = !CustomerAccountManager.getInstance().isLogin();

        GoCheckOutListener goCheckOutListener = new GoCheckOutListener(INTENT_ACTION_CHECKOUT_LOGIN);

        CustomerAccountManager.getInstance().forceUserLogin(this, LoginActivity.class, goCheckOutListener);

        UMengEventUtil.addEvent(this, getString(R.string.event_id_go_checkout));

        UMengEventUtil.addEvent(this, R.string.event_id_view_cart, R.string.event_key_action,
                R.string.event_value_go_checkout);

        if (mCartWrapper != null && mCartWrapper.getCartInfo() != null) {
            OMUtil.trackShoppingLogin(mCartWrapper.getCartInfo().getShoppingVendorInfos());
        }
    }

    public void onLoginBtnClick(View loginBtn) {
        // The refresh action is used here, so after a login the receiver hides the login bar and
        // queries the cart again.
        GoCheckOutListener goCheckOutListener = new GoCheckOutListener(INTENT_ACTION_REFRESH_CART);
        CustomerAccountManager.getInstance().forceUserLogin(this, LoginActivity.class, goCheckOutListener);
    }

    public void onGoShoppinfgClicked(View goShoppingBtn) {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

    /**
     * Creates the cart loader with its state callbacks, registers the broadcast receiver, and
     * prepares the layout params that setItems and the item views reuse.
     */
    private void init() {
        mCartResolver = new CartResolver(this);
        mCartResolver.setCartRequestListener(new CartResolver.CartResolverStateListener() {
            @Override
            public void onLoading() {
                // The menu is refreshed here so that its actions hide while the resolver reports
                // loading; the soft keyboard is closed before the loading page replaces the
                // content.
                invalidateOptionsMenu();
                hideSoftInput();
                showPageLoadingView();
            }

            @Override
            public void onLoaded(CartInfo result) {
                // Results that arrive after the activity has finished are dropped, because the
                // views are gone.
                if (isFinishing() || isActivityDestroyed()) {
                    return;
                }
                // The out-of-stock count restarts at zero because bindData rebuilds every item
                // view, and the views count again as their items are checked.
                mOutOfStockItemCount = 0;
                mLastModified = System.currentTimeMillis();
                // Only a result with at least one vendor is applied; a null result or an empty
                // vendor list empties the local cart.
                if (result != null && result.getShoppingVendorInfos() != null
                        && result.getShoppingVendorInfos().size() > 0) {

                    mCanGoToCheckOut = result.getCanGoToCheckOut() == 1;
                    mCartWrapper = new CartWrapper(result);
                    // The local cart is updated before isLocalCartEmpty is checked below, so that
                    // check sees the new quantities.
                    Cart.getInstance().updateLocalCartData(result);
                    invalidateOptionsMenu();
                    // The first load after a login only marks the cart as merged; every other load
                    // resets the global combo action to "None".
                    if (CustomerAccountManager.getInstance().isLogin() && !Cart.getInstance().isMerged()) {
                        Cart.getInstance().setMerged(true);
                    } else {
                        Cart.getInstance().resetGlobalComboAction("None");
                    }
                    Cart.getInstance().setVersion(result.getVersion());

                    if (isLocalCartEmpty()) {
                        showPageEmptyView();
                    } else {
                        showPageContentView();
                        bindData();
                    }

                    // Clearing the stale flag keeps onResume from fetching the same cart again.
                    Cart.getInstance().setStale(false);
                } else {
                    showPageEmptyView();
                    Cart.getInstance().empty(true, true);
                    invalidateOptionsMenu();
                }

                OMUtil.trackCartViewState(Cart.getInstance().getComboItems());

                // The title shows the total quantity, for example "购物车(3)" for three items, and
                // drops the count when it is zero.
                int quantity = Cart.getInstance().getTotalQuantity();
                if (quantity > 0) {
                    MyCartActivity.this.setTitle("购物车(" + quantity + ")");
                } else {
                    MyCartActivity.this.setTitle("购物车");
                }
            }

            @Override
            public void onError(String error) {
                // The stale flag is cleared on failure too, so onResume does not retry by itself;
                // the retry button does that.
                Cart.getInstance().setStale(false);
                showPageErrorView(error);
                setRetryButtonEvent(error);
            }
        });
        // The receiver stays registered until onDestroy.
        mMyBroadcastReceiver = new CartBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENT_ACTION_CHECKOUT_LOGIN);
        intentFilter.addAction(INTENT_ACTION_REFRESH_CART);
        registerReceiver(mMyBroadcastReceiver, intentFilter);

        // Items take the full width at their own height; spacers between items and vendors are
        // full width and 10 dp high.
        mItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mSpaceLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.getPxByDp(10));
    }

    private void findViews() {

        mContentView = findViewById(R.id.content);
        mLoginLayout = findViewById(R.id.cart_login_layout);
        mLoginLayoutDivider = findViewById(R.id.cart_login_divider);
        mMessagesTextView = (TextView) findViewById(R.id.messages);
        mItemsLayout = (LinearLayout) findViewById(R.id.items_container);
        mShippingMessageView = (TextView) findViewById(R.id.freeshipping_message);
        mSubtotalAmountTextView = (TextView) findViewById(R.id.subtotal_amount);
        mPointAmountTitleTextView = (TextView) findViewById(R.id.point_amount_title);
        mPointAmountTextView = ((TextView) findViewById(R.id.point_amount));
        mDiscountAmountTitleTextView = (TextView) findViewById(R.id.discount_amount_title);
        mDiscountAmountTextView = (TextView) findViewById(R.id.discount_amount);
        mTotalAmountTextView = (TextView) findViewById(R.id.total_amount);
        mGoCheckoutButton = (Button) findViewById(R.id.gocheckout);
        mLoadingView = findViewById(R.id.loading);
        mUncheckableItemsTextView = (TextView) findViewById(R.id.uncheckoutable_list_indicator);

        mErrorView = findViewById(R.id.error);
        mErrorTextView = (TextView) findViewById(R.id.errormessage);
        mEmptyView = findViewById(R.id.empty);

        mErrorOprationsBtn = (Button) findViewById(R.id.error_operation);
        // The action depends on mErrorType, which showPageErrorView sets: 0 opens the feedback
        // screen through an implicit intent, and 1 opens the system Wi-Fi picker.
        mErrorOprationsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mErrorType) {
                    case 0:
                        Intent intent = new Intent("com.bellelor.app.activity.more.FeedbackActivity");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        v.getContext().startActivity(intent);
                        break;
                    case 1:
                        v.getContext().startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The loading, error, empty and content pages exclude one another; each show method hides the
     * other three. The login bar and its divider appear only for guests, and only on the content
     * and empty pages.
     */
    private void showPageContentView() {
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
        mLoginLayout.setVisibility(CustomerAccountManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        mLoginLayoutDivider.setVisibility(!CustomerAccountManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    private void showPageLoadingView() {
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoginLayout.setVisibility(View.GONE);
        mLoginLayoutDivider.setVisibility(View.GONE);
    }

    private void showPageErrorView(String errorMsg) {
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        // An empty message leaves the previous error text in place.
        if (!StringUtil.isEmpty(errorMsg)) {
            mErrorTextView.setText(errorMsg);
        }
        // The error type reflects the network state at the moment the error is shown, and it sets
        // both the button label and what the button does.
        mErrorType = NetworkUtil.isNetworkError(mErrorOprationsBtn.getContext()) ? 1 : 0;
        switch (mErrorType) {
            case 0:
                mErrorOprationsBtn.setText("告诉我们");
                break;

            case 1:
                mErrorOprationsBtn.setText("设置网络");
                break;
        }

        mLoginLayout.setVisibility(View.GONE);
        mLoginLayoutDivider.setVisibility(View.GONE);
    }

    private void showPageEmptyView() {
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mLoginLayout.setVisibility(CustomerAccountManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        mLoginLayoutDivider.setVisibility(!CustomerAccountManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    /**
     * setItems rebuilds the views and refills the checked lists, so setGoCheckButtonState must
     * come last to see those lists.
     */
    private void bindData() {
        setErrorMessages(false);
        setItems();
        setShippingMessage();
        setAmount();
        setGoCheckButtonState();
    }

    private void setErrorMessages(final boolean isShowError) {
        mMessagesTextView.setVisibility(isShowError ? View.VISIBLE : View.GONE);
    }

    private void setItems() {
        if (mCartWrapper != null) {
            final List<ShoppingVendorInfo> shoppingVendorInfos = mCartWrapper.getCartInfo().getShoppingVendorInfos();
            if (shoppingVendorInfos != null) {

                // Old timers and views are removed first, because building the views registers new
                // timers and adds checked entries again.
                clearAllCountDownTimer();
                mItemsLayout.removeAllViews();
                // The content view is redrawn after the next layout pass, once the new children
                // have been measured.
                mItemsLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mContentView.invalidate();
                    }
                });

                // Runs before the loop because it removes the combos that cannot be checked out,
                // and any vendor left empty, from the same list the loop reads.
                extractInvalids(mCartWrapper.getCartInfo());

                for (int i = 0, count = shoppingVendorInfos.size(); i < count; i++) {
                    mItemsLayout.addView(getVendorView(shoppingVendorInfos.get(i)), mItemLayoutParams);
                    // A spacer follows every vendor but the last.
                    if (i != shoppingVendorInfos.size() - 1) {
                        mItemsLayout.addView(getItemSpaceView(), mSpaceLayoutParams);
                    }
                }
            }
        }
    }

    /**
     * For each vendor, builds a second vendor with the same name and sysno that holds the combos
     * containing any flagged item, then removes those combos from the real vendor in place. For
     * example, a vendor with combos c1 and c2 where only c2 is flagged keeps c1 and the second
     * vendor holds c2. If both were flagged, the vendor is removed from the list and the index is
     * stepped back, so the next vendor, now at that index, is still checked.
     */
    private void extractInvalids(final CartInfo cartInfo) {

        mUncheckableItemsTextView.setVisibility(View.GONE);
        List<ShoppingVendorInfo> shoppingVendorInfos = cartInfo.getShoppingVendorInfos();
        List<CartMessageInfo> messages = cartInfo.getMessageList();
        final List<ShoppingVendorInfo> hasInvalidVendors = new ArrayList<ShoppingVendorInfo>();
        for (int i = 0; i < shoppingVendorInfos.size(); i++) {

            ShoppingVendorInfo vendorInfo = shoppingVendorInfos.get(i);
            List<ShoppingComboInfo> comboInfos = vendorInfo.getShoppingComboInfos();
            ShoppingVendorInfo invalidVendor = new ShoppingVendorInfo();
            List<ShoppingComboInfo> invalidCombos = new ArrayList<ShoppingComboInfo>();
            invalidVendor.setShoppingComboInfos(invalidCombos);
            invalidVendor.setVendorBriefName(vendorInfo.getVendorBriefName());
            invalidVendor.setVendorSysno(vendorInfo.getVendorSysno());

            for (int j = 0; j < comboInfos.size(); j++) {
                ShoppingComboInfo comboInfo = comboInfos.get(j);
                List<ShoppingItemInfo> items = comboInfo.getShoppingItemInfos();

                boolean isInvalidCombo = false;
                for (int k = 0; k < items.size(); k++) {
                    ShoppingItemInfo item = items.get(k);
                    // Each item is compared with every message; after the first match the flags
                    // break out of all three loops, so a combo is added to the invalid list only
                    // once.
                    for (CartMessageInfo messageInfo : messages) {
                        boolean isInvalidItem = false;
                        for (CartMessageItemInfo info : messageInfo.getMessageData()) {
                            // a combo with an item flagged by message code 605 or 812 cannot be checked out
                            if ((item.getID() == info.getID())
                                    && ("605".equals(messageInfo.getCode()) || "812".equals(messageInfo.getCode()))) {
                                invalidVendor.getShoppingComboInfos().add(comboInfo);
                                isInvalidCombo = true;
                                isInvalidItem = true;
                                break;
                            }
                        }
                        if (isInvalidItem) {
                            break;
                        }
                    }
                    if (isInvalidCombo) {
                        break;
                    }
                }
            }

            // removeAll returns true only if something was removed, so only vendors that actually
            // lost combos are passed on.
            boolean isModified = comboInfos.removeAll(invalidVendor.getShoppingComboInfos());
            if (isModified) {
                hasInvalidVendors.add(invalidVendor);
                if (comboInfos.size() == 0) {
                    shoppingVendorInfos.remove(vendorInfo);
                    i--;
                }
            }
        }

        if (hasInvalidVendors.size() > 0) {
            // The wrapper is built again from the pruned cart info, so the per-vendor lookups in
            // getVendorView match the removals. The indicator opens CartUncheckoutableActivity
            // with that pruned info and the removed combos grouped by vendor.
            mCartWrapper = new CartWrapper(cartInfo);
            mUncheckableItemsTextView.setVisibility(View.VISIBLE);
            mUncheckableItemsTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyCartActivity.this, CartUncheckoutableActivity.class);
                    intent.putExtra("PARAMS_CART_INFO", cartInfo);
                    intent.putExtra("PARAMS_CART_HAS_INVALID_VENDOR_INFOS",
                            (Serializable) hasInvalidVendors);
                    MyCartActivity.this.startActivity(intent);
                    UMengEventUtil.addEvent(MyCartActivity.this, R.string.event_id_view_cart,
                            R.string.event_key_action, R.string.event_value_view_not_buy);
                }
            });
        }
    }

    /**
     * Removes the timers from the utility and forgets their keys; start and stop below keep the
     * keys.
     */
    private void clearAllCountDownTimer() {
        if (mCountDownKeyList.size() > 0) {
            for (int i = 0, count = mCountDownKeyList.size(); i < count; i++) {
                CountDownTimerUtil.getInstance().removeCountDownTimer(mCountDownKeyList.get(i));
            }
            mCountDownKeyList.clear();
        }
    }

    private void startAllCountDownTimer() {
        if (mCountDownKeyList.size() > 0) {
            for (int i = 0, count = mCountDownKeyList.size(); i < count; i++) {
                CountDownTimerUtil.getInstance().startCountDownTimer(mCountDownKeyList.get(i));
            }
        }
    }

    private void stopAllCountDownTimer() {
        if (mCountDownKeyList.size() > 0) {
            for (int i = 0, count = mCountDownKeyList.size(); i < count; i++) {
                CountDownTimerUtil.getInstance().stopCountDownTimer(mCountDownKeyList.get(i));
            }
        }
    }

    /**
     * Builds one vendor block from the wrapper's entries for that vendor name; combo type "P" is a
     * plain product and any other type is a combo. The header count adds the selected quantity for
     * a product, and quantity times item count for a combo, so a 3-item combo with quantity 2 adds
     * 6.
     */
    private View getVendorView(ShoppingVendorInfo shoppingVendorInfo) {
        View vendorView = getLayoutInflater().inflate(R.layout.my_cart_singleitem, null);
        TextView name = (TextView) vendorView.findViewById(R.id.vendor_name);
        int itemCount = 0;
        List<CartItemExtention> items = mCartWrapper.getCartItemExtentionListByVendor(shoppingVendorInfo
                .getVendorBriefName());
        if (null != items && items.size() > 0) {
            LinearLayout itemsLayout = (LinearLayout) vendorView.findViewById(R.id.vendor_items);
            itemsLayout.removeAllViews();
            for (int i = 0, count = items.size(); i < count; i++) {
                items.get(i).setVendor(shoppingVendorInfo.getVendorBriefName());
                final CartItemExtention cartItemExtention = items.get(i);
                // Entries with no combo data are skipped, so they add no view and no count.
                if (cartItemExtention == null || cartItemExtention.getShoppingItemInfo() == null) {
                    continue;
                }
                ShoppingComboInfo shoppingComboInfo = cartItemExtention.getShoppingItemInfo();
                if (shoppingComboInfo != null) {
                    boolean isNormalItem = shoppingComboInfo.getComboType().equals("P");
                    CartItemExtention extention = items.get(i);
                    itemsLayout.addView(isNormalItem ? getNormaltemView(items.get(i)) : getComboItemView(extention),
                            mItemLayoutParams);
                    itemCount += isNormalItem ? extention.getSelectedQuantity() : extention.getSelectedQuantity()
                            * extention.getShoppingItemInfo().getShoppingItemInfos().size();
                    // Spacers go between entries, not after the last one.
                    if (i != items.size() - 1) {
                        itemsLayout.addView(getItemSpaceView(), mSpaceLayoutParams);
                    }
                }
            }
        }
        name.setText(shoppingVendorInfo.getVendorBriefName() + "(" + itemCount + ")");
        return vendorView;
    }

    /**
     * Returns an empty placeholder view when the entry has no items. Otherwise it binds the view,
     * adds the entry to the checked list if the server marked it selected, and attaches a listener
     * that keeps the list and the Cart flag for the first item's ID in step. The contains guards
     * stop the same entry from being added or removed twice.
     */
    private View getNormaltemView(final CartItemExtention extention) {

        if (extention == null || extention.getShoppingItemInfo() == null
                || extention.getShoppingItemInfo().getShoppingItemInfos() == null
                || extention.getShoppingItemInfo().getShoppingItemInfos().size() == 0) {
            return new View(this);
        }
        View view;
        final CartItemView itemView = (CartItemView) getLayoutInflater().inflate(R.layout.my_cart_singleitem_cell,
                null);
        view = itemView;

        itemView.bindNormalProductInfo(extention, mCartWrapper.getCartInfo().getMessageList());

        if (extention.getShoppingItemInfo().getSelectedCheckout() == ShoppingComboInfo.SHOPPING_CART_SELECEED_CHECKOUT) {
            mCheckedProductItems.add(extention);
        }

        itemView.setOnCheckListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (mCheckedProductItems.contains(extention)) {
                        return;
                    }
                    mCheckedProductItems.add(extention);
                    Cart.getInstance().setNormalItemChecked(ShoppingComboInfo.SHOPPING_CART_SELECEED_CHECKOUT,
                            extention.getShoppingItemInfo().getShoppingItemInfos().get(0).getID());
                } else {
                    if (!mCheckedProductItems.contains(extention)) {
                        return;
                    }
                    mCheckedProductItems.remove(extention);
                    Cart.getInstance().setNormalItemChecked(ShoppingComboInfo.SHOPPING_CART_UNSELECEED_CHECKOUT,
                            extention.getShoppingItemInfo().getShoppingItemInfos().get(0).getID());
                }

                // Checking an out-of-stock item sends no refresh; it only changes the count that
                // blocks checkout and shows the stock message. Every other change is sent to the
                // server after the debounce delay.
                if (itemView.isOutOfStockItem()) {
                    if (isChecked) {
                        mOutOfStockItemCount++;
                        itemView.setErrorMessage("该商品暂时缺货，请将其移出购物车，或移入收藏夹.");
                    } else {
                        mOutOfStockItemCount--;
                    }
                    setGoCheckButtonState();
                } else {
                    refreshCartInfoInBackground();
                    setGoCheckButtonState();
                }
            }
        });

        itemView.setOnCartItemDataChanged(MyCartActivity.this);

        // A timer is created only for items with time left; its remaining time comes from
        // leftSecond measured from mLastModified. It starts at once, and its key is recorded so
        // the lifecycle methods can pause and remove it.
        final String countDownKey = CART_ITEM_COUNT_DOWN_PRE_KEY
            + extention.getShoppingItemInfo().getShoppingItemInfos().get(0).getID();
        long leftSecond = extention.getShoppingItemInfo().getShoppingItemInfos().get(0).getLeftSecond();
        if (leftSecond > 0) {
            itemView.showCountDownTextView();

            CountDownTimerUtil.getInstance().addCountDownTimer(
                countDownKey,
                DateUtil.getFinalLeftTime(mLastModified, leftSecond),
                new CountDownTimerUtil.OnCountDownTimeTickListener() {

                    @Override
                    public void onTick(long leftSeconds) {
                        itemView.setLeftSecond(leftSeconds);
                    }

                    @Override
                    public void onCountDownFinish() {
                        itemView.hideCountDownTextView();
                    }
                });

            CountDownTimerUtil.getInstance().startCountDownTimer(countDownKey);
            mCountDownKeyList.add(countDownKey);
        }
        return view;
    }

    private void setGoCheckButtonState() {
        // Checkout needs no refresh running, at least one checked entry, the server's permission,
        // and no checked out-of-stock item.
        mGoCheckoutButton.setEnabled(!mIsRefreshingCart
            && (mCheckedProductItems.size() != 0 || mCheckedComboItems.size() != 0) && mCanGoToCheckOut
            && mOutOfStockItemCount <= 0);
    }

    /**
     * Adds the combo to the checked list if the server marked it selected, and sets the box before
     * attaching the listener so that this first state does not count as a user change. Every user
     * change updates Cart by combo ID and schedules a refresh. The timers created inside the combo
     * view are added to mCountDownKeyList.
     */
    private View getComboItemView(final CartItemExtention extention) {

        if (extention.getShoppingItemInfo().getSelectedCheckout() == ShoppingComboInfo.SHOPPING_CART_SELECEED_CHECKOUT) {
            mCheckedComboItems.add(extention);
        }

        CartComboItemView comboItemView = (CartComboItemView) getLayoutInflater().inflate(
            R.layout.cart_combo_item_layout,
            null);
        comboItemView.setChecked(extention.getShoppingItemInfo().getSelectedCheckout() == ShoppingComboInfo.SHOPPING_CART_SELECEED_CHECKOUT ? true : false);
        comboItemView.setOnCheckedListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (mCheckedComboItems.contains(extention)) {
                        return;
                    }
                    mCheckedComboItems.add(extention);
                    Cart.getInstance().setComboSelectedCheckout(ShoppingComboInfo.SHOPPING_CART_SELECEED_CHECKOUT, extention.getShoppingItemInfo().getComboID());
                } else {
                    if (!mCheckedComboItems.contains(extention)) {
                        return;
                    }
                    mCheckedComboItems.remove(extention);
                    Cart.getInstance().setComboSelectedCheckout(ShoppingComboInfo.SHOPPING_CART_UNSELECEED_CHECKOUT, extention.getShoppingItemInfo().getComboID());
                }
                refreshCartInfoInBackground();
                setGoCheckButtonState();
            }
        });
        comboItemView.bindComboData(extention, mCartWrapper.getCartInfo().getMessageList(), mLastModified);
        comboItemView.setOnCartItemDataChanged(MyCartActivity.this);
        if (comboItemView.getCountDownKeyList() != null && comboItemView.getCountDownKeyList().size() > 0) {
            mCountDownKeyList.addAll(comboItemView.getCountDownKeyList());
        }

        return comboItemView;
    }

    private View getItemSpaceView() {
        return new View(this);
    }

    private void setShippingMessage() {
        if (mCartWrapper != null && mCartWrapper.getCartInfo().getFreeShippingInfo() != null
            && mCartWrapper.getCartInfo().getFreeShippingInfo().length() > 0) {
            // The free shipping text is HTML; when it is missing or empty, the view keeps its
            // earlier text.
            mShippingMessageView.setText(Html.fromHtml(mCartWrapper.getCartInfo().getFreeShippingInfo()));
        }
    }

    /**
     * The points and discount rows are hidden when their amount is zero; for example, a point pay
     * amount of 12 is shown as "120积分". A cash amount of zero is shown as a fixed zero price, and
     * the total is always shown.
     */
    private void setAmount() {
        if (mCartWrapper != null) {
            ShoppingAmountInfo amountInfo = mCartWrapper.getCartInfo().getShoppingAmountInfo();
            if (amountInfo != null) {
                if (amountInfo.getPointPayAmount() == 0) {
                    mPointAmountTitleTextView.setVisibility(View.GONE);
                    mPointAmountTextView.setVisibility(View.GONE);
                } else {
                    mPointAmountTitleTextView.setVisibility(View.VISIBLE);
                    mPointAmountTextView.setVisibility(View.VISIBLE);
                    mPointAmountTextView.setText(String.valueOf((int) amountInfo.getPointPayAmount() * POINT_RATE)
                        + "积分");
                }
                // set the discount info
                if (amountInfo.getSaleRuleDiscountAmount() == 0) {
                    mDiscountAmountTitleTextView.setVisibility(View.GONE);
                    mDiscountAmountTextView.setVisibility(View.GONE);
                } else {
                    mDiscountAmountTitleTextView.setVisibility(View.VISIBLE);
                    mDiscountAmountTextView.setVisibility(View.VISIBLE);
                    mDiscountAmountTextView
                        .setText(StringUtil.priceToString(amountInfo.getSaleRuleDiscountAmount()));
                }

                if (amountInfo.getCashPayAmount() == 0) {
                    mSubtotalAmountTextView.setText("￥0.00");
                } else {
                    mSubtotalAmountTextView.setText(StringUtil.priceToString(amountInfo.getCashPayAmount()));
                }
                mTotalAmountTextView.setText(StringUtil.priceToString(amountInfo.getTotalAmount()));
            }
        }
    }

    /**
     * Ticks the view of each restored entry, looking up product views by the first item's ID and
     * combo views by the combo ID, both used as view tags.
     */
    private void restoreCheckedItemsState() {

        int checkedProductCount = mCheckedProductItems.size();
        int checkedComboCount = mCheckedComboItems.size();

        if (checkedProductCount > 0 || checkedComboCount > 0) {
            for (CartItemExtention checkedItem : mCheckedProductItems) {
                setNormalItemChecked(checkedItem, true);
            }

            for (CartItemExtention checkedItem : mCheckedComboItems) {
                setComboItemChecked(checkedItem, true);
            }
        }
    }

    private void setNormalItemChecked(CartItemExtention extention, boolean isChecked) {
        if (mItemsLayout != null && extention.getShoppingItemInfo() != null
            && extention.getShoppingItemInfo().getShoppingItemInfos() != null
            && extention.getShoppingItemInfo().getShoppingItemInfos().size() > 0) {
            ((CartItemView) (mItemsLayout.findViewWithTag(extention.getShoppingItemInfo().getShoppingItemInfos()
                .get(0)
                .getID()))).setChecked(isChecked);
        }
    }

    private void setComboItemChecked(CartItemExtention extention, boolean isChecked) {
        if (mItemsLayout != null) {
            ((CartComboItemView) (mItemsLayout.findViewWithTag(extention.getShoppingItemInfo().getComboID())))
                .setChecked(isChecked);
        }
    }

    /**
     * The retry button posts the same query runnable as the first load.
     */
    private void setRetryButtonEvent(String error) {
        TextView errorTextView = (TextView) mErrorView.findViewById(R.id.errormessage);
        Button retryBtn = (Button) mErrorView.findViewById(R.id.retry);
        if (errorTextView != null) {
            errorTextView.setText(error);
        }
        if (retryBtn != null) {
            retryBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mQueryCartHandler.post(mQueryCartRunnable);
                }
            });
        }
    }

    private void hideSoftInput() {
        // The keyboard can only be closed through a focused view's window token, so nothing is
        // done when no view has focus.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // receives the checkout-login and refresh-cart actions
    private final class CartBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(INTENT_ACTION_CHECKOUT_LOGIN)) {
                goCheckOutPage();
            } else if (intent.getAction().equals(INTENT_ACTION_REFRESH_CART)) {
                // A refresh broadcast follows a login, so the login bar is hidden at once; a cart
                // that still has items sets the global combo action to "Add" before it is fetched
                // again.
                mLoginLayout.setVisibility(View.GONE);
                mLoginLayoutDivider.setVisibility(View.GONE);
                if (!isLocalCartEmpty()) {
                    Cart.getInstance().resetGlobalComboAction("Add");
                }
                mQueryCartHandler.post(mQueryCartRunnable);
            }
        }

    }

    /**
     * Shows the progress dialog and calls goCheckout in the background, turning each exception
     * into a status-0 result with a message. Status 1 opens the order preview with Cart's checkout
     * items; a failure with messages shows them above the list; a failure without messages empties
     * the local cart.
     */
    private void goCheckOutPage() {
        showProgressDialog();
        AsyncTask<Void, Void, GoCheckOutResultInfo> task = new AsyncTask<Void, Void, GoCheckOutResultInfo>() {
            @Override
            protected GoCheckOutResultInfo doInBackground(Void... params) {
                GoCheckOutResultInfo result;
                try {
                    result = new CheckOutService().goCheckout(CartParams.build(true));
                } catch (JsonParseException e) {
                    result = new GoCheckOutResultInfo();
                    result.setStatus(GoCheckOutResultInfo.FAILURE);
                    result.addMessage("服务端异常，请稍后再试。");
                } catch (IOException e) {
                    result = new GoCheckOutResultInfo();
                    result.setStatus(GoCheckOutResultInfo.FAILURE);
                    result.addMessage("网络异常，请稍后再试。");
                } catch (ServiceException e) {
                    result = new GoCheckOutResultInfo();
                    result.setStatus(GoCheckOutResultInfo.FAILURE);
                    result.addMessage("客户端异常，请稍后再试。");
                }
                return result;
            }

            @Override
            protected void onPostExecute(GoCheckOutResultInfo result) {
                // A result that arrives after the activity has finished is dropped, before the
                // dialog is touched.
                if (isFinishing() || isActivityDestroyed()) {
                    return;
                }
                hideProgressDialog();
                if (null != result) {
                    if (result.getStatus() == GoCheckOutResultInfo.SUCCESS) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("CHECKOUT_TYPE_KEY", 2);
                        bundle.putSerializable("CHECKOUT_ITEMS_KEY", Cart.getInstance()
                            .getCehckOutItems());
                        // Type 1 when checkout began as a guest, otherwise 0.
                        bundle.putInt("CHECKOUT_TYPE_KEY", mIsQuickCheckout ? 1 : 0);
                        IntentUtil.deliverToNextActivity(MyCartActivity.this, OrderPreviewActivity.class, bundle);
                    } else if (null != result.getMessageList() && result.getMessageList().size() != 0) {
                        setGoCheckOutMessage(result.getMessageList());
                    } else {
                        Cart.getInstance().empty(true, true);
                    }
                    if (mCartWrapper != null && mCartWrapper.getCartInfo() != null) {
                        OMUtil.trackGoCheckout(mCartWrapper.getCartInfo().getShoppingVendorInfos(),
                            result.getMessageList());
                    }
                }
            }
        };

        execute(task);
    }

    private boolean isLocalCartEmpty() {
        // The cart counts as empty when Cart's total quantity is zero, whatever the wrapper holds.
        return Cart.getInstance().getTotalQuantity() == 0;
    }

    /**
     * Shows the message view and appends each non-empty description on a new line; earlier text
     * already in the view stays.
     */
    private void setGoCheckOutMessage(List<GoCheckOutMessageInfo> messages) {
        if (messages != null && messages.size() > 0) {
            setErrorMessages(true);
            for (int i = 0, count = messages.size(); i < count; i++) {
                if (messages.get(i) != null && !StringUtil.isEmpty(messages.get(i).getDescription())) {
                    mMessagesTextView.append("\n" + messages.get(i).getDescription());
                }
            }
        }
    }

    /**
     * Sends one wish list request; any exception is printed and leaves the result null.
     * onPostExecute records whether the item's request returned a result, and when the count of
     * finished items equals the number of checked products, it hides the dialog, removes the items
     * from the cart and shows a toast if every request returned one, else shows a failure toast,
     * and clears the map for the next batch.
     */
    private void addItem2WishList(final CustomerInfo customer, final int itemid) {
        AsyncTask<Void, Void, CommonResultInfo> task = new AsyncTask<Void, Void, CommonResultInfo>() {
            @Override
            protected CommonResultInfo doInBackground(Void... params) {
                CommonResultInfo result = null;
                try {

                    result = new MyAccountService().addProductWishList(customer.getId(), itemid);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return result;
            }

            @Override
            protected void onPostExecute(CommonResultInfo result) {
                if (isFinishing() || isActivityDestroyed()) {
                    return;
                }
                mAdd2WishListResultMap.put(itemid, result != null);
                if (getCheckedProductItemArray().length == mAdd2WishListResultMap.size()) {
                    hideProgressDialog();
                    if (mAdd2WishListResultMap.indexOfValue(Boolean.FALSE) < 0) {
                        moveToWishList(getCheckedProductItemArray());
                        MyToast.show(MyCartActivity.this, "已成功移入收藏夹");
                    } else {
                        MyToast.show(MyCartActivity.this, "移入收藏夹失败，请稍后再试。");
                    }
                    mAdd2WishListResultMap.clear();
                }
            }
        };
        execute(task);
    }

    /**
     * Returns the first item ID of each checked product in list order; an entry with no items
     * keeps the default 0.
     */
    private int[] getCheckedProductItemArray() {
        int[] array = new int[mCheckedProductItems.size()];
        for (int i = 0; i < array.length; i++) {
            ShoppingComboInfo comboInfo = mCheckedProductItems.get(i).getShoppingItemInfo();
            if (null != comboInfo.getShoppingItemInfos() && comboInfo.getShoppingItemInfos().size() > 0
                && comboInfo.getShoppingItemInfos().get(0) != null) {
                array[i] = comboInfo.getShoppingItemInfos().get(0).getID();
            }
        }
        return array;
    }

    /**
     * Returns the combo ID of each checked combo; entries of type "P" keep a null slot.
     */
    private String[] getCheckedComboItemArray() {
        String[] array = new String[mCheckedComboItems.size()];
        for (int i = 0; i < array.length; i++) {
            ShoppingComboInfo comboInfo = mCheckedComboItems.get(i).getShoppingItemInfo();
            if (!"P".equals(comboInfo.getComboType())) {
                array[i] = comboInfo.getComboID();
            }
        }
        return array;
    }

    /**
     * After confirmation, records one analytics event per checked entry, typed by whether its
     * vendor name matches the fixed literal. If the selection covers every entry in Cart, the
     * whole local cart is emptied and marked stale, then fetched again for a logged-in user or
     * shown as empty for a guest. Otherwise only the checked IDs are removed, and the cart is
     * fetched only if Cart marks itself stale. The selections are cleared afterwards either way.
     */
    private void deleteItems() {
        DialogUtil
            .getConfirmAlertDialog(this, "温馨提示", "确认删除选中的商品？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setTitle("购物车");
                    for (CartItemExtention item : mCheckedComboItems) {
                        if ("中国新蛋网".equals(item.getVendor().trim())) {
                            UMengEventUtil.addEvent(MyCartActivity.this, R.string.event_id_delete_product,
                                R.string.event_key_type,
                                R.string.event_value_normal);
                        } else {
                            UMengEventUtil.addEvent(MyCartActivity.this, R.string.event_id_delete_product,
                                R.string.event_key_type,
                                R.string.event_value_mktpls);
                        }
                    }
                    for (CartItemExtention item : mCheckedProductItems) {
                        if ("中国新蛋网".equals(item.getVendor().trim())) {
                            UMengEventUtil.addEvent(MyCartActivity.this, R.string.event_id_delete_product,
                                R.string.event_key_type,
                                R.string.event_value_normal);
                        } else {
                            UMengEventUtil.addEvent(MyCartActivity.this, R.string.event_id_delete_product,
                                R.string.event_key_type,
                                R.string.event_value_mktpls);
                        }
                    }
                    // The selection covers the whole cart when the checked products plus checked
                    // combos equal the number of entries in Cart.
                    if (Cart.getInstance().getComboItems().size() == mCheckedProductItems.size()
                        + mCheckedComboItems.size()) {

                        Cart.getInstance().empty(true, false);
                        Cart.getInstance().setStale(true);
                        mItemsLayout.removeAllViews();
                        if (Cart.getInstance().isStale() && CustomerAccountManager.getInstance().isLogin()) {
                            mQueryCartHandler.post(mQueryCartRunnable);
                        } else {
                            showPageEmptyView();
                        }
                    } else {
                        Cart.getInstance().removeNormalItem(getCheckedProductItemArray());
                        Cart.getInstance().removeCombo(getCheckedComboItemArray());
                        if (Cart.getInstance().isStale()) {
                            mQueryCartHandler.post(mQueryCartRunnable);
                        }
                    }

                    mCheckedProductItems.clear();
                    mCheckedComboItems.clear();

                    invalidateOptionsMenu();
                    setGoCheckButtonState();
                }
            }).show();
    }

    /**
     * If the moved IDs cover every entry, the local cart is emptied. Otherwise, for each ID, the
     * item's timer is removed, its view is found by its tag and detached, and the container is
     * dropped from the list once it has no children left. A background refresh then reloads the
     * cart from the server.
     */
    private void moveToWishList(int[] ids) {
        if (Cart.getInstance().getComboItems().size() == ids.length) {
            Cart.getInstance().empty(true, false);
            showPageEmptyView();
            setTitle("购物车");
        } else {
            for (int i = 0; i < ids.length; i++) {
                // clear the corresponding count down timer
                String countDownKey = CART_ITEM_COUNT_DOWN_PRE_KEY + ids[i];
                if (mCountDownKeyList.contains(countDownKey)) {
                    CountDownTimerUtil.getInstance().removeCountDownTimer(countDownKey);
                }
                View itemView = mItemsLayout.findViewWithTag(ids[i]);
                ViewGroup venderItemView = (ViewGroup) itemView.getParent();
                venderItemView.removeView(itemView);
                if (venderItemView.getChildCount() == 0) {
                    mItemsLayout.removeView(venderItemView);
                }
            }
        }
        Cart.getInstance().setStale(false);
        refreshCartInfoInBackground();
        UMengEventUtil.addEvent(this, getString(R.string.event_id_add_to_favorite),
            getString(R.string.event_key_from), getString(R.string.event_value_cart));
    }

    /**
     * Debounces refresh requests: a pending runnable is cancelled and a new one is posted after
     * CART_REFRESH_DELAY, so three checkbox taps within 300 ms send one request. Each task that
     * starts raises mCartRefreshRunnableCount. When two tasks overlap, the first to finish sees 2,
     * lowers it to 1 and is dropped; the second sees 1, is applied and resets it to 0.
     */
    private void refreshCartInfoInBackground() {
        if (mRequestRunnable != null) {
            mContentView.removeCallbacks(mRequestRunnable);
        }
        mIsRefreshingCart = true;
        invalidateOptionsMenu();
        mRequestRunnable = new Runnable() {
            @Override
            public void run() {
                mCartRefreshRunnableCount++;
                mRequestRunnable = null;
                AsyncTask<Void, Void, CartInfo> task = new AsyncTask<Void, Void, CartInfo>() {

                    // Error text for this task; it stays empty on success and on BizException, so
                    // a null result then shows the empty page and not the error page.
                    String mErrorDescription = "";

                    @Override
                    protected CartInfo doInBackground(Void... params) {
                        try {
                            return new ProductService().getCartInfo(CartParams.build());
                        } catch (IOException e) {
                            mErrorDescription = "网络不可用！请检查您的网络设置";
                        } catch (JsonParseException e) {
                            mErrorDescription = "网络解析错误，请稍后再试。";
                        } catch (ServiceException e) {
                            if (e.isClientError()) {
                                mErrorDescription = "客户端错误，请稍后再试。";
                            } else {
                                mErrorDescription = "服务端错误，请稍后再试。";
                            }
                        } catch (BizException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(CartInfo result) {
                        if (isFinishing() || isActivityDestroyed()) {
                            return;
                        }
                        if (mCartRefreshRunnableCount > 1) {
                            mCartRefreshRunnableCount--;
                            return;
                        }
                        mCartRefreshRunnableCount = 0;
                        mOutOfStockItemCount = 0;
                        mIsRefreshingCart = false;
                        invalidateOptionsMenu();
                        // The checked lists are cleared before bindData, which refills them from
                        // the fresh selectedCheckout flags.
                        mCheckedProductItems.clear();
                        mCheckedComboItems.clear();
                        if (result != null && result.getShoppingVendorInfos() != null
                            && result.getShoppingVendorInfos().size() > 0) {
                            mCanGoToCheckOut = result.getCanGoToCheckOut() == 1;
                            mCartWrapper = new CartWrapper(result);
                            Cart.getInstance().updateLocalCartData(result);
                            if (CustomerAccountManager.getInstance().isLogin() && !Cart.getInstance().isMerged()) {
                                Cart.getInstance().setMerged(true);
                            } else {
                                Cart.getInstance().resetGlobalComboAction("None");
                            }
                            Cart.getInstance().setVersion(result.getVersion());

                            if (isLocalCartEmpty()) {
                                showPageEmptyView();
                            } else {
                                showPageContentView();
                                bindData();
                            }

                            Cart.getInstance().setStale(false);
                        } else {
                            // A null or vendorless result with an error text shows the error page
                            // and leaves the local cart alone; without an error text the cart is
                            // treated as empty.
                            if (!StringUtil.isEmpty(mErrorDescription)) {
                                showPageErrorView(mErrorDescription);
                            } else {
                                showPageEmptyView();
                                Cart.getInstance().empty(true, true);
                                invalidateOptionsMenu();
                            }
                        }

                        int quantity = Cart.getInstance().getTotalQuantity();
                        if (quantity > 0) {
                            MyCartActivity.this.setTitle("购物车(" + quantity + ")");
                        } else {
                            MyCartActivity.this.setTitle("购物车");
                        }
                    }
                };
                execute(task);
            }
        };
        // Posted on the content view, the same view that removeCallbacks uses, so the cancel above
        // reaches it.
        mContentView.postDelayed(mRequestRunnable, CART_REFRESH_DELAY);
    }

    /**
     * Show the progress dialog when execute api.
     */
    private void showProgressDialog() {
        // No dialog is shown once the activity is finishing or destroyed.
        if (isActivityDestroyed() || isFinishing()) {
            return;
        }
        // The dialog is created once and reused. It cannot be cancelled by touch, but the back key
        // hides it and leaves the screen through onBackPressed.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage("请稍候...");
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            hideProgressDialog();
                            onBackPressed();
                            break;
                        default:
                            break;
                    }
                    // Returns false, so the key event is not reported as handled.
                    return false;
                }
            });
        }
        mProgressDialog.show();
    }

    /**
     * hide the progress dialog.
     */
    private void hideProgressDialog() {
        // Safe to call when the dialog was never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
