/*
 * Configures a ConvenientBanner of BannerBean pages in one of two modes. setupLoopBanner turns
 * pages every 3000 ms and wraps around; setupBanner never turns on its own and does not wrap. Both
 * build each page through BannerHolderCreator, use the same pair of dot drawables as a
 * horizontally centred page indicator, and pass item clicks to the caller's listener.
 */
package com.bellelor.ec.ui.banner;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bellelor.core.R;

import java.util.ArrayList;

public class BannerHelper {
    public static void setupLoopBanner(ConvenientBanner<BannerBean> banner,
                                       ArrayList<BannerBean> images,
                                       com.bigkoo.convenientbanner.listener.OnItemClickListener listener) {

        // The chain order sets pages first, so the indicator dots are created for the images given
        // here.
        banner.setPages(new BannerHolderCreator(), images)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.ic_dot_normal, R.drawable.ic_dot_checked})
                //设置指示器水平居中
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                //设置点击监听事件
                .setOnItemClickListener(listener)
                //设置轮播时间，3000ms
                .startTurning(3000L)
                //设置是否能循环播放
                .setCanLoop(true);

    }

    /**
     * Same chain as setupLoopBanner but without startTurning, so the user swipes by hand and the
     * last page does not wrap to the first.
     */
    public static void setupBanner(ConvenientBanner<BannerBean> banner,
                                   ArrayList<BannerBean> images,
                                   com.bigkoo.convenientbanner.listener.OnItemClickListener listener) {

        banner.setPages(new BannerHolderCreator(), images)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.ic_dot_normal, R.drawable.ic_dot_checked})
                //设置指示器水平居中
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                //设置点击监听事件
                .setOnItemClickListener(listener)
                //设置是否能循环播放
                .setCanLoop(false);

    }
}
