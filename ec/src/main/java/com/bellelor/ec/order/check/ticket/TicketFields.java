/*
 * Keys under which each coupon's values are stored in a MultipleItemEntity and read back by
 * TicketAdapter.
 */
package com.bellelor.ec.order.check.ticket;

public enum TicketFields {
    CODE,
    TIME_START,
    TIME_END,
    NAME,
    DESC,
    TAG,
    MONEY,
    CLICK
}
