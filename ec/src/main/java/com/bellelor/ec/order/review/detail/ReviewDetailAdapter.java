/*
 * Binds the rows of a review's reply list. Each MultipleItemEntity row is either a title row that
 * shows the reply count, or a reply row that shows an avatar, nickname, date and text. The
 * constructor maps each view type to its layout. The library's convert callback casts the row and
 * passes it to convertItem, which switches on the holder's view type and fills that layout from
 * the entity's ReviewDetailFields values.
 */
package com.bellelor.ec.order.review.detail;

import android.support.v7.widget.AppCompatImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.ec.R;
import com.bellelor.ec.ui.image.ImageLoader;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.List;

public class ReviewDetailAdapter extends BaseMultiItemQuickAdapter {

    /**
     * These values must match the ITEM_TYPE numbers that the loader and the fragment put on rows:
     * 0 for the title row and 1 for each reply.
     */
    public static final int TYPE_REPLY_TITLE = 0;
    public static final int TYPE_REPLY = 1;

    public ReviewDetailAdapter(List data) {
        super(data);
        addItemType(TYPE_REPLY, R.layout.item_review_reply);//评论
        addItemType(TYPE_REPLY_TITLE, R.layout.item_review_reply_title);//评论标题
    }

    protected void convertItem(BaseViewHolder helper, MultipleItemEntity item) {
        int type = helper.getItemViewType();
        switch (type) {
            case TYPE_REPLY:
                String photoImg = (String) item.getField(ReviewDetailFields.PHOTO_IMAGE);
                String userName = (String) item.getField(ReviewDetailFields.NAME);
                String date = (String) item.getField(ReviewDetailFields.DATE);
                String reply = (String) item.getField(ReviewDetailFields.REPLY);
                AppCompatImageView ivPhoto = helper.getView(R.id.iv_header_photo);
                helper.setText(R.id.tv_username, userName).setText(R.id.tv_date, date)
                        .setText(R.id.tv_review, reply);

                // When StringUtils.isEmpty(photoImg) returns true, the bundled default head picture is loaded
                // instead of a URL.
                if (!StringUtils.isEmpty(photoImg)) {
                    ImageLoader.builder().setContext(mContext).setModel(photoImg).setImageView(ivPhoto).build()
                            .load();
                } else {
                    ImageLoader.builder().setContext(mContext).setModel(R.drawable.ic_login_headpicture).setImageView(ivPhoto).build().load();
                }
                break;
            case TYPE_REPLY_TITLE:
                // For example, a count of 3 gives the title text 评论回复（3）.
                int replyCount = (int) item.getField(ReviewDetailFields.REPLY_COUNT);
                helper.setText(R.id.tv_review_reply_title, "评论回复（" + replyCount + "）");
                break;
            default:
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        convertItem(baseViewHolder, (MultipleItemEntity) o);
    }
}
