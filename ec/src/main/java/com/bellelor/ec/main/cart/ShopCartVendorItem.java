/*
 * Top level of the cart tree: one shop with its display name and checked state, expanding into
 * ShopCartSection children. It reports view type TYPE_SHOP_TITLE and level 0, one above the
 * sections' level 1.
 */
package com.bellelor.ec.main.cart;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ShopCartVendorItem extends AbstractExpandableItem<ShopCartSection> implements MultiItemEntity {
    private String vendorName;
    private boolean checked;

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        return ShopCartAdapter.TYPE_SHOP_TITLE;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
