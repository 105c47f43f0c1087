/*
 * Holds only the crop-frame shape; SelectionSpec defaults to RECTANGLE.
 */
package com.bellelor.matisse.internal.ui.widget;

/**
 * 裁剪框
 */
public class CropImageView {

    /**
     * 裁剪框的形状
     */
    public enum Style {
        RECTANGLE,
        CIRCLE
    }
}
