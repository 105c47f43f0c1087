/*
 * Collects key-value fields for one MultipleItemEntity, starting with item type 0 and span size 1.
 * build copies the fields, so later setField calls on the builder do not change entities already
 * built.
 */
package com.bellelor.ec.ui.recycler;

import java.util.LinkedHashMap;

public class MultipleEntityBuilder {

    private final LinkedHashMap<Object, Object> fields = new LinkedHashMap<>();

    MultipleEntityBuilder() {
        //先填入默认值
        fields.put(MultipleFields.ITEM_TYPE, 0);
        fields.put(MultipleFields.SPAN_SIZE, 1);
    }

    public final MultipleEntityBuilder setField(Object key, Object value) {
        fields.put(key, value);
        return this;
    }

    public final MultipleItemEntity build() {
        return new MultipleItemEntity(fields);
    }
}
