/*
 * Draws one row per goods item in GoodsDialogFragment, showing the title, subtitle, quantity and
 * image of every item. comboType chooses between a plain item with its unit price and a combo
 * member. CheckGoodsManager sets the showCombo flag on the first goods of each combo, and that
 * flag decides which row shows the combo tag and combo price.
 */
package com.bellelor.ec.order.check.goods;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.core.widget.PriceTextView;
import com.bellelor.ec.R;
import com.bellelor.ec.bean.GoodsBean;
import com.bellelor.ec.ui.image.ImageLoader;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter {

    public GoodsListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertGoods(helper, (GoodsBean) item);
    }

    protected void convertGoods(BaseViewHolder holder, GoodsBean goodsBean) {

        String title = goodsBean.getTitle();
        String subTitle = goodsBean.getSubTitle();
        String image = goodsBean.getImageUrl();
        int count = goodsBean.getQuantity();
        double comboPrice = goodsBean.getComboPrice();
        String comboType = goodsBean.getComboType();
        boolean isShowCombo = goodsBean.isShowCombo();

        // 单价
        double goodsPrice = goodsBean.getPriceBean().getPrice();

        LinearLayoutCompat comboLayout = holder.getView(R.id.ll_tag);
        AppCompatTextView comboText = holder.getView(R.id.tv_goods_tag);
        PriceTextView comboPriceText = holder.getView(R.id.ptv_tag_price);

        View bottomView = holder.getView(R.id.view_line);
        PriceTextView priceTextView = holder.getView(R.id.ptv_goods_price);

        AppCompatTextView goodsCountText = holder.getView(R.id.tv_goods_count);
        AppCompatImageView goodsImage = holder.getView(R.id.iv_img);

        holder.setText(R.id.tv_goods_title, title)
                .setText(R.id.tv_sub_title, subTitle)
                .setText(R.id.tv_goods_count, "X" + count);
        ImageLoader.builder()
                .setModel(image)
                .setContext(mContext)
                .setImageView(goodsImage)
                .build()
                .load();

        // "P" rows show the unit price and hide the combo tag, and the divider is hidden only for
        // the first row in the adapter. Any comboType other than "P" or "S", null included, leaves
        // every visibility unchanged.
        if ("P".equals(comboType)) {
            comboLayout.setVisibility(View.GONE);
            priceTextView.setVisibility(View.VISIBLE);
            priceTextView.setPrice(goodsPrice);

            int pos = holder.getAdapterPosition();
            if (pos == 0) {
                bottomView.setVisibility(View.GONE);
            } else {
                bottomView.setVisibility(View.VISIBLE);
            }

        } else if ("S".equals(comboType)) {
            // "S" rows hide the divider and make the price INVISIBLE so it keeps its space. Only
            // the flagged first member shows the tag with the combo price, so a three-item combo
            // gets one tag, on its first row.
            bottomView.setVisibility(View.GONE);
            priceTextView.setVisibility(View.INVISIBLE);
            if (isShowCombo) {
                comboLayout.setVisibility(View.VISIBLE);
                comboPriceText.setPrice(comboPrice);
                comboText.setText("套装");

            } else {
                comboLayout.setVisibility(View.GONE);
            }
        }
    }
}
