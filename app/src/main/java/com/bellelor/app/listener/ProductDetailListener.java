/*
 * Click listener that, when its view is tapped, calls IntentUtil.deliverToNextActivity with the
 * cart activity, the ProductDetailActivity class, a fixed key string and the item number captured
 * at construction.
 */
package com.bellelor.app.listener;

import android.view.View;

import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.util.IntentUtil;

public class ProductDetailListener implements View.OnClickListener {
    private String _itemNumber;
    private MyCartActivity _activity;

    /**
     * Both values are stored as given and neither is checked for null.
     */
    public ProductDetailListener(MyCartActivity activity,String itemNumber){
        this._activity = activity;
        this._itemNumber = itemNumber;
    }

    @Override
    public void onClick(View v) {
        IntentUtil.deliverToNextActivity(_activity, ProductDetailActivity.class,
                "com.bellelor.app.activity.product.ItemNumber", _itemNumber);
    }
}
