/*
 * Supplies Gallery items that each show one product image at a fixed size, from either a list of
 * image infos or a single info wrapped in a one-element list. Each item view is a bare ImageView
 * that holds its own holder tag, so a recycled view is reused as it is and only its image is
 * reloaded.
 */
package com.bellelor.app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bellelor.app.R;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.entity.product.ProductImageInfo;
import com.bellelor.lib.util.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery Scale Image Adapter.
 */
public class ScaleImageAdapter extends BaseAdapter {

	private Context mContext;
	private List<ProductImageInfo> mImageInfos;

	/**
	 * init a new ScaleImageAdapter instance by multiple image info.
	 * 
	 * @param context
	 *            Context.
	 * @param imageInfos
	 *            multiple image info.
	 */
	public ScaleImageAdapter(Context context, List<ProductImageInfo> imageInfos) {
		this.mContext = context;
		this.mImageInfos = imageInfos;
	}

	/**
	 * init a new ScaleImageAdapter instance by single image info.
	 * 
	 * @param context
	 *            Context.
	 * @param imageInfo
	 *            single image info.
	 */
	public ScaleImageAdapter(Context context, ProductImageInfo imageInfo) {
		this.mContext = context;
		// Wrapping the single info gives a count of 1 and lets getView treat both constructors the
		// same way.
		this.mImageInfos = new ArrayList<ProductImageInfo>();
		this.mImageInfos.add(imageInfo);
	}

	@Override
	public int getCount() {
		return mImageInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ProductImageInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * find item view.
	 * 
	 * @param position
	 *            item's position
	 * @param convertView
	 *            view
	 * @param parent
	 *            parent
	 * @return item view.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A recycled view without a holder tag is ignored and a new ImageView is built.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();

			holder.scaleViewHolder = new ImageView(this.mContext);

			View convertViewHolder = holder.scaleViewHolder;

			// The size comes from the image_width_l and image_height_l dimensions, and FIT_XY
			// stretches the image to fill it without keeping its aspect ratio.
			holder.scaleViewHolder.setLayoutParams(new Gallery.LayoutParams(
					(int) this.mContext.getResources().getDimension(
							R.dimen.image_width_l), (int) this.mContext
							.getResources().getDimension(
									R.dimen.image_height_l)));

			holder.scaleViewHolder.setScaleType(ImageView.ScaleType.FIT_XY);

			convertViewHolder.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The image is loaded only when both the info and its medium URL are non-null, with 180
		// passed as the size argument to the URL builder.
		if (this.mImageInfos.get(position) != null
				&& this.mImageInfos.get(position).getMediumImageUrl() != null) {
			this.setImageView(holder.scaleViewHolder, ImageUrlUtil
					.getImageUrl(
							this.mImageInfos.get(position).getMediumImageUrl(),
							180));
		}

		// The ImageView is the item view, whether it was just created or taken from the tag.
		return holder.scaleViewHolder;

	}

	public void setList(List<ProductImageInfo> list) {
		// Replaces the backing list; getCount and getView read the new one from then on.
		this.mImageInfos = list;
	}

	private void setImageView(ImageView imageView, String imageUrl) {
		ImageLoaderUtil.displayImage(imageUrl, imageView);
	}

	private static class ViewHolder {
		ImageView scaleViewHolder;
	}
}
