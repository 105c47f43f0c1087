/*
 * Confirmation page shown after a review is submitted, with a two-column grid of recommended
 * products below a header. initView builds the grid, decoration and adapter, then requests the
 * customer's info counts and feeds the VipChoice part through VipChoiceParser into the adapter.
 * Leaving by the right title button or by back posts EVENT_REVIEW and EVENT_REVIEW_LIST on
 * EventBus before popping. The second of these events makes AbleReviewListFragment reload its
 * list.
 */
package com.bellelor.ec.order.review.success;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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

public class ReviewSuccessFragment extends BelleLorFragment {

    @BindView(R.id.tv_title)
    AppCompatTextView mTvTitle;
    @BindView(R.id.tv_title_right)
    AppCompatTextView mTvTitleRight;
    @BindView(R.id.iv_title_left)
    AppCompatImageView mIvTitleLeft;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    public Object getLayout() {
        return R.layout.fragment_evaluation_success;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        initViews();
        // The header is inflated with a null parent because the adapter attaches it as its own
        // header row.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_head_evaluation_success, null, false);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // The adapter starts empty; its rows arrive from the request below.
        final ReviewSuccessAdapter adapter = new ReviewSuccessAdapter(null);
        mRecyclerView.setLayoutManager(layoutManager);
        // The decoration and the span lookup both read the adapter's view types, so they share
        // this one adapter instance.
        mRecyclerView.addItemDecoration(ReviewDecoration.create(adapter));
        mRecyclerView.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        // Product cards take one of the two spans, so two sit side by side. Title rows and any
        // other type, including the header row, take the full width. For example, the header, a
        // title and four products lay out as two full-width rows followed by two rows of two
        // cards.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case ReviewSuccessAdapter.TYPE_GOODS:
                        return 1;
                    case ReviewSuccessAdapter.TYPE_TITLE:
                        return layoutManager.getSpanCount();
                }
                return layoutManager.getSpanCount();
            }
        });
        // Unlike the list screen, which calls getCustomId, this id is read from the customer info
        // object.
        String customId = AccountManager.getInstance().getCustomInfo().getId();
        // The request is skipped when StringUtils.isEmpty(customId) is true, leaving only the header on screen.
        if (!StringUtils.isEmpty(customId)) {
            String url = "CustomersInfoCountV3.egg/" + customId;
            RestClient.builder()
                    .url(url)
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            List<MultipleItemEntity> data = new VipChoiceParser().parseVipChoices(response);
                            // replaceData swaps in the parsed rows; an empty parse result leaves
                            // just the header.
                            adapter.replaceData(data);
                        }
                    })
                    .build()
                    .get();
        }
    }

    private void initViews() {
        // INVISIBLE rather than GONE keeps the hidden back icon's layout space.
        mIvTitleLeft.setVisibility(View.INVISIBLE);
        mTvTitle.setText("评价成功");
        mTvTitleRight.setText("完成");
    }

    /**
     * Both exit paths post the same two events, so any subscriber refreshes whichever way the user
     * leaves.
     */
    @OnClick(R.id.tv_title_right)
    void clickOk() {
        EventBus.getDefault().post("EVENT_REVIEW");
        EventBus.getDefault().post("EVENT_REVIEW_LIST");
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        EventBus.getDefault().post("EVENT_REVIEW");
        EventBus.getDefault().post("EVENT_REVIEW_LIST");
        // Returning true reports the back press as handled once the page has been popped here.
        getSupportDelegate().pop();
        return true;
    }
}
