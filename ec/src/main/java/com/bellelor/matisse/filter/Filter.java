/*
 * Base for selection rules: a subclass names the MIME types it governs and returns a cause for
 * rejecting an item; MatisseActivity asks every filter in list order and stops at the first
 * non-null cause.
 */
package com.bellelor.matisse.filter;

import android.content.Context;

import com.bellelor.matisse.MimeType;
import com.bellelor.matisse.internal.entity.IncapableCause;
import com.bellelor.matisse.internal.entity.Item;

import java.util.Set;

/**
 * 选择时的过滤条件: filter返回null时可以选择
 */
public abstract class Filter {

    /**
     * @return 受此过滤条件约束的类型
     */
    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);

    /**
     * True when any constrained type matches the item's MIME type; an empty constraint set gives
     * false, so the rule then governs nothing.
     */
    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.matches(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
