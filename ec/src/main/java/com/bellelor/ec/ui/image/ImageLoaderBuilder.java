/*
 * Collects the context, image source, target view and Glide RequestOptions for one image load and
 * turns them into an ImageLoader. Options start as a shared default (centre crop, disk cache for
 * everything, no animation). setOptions, withRadius and withRoundedCorners each replace the
 * options as a whole, so the last one called wins.
 */
package com.bellelor.ec.ui.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoaderBuilder {

    private Context context;
    private Object model;
    private ImageView imageView;
    private RequestOptions options;

    /**
     * One instance for all builders; a builder keeps it until setOptions or a with method replaces
     * it.
     */
    private static RequestOptions defaultOptions = new RequestOptions()
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate();

    /**
     * Package-private, so builders are only created from within this package, such as by
     * ImageLoader.
     */
    ImageLoaderBuilder() {
        this.options = defaultOptions;
    }

    public ImageLoaderBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImageLoaderBuilder setModel(Object model) {
        this.model = model;
        return this;
    }

    public ImageLoaderBuilder setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public ImageLoaderBuilder setOptions(RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * radius is scaled by screen density in RoundedCornersTransform, e.g. 8 on a density-2 screen
     * gives 16 px corners; the transform centre-crops to the target size before rounding.
     */
    public ImageLoaderBuilder withRadius(int radius) {
        this.options = new RequestOptions()
                .fitCenter()
                .transform(new RoundedCornersTransform(radius))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        return this;
    }

    /**
     * Same as withRadius(4), the default radius of RoundedCornersTransform.
     */
    public ImageLoaderBuilder withRoundedCorners() {
        this.options = new RequestOptions()
                .fitCenter()
                .transform(new RoundedCornersTransform())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        return this;
    }

    /**
     * No field is checked here; any null value passes straight to ImageLoader.
     */
    public ImageLoader build() {
        return new ImageLoader(context, model, imageView, options);
    }


}
