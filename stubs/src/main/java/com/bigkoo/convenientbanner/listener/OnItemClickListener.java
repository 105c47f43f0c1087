// Stands in for ConvenientBanner 2.0.x's OnItemClickListener (com.bigkoo.convenientbanner.listener),
// which no registry serves.
package com.bigkoo.convenientbanner.listener;

/** Told the index (in the page list) of a tapped banner page. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
