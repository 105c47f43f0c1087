/*
 * Draws each payment type row with its name, an icon loaded from the item's image URL, and a check
 * mark that follows the item's click flag. Selection is held on the beans themselves. The dialog
 * flips the flags and refreshes, and this adapter only reflects them.
 */
package com.bellelor.ec.pay;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.ec.R;
import com.bellelor.ec.pay.bean.PayTypeBean;
import com.bellelor.ec.ui.image.ImageLoader;

import java.util.List;

public class PayTypeListAdapter extends BaseQuickAdapter<PayTypeBean, BaseViewHolder> {
    public PayTypeListAdapter(int layoutResId, @Nullable List<PayTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PayTypeBean item) {
        convertPayType(holder, item);
    }

    /**
     * Protected, so a subclass can replace the row binding that convert delegates to.
     */
    protected void convertPayType(BaseViewHolder holder, PayTypeBean item) {
        String payName = item.getPayTypeName();
        String iconUrl = item.getImageUrl();
        AppCompatImageView mIvIcon = holder.getView(R.id.iv_pay_icon);
        AppCompatImageView mIvClick = holder.getView(R.id.iv_click);
        holder.setText(R.id.tv_pay_name, payName);
        ImageLoader.builder()
            .setContext(mContext)
            .setModel(iconUrl)
            .setImageView(mIvIcon)
            .build()
            .load();
        // Both branches set a drawable because rows are recycled; a reused row would otherwise
        // keep the previous item's check.
        if (item.isClick()) {
            mIvClick.setBackgroundResource(R.drawable.ic_check_checked);
        } else {
            mIvClick.setBackgroundResource(R.drawable.ic_check_normal);
        }
    }
}
