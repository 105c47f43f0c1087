/*
 * Shows review photos in a grid: each string is an image path except "Camera", which is drawn as
 * the add icon with its remove button hidden. Taps on the photo view go out as child clicks to the
 * listener the fragment sets, and that listener reacts only to the placeholder. The remove button
 * edits the adapter's data directly and refreshes the whole grid, bringing the add tile back
 * whenever a slot frees up.
 */
package com.bellelor.ec.order.review.edit;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.ec.R;
import com.bellelor.ec.ui.image.ImageLoader;

import java.util.List;

public class ShowPhotoAdapter extends BaseQuickAdapter {

    private EditReviewFragment fragment;

    private RequestOptions glideOptions = new RequestOptions()
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate();

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a String, or the cast throws ClassCastException.
        String data = (String) item;
        bindPhotoItem(helper, data);
    }

    public ShowPhotoAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    public ShowPhotoAdapter(int layoutResId, @Nullable List<String> data, EditReviewFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    protected void bindPhotoItem(BaseViewHolder helper, String item) {
        int adapterPosition = helper.getAdapterPosition();
        List<String> dataList = getData();
        ConstraintLayout container = (ConstraintLayout) helper.getView(R.id.container);
        // 每个item的底部添加8dp的间距空间
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
        layoutParams.bottomMargin = SizeUtils.dp2px(8.0F);
        container.setLayoutParams(layoutParams);

        AppCompatImageView ivPhoto = (AppCompatImageView) helper.getView(R.id.iv_photo);
        final AppCompatImageView ivRemovePhoto = (AppCompatImageView) helper.getView(R.id.iv_remove_photo);
        // 加号显示
        if (dataList.get(adapterPosition).equals("Camera")) {
            // INVISIBLE rather than GONE keeps the button's space, so the add tile lines up with
            // the photo cells.
            ivRemovePhoto.setVisibility(View.INVISIBLE);
            ivPhoto.setImageResource(R.drawable.ic_camera_add);
        } else {
            ivRemovePhoto.setVisibility(View.VISIBLE);
            ImageLoader.builder()
                    .setContext(mContext)
                    .setImageView(ivPhoto)
                    .setModel(item)
                    .setOptions(glideOptions)
                    .build()
                    .load();
        }
        // 点击图片事件
        helper.addOnClickListener(R.id.iv_photo);
        ivRemovePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time instead of reusing the bind-time value,
                // because earlier removals shift items and that value can be stale.
                int adapterPosition = helper.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                getData().remove(adapterPosition);
                // The placeholder is re-added at the end only when missing, which happens only
                // when the list was full: removing c from [a, b, c, d, e] gives [a, b, d, e,
                // Camera].
                if (!getData().contains("Camera")) getData().add("Camera");
                notifyDataSetChanged();
            }
        });
    }
}
