/*
 * Loads one image into an ImageView through Glide, using the context, model and request options
 * fixed at construction. The constructor is package-private, so instances come through builder().
 */
package com.bellelor.ec.ui.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    private final Context context;
    private final Object model;
    private final ImageView imageView;
    private final RequestOptions options;


    ImageLoader(Context context, Object model, ImageView imageView, RequestOptions options) {
        this.context = context;
        this.model = model;
        this.imageView = imageView;
        this.options = options;
    }

    public static ImageLoaderBuilder builder() {
        return new ImageLoaderBuilder();
    }

    /**
     * Glide.with(context) ties the request to that context's lifecycle. The model can be any
     * source Glide accepts, such as a URL string or a resource id.
     */
    public void load() {
        Glide.with(context)
                .load(model)
                .apply(options)
                .into(imageView);

    }

}
