/*
 * Renders category content as a sectioned grid. Header rows show a group name and an optional more
 * link; item rows show a category name and a picture. The adapter starts with null data, which
 * arrives later through setNewData.
 */
package com.bellelor.ec.main.sort.content;

import android.support.v7.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.ec.R;
import com.bellelor.ec.ui.image.ImageLoader;

public class SortContentAdapter extends BaseSectionQuickAdapter<SectionBean, BaseViewHolder> {

    /**
     * @param layoutResId The layout resource id of each item.
     * @param headerResId The layout resource id of each section header.
     */
    public SortContentAdapter(int layoutResId, int headerResId) {
        super(layoutResId, headerResId, null);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionBean item) {
        convertHeader(helper, item);
    }

    protected void convertHeader(BaseViewHolder helper, SectionBean item) {
        // The more control is shown only when isMore is set, and its taps go to the adapter's
        // child-click listener rather than the item-click listener.
        helper.setText(R.id.header,item.header);
        helper.setVisible(R.id.more,item.isMore());
        helper.addOnClickListener(R.id.more);

    }

    protected void convertItem(BaseViewHolder helper, SectionBean item) {
        String imageUrl = item.t.getImageUrl();
        String catName = item.t.getCatName();
        item.t.getCatId();

        helper.setText(R.id.tv_sort_name,catName);
        final AppCompatImageView imageView = helper.getView(R.id.iv_sort_image);

        // The image is requested on every bind, so a recycled cell always gets the new item's
        // picture.
        ImageLoader.builder()
                .setContext(mContext)
                .setModel(imageUrl)
                .setImageView(imageView)
                .build()
                .load();

    }

    @Override
    protected void convert(BaseViewHolder helper, SectionBean item) {
        convertItem(helper,item);
    }

}
