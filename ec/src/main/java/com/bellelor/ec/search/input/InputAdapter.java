/*
 * Adapter for the keyword suggestion list, binding each SearchKeyBean's keyword into the row text;
 * convert defers to bindKeyword, which subclasses can override.
 */
package com.bellelor.ec.search.input;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.ec.R;
import com.bellelor.ec.search.SearchKeyBean;

import java.util.List;

public class InputAdapter extends BaseQuickAdapter<SearchKeyBean, BaseViewHolder> {

    public InputAdapter(int layoutResId, @Nullable List<SearchKeyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchKeyBean item) {
        bindKeyword(helper, item);
    }

    /**
     * Only the keyword text is bound; other fields of the bean are not shown.
     */
    protected void bindKeyword(BaseViewHolder helper, SearchKeyBean item) {
        helper.setText(R.id.tv_search_key, item.getKeyWord());
    }
}
