/*
 * Builds gift thumbnails directly into a LinearLayout instead of acting as a list adapter.
 * setGiftListLayout clears the layout, then inflates one cell per gift of the product and starts
 * loading its image. Item sizes given in dp are converted to pixels once in the constructor, and
 * every cell uses those values.
 */
package com.bellelor.app.ui.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.entity.product.ProductDetailsInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.util.DisplayUtil;
import com.bellelor.lib.util.ImageUrlUtil;

import java.util.List;

public class ProductGiftsAdapter {
	private List<ProductBasicInfo> mProductGiftList;
	private int mItemWidth;
	private int mItemHeight;
	private LayoutInflater mLayoutInflater = (LayoutInflater) NeweggApp
			.instace().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	public ProductGiftsAdapter(ProductDetailsInfo detailInfo, Context context,
			int itemWidth, int itemHeight) {
		mProductGiftList = detailInfo.getGiftInfos();
		// affect by density
		mItemWidth = DisplayUtil.getPxByDp(context, itemWidth);
		mItemHeight = DisplayUtil.getPxByDp(context, itemHeight);
	}

	public void setGiftListLayout(LinearLayout giftListLayout) {
		// Clearing first lets the method be called again without duplicating cells.
		giftListLayout.removeAllViews();
		for (int i = 0; i < mProductGiftList.size(); i++) {
			View convertView = mLayoutInflater.inflate(
					R.layout.product_productdetails_giftlist_cell, null);
			RelativeLayout relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.product_productdetails_giftlist_cell_relativelayout);
			relativeLayout.setGravity(Gravity.CENTER);
			relativeLayout.setMinimumWidth(mItemWidth);
			relativeLayout.setMinimumHeight(mItemHeight);
			// The tag records the gift's index in the list.
			relativeLayout.setTag(i);

			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.product_productdetails_giftlist_cell_imageview_productimage);
			imageView.setAdjustViewBounds(true);
			// The image is capped 2 px inside the cell on each axis; with adjusted bounds and
			// FIT_CENTER it keeps its aspect ratio inside that box.
			imageView.setMaxWidth(mItemWidth - 2);
			imageView.setMaxHeight(mItemHeight - 2);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The placeholder stays until the loader replaces it with the image from a URL built
			// from the cell width.
			imageView.setImageResource(R.drawable.loadingimg);
			String imgURL = mProductGiftList.get(i).getImageUrl();
			imgURL = ImageUrlUtil.getImageUrl(imgURL, mItemWidth);

			ImageLoaderUtil.displayImage(imgURL, imageView);
			giftListLayout.addView(convertView);
		}
	}
}
