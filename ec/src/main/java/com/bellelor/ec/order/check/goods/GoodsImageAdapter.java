/*
 * Feeds the horizontal image strip that CheckGoodsAdapter uses for shops with several goods. Each
 * GoodsBean becomes one cell, whose image is loaded from the bean's image URL.
 */
package com.bellelor.ec.order.check.goods;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.ec.R;
import com.bellelor.ec.bean.GoodsBean;
import com.bellelor.ec.ui.image.ImageLoader;

import java.util.List;

public class GoodsImageAdapter extends BaseQuickAdapter {

    public GoodsImageAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be GoodsBean. CheckGoodsAdapter supplies the shop's goods list through
        // replaceData.
        convertImage(helper, (GoodsBean) item);
    }

    protected void convertImage(BaseViewHolder holder, GoodsBean goodsBean) {
        String imageUrl = goodsBean.getImageUrl();
        AppCompatImageView imageView = holder.getView(R.id.iv_image);

        ImageLoader.builder()
                .setContext(mContext)
                .setModel(imageUrl)
                .setImageView(imageView)
                .build()
                .load();
    }
}
