/*
 * Binds a list of CountDownInfo entries to list rows, each showing an image, a title, an optional
 * promotion line and prices, and opening the product detail screen when tapped. getView inflates a
 * new row or reuses a recycled one through the holder stored in its tag, then fillControllerData
 * fills that holder from the entry at the row's position. The list is kept as the reference passed
 * to the constructor and is read on each bind and each tap.
 */
package com.bellelor.app.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.entity.product.CountDownInfo;
import com.bellelor.lib.entity.product.PriceInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.UMengEventUtil;

import java.util.List;

public class HomeCountListCellAdapter
                extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private List<CountDownInfo> mRecommendInfoList;

    /**
     * The list is stored as given; getCount calls size() on it directly, so it must not be null.
     */
    public HomeCountListCellAdapter(Context context, List<CountDownInfo> productBasicInfos) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mRecommendInfoList = productBasicInfos;
    }

    @Override
    public int getCount() {
        return mRecommendInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecommendInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderCountDownInfoCell holder;
        // A recycled row is reused only when it carries a holder in its tag; any other row is
        // replaced by a freshly inflated one.
        if (convertView == null || convertView.getTag() == null) {
            // Inflated without a parent, so the layout's root params are not resolved against the
            // list.
            convertView = mLayoutInflater.inflate(R.layout.home_product_basic_list_cell, null);
            holder = new ViewHolderCountDownInfoCell();
            holder.imageview = (ImageView)convertView.findViewById(R.id.product_image);
            holder.txtTitle = (TextView)convertView.findViewById(R.id.product_title);
            holder.propertyTitle = (TextView)convertView.findViewById(R.id.product_property_title);
            holder.basicPrice = (TextView)convertView.findViewById(R.id.product_basic_price);
            holder.finalPrice = (TextView)convertView.findViewById(R.id.product_final_price);
            // The cast requires the layout's root view to be a FrameLayout; the whole row becomes
            // the click target.
            holder.layout = (FrameLayout)convertView;
            // Storing the holder lets later reuses of this row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderCountDownInfoCell)convertView.getTag();
        }
        fillControllerData(holder, position);
        return convertView;
    }

    private void fillControllerData(ViewHolderCountDownInfoCell holder, final int position) {
        if (mRecommendInfoList != null && mRecommendInfoList.size() > 0) {
            CountDownInfo basicInfo = mRecommendInfoList.get(position);
            // When the entry has no image URL, the image is cleared so a reused row does not keep
            // the previous product's picture.
            if (basicInfo.getImageUrl() != null) {
                String imageUrl = ImageUrlUtil.getImageUrl(basicInfo.getImageUrl(), 125);
                ImageLoaderUtil.displayImage(imageUrl, holder.imageview);
            } else {
                holder.imageview.setImageDrawable(null);
            }
            // With a non-empty promotion title the title needs only one line and the promotion
            // line is shown; otherwise the promotion line is removed and the title keeps at least
            // two lines.
            if (basicInfo.getPromotionTitle() != null && !"".equals(basicInfo.getPromotionTitle())) {
                holder.txtTitle.setMinLines(1);
                holder.propertyTitle.setText(basicInfo.getPromotionTitle());
                holder.propertyTitle.setVisibility(View.VISIBLE);
            } else {
                holder.txtTitle.setMinLines(2);
                holder.propertyTitle.setVisibility(View.GONE);
            }
            holder.txtTitle.setText(basicInfo.getTitle());
            
            if(basicInfo.getPriceInfo() != null) {
                PriceInfo priceInfo = basicInfo.getPriceInfo();

                holder.finalPrice.setText(priceInfo.getFinalPriceExtension());
                // The original price text is set only when the basic price is above zero, while
                // its visibility is decided separately by isShowBasicPrice.
                if(priceInfo.getBasicPrice() > 0) {
                    holder.basicPrice.setText(priceInfo.getOriginPriceExtension());
                }
                holder.basicPrice.setVisibility(priceInfo.isShowBasicPrice() ? View.VISIBLE : View.GONE);
            } else {
                // Without price info, both prices are emptied and the basic price hidden, so a
                // recycled row shows no stale prices.
                holder.finalPrice.setText("");
                holder.basicPrice.setText("");
                holder.basicPrice.setVisibility(View.GONE);
            }

            // 跳转详情
            holder.layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener is replaced on every bind and captures this row's position; a
                    // tap logs an analytics event and opens ProductDetailActivity with the entry's
                    // code under the ItemNumber key.
                    if (mContext != null && mRecommendInfoList != null && mRecommendInfoList.size() > 0) {
                        UMengEventUtil.addEvent(mContext, R.string.event_id_view_product_detail, R.string.event_key_from, R.string.event_value_countdown);
                        IntentUtil.deliverToNextActivity(mContext, ProductDetailActivity.class,
                                                         "com.bellelor.app.activity.product.ItemNumber", mRecommendInfoList.get(position).getCode());
                    }
                }
            });
        }
    }

    /**
     * Caches a row's child views so that binding needs no lookups.
     */
    private static class ViewHolderCountDownInfoCell {

        ImageView imageview;

        TextView txtTitle;

        TextView propertyTitle;

        TextView basicPrice;

        TextView finalPrice;

        FrameLayout layout;
    }
}
