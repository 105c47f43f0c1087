/*
 * Supplies list rows for CountDownInfo entries, each showing an image, a one-line title and either
 * a points price or a yuan price. getView reuses recycled rows through a holder stored in the view
 * tag, then fills every field on each call, clearing fields whose data is null so a reused row
 * never keeps the previous entry's content. The list is kept by reference, so its current size and
 * entries are read on each call.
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
import com.bellelor.lib.entity.product.CountDownInfo;
import com.bellelor.lib.entity.product.PriceInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.lib.util.StringUtil;

import java.util.List;

public class HomeFragCountDownAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<CountDownInfo> mCountDownInfos;

	private static class CountDownViewHolder {
		ImageView imageView;
		TextView titleTextView;
		TextView priceTextView;
	}

	public HomeFragCountDownAdapter(Context context, List<CountDownInfo> countDownInfos) {
		mLayoutInflater = LayoutInflater.from(context);
		mCountDownInfos = countDownInfos;
	}

	@Override
	public int getCount() {
		return mCountDownInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the list entry, so callers wanting the
		// CountDownInfo must index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CountDownViewHolder viewHolder;
		// A recycled view with no tag is replaced rather than cast, so the cast below only ever
		// sees holders set here.
		if ((convertView == null) || (convertView.getTag() == null)) {
			viewHolder = new CountDownViewHolder();
			// Passing parent with attachToRoot false keeps the list's layout params without adding
			// the row twice.
			convertView = mLayoutInflater.inflate(R.layout.home_frag_countdown_list_cell, parent, false);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.countdown_product_image);
			viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.countdown_product_title);
			viewHolder.priceTextView = (TextView) convertView.findViewById(R.id.countdown_product_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CountDownViewHolder) convertView.getTag();
		}

		CountDownInfo countDownInfo = mCountDownInfos.get(position);

		if (countDownInfo.getImageUrl() != null) {
			ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(countDownInfo.getImageUrl(), 125),
					viewHolder.imageView);
		} else {
			// Clearing the drawable stops a recycled row from showing the image of the entry it
			// held before.
			viewHolder.imageView.setImageDrawable(null);
		}

		if (countDownInfo.getTitle() != null) {
            // CRLF is removed first, then lone LF and tabs, so "A\r\nB\tC" becomes "ABC"; as regex
            // patterns these strings still match the literal control characters.
            String titleString = countDownInfo.getTitle().replaceAll("\r\n","").replaceAll("\n","").replaceAll("\t","");
			viewHolder.titleTextView.setText(titleString);
		} else {
			viewHolder.titleTextView.setText("");
		}
		if (countDownInfo.getPrice() != null) {
			PriceInfo priceInfo = countDownInfo.getPrice();
			// Point-only items show the point count with the points suffix; other items show the
			// final price, formatted by StringUtil, after a yuan sign.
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
