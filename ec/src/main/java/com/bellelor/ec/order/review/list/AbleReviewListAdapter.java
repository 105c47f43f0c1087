/*
 * Binds each reviewable product row: it shows the product title and image, and turns the
 * check-evaluation label into a button that opens EditReviewFragment for that product. Items come
 * from ReviewItemParser, which stores the image URL, title, product code and order number in each
 * MultipleItemEntity. The click handler reads these back and passes them to the edit screen as
 * arguments. The owning AbleReviewListFragment then pushes that screen with start().
 */
package com.bellelor.ec.order.review.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.ec.R;
import com.bellelor.ec.order.review.center.ReviewFields;
import com.bellelor.ec.order.review.edit.EditReviewFragment;
import com.bellelor.ec.ui.image.ImageLoader;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.List;

public class AbleReviewListAdapter extends BaseQuickAdapter<MultipleItemEntity, BaseViewHolder> {

    /**
     * Owning list screen, kept so the click handler can call its start() and push the edit page
     * onto that screen's fragment stack.
     */
    private AbleReviewListFragment fragment;

    public AbleReviewListAdapter(AbleReviewListFragment fragment, int layoutResId, @Nullable List<MultipleItemEntity> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultipleItemEntity item) {
        final String imageUrl = item.getField(MultipleFields.IMAGE_URL);
        String text = item.getField(MultipleFields.TEXT);
        final AppCompatImageView ivGoodsImage = helper.getView(R.id.iv_goods_image);
        AppCompatTextView tvCheckEvaluation =helper.getView(R.id.tv_check_evaluation);
        helper.setText(R.id.tv_goods_title, text);
        ImageLoader.builder().setContext(mContext).setModel(imageUrl).setImageView(ivGoodsImage).build().load();
        // Visibility, colour, background and label are all set on every bind, so a recycled holder
        // always shows the red review button whatever state it held before.
        tvCheckEvaluation.setVisibility(View.VISIBLE);
        tvCheckEvaluation.setTextColor(ContextCompat.getColor(mContext, R.color.font_DC2C3A));
        tvCheckEvaluation.setBackgroundResource(R.drawable.shape_dc2c3a_14);
        tvCheckEvaluation.setText("评价晒单");
        tvCheckEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditReviewFragment fragment = new EditReviewFragment();
                Bundle bundle = new Bundle();
                String productId = item.getField(ReviewFields.PRODUCT_ID);
                // ReviewItemParser stores the caller's order id as an Integer under this key, and
                // it is unboxed into putInt below.
                Integer soSysNo = item.getField(ReviewFields.SOSYSNO);
                bundle.putString("ARGUMENT_IMAGE_URL", imageUrl);
                bundle.putString("ARGUMENT_PRODUCT_ID", productId);
                bundle.putInt("ARGUMENT_ORDER_ID", soSysNo);
                fragment.setArguments(bundle);
                // The qualified this is required because the local variable named fragment shadows
                // the field.
                AbleReviewListAdapter.this.fragment.start(fragment);
            }
        });
    }

}
