/*
 * List adapter that shows product cells with an image, a title and a price from a list of
 * ProductBasicInfo, reusing inflated cells through a tag-held view holder. Every bind sets all
 * three views and clears any whose data is missing, because a recycled cell still shows the
 * previous product.
 */
package com.bellelor.app.listview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.entity.product.PriceInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.lib.util.StringUtil;

import java.util.List;

public class HomeFragProductBasicAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<ProductBasicInfo> mBasicInfos;

	private static class BasicInfoViewHolder {
		ImageView imageView;
		TextView titleTextView;
		TextView priceTextView;
	}

	public HomeFragProductBasicAdapter(Context context, List<ProductBasicInfo> basicInfos) {
		mLayoutInflater = LayoutInflater.from(context);
		// Kept by reference, so changes to the caller's list appear after notifyDataSetChanged; it
		// must not be null, since getCount reads its size.
		mBasicInfos = basicInfos;
	}

	@Override
	public int getCount() {
		return mBasicInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the product, so callers index the list
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BasicInfoViewHolder viewHolder;
		// A view without a holder tag is treated as new and re-inflated rather than cast.
		if ((convertView == null) || (convertView.getTag() == null)) {
			viewHolder = new BasicInfoViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.home_frag_countdown_list_cell, parent, false);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.countdown_product_image);
			viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.countdown_product_title);
			viewHolder.priceTextView = (TextView) convertView.findViewById(R.id.countdown_product_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BasicInfoViewHolder) convertView.getTag();
		}

		// bind content
		ProductBasicInfo basicinfo = mBasicInfos.get(position);

		if (basicinfo.getImageUrl() != null) {
			// Requests the image through ImageUrlUtil with 125 passed alongside the URL; a null
			// URL clears the drawable so the old image is not left behind.
			ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(basicinfo.getImageUrl(), 125), viewHolder.imageView);
		} else {
			viewHolder.imageView.setImageDrawable(null);
		}
		if (basicinfo.getTitle() != null) {
            // Removes CRLF, LF and tab characters so the title shows without line breaks; a lone
            // CR is kept.
            String titleString = basicinfo.getTitle().replaceAll("\r\n","").replaceAll("\n","").replaceAll("\t","");
            viewHolder.titleTextView.setText(titleString);
		} else {
			viewHolder.titleTextView.setText("");
		}

		if (basicinfo.getPriceInfo() != null) {
			PriceInfo priceInfo = basicinfo.getPriceInfo();
			// Point-only products show their point-exchange value with a points suffix; others
			// show a currency sign before the final price formatted by StringUtil.
			if (priceInfo.isPointOnly()) {
				viewHolder.priceTextView.setText(priceInfo.getPointExchange() + "积分");
			} else {
				viewHolder.priceTextView.setText("￥" + StringUtil.getPriceByDouble(priceInfo.getFinalPrice()));
			}
		} else {
			viewHolder.priceTextView.setText("");
		}

		return convertView;
	}

}
