// Stands in for ConvenientBanner 2.0.x's CBViewHolderCreator (com.bigkoo.convenientbanner.holder),
// which no registry serves.
package com.bigkoo.convenientbanner.holder;

/** Makes a new {@link Holder} for each banner page. */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
