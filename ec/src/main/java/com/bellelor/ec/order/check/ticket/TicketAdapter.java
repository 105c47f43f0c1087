/*
 * Binds coupon entities to two row layouts, one for usable and one for disabled coupons, chosen by
 * each entity's ITEM_TYPE. Every row shows the amount, name, description, validity range and a
 * label derived from the rule tag. Usable rows also show a checked or unchecked icon whose taps
 * reach BaseTicketFragment's child-click listener, while disabled rows hide it. The first row gets
 * its own top margin.
 */
package com.bellelor.ec.order.check.ticket;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.ec.R;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.List;

public class TicketAdapter extends BaseMultiItemQuickAdapter {

    public static final int VIEW_TYPE_USABLE = 0;
    public static final int VIEW_TYPE_DISABLED = 1;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw adapter type hands over Object, so every item in the data must be a
        // MultipleItemEntity.
        bindTicket(helper, (MultipleItemEntity) item);
    }

    public TicketAdapter(List data) {
        super(data);
        // The keys are the ITEM_TYPE values JsonTicketSource stores on each entity.
        addItemType(VIEW_TYPE_USABLE, R.layout.item_usable_ticket);
        addItemType(VIEW_TYPE_DISABLED, R.layout.item_disabled_ticket);
    }

    protected void bindTicket(BaseViewHolder helper, MultipleItemEntity entity) {
        int type = entity.getItemType();

        // These casts require MONEY to be stored as a Double and CLICK as a Boolean.
        // JsonTicketSource always sets both, and a missing one fails when unboxed.
        double money = (double) entity.getField(TicketFields.MONEY);
        String tag = (String) entity.getField(TicketFields.TAG);
        String name = (String) entity.getField(TicketFields.NAME);
        String desc = (String) entity.getField(TicketFields.DESC);
        String timeStart = (String) entity.getField(TicketFields.TIME_START);
        String timeEnd = (String) entity.getField(TicketFields.TIME_END);

        boolean click = (boolean) entity.getField(TicketFields.CLICK);

        AppCompatTextView tvTicketTag = helper.getView(R.id.tv_ticket_tag);
        AppCompatImageView ivClick = helper.getView(R.id.iv_click);
        AppCompatTextView tvPriceTag = helper.getView(R.id.tv_price_tag);

        // The icon is made visible on every bind because a recycled disabled row may have hidden
        // it.
        ivClick.setVisibility(View.VISIBLE);

        helper.setText(R.id.tv_price, String.valueOf(money))
                .setText(R.id.tv_ticket_name, name)
                .setText(R.id.tv_ticket_desc, desc)
                .setText(R.id.tv_ticket_time, timeStart + "-" + timeEnd);

        tvTicketTag.setVisibility(View.VISIBLE);
        // Each known tag sets both the label and the text after the price, and P is the only tag
        // with a different suffix. An unknown or null tag just hides the label.
        if ("P".equals(tag)) {
            tvTicketTag.setText("折扣券");
            tvPriceTag.setText("折");
        } else if ("D".equals(tag)) {
            tvTicketTag.setText("满减券");
            tvPriceTag.setText("\uffe5");
        } else if ("Z".equals(tag)) {
            tvTicketTag.setText("直减");
            tvPriceTag.setText("\uffe5");
        } else if ("F".equals(tag)) {
            tvTicketTag.setText("最终售价");
            tvPriceTag.setText("\uffe5");
        } else if ("G".equals(tag)) {
            tvTicketTag.setText("赠品");
            tvPriceTag.setText("\uffe5");
        } else {
            tvTicketTag.setVisibility(View.INVISIBLE);
        }

        ConstraintLayout container = helper.getView(R.id.container);
        if (container != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
            // The layout's original top margin is cached once in the view's tag because rows are
            // recycled. Without the cache, a view once bound at position 0 would keep the 14dp
            // margin at later positions.
            if (container.getTag(R.id.container) == null) {
                container.setTag(R.id.container, layoutParams.topMargin);
            }
            // Position 0 gets 14dp converted to pixels, and any other position gets back the
            // cached margin.
            layoutParams.topMargin = helper.getAdapterPosition() == 0
                    ? SizeUtils.dp2px(14f) : (Integer) container.getTag(R.id.container);
            container.setLayoutParams(layoutParams);
        }

        switch (type) {
            case VIEW_TYPE_USABLE: {
                if (click) {
                    ivClick.setBackgroundResource(R.drawable.ic_check_checked);
                } else {
                    ivClick.setBackgroundResource(R.drawable.ic_check_normal);
                }
                // Registers iv_click as the child-click target that BaseTicketFragment's
                // OnItemChildClickListener receives.
                helper.addOnClickListener(R.id.iv_click);
                break;
            }
            case VIEW_TYPE_DISABLED: {
                // INVISIBLE rather than GONE, so the icon's space stays in the row.
                ivClick.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }
}
