/*
 * Shows products as list cells, each with an image, a title and a price, and opens the product's
 * detail screen when a cell is tapped. getView reuses cells through a view holder kept in the
 * cell's tag. It fills each field from the ProductBasicInfo at that position and blanks any field
 * whose value is missing. It then sets a click listener that records an analytics event and starts
 * the detail activity with the product code.
 */
package com.bellelor.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.entity.product.PriceInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;

import java.util.List;

/**
 * 倒记时adapter
 */
public class HomeFragProductBasicAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    /**
     * Backs getCount and getView; the adapter keeps a reference to the caller's list, so changes
     * to it show after notifyDataSetChanged.
     */
    private List<ProductBasicInfo> mBasicInfos;
    private Context mContext;

    public HomeFragProductBasicAdapter(Context context, List<ProductBasicInfo> basicInfos) {
        mLayoutInflater = LayoutInflater.from(context);
        mBasicInfos = basicInfos;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mBasicInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	BasicInfoViewHolder viewHolder = null;
    	// A recycled cell without a tag has no holder, so it is inflated fresh like a new one.
    	if(convertView == null || convertView.getTag() == null){
            viewHolder = new BasicInfoViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.home_frag_countdown_list_cell, parent, false);
            viewHolder.imageView = (ImageView)convertView.findViewById(R.id.countdown_product_image);
            viewHolder.titleTextView = (TextView)convertView.findViewById(R.id.countdown_product_title);
            viewHolder.priceTextView = (TextView)convertView.findViewById(R.id.countdown_product_price);
            convertView.setTag(viewHolder);
        }else{
        	viewHolder = (BasicInfoViewHolder) convertView.getTag();
        }
        final ProductBasicInfo basicInfo = mBasicInfos.get(position);
        if(basicInfo.getImageUrl() != null){
            String url = ImageUrlUtil.getImageUrl(basicInfo.getImageUrl(), 125);
            ImageLoaderUtil.displayImage(url,viewHolder.imageView);
        }else{
            // Cleared so a recycled cell does not keep showing the previous product's image; the
            // title and price below are blanked for the same reason.
            viewHolder.imageView.setImageDrawable(null);
        }
        if(basicInfo.getTitle() != null){
            viewHolder.titleTextView.setText(basicInfo.getTitle());
        }else{
            viewHolder.titleTextView.setText("");
        }
        if(basicInfo.getPriceInfo() != null){
            PriceInfo priceInfo = basicInfo.getPriceInfo();
            // Point-only products show their point count followed by the points label; others show
            // the final price after the currency sign, formatted by StringUtil.
            if(priceInfo.isPointOnly()){
                viewHolder.priceTextView.setText(priceInfo.getPointExchange() + "积分");
            }else {
                viewHolder.priceTextView.setText("￥"+ StringUtil.getPriceByDouble(priceInfo.getFinalPrice()));
            }
        }else{
            viewHolder.priceTextView.setText("");
        }

        // Set on every bind so the listener captures this position's basicInfo, not the one the
        // recycled cell showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event and the intent both need a context; without one the tap does
                // nothing.
                if (mContext != null) {
                    UMengEventUtil.addEvent(mContext,R.string.event_id_view_product_detail,R.string.event_key_from,R.string.event_value_newproducts);
                    IntentUtil.deliverToNextActivity(mContext,ProductDetailActivity.class,
                            "com.bellelor.app.activity.product.ItemNumber",
                            basicInfo.getCode());
                }
            }
        });
        
        return convertView;
    }

    private static class BasicInfoViewHolder{
        ImageView imageView;
        TextView titleTextView;
        TextView priceTextView;
    }
}
