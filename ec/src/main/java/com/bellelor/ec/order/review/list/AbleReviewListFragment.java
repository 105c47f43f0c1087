/*
 * Screen listing the products of one order that can still be reviewed. initView reads the order
 * id from the arguments, sets up a vertical list backed by AbleReviewListAdapter and fetches the
 * products; the response goes through ReviewItemParser into the adapter. The fragment stays
 * registered with EventBus from onCreate to onDestroy. When the string EVENT_REVIEW_LIST is
 * posted, as ReviewSuccessFragment does on leaving, the fragment requests the list again and
 * replaces what is shown.
 */
package com.bellelor.ec.order.review.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AbleReviewListFragment extends BelleLorFragment {

    /**
     * This is the same key the adapter uses when it passes the order number on to
     * EditReviewFragment.
     */
    private static final String ORDER_ID_ARG_KEY = "ARGUMENT_ORDER_ID";
    public static final String REVIEW_LIST_EVENT = "EVENT_REVIEW_LIST";
    public static final int REVIEW_REQUEST_CODE = 301;

    @BindView(R.id.tv_title)
    AppCompatTextView mTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private AbleReviewListAdapter adapter;
    private int orderId;

    @OnClick(R.id.iv_title_left)
    void clickBack() {
        // Result code -1 with no bundle is handed back to the caller before the page is popped.
        setFragmentResult(-1, null);
        pop();
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_review_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate ties the subscription to the fragment instance's lifetime,
        // matching the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        mTvTitle.setText("晒单评价");
        // A missing key gives 0, which makes loadReviewableProducts skip the request and leave the
        // list empty.
        orderId = getArguments().getInt(ORDER_ID_ARG_KEY);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(manager);
        // The adapter is created with no data, so the list stays empty until the request succeeds.
        adapter = new AbleReviewListAdapter(this, R.layout.item_review_goods, null);
        mRecyclerView.setAdapter(adapter);
        loadReviewableProducts();
    }

    /**
     * The request is sent only when orderId is positive and StringUtils.isEmpty(customId) is false; otherwise
     * nothing happens and the current rows are kept. The path embeds both ids: for example,
     * customer c1 and order 42 give Customers/c1/GetOrderAllowReviewProductV3.egg/42.
     */
    private void loadReviewableProducts() {
        if(orderId > 0){
            String customId = AccountManager.getInstance().getCustomId();
            if (!StringUtils.isEmpty(customId)) {
                String url = "Customers/" + customId + "/GetOrderAllowReviewProductV3.egg/" + orderId;
                RestClient.builder()
                        .url(url)
                        .context(getContext())
                        .success(new SuccessListener() {
                            @Override
                            public void onSuccess(String response) {
                                ReviewItemParser parser = new ReviewItemParser();
                                List<MultipleItemEntity> data = parser.parseReviewItems(response, orderId);
                                // setNewData replaces the whole list rather than appending, so
                                // repeated reloads never duplicate rows.
                                adapter.setNewData(data);
                            }
                        })
                        .build()
                        .get();
            }
        }
    }

    /**
     * Because the parameter is Object, every posted event reaches this method, and only the exact
     * string REVIEW_LIST_EVENT triggers a reload. MAIN delivery runs the reload on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pageResult(Object data) {
        if (data instanceof String && data.equals(REVIEW_LIST_EVENT)) {
            loadReviewableProducts();
        }
    }
}
