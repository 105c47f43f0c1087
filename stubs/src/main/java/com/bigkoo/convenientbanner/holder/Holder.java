// Stands in for ConvenientBanner 2.0.x's Holder (com.bigkoo.convenientbanner.holder), which no registry serves.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes one banner page's view and shows an item on it. */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
