/*
 * Lists five image types, each holding its MIME string. toString returns that string, and ofImage
 * returns a set of all five.
 */
package com.bellelor.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * 可选择的媒体类型
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    /**
     * Exact, case-sensitive comparison, so a null argument gives false.
     */
    public boolean matches(String mimeType) {
        return mimeTypeName.equals(mimeType);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
