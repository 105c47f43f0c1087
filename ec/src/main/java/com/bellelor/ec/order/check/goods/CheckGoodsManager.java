/*
 * Turns the order-check JSON into rows for a CheckGoodsAdapter and answers clicks on them. The
 * constructor wires a vertical RecyclerView to the adapter, registers itself for item and child
 * clicks, and then calls bindData, which can be called again later to rebuild every row. Each
 * group in the array yields one shop row per vendor, followed by a single shipping row. That
 * shipping row's note, ship info and clickability come from the group's error message, ship info
 * and seller type. Tapping a clickable shipping row forwards its entity to the
 * OnShipClickListener. The count label opens GoodsDialogFragment, and the description opens the
 * agreement page.
 */
package com.bellelor.ec.order.check.goods;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellelor.ec.EnvConfig;
import com.bellelor.ec.R;
import com.bellelor.ec.bean.GoodsBean;
import com.bellelor.ec.order.check.CheckOrderFragment;
import com.bellelor.ec.order.check.bean.ShipBean;
import com.bellelor.ec.order.check.bean.ShopBean;
import com.bellelor.ec.ui.recycler.MultipleEntityBuilder;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;
import com.bellelor.ec.web.WebFragmentImpl;

import java.util.ArrayList;
import java.util.List;

public class CheckGoodsManager implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {
    /**
     * The same list instance is cleared and refilled by each bindData call, then handed to the
     * adapter as its data.
     */
    private List<MultipleItemEntity> items = new ArrayList<>();
    private CheckGoodsAdapter shopAdapter;
    private OnShipClickListener shipClickListener;
    private RecyclerView recyclerView;
    private boolean noAddress;
    private FragmentActivity activity;
    private CheckOrderFragment fragment;
    private GoodsDialogFragment dialogFragment;

