/*
 * Shows the user's shopping cart as a grid list, lets the user select, delete, favorite and check
 * out goods, and appends paged recommendations below the cart. Each change the user makes is first
 * written into fields of the row entities: CLICK holds the selection and ACTION holds the pending
 * operation. requestCart then copies those fields into the shared mCartRequest bean through
 * syncCartData, posts it, and rebuilds the list, the bottom bar and mCartRequest itself from the
 * response. Each successful cart load resets paging and calls onLoadMoreRequested, which fetches
 * recommendation pages. The empty view is used as a list header, so a non-zero header count means
 * the cart is shown as empty.
 */
package com.bellelor.ec.main.cart;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.FailureListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.core.util.StatusBarUtil;
import com.bellelor.core.widget.PriceTextView;
import com.bellelor.core.widget.refresh.RefreshHeaderView;
import com.bellelor.ec.EnvConfig;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.bean.JumpBean;
import com.bellelor.ec.bean.JumpValue;
import com.bellelor.ec.fragment.home.BottomItemFragment;
import com.bellelor.ec.order.OrderActivity;
import com.bellelor.ec.ui.dialog.DialogHelper;
import com.bellelor.ec.ui.dialog.ValueCallback2;
import com.bellelor.ec.ui.paging.PagingState;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;
import com.bellelor.ec.web.WebFragmentImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own refresh, item-click, child-click, load-more and count-change listener, so
 * pull-to-refresh, quantity changes and selection taps all end in requestCart.
 */
