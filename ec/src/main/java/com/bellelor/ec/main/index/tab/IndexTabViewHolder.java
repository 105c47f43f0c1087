/*
 * Holder for feed rows that adds countdown control. A positive remaining time in milliseconds
 * starts the row's CountdownView, while zero or a negative value stops it and shows all zeros.
 */
package com.bellelor.ec.main.index.tab;

import android.view.View;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.ec.R;

public class IndexTabViewHolder extends BaseViewHolder {

    public IndexTabViewHolder(View itemView) {
        super(itemView);
    }

    public static IndexTabViewHolder create(View view) {
        return new IndexTabViewHolder(view);
    }

    public void setCountDown(long countDown) {
        CountdownView countdownView = getView(R.id.count_down);
        if (countDown > 0) {
            countdownView.start(countDown);
        } else {
            countdownView.stop();
            countdownView.allShowZero();
        }
    }

}
