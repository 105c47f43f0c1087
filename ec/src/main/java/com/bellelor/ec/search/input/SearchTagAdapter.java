/*
 * Adapter for the hot-keyword flow layout, inflating each SearchKeyBean from item_search_tag with
 * its keyword as the text.
 */
package com.bellelor.ec.search.input;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bellelor.ec.R;
import com.bellelor.ec.search.SearchKeyBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SearchTagAdapter extends TagAdapter<SearchKeyBean> {

    private Context context;

    SearchTagAdapter(Context context, List<SearchKeyBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, SearchKeyBean item) {
        // A new view is inflated on every call, using the stored context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_tag, parent, false);
        AppCompatImageView imageView = (AppCompatImageView) view.findViewById(R.id.iv_hot);
        TextView keyTextView = (TextView) view.findViewById(R.id.tv_search_key);
        keyTextView.setText(item.getKeyWord());
        // 前三个热门词显示火焰图标
        if (position >= 0 && position < 3) {
            imageView.setBackgroundResource(R.drawable.ic_fire);
        }
        return view;
    }
}
