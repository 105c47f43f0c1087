/*
 * Shows the payment-success page: a two-column grid whose header has a button that opens the order
 * list in a web fragment, followed by recommendation rows fetched from the server. initView
 * creates the adapter with no data and attaches the header. It then sets a span lookup so goods
 * take one column and every other row spans both. Last, it sends a GET whose response
 * VipChoiceParser turns into rows that replace the adapter data. The title-bar action finishes the
 * hosting activity.
 */
package com.bellelor.ec.order.pay;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bellelor.core.app.ConfigHelper;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.order.review.success.VipChoiceParser;
import com.bellelor.ec.web.WebFragmentImpl;

public class PaySuccessFragment extends BelleLorFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private View headerView;

    private AppCompatTextView orderButton;

    @Override
    public Object getLayout() {
        return R.layout.fragment_pay_success;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState,  @NonNull View view) {
        // The header is inflated without a parent because the adapter takes it through
        // setHeaderView.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_header_pay_success, null, false);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Passing null starts the adapter empty; rows arrive only in the network callback below.
        final PaySuccessAdapter adapter = new PaySuccessAdapter(null);
        mRecyclerView.setLayoutManager(layoutManager);

        orderButton = (AppCompatTextView) headerView.findViewById(R.id.tv_look_order);
        orderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = ConfigHelper.getH5Host()+ "WebUI/Mobile/mall/order/orderList-vue.html?status=22";
                // The order list opens inside the app's web fragment, pushed onto this fragment's
                // stack.
                getSupportDelegate().start(WebFragmentImpl.newInstance(url));
            }
        });

        mRecyclerView.setAdapter(adapter);
        adapter.setHeaderView(headerView);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions here include the header, so any row that is not TYPE_GOODS, the header
                // among them, fills both columns; with a header and four goods, the header takes
                // the first row and the goods pair up in the next two.
                return adapter.getItemViewType(position) == PaySuccessAdapter.TYPE_GOODS ? 1 : layoutManager.getSpanCount();
            }
        });

        //为你推荐
        RestClient.builder()
                .url("CustomersInfoCountV3.egg/" + AccountManager.getInstance().getCustomId())
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        // replaceData swaps out the whole list, so a later response overwrites the
                        // rows instead of appending to them.
                        adapter.replaceData(new VipChoiceParser().parseVipChoices(response));
                    }
                })
                .build()
                .get();
    }

    @OnClick(R.id.tv_title_right)
    void clickComplete() {
        // Completing closes the whole hosting activity, not just this fragment.
        this.getProxyActivity().finish();
    }
}