public class ShopCartFragment extends BottomItemFragment
        implements
        EasyRefreshLayout.EasyEvent,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        ShopCartAdapter.OnCountClickListener {

    /**
     * Boolean argument key. When it is true, the fragment runs on its own with a back button, and
     * navigation and back presses go through its own delegate instead of the parent's.
     */
    public static final String ARGUMENTS_BACK_KEY = "ARGUMENTS_BACK";

    @BindView(R.id.iv_back)
    AppCompatImageView mIvBack;

    //two states for title
    @BindView(R.id.rl_settlement)
    RelativeLayout mRlSettlement;
    /**
     * Edit-mode title bar, shown in place of mRlSettlement. edit() treats mRlSettlement's
     * visibility as the current mode, so the two bars are kept in opposite states.
     */
    @BindView(R.id.rl_edit)
    RelativeLayout mRlEdit;
    @BindView(R.id.iv_title_msg)
    AppCompatImageView mIvTitleMsg;
    @BindView(R.id.tv_title_edit)
    AppCompatTextView mTvTitleEdit;

    @BindView(R.id.refresh_layout)
    EasyRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_shop_cart)
    RecyclerView mRecyclerView;

    //bottom bar
    @BindView(R.id.rl_cart_bottom_bar)
    RelativeLayout mRlBottomBar;
    //bottom bar 全选
    @BindView(R.id.iv_check_all)
    AppCompatImageView mIvCheckAll;
    //bottom bar 合计
    @BindView(R.id.ptv_total_price)
    PriceTextView mPtvTotal;
    //bottom bar 结算按钮
    @BindView(R.id.tv_settlement)
    AppCompatTextView mTvSettlement;

    //net error
    @BindView(R.id.ll_content)
    LinearLayoutCompat mLlContent;
    /**
     * Shown instead of mLlContent when the cart request fails; clickReload then retries the whole
     * load.
     */
    @BindView(R.id.ll_net_error_container)
    LinearLayoutCompat mNetErrorView;

    private ShopCartAdapter mAdapter;
    /**
     * Inflated once in initView and added as a list header, not as the adapter's empty view,
     * whenever the cart has no rows. Several methods test getHeaderLayoutCount() to learn whether
     * it is showing.
     */
    private View mEmptyView;
    /**
     * Request body sent with every cart load, and null until the first sync. After each successful
     * load it is replaced by the parser's bean. Each goods entry in that bean holds the entity of
     * a displayed row, so the selection and action fields set on rows flow back into it.
     */
    private CartRequestBean mCartRequest;
    private String mMenuLabels[] = {"移入收藏", "删除"};

    /**
     * Values stored in a row's ShopCartFields.ACTION and sent to the server by syncCartData; this
     * class itself sets only Update and Delete.
     */
    public static final String ACTION_NONE = "None";//不操作
    public static final String ACTION_MERGE = "Merge";//合并商品
    public static final String ACTION_ADD = "Add";//添加商品
    public static final String ACTION_UPDATE = "Update";//更新商品
    public static final String ACTION_DELETE = "Delete";//删除商品

    /**
     * Local select-all state that checkAll flips to pick the next value; updateSummary overwrites
     * it with the server's SelectedAll after every load.
     */
    private boolean mAllSelected = false;//全选

    /**
     * Recommendation page counter. It is reset on each cart load and advanced only after a
     * non-empty recommendation page.
     */
    private PagingState mPageState = new PagingState();

    private boolean mShowBack = false;

    /**
     * Reads the back-button flag before initView runs, since initView depends on it. Missing
     * arguments leave the flag false.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            mShowBack = args.getBoolean(ARGUMENTS_BACK_KEY, false);
        }
    }


    @Override
    public Object getLayout() {
        return R.layout.fragment_shop_cart;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        if (mShowBack) {
            mIvBack.setVisibility(View.VISIBLE);
        } else {
            mIvBack.setVisibility(View.INVISIBLE);
        }

        // The bottom bar stays hidden until a load returns at least one cart row.
        mRlBottomBar.setVisibility(View.GONE);

        mRefreshLayout.setRefreshHeadView(new RefreshHeaderView(getContext()));
        mRefreshLayout.addEasyEvent(this);
        // The adapter's own load-more listener drives paging, so the refresh layout's load-more is
        // turned off and onLoadMore stays unused.
        mRefreshLayout.setLoadMoreModel(LoadModel.NONE);

        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

        mAdapter = new ShopCartAdapter(null);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Keeps the adapter from asking for more pages while the list does not fill the screen;
        // requestCart starts the first recommendation page itself for that reason.
        mAdapter.disableLoadMoreIfNotFullPage();

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(CartDecoration.create(mAdapter));

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A simple goods cell takes one of the two spans, which gives two per row. Every
                // other type, such as shop titles, suit tags and cart goods, spans the full width.
                switch (mAdapter.getItemViewType(position)) {
                    case ShopCartAdapter.TYPE_GOODS_SIMPLE:
                        return 1;
                }
                return layoutManager.getSpanCount();
            }
        });

        mAdapter.setOnCountClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

        // Inflated without a parent; syncCartData or requestCart attaches it later as a header.
        mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_cart_empty_view, null, false);
    }

    @OnClick(R.id.iv_back)
    void clickBack() {
        popToRoot();
    }

    /**
     * Reloads the cart each time this fragment becomes visible, so changes made on other screens
     * show up here.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        requestCart();
    }

    @Override
    protected void initContent() {
        StatusBarUtil.setStatusBarColor(getProxyActivity(), Color.WHITE);
    }

    /**
     * Called by the adapter's count listener. The reload sends the rows' current fields and
     * redraws the list from the response.
     */
    @Override
    public void onCountChange() {
        requestCart();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The view type is looked up by adapter position, which counts headers, while getData() is
        // indexed without them; hence the header offset. With the empty header shown, data index 0
        // maps to adapter position 1.
        final int itemType = adapter.getItemViewType(position + adapter.getHeaderLayoutCount());
        if (adapter.getData().get(position) instanceof MultipleItemEntity) {
            JumpBean jumpBean = ((MultipleItemEntity) adapter.getData().get(position)).getField(MultipleFields.JUMP);
            switch (itemType) {
                case ShopCartAdapter.TYPE_CART_GOODS:
                case ShopCartAdapter.TYPE_GOODS_SIMPLE:
                    if (jumpBean != null) {
                        JumpValue jumpValue = jumpBean.getJumpValue();
                        if (jumpValue != null) {
                            String url = jumpValue.getUrl();
                            if (!StringUtils.isEmpty(url)) {
                                // A standalone cart starts the web page from its own delegate. As
                                // an embedded tab it starts the page from the parent fragment's
                                // delegate instead.
                                if (mShowBack) {
                                    getSupportDelegate().start(WebFragmentImpl.newInstance(url));
                                } else {
                                    getParentDelegate().getSupportDelegate().start(WebFragmentImpl.newInstance(url));
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * A child click toggles selection. For a shop title or suit tag, every goods row under it is
     * set to the opposite of the group's current checked state. For a single goods row, only its
     * own CLICK flag is flipped. Each touched row is marked Update, so the server receives the new
     * flags.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (adapter.getItemViewType(position)) {
            case ShopCartAdapter.TYPE_SHOP_TITLE:
                ShopCartVendorItem vendorItem = (ShopCartVendorItem) adapter.getData().get(position);
                boolean vendorChecked = vendorItem.isChecked();
                // A vendor holds sections, and each section holds goods rows, so the loop walks
                // two levels down to reach every row.
                List<ShopCartSection> subItem = vendorItem.getSubItems();
                int size = subItem.size();
                for (int i = 0; i < size; i++) {
                    List<MultipleItemEntity> subSubItem = subItem.get(i).getSubItems();
                    for (MultipleItemEntity entity : subSubItem) {
                        if (vendorChecked) {
                            entity.setField(ShopCartFields.CLICK, false);
                        } else {
                            entity.setField(ShopCartFields.CLICK, true);
                        }
                        entity.setField(ShopCartFields.ACTION, ACTION_UPDATE);
                    }
                }
                break;
            case ShopCartAdapter.TYPE_SUIT_TAG:
                ShopCartSection section = (ShopCartSection) adapter.getData().get(position);
                boolean sectionChecked = section.isChecked();
                List<MultipleItemEntity> subs = section.getSubItems();
                for (MultipleItemEntity entity : subs) {
                    if (sectionChecked) {
                        entity.setField(ShopCartFields.CLICK, false);
                    } else {
                        entity.setField(ShopCartFields.CLICK, true);
                    }
                    entity.setField(ShopCartFields.ACTION, ACTION_UPDATE);
                }
                break;
            case ShopCartAdapter.TYPE_CART_GOODS:
                MultipleItemEntity entity = (MultipleItemEntity) adapter.getData().get(position);
                if ((boolean) entity.getField(ShopCartFields.CLICK)) {
                    entity.setField(ShopCartFields.CLICK, false);
                } else {
                    entity.setField(ShopCartFields.CLICK, true);
                }
                entity.setField(ShopCartFields.ACTION, ACTION_UPDATE);
                break;
        }
        // Runs after any child click, including view types not handled above, and redraws the list
        // from the server's answer.
        requestCart();//update cart state
    }

    @OnClick(R.id.tv_title_edit)
    void edit() {
        // A header means the empty view is showing, so there is nothing to edit.
        if (mAdapter.getHeaderLayoutCount() > 0) {
            //isEmpty
            return;
        }
        mRecyclerView.scrollToPosition(0);
        // mRlSettlement's visibility is the mode flag. When it is visible the cart is in checkout
        // mode, so this click switches to edit mode; otherwise it switches back.
        if (mRlSettlement.getVisibility() == View.VISIBLE) {
            //切换到编辑模式
            mTvTitleEdit.setText(getString(R.string.cart_title_finish));
            mRlSettlement.setVisibility(View.INVISIBLE);
            mRlEdit.setVisibility(View.VISIBLE);
            mIvTitleMsg.setVisibility(View.INVISIBLE);
        } else {
            //切换到结算模式
            mTvTitleEdit.setText(getString(R.string.cart_title_edit));
            mRlSettlement.setVisibility(View.VISIBLE);
            mRlEdit.setVisibility(View.INVISIBLE);
            mIvTitleMsg.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_collection)
    void collection() {
        // Collects the IDs of rows whose CLICK flag is set and posts them as favorites. This needs
        // mCartRequest and its goods list to be filled by an earlier load.
        ArrayList<CartRequestGoodsBean> goodsList = mCartRequest.getGoodsList();
        if (goodsList.size() > 0) {
            List<Integer> goodsCollect = new ArrayList<>();//选中收藏的商品
            for (CartRequestGoodsBean goodsChild : goodsList) {
                MultipleItemEntity itemEntity = goodsChild.getItemEntity();
                boolean selected = itemEntity.getField(ShopCartFields.CLICK);
                if (selected) {
                    int goodsId = itemEntity.getField(MultipleFields.ID);
                    goodsCollect.add(goodsId);
                }
            }
            FavoriteRequestBean favoriteRequestBean = new FavoriteRequestBean();
            String customerId = AccountManager.getInstance().getCustomInfo().getId();
            // The customer ID is only set when it is non-empty; otherwise the field stays unset in
            // the JSON body.
            if (!StringUtils.isEmpty(customerId)) {
                favoriteRequestBean.setCustomerID(customerId);
            }
            // If no row is selected, the list is empty but it is still posted.
            favoriteRequestBean.setDataList(goodsCollect);
            String json = JSON.toJSONString(favoriteRequestBean);

            RestClient
                    .builder()
                    .context(getContext())
                    .url("ShoppingCartV3.egg/Favorite")
                    .raw(json)
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            // Success only shows a toast; the cart is not reloaded here.
                            ToastUtils.showShort("收藏成功");
                        }
                    })
                    .build()
                    .post();
        }
    }

    @OnClick(R.id.tv_delete)
    void delete() {
        // The confirmation callback ignores its value. Selected rows are only marked Delete. The
        // removal itself happens when requestCart sends those action flags and rebuilds the list
        // from the response.
        DialogHelper.showCancelableDialog(activity.getSupportFragmentManager(),
                "确定要删除吗？", new ValueCallback2<Integer>() {
                    @Override
                    public void onValue(Integer val) {
                        ArrayList<CartRequestGoodsBean> goodsList = mCartRequest.getGoodsList();
                        if (goodsList.size() > 0) {
                            for (CartRequestGoodsBean goodsChild : goodsList) {
                                MultipleItemEntity itemEntity = goodsChild.getItemEntity();
                                boolean selected = itemEntity.getField(ShopCartFields.CLICK);
                                if (selected) {
                                    itemEntity.setField(ShopCartFields.ACTION, ACTION_DELETE);
                                }
                            }
                            requestCart();//update cart state
                        }
                    }
                }, null);
    }

    @OnClick(R.id.iv_check_all)
    void checkAll() {
        // Flips the local select-all flag and writes it to every row. For example, with
        // mAllSelected false, all rows become selected and marked Update. The check-all icon is
        // not changed here; updateSummary sets it once the server answers.
        ArrayList<CartRequestGoodsBean> goodsList = mCartRequest.getGoodsList();
        if (goodsList.size() > 0) {
            mAllSelected = !mAllSelected;
            for (CartRequestGoodsBean goodsChild : goodsList) {
                MultipleItemEntity itemEntity = goodsChild.getItemEntity();
                itemEntity.setField(ShopCartFields.CLICK, mAllSelected);
                itemEntity.setField(ShopCartFields.ACTION, ACTION_UPDATE);
            }
            requestCart();//update cart state
        }
    }

    @OnClick(R.id.tv_settlement)
    void settlement() {
        // Builds a separate request that holds only the selected rows, each with SelectedCheckout
        // 1, and leaves mCartRequest untouched. With a null goods list, the request carries no
        // goods at all.
        final CartRequestBean cartRequestBean = new CartRequestBean();
        final String customerId = AccountManager.getInstance().getCustomInfo().getId();
        if (!StringUtils.isEmpty(customerId)) {
            cartRequestBean.setCustomerID(customerId);
        }
        final ArrayList<CartRequestGoodsBean> select = new ArrayList<>();
        final ArrayList<CartRequestGoodsBean> goodsList = mCartRequest.getGoodsList();
        if (goodsList != null) {
            for (CartRequestGoodsBean goodsChild : goodsList) {
                MultipleItemEntity itemEntity = goodsChild.getItemEntity();

                String comboId = itemEntity.getField(ShopCartFields.TAG_ID);
                String comboType = itemEntity.getField(ShopCartFields.TAG_TYPE);
                int goodsId = itemEntity.getField(MultipleFields.ID);
                boolean selected = itemEntity.getField(ShopCartFields.CLICK);
                int quantity = itemEntity.getField(ShopCartFields.QUANTITY);
                String action = itemEntity.getField(ShopCartFields.ACTION);

                if (selected) {
                    CartRequestGoodsBean cartRequestGoodsBean = new CartRequestGoodsBean();
                    cartRequestGoodsBean.setComboID(comboId);
                    cartRequestGoodsBean.setComboType(comboType);
                    cartRequestGoodsBean.setId(goodsId);
                    cartRequestGoodsBean.setQuantity(quantity);
                    cartRequestGoodsBean.setAction(action);
                    cartRequestGoodsBean.setSelectedCheckout(1);
                    select.add(cartRequestGoodsBean);
                }
            }
            cartRequestBean.setGoodsList(select);
        }
        // The same JSON string that is posted is also handed to the order screen as GOODS_LIST
        // once the server accepts it.
        final String json = JSON.toJSONString(cartRequestBean);
        RestClient.builder()
                .context(getContext())
                .url("ShoppingCartV3.egg/GoCheckOut")
                .raw(json)
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Opens the order screen by route, with its checkout root fragment and
                        // BUY_TYPE false.
                        ARouter.getInstance().build("/bellelor/OrderActivity").withInt("INTENT_ROOT_FRAGMENT"
                                , OrderActivity.ROOT_FRAGMENT_CHECKOUT).withBoolean("BUY_TYPE"
                                , false).withString("GOODS_LIST", json).navigation();
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // An error with code 999 gets no dialog; any other server error shows its
                        // message.
                        if (code != 999)
                            DialogHelper.showMessageDialog(getFragmentManager(), msg, null);
                    }
                })
                .build()
                .post();
    }

    /**
     * Rebuilds the cart request from the current cart items.
     */
    private void syncCartData() {
        if (mCartRequest == null)
            mCartRequest = new CartRequestBean();
        //从整个数据集合中重新赋值
        if (!AccountManager.isSignedIn()) {
            mCartRequest.setCustomerID(null);
            mCartRequest.setGoodsList(null);
            // The header count check keeps at most one copy of the empty view attached.
            if (mAdapter.getHeaderLayoutCount() <= 0)
                mAdapter.addHeaderView(mEmptyView);
            mRlBottomBar.setVisibility(View.GONE);

            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.expandAll();
        } else {
            final String customerId = AccountManager.getInstance().getCustomInfo().getId();
            if (!StringUtils.isEmpty(customerId)) {
                mCartRequest.setCustomerID(customerId);
            }
            // The parser links each goods entry to its row's entity, so this loop copies the row's
            // current flags into the bean that will be posted. For example, a row with CLICK true
            // and ACTION Update becomes SelectedCheckout 1 with action Update; a row with CLICK
            // false gets 0.
            ArrayList<CartRequestGoodsBean> goodsList = mCartRequest.getGoodsList();
            if (goodsList != null) {
                for (CartRequestGoodsBean goodsChild : goodsList) {
                    MultipleItemEntity itemEntity = goodsChild.getItemEntity();

                    String comboId = itemEntity.getField(ShopCartFields.TAG_ID);
                    String comboType = itemEntity.getField(ShopCartFields.TAG_TYPE);
                    int goodsId = itemEntity.getField(MultipleFields.ID);
                    boolean selected = itemEntity.getField(ShopCartFields.CLICK);
                    // Quantity for the cart request comes from the row's TAG_QUANTITY field.
                    int quantity = itemEntity.getField(ShopCartFields.TAG_QUANTITY);
                    String action = itemEntity.getField(ShopCartFields.ACTION);

                    goodsChild.setComboID(comboId);
                    goodsChild.setComboType(comboType);
                    goodsChild.setId(goodsId);
                    goodsChild.setQuantity(quantity);
                    goodsChild.setAction(action);

                    if (selected) {
                        goodsChild.setSelectedCheckout(1);
                    } else {
                        goodsChild.setSelectedCheckout(0);
                    }
                }
            }
        }
    }

    /**
     * Always syncs before serializing, so the body reflects the latest row flags. The cart itself
     * is always page 0 of the ShoppingCart endpoint; recommendations use the page numbers from
     * mPageState.
     */
    private void requestCart() {
        syncCartData();
        String json = JSON.toJSONString(mCartRequest);
        RestClient
                .builder()
                .context(getContext())
                .url(EnvConfig.wwwSiteRootPath + "ShoppingCartV3.egg/ShoppingCart/0")
                .raw(json)
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        //fill content
                        mLlContent.setVisibility(View.VISIBLE);
                        mNetErrorView.setVisibility(View.GONE);
                        if (mRefreshLayout.isRefreshing())
                            mRefreshLayout.refreshComplete();
                        // Paging restarts with every cart load, so recommendations are fetched
                        // again after the list is replaced.
                        mPageState.reset();
                        final ShopCartResponseParser parser = new ShopCartResponseParser();
                        final ArrayList<MultiItemEntity> data = parser.parseCartResponse(response);

                        // When rows are present, the empty header comes off and the bottom bar
                        // shows. Otherwise the header is added once and the bar is hidden.
                        if (data.size() > 0) {
                            mAdapter.removeAllHeaderView();
                            mRlBottomBar.setVisibility(View.VISIBLE);
                        } else {
                            if (mAdapter.getHeaderLayoutCount() <= 0)
                                mAdapter.addHeaderView(mEmptyView);
                            mRlBottomBar.setVisibility(View.GONE);
                        }

                        // The parser's bean replaces the old one. Its goods entries point at the
                        // entities in data, which the adapter shows next, so later taps and syncs
                        // work on the same objects.
                        mCartRequest = parser.getRequestBean();
                        mAdapter.replaceData(data);
                        // Shop and section rows are groups holding goods as sub-items, so they are
                        // expanded to show the goods.
                        mAdapter.expandAll();

                        updateSummary(response);

                        // Starts the first recommendation page directly, because the adapter does
                        // not ask for more while a short list does not fill the screen.
                        onLoadMoreRequested();
                    }
                })
                .error(new ErrorListener() {
                    // Server errors only end the refresh; the list already shown stays as it is.
                    @Override
                    public void onError(int code, String msg) {
                        if (mRefreshLayout.isRefreshing())
                            mRefreshLayout.refreshComplete();
                    }
                })
                .failure(new FailureListener() {
                    @Override
                    public void onFailure(String response) {
                        if (mRefreshLayout.isRefreshing())
                            mRefreshLayout.refreshComplete();
                        //can't get shoppingCart
                        mLlContent.setVisibility(View.GONE);
                        mNetErrorView.setVisibility(View.VISIBLE);
                    }
                })
                .build()
                .post();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is read before the request, so the success callback checks the page it
        // asked for even if paging moves on meanwhile.
        final int pageNumber = mPageState.getPageNumber();
        if (mCartRequest == null)
            mCartRequest = new CartRequestBean();
        final String customerId = AccountManager.getInstance().getCustomInfo().getId();
        if (!StringUtils.isEmpty(customerId)) {
            mCartRequest.setCustomerID(customerId);
        }
        // Posts the current cart request as it is, without syncing the rows first.
        String json = JSON.toJSONString(mCartRequest);
        RestClient
                .builder()
                .url(EnvConfig.wwwSiteRootPath + "ShoppingCartV3.egg/ShoppingCart/" + pageNumber)
                .raw(json)
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        List<MultipleItemEntity> data = new ShopCartRecommendParser().parseRecommendList(response);
                        // An empty page tells the adapter there is nothing more to load.
                        if (data.size() <= 0) {
                            mAdapter.loadMoreEnd();
                        } else {
                            // the first recommend page starts with a title item (view type 4)
                            if (pageNumber == 1)
                                data.add(0, MultipleItemEntity.builder().setField(MultipleFields.TEXT, "为你推荐").setField(MultipleFields.ITEM_TYPE, ShopCartAdapter.TYPE_INDEX_TITLE).build());

                            // Recommendation rows are appended after the cart rows that
                            // requestCart placed with replaceData.
                            mAdapter.addData(data);
                            mAdapter.loadMoreComplete();
                            // Only a non-empty page advances the counter. After an error or
                            // failure the counter stays, so the next load-more asks for the same
                            // page again.
                            mPageState.nextPage();
                        }
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        mAdapter.loadMoreFail();
                    }
                })
                .failure(new FailureListener() {
                    @Override
                    public void onFailure(String response) {
                        mAdapter.loadMoreFail();
                    }
                })
                .build()
                .post();
    }

    @OnClick(R.id.btn_reload)
    void clickReload() {
        requestCart();
    }

    @OnClick(R.id.iv_title_msg)
    void clickMsg() {

    }

    /**
     * Reads the Data object of the cart response. SelectedAll sets both mAllSelected and the
     * check-all icon: 0 means not all, and any other value means all. TotalAmount sets the total
     * price only when ShoppingAmountInfo is present.
     */
    private void updateSummary(String response) {
        final JSONObject jsonObject = JSON.parseObject(response);
        final JSONObject data = jsonObject.getJSONObject("Data");
        final JSONObject summaryObject = data.getJSONObject("ShoppingAmountInfo");

        int selectAll = data.getIntValue("SelectedAll");
        if (selectAll == 0) {
            mAllSelected = false;
            mIvCheckAll.setBackgroundResource(R.drawable.ic_check_normal);
        } else {
            mAllSelected = true;
            mIvCheckAll.setBackgroundResource(R.drawable.ic_check_checked);
        }

        if (summaryObject != null) {
            double totalAmoust = summaryObject.getDoubleValue("TotalAmount");
            mPtvTotal.setPrice(totalAmoust);
        }

        // ItemCount goes out as a local broadcast with action ACTION_SHOP_CART_COUNT, so receivers
        // in this app registered for that action get the current count.
        final int itemCount = data.getIntValue("ItemCount");
        Intent intent = new Intent();
        intent.setAction("ACTION_SHOP_CART_COUNT");
        intent.putExtra("EXTRA_SHOP_CART_COUNT", itemCount);
        LocalBroadcastManager.getInstance(getProxyActivity()).sendBroadcast(intent);
    }

    @Override
    public void onRefreshing() {
        // Pull-to-refresh reloads the cart, and the success, error and failure callbacks end the
        // refresh.
        requestCart();
    }

    @Override
    public boolean onBackPressedSupport() {
        // A standalone cart lets its own delegate handle back; as a tab it defers to the parent
        // class.
        if (mShowBack) {
            return getSupportDelegate().onBackPressedSupport();
        }
        return super.onBackPressedSupport();
    }

    /**
     * Stays empty because the refresh layout's load-more model is NONE; paging goes through
     * onLoadMoreRequested.
     */
    @Override
    public void onLoadMore() {
    }

}
