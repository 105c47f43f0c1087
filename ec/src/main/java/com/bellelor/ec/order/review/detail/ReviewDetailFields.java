/*
 * Keys under which the loader, fragment and adapter store and read each row's values.
 */
package com.bellelor.ec.order.review.detail;

public enum ReviewDetailFields {
    PHOTO_IMAGE,
    NAME,
    DATE,
    REPLY,
    REPLY_COUNT
}
