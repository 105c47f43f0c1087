/*
 * Disabled-coupon tab. Its getTicketSource builds a JsonTicketSource with TYPE_DISABLED over the
 * argument JSON, so the list comes from PromotionNoUseList.
 */
package com.bellelor.ec.order.check.ticket;

/**
 * 不可用
 */
public class DisableTicketFragment extends BaseTicketFragment {
    @Override
    public TicketSource getTicketSource() {
        return new JsonTicketSource()
                .configure(ticketData, TYPE_DISABLED);
    }

    @Override
    public int getTicketType() {
        return TYPE_DISABLED;
    }
}
