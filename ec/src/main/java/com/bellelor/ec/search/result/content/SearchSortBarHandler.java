/*
 * Drives a search-results sort bar of up to four columns, each opening one shared two-column
 * dropdown of filter options. setGroups binds the first four groups to pre-inflated bar cells, and
 * tapping a cell runs showPopup, which loads that group's entities into the single adapter and
 * snapshots their current selection. Option taps toggle each entity's CLICK flag together with a
 * position-to-id map. Reset clears both, and OK sends the group's sort type and the '|'-joined ids
 * to the listener. onDismiss then either keeps the new choice or restores the snapshot, and sets
 * the column highlight from the selection that remains.
 */
package com.bellelor.ec.search.result.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.bellelor.core.widget.ViewStyle;
import com.bellelor.ec.R;
import com.bellelor.ec.search.result.filter.FilterFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One object listens for bar-cell and button clicks, grid item touches and popup dismissal, so
 * every state change passes through the fields below.
 */
public class SearchSortBarHandler extends SimpleClickListener implements View.OnClickListener, PopupWindow.OnDismissListener {

    private PopupWindow popupWindow; //下拉列表
    private PopRecyclerAdapter adapter;
    private LinearLayout barLayout; //工具条布局
    /**
     * Kept in step with groups: index i of each list describes bar cell i, and setGroups rebuilds
     * both together.
     */
    private List<ViewStyle> barStates = new ArrayList<>(); //工具条的每一栏状态
    private List<FilterGroup> groups = new ArrayList<>();
    private Activity activity;
    /**
     * Set by OK just before dismissing and cleared in onDismiss. This lets onDismiss tell a
     * confirm apart from any other dismissal.
     */
    private boolean confirmed = false;//判断是否点击了确认按钮
    /**
     * Column whose dropdown was opened last. onDismiss uses it to pick the column to restyle and
     * the snapshot to restore.
     */
    private int selectedPosition; //选中的工具条位置
    private int selectedSort; //选中的标题栏的排序类型
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, String> selectedIds = new HashMap<>(); //{下拉列表中位置，该选中项的id}
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, HashMap<Integer, String>> savedSelections = new HashMap<>();//{标题栏位置，{下拉列表中位置，该选中项的id}}
    private OnSortConfirmListener listener;

    /**
     * Cells are inflated before setGroups can run, because refreshBar reads barLayout children 0
     * to 3 by index.
     */
    private SearchSortBarHandler(LinearLayout barLayout, Activity activity) {
        this.barLayout = barLayout;
        this.activity = activity;
        initBarItems();
        initPopup();
    }

    public static SearchSortBarHandler create(Activity activity, LinearLayout barLayout) {
        return new SearchSortBarHandler(barLayout, activity);
    }

    /**
     * 设置确认按钮的监听器
     */
    public void setOnClickOkListener(OnSortConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化工具条标题
     */
    private void initBarItems() {
        // Always inflates exactly four cells, each starting invisible. Inflating with barLayout as
        // root attaches the new cell, which is then read back at index i, so barLayout must start
        // with no children.
        for (int i = 0; i < 4; i++) {
            LayoutInflater.from(activity).inflate(R.layout.item_search_sort_bar, barLayout);
            LinearLayoutCompat baseBarItem = (LinearLayoutCompat) barLayout.getChildAt(i);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(36));
            params.weight = 1;
            params.gravity = Gravity.BOTTOM;
            params.leftMargin = SizeUtils.dp2px(10);
            // Each cell takes equal weight, 36 dp height and a 10 dp left margin; only the last
            // cell adds a 10 dp right margin so both ends of the row are padded.
            if (i == 3) params.rightMargin = SizeUtils.dp2px(10);
            baseBarItem.setLayoutParams(params);
            SortBarHolder barHolder = new SortBarHolder();
            barHolder.container = (LinearLayoutCompat) baseBarItem.findViewById(
                    R.id.ll_bar_container);
            barHolder.item = (LinearLayoutCompat) baseBarItem.findViewById(R.id.ll_bar_item);
            barHolder.title = (AppCompatTextView) baseBarItem.findViewById(R.id.tv_title);
            barHolder.icon = (AppCompatImageView) baseBarItem.findViewById(R.id.iv_icon);
            // The holder stored as the tag lets refreshBar restyle the cell without looking up its
            // views again.
            baseBarItem.setTag(barHolder);
            baseBarItem.setVisibility(View.INVISIBLE); //默认不显示列
            baseBarItem.setOnClickListener(this);
        }
    }

