/*
 * Turns the coupon JSON into list entities for TicketAdapter. Each call parses the whole document
 * and picks PromotionUseList or PromotionNoUseList by the configured type. It copies each coupon's
 * code, validity range, name, description, rule type and amount into a MultipleItemEntity with
 * CLICK set to false. A type other than the two handled values, or a missing array, yields an
 * empty list.
 */
package com.bellelor.ec.order.check.ticket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class JsonTicketSource extends TicketSource {
    @Override
    public List<MultipleItemEntity> loadTickets() {
        List<MultipleItemEntity> list = new ArrayList<>();
        // getTicketJson throws NullPointerException for null or empty data, so a fragment created
        // without its argument fails here rather than showing the empty view.
        JSONObject ticketJson = JSON.parseObject(getTicketJson());
        // ticketType holds a BaseTicketFragment.TYPE_* value. The comparison works because
        // TYPE_USABLE and VIEW_TYPE_USABLE are both 0, and both disabled constants are 1.
        if (ticketType == TicketAdapter.VIEW_TYPE_USABLE) {
            JSONArray usables = ticketJson.getJSONArray("PromotionUseList");
            // A missing key gives null here and an empty list, and the fragment then shows its
            // empty view.
            if (usables != null) {
                int count = usables.size();
                for (int i = 0; i < count; i++) {
                    JSONObject activeJson = usables.getJSONObject(i);
                    String timeEnd = activeJson.getString("ExpiringTo");
                    String timeStart = activeJson.getString("ExpiringFrom");
                    String code = activeJson.getString("PromotionCode");
                    String name = activeJson.getString("Name");
                    String description = activeJson.getString("CouponDesc");
                    String promotionType = activeJson.getString("RulesType");
                    // getDoubleValue returns 0 for a missing MoneyValue, so the adapter's unboxing
                    // cast never sees null. The string fields can still be null.
                    double money = activeJson.getDoubleValue("MoneyValue");
                    list.add(
                            MultipleItemEntity.builder()
                                    .setField(MultipleFields.ITEM_TYPE, TicketAdapter.VIEW_TYPE_USABLE)
                                    .setField(TicketFields.CODE, code)
                                    .setField(TicketFields.TIME_START, timeStart)
                                    .setField(TicketFields.TIME_END, timeEnd)
                                    .setField(TicketFields.NAME, name)
                                    .setField(TicketFields.DESC, description)
                                    .setField(TicketFields.TAG, promotionType)
                                    .setField(TicketFields.MONEY, money)
                                    .setField(TicketFields.CLICK, false)
                                    .build()
                    );
                }
            }
        } else if (ticketType == TicketAdapter.VIEW_TYPE_DISABLED) {
            JSONArray disabledTickets = ticketJson.getJSONArray("PromotionNoUseList");
            if (disabledTickets != null) {
                int count = disabledTickets.size();
                for (int i = 0; i < count; i++) {
                    JSONObject activeJson = disabledTickets.getJSONObject(i);
                    String timeEnd = activeJson.getString("ExpiringTo");
                    String timeStart = activeJson.getString("ExpiringFrom");
                    String code = activeJson.getString("PromotionCode");
                    String name = activeJson.getString("Name");
                    String description = activeJson.getString("CouponDesc");
                    String promotionType = activeJson.getString("RulesType");
                    double money = activeJson.getDoubleValue("MoneyValue");
                    list.add(
                            MultipleItemEntity.builder()
                                    .setField(MultipleFields.ITEM_TYPE, TicketAdapter.VIEW_TYPE_DISABLED)
                                    .setField(TicketFields.CODE, code)
                                    .setField(TicketFields.TIME_START, timeStart)
                                    .setField(TicketFields.TIME_END, timeEnd)
                                    .setField(TicketFields.NAME, name)
                                    .setField(TicketFields.DESC, description)
                                    .setField(TicketFields.TAG, promotionType)
                                    .setField(TicketFields.MONEY, money)
                                    .setField(TicketFields.CLICK, false)
                                    .build()
                    );
                }
            }
        }
        // Each call builds a new list, and getTicketSource also builds a new source each time it
        // is called.
        return list;
    }
}
