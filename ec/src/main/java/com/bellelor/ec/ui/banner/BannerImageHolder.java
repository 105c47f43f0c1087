/*
 * Page holder that shows one BannerBean as an image. createView builds a plain AppCompatImageView
 * in code and keeps it in a field, and UpdateUI later loads the bean's URL into that same view
 * through ImageLoader, so createView must run first.
 */
package com.bellelor.ec.ui.banner;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bellelor.ec.ui.image.ImageLoader;

public class BannerImageHolder implements Holder<BannerBean> {

    /**
     * Null until createView runs; UpdateUI draws into whatever view it holds.
     */
    private AppCompatImageView imageView = null;


    @Override
    public View createView(Context context) {
        //用代码创建用于翻页的图片控件
        imageView = new AppCompatImageView(context);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int i, BannerBean data) {
        // The position argument is not used; the image depends only on data's URL.
        ImageLoader.builder()
                .setContext(context)
                .setModel(data.getUrl())
                .setImageView(imageView)
                .build()
                .load();
    }


}