    /**
     * 初始化下拉菜单布局
     */
    @SuppressLint("ResourceAsColor")
    private void initPopup() {
        this.popupWindow = new PopupWindow(activity);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, android.R.color.transparent)));
        View popView = LayoutInflater.from(activity).inflate(R.layout.item_pop_sort, null);
        RecyclerView popRecyclerView = (RecyclerView) popView.findViewById(R.id.recycler_view);
        // The grid has two columns and a fixed height of 200 dp. Its adapter starts empty and is
        // refilled by showPopup for each column.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        this.adapter = new PopRecyclerAdapter(R.layout.item_pop_sort_recycler, new ArrayList<>());
        popRecyclerView.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(200)));
        popRecyclerView.setLayoutManager(layoutManager);
        popRecyclerView.setAdapter(adapter);
        // Child clicks inside grid rows reach onItemChildClick through this touch listener.
        popRecyclerView.addOnItemTouchListener(this);
        popView.findViewById(R.id.tv_reset).setOnClickListener(this);
        popView.findViewById(R.id.tv_ok).setOnClickListener(this);
        popupWindow.setContentView(popView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        // Focusable and outside-touchable let a tap outside or the back key close the popup, and
        // every dismissal runs onDismiss.
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(this);
    }

    /**
     * 设置工具条列表
     * 根据返回的数组，构建工具条列表
     */
    public void setGroups(List<FilterGroup> groups) {
        this.groups.clear();
        this.barStates.clear();
        // At most four groups are kept, for example 6 groups give itemCount 4. With 2 groups,
        // refreshBar shows cells 0 and 1 and hides 2 and 3. New ViewStyle objects also drop any
        // earlier highlight.
        int itemCount = groups.size() > 4 ? 4 : groups.size();
        for (int i = 0; i < itemCount; i++) {
            FilterGroup group = groups.get(i);
            this.groups.add(group);
            String barTitle = group.getLabel();
            ViewStyle barState = new ViewStyle();
            barState.setLabel(barTitle);
            // Of these fields, refreshBar reads only the label and the loading and refreshing
            // flags.
            barState.setEmptyIconRes(R.drawable.ic_arrow_down_normal);
            barState.setErrorIconRes(R.drawable.ic_arrow_down_pressed);
            barState.setNormalColorRes(R.color.bg_FFFFFF);
            barState.setPressedColorRes(R.color.bg_F7F7F7);
            barStates.add(barState);
        }
        refreshBar();
    }

    /**
     * 刷新工具条
     * 按barStates来刷新工具条状态，标题栏的显示状态
     */
    private void refreshBar() {
        int size = barStates.size();
        for (int i = 0; i < 4; i++) {
            LinearLayoutCompat baseBarItem = (LinearLayoutCompat) barLayout.getChildAt(i);
            if (i < size) {//标题需要显示的部分
                baseBarItem.setVisibility(View.VISIBLE);
                ViewStyle barState = barStates.get(i);
                SortBarHolder barHolder = (SortBarHolder) baseBarItem.getTag();
                barHolder.title.setText(barState.getLabel());
                // Each shown cell is first reset to the normal look. The open state then swaps
                // both backgrounds, and the has-selection state swaps the arrow and title color;
                // both can apply at once.
                barHolder.title.setTextColor(ContextCompat.getColor(activity, R.color.font_3F444A));
                barHolder.container.setBackgroundResource(R.drawable.shape_search_out_normal);
                barHolder.icon.setImageResource(R.drawable.ic_arrow_down_normal);
                barHolder.item.setBackgroundResource(R.drawable.shape_search_normal);
                if (barState.getRefreshing()) {
                    barHolder.container.setBackgroundResource(R.drawable.shape_search_out_clicked);
                    barHolder.item.setBackgroundResource(R.drawable.shape_search_clicked);
                }
                if (barState.getLoading()) {
                    barHolder.icon.setImageResource(R.drawable.ic_arrow_down_pressed);
                    barHolder.title.setTextColor(ContextCompat.getColor(activity, R.color.font_EA7209));
                }
            } else {//标题不需要显示的部分
                baseBarItem.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Plain item clicks are ignored, so selection changes only through onItemChildClick.
     */
    @Override
    public void onItemClick(BaseQuickAdapter bqa, View view, int position) {
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Toggles the tapped option by flipping its CLICK flag and adding or removing its position
        // in selectedIds, keeping the two in step. CLICK must hold a non-null Boolean because it
        // is unboxed. setData then rebinds that one row.
        MultipleItemEntity itemEntity = (MultipleItemEntity) baseQuickAdapter.getItem(position);
        if (itemEntity != null) {
            String id = itemEntity.getField(FilterFields.ID);
            if ((boolean) itemEntity.getField(FilterFields.CLICK)) {
                itemEntity.setField(FilterFields.CLICK, false);
                selectedIds.remove(position);
            } else {
                itemEntity.setField(FilterFields.CLICK, true);
                selectedIds.put(position, id);
            }
            adapter.setData(position, itemEntity);
        }
    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        //点击工具条,打开popupWindow
        if (view == barLayout.getChildAt(0)) {
            showPopup(0);
        } else if (view == barLayout.getChildAt(1)) {
            showPopup(1);
        } else if (view == barLayout.getChildAt(2)) {
            showPopup(2);
        } else if (view == barLayout.getChildAt(3)) {
            showPopup(3);
        }
        if (viewId == R.id.tv_reset) {
            // Reset clears only the working map and the shown flags and leaves the snapshot alone,
            // so closing without OK restores the earlier choice.
            selectedIds.clear();
            resetSelection();
            adapter.notifyDataSetChanged();
        }
        if (viewId == R.id.tv_ok) {
            // Set before dismiss because dismiss invokes onDismiss at once, and onDismiss reads
            // this flag. onDismiss leaves selectedIds intact for the listener call below.
            confirmed = true;
            popupWindow.dismiss();
            if (listener != null) {
                // Joins ids with '|' and no trailing separator. For example, {0:"a", 3:"b"} can
                // give "a|b", and an empty selection gives an empty string.
                StringBuilder builder = new StringBuilder();
                Iterator<Map.Entry<Integer, String>> iterator = selectedIds.entrySet()
                        .iterator();
                while (iterator.hasNext()) {
                    String id = iterator.next().getValue();
                    builder.append(id);
                    if (iterator.hasNext()) builder.append("|");
                }
                String ids = builder.toString();
                listener.onOk(selectedSort, ids);
            }
        }
    }

    private void showPopup(int which) {
        // Does nothing before setGroups supplies groups. which stays below groups.size() because
        // only shown cells accept taps.
        if (groups.size() <= 0) return;
        FilterGroup group = groups.get(which);
        ArrayList<MultipleItemEntity> entities = group.getItems();
        adapter.replaceData(entities);//先替换数据，再获取selectedIds
        popupWindow.showAsDropDown(barLayout);
        // Marks the column as open and without highlight while the dropdown is shown; onDismiss
        // sets the final highlight.
        updateItemState(which, null, false, true);
        selectedPosition = which;
        selectedSort = group.getSortType();
        // The working map and the snapshot are both rebuilt from the entities' flags, so they
        // start equal. The snapshot is a separate map, so later toggles change only selectedIds.
        selectedIds.clear();
        HashMap<Integer, String> tempSelectedIds = new HashMap<>();
        for (int i = 0, size = entities.size(); i < size; i++) {
            MultipleItemEntity itemEntity = entities.get(i);
            if ((boolean) itemEntity.getField(FilterFields.CLICK)) {
                String id = itemEntity.getField(FilterFields.ID);
                selectedIds.put(i, id);
                tempSelectedIds.put(i, id);
            }
        }
        savedSelections.put(selectedPosition, tempSelectedIds);
    }

    /**
     * 更新状态
     *
     * @param position     标题栏的位置
     * @param newLabel     新的标题
     * @param isLoading    是否有选中项
     * @param isRefreshing 是否处于展开状态
     */
    private void updateItemState(int position, @Nullable String newLabel, boolean isLoading,
                                 boolean isRefreshing) {
        ViewStyle barState = barStates.get(position);
        // A null or empty label keeps the current title, and every call here passes null. The
        // ViewStyle is changed in place, then refreshBar redraws all four cells.
        if (!StringUtils.isEmpty(newLabel)) barState.setLabel(newLabel);
        barState.setLoading(isLoading);
        barState.setRefreshing(isRefreshing);
        barStates.set(position, barState);
        refreshBar();
    }

    @Override
    public void onDismiss() {
        //关闭下拉列表时，按是否点击了确认来恢复选中项
        if ((confirmed ? selectedIds : savedSelections.get(selectedPosition)).isEmpty()) //如果该项没有选中，取消高亮
            updateItemState(selectedPosition, null, false, false);
        else //否则，高亮该栏
            updateItemState(selectedPosition, null, true, false);
        // All flags are cleared first and then only the surviving selection is set back, which
        // discards any toggles that are being abandoned.
        resetSelection();
        List<MultipleItemEntity> dataList = adapter.getData();
        if (confirmed) {//如果是确认状态，显示新的选中项
            Iterator<Map.Entry<Integer, String>> iterator = selectedIds.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, String> entry = iterator.next();
                // Keys are positions in the adapter's current list, which is the list loaded by
                // the showPopup that began this selection.
                dataList.get(entry.getKey()).setField(FilterFields.CLICK, true);
            }
            // Cleared so that the next dismissal without OK falls back to the snapshot.
            confirmed = false;//初始化
        } else {//如果是非确认状态，这里将选中项改回原来的
            Iterator<Map.Entry<Integer, String>> iterator = savedSelections.get(selectedPosition)
                    .entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, String> entry = iterator.next();
                dataList.get(entry.getKey()).setField(FilterFields.CLICK, true);
            }
        }
    }

    /**
     * 重置选中项状态为false
     */
    private void resetSelection() {
        List<MultipleItemEntity> dataList = adapter.getData();
        for (MultipleItemEntity entity : dataList) {
            entity.setField(FilterFields.CLICK, false);
        }
    }

    /**
     * The four views of one bar cell, cached as that cell's tag.
     */
    static class SortBarHolder {
        LinearLayoutCompat container;
        LinearLayoutCompat item;
        AppCompatTextView title;
        AppCompatImageView icon;
    }

    public interface OnSortConfirmListener {

        /**
         * Receives the open column's sort type and the '|'-joined ids selected at OK, which may be
         * an empty string.
         */
        void onOk(int sort, String ids);
    }
}
