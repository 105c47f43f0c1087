/*
 * Renders the order-check list built by CheckGoodsManager as two kinds of row: a shop row with its
 * goods, and a shipping row that follows each group of shops. convert casts each item to
 * MultipleItemEntity, and bindItem switches on the view type registered in the constructor,
 * reading fields keyed by CheckOrderFields. A shop with a single goods item shows that item's
 * title, count, price and image inline. A larger shop shows a horizontal image strip backed by
 * GoodsImageAdapter, plus a count label. Child clicks on the count label and on the shipping row's
 * description are only registered here; the listener set on the adapter handles them.
 */
package com.bellelor.ec.order.check.goods;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.core.widget.PriceTextView;
import com.bellelor.ec.R;
import com.bellelor.ec.bean.GoodsBean;
import com.bellelor.ec.order.check.bean.ShipBean;
import com.bellelor.ec.order.check.bean.ShopBean;
import com.bellelor.ec.ui.image.ImageLoader;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.List;

/**
 * TYPE_SHOP and TYPE_SHIP are the only view types registered, so every entity passed in must carry
 * one of them in ITEM_TYPE, as CheckGoodsManager does.
 */
public class CheckGoodsAdapter extends BaseMultiItemQuickAdapter {
    public static final int TYPE_SHOP = 1;
    public static final int TYPE_SHIP = 2;

    /**
     * Shared by all shop rows: these hold the objects from the most recent multi-goods bind, not
     * one set per row.
     */
    private LinearLayoutManager goodsLayoutManager;
    private GoodsImageAdapter imageAdapter;

    public CheckGoodsAdapter(List data) {
        super(data);
        addItemType(TYPE_SHOP, R.layout.item_order_check_goods);
        addItemType(TYPE_SHIP, R.layout.item_order_check_send);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be MultipleItemEntity instances; anything else fails this cast.
        bindItem(helper, (MultipleItemEntity) item);
    }

