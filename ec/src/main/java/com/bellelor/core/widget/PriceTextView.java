/*
 * Formats a double as a price with two decimals after a currency symbol and can strike the text
 * through. Both options come from XML attributes that are read once, at construction.
 */
package com.bellelor.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.blankj.utilcode.util.SizeUtils;
import com.bellelor.core.R;

import java.text.DecimalFormat;

public class PriceTextView extends AppCompatTextView {

    private String currencySymbol="￥";
    private boolean strikeThrough;

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only attributes present in the XML are visited, so an absent one keeps its field
        // default; the one-argument constructor always keeps both defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PriceTextView);
        int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.PriceTextView_isLine) {
                strikeThrough = a.getBoolean(attr, false);
            }
            if (attr == R.styleable.PriceTextView_tag) {
                currencySymbol = a.getString(attr);
            }
        }
        a.recycle();
    }


    @SuppressLint("SetTextI18n")
    public void setPrice(double price) {
        // The pattern always keeps two decimals, so 12.5 shows with the default symbol as ￥12.50.
        DecimalFormat format=new DecimalFormat("0.00");
        String priceString =format.format(price);
        setText(currencySymbol + priceString);
        if (strikeThrough) {
            // The flag is OR-ed onto the paint's current flags, and later calls do not clear it.
            getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            getPaint().setAntiAlias(true);
            getPaint().setStrokeWidth(SizeUtils.dp2px(1.0F));
        }
    }
}
