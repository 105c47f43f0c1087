/*
 * Disabled-coupon tab that TicketDialogFragment creates. Its source reads PromotionNoUseList from
 * the argument JSON.
 */
package com.bellelor.ec.order.check.ticket;

public class DisabledTicketFragment extends BaseTicketFragment {
    @Override
    public TicketSource getTicketSource() {
        return new JsonTicketSource().configure(ticketData, TYPE_DISABLED);
    }

    @Override
    public int getTicketType() {
        return TYPE_DISABLED;
    }
}
