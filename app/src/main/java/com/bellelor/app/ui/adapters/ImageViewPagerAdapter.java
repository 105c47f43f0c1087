/*
 * Supplies ViewPager pages that each show one product image in a zoomable PhotoView. It loads the
 * medium image URL sized to 300 through ImageLoaderUtil, keeping a progress bar visible until
 * loading completes, fails or is cancelled. Taps on the photo are forwarded to an optional
 * OnTapListener. Each page view is added to the container when created and removed when destroyed,
 * and the view itself serves as the page key.
 */
package com.bellelor.app.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bellelor.app.R;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.entity.product.ProductImageInfo;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.bellelor.lib.util.ImageUrlUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {
	private List<ProductImageInfo> mImagelist;
	private Context mContext;
	private OnTapListener mListener;

	public ImageViewPagerAdapter(List<ProductImageInfo> list, Context ac) {
		this(list, ac, null);
	}

	public ImageViewPagerAdapter(List<ProductImageInfo> list, Context ac, OnTapListener listener) {
		mListener = listener;
		this.mImagelist = list;
		this.mContext = ac;
	}

	@Override
	public int getCount() {
		// Paging reads the list directly, so it must be non-null.
		return mImagelist.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.image_viewer_item, null);
		final PhotoView photoView = (PhotoView) v.findViewById(R.id.photoView);
		final ProgressBar loadingSpinner = (ProgressBar) v.findViewById(R.id.progressBar);
		String imgUrl = ImageUrlUtil.getImageUrl(mImagelist.get(position).getMediumImageUrl(),
				300); // 获取图片URL

		// Every terminal outcome of the load (complete, failed or cancelled) hides the spinner, so
		// it never stays visible after a load ends.
		ImageLoaderUtil.displayImage(imgUrl, photoView, ImageLoaderUtil.mNoloadingImageOptions, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				loadingSpinner.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				loadingSpinner.setVisibility(View.GONE);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				loadingSpinner.setVisibility(View.GONE);			
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				loadingSpinner.setVisibility(View.GONE);				
			}
		});
		photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			
			@Override
			public void onPhotoTap(View view, float x, float y) {				
				// The listener may be null through the two-argument constructor, and then taps are
				// ignored.
				if(mListener != null)
					mListener.onTap(view, x, y);
			}
		});

		((ViewPager) container).addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Remove the page view from ViewPager
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view as its key, so identity comparison is enough to
		// match a view to its page.
		return view == object;
	}
	
	public interface OnTapListener{
		void onTap(View view, float x, float y);
	}
}
