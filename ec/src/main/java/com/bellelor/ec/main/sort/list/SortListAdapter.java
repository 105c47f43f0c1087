/*
 * Binds each category row and keeps exactly one row selected through the TAG field. A click clears
 * TAG on the previously selected entity, sets it on the clicked one, refreshes both rows and
 * records the new position. Binding the selected row builds a SortContentFragment for its position
 * and passes it to showContent, which works through the SortFragment's child fragment manager. The
 * selection starts at 0 because SortListDataParser marks the first entity selected.
 */
package com.bellelor.ec.main.sort.list;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.R;
import com.bellelor.ec.main.sort.SortFragment;
import com.bellelor.ec.main.sort.content.SortContentFragment;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.List;

import me.yokeyword.fragmentation.SupportHelper;

public class SortListAdapter extends BaseQuickAdapter<MultipleItemEntity, BaseViewHolder> {

    /**
     * Index of the row whose entity holds TAG true. It starts at 0, matching the parser, so the
     * first click on another row clears row 0.
     */
    private int selectedPosition = 0;
    private final SortFragment sortFragment;

    public SortListAdapter(int layoutResId, @Nullable List<MultipleItemEntity> data, SortFragment sortFragment) {

        super(layoutResId, data);
        this.sortFragment = sortFragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultipleItemEntity item) {

        bindItem(holder, item);
    }

    protected void bindItem(final BaseViewHolder holder, final MultipleItemEntity item) {

        final String title = (String) item.getField(SortListFields.TITLE);
        // The cast unboxes the value, so every entity must carry a TAG value before it is bound;
        // the parser always sets one.
        final boolean selected = (Boolean) item.getField(MultipleFields.TAG);
        final View lineView = holder.getView(R.id.view_line);
        final View itemView = holder.itemView;
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The position is read when the click happens, not captured at bind time, because
                // rows can move after they are bound.
                int position = holder.getAdapterPosition();
                // Clicking the row that is already selected does nothing, so its content is not
                // rebuilt.
                if (selectedPosition != position) {
                    //取消原有选中
                    getData().get(selectedPosition).setField(MultipleFields.TAG, false);
                    //更新UI
                    notifyItemChanged(selectedPosition);
                    //选中当前Item
                    item.setField(MultipleFields.TAG, true);
                    //更新UI
                    notifyItemChanged(position);
                    //记录当前选中位置
                    selectedPosition = position;

                    loadContentAt(position);
                }
            }
        });

        // Unselected rows hide the indicator line and use the grey background. The selected row
        // shows the line, turns white and loads its content, so every rebind of the selected row
        // loads content again.
        if (!selected) {
            lineView.setVisibility(View.INVISIBLE);
            itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_F7F7F7));
        } else {
            lineView.setVisibility(View.VISIBLE);
            itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_FFFFFF));

            loadContentAt(holder.getAdapterPosition());
        }

        holder.setText(R.id.tv_category_name, title);
    }

    /**
     * Creates a new content fragment for the position, starts its category load and hands it to
     * showContent.
     */
    private void loadContentAt(int position) {

        SortContentFragment sortContentFragment = SortContentFragment.newInstance(position);
        sortContentFragment.loadCategories();
        showContent(sortContentFragment);
    }

    private void showContent(SortContentFragment sortContentFragment) {

        BelleLorFragment rootFragment = SupportHelper.findFragment(sortFragment.getChildFragmentManager(), SortContentFragment.class);
        // The content fragment is only used when the SupportHelper.findFragment lookup returns a fragment; when it
        // returns null, the new fragment is dropped.
        if (rootFragment != null) {
            rootFragment.getSupportDelegate().replaceFragment(sortContentFragment, false);
        }
    }
}
