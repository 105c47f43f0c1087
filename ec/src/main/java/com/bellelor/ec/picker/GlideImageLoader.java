package com.bellelor.ec.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.d_2;
import com.bumptech.glide.request.g;
import com.bellelor.matisse.engine.ImageEngine;

public class GlideImageLoader implements ImageEngine {

    @Override public void loadThumbnail(Context context, int resizeX, Drawable placeholder,
      ImageView imageView, Uri uri) {
        d_2.c(context)
          .j()
          .b(uri)
          .a(
                new g().b(resizeX, resizeX)
                    .c(placeholder)
                    .m())
          .a(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        d_2.c(context)
                .j()
                .b(uri)
                .a(
                        new g()
                                .b(resize, resize)
                                .c(placeholder)
                                .m())
                .a(imageView);
    }

    @Override public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        d_2.c(context)
          .b(uri)
          .a(
                new g()
                    .b(resizeX, resizeY)
                    .b(Priority.HIGH)
                    .o())
          .a(imageView);
    }

    @Override public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        d_2.c(context)
                .k()
                .b(uri)
                .a(
                        new g()
                                .b(resizeX, resizeY)
                                .b(Priority.HIGH)
                                .o())
                .a(imageView);
    }

    @Override public boolean supportAnimatedGif() {
        return true;
    }
}
