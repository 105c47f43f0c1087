/*
 * Renders each ShipBean as one list row showing its name, its price followed by the yuan suffix,
 * and a check icon whose visibility follows the bean's clicked flag.
 */
package com.bellelor.ec.order.check.ship;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.ec.R;
import com.bellelor.ec.order.check.bean.ShipBean;

import java.util.List;

public class ShipAdapter extends BaseQuickAdapter<ShipBean,BaseViewHolder> {


    public ShipAdapter(int layoutResId, @Nullable List<ShipBean> data) {
        super(layoutResId, data);
    }

    /**
     * Rows are recycled, so both branches set visibility explicitly. INVISIBLE rather than GONE
     * keeps the icon's space, so the row layout does not shift. The price goes through
     * String.valueOf, so 12.0 shows as 12.0元 and not 12元.
     */
    protected void bindShip(BaseViewHolder holder, final ShipBean shipBean) {
        String name = shipBean.getName();
        double price = shipBean.getPrice();
        AppCompatImageView ivClickIcon = holder.getView(R.id.iv_click_icon);
        holder
                .setText(R.id.tv_ship_name, name)
                .setText(R.id.tv_ship_price, String.valueOf(price) + "元");
        if (shipBean.isClicked()){
            ivClickIcon.setVisibility(View.VISIBLE);
        }else {
            ivClickIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * BaseQuickAdapter calls this for each row it binds, and it delegates all the work to
     * bindShip.
     */
    @Override
    protected void convert(BaseViewHolder helper, ShipBean item) {
        bindShip(helper,item);
    }
}
