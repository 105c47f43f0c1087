/*
 * Lays out a sort bar from layout_order with four clickable sections for sort style, sales, price
 * and filter, and this view's onClick receives the taps on all of them. Tapping the sort-style
 * section opens a dropdown popup built from item_pop_order below the bar.
 */
package com.bellelor.core.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bellelor.core.R;

public class SortView extends LinearLayout implements View.OnClickListener {

    private AppCompatTextView sortTitle;
    private AppCompatImageView sortArrow;
    private AppCompatTextView salesTitle;
    private AppCompatTextView priceTitle;
    private AppCompatImageView priceArrowUp;
    private AppCompatImageView priceArrowDown;
    private AppCompatTextView filterTitle;
    private AppCompatImageView extraIconFirst;
    private AppCompatImageView extraIconSecond;
    private AppCompatImageView filterIcon;

    private OnSortClickListener sortListener;
    /**
     * Created once in initView and reused for every tap on the sort-style section.
     */
    private PopupWindow  popupWindow;


    public interface OnSortClickListener {
        void onSortClick(View view);
    }


    public SortView(Context context) {
        super(context);
        initView(context);
    }

    public SortView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        // Inflating with this as root attaches the layout, so every lookup below searches this
        // view's new children.
        View view = LayoutInflater.from(context).inflate( R.layout.layout_order,this);
        View sortView = view.findViewById(R.id.ll_sort_style);
        sortView.setOnClickListener(this);
        sortTitle = view.findViewById(R.id.tv_sort_title);
        sortArrow = view.findViewById(R.id.iv_sort_arrow);

        View salesView = view.findViewById(R.id.ll_sales);
        salesView.setOnClickListener(this);
        salesTitle = view.findViewById(R.id.tv_sales_title);

        View pricesView = view.findViewById(R.id.ll_price);
        pricesView.setOnClickListener(this);
        priceTitle = view.findViewById(R.id.tv_price_title);
        priceArrowUp = view.findViewById(R.id.iv_price_arrow_up);
        priceArrowDown = view.findViewById(R.id.iv_price_arrow_down);

        View filterView = view.findViewById(R.id.ll_filter);
        filterView.setOnClickListener(this);
        filterTitle = view.findViewById(R.id.tv_filter_title);
        filterIcon = view.findViewById(R.id.iv_filter);

        // Create a new PopupWindow
        popupWindow=new PopupWindow(context);
        //Inflate popup menu xml
        View  popupView= LayoutInflater.from(context).inflate( R.layout.item_pop_order,null);
        // set the popup window's content
        popupWindow.setContentView(popupView);
        // set the popup window's width
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        // The sort-style title starts in font_EA7209, the same colour resource that
        // SearchOrderBarView uses for a selected item.
        sortTitle.setTextColor(ContextCompat.getColor(context,R.color.font_EA7209));
    }


    @Override
    public void onClick(View v) {

        // Sections are told apart by the id of the clicked view.
        int id = v.getId();

        if (id == R.id.ll_sort_style) {
            // The popup is anchored to the whole bar, so it appears directly below the bar.
            popupWindow.showAsDropDown(this);

        } else if (id == R.id.ll_sales) {


        } else if (id == R.id.ll_price) {


        } else if (id == R.id.ll_filter) {

        } else if (id == R.id.rl_integrated) {


        } else if (id == R.id.rl_new) {


        } else {

            // ignored
        }
    }
}
