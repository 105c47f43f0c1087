/*
 * Fills a given RecyclerView with a five-column grid of banner entries, each showing a title and
 * an icon. The constructor stores its inputs and at once installs the layout manager and adapter,
 * so creating the helper is the whole setup. The banner list is handed straight to the adapter as
 * its data.
 */
package com.bellelor.ec.main.index.tab;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.core.R;
import com.bellelor.ec.ui.banner.BannerBean;
import com.bellelor.ec.ui.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class SortGridHelper {
    private final RecyclerView recyclerView;
    private final ArrayList<BannerBean> banners;
    private final Context context;

    SortGridHelper(Context context, RecyclerView recyclerView, ArrayList<BannerBean> banners) {
        this.recyclerView = recyclerView;
        this.banners = banners;
        this.context = context;
        // Must run last, after all three fields are assigned, because setupGrid reads each of
        // them.
        setupGrid();
    }

    private void setupGrid() {
        // Five columns: for example, ten banners make two rows of five. Vertical scrolling is
        // disabled, so the grid never scrolls on its own.
        final GridLayoutManager manager = new GridLayoutManager(context, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };


        recyclerView.setLayoutManager(manager);
        // The item layout comes from the core module's resources, as the R import shows.
        final SortAdapter sortAdapter = new SortAdapter(R.layout.item_index_sort, banners);
        recyclerView.setAdapter(sortAdapter);
    }

    class SortAdapter extends BaseQuickAdapter<BannerBean, BaseViewHolder> {

        SortAdapter(int layoutResId, @Nullable List<BannerBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final BannerBean item) {
            // BaseQuickAdapter calls this for each row bound, and the work is handed to
            // bindSortItem.
            bindSortItem(holder, item);
        }

        protected void bindSortItem(BaseViewHolder holder, BannerBean item) {
            holder.setText(R.id.tv_sort_name, item.getTitle());
            // mContext is BaseQuickAdapter's context; the banner URL is loaded into the row's icon
            // view.
            ImageLoader.builder()
                    .setContext(mContext)
                    .setModel(item.getUrl())
                    .setImageView(((ImageView) holder.getView(R.id.iv_sort_icon)))
                    .build()
                    .load();
        }
    }
}
