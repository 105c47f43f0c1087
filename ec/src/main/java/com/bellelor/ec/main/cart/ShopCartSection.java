/*
 * Middle level of the cart tree: a group of goods lines under one shop, expanding into
 * MultipleItemEntity children. type holds the group kind set by the response parser (3 flash sale,
 * 0 ordinary, 1 combo). The parser sets title and checked only for combos.
 */
package com.bellelor.ec.main.cart;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

public class ShopCartSection extends AbstractExpandableItem<MultipleItemEntity> implements MultiItemEntity {
    private int type;
    private String title;
    private boolean checked;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        return ShopCartAdapter.TYPE_SUIT_TAG;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
