/*
 * Binds the mixed rows of the payment-success list into two layouts: title rows show one text, and
 * goods rows show a price, a title and an image loaded through ImageLoader. The library's raw
 * convert callback casts each item and passes it to convertItem, which switches on the holder's
 * view type. The type ids are taken from ReviewSuccessAdapter, so the same parsed rows fit either
 * adapter.
 */
package com.bellelor.ec.order.pay;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.core.widget.PriceTextView;
import com.bellelor.ec.R;
import com.bellelor.ec.main.index.tab.IndexTabFields;
import com.bellelor.ec.order.review.success.ReviewSuccessAdapter;
import com.bellelor.ec.ui.image.ImageLoader;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.List;

public class PaySuccessAdapter extends BaseMultiItemQuickAdapter {

    // the rows VipChoiceParser builds
    public static final int TYPE_TITLE = ReviewSuccessAdapter.TYPE_TITLE;
    public static final int TYPE_GOODS = ReviewSuccessAdapter.TYPE_GOODS;

    public PaySuccessAdapter(List data) {
        super(data);
        // Goods rows use item_goods_3 and title rows use item_index_title_2, and convertItem looks
        // up view ids from these layouts.
        addItemType(TYPE_GOODS, R.layout.item_goods_3);
        addItemType(TYPE_TITLE, R.layout.item_index_title_2);
    }

    protected void convertItem(BaseViewHolder holder, MultipleItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_TITLE:
                holder.setText(R.id.tv_title, (String) item.getField(IndexTabFields.TITLE));
                break;

            case TYPE_GOODS:
                PriceTextView ptvPrice = holder.getView(R.id.ptv_price);
                // PRICE is unboxed through a double cast, so it must be stored as a Double; an
                // Integer or a null value throws here.
                ptvPrice.setPrice((double) item.getField(IndexTabFields.PRICE));
                holder.setText(R.id.tv_goods_title, (String) item.getField(IndexTabFields.TITLE));
                ImageLoader.builder().setContext(mContext).setModel(item.getField(MultipleFields.IMAGE_URL))
                        .setImageView((ImageView) holder.getView(R.id.iv_goods)).build().load();
                break;
            // Rows of any other type are left unbound.
            default:
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (MultipleItemEntity)item);
    }
}
