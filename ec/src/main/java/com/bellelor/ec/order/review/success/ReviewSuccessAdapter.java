/*
 * Renders the review-success recommendation list with two kinds of row: product cards and a title
 * row. Each entity's ITEM_TYPE field, set by VipChoiceParser, selects the view type. The
 * constructor maps each type to its own layout, and convert then fills only the views that layout
 * contains.
 */
package com.bellelor.ec.order.review.success;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.core.widget.PriceTextView;
import com.bellelor.ec.R;
import com.bellelor.ec.main.index.tab.IndexTabFields;
import com.bellelor.ec.ui.image.ImageLoader;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.List;

public class ReviewSuccessAdapter extends BaseMultiItemQuickAdapter<MultipleItemEntity, BaseViewHolder> {

    /**
     * These values match the ITEM_TYPE set by VipChoiceParser. The fragment's span lookup and
     * ReviewSpacingProvider also switch on them.
     */
    public final static int TYPE_GOODS = 0;
    public final static int TYPE_TITLE = 1;

    public ReviewSuccessAdapter(List data) {
        super(data);
        addItemType(TYPE_GOODS, R.layout.item_goods_3);
        addItemType(TYPE_TITLE, R.layout.item_index_title_2);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultipleItemEntity item) {
        // Both kinds of row keep their text under IndexTabFields.TITLE, so it is read once before
        // branching.
        String title = item.getField(IndexTabFields.TITLE);
        switch (helper.getItemViewType()) {
            case TYPE_GOODS:
                String imageUrl = item.getField(MultipleFields.IMAGE_URL);
                // The price is unboxed to double here; VipChoiceParser always stores a double for
                // product rows.
                double price = item.getField(IndexTabFields.PRICE);
                PriceTextView ptvPrice = helper.getView(R.id.ptv_price);
                ptvPrice.setPrice(price);
                helper.setText(R.id.tv_goods_title, title);
                ImageLoader.builder().setContext(mContext).setModel(imageUrl).setImageView((ImageView) helper.getView(R.id.iv_goods)).build().load();
                break;
            case TYPE_TITLE:
                helper.setText(R.id.tv_title, title);
                break;
        }
    }
}
