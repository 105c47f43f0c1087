/*
 * Builds a sort bar of four tappable items. Each item is described by a ViewStyle in orderItems
 * and inflated as a child view of this layout, in the same order. Item 0 also has a dropdown popup
 * with two rows. Taps on bar children are matched by view identity, and taps on popup rows by id;
 * both go through selectTab, which updates the ViewStyle flags, and refreshItems, which repaints
 * titles, colours and icons from those flags. The listener receives one of the SORT_ codes or
 * FILTER, depending on the item and, for the price item, on its toggle state.
 */
package com.bellelor.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bellelor.core.R;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderBarView extends LinearLayout implements View.OnClickListener {

    /**
     * These values are passed to OnItemClickListener.onItemSelected; the price item switches
     * between the ascending and descending codes.
     */
    public static final int SORT_COMPREHENSIVE = 10;
    public static final int SORT_PRICE_ASC = 30;
    public static final int SORT_PRICE_DESC = 40;
    public static final int SORT_NEW = 50;
    public static final int SORT_SALES = 60;
    public static final int FILTER = 100;


    private List<ViewStyle> orderItems = new ArrayList<>();
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Labels for the four items in bar order; initItems reads exactly four entries.
     */
    private String[] titles = new String[]{"综合", "销量", "价格", "筛选"};

    private OnItemClickListener itemClickListener;
    /**
     * These arrows in the popup rows mark which of the two options is current; onClick reads
     * newArrow's visibility to choose the code that item 0 reports.
     */
    private AppCompatImageView integratedArrow;
    private AppCompatImageView newArrow;


    public SearchOrderBarView(Context context) {
        super(context);
        this.context = context;
        initItems();
    }

    public SearchOrderBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initItems();
    }


    public interface OnItemClickListener {
        void onItemSelected(int sortType);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @SuppressLint("ResourceAsColor")
    private void initPopup() {
        if (popupWindow != null) {
            return;
        }
        popupWindow = new PopupWindow(context);
        Drawable dw = new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent));
        popupWindow.setBackgroundDrawable(dw);
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_pop_order, null);
       LinearLayoutCompat layout = contentView.findViewById(R.id.ll_content);
        View integrated = contentView.findViewById(R.id.rl_integrated);
        integrated.setOnClickListener(this);
        View newTime = contentView.findViewById(R.id.rl_new);
        newTime.setOnClickListener(this);
        integratedArrow = contentView.findViewById(R.id.iv_integrated_click);
        newArrow = contentView.findViewById(R.id.iv_new_click);
        // Only the second row's arrow is hidden here; the first keeps the visibility set in the
        // layout.
        newArrow.setVisibility(View.INVISIBLE);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        layout.setPadding(SizeUtils.dp2px(16.0F), 0, SizeUtils.dp2px(16.0F), 0);
    }


    private void initItems() {
        // Runs first so that newArrow exists before any click on item 0 reads its visibility.
        initPopup();
        orderItems.clear();
        for (int i = 0; i < 4; i++) {
            ViewStyle style = new ViewStyle();
            style.setLabel(titles[i]);
            style.setLoading(false);
            style.setNormalColorRes(R.color.font_3F444A);
            style.setPressedColorRes(R.color.font_EA7209);
            // refreshItems treats the loading flag as the selected flag, so item 0 starts
            // selected. Item 2 gets four arrow drawables instead, in normal and pressed form for
            // up and down, which refreshItems' price branch reads.
            switch (i) {
                case 0:
                    style.setEmptyIconRes(R.drawable.ic_arrow_down_normal);
                    style.setErrorIconRes(R.drawable.ic_arrow_down_pressed);
                    style.setLoading(true);
                    break;
                case 2:
                    style.setBackgroundRes(R.drawable.ic_arrow_up_normal);
                    style.setIconRes(R.drawable.ic_arrow_down_normal);
                    style.setLeftIconRes(R.drawable.ic_arrow_up_pressed);
                    style.setRightIconRes(R.drawable.ic_arrow_down_pressed);
                    break;
                case 3:
                    style.setEmptyIconRes(R.drawable.ic_filter);
                    style.setErrorIconRes(R.drawable.ic_filter);
                    style.setLoading(false);
                    break;
                default:
                    //Do nothing
                    break;
            }
            orderItems.add(style);
            addItemView(i);
        }
        refreshItems();
    }

    private void addItemView(int index) {
        // Inflating with this as root appends the item layout's root as a new child. Child index i
        // therefore matches orderItems index i only while this view has no other children.
        LayoutInflater.from(context).inflate(R.layout.item_search_order_bar, this);
        LinearLayout child = (LinearLayout) getChildAt(index);
        OrderItemHolder holder = new OrderItemHolder();
        holder.titleView = child.findViewById(R.id.tv_title);
        holder.iconView = child.findViewById(R.id.iv_icon);
        holder.arrowView = child.findViewById(R.id.iv_icon_down);
        // The holder stored as the tag saves repeated view lookups in refreshItems; one listener
        // handles all four children.
        child.setTag(holder);
        child.setOnClickListener(this);
    }

    private void refreshItems() {
        int size = orderItems.size();
        for (int i = 0; i < size; i++) {
            LinearLayout child = (LinearLayout) getChildAt(i);
            ViewStyle style = orderItems.get(i);
            OrderItemHolder holder = (OrderItemHolder) child.getTag();
            String title = style.getLabel();
            int selectedColor = style.getPressedColorRes();
            int normalColor = style.getNormalColorRes();
            int emptyIcon = style.getEmptyIconRes();
            int errorIcon = style.getErrorIconRes();
            // The down arrow is hidden for every item and shown again only for the price item
            // below.
            holder.arrowView.setVisibility(View.GONE);
            holder.titleView.setText(title);
            // A true loading flag paints the item as selected, with the pressed colour and the
            // errorIconRes drawable; otherwise it gets the normal colour and emptyIconRes.
            if (style.getLoading()) {
                holder.titleView.setTextColor(ContextCompat.getColor(context, selectedColor));
                holder.iconView.setImageResource(errorIcon);
            } else {
                holder.titleView.setTextColor(ContextCompat.getColor(context, normalColor));
                holder.iconView.setImageResource(emptyIcon);
            }
            // For the price item, hidden marks ascending and clickable marks descending, as
            // selectTab sets them. Ascending shows the pressed up arrow and descending the pressed
            // down arrow. When neither is set, both arrows use their normal drawables and the
            // title takes the normal colour, overriding the colour set above.
            if (i == 2) {
                holder.arrowView.setVisibility(View.VISIBLE);
                boolean unSelected = style.getHidden();
                boolean increase = style.getClickable();
                int background = style.getBackgroundRes();
                int arrowDown = style.getIconRes();
                int arrowUp = style.getLeftIconRes();
                int arrowPressed = style.getRightIconRes();
                if (unSelected) {
                    holder.iconView.setImageResource(arrowUp);
                    holder.arrowView.setImageResource(arrowDown);
                    holder.titleView.setTextColor(ContextCompat.getColor(context, selectedColor));
                } else if (increase) {
                    holder.iconView.setImageResource(background);
                    holder.arrowView.setImageResource(arrowPressed);
                    holder.titleView.setTextColor(ContextCompat.getColor(context, selectedColor));
                } else {
                    holder.iconView.setImageResource(background);
                    holder.arrowView.setImageResource(arrowDown);
                    holder.titleView.setTextColor(ContextCompat.getColor(context, normalColor));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When item 0 is already selected, a tap opens the popup; otherwise the tap selects item 0
        // and reports the option that the popup arrows currently mark.
        if (v == getChildAt(0)) {
            if (orderItems.get(0).getLoading()) {
                popupWindow.showAsDropDown(this);
            } else {
                selectItem(0);
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(newArrow.getVisibility() == View.VISIBLE ? SORT_NEW : SORT_COMPREHENSIVE);
                }
            }
        } else if (v == getChildAt(1)) {
            selectItem(1);
            if (itemClickListener != null) {
                itemClickListener.onItemSelected(SORT_SALES);
            }
        } else if (v == getChildAt(2)) {
            // The price item reports its code from inside selectTab, because the code depends on
            // the toggle state.
            selectItem(2);
        } else if (v == getChildAt(3)) {
            selectItem(3);
            if (itemClickListener != null) {
                itemClickListener.onItemSelected(FILTER);
            }
        }
        // Popup rows only relabel item 0. The selection flags already mark item 0, because the
        // popup opens only while it is selected. The arrows and the reported code change only when
        // a listener is set.
        if (id == R.id.rl_integrated) {
            selectTab(0, "综合");
            popupWindow.dismiss();
            if (itemClickListener != null) {
                integratedArrow.setVisibility(View.VISIBLE);
                newArrow.setVisibility(View.INVISIBLE);
                itemClickListener.onItemSelected(SORT_COMPREHENSIVE);
            }
        }
        if (id == R.id.rl_new) {
            selectTab(0, "新品");
            popupWindow.dismiss();
            if (itemClickListener != null) {
                integratedArrow.setVisibility(View.INVISIBLE);
                newArrow.setVisibility(View.VISIBLE);
                itemClickListener.onItemSelected(SORT_NEW);
            }
        }
    }


    private void selectItem(int index) {
        selectTab(index, null);
    }

    private void selectTab(int index, String title) {
        // A non-empty title only renames item 0 and repaints; index is ignored on this path, and
        // selectItem's null title always skips it.
        if (!StringUtils.isEmpty(title)) {
            ViewStyle ti = orderItems.get(0);
            ti.setLabel(title);
            orderItems.remove(0);
            orderItems.add(0, ti);
            refreshItems();
            return;
        }
        int size = orderItems.size();
        for (int i = 0; i < size; i++) {
            ViewStyle style = orderItems.get(i);
            if (i == index) {
                // From ascending, a tap switches to descending and reports SORT_PRICE_DESC. From
                // descending or unselected, a tap switches to ascending and reports
                // SORT_PRICE_ASC. So the first tap gives ascending, the second descending and the
                // third ascending again.
                if (index == 2) {
                    if (style.getHidden()) {
                        style.setHidden(false);
                        style.setClickable(true);
                        if (itemClickListener != null) {
                            itemClickListener.onItemSelected(SORT_PRICE_DESC);
                        }
                    } else {
                        if (style.getClickable()) {
                            style.setHidden(true);
                            style.setClickable(false);
                            if (itemClickListener != null) {
                                itemClickListener.onItemSelected(SORT_PRICE_ASC);
                            }
                        } else {

                            style.setHidden(true);
                            style.setClickable(false);
                            if (itemClickListener != null) {
                                itemClickListener.onItemSelected(SORT_PRICE_ASC);
                            }
                        }
                    }
                } else {
                    style.setLoading(true);
                }
            } else {
                // Every unselected item loses its selection and price flags, except item 3, which
                // is set to selected again on each pass whatever index was chosen.
                style.setLoading(false);
                style.setHidden(false);
                style.setClickable(false);
                if (i == 3) {
                    style.setLoading(true);
                }
            }
            orderItems.remove(i);
            orderItems.add(i, style);
        }
        refreshItems();
    }

    /**
     * Holds the views of one bar item and is kept as that child's tag.
     */
    static class OrderItemHolder {
        AppCompatTextView titleView;
        AppCompatImageView iconView;
        AppCompatImageView arrowView;
    }


}
