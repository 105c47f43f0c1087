/*
 * Keys for the feed-specific fields read from MultipleItemEntity when binding rows.
 */
package com.bellelor.ec.main.index.tab;

public enum  IndexTabFields {
    BANNERS,
    DESC,
    TITLE,
    SUBTITLE,
    PRICE,
    ORIGINAL_PRICE,
    NUMBER,
    PERCENT,
    COUNT_DOWN,
    SHOW_COUNT_DOWN
}
