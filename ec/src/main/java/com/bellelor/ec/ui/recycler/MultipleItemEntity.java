/*
 * Stores a list row's values in an insertion-ordered map keyed by any object. Instances come from
 * builder(), whose defaults make sure ITEM_TYPE is set.
 */
package com.bellelor.ec.ui.recycler;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.LinkedHashMap;

/**
 * 多布局列表的数据条目：以键值对保存字段，条目类型取自MultipleFields.ITEM_TYPE
 */
public class MultipleItemEntity implements MultiItemEntity {

    private final LinkedHashMap<Object, Object> fields = new LinkedHashMap<>();

    MultipleItemEntity(LinkedHashMap<Object, Object> fields) {
        this.fields.putAll(fields);
    }

    public static MultipleEntityBuilder builder() {
        return new MultipleEntityBuilder();
    }

    @Override
    public int getItemType() {
        // Throws if ITEM_TYPE holds null or a value that is not an Integer, for example after
        // setField(ITEM_TYPE, null).
        return (Integer) fields.get(MultipleFields.ITEM_TYPE);
    }

    @SuppressWarnings("unchecked")
    public final <T> T getField(Object key) {
        return (T) fields.get(key);
    }

    public final MultipleItemEntity setField(Object key, Object value) {
        fields.put(key, value);
        return this;
    }
}