    /**
     * The shop case needs SHOP and SHOW_LINE. The ship case needs SHIP_CLICKABLE and, optionally,
     * SHIP or SHIP_NOTE.
     */
    protected void bindItem(final BaseViewHolder holder, MultipleItemEntity entity) {
        switch (holder.getItemViewType()) {
            case TYPE_SHOP:
                ShopBean shopBean = entity.getField(CheckOrderFields.SHOP);
                String shopName = shopBean.getShopName();
                List<GoodsBean> goodsBeanList = shopBean.getGoodsList();

                final boolean showLine = entity.getField(CheckOrderFields.SHOW_LINE);
                View bottomLine = holder.getView(R.id.view_line);
                LinearLayoutCompat singleLayout = holder.getView(R.id.ll_single_goods);
                RelativeLayout multipleLayout = holder.getView(R.id.rl_more_goods);

                // CheckGoodsManager sets SHOW_LINE to true only for the first shop of each group,
                // so the divider appears once per group.
                if (showLine) {
                    bottomLine.setVisibility(View.VISIBLE);
                } else {
                    bottomLine.setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_shop_name, shopName);

                // A single goods item is drawn inline. For example, a shop with 3 goods goes to
                // the image strip instead, and its label shows the count 3.
                if (goodsBeanList.size() <= 1) {
                    singleLayout.setVisibility(View.VISIBLE);
                    multipleLayout.setVisibility(View.GONE);

                    PriceTextView priceTextView = holder.getView(R.id.ptv_goods_price);
                    AppCompatImageView goodsImage = holder.getView(R.id.iv_img);

                    GoodsBean goodsBean = goodsBeanList.get(0);
                    int count = goodsBean.getQuantity();
                    String title = goodsBean.getTitle();
                    String subTitle = goodsBean.getSubTitle();
                    String imageUrl = goodsBean.getImageUrl();
                    double goodsPrice = goodsBean.getPriceBean().getPrice();

                    holder.setText(R.id.tv_goods_title, title)
                            .setText(R.id.tv_sub_title, subTitle)
                            .setText(R.id.tv_goods_count, "X" + count);

                    priceTextView.setPrice(goodsPrice);

                    ImageLoader.builder()
                            .setContext(mContext)
                            .setModel(imageUrl)
                            .setImageView(goodsImage)
                            .build()
                            .load();

                } else {
                    singleLayout.setVisibility(View.GONE);
                    multipleLayout.setVisibility(View.VISIBLE);

                    int goodsCount = goodsBeanList.size();
                    RecyclerView recyclerView = holder.getView(R.id.recycler_view);
                    // The nested RecyclerView is recycled together with its row, so a layout
                    // manager and GoodsImageAdapter are created only the first time; later binds
                    // reuse the adapter already attached.
                    if (!(recyclerView.getAdapter() instanceof GoodsImageAdapter)) {
                        goodsLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                        imageAdapter = new GoodsImageAdapter(R.layout.item_goods_image, null);
                        recyclerView.setLayoutManager(goodsLayoutManager);
                        recyclerView.setAdapter(imageAdapter);
                    }
                    // Re-reads the attached adapter so the field refers to this row's strip rather
                    // than to one created for another row; replaceData then swaps in this shop's
                    // goods.
                    imageAdapter = (GoodsImageAdapter) recyclerView.getAdapter();
                    imageAdapter.replaceData(goodsBeanList);

                    // The label embeds the goods count and is registered as a child click, so
                    // CheckGoodsManager can open the full goods dialog.
                    holder.setText(R.id.tv_look_more, "共" + goodsCount + "件")
                            .addOnClickListener(R.id.tv_look_more);
                }

                return;
            case TYPE_SHIP:

                boolean shipClickable = entity.getField(CheckOrderFields.SHIP_CLICKABLE);
                AppCompatImageView imageArrow = holder.getView(R.id.iv_right_arrow);
                AppCompatTextView costText = holder.getView(R.id.tv_cost);

                ShipBean shipBean = entity.getField(CheckOrderFields.SHIP);
                // Clickable rows show the arrow. Non-clickable rows use INVISIBLE, so the arrow
                // keeps its space and the text does not shift.
                if (shipClickable) {
                    imageArrow.setVisibility(View.VISIBLE);
                    if (shipBean != null) {

                        String name = shipBean.getName();
                        double price = shipBean.getPrice();
                        // A non-negative price prints as the name with a colon plus the cost, so
                        // 12.0 becomes "12.0元" via String.valueOf, and 0 is still shown. A
                        // negative price hides the cost and shows the name alone.
                        if (price >= 0) {
                            costText.setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_ship_name, name + ":");
                            holder.setText(R.id.tv_cost, String.valueOf(price) + "元");

                        } else {
                            costText.setVisibility(View.GONE);
                            holder.setText(R.id.tv_ship_name, name);

                        }
                    }
                } else {
                    imageArrow.setVisibility(View.INVISIBLE);
                    // Only non-clickable rows fall back to SHIP_NOTE, and only when there is no
                    // ShipBean and the note is non-empty.
                    String shipNote = entity.getField(CheckOrderFields.SHIP_NOTE);

                    if (shipBean != null) {
                        String name = shipBean.getName();
                        double shipPrice = shipBean.getPrice();
                        if (shipPrice >= 0) {
                            costText.setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_ship_name, name + ":");
                            holder.setText(R.id.tv_cost, String.valueOf(shipPrice) + "元");

                        } else {
                            costText.setVisibility(View.GONE);
                            holder.setText(R.id.tv_ship_name, name);

                        }
                    } else if (!StringUtils.isEmpty(shipNote)) {
                        costText.setVisibility(View.GONE);
                        holder.setText(R.id.tv_ship_name, shipNote);

                    }
                }
                // Every shipping row registers its description for child clicks, which
                // CheckGoodsManager answers by opening the agreement page.
                holder.addOnClickListener(R.id.tv_desc);
                break;
        }
    }
}
