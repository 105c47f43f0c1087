/*
 * Binds selectable option rows. Each row shows its text, and a clicked row is drawn in the
 * highlight colour with its check image visible. Taps on a row's container are reported as child
 * clicks to any listener set on the adapter.
 */
package com.bellelor.ec.search.result.content;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.ec.R;
import com.bellelor.ec.search.result.filter.FilterFields;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.List;

public class PopRecyclerAdapter extends BaseQuickAdapter<MultipleItemEntity, BaseViewHolder> {
    PopRecyclerAdapter(int layoutResId, @Nullable List<MultipleItemEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemEntity item) {
        RelativeLayout rl_container = helper.getView(R.id.rl_container);
        // The cast requires the adapter to sit in a RecyclerView with a GridLayoutManager; each
        // row gets start and end margins of 10dp.
        GridLayoutManager.LayoutParams slp = (GridLayoutManager.LayoutParams) rl_container.getLayoutParams();
        slp.setMarginStart(SizeUtils.dp2px(10.0F));
        slp.setMarginEnd(SizeUtils.dp2px(10.0F));
        rl_container.setLayoutParams(slp);

        AppCompatTextView tv_sort_name = helper.getView(R.id.tv_sort_name);
        AppCompatImageView iv_click = helper.getView(R.id.iv_click);
        String text = (String) item.getField(MultipleFields.TEXT);
        boolean isClicked = (boolean) item.getField(FilterFields.CLICK);
        if (!StringUtils.isEmpty(text)) {
            tv_sort_name.setText(text);
        }
        // The colour and indicator are reset before the clicked check because rows are recycled;
        // without this, a reused row would stay highlighted.
        tv_sort_name.setTextColor(ContextCompat.getColor(mContext, R.color.font_3F444A));
        iv_click.setVisibility(View.INVISIBLE);
        if (isClicked) {
            tv_sort_name.setTextColor(ContextCompat.getColor(mContext, R.color.font_EA7209));
            iv_click.setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.rl_container);
    }
}
