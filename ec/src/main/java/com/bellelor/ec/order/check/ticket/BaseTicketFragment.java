/*
 * Shows one tab's coupon list during order check. onCreate keeps the raw JSON argument, and
 * initView asks the subclass for a TicketSource and a type, loads the entities into a
 * TicketAdapter, and shows an empty-state view when nothing comes back. Tapping a row's check icon
 * makes that row the only selected one and records its code, which the hosting dialog reads
 * through getSelectedCode.
 */
package com.bellelor.ec.order.check.ticket;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.R;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.List;

/**
 * 优惠券基类
 */
public abstract class BaseTicketFragment extends BelleLorFragment {

    /**
     * These values equal TicketAdapter.VIEW_TYPE_USABLE and VIEW_TYPE_DISABLED, and they must stay
     * equal, because JsonTicketSource compares the configured type against the adapter's
     * constants.
     */
    public static final int TYPE_USABLE = 0;
    public static final int TYPE_DISABLED = 1;

    @BindView(R.id.recycler_view)
    RecyclerView mRecycler;

    protected String ticketData;
    /**
     * Null until a row is tapped, and never cleared afterwards.
     */
    protected String selectedCode;

    private TicketAdapter adapter;

    public abstract TicketSource getTicketSource();

    public abstract int getTicketType();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key equals TicketDialogFragment.KEY_TICKET_ARGUMENT. Subclasses pass ticketData to
        // JsonTicketSource, which throws when it is null or empty.
        ticketData = getArguments().getString("ARGUMENT_TICKET");
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_base_ticket;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        View emptyLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_ticket_empty, null, false);
        AppCompatTextView emptyTextView = emptyLayout.findViewById(R.id.tv_desc);
        // Any other type leaves the layout's own text.
        if (getTicketType() == TYPE_USABLE) {
            emptyTextView.setText("没有可使用优惠券");
        } else if (getTicketType() == TYPE_DISABLED) {
            emptyTextView.setText("没有不可使用优惠券");
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);

        adapter = new TicketAdapter(null);
        mRecycler.setAdapter(adapter);

        // This runs in initView, after onCreate has filled ticketData, which the subclass's source
        // needs.
        List<MultipleItemEntity> tickets = getTicketSource().loadTickets();
        if (tickets.size() == 0) {
            adapter.setEmptyView(emptyLayout);
        } else {
            adapter.replaceData(tickets);
        }

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<MultipleItemEntity> datas = adapter.getData();
                int count = datas.size();
                // Clearing every row before marking the tapped one keeps at most one CLICK true.
                // Tapping the already selected row keeps it selected.
                for (int i = 0; i < count; i++) {
                    MultipleItemEntity entity = datas.get(i);
                    entity.setField(TicketFields.CLICK, false);
                    if (position == i) {
                        entity.setField(TicketFields.CLICK, true);
                        selectedCode = (String) entity.getField(TicketFields.CODE);
                    }
                }
                // The whole list is rebound so that the previously selected row's icon turns
                // unchecked.
                BaseTicketFragment.this.adapter.notifyDataSetChanged();
            }
        });
    }

    public String getSelectedCode() {
        return selectedCode;
    }
}
