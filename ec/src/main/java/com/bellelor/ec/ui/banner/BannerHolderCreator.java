/*
 * Gives the banner library a new BannerImageHolder each time it asks for a page holder.
 */
package com.bellelor.ec.ui.banner;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

/**
 * Banner holder creator class.
 */
public class BannerHolderCreator implements CBViewHolderCreator {
    @Override
    public BannerImageHolder createHolder() {
        return new BannerImageHolder();
    }
}
