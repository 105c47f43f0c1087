/*
 * Renders review-center rows: each shows a product image, a title and an action button whose look
 * and destination depend on the list type given at construction. In pending lists the button is
 * red and opens EditReviewFragment with the image url, product id and order id. In reviewed lists
 * it is grey and opens ReviewDetailFragment with the review serialized to JSON. Both screens are
 * started through the parent of the owning fragment. Span sizes come from each row's SPAN_SIZE
 * field.
 */
package com.bellelor.ec.order.review.center;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.R;
import com.bellelor.ec.bean.ReviewBean;
import com.bellelor.ec.order.review.detail.ReviewDetailFragment;
import com.bellelor.ec.order.review.edit.EditReviewFragment;
import com.bellelor.ec.ui.image.ImageLoader;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.List;

public class ReviewAdapter extends BaseMultiItemQuickAdapter implements BaseQuickAdapter.SpanSizeLookup {

    /**
     * This is the only item type; ReviewDataConverter tags every row with it.
     */
    public static final int TYPE_REVIEW_GOODS = 0;

    private BelleLorFragment fragment;

    /**
     * Holds ReviewListFragment.TYPE_PENDING or TYPE_REVIEWED and never changes, so one adapter
     * serves exactly one tab.
     */
    private int reviewType;

    public ReviewAdapter(List<MultipleItemEntity> data,int type,BelleLorFragment fragment) {
        super(data);
        this.fragment = fragment;
        reviewType = type;
        addItemType(TYPE_REVIEW_GOODS, R.layout.item_review_goods);
    }

    @Override
    protected void convert(final BaseViewHolder helper, Object item) {
        final MultipleItemEntity entity = (MultipleItemEntity) item;
        final String imageUrl = entity.getField(MultipleFields.IMAGE_URL);
        final String text = entity.getField(MultipleFields.TEXT);
        final ReviewBean reviewBean = entity.getField(ReviewFields.REVIEW);
        AppCompatImageView goodsImage = helper.getView(R.id.iv_goods_image);
        AppCompatTextView checkEvaluation = helper.getView(R.id.tv_check_evaluation);

        helper.setText(R.id.tv_goods_title, text);

        ImageLoader.builder().setContext(mContext).setModel(imageUrl).setImageView(goodsImage).build().load();

        // For any other type the button keeps whatever visibility and style the layout or a
        // recycled holder already had.
        switch (reviewType){
            case ReviewListFragment.TYPE_PENDING:
                checkEvaluation.setVisibility(View.VISIBLE);
                checkEvaluation.setTextColor(ContextCompat.getColor(mContext,R.color.font_DC2C3A));
                checkEvaluation.setBackgroundResource(R.drawable.shape_dc2c3a_14);
                checkEvaluation.setText("评价晒单");
                break;
            case ReviewListFragment.TYPE_REVIEWED:
                checkEvaluation.setVisibility(View.VISIBLE);
                checkEvaluation.setTextColor(ContextCompat.getColor(mContext,R.color.font_7C8C98));
                checkEvaluation.setBackgroundResource(R.drawable.shape_7c8c98_14);
                checkEvaluation.setText("查看评价");
                break;
                default:
                    break;
        }
        // A new listener is set on each bind so that a click acts on this row's entity, not on an
        // earlier row that used the recycled view.
        checkEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (reviewType){
                    case ReviewListFragment.TYPE_PENDING:
                        EditReviewFragment reviewFragment = new EditReviewFragment();
                        Bundle bundle = new Bundle();
                        String productId = entity.getField(ReviewFields.PRODUCT_ID);
                        // SOSYSNO is unboxed to int; ReviewDataConverter stores it from an int, so
                        // rows it builds always unbox safely.
                        int orderId =entity.getField(ReviewFields.SOSYSNO);
                        // EditReviewFragment reads these argument keys, so the strings must match
                        // the names it uses.
                        bundle.putString("ARGUMENT_IMAGE_URL",imageUrl);
                        bundle.putString("ARGUMENT_PRODUCT_ID",productId);
                        bundle.putInt("ARGUMENT_ORDER_ID",orderId);
                        reviewFragment.setArguments(bundle);
                        // Navigation goes through fragment.getParent(), so the owning fragment
                        // must have a parent when the button is clicked.
                        fragment.getParent().start(reviewFragment);
                        break;
                    case ReviewListFragment.TYPE_REVIEWED:
                        //查看评价
                        ReviewDetailFragment detailFragment = new ReviewDetailFragment();
                        Bundle detailBundle = new Bundle();
                        // The review goes into the bundle as a fastjson string, and the detail
                        // screen has to parse it back into the same shape.
                        String detailString = JSON.toJSONString(entity.getField(ReviewFields.REVIEW));
                        detailBundle.putString("ARGUMENT_REVIEW_DETAIL",detailString);
                        detailFragment.setArguments(detailBundle);
                        fragment.getParent().start(detailFragment);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // SPAN_SIZE is unboxed to int, so every row must carry it; the converter sets 1, which
        // fills the single-column grid.
        return (int) ((MultipleItemEntity) getData().get(position)).getField(MultipleFields.SPAN_SIZE);
    }
}
