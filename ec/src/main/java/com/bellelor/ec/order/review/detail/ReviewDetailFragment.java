/*
 * Shows one review with its paged replies, and lets the user post a reply and vote for the review.
 * initView turns the review JSON in the arguments into a header view and creates the adapter and
 * a PagingController fed by ReviewReplyLoader. It then starts the first load, and the controller
 * later calls back onRefresh and onLoadMore. A successful reply records the send time for a
 * one-minute cooldown, then inserts the reply locally under the title row and raises its count,
 * without reloading.
 */
package com.bellelor.ec.order.review.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bellelor.core.app.ConfigHelper;
import com.bellelor.core.app.ConfigKeys;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.account.CustomInfo;
import com.bellelor.ec.bean.ReviewBean;
import com.bellelor.ec.ui.image.ImageLoader;
import com.bumptech.glide.request.RequestOptions;
import com.bellelor.ec.ui.paging.PagingController;
import com.bellelor.ec.ui.paging.PagingListener;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;
import com.bellelor.ec.ui.widget.RatingBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public class ReviewDetailFragment extends BelleLorFragment implements View.OnClickListener, PagingListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    EasyRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_title)
    AppCompatTextView mTvTitle;

    //评论布局
    private AppCompatEditText replyEdit;
    private AppCompatButton sendButton;

    private AppCompatImageView starImage;//点赞图片

    /**
     * Its data list holds the title row at index 0 followed by reply rows; the header view is kept
     * outside that list.
     */
    private ReviewDetailAdapter adapter;
    private PagingController pagingController;
    /**
     * Holds the text last read from the edit box, so that addNewReply, which runs later from the
     * post's success callback, can show it.
     */
    private String replyContent;
    /**
     * Set from the parsed review in initHeader and sent with every reply-list, reply and vote
     * request.
     */
    private int reviewSysNo;
    private View headerView;

    public final static String ARG_REVIEW_DETAIL = "ARGUMENT_REVIEW_DETAIL";

    @Override
    public Object getLayout() {
        return R.layout.fragment_review_detail;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // These views are looked up by hand because the generated binding covers only the title,
        // refresh layout and recycler view.
        replyEdit = (AppCompatEditText) rootView.findViewById(R.id.et_reply);
        sendButton = (AppCompatButton) rootView.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        mTvTitle.setText("评价详情");

        // Without arguments, no adapter or controller is created and nothing loads.
        if (getArguments() != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);

            //初始化适配器
            adapter = new ReviewDetailAdapter(new ArrayList());
            // initHeader must run after the adapter exists, because it attaches the header to it.
            // It must also run before onRefresh, because it sets the reviewSysNo that the request
            // sends.
            initHeader();
            ReviewReplyLoader loader = new ReviewReplyLoader();
            // The fragment is passed as the PagingListener, so the controller calls back onRefresh
            // and onLoadMore on it.
            pagingController = PagingController.create(mRecyclerView, adapter, mRefreshLayout, loader, this);
            //第一次加载
            onRefresh();
        }
    }

    /**
     * 初始化头布局
     */
    private void initHeader() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_review_detail, null, false);

        ReviewBean reviewBean = JSON.parseObject(getArguments().getString(ARG_REVIEW_DETAIL), ReviewBean.class);
        String content = reviewBean.getContent();
        String date = reviewBean.getDate();
        int star = reviewBean.getStar();
        reviewSysNo = reviewBean.getSysNo();
        CustomInfo customInfo = reviewBean.getCustomInfo();
        String headImg = customInfo.getHeadImage();
        String nickName = customInfo.getNickName();
        List<String> imageList = reviewBean.getImageList();

        AppCompatTextView tvDate = headerView.findViewById(R.id.tv_date);
        AppCompatImageView ivHeader = headerView.findViewById(R.id.iv_header_photo);
        AppCompatTextView tvUsername = headerView.findViewById(R.id.tv_username);
        RatingBar ratingBar = headerView.findViewById(R.id.ratingBar);
        starImage = headerView.findViewById(R.id.iv_star);
        AppCompatTextView tvDesc = headerView.findViewById(R.id.tv_desc);
        AppCompatTextView tvReview = headerView.findViewById(R.id.tv_review);
        GridLayout gridLayout = headerView.findViewById(R.id.gridLayout);

        if (!StringUtils.isEmpty(nickName)) {
            tvUsername.setText(nickName);
        }
        tvDate.setText(date);
        ratingBar.setClickable(false);
        ratingBar.setStar(star);
        tvReview.setText(content);
        //点赞图标
        starImage.setImageResource(R.drawable.ic_favour_normal);
        // Clicks on the vote icon and on the send button both go to onClick, which tells them
        // apart by view id.
        starImage.setOnClickListener(this);

        if (!StringUtils.isEmpty(headImg)) {
            ImageLoader.builder().setContext(getContext()).setModel(headImg).setOptions(RequestOptions.circleCropTransform())
                    .setImageView(ivHeader).build()
                    .load();
        } else {
            ImageLoader.builder().setContext(getContext()).setModel(R.drawable.ic_login_headpicture).setOptions(RequestOptions.circleCropTransform())
                    .setImageView(ivHeader).build()
                    .load();
        }

        // Review images fill a four-column grid: index i goes to row i/4 and column i%4, and each
        // cell is SizeUtils.dp2px(76f) square.
        int size = imageList.size();
        for (int i = 0; i < size; i++) {
            AppCompatImageView imageView = new AppCompatImageView(getContext());
            String imageUrl = imageList.get(i);

            ImageLoader.builder().setContext(getContext()).setModel(imageUrl).setImageView(imageView).build()
                    .load();
            // For example, i = 5 gives row 1, column 1; because 5 % 4 is not 0 it gets no left margin,
            // and because 5 % 4 is not 3 its right margin is SizeUtils.dp2px(8f). i = 3 gives row 0, column 3,
            // with the SizeUtils.dp2px(16f) right margin.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(i / 4, 1), GridLayout.spec(i % 4, 1));
            params.height = SizeUtils.dp2px(76f);
            params.width = SizeUtils.dp2px(76f);
            //左边距
            if (i % 4 == 0)
                params.leftMargin = SizeUtils.dp2px(16f);
            //右边距
            if (i % 4 == 3)
                params.rightMargin = SizeUtils.dp2px(16f);
            else
                params.rightMargin = SizeUtils.dp2px(8f);
            params.bottomMargin = SizeUtils.dp2px(8f);
            gridLayout.addView(imageView, params);
        }
        if (adapter != null) {
            adapter.addHeaderView(headerView);
        }
    }

    @OnClick(R.id.iv_title_left)
    void onClickBack() {
        pop();
    }


    @Override
    public void onRefresh() {
        // The path is built from the signed-in account's id. onLoadMore builds the same path and
        // parameters and differs only in calling loadMore instead of load.
        String url = "Customers/" + AccountManager.getInstance().getCustomId() + "/" + "GetReviewReplyListV3.egg/";
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("reviewSysno", reviewSysNo);
        pagingController.load(url, params);
    }

    @Override
    public void onLoadMore() {
        String url = "Customers/" + AccountManager.getInstance().getCustomId() + "/" + "GetReviewReplyListV3.egg/";
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("reviewSysno", reviewSysNo);
        pagingController.loadMore(url, params);
    }

    @Override
    public void onLoadError() {

    }

    @SuppressLint("MissingPermission")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            // The setting holds the time of the last successful reply in milliseconds. A new reply
            // needs more than 60 * 1000 = 60000 ms to have passed, so trying 45000 ms after the
            // last one shows the wait message instead.
            long lastTime = (long) ConfigHelper.getConfigurator().getConfiguration(ConfigKeys.REVIEW_SPACE_TIME);
            //判断评论时间间隔
            if ((System.currentTimeMillis() - lastTime) > 60 * 1000) {
                replyContent = replyEdit.getText().toString();
                // The box is cleared as soon as its text is read, even when StringUtils.isEmpty(replyContent)
                // then returns true and nothing is sent.
                replyEdit.getText().clear();
                if (!StringUtils.isEmpty(replyContent)) {
                    String replyUrl = "/Customers/" + AccountManager.getInstance().getCustomId() + "/" + "CreateReviewReplyInfoV3.egg/" +
                            reviewSysNo;
                    // The body is a JSON object with a single Content key; the review number goes
                    // in the path instead.
                    HashMap<String,String> params = new HashMap<>();
                    params.put("Content",replyContent);
                    RestClient.builder()
                            .context(getContext())
                            .url(replyUrl)
                            .raw(JSON.toJSONString(params))
                            .success(new SuccessListener() {
                                @Override
                                public void onSuccess(String response) {
                                    // The cooldown starts only once the server accepts the reply,
                                    // so a failed post does not block the next try.
                                    ConfigHelper.getConfigurator().setReviewSpaceTime(System.currentTimeMillis());
                                    addNewReply();
                                }
                            })
                            .build()
                            .post();
                }
            } else {
                ToastUtils.showShort("稍后再评论");
            }
        } else if (id == R.id.iv_star) {
            String voteUrl = "Customers/" + AccountManager.getInstance().getCustomId() + "/UpdateProductReviewVoteV3.egg";
            // The vote body carries the review number and the value of NetworkUtils.getIPAddress(true) under
            // ipAddress.
            String ipAddress = NetworkUtils.getIPAddress(true);
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("reviewSysno", reviewSysNo);
            params.put("ipAddress", ipAddress);
            RestClient.builder()
                    .context(getContext())
                    .url(voteUrl)
                    .raw(JSON.toJSONString(params))
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            // The icon changes to its clicked form only after a successful
                            // response, and nothing here changes it back.
                            starImage.setImageResource(R.drawable.ic_favour_clicked);
                        }
                    })
                    .build()
                    .post();
        }
    }

    /**
     * Builds a reply row from the signed-in account's avatar and nickname and today's date in
     * yyyy-MM-dd form.
     */
    private void addNewReply() {
        CustomInfo customInfo = AccountManager.getInstance().getCustomInfo();
        String photoImage = customInfo.getHeadImage();
        String name = customInfo.getNickName();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = TimeUtils.millis2String(TimeUtils.getNowMills(), format);
        MultipleItemEntity entity = MultipleItemEntity.builder()
                .setField(MultipleFields.ITEM_TYPE, ReviewDetailAdapter.TYPE_REPLY)
                .setField(ReviewDetailFields.PHOTO_IMAGE,photoImage)
                .setField(ReviewDetailFields.NAME, name)
                .setField(ReviewDetailFields.DATE, date)
                .setField(ReviewDetailFields.REPLY, replyContent)
                .build();
        // Index 1 places the new reply directly under the title row, so it shows first among the
        // replies. This relies on the first page's title row sitting at data index 0.
        adapter.addData(1,entity);
        //修改评论条数
        MultipleItemEntity itemEntity = (MultipleItemEntity) adapter.getData().get(0);
        // For example, a title showing 12 becomes 13. setData stores the same entity back at index
        // 0, so the adapter rebinds the title.
        int replyCount = (int) itemEntity.getField(ReviewDetailFields.REPLY_COUNT);
        itemEntity.setField(ReviewDetailFields.REPLY_COUNT, replyCount + 1);
        adapter.setData(0,itemEntity);
    }

}
