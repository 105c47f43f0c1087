/*
 * Holds a product image list and rewrites it in place. appendAndDealRepeatImageToImageGallery
 * builds a new list from the first main image plus each sub-image whose itemNumber matches a main
 * image and whose path differs, copying that main image's title onto it. dealImageGalleryTitle
 * drops null entries and gives every remaining image one title. Both methods swap in a fresh
 * ArrayList and leave the field alone when their source list is missing.
 */
package com.bellelor.lib.entity.product;

import com.bellelor.lib.entity.BaseEntity;
import com.bellelor.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表实体
 * 
 */
public class ImageGalleryInputInfo extends BaseEntity {

    private static final long serialVersionUID = -1618505942313747174L;

    /**
     * Null until it is set through a constructor or setter; appendImageGallery needs it to be
     * non-null.
     */
    private List<ImageDetailInfo> imageGallery;

    /**
     * Leaves imageGallery null.
     */
    public ImageGalleryInputInfo() {

    }

    public ImageGalleryInputInfo(List<ImageDetailInfo> imageGallery) {
        this.imageGallery = imageGallery;
    }

    public List<ImageDetailInfo> getImageGallery() {
        return imageGallery;
    }

    public void setImageGallery(List<ImageDetailInfo> imageGallery) {
        this.imageGallery = imageGallery;
    }

    /**
     * Adds every entry to the existing list, and throws NullPointerException when either the
     * stored list or the argument is null.
     */
    public void appendImageGallery(List<ImageDetailInfo> imageGallery) {
        this.imageGallery.addAll(imageGallery);
    }

    /**
     * 保留第一张图，再从子图集合中取出与主图itemNumber相同、地址不同的图，沿用主图的title后组成新的图片列表。
     * 
     * @param subImageGallery
     *            子图数据源，其中itemNumber字段有可能会为空
     */
    public void appendAndDealRepeatImageToImageGallery(List<ImageDetailInfo> subImageGallery) {
        List<ImageDetailInfo> mainDataSource = imageGallery;
        List<ImageDetailInfo> subDataSource = subImageGallery;
        // Does nothing when the main list is null or empty, or the sub list is null. An empty sub
        // list still runs and leaves only the first image.
        if (mainDataSource == null || mainDataSource.isEmpty() || subDataSource == null) {
            // 数据源不全时不做处理
        } else {
            List<ImageDetailInfo> dealResult = new ArrayList<ImageDetailInfo>();

            // 1、第一张永远保留
            ImageDetailInfo tempInfo = mainDataSource.get(0);
            if (tempInfo != null) {
                dealResult.add(tempInfo);
            }

            // 2、按主图的itemNumber从子图集合中取出对应的图
            for (int i = 0; i < mainDataSource.size(); i++) {
                ImageDetailInfo tempInfo1 = mainDataSource.get(i);

                if (tempInfo1 == null || StringUtil.isEmpty(tempInfo1.getItemNumber())) {
                    // 没有itemNumber的图直接略过
                    continue;
                } else {
                    for (int j = 0; j < subDataSource.size(); j++) {
                        ImageDetailInfo tempSubInfo = subDataSource.get(j);
                        if (tempSubInfo == null) {
                            // 略过空对象
                            continue;
                        }

                        // 跳过与主图地址相同的图
                        if (tempInfo1.getFullPath().equalsIgnoreCase(tempSubInfo.getFullPath())) {
                            continue;
                        }

                        // 跳过没有itemNumber的子图
                        if (StringUtil.isEmpty(tempSubInfo.getItemNumber())) {
                            continue;
                        }

                        // itemNumber相同的子图沿用主图的title后加入
                        if (tempInfo1.getItemNumber().equalsIgnoreCase(tempSubInfo.getItemNumber())) {
                            // Changes the sub-image object itself, so the caller's sub list sees
                            // the new title too.
                            tempSubInfo.setTitle(tempInfo1.getTitle());
                            dealResult.add(tempSubInfo);
                        }
                    }
                }
            }

            // Main images other than the first are dropped unless they also appear among the
            // matched sub-images.
            setImageGallery(dealResult);
        }
    }

    /**
     * 将全部图片的title替换为指定的title，并去掉空对象。
     */
    public void dealImageGalleryTitle(String titleString) {
        List<ImageDetailInfo> mainDataSource = imageGallery;
        // A null list is left as it is.
        if (mainDataSource == null) {
        } else {
            List<ImageDetailInfo> dealResult = new ArrayList<ImageDetailInfo>();

            // 非空的图都设置统一的title后加入
            for (int i = 0; i < mainDataSource.size(); i++) {
                ImageDetailInfo tempInfo = mainDataSource.get(i);

                if (tempInfo == null) {
                    // 略过处理任何空对象
                    continue;
                } else {
                    // Sets the title on the shared objects, so any other holder of these images
                    // sees the change.
                    tempInfo.setTitle(titleString);
                    dealResult.add(tempInfo);
                }
            }

            // A list of only nulls becomes an empty list, not null.
            setImageGallery(dealResult);
        }
    }
}
