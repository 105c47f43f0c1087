/*
 * Shared keys under which MultipleItemEntity stores its values.
 */
package com.bellelor.ec.ui.recycler;

/**
 * MultipleItemEntity的通用字段
 */
public enum MultipleFields {
    ITEM_TYPE,
    SPAN_SIZE,
    TEXT,
    IMAGE_URL,
    JUMP,
    ID,
    TAG
}
