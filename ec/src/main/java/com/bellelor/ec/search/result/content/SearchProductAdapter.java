/*
 * Binds product cards for search results in two view types, each with its own layout, through one
 * shared bindProduct. Each bind reads the product's fields from its MultipleItemEntity and resets
 * the parts a recycled card may still show. It then fills in price, tags, text and image.
 */
package com.bellelor.ec.search.result.content;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.core.widget.PriceTextView;
import com.bellelor.ec.R;
import com.bellelor.ec.ui.image.ImageLoader;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.List;

public class SearchProductAdapter extends BaseMultiItemQuickAdapter<MultipleItemEntity, BaseViewHolder> {
    public static final int ITEM_TYPE_STYLE_1 = 0;
    public static final int ITEM_TYPE_STYLE_2 = 1;

    /**
     * Items must report ITEM_TYPE_STYLE_1 or ITEM_TYPE_STYLE_2 as their type, since only these two
     * are mapped to layouts.
     */
    public SearchProductAdapter(List<MultipleItemEntity> data) {
        super(data);
        addItemType(ITEM_TYPE_STYLE_1, R.layout.item_search_goods_1);
        addItemType(ITEM_TYPE_STYLE_2, R.layout.item_search_goods_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemEntity item) {
        bindProduct(helper, item);
    }

    /**
     * The numeric fields are assigned to primitives, so REVIEW_COUNT, PRODUCT_PRICE and
     * PRODUCT_ORIGINAL_PRICE must be present or unboxing throws. Each field must also hold the
     * type it is read as.
     */
    protected void bindProduct(BaseViewHolder helper, MultipleItemEntity productEntity) {
        final int itemType = helper.getItemViewType();
        String title = productEntity.getField(ProductFields.PRODUCT_TITLE);
        String subtitle = productEntity.getField(ProductFields.PRODUCT_SUBTITLE);
        String imgUrl = productEntity.getField(MultipleFields.IMAGE_URL);
        String sales = productEntity.getField(ProductFields.PRODUCT_SORT);
        int reviewCount = productEntity.getField(ProductFields.REVIEW_COUNT);
        double itemPrice = productEntity.getField(ProductFields.PRODUCT_PRICE);
        double itemOriginalPrice = productEntity.getField(ProductFields.PRODUCT_ORIGINAL_PRICE);
        JSONArray itemTags = productEntity.getField(ProductFields.PRODUCT_TAG);
        PriceTextView tvPrice = helper.getView(R.id.ptv_price);
        PriceTextView tvPriceOriginal = helper.getView(R.id.ptv_price_original);
        AppCompatTextView tvTag0 = helper.getView(R.id.tv_tag0);
        AppCompatTextView tvTag1 = helper.getView(R.id.tv_tag1);
        AppCompatTextView tvTag2 = helper.getView(R.id.tv_tag2);
        AppCompatTextView tvTag3 = helper.getView(R.id.tv_tag3);
        // All four tag views are hidden first so a recycled card does not keep tags from its
        // previous product.
        tvTag0.setVisibility(View.GONE);
        tvTag1.setVisibility(View.GONE);
        tvTag2.setVisibility(View.GONE);
        tvTag3.setVisibility(View.GONE);
        tvPrice.setPrice(itemPrice);
        // The original price shows only when it is strictly higher: a price of 99.0 with an
        // original of 129.0 shows both, while an equal or lower original is hidden.
        if (itemOriginalPrice > itemPrice) {
            tvPriceOriginal.setVisibility(View.VISIBLE);
            tvPriceOriginal.setPrice(itemOriginalPrice);
        } else {
            tvPriceOriginal.setVisibility(View.GONE);
        }

        // Tags fill the four views in order, and any beyond the fourth are ignored. For example,
        // two tags show tv_tag0 and tv_tag1 and leave the other two hidden; a null or empty array
        // shows none.
        if (itemTags != null) {
            int size = itemTags.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    String tag = itemTags.getString(i);
                    switch (i) {
                        case 0:
                            tvTag0.setVisibility(View.VISIBLE);
                            tvTag0.setText(tag);
                            break;
                        case 1:
                            tvTag1.setVisibility(View.VISIBLE);
                            tvTag1.setText(tag);
                            break;
                        case 2:
                            tvTag2.setVisibility(View.VISIBLE);
                            tvTag2.setText(tag);
                            break;
                        case 3:
                            tvTag3.setVisibility(View.VISIBLE);
                            tvTag3.setText(tag);
                            break;
                    }
                }
            }
        }

        helper.getView(R.id.ll_search_goods).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_goods_title, title)
                .setText(R.id.tv_goods_subtitle, subtitle)
                .setText(R.id.tv_buy_number, sales);
        // A zero or negative count clears the text instead of leaving the previous card's value.
        if (reviewCount > 0) {
            helper.setText(R.id.tv_good_reputation, reviewCount + "条评价");
        } else {
            helper.setText(R.id.tv_good_reputation, "");
        }

        ImageView ivGoods = helper.getView(R.id.iv_goods);

        // The image is requested on every bind, using the adapter's context.
        ImageLoader.builder().setContext(mContext).setModel(imgUrl).setImageView(ivGoods).build().load();
        switch (itemType) {
            case ITEM_TYPE_STYLE_1:
                break;
            case ITEM_TYPE_STYLE_2:

                break;
            default:
                break;
        }
    }


}
