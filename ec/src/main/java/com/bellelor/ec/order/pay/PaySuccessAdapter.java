package com.bellelor.ec.order.pay;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.ec.R;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.List;

public class PaySuccessAdapter extends BaseMultiItemQuickAdapter {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_GOODS = 1;

    public PaySuccessAdapter(List data) {
        super(data);
        addItemType(TYPE_GOODS, R.layout.item_goods_3);
        addItemType(TYPE_TITLE, R.layout.item_index_title_2);
    }

    protected void convertItem(BaseViewHolder holder, MultipleItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_TITLE:
                break;

            case TYPE_GOODS:
                break;
            default:
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem((BaseViewHolder)helper, (MultipleItemEntity)item);
    }
}
