/*
 * Keeps a process-wide history of product-list page states as a stack in the single eagerly
 * created instance. addRecode pushes an entry, and popRecode drops the top and returns the entry
 * beneath it.
 */
package com.bellelor.lib.entity.product;

import java.util.ArrayList;
import java.util.List;

public class ProductListRecord {
    private List<ProductListInfo> mRecodeData;
    private static ProductListRecord instance = new ProductListRecord();

    private ProductListRecord() {
        mRecodeData = new ArrayList<ProductListInfo>();
    }

    public static ProductListRecord getInstance() {
        return instance;
    }

    public void addRecode(ProductListInfo info) {
        // The oldest entry is dropped only when the size is already above 10, so the list peaks at
        // 11 (11 → remove → 10 → add → 11).
        if(mRecodeData.size() > 10) {
            mRecodeData.remove(0);
        }
        mRecodeData.add(info);
    }

    public ProductListInfo popRecode() {
        if(hasMore()) {
            // For [A,B,C] this returns B and leaves [A,B], so B stays on top. With one entry it
            // returns null and removes nothing.
            ProductListInfo info = mRecodeData.get(mRecodeData.size() - 2);
            mRecodeData.remove(mRecodeData.size() - 1);
            return info;
        }else {
            return null;
        }
    }

    public boolean hasMore() {
        return mRecodeData.size() >= 2;
    }

    public void clearRecode() {
        mRecodeData.clear();
    }

    /**
     * Inside ProductListRecord, the name ProductListInfo refers to this nested class, not to the
     * package-level ProductListInfo entity.
     */
    public static class ProductListInfo {
        public BrowseResultInfo info;
        public String searchKey;
        public String barcode;
        public String pageTitle;
        public int page;
    }
}
