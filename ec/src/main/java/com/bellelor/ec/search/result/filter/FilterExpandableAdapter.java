/*
 * Renders a two-level filter list, mapping each row type to its own layout: group rows
 * (TYPE_LEVEL0) expand to show option rows (TYPE_ITEM). A selected group shows a pair of price
 * inputs in place of its "more" control. Typing in either input clears the group's selected
 * options through the fragment, and getPriceRange later reads those same inputs. Option rows are
 * highlighted from their CLICK field and reported to the fragment each time they are bound. The
 * price fields hold whichever inputs were bound last, so getPriceRange and clearPriceInput work
 * only after a selected group has been bound.
 */
package com.bellelor.ec.search.result.filter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bellelor.ec.R;
import com.bellelor.ec.search.result.SearchResultFragment;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.List;

/**
 * <p/>
 * Describe : 筛选适配器
 */

public class FilterExpandableAdapter extends BaseMultiItemQuickAdapter {

    public static final int TYPE_LEVEL0 = 0;

    public static final int TYPE_ITEM = 1;

    /**
     * Receives clearSelectedItems calls from the price watchers and a recordSelection call for
     * every option row that is bound.
     */
    private SearchResultFragment fragment;

    /**
     * Set when a selected group is bound and never reset, so it points at the most recently bound
     * low-price input.
     */
    private AppCompatEditText lowPriceEdit;

    private AppCompatEditText highPriceEdit;

    public FilterExpandableAdapter(List<MultiItemEntity> list, SearchResultFragment fragment) {
        super(list);
        this.fragment = fragment;
        // Each view type must be registered with its layout before rows of that type are bound.
        addItemType(TYPE_LEVEL0, R.layout.item_filter_level0);
        addItemType(TYPE_ITEM, R.layout.item_filter);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The constructor's list holds MultiItemEntity rows, so the cast holds for those items.
        MultiItemEntity entity = (MultiItemEntity) item;
        bindItem(holder, entity);
    }

    /**
     * 根据不同条目绑定个性化数据
     *
     * @param holder 持有者
     * @param entity 多类型实体类
     */
    protected void bindItem(final BaseViewHolder holder, MultiItemEntity entity) {
        // Dispatches on the holder's view type, which comes from each entity's getItemType
        // (FilterGroup returns TYPE_LEVEL0).
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL0: //一级
                final FilterGroup group = (FilterGroup) entity;
                holder.setText(R.id.tv_title, group.getText())
                        .setText(R.id.tv_sort_name, group.getSortName())
                        .setImageResource(R.id.iv_more, R.drawable.ic_more);
                // A selected group shows the custom price inputs and hides the expand control;
                // FilterParser marks the price group as selected.
                if (group.isSelected()) {
                    holder.getView(R.id.ll_custom_price).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_more).setVisibility(View.GONE);
                    lowPriceEdit = holder.getView(R.id.et_low_price);
                    highPriceEdit = holder.getView(R.id.et_height_price);
                    // replaceWatcher drops the watcher this view received at an earlier bind, so a
                    // recycled input does not keep listening for a group it no longer shows.
                    lowPriceEdit.addTextChangedListener(replaceWatcher(lowPriceEdit, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Empty text, including the reset done by clearPriceInput, leaves the
                            // selected options alone.
                            if (s == null || s.length() == 0)
                                return;
                            List<MultipleItemEntity> entities = group.getSubItems();
                            // Clears all options once if any one of them is selected, so typing a
                            // price deselects the preset price options. Every sub-item must hold a
                            // boolean CLICK field, or unboxing fails.
                            for (MultipleItemEntity entity1 : entities) {
                                boolean isSelected = (boolean) entity1.getField(FilterFields.CLICK);
                                if (isSelected) {
                                    fragment.clearSelectedItems(entities);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    }));
                    // Follows the same rule as the low-price watcher: typing here also clears the
                    // group's selected options.
                    highPriceEdit.addTextChangedListener(replaceWatcher(highPriceEdit, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s == null || s.length() == 0)
                                return;
                            List<MultipleItemEntity> entities = group.getSubItems();
                            for (MultipleItemEntity entity1 : entities) {
                                boolean isSelected = (boolean) entity1.getField(FilterFields.CLICK);
                                if (isSelected) {
                                    fragment.clearSelectedItems(entities);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    }));
                } else {
                    holder.getView(R.id.ll_custom_price).setVisibility(View.GONE);
                    holder.getView(R.id.ll_more).setVisibility(View.VISIBLE);
                }
                // The listener is set on every bind so that it closes over this bind's group. The
                // position is read at click time because expanding or collapsing other groups can
                // shift it.
                holder.getView(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (group.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_ITEM: //二级
                MultipleItemEntity multipleEntity = (MultipleItemEntity) entity;
                AppCompatTextView textView = holder.getView(R.id.tv_filter_item);
                String item = multipleEntity.getField(MultipleFields.TEXT);
                // CLICK must be set on every option. FilterParser sets it to false by default and
                // to true only for the matching category.
                boolean isSelected = (boolean) multipleEntity.getField(FilterFields.CLICK);
                textView.setText(item);
                // Called on every bind, not only on clicks, so it runs again whenever this row
                // scrolls back into view.
                fragment.recordSelection(multipleEntity);
                if (isSelected) {
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.font_EA7209));
                    textView.setBackgroundResource(R.drawable.shape_filter_item_clicked);
                } else {
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.font_3F444A));
                    textView.setBackgroundResource(R.drawable.shape_filter_item_normal);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Keeps at most one watcher from this method on each input. The watcher is stored as a view
     * tag keyed by the input's id, and the previous one is removed first; without this, each bind
     * would add another listener.
     */
    private static TextWatcher replaceWatcher(AppCompatEditText edit, TextWatcher watcher) {
        Object old = edit.getTag(edit.getId());
        if (old instanceof TextWatcher) {
            edit.removeTextChangedListener((TextWatcher) old);
        }
        edit.setTag(edit.getId(), watcher);
        return watcher;
    }

    public int[] getPriceRange() {
        // Returns null until a selected group has been bound, and also when either input is empty.
        if (lowPriceEdit == null || highPriceEdit == null)
            return null;
        String low = lowPriceEdit.getText().toString();
        String height = highPriceEdit.getText().toString();
        if (StringUtils.isEmpty(low) || StringUtils.isEmpty(height))
            return null;
        // Both inputs must hold integer text. For example, "50" and "200" give {50, 200}, while
        // text like "1.5" makes Integer.valueOf throw NumberFormatException. The order is not
        // checked, so low can exceed high.
        int l = Integer.valueOf(low);
        int h = Integer.valueOf(height);
        return new int[]{l, h};
    }

    public void clearPriceInput() {
        if (lowPriceEdit == null || highPriceEdit == null)
            return;
        // Setting empty text fires the watchers, but they return early on empty text, so the
        // selected options survive this reset.
        lowPriceEdit.setText("");
        highPriceEdit.setText("");
    }
}
