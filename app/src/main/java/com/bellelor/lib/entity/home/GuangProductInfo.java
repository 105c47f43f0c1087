/*
 * Extends the inherited product fields with a client-side liked flag. The flag defaults to false
 * and has no JSON key of its own.
 */
package com.bellelor.lib.entity.home;

import com.bellelor.lib.entity.product.ProductBasicInfo;

public class GuangProductInfo extends ProductBasicInfo {
    private static final long serialVersionUID = 8560673369332231718L;

    private boolean mIsLiked = false;

    public void setIsLiked(boolean isLiked) {
        this.mIsLiked = isLiked;
    }

    public boolean isLiked() {
        return mIsLiked;
    }
}
