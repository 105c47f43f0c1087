/*
 * Usable-coupon tab. Its source reads PromotionUseList, and its rows carry the check icon whose
 * selection the dialog's OK button sends.
 */
package com.bellelor.ec.order.check.ticket;

/**
 * 可用
 */
public class UsableTicketFragment extends BaseTicketFragment {
    @Override
    public TicketSource getTicketSource() {
        return new JsonTicketSource()
                .configure(ticketData, TYPE_USABLE);
    }

    @Override
    public int getTicketType() {
        return TYPE_USABLE;
    }
}
