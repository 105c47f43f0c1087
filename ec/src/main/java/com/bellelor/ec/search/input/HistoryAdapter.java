/*
 * Adapter for the horizontal search-history row, binding each stored keyword string into its tag
 * view's text.
 */
package com.bellelor.ec.search.input;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.ec.R;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HistoryAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindHistoryItem(helper, item);
    }

    private Integer mDefaultLeftMargin;

    /**
     * The item at adapter position 0 has its container's left margin set to SizeUtils.dp2px(16f); other items
     * keep the layout's default left margin.
     * The container's layout params must be RecyclerView.LayoutParams, or the cast throws.
     */
    protected void bindHistoryItem(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_search_key, item);
        // 第一项单独设置左边距
        LinearLayoutCompat itemContainer = helper.getView(R.id.ll_item_container);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemContainer.getLayoutParams();
        if (mDefaultLeftMargin == null) {
            mDefaultLeftMargin = layoutParams.leftMargin;
        }
        if (helper.getAdapterPosition() == 0) {
            layoutParams.leftMargin = SizeUtils.dp2px(16f);
        } else {
            layoutParams.leftMargin = mDefaultLeftMargin;
        }
        itemContainer.setLayoutParams(layoutParams);
    }
}
