/*
 * Base for coupon loaders. configure stores the raw JSON and the type and returns this for
 * chaining, and loadTickets then builds the list. getTicketJson throws when the data is null or
 * empty, including when configure was never called.
 */
package com.bellelor.ec.order.check.ticket;

import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.List;

public abstract class TicketSource {

    protected int ticketType;

    private String ticketJson;

    public TicketSource configure(String data, int type) {
        ticketJson = data;
        ticketType = type;
        return this;
    }

    protected String getTicketJson() {
        if (ticketJson == null || ticketJson.isEmpty()) {
            throw new NullPointerException("data is null");
        }
        return ticketJson;
    }

    public abstract List<MultipleItemEntity> loadTickets();
}
