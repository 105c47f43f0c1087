/*
 * Wraps the shared Universal Image Loader instance with preset display options and displayImage
 * overloads that check for null. Every overload ends in ImageLoader.displayImage, using the
 * default options when none are given.
 */
package com.bellelor.app.util;

import android.widget.ImageView;

import com.bellelor.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageLoaderUtil {

    private static ImageLoader mImageLoader = ImageLoader.getInstance();

    /**
     * Default options: the loading image shows while loading, for an empty URI and on failure, and
     * results are cached in memory and on disk.
     */
    public static DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.loadingimg)
            .showImageForEmptyUri(R.drawable.loadingimg)
            .showImageOnFail(R.drawable.loadingimg)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    /**
     * Like the default options, but transparent while loading.
     */
    public static DisplayImageOptions mNoloadingImageOptions = new DisplayImageOptions.Builder()
    .showStubImage(R.color.transparent)
    .showImageForEmptyUri(R.drawable.loadingimg)
    .showImageOnFail(R.drawable.loadingimg)
    .cacheInMemory(true)
    .cacheOnDisc(true)
    .build();

    /**
     * Transparent while loading, with no image set for an empty URI or a failed load.
     */
    public static DisplayImageOptions mNoStubImageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.color.transparent)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    /**
     * Default placeholders, with each loaded image fading in over 400 ms.
     */
    public static DisplayImageOptions mFadeInImageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.loadingimg)
            .showImageForEmptyUri(R.drawable.loadingimg)
            .showImageOnFail(R.drawable.loadingimg)
            .displayer(new FadeInBitmapDisplayer(400))
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    public static void displayImage(String url, ImageView imageView) {

        displayImage(url, imageView, mDisplayImageOptions);
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions imageOptions) {

        displayImage(url, imageView, imageOptions, null);
    }

    /**
     * Uses the default options together with the listener; a null URL or view does nothing.
     */
    public static void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
        if (url == null || imageView == null) {
            return;
        }

        mImageLoader.displayImage(url, imageView, mDisplayImageOptions, listener);
    }

    /**
     * Returns without a request when the URL, view or options are null, so the view is left
     * unchanged and gets no placeholder.
     */
    public static void displayImage(String url, ImageView imageView, DisplayImageOptions imageOptions, ImageLoadingListener listener) {

        if (url == null || imageView == null || imageOptions == null) {
            return;
        }
        mImageLoader.displayImage(url, imageView, imageOptions, listener);
    }
}
