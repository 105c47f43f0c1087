/*
 * Shows a product's images full screen in a swipeable pager with an underline indicator, starting
 * at the image the caller selected. The caller passes the start position and a serialised
 * ProductDetailsInfo in the intent extras, and that object's image list feeds
 * ImageViewPagerAdapter. The adapter inflates one page per image and loads it asynchronously
 * through ImageLoaderUtil with the shared mImageOptions, toggling a per-page spinner. A page-view
 * tag is sent on every onCreate.
 */
package com.bellelor.app.activity.gallery;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.entity.product.ProductDetailsInfo;
import com.bellelor.lib.entity.product.ProductImageInfo;
import uk.co.senab.photoview.PhotoView;
import com.bellelor.lib.util.ImageUrlUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.List;

/**
 * 图片查看器
 *
 */
public class ImageViewer extends BaseActivity {
	private ViewPager mViewPager;
	private UnderlinePageIndicator mIndicator;
    /**
     * Shared by every page: the view is cleared before loading, images are cached on disc, and a
     * failed load shows the loadingimg drawable.
     */
    private DisplayImageOptions mImageOptions;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_viewer);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mImageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading()
                .cacheOnDisc()
                .showImageOnFail(R.drawable.loadingimg)
                .build();

		// Bundle.getInt returns 0 when the key is absent, so the viewer then opens on the first
		// image.
		int imgPosition = getIntent().getExtras().getInt("product_gallery_current_position");

		ProductDetailsInfo productDetailsInfo = (ProductDetailsInfo) getIntent().getExtras().getSerializable("com.bellelor.app.activity.product.baseinfo");
		// Without product details nothing is wired up and the pager stays empty.
		if (productDetailsInfo != null) {
			List<ProductImageInfo> mImagelist = productDetailsInfo.getProductImageList();
			mViewPager  = (ViewPager)findViewById(R.id.pager);
			mViewPager.setAdapter(new ImageViewPagerAdapter(mImagelist));
			mIndicator = (UnderlinePageIndicator)findViewById(R.id.indicator);
			mIndicator.setViewPager(mViewPager);
			// Applied last, after the adapter and indicator are in place; position 2 opens the
			// third image.
			mViewPager.setCurrentItem(imgPosition);
		}

		sendTechnicalPropertiesTag();
	}

	private void sendTechnicalPropertiesTag() {
		TechnicalPropertiesTag mTag = new TechnicalPropertiesTag(
                "Http");
		mTag.setPageID("ADProductImage");
        mTag.setCategoryID("ADProductView");
		mTag.sendTagRequest();
	}
	
	private class ImageViewPagerAdapter extends PagerAdapter {
		/**
		 * Held by reference; page count and image URLs are read straight from this list.
		 */
		private List<ProductImageInfo> mImagelist;
		
		public ImageViewPagerAdapter(List<ProductImageInfo> imagelist) {
			mImagelist = imagelist;
		}
		
		@Override
		public int getCount() {
			return mImagelist.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Each page is freshly inflated with its own spinner, which the listener captures, so
			// load callbacks only touch that page's spinner.
			View v = getLayoutInflater().inflate(R.layout.image_viewer_item, null);
			PhotoView photoView = (PhotoView)v.findViewById(R.id.photoView);
            final ProgressBar loadingSpinner = (ProgressBar)v.findViewById(R.id.progressBar);
			// Builds the URL from the medium image URL with a size argument of 480.
			String imgUrl = ImageUrlUtil.getImageUrl(mImagelist.get(position).getMediumImageUrl(), 480);

            ImageLoaderUtil.displayImage(imgUrl,photoView, mImageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // The spinner is visible while loading, and every end state (failure,
                    // completion, cancellation) hides it.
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

			((ViewPager)container).addView(v);
			// The inflated page view itself is the key object, which isViewFromObject matches by
			// equals and destroyItem removes from the pager.
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}
	}
}
