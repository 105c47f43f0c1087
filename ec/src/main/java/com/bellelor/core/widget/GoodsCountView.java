/*
 * Shows a quantity between a minus and a plus button inflated from item_goods_count, and keeps the
 * count within minCount and maxCount on clicks. Each click moves the count by one and clamps it.
 * It then redraws the number and gives each button its greyed-out icon when the count sits exactly
 * on that button's bound, and finally reports the new value to the listener. setCount redraws
 * through updateState, but setMaxCount only stores the limit, so its effect on the icons shows at
 * the next redraw.
 */
package com.bellelor.core.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.bellelor.core.R;

public class GoodsCountView extends LinearLayoutCompat implements View.OnClickListener {

    private AppCompatImageView minusView;
    private AppCompatImageView addView;
    private AppCompatTextView countView;

    private OnCountChangeListener countChangeListener;

    /**
     * The defaults give a range of 1 to 200 with the count starting at 1; minCount has no setter.
     */
    private int maxCount = 200;
    private int count = 1;
    private int minCount = 1;


    public void setOnCountChangeListener(OnCountChangeListener listener) {
        this.countChangeListener = listener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Stores the value as given, without clamping, and then refreshes the text and icons; a greyed
     * icon appears only when the value equals a bound exactly.
     */
    public void setCount(int count) {
        this.count = count;

        updateState();
    }

    public GoodsCountView(Context context) {
        super(context);
        initView(context);
    }

    public GoodsCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        // Inflating with this as root attaches the layout to this view and returns it, so the
        // lookups below find the three child views.
        LinearLayoutCompat view = (LinearLayoutCompat) LayoutInflater.from(context).inflate(R.layout.item_goods_count, this);
        minusView=view.findViewById(R.id.iv_minus);
        minusView.setOnClickListener(this);
        addView=view.findViewById(R.id.iv_add);
        addView.setOnClickListener(this);
        countView=view.findViewById(R.id.tv_count);
        updateState();
    }

    private void updateState(){
        countView.setText(String.valueOf(count));
        if(count==minCount){
            minusView.setImageResource(R.drawable.ic_minus_not);
        }else{
            minusView.setImageResource(R.drawable.ic_minus);
        }
        if(count==maxCount){
            addView.setImageResource(R.drawable.ic_add_not);
        }else{
            addView.setImageResource(R.drawable.ic_add);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_minus) {
            // At the lower bound the count stays where it is: count 1 with minCount 1 remains 1,
            // while count 5 becomes 4.
            count = count > minCount ? count - 1 : minCount;
        } else if (id == R.id.iv_add) {
            count = count < maxCount ? count + 1 : maxCount;
        }
        countView.setText(String.valueOf(count));
        if(count==minCount){
            minusView.setImageResource(R.drawable.ic_minus_not);
        }else{
            minusView.setImageResource(R.drawable.ic_minus);
        }
        if(count==maxCount){
            addView.setImageResource(R.drawable.ic_add_not);
        }else{
            addView.setImageResource(R.drawable.ic_add);
        }
        // Fires on every click, even when a bound left the count unchanged.
        if (countChangeListener != null) {
            countChangeListener.onCountChanged(count, minCount, maxCount);
        }
    }

    public interface OnCountChangeListener {

        /**
         * count change listener
         *
         * @param count    current count
         * @param minCount min count
         * @param maxCount max count
         */
        void onCountChanged(int count, int minCount, int maxCount);
    }
}