    public CheckGoodsManager(CheckOrderFragment fragment, RecyclerView recyclerView,
                             JSONArray jsonArray, boolean noAddress,
                             OnShipClickListener listener) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.noAddress = noAddress;
        this.shipClickListener = listener;
        // activity must be set before setupRecycler runs, because the layout manager is built with
        // it.
        activity = fragment.getProxyActivity();
        setupRecycler(jsonArray);
    }

    private void setupRecycler(JSONArray jsonArray) {
        // Vertical scrolling is turned off for this list, so its rows do not scroll on their own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        shopAdapter = new CheckGoodsAdapter(null);
        // Listeners are attached before the first bindData, so rows respond to clicks as soon as
        // they appear.
        shopAdapter.setOnItemChildClickListener(this);
        shopAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(shopAdapter);
        bindData(jsonArray, noAddress);
    }

    /**
     * Rebuilds all rows from scratch. For example, one group with two vendors produces SHOP (line
     * shown), SHOP (line hidden), SHIP: three items. The noAddress argument only affects which
     * note a group with an error gets.
     */
    public void bindData(JSONArray jsonArray, boolean noAddress) {
        if (items.size() > 0) {
            items.clear();
        }
        int length = jsonArray.size();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String sellerType = jsonObject.getString("SellerTypeSysNo");
            ShipBean shipBean = jsonObject.getObject("ShipTypeInfo", ShipBean.class);
            JSONArray shopArray = jsonObject.getJSONArray("UIShoppingVendorInfoList");
            JSONObject errorMessage = jsonObject.getJSONObject("ErrorMsg");

            // Each group must contain UIShoppingVendorInfoList. An empty list adds no shop rows
            // but still yields the shipping row.
            int shopCount = shopArray.size();

            if (shopArray.size() > 0) {
                for (int j = 0; j < shopCount; j++) {
                    JSONObject shopJson = shopArray.getJSONObject(j);
                    String shopName = shopJson.getString("VendorBriefName");
                    JSONArray goodsArray = shopJson.getJSONArray("ShoppingItemList");
                    JSONArray comboArray = shopJson.getJSONArray("ShoppingComboList");

                    ShopBean shopBean = new ShopBean();
                    List<GoodsBean> goodsList = new ArrayList<>();
                    shopBean.setShopName(shopName);

                    // Plain goods come first in the shop's list, followed by the goods of each
                    // combo in order.
                    if (goodsArray != null && goodsArray.size() > 0) {
                        int goodsCount = goodsArray.size();
                        for (int z = 0; z < goodsCount; z++) {
                            GoodsBean goodsBean = goodsArray.getObject(z, GoodsBean.class);
                            goodsList.add(goodsBean);
                        }
                    }

                    if (comboArray != null && comboArray.size() > 0) {
                        int comboLength = comboArray.size();
                        for (int z = 0; z < comboLength; z++) {
                            JSONObject comboObject = comboArray.getJSONObject(z);
                            // 套装价
                            double comboPrice = comboObject.getDoubleValue("ComboPrice");
                            // 套装商品
                            JSONArray comboGoodsArray = comboObject.getJSONArray("ShoppingItemList");
                            if (comboGoodsArray != null && comboGoodsArray.size() > 0) {
                                int comboGoodsCount = comboGoodsArray.size();
                                for (int k = 0; k < comboGoodsCount; k++) {
                                    GoodsBean goodsBean = comboGoodsArray.getObject(k, GoodsBean.class);
                                    // Only the first goods of each combo gets the combo price and
                                    // showCombo, so GoodsListAdapter draws the combo tag once per
                                    // combo.
                                    if (k == 0) {
                                        goodsBean.setComboPrice(comboPrice);
                                        goodsBean.setShowCombo(true);
                                    }
                                    goodsList.add(goodsBean);
                                }
                            }
                        }
                    }
                    shopBean.setGoodsList(goodsList);

                    MultipleEntityBuilder builder = MultipleItemEntity.builder();
                    builder.setField(CheckOrderFields.SHOP, shopBean);
                    builder.setField(MultipleFields.ITEM_TYPE, CheckGoodsAdapter.TYPE_SHOP);
                    // Only the first vendor of a group shows the divider line.
                    if (j == 0) {
                        builder.setField(CheckOrderFields.SHOW_LINE, true);
                    } else {
                        builder.setField(CheckOrderFields.SHOW_LINE, false);
                    }
                    items.add(builder.build());
                }
            }

            MultipleEntityBuilder builder = MultipleItemEntity.builder();
            builder.setField(MultipleFields.ITEM_TYPE, CheckGoodsAdapter.TYPE_SHIP);
            // An error message takes precedence over ship info. With noAddress set, a fixed note
            // replaces the error; otherwise the error's Description becomes the note. With neither
            // an error nor ship info, a different fixed note is used.
            if (errorMessage != null) {
                if (noAddress) {
                    builder.setField(CheckOrderFields.SHIP_NOTE, "请先设置您的收货地址");
                } else {
                    String errorDesc = errorMessage.getString("Description");
                    builder.setField(CheckOrderFields.SHIP_NOTE, errorDesc);
                }
            } else if (shipBean != null) {
                builder.setField(CheckOrderFields.SHIP, shipBean);
            } else {
                builder.setField(CheckOrderFields.SHIP_NOTE, "请选择配送方式");
            }
            int code;
            // Only the first comma-separated seller type decides clickability, so "3,1" parses to
            // 3 and "6" parses to 6, and both are non-clickable. Non-numeric text throws
            // NumberFormatException.
            if (sellerType.contains(",")) {
                String[] types = sellerType.split(",");
                code = Integer.parseInt(types[0]);
            } else {
                code = Integer.parseInt(sellerType);
            }
            // Seller types 3 and 6, and groups with an error but no ship info, cannot pick a shipping method
            if (code == 3 || code == 6 || (shipBean == null && errorMessage != null)) {
                builder.setField(CheckOrderFields.SHIP_CLICKABLE, false);
            } else {
                builder.setField(CheckOrderFields.SHIP_CLICKABLE, true);
                // SELLER_TYPE keeps the full unparsed string and is stored only on clickable rows.
                builder.setField(CheckOrderFields.SELLER_TYPE, sellerType);
            }
            items.add(builder.build());
        }
        // Hands the rebuilt list to the adapter, which redraws every row.
        shopAdapter.setNewData(items);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        // The clicked label's position identifies the shop row. Its goods list is the ArrayList
        // built in bindData, which is why the cast for the bundle holds.
        if (viewId == R.id.tv_look_more) {
            List<GoodsBean> beanList = ((ShopBean) ((MultipleItemEntity) adapter
                    .getData()
                    .get(position))
                    .getField(CheckOrderFields.SHOP))
                    .getGoodsList();

            GoodsDialogFragment dialog = new GoodsDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(GoodsDialogFragment.KEY_DATA_LIST, (ArrayList) beanList);
            dialog.setArguments(bundle);
            dialog.show(activity.getSupportFragmentManager(), "GoodsDialogFragment");
        } else if (viewId == R.id.tv_desc) {
            // The web page opens only when EnvConfig returns a non-empty URL for this key.
            String sellerAgreementUrl = EnvConfig.getAgreement("Agreement2");
            if (!StringUtils.isEmpty(sellerAgreementUrl)) {
                fragment.start(WebFragmentImpl.newInstance(sellerAgreementUrl));
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only shipping rows react to a whole-row click. bindData sets SHIP_CLICKABLE on every
        // shipping row, so the unboxed flag has a value for each row it built.
        int type = adapter.getItemViewType(position);
        if (type == CheckGoodsAdapter.TYPE_SHIP) {
            MultipleItemEntity multipleItemEntity = (MultipleItemEntity) adapter.getData().get(position);

            Boolean clickEnable = multipleItemEntity.getField(CheckOrderFields.SHIP_CLICKABLE);
            if (clickEnable && shipClickListener != null) {
                shipClickListener.onShipClick(multipleItemEntity);
            }
        }
    }

    /**
     * The host supplies this callback to handle a tap on a clickable shipping row. It receives the
     * row's entity, which carries SHIP and SELLER_TYPE when they are present.
     */
    public interface OnShipClickListener {
        void onShipClick(MultipleItemEntity entity);
    }

}
